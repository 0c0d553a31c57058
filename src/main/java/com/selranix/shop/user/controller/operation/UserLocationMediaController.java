/*
 * Produces QR code PNGs and a help page for an operation. qrImage wraps text and id into a small
 * JSON object, or uses the text alone when id is absent, and encodes it through
 * generateQRCodeImage as a 350x350 UTF-8 image. help loads the operation by id and fills the model
 * with it, the wifi details, the text and a URL ending in /thuc-don built from EnvUtil. An unknown
 * id redirects to the list page.
 */
package com.selranix.shop.user.controller.operation;

import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.money.operation.Operation;

import java.io.ByteArrayOutputStream;
import java.net.UnknownHostException;
import java.util.Optional;

import net.glxn.qrgen.javase.QRCode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class UserLocationMediaController {
	@Autowired
	private OperationService operationService;
	@Autowired
	EnvUtil envUtil;
	@GetMapping("/phat-sinh-qrcode")
	public ResponseEntity<byte[]> qrImage(@RequestParam String text
			,@RequestParam(required=false ) String id) {
		// For example, text=t1 and id=5 give {"id":5,"detect":"t1"}; both values are concatenated
		// exactly as received.
		String s = "{\"id\":"+id+",\"detect\":\""+text+"\"}";
		// The JSON is built first and then replaced when id is null, so the QR code then holds the
		// raw text.
		if(id==null)s=text;
		try {
        	ByteArrayOutputStream baos = generateQRCodeImage(s);
            byte[] imageInByte = baos.toByteArray();
            return ResponseEntity.status(HttpStatus.OK)
                    .header("Content-Disposition", "filename=\"image.png\"")
                    .contentType(MediaType.IMAGE_PNG)
                    .body(imageInByte);
        }catch(Exception e) {
        	e.printStackTrace();
        }
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
	}
	@GetMapping("/co-so-kinh-doanh/tao-huong-dan")
	  public String help(@RequestParam String text,@RequestParam String wifiname,@RequestParam String wifiword,
			  @RequestParam long id,Model model) {
		Optional<Operation> optional = operationService.findById(id);
		if(optional.isPresent()) {
			model.addAttribute("id", id);
			model.addAttribute("operation", optional.get());
			model.addAttribute("wifiname",wifiname);
			model.addAttribute("wifiword",wifiword);
			String s = "{\"id\":"+id+",\"detect\":\""+text+"\"}";
			model.addAttribute("text",text);
			try {
				// If the server URL prefix lookup throws UnknownHostException, url is left out of
				// the model and the help page still renders.
				model.addAttribute("url",envUtil.getServerUrlPrefi()+"/thuc-don");
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			return "lte/user/operation/help";
		}
		return "redirect:/co-so-kinh-doanh";
	}
	  /**
	   * Returns the encoded PNG in memory; qrImage reads it with toByteArray.
	   */
	  public static ByteArrayOutputStream generateQRCodeImage(String barcodeText) throws Exception {
			return QRCode.from(barcodeText).withCharset("UTF-8").withSize(350, 350).stream();
	  }
}
