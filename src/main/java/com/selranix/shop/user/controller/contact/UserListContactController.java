/*
 * Shows one page of contacts at GET /lien-he, with offset and limit as optional query parameters.
 * Pagination links are built from the total row count.
 */
package com.selranix.shop.user.controller.contact;

import com.selranix.shop.admin.service.contact.ContactServicePagination;
import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping(value = { "/lien-he" })
public class UserListContactController extends UserControllerCommon {

	@Autowired
	ContactServicePagination contactServicePagination;

	@GetMapping(value = { "" })
	private String list(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit,
			Model model) {
		model.addAttribute("title", "Liên hệ");
		// Missing parameters fall back to offset 0 and limit 100, so a bare /lien-he asks for the
		// first hundred contacts.
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 100;
		}
		List<Contact> list = contactServicePagination.findAll(offset, limit);
		// CalPagination gets the total from countRows(), the current offset and limit, and the
		// base path for its page links. The total is counted separately from the page fetched
		// above.
		CalPagination p = new CalPagination(contactServicePagination.countRows(), offset, limit, "/lien-he");
		model.addAttribute("pagination", p);
		model.addAttribute("size", list.size());
		model.addAttribute("items", list);
		model.addAttribute("offset", offset);
		model.addAttribute("limit", limit);
		return "lte/user/contact/list-item";
	}

}
