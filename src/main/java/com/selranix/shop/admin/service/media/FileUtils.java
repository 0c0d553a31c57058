/*
 * Stores uploaded files in a per-user folder, makes scaled thumbnails of images, and streams
 * stored files back as HTTP responses. save names the file from the clock and a UUID, writes it
 * under the session user's folder, and for images calls thumb, which writes a resized copy with
 * the same name under the thumbnail root. response and responseThumb build a path from a
 * caller-given name and username under the same two roots and pass the File to stream, which
 * answers 404 when no regular file is there. Both roots come from configuration properties.
 */
package com.selranix.shop.admin.service.media;

import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.library.StringUtils;
import com.selranix.shop.service.impl.MySessionInfo;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class FileUtils {

	// Thumbnails are scaled down to this width; smaller images keep their size.
	private static final int THUMB_WIDTH = 300;

	@Autowired
	MySessionInfo mySessionInfo;

	@Value("${server.data.filelocation}")
	private String uploadFolder;

	@Value("${server.data.thumb}")
	private String thumbFolder;

	/**
	 * Writes the upload under {uploadFolder}/{username}/ with a new unique name that keeps the
	 * extension, and an image thumbnail under {thumbFolder}/{username}/. The returned Media is
	 * not saved; the caller persists it.
	 */
	public Media save(MultipartFile file) throws IOException {
		String username = mySessionInfo.getUsername();
		String original = file.getOriginalFilename();
		// When the name has no dot, lastIndexOf gives -1, so ext becomes the whole original name.
		String ext = original.substring(original.lastIndexOf('.') + 1);
		String type = StringUtils.filetype(original);
		// Milliseconds plus a dash-free UUID keep two uploads in the same millisecond apart,
		// giving names like "<millis>-<32 hex chars>.png".
		String name = System.currentTimeMillis() + "-" + UUID.randomUUID().toString().replace("-", "") + "." + ext;

		File dir = new File(uploadFolder + "/" + username);
		// mkdirs creates the user folder on the first upload and does nothing when it already
		// exists.
		dir.mkdirs();
		File target = new File(dir, name);
		file.transferTo(target.getAbsoluteFile());

		if (type.equals("image")) {
			File thumbDir = new File(thumbFolder + "/" + username);
			thumbDir.mkdirs();
			thumb(target, new File(thumbDir, name), ext);
		}

		Media m = new Media();
		m.setName(name);
		m.setUsername(username);
		m.setType(type);
		m.setTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
		return m;
	}

	// resize with ImageIO; a format ImageIO cannot read or write (e.g. webp) is copied as is
	private void thumb(File source, File target, String ext) throws IOException {
		BufferedImage img = ImageIO.read(source);
		if (img != null) {
			int width = img.getWidth();
			int height = img.getHeight();
			if (width > THUMB_WIDTH) {
				// Multiplying before dividing keeps integer precision. A 1200x800 image becomes
				// 300x200. For a 3000x5 image, 5*300/3000 is 0, so Math.max keeps the height at 1
				// pixel.
				height = Math.max(1, height * THUMB_WIDTH / width);
				width = THUMB_WIDTH;
			}
			String format = ext.toLowerCase();
			// JPEG stores no alpha channel, so a transparent source saved as jpg or jpeg is drawn
			// onto an RGB canvas instead of ARGB.
			boolean alpha = img.getColorModel().hasAlpha() && !format.equals("jpg") && !format.equals("jpeg");
			BufferedImage out = new BufferedImage(width, height, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			Graphics2D g = out.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(img, 0, 0, width, height, null);
			g.dispose();
			// ImageIO.write returns false when it has no writer for the format; control then falls
			// through to the plain copy below.
			if (ImageIO.write(out, format, target)) {
				return;
			}
		}
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public ResponseEntity<InputStreamResource> response(String file, String username, ServletContext ctx) {
		return stream(new File(uploadFolder + "/" + username + "/" + file), file, ctx);
	}

	/**
	 * Falls back to the original file when no thumbnail exists (videos, older uploads).
	 */
	public ResponseEntity<InputStreamResource> responseThumb(String file, String username, ServletContext ctx) {
		File f = new File(thumbFolder + "/" + username + "/" + file);
		// isFile is false both for a missing path and for a directory, so either case falls back
		// to the upload folder.
		if (!f.isFile()) {
			f = new File(uploadFolder + "/" + username + "/" + file);
		}
		return stream(f, file, ctx);
	}

	private ResponseEntity<InputStreamResource> stream(File f, String file, ServletContext ctx) {
		if (!f.isFile()) {
			return ResponseEntity.notFound().build();
		}
		// The servlet container guesses the type from the name's extension; a null guess is sent
		// as application/octet-stream.
		String mime = ctx.getMimeType(file);
		MediaType mediaType = mime == null ? MediaType.APPLICATION_OCTET_STREAM : MediaType.parseMediaType(mime);
		try {
			return ResponseEntity.ok()
					.contentType(mediaType)
					.contentLength(f.length())
					.body(new InputStreamResource(new FileInputStream(f)));
		} catch (IOException exc) {
			return ResponseEntity.notFound().build();
		}
	}

}
