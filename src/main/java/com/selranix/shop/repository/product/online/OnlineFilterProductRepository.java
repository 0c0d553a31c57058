/*
 * Product searches for one owner's storefront that add optional filters on top of a shared base:
 * the owner's username, buy above zero, a locale, a publicity flag, and a keyword matched as a
 * substring of name, description or detail. Each method is one fixed combination of an inclusive
 * sold_price window, a minimum curate start and a set of producer ids, so a caller picks the
 * method that matches the filters it has. Results are ordered newest id first and cut to the
 * Pageable's page.
 */
package com.selranix.shop.repository.product.online;

import com.selranix.shop.domain.store.product.Product;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OnlineFilterProductRepository extends CrudRepository<Product, Long> {

    /**
     * Price-only variant: sold_price must lie in the closed range fromprice to frompriceTo. With
     * 10 and 50, prices of 10, 30 and 50 pass while 50.01 does not, and a lower bound above the
     * upper bound yields an empty list. Spring Data wraps the keyword in % wildcards, so an empty
     * keyword matches any row with a non-null name, description or detail.
     */
    @Query("SELECT p FROM Product p "
            + " INNER JOIN p.user u "
            + " WHERE u.username = :username "
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + " OR p.description  LIKE %:keyword% "
            + " OR p.detail LIKE %:keyword% "
            + " ) "
            + " AND p.sold_price >= :fromprice "
            + " AND p.sold_price <= :fromto "
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<Product> searchProductPrice(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("keyword") final String keyword,
            @Param("fromprice") double fromprice,
            @Param("fromto") final double frompriceTo,
            final Pageable pageable);



    /**
     * Joins each product to its curates and keeps a row when that curate's start is at least the
     * given byte, so start 3 keeps curates with start 3 or higher. Without DISTINCT, a product
     * with two qualifying curates comes back twice, and the Pageable counts those joined rows.
     */
    @Query("SELECT p FROM Product p "
            + " INNER JOIN p.curates curate "
            + "  "
            + " WHERE p.user.username = :username "
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + " OR p.description  LIKE %:keyword% "
            + " OR p.detail LIKE %:keyword% "
            + " ) "
            + " AND curate.start >= :start"
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<Product> searchProductStart(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("keyword") final String keyword,
            @Param("start") final byte start,
            final Pageable pageable);

    /**
     * Producer-only variant: p.producer.id IN :producers keeps products whose producer id appears
     * in the list, with no price or curate condition.
     */
    @Query("SELECT DISTINCT(p) FROM Product p "
            + " WHERE p.user.username = :username "
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + " OR p.description  LIKE %:keyword% "
            + " OR p.detail LIKE %:keyword% "
            + " ) "
            + " AND p.producer.id IN :producers"
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<Product> searchProductProducer(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("keyword") final String keyword,
            @Param("producers") final List<Long> producers,
            final Pageable pageable);



    /**
     * Combines the curate start floor with the inclusive price window; rows repeat per qualifying
     * curate, as in searchProductStart.
     */
    @Query("SELECT p FROM Product p "
            + " INNER JOIN p.curates curate "
            + " 	"
            + " WHERE p.user.username = :username "
            + " AND curate.start >= :start"
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + " OR p.description  LIKE %:keyword% "
            + " OR p.detail LIKE %:keyword% "
            + " ) "
            + " AND p.sold_price >= :fromprice "
            + " AND p.sold_price <= :fromto "
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<Product> searchProductStartPrice(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("keyword") final String keyword,
            @Param("fromprice") double fromprice,
            @Param("fromto") final double frompriceTo,
            @Param("start") final byte start,
            final Pageable pageable);

    /**
     * Producer list plus price window with no curate join, so only single-valued paths are
     * navigated and each product appears at most once.
     */
    @Query("SELECT p FROM Product p"
            + "	WHERE p.user.username = :username "
            + " AND p.producer.id IN :producers"
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + " OR p.description  LIKE %:keyword% "
            + " OR p.detail LIKE %:keyword% "
            + " ) "
            + " AND p.sold_price >= :fromprice "
            + " AND p.sold_price <= :fromto "
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<Product> searchProductProducerPrice(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("keyword") final String keyword,
            @Param("producers") final List<Long> producers,
            @Param("fromprice") double fromprice,
            @Param("fromto") final double frompriceTo,
            final Pageable pageable);


    /**
     * Applies all three optional filters at once. With start 2, producers [4, 7] and prices 0 to
     * 100, a product by producer 7 priced 80 that has one curate with start 3 is returned once; a
     * second curate with start 2 would return it twice.
     */
    @Query("SELECT p FROM Product p INNER JOIN p.curates curate "
            + " 	WHERE p.user.username = :username "
            + " AND curate.start >= :start"
            + " AND p.producer.id IN :producers"
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + " OR p.description  LIKE %:keyword% "
            + " OR p.detail LIKE %:keyword% "
            + " ) "
            + " AND p.sold_price >= :fromprice "
            + " AND p.sold_price <= :fromto "
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<Product> searchProductProducerPriceStart(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("keyword") final String keyword,
            @Param("producers") final List<Long> producers,
            @Param("fromprice") double fromprice,
            @Param("fromto") final double frompriceTo,
            @Param("start") final byte start,
            final Pageable pageable);


    /**
     * Curate start floor and producer ids with no price bound; rows repeat per qualifying curate,
     * as in the other curate joins.
     */
    @Query("SELECT p FROM Product p INNER JOIN p.curates curate "
            + " 	WHERE p.user.username = :username "
            + " AND curate.start >= :start"
            + " AND p.producer.id IN :producers"
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + " OR p.description  LIKE %:keyword% "
            + " OR p.detail LIKE %:keyword% "
            + " ) "
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<Product> searchProductProducerStart(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("keyword") final String keyword,
            @Param("producers") final List<Long> producers,
            @Param("start") final byte start,
            final Pageable pageable);
}
