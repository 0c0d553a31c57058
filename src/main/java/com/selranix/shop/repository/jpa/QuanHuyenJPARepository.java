/*
 * Standard JpaRepository access to QuanHuyen rows keyed by Integer rather than Long, with no
 * custom queries.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.vietnam.QuanHuyen;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface QuanHuyenJPARepository extends JpaRepository<QuanHuyen, Integer> {

}
