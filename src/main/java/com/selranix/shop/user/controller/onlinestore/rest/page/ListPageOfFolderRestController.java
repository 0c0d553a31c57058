/*
 * Returns, as JSON, the pages that OnlineStorePageService finds for one folder in one language,
 * both taken from the URL path.
 */
package com.selranix.shop.user.controller.onlinestore.rest.page;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStorePageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Controller
@RequestMapping("/gian-hang")
public class ListPageOfFolderRestController {
	
	@Autowired OnlineStorePageService onlineStorePageService;
	
	@GetMapping("/{lang}/danh-sach-trang-json/{folder}")
	public List<Page> listAll(@PathVariable String lang, @PathVariable String folder){
		// The arguments go folder first, then lang, the reverse of their order in the URL.
		return onlineStorePageService.pageOfFolder(folder, lang);
	}
}
