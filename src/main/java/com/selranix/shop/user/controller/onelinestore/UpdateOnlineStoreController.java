/*
 * Handles the POST that saves the online store form. It loads the store by the form's id and
 * relinks each listed media id to that store. It then copies the editable fields, persists the
 * store, changes the theme and removes the cached store details for the owning user. If no store
 * matches the id, all of this is skipped and the request still redirects to the detail page.
 */
package com.selranix.shop.user.controller.onelinestore;

import com.selranix.shop.admin.service.cache.CacheCleaner;
import com.selranix.shop.admin.service.media.MediaService;
import com.selranix.shop.admin.service.onelinestore.OnlineStoreService;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import constant.CustomLocale;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.OnlineStoreForm;

@Controller
@RequestMapping("/website-ban-hang")
public class UpdateOnlineStoreController {

	@Autowired
	OnlineStoreService onlineStoreService;
	
	@Autowired
	MediaService mediaService;
	
	@Autowired
	CacheCleaner cacheCleaner;
	
	@Autowired
	ThemeService themeService;

	
	
	@PostMapping("/sua")
	public String loadForm(OnlineStoreForm onlineStoreForm,Model model){
		
		Optional<OnlineStore> optional=onlineStoreService.findById(onlineStoreForm.getId());
		if(optional.isPresent()) {
			OnlineStore ost=optional.get();
			
			// The form's file list must be non-null. Each id in it is passed to updateId together
			// with this store.
			List<Long> files=onlineStoreForm.getFiles();
			for(int i=0;i<files.size();i++) {
				long id=files.get(i);
				mediaService.updateId(id, ost);
			}
			
			// Id and code are not copied from the form, so they keep their stored values.
			ost.setHotline(onlineStoreForm.getHotline());
			ost.setName(onlineStoreForm.getName());
			ost.setDescription(onlineStoreForm.getDescription());
			ost.setFooter(onlineStoreForm.getFooter());
			ost.setEmail(onlineStoreForm.getEmail());
			ost.setDomain(onlineStoreForm.getDomain());
			ost.setIcon(onlineStoreForm.getIcon());
			ost.setLogo(onlineStoreForm.getLogo());
			ost.setTheme(onlineStoreForm.getTheme());
			ost.setLanguage(onlineStoreForm.getLanguage());
			ost.setSeourl(onlineStoreForm.getSeourl());
			ost.setChatDomain(onlineStoreForm.getChatDomain());
			
			
			model.addAttribute("locales", CustomLocale.lang);
			
			
			// The store is saved before the theme change and cache removal. The cache entry, keyed
			// by the owner's username, is dropped only after the new values are persisted.
			onlineStoreService.update(ost);
			themeService.change();
			cacheCleaner.delete("onlinestore-data-detail", ost.getUser().getUsername());
		}
		
		
		
		return "redirect:/website-ban-hang/chi-tiet";
	}

}
