/*
 * Serves HTML template strings for the default user's online store, read from the description.json
 * of the store's theme folder under the configured resources path. getTemplate fills the shared
 * map on first use through change(). change() finds the store for the configured username and uses
 * its theme, or bootstrap5 when the theme is null or empty. It then parses the JSON into
 * TemplateHtml entries keyed by template name and empties every Spring cache. getmaptemplate
 * parses the same file without storing the result, templateLocation gives the matching view
 * folder, and getClassCol turns a column count into a Bootstrap grid class.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;

import constant.Tool;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import library.file.Library;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
@Configurable
public class ThemeService {
	@Value("${default.user}")
	String username;

	@Value("${resources.folder2}")
	String resources;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	
	@Autowired
	private CacheManager cacheManager;

	/**
	 * Stays null until change() finds a store; once it is set, later getTemplate calls reuse it
	 * without reading the file again.
	 */
	private Map<String, TemplateHtml> maptemplate;

	@PostConstruct
	void init() {
		System.out.println("ThemeService create at " + System.currentTimeMillis());
		// Nothing assigns the map before this runs, so at startup only the null message is
		// printed.
		if (maptemplate == null) {
			System.out.println("maptemplate is null");
		} else {
			System.out.println("maptemplate is not null");
		}
	}

	public String getTemplate(String templ) {
		// When no store exists for the user, change() leaves the map null, so every call repeats
		// the repository lookup and returns null.
		if (maptemplate == null) {
			getmaptemplate();
			change();
		}
		TemplateHtml template = maptemplate == null ? null : maptemplate.get(templ);
		// An unknown template name and a missing store both end here with null rather than an
		// exception.
		if (template == null) {
			System.out.println("template null");
			return null;
		}
		String value = template.getTemplate();
		return value;
	}

	public void change() {
		Optional<OnlineStore> op = onlineStoreRepository.findByUser_Username(username);
		if (op.isPresent()) {
			OnlineStore os = op.get();
			if (os != null) {
				String templateString = "/templates/frontend";
				// An empty theme is treated like a missing one; a theme "dark" gives resources +
				// "/templates/frontend/dark/description.json".
				if (os.getTheme() != null && !os.getTheme().equals("")) {
					templateString = "/templates/frontend/" + os.getTheme();
				} else {
					templateString = "/templates/frontend/bootstrap5";
				}
				String file = resources + templateString + "/description.json";
				String json = Library.textFile(file);
				// Each top-level JSON key becomes a template name, and its object fills the
				// TemplateHtml fields.
				maptemplate = Tool.gson.fromJson(json, new TypeToken<Map<String, TemplateHtml>>() {
				}.getType());
				
				// clear cache
				for (String name : cacheManager.getCacheNames()) {
		              // Every cache is emptied, not only template ones, so values built from the
		              // previous map are not served after it is replaced.
		              cacheManager.getCache(name).clear();
		        }
			}
		}
	}

	/**
	 * Reads the template descriptions of the store's theme without storing them.
	 */
	Map<String, TemplateHtml> getmaptemplate() {
		Optional<OnlineStore> op = onlineStoreRepository.findByUser_Username(username);
		if (op.isPresent()) {
			OnlineStore os = op.get();
			String templateString = "/templates/frontend";
			if (os.getTheme() != null && !os.getTheme().equals("")) {
				templateString = "/templates/frontend/" + os.getTheme();
			} else {
				templateString = "/templates/frontend/bootstrap5";
			}
			String file = resources + templateString + "/description.json";

			String json = Library.textFile(file);
			Map<String, TemplateHtml> maptemplate = Tool.gson.fromJson(json, new TypeToken<Map<String, TemplateHtml>>() {
			}.getType());
			return maptemplate;
		} else {
			// Falls through to return null, so the caller gets no map.
			System.out.println("no store for " + username);
		}
		return null;
	}

	/**
	 * Uses the same theme choice as change(), but returns it without a leading slash or the
	 * templates prefix, as a view folder name.
	 */
	public String templateLocation() {
		Optional<OnlineStore> op = onlineStoreRepository.findByUser_Username(username);
		if (op.isPresent()) {
			OnlineStore os = op.get();
			if (os.getTheme() != null && !os.getTheme().equals("")) {
				return "frontend/" + os.getTheme();
			} else {
				return "frontend/bootstrap5";
			}
		}
		return "frontend/bootstrap5";
	}

	/**
	 * Each value is 12 divided by its key, the column width on Bootstrap's 12-column grid: 3 items
	 * per row give col-lg-4, and 6 give col-lg-2.
	 */
	public final Map<Integer, String> cols = Map.of(3, "col-lg-4", 4, "col-lg-3", 6, "col-lg-2");

	/**
	 * Keys other than 3, 4 and 6 return null; a null key throws NullPointerException because maps
	 * built by Map.of reject null lookups.
	 */
	public String getClassCol(Integer key) {
		return cols.get(key);
	}

}
