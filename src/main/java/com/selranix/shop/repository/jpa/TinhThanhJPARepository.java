/*
 * Standard JpaRepository access to TinhThanh rows keyed by Integer rather than Long, with no
 * custom queries.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.vietnam.TinhThanh;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TinhThanhJPARepository extends JpaRepository<TinhThanh, Integer> {

}
