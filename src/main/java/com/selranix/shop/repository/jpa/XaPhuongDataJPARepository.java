/*
 * Standard JpaRepository access to XaPhuongData rows keyed by Integer rather than Long, with no
 * custom queries.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.vietnam.XaPhuongData;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface XaPhuongDataJPARepository extends JpaRepository<XaPhuongData, Integer> {

}
