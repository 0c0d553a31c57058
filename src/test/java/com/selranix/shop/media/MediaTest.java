/*
 * Tests of the owner's media: a multipart upload to /nha-ban-hang/hinh-anh returns JSON, and the
 * file and its thumbnail land under the upload and thumbnail folders in a subfolder named after
 * the username. The served bytes, the thumbnail size, deletion, the file-type filter, removal of
 * never-attached uploads at the next sign-in, and a website file download are checked. The folder
 * paths come from configuration and are used to look at the disk directly. Images are generated in
 * memory so that the bytes can be compared exactly.
 */
package com.selranix.shop.media;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selranix.shop.AppTest;
import com.selranix.shop.repository.media.MediaRepository;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

/** Uploads of the owner: stored file, thumbnail, Media row, serving, deleting and the clean-up at sign-in. */
public class MediaTest extends AppTest {

	@Autowired
	MediaRepository mediaRepository;
	@Value("${server.data.filelocation}")
	String uploadFolder;
	@Value("${server.data.thumb}")
	String thumbFolder;
	@Value("${resources.folder2}")
	String resourcesFolder;

	/**
	 * A blank RGB image of the given size, encoded as PNG.
	 */
	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private JsonNode upload(MockHttpSession session, String filename, byte[] content) throws Exception {
		// The part is named "file" and always declared as image/png, whatever the filename says,
		// so the checks below see only the name.
		String json = mvc.perform(multipart("/nha-ban-hang/hinh-anh").file(new MockMultipartFile("file", filename, "image/png", content))
				.session(session)).andReturn().getResponse().getContentAsString();
		// The JSON holds id, name, type and username. For a rejected file, id and name are null.
		return new ObjectMapper().readTree(json);
	}

	private MockHttpServletResponse fetch(String path, String file) throws Exception {
		// No session is sent, so serving works without signing in.
		return mvc.perform(get(path).param("file", file)).andReturn().getResponse();
	}

	@Test
	void uploadFetchThumbnailAndDelete() throws Exception {
		MockHttpSession session = owner();
		byte[] png = png(600, 400);
		JsonNode media = upload(session, "anh.png", png);
		long id = media.get("id").asLong();
		String name = media.get("name").asText();
		// The stored name keeps the extension but differs from the uploaded name.
		assertTrue(name.endsWith(".png") && !name.equals("anh.png"), name);
		assertEquals("image", media.get("type").asText());
		assertEquals(OWNER, media.get("username").asText());
		// A fresh upload stays inactive until something attaches it.
		assertFalse(mediaRepository.findById(id).get().isActive());
		File stored = new File(uploadFolder + "/" + OWNER + "/" + name), thumb = new File(thumbFolder + "/" + OWNER + "/" + name);
		assertTrue(stored.isFile() && thumb.isFile());

		MockHttpServletResponse response = fetch("/hinh-anh", name);
		assertEquals("image/png", response.getContentType());
		assertArrayEquals(png, response.getContentAsByteArray());
		BufferedImage small = ImageIO.read(new ByteArrayInputStream(fetch("/hinh-anh-thumb", name).getContentAsByteArray()));
		// Here the 600×400 image gives a 300×200 thumbnail, half of each side.
		assertEquals(300, small.getWidth());
		assertEquals(200, small.getHeight());

		// Deleting through the product image route removes the Media row, the file and the
		// thumbnail.
		mvc.perform(get("/hang-hoa/xoa-hinh-anh").param("id", "" + id).session(session));
		assertFalse(mediaRepository.findById(id).isPresent());
		assertFalse(stored.exists() || thumb.exists());
		// Once the file is gone, serving returns an empty body.
		assertEquals(0, fetch("/hinh-anh", name).getContentAsByteArray().length);
	}

	@Test
	void aFileTypeOutsideTheListIsNotStored() throws Exception {
		// Both the .txt file and the upper-case .PNG name are refused, even though the bytes are a
		// valid PNG.
		for (String filename : new String[] { "ghi-chu.txt", "anh.PNG" }) {
			JsonNode media = upload(owner(), filename, png(10, 10));
			assertTrue(media.get("id").isNull() && media.get("name").isNull(), filename);
		}
	}

	@Test
	void uploadsNeverAttachedGoAtTheNextSignIn() throws Exception {
		// Accepted and typed "video" although the bytes are plain text.
		JsonNode media = upload(owner(), "video.mp4", "not really a video".getBytes());
		long id = media.get("id").asLong();
		File stored = new File(uploadFolder + "/" + OWNER + "/" + media.get("name").asText());
		assertTrue(stored.isFile());
		assertEquals("video", media.get("type").asText());

		// Signing in again and following /login-success removes this upload, which was never
		// attached, from both the table and the disk.
		signIn(OWNER, OWNER_PASSWORD);
		assertTrue(location(httpGet("/login-success")).endsWith("/nha-ban-hang"));
		assertFalse(mediaRepository.findById(id).isPresent());
		assertFalse(stored.exists());
	}

	@Test
	void aWebsiteFileIsDownloaded() throws Exception {
		File folder = new File(resourcesFolder + "/data/website");
		// True only if this call created the folder, so finally removes the folder only in that
		// case.
		boolean made = folder.mkdirs();
		// nanoTime keeps the name clear of files already in the folder.
		File file = new File(folder, "tep-" + System.nanoTime() + ".txt");
		try {
			Files.write(file.toPath(), "Xin chào".getBytes(StandardCharsets.UTF_8));
			MockHttpServletResponse response = mvc.perform(get("/nha-ban-hang/tap-tin/" + file.getName()).session(owner()))
					.andReturn().getResponse();
			// The file is sent as an attachment under its own name.
			assertEquals("attachment; filename=\"" + file.getName() + "\"", response.getHeader("Content-Disposition"));
			assertEquals("Xin chào", new String(response.getContentAsByteArray(), StandardCharsets.UTF_8));
		} finally {
			file.delete();
			if (made) {
				folder.delete();
			}
		}
	}
}
