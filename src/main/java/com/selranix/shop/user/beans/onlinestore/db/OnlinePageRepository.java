/*
 * Fetches a store owner's content pages in one locale, locating them by the parent folder's path
 * or id together with alias, purpose and status. There are whole entities for single pages and
 * folder listings, a bare id lookup, and a paged PageData projection for short lists.
 */
package com.selranix.shop.user.beans.onlinestore.db;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.user.beans.onlinestore.form.PageData;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OnlinePageRepository extends CrudRepository<Page, Long> {

	/**
	 * A page is addressed by owner, locale, parent path and alias. findPage also requires the
	 * given status, while findPreviewPage drops that filter, so it finds the page whatever its
	 * status.
	 */
	@Query("SELECT p FROM Page p WHERE p.user.username = :username AND p.locale= :locale AND p.pageParent.path= :parentPath AND p.alias = :alias AND p.status = :status")
	Optional<Page> findPage(@Param("username") String username, @Param("locale") String locale,
			@Param("parentPath") String parentPath, @Param("alias") String alias, @Param("status") String status);

	@Query("SELECT p FROM Page p WHERE p.user.username = :username AND p.locale= :locale AND p.pageParent.path= :parentPath AND p.alias = :alias")
	Optional<Page> findPreviewPage(@Param("username") String username, @Param("locale") String locale,
			@Param("parentPath") String parentPath, @Param("alias") String alias);

	@Query("SELECT p.id FROM Page p WHERE p.user.username = :username AND p.locale= :locale AND p.pageParent.path= :parentPath AND p.alias = :alias AND p.status = :status")
	long findId(@Param("username") String username, @Param("locale") String locale,
			@Param("parentPath") String parentPath, @Param("alias") String alias, @Param("status") String status);

	/**
	 * Derived form of the same folder listing as pageOfFolder, but with no ORDER BY, so the
	 * database decides the row order; pageOfFolder returns the highest id first.
	 */
	List<Page> findByUser_UsernameAndLocaleAndPurposeAndStatusAndPageParent_Path(String username, String locale,
			String purpose, String status, String path);

	@Query("SELECT p FROM Page p WHERE p.user.username = :username AND p.locale= :locale AND p.pageParent.path= :parentPath AND p.purpose = :purpose AND p.status = :status ORDER BY p.id DESC")
	List<Page> pageOfFolder(@Param("username") String username, @Param("locale") String locale,
			@Param("purpose") String purpose, @Param("status") String status, @Param("parentPath") String parentPath);

	/**
	 * Selects only id, title, alias and image URL into PageData through its constructor, and
	 * filters by parent id instead of parent path. The Pageable caps the rows: for example,
	 * PageRequest.of(0, 5) gives the five highest ids.
	 */
	@Query("SELECT new com.selranix.shop.user.beans.onlinestore.form.PageData(p.id,p.title,p.alias,p.imageUrl) FROM Page p  WHERE p.user.username = :username AND p.locale= :locale AND p.pageParent.id= :parentId AND p.purpose = :purpose AND p.status = :status ORDER BY p.id DESC")
	List<PageData> topPageName(@Param("username") String username, @Param("locale") String locale,
			@Param("purpose") String purpose, @Param("status") String status, @Param("parentId") Long parentId,
			Pageable pageRequest);

}
