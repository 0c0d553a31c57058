/*
 * Serves the GET form that shows the current online store for editing. It fetches the single store
 * from the service and logs its attached media. It then lists the theme folders under the
 * configured resources path and copies the store's fields into the bound form before returning the
 * edit view. UpdateOnlineStoreController redirects back to this page after saving.
 */
package com.selranix.shop.user.controller.onelinestore;

import com.selranix.shop.admin.service.onelinestore.OnlineStoreService;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.app.online.OnlineStore;

import constant.CustomLocale;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.OnlineStoreForm;

@Controller
@RequestMapping("/website-ban-hang")
public class AddOnlineStoreController {

	@Autowired
	OnlineStoreService onlineStoreService;
	
	 /**
	  * Base folder for templates. Theme discovery appends /templates/frontend to it.
	  */
	 @Value("${resources.folder2}")
	 String resources;

	@GetMapping("/chi-tiet")
	public String loadForm(OnlineStoreForm onlineStoreForm,Model model){
		System.out.println("get /website-ban-hang/chi-tiet");
		OnlineStore ost=onlineStoreService.getStore();

		Set<Media> medias=ost.getMedias();
		System.out.println("medias "+medias.size());
		for(Media media:medias){
			System.out.println("media.name "+media.getName());
		}

		//frontend themes: folders that contain a description.json
		String folder=resources+"/templates/frontend";
		List<String> themes=new ArrayList<String>();
		// The frontend folder must exist, since listFiles returns null for a missing folder. Every
		// entry, file or folder, is checked for a description.json inside it.
		for(File f:new File(folder).listFiles()){
			File description=new File(f.getAbsolutePath()+"/description.json");
			// Only entries holding a description.json count as themes, and the list keeps their
			// folder names. For example, a folder named default that contains description.json
			// adds "default".
			if(description.exists()) {
				themes.add(f.getName());
			}
		}
		
		
		//load Theme
		model.addAttribute("locales", CustomLocale.lang);
		model.addAttribute("themes", themes);
		model.addAttribute("medias",medias);
		
		// Filling the bound form pre-populates the view's inputs with the stored values. The files
		// list is not set, so it stays as bound.
		onlineStoreForm.setId(ost.getId());
		onlineStoreForm.setCode(ost.getCode());
		onlineStoreForm.setIcon(ost.getIcon());
		onlineStoreForm.setLogo(ost.getLogo());
		onlineStoreForm.setHotline(ost.getHotline());
		onlineStoreForm.setName(ost.getName());
		onlineStoreForm.setEmail(ost.getEmail());
		onlineStoreForm.setDomain(ost.getDomain());
		onlineStoreForm.setTheme(ost.getTheme());
		onlineStoreForm.setLanguage(ost.getLanguage());
		onlineStoreForm.setSeourl(ost.getSeourl());
		onlineStoreForm.setDescription(ost.getDescription());
		onlineStoreForm.setFooter(ost.getFooter());
		onlineStoreForm.setChatDomain(ost.getChatDomain());
		return "lte/user/onlinestore/add";
	}

}
