/*
 * Maps GET routes under /guest that remove guests by one id, by a list of ids or all at once, each
 * delegating to DeleteGuestService and redirecting back to the guest list.
 */
package com.selranix.shop.domain.app.chat.controller.guest;

import com.selranix.shop.domain.app.chat.service.guest.DeleteGuestService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/guest")
public class AdminDeleteGuestController {

    @Autowired
    DeleteGuestService deleteGuestService;
	
	@GetMapping(value = "/xoa")
    public String delete(@RequestParam long id, Model model) {
       // id is required; a missing or non-numeric value fails binding before deleteId runs.
       deleteGuestService.deleteId(id);
        return "redirect:/guest";
    }
	
	@GetMapping(value = "/xoa-nhieu")
    public String deleteMultiplePage(@RequestParam List<Long> ids, Model model) {
 	   deleteGuestService.deleteIds(ids);
        return "redirect:/guest";
    }
	
	@GetMapping(value = "/xoa-het")
    public String deleteAll(Model model) {
 	   // Takes no parameters, so one GET to /guest/xoa-het calls deleteAll.
 	   deleteGuestService.deleteAll();
        return "redirect:/guest";
    }
	
}
