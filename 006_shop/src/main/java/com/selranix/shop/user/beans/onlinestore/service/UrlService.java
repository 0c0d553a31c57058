/*
 * Builds relative links under "/gian-hang", adding a language code looked up in MapData.language
 * from the session's LOCALE_STRING attribute. "vi_VN" is used when that attribute is unset.
 * domain() gives the base address: the default user's store domain when it is set, otherwise the
 * server URL prefix from EnvUtil.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;

import constant.onlinestore.MapData;

import java.net.UnknownHostException;
import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Builds store links using the language kept in the session.
 */
@Service
public class UrlService {

	@Value("${default.user}")
	String username;
	
	@Autowired
	HttpSession httpSession;
	
	@Autowired
	EnvUtil envUtil;
	
	
	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	
	/**
	 * Keeps the last address domain() chose; if the host lookup fails, it still holds the earlier
	 * value, or null on the first call.
	 */
	private String prefix;
	
	/**
	 * No slash is added before end: with a code L and end "/cart", the result is
	 * "/gian-hang/L/cart". A locale missing from the map yields the text "null" as the code.
	 */
	public String getUrl(String end) {
		
		String key = (String) httpSession.getAttribute("LOCALE_STRING");
		if (key == null) {
			key = "vi_VN";
		}
		
		String lang = MapData.language.get(key);
		if (end != null) {
			return "/gian-hang/" + lang + end;
		}
		return "/gian-hang/" + lang;
	}
	
	public String getUrl2(String end) {
		if (end != null) {
			return "/gian-hang" + end;
		}
		return "/gian-hang";
	}

	public String getUrl(String end,String lang) {

		if (end != null) {
			return "/gian-hang/" + lang + end;
		}
		return "/gian-hang/" + lang;
	}
	
	/**
	 * The language is used only when end is null; otherwise the result is the same as getUrl2.
	 */
	public String  getUrlNolang(String end) {
		String key = (String) httpSession.getAttribute("LOCALE_STRING");
		if (key == null) {
			key = "vi_VN";
		}
		
		String lang = MapData.language.get(key);
		if (end != null) {
			return "/gian-hang" + end;
		}
		return "/gian-hang/" + lang;
	}
	
	public String getLang() {
		
		
		String key = (String) httpSession.getAttribute("LOCALE_STRING");
		if (key == null) {
			key = "vi_VN";
		}
		
		return MapData.language.get(key);
	}
	
	public String getLangUrl(String end) {
		
		return  "/gian-hang" +"/language"+ end;
	}
	
	public String domain() {
		Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);
		
		OnlineStore ol =os.orElse(null);
		if(ol == null || ol.getDomain() == null || ol.getDomain().equals("")) {
			try {
				// A failed host lookup is ignored, and prefix is left as it was.
				prefix = envUtil.getServerUrlPrefi();
			} catch (UnknownHostException e) {
			}
		} else {
			prefix = ol.getDomain();
		}
		
		return prefix;
	}
	
	public String checkCookie() {
		// With code L, this gives "/gian-hang/L/check-cookie".
		return "/gian-hang" + "/{lang}/check-cookie".replace("{lang}", getLang());
	}

}
