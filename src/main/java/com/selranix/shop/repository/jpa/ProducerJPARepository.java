/*
 * Standard JpaRepository access to Producer rows keyed by Long, with no custom queries.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.store.transaction.supplier.Producer;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ProducerJPARepository extends JpaRepository<Producer, Long>{

}
