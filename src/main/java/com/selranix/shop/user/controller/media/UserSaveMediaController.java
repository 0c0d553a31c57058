/*
 * Accepts a multipart upload under /nha-ban-hang/hinh-anh and checks its type from the original
 * file name. It then has FileUtils write the file and build a Media record, and stores that record
 * as inactive. Every rejection or exception answers with an empty new Media instead of an error
 * status.
 */
package com.selranix.shop.user.controller.media;

import com.selranix.shop.admin.service.media.FileUtils;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.library.StringUtils;
import com.selranix.shop.repository.media.MediaRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/nha-ban-hang")
public class UserSaveMediaController {
    @Autowired
    MediaRepository mediaRepository;
    @Autowired
    FileUtils fileUtils;

    @PostMapping(value = "/hinh-anh" ,  headers = ("Content-Type=multipart/form-data"))
    public Media handleFormUpload(@RequestParam("file") MultipartFile file){

        try {
            String type = StringUtils.filetype(file.getOriginalFilename());
            System.out.println("type "+type);
            // A type of "unknow" ends the request before FileUtils is called, so nothing is
            // written or stored.
            if(type.equals("unknow")) return new Media();

            System.out.println("save "+file);
            Media m = fileUtils.save(file);
            if(m!=null){
                // New uploads are always stored inactive; the entity returned by the repository
                // save is what the client receives.
                m.setActive(false);
                return mediaRepository.save(m);
            }
            return new Media();
        } catch (Exception exc){

            // Any exception from type detection, writing or persisting is swallowed and reported
            // the same way as a rejected type.
            return new Media();
        }
    }

}
