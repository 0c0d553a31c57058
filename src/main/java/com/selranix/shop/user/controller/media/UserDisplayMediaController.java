/*
 * Serves stored media files over GET requests. Each handler looks the requested name up in
 * MediaRepository. When a record exists, it passes the name, the record's username and the servlet
 * context to FileUtils, which builds the streamed response. The full-size and thumbnail handlers
 * differ only in which FileUtils method they call.
 */
package com.selranix.shop.user.controller.media;

import com.selranix.shop.admin.service.media.FileUtils;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.repository.media.MediaRepository;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserDisplayMediaController {

    @Autowired
    MediaRepository mediaRepository;

    @Autowired
    FileUtils fileUtils;

    @GetMapping(value = "/hinh-anh" )
    public ResponseEntity<InputStreamResource> handleFormUpload(
            @RequestParam String file ,
            HttpServletRequest request){

        Optional<Media> optional = mediaRepository.findByName(file);
        if (optional.isPresent()){
            // FileUtils receives the owner's username from the stored record, not from the
            // request, alongside the requested name.
            return fileUtils.response(file , optional.get().getUsername() , request.getServletContext());
        }
        // Spring MVC treats a null ResponseEntity as handled, so the client gets an empty body
        // with the default status rather than a 404.
        return null;
    }

    @GetMapping(value = "/hinh-anh-thumb" )
    public ResponseEntity<InputStreamResource> respnseThumb(
            @RequestParam String file ,
            HttpServletRequest request){

        Optional<Media> optional = mediaRepository.findByName(file);
        if (optional.isPresent()){
            // Prints to standard output, so every thumbnail request logs the name and whether it
            // was found.
            System.out.println("see "+file);
            return fileUtils.responseThumb(file , optional.get().getUsername() , request.getServletContext());
        }
        System.out.println("no "+file);
        return null;
    }

}
