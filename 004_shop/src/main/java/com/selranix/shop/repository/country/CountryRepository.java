package com.selranix.shop.repository.country;

import com.selranix.shop.domain.country.Country;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CountryRepository extends CrudRepository<Country, Integer> {

    /**
     * Returns null when no locale_name matches, and fails when more than one does.
     */
    @Query("SELECT c FROM Country c WHERE c.locale_name= :lang")
    Country findLocalename(@Param("lang") String lang);

}
