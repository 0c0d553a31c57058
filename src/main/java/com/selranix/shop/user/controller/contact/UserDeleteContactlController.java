/*
 * Three GET endpoints under /lien-he delete contacts through DeleteContactService: one by id,
 * several by a list of ids, or all of them. Each one redirects back to the contact list at
 * /lien-he.
 */
package com.selranix.shop.user.controller.contact;

import com.selranix.shop.admin.service.contact.DeleteContactService;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = { "/lien-he" })
public class UserDeleteContactlController extends UserControllerCommon {
	
    @Autowired
	DeleteContactService deleteContactService;
	
    
    
    @GetMapping(value = { "/xoa" })
  	private String xoa(@RequestParam long id, Model model) {
  		deleteContactService.deleteId(id);
  		return "redirect:/lien-he";
    }
    
    
    @GetMapping(value = { "/xoa-nhieu" })
  	private String xoanhieu(@RequestParam List<Long> ids, Model model) {
  		deleteContactService.deleteIds(ids);
  		return "redirect:/lien-he";
    }
    
    
    @GetMapping(value = { "/xoa-het" })
  	private String xoanhieu(Model model) {
  		deleteContactService.deleteAll();
  		return "redirect:/lien-he";
    }
    

}
