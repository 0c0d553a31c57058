/*
 * Renders request text as a Code 128 barcode and returns it as a JPEG over HTTP. The endpoint
 * hands the text to a static helper that encodes it into a bit matrix, turns that into a
 * black-and-white image and writes JPEG bytes into an in-memory stream. The endpoint copies those
 * bytes into a 200 response, and any exception becomes an empty 400 response.
 */
package com.selranix.shop.user.controller.billOfLading;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/van-don")
@RestController
public class BarCodeController {
	@GetMapping("/phat-sinh-codebar")
	public ResponseEntity<byte[]> qrImage(@RequestParam String text, @RequestParam(required = false) String id) {
		try {
			ByteArrayOutputStream baos = generateCOde128BarcodeImage(text);
			byte[] imageInByte = baos.toByteArray();

			// The header suggests the file name code128.jpg, and the content type marks the body
			// as JPEG.
			return ResponseEntity.status(HttpStatus.OK).header("Content-Disposition", "filename=\"code128.jpg\"")
					.contentType(MediaType.IMAGE_JPEG).body(imageInByte);
		} catch (Exception e) {
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
		}
	}

	public static ByteArrayOutputStream generateCOde128BarcodeImage(String barcodeText) throws Exception {
		Code128Writer itfarcodeWriter = new Code128Writer();
		// 250 and 100 are the requested pixel width and height. The writer widens the matrix when
		// the encoded symbol needs more columns.
		BitMatrix bitMatrix = itfarcodeWriter.encode(barcodeText, BarcodeFormat.CODE_128, 250, 100);

		// Set bits become black pixels and unset bits become white.
		BufferedImage bim = MatrixToImageWriter.toBufferedImage(bitMatrix);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			ImageIO.write(bim, "jpg", os);
		} catch (Exception e) {
		}
		// The stream itself is returned, and the caller takes its bytes with toByteArray.
		return os;
	}
}
