package com.selranix.shop.config;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The address other devices of the shop's network reach this server at (QR links, CORS origin).
 */
@Component
public class EnvUtil {

	@Value("${server.http.port}")
	private int port;

	public String getServerUrlPrefi() throws UnknownHostException {
		return "http://" + InetAddress.getLocalHost().getHostAddress() + ":" + port;
	}
}
