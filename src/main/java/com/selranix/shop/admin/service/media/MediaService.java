package com.selranix.shop.admin.service.media;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.media.MediaRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.io.File;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MediaService extends UserRepositoryService {

	@Autowired
	MediaRepository mediaRepository;

	@Value("${server.data.filelocation}")
	private String uploadFolder;

	@Value("${server.data.thumb}")
	private String thumbFolder;

	public MediaService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * Links an uploaded media of the session user to the product and marks it active. Returns
	 * null when the id is not one of the user's media.
	 */
	public Media updateId(long id, Product p) {
		Optional<Media> op = mediaRepository.findByUsernameAndId(mySessionInfo.getUsername(), id);
		if (!op.isPresent()) {
			return null;
		}
		Media m = op.get();
		m.setProduct(p);
		m.setActive(true);
		return mediaRepository.save(m);
	}

	public Media updateId(long id, Page p) {
		Optional<Media> op = mediaRepository.findByUsernameAndId(mySessionInfo.getUsername(), id);
		if (!op.isPresent()) {
			return null;
		}
		Media m = op.get();
		m.setPage(p);
		m.setActive(true);
		return mediaRepository.save(m);
	}

	public Media updateId(long id, OnlineStore o) {
		Optional<Media> op = mediaRepository.findByUsernameAndId(mySessionInfo.getUsername(), id);
		if (!op.isPresent()) {
			return null;
		}
		Media m = op.get();
		m.setOnlinestore(o);
		m.setActive(true);
		return mediaRepository.save(m);
	}

	/**
	 * Removes one media of the session user: its links, its row, its file and its thumbnail.
	 * Another user's id is a silent no-op.
	 */
	public void delete(long id) {
		Optional<Media> op = mediaRepository.findByUsernameAndId(mySessionInfo.getUsername(), id);
		if (op.isPresent()) {
			remove(op.get());
		}
	}

	/**
	 * Removes the session user's uploads that were never linked to a product, page or store.
	 */
	public void clean() {
		String username = mySessionInfo.getUsername();
		if (username == null) {
			return;
		}
		List<Media> list = mediaRepository.findByActive(false);
		for (Media m : list) {
			if (username.equals(m.getUsername())) {
				remove(m);
			}
		}
	}

	// detach the media, then delete its record, file and thumbnail
	private void remove(Media m) {
		m.setProduct(null);
		m.setPage(null);
		m.setOnlinestore(null);
		m = mediaRepository.save(m);
		mediaRepository.deleteById(m.getId());
		new File(uploadFolder + "/" + m.getUsername() + "/" + m.getName()).delete();
		new File(thumbFolder + "/" + m.getUsername() + "/" + m.getName()).delete();
	}

}
