/*
 * Registers a String bean named fileService that holds the process's working directory path.
 */
package com.selranix.shop.user.beans.onlinestore.component;

import java.io.File;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OnlineStoreBeans {
    // Absolute path of the current working directory
    @Bean(name = "fileService")
    public String urlService() {
        // An empty path resolves against the user.dir system property.
        return (new File("")).getAbsolutePath();
    }
}
