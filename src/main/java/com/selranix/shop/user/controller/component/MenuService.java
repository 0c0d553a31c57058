/*
 * Gives views the server URL prefix, or an empty string when resolving it throws
 * UnknownHostException.
 */
package com.selranix.shop.user.controller.component;

import com.selranix.shop.config.EnvUtil;

import java.net.UnknownHostException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MenuService {
	@Autowired
	EnvUtil envUtil;

	public String chatDomain() {
		try {
			return envUtil.getServerUrlPrefi();
		} catch (UnknownHostException e) {
			return "";
		}
	}
}
