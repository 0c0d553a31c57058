/*
 * Spring Data JPA repository for Media rows, with derived lookups by active flag, by name, and by
 * owner username and id together.
 */
package com.selranix.shop.repository.media;

import com.selranix.shop.domain.app.media.Media;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MediaRepository extends JpaRepository<Media, Long>{

    List<Media> findByActive(boolean active);

    Optional<Media> findByName(String name);

    Optional<Media> findByUsernameAndId(String username, long id);

}
