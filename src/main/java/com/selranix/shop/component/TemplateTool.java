/*
 * Reports whether an HTML template file exists on disk under the directory set by
 * resources.folder2.
 */
package com.selranix.shop.component;

import java.io.File;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TemplateTool {
    @Value("${resources.folder2}")
    String resources;

    public boolean exists(String path) {
        // For path "shop/index" this checks <folder>/templates/shop/index.html. The suffix is
        // added here, so callers pass no extension.
        String file = resources+"/templates/"+path+".html";
        System.out.println("find "+file);
        return new File(file).exists();
    }

}
