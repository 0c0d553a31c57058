/*
 * Lists, pages and searches one user's contact messages, newest id first. search and countSearch
 * share the same WHERE clause, so the count equals the number of rows the paged search can return.
 */
package com.selranix.shop.repository.contact;

import com.selranix.shop.domain.app.contact.Contact;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ContactRepository extends CrudRepository<Contact, Long> {

    public Optional<Contact> findByUser_UsernameAndId(String username, long id);

    public List<Contact> findByUser_UsernameOrderByIdDesc(String username, Pageable pageRequest);

    public long countByUser_Username(String username);

    List<Contact> findAllByUser_Username(String username);

    /**
     * Each column is tested with a contains pattern built from the keyword. An empty keyword
     * becomes a pattern that matches any non-null value, and a row whose tested columns are all
     * null never matches.
     */
    @Query("SELECT  c FROM Contact c WHERE c.user.username= :username AND  (c.phone LIKE %:keyword%  OR c.fullname LIKE %:keyword%  OR c.subject LIKE %:keyword%  OR c.content LIKE %:keyword%  OR c.status LIKE %:keyword%  OR c.phone LIKE %:keyword% ) ORDER BY c.id DESC")
    List<Contact> search(@Param("keyword") String keyword, @Param("username") String username, Pageable pageRequest);

    @Query("SELECT  COUNT(c) FROM Contact c WHERE c.user.username= :username AND  (c.phone LIKE %:keyword%  OR c.fullname LIKE %:keyword%  OR c.subject LIKE %:keyword%  OR c.content LIKE %:keyword%  OR c.status LIKE %:keyword%  OR c.phone LIKE %:keyword% )")
    long countSearch(@Param("keyword") String keyword, @Param("username") String username);
}
