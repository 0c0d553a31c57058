/*
 * Streams a file from the website data folder as a download. The requested name is resolved to a
 * canonical path and served only if it stays inside that folder, is not the folder itself, and
 * exists.
 */
package com.selranix.shop.user.controller.common;

import java.io.File;
import java.io.FileInputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = { "/nha-ban-hang" })
public class UserFileController {
  // Root folder from the resources.folder2 property; files are served from its data/website
  // subfolder.
  @Value("${resources.folder2}")
  String resourcesFolder;

  @GetMapping(value = "/tap-tin/{file}")
  public void getFile(@PathVariable("file") String file,
      HttpServletResponse response, HttpServletRequest request) {
    try {
      String app = resourcesFolder + "/data/website/" + file;
      // Both paths are canonicalised so ".." segments and links are resolved before comparing. For
      // example "../x" resolves outside base and nothing is sent.
      File base = new File(resourcesFolder + "/data/website/").getCanonicalFile();
      File is = new File(app).getCanonicalFile();
      // When any check fails, the method writes nothing and the response ends without a body or an
      // error status.
      if (is.toPath().startsWith(base.toPath()) && !is.equals(base) && is.exists()) {
        System.out.println("filename " + app + " send to client");
        file.split("\\.");
        response.setContentType("application/octet-stream");
        response.setHeader("Content-Disposition",
            "attachment; filename=\"" + file + "\"");
        // Flushing commits the headers before the copy starts. A later failure can then no longer
        // change the status, which the isCommitted check below allows for.
        response.flushBuffer();
        try (FileInputStream fileIn = new FileInputStream(app)) {
          ServletOutputStream out = response.getOutputStream();
          byte[] outputByte = new byte[file.length()];
          // copy binary content to output stream
          int read;
          while ((read = fileIn.read(outputByte, 0, file.length())) != -1) {
            out.write(outputByte, 0, read);
          }
          out.close();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The 500 status is set only if the response is not yet committed, meaning the error
      // happened before the flush.
      if (!response.isCommitted()) {
        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
    }
  }

}
