/*
 * Chooses the embedded Undertow server's port from three properties.
 */
package com.selranix.shop.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.embedded.undertow.UndertowServletWebServerFactory;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class HttpConfig {

    /**
     * This port is used only when SSL is disabled.
     */
    @Value("${server.http.port}")
    private int httpPort;

    @Value("${server.ssl.enabled}")
    private boolean ssl;

    @Value("${server.port}")
    private int port;

    @Bean
    public WebServerFactoryCustomizer<UndertowServletWebServerFactory> cookieProcessorCustomizer() {

        // With SSL off, the server listens on server.http.port instead of server.port. With SSL
        // on, the factory keeps the port Spring Boot set from server.port.
        return factory -> {
            if(!ssl) {
                factory.setPort(httpPort);
            }
            if (port == httpPort) {
                return;
            }
        };
    }
}
