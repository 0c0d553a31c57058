package com.selranix.shop.repository.country;

import com.selranix.shop.domain.country.Country;

import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CountryRepository extends CrudRepository<Country, Long> {

    /**
     * Returns null when no locale_name matches, and fails when more than one does.
     */
    @Query("SELECT c FROM Country c WHERE c.locale_name= :lang")
    Country findLocalename(@Param("lang") String lang);

    /**
     * Country.id is a long; this lets callers that hold an int id look a country up.
     */
    Optional<Country> findById(long id);
}
