/*
 * Standard JpaRepository access to Provider rows keyed by Long, with no custom queries.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.store.transaction.supplier.Provider;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ProviderJPARepository extends JpaRepository<Provider, Long>{

}
