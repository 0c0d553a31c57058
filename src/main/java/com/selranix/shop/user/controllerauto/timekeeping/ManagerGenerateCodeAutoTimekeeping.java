/*
 * Produces attendance codes and QR images for auto timekeeping. The page handler first runs the
 * "canhan" license check. With a text parameter, it shows a QR page for that text; the value
 * "url-cham-cong" is replaced by the URL-encoded self check-in link built from the server prefix.
 * Without text, it asks SalemanService for a fresh timekeeping code. The image endpoint turns the
 * text, optionally wrapped with an id, into a 350 by 350 PNG QR code.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.config.EnvUtil;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import net.glxn.qrgen.javase.QRCode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/cham-cong-tu-dong")
public class ManagerGenerateCodeAutoTimekeeping {
    @Autowired
    SalemanService salemaleService;
    @Autowired
    private EnvUtil envUtil;
    @Autowired
    private CheckKeyService checkKeyService;
    @Autowired
    MessageSource messageSource;
    @GetMapping("/phat-sinh-code")
    public String list(@RequestParam(required = false) String text,
                       Model model, HttpSession httpSession, Locale locale) {
        if (checkKeyService.getType().equals("canhan")){
            model.addAttribute("message", "Vui lòng mua bản quyền");
            return "lte/user/autotimekeeping/updatekey";
        }
        model.addAttribute("chamcong", true);
        if (text != null) {
            if (text.equals("url-cham-cong")) {
                // This first call only prints the prefix; its UnknownHostException is logged, and
                // the second call below decides the outcome.
                try {
                    System.out.println(envUtil.getServerUrlPrefi());
                } catch (UnknownHostException e1) {
                    e1.printStackTrace();
                }
                try {
                    String link = envUtil.getServerUrlPrefi() + "/nhan-vien-tu-cham-cong/them";
                    // The single-argument URLEncoder.encode uses the platform default charset, so
                    // the link reaches the view percent-encoded.
                    link = URLEncoder.encode(link);
                    model.addAttribute("qr", link);
                } catch (UnknownHostException e) {
                    return "lte/errors/404";
                }
            } else {
                // Any other text value is shown on the QR page unchanged.
                model.addAttribute("qr", text);
            }
            model.addAttribute("title", messageSource.getMessage("Liên kết chấm công", null, locale));
            return "lte/user/autotimekeeping/qr";
        }
        model.addAttribute("title", messageSource.getMessage("Mã chấm công", null, locale));
        // This is reached only when no text parameter is given; a new code is requested on every
        // load.
        model.addAttribute("code", salemaleService.newTimekeepingCode());
        return "lte/user/autotimekeeping/code";
    }

    @GetMapping("/phat-sinh-qrcode")
    public ResponseEntity<byte[]> qrImage(@RequestParam String text, @RequestParam(required = false) String id) {
        // With id 5 and text "abc", the payload is {"id":5,"detect":"abc"}: the id goes in
        // unquoted, and the text is placed between quotes as given.
        String s = "{\"id\":" + id + ",\"detect\":\"" + text + "\"}";
        // Without an id, the payload is the raw text.
        if (id == null)
            s = text;
        try {
            ByteArrayOutputStream baos = generateQRCodeImage(s);
            byte[] imageInByte = baos.toByteArray();
            return ResponseEntity.status(HttpStatus.OK).header("Content-Disposition", new String[]{"filename=\"image.png\""}).contentType(MediaType.IMAGE_PNG).body(imageInByte);
        } catch (Exception e) {
            e.printStackTrace();
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    public static ByteArrayOutputStream generateQRCodeImage(String barcodeText) throws Exception {
        // QRGen renders PNG by default, which matches the image/png content type set in qrImage.
        return QRCode.from(barcodeText).withSize(350, 350).stream();
    }

}
