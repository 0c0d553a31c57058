/*
 * Shows one guest's conversation at GET /guest/chi-tiet. The guest's own chat rows are fetched a
 * page at a time by offset and limit, and replies are looked up by a target string built from the
 * guest's name and phone. Both sets are merged and sorted by id for the answers attribute, while
 * the page alone feeds items and pagination. An unknown id redirects to the guest list.
 */
package com.selranix.shop.domain.app.chat.controller.guest;

import com.selranix.shop.domain.app.chat.model.ChatContent;
import com.selranix.shop.domain.app.chat.model.Guest;
import com.selranix.shop.domain.app.chat.service.chatcontent.ChatContentServicePagination;
import com.selranix.shop.domain.app.chat.service.guest.GuestServicePagination;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/guest")
public class AdminGuestDetailController {

	@Autowired
	GuestServicePagination guestServicePagination;
	
	@Autowired
	ChatContentServicePagination chatContentServicePagination;

	private String url = "guest";
	private String listtemplate = "lte/user/guest/item";
	private String title = "Guest";

	@GetMapping(value = "/chi-tiet")
	public String listPage(Model model,
			@RequestParam(required = false) Integer limit,
			@RequestParam(required = false) Integer offset,
			@RequestParam Long id) {
		
		// Absent parameters give the first page of 20 rows.
		if(offset==null) offset = 0;
		if(limit == null) limit = 20;
		Optional<Guest> optional = guestServicePagination.findById(id);	
		
		if(optional.isPresent()) {
		System.out.println(url+"?limit="+limit+"&offset="+offset);
		 Guest guest = optional.get(); 
		List<ChatContent> outputs = chatContentServicePagination.findAllByGuest_Id(id, offset, limit);
		
		// target is the lowercased full name, a dash and the phone, e.g. "An Tran" with phone 0901
		// gives "an tran-0901"; reply rows are matched by this exact string.
		String target = guest.getFullname().toLowerCase()+"-"+guest.getPhone();
		List<ChatContent> answers = chatContentServicePagination.findAnswerByTarget(target);
		// answers receives both lists while outputs stays alone as the paged items.
		answers.addAll(outputs);
		
		// Orders the merged rows by ascending id.
		Collections.sort(answers, Comparator.comparingLong(ChatContent::getId));
		
		// The total counts only the guest's own rows, not the replies, so page links follow
		// outputs.
		CalPagination p = new CalPagination(chatContentServicePagination.countRows(id),offset,limit, url);
		System.out.println("list "+outputs.size());
		model.addAttribute("items",outputs);
		model.addAttribute("title", title);
		model.addAttribute("size", outputs.size());
		model.addAttribute("pagination", p);
		model.addAttribute("guest", guest);
        model.addAttribute("guestid",id);
        model.addAttribute("answers", answers);

        return listtemplate;
		}
		return "redirect:/guest";
	}
}
