/*
 * Maps GET routes under /chat that remove chat content by one id, by a list of ids or all at once;
 * each delegates to DeleteChatContentService and then redirects to the guest list.
 */
package com.selranix.shop.domain.app.chat.controller.chatcontent;

import com.selranix.shop.domain.app.chat.service.chatcontent.DeleteChatContentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/chat")
public class AdminDeleteChatContentController {
	
	@Autowired
	DeleteChatContentService deleteChatContentService;
	
	/**
	 * id is required; a missing or non-numeric value fails binding before the service is called.
	 */
	@GetMapping(value = "/xoa")
    public String delete(@RequestParam long id, Model model) {
        deleteChatContentService.deleteId(id);;
        return "redirect:/guest";
    }
	
	@GetMapping(value = "/xoa-nhieu")
    public String deleteMultiplePage(@RequestParam List<Long> ids, Model model) {
 	   deleteChatContentService.deleteIds(ids);
        return "redirect:/guest";
    }
	
	@GetMapping(value = "/xoa-het")
    public String deleteAll(Model model) {
 	   // Takes no parameters, so a single GET to /chat/xoa-het triggers deleteAll.
 	   deleteChatContentService.deleteAll();
        return "redirect:/guest";
    }
	
}
