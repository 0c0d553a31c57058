/*
 * Exposes one GET endpoint under /hang-hoa that deletes a media record by id through MediaService.
 */
package com.selranix.shop.user.restcontroller.product;

import com.selranix.shop.admin.service.media.MediaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/hang-hoa")
public class UserImageOfProductController{

    @Autowired
    MediaService mediaService;

    @GetMapping("/xoa-hinh-anh")
    public void deleteImage(@RequestParam long id) {
        // Nothing is returned, so the response tells the caller nothing about what the service
        // did.
        mediaService.delete(id);
    }

}
