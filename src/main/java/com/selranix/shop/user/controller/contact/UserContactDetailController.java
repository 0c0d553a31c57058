/*
 * Serves GET /lien-he/chi-tiet. It looks up one contact by the required id and renders the contact
 * item view, putting the contact under "item" with a fixed page title.
 */
package com.selranix.shop.user.controller.contact;

import com.selranix.shop.admin.service.contact.ContactService;
import com.selranix.shop.admin.service.contact.ContactServicePagination;
import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = { "/lien-he" })
public class UserContactDetailController extends UserControllerCommon {

	@Autowired
	ContactServicePagination contactServicePagination;

	@Autowired
	ContactService contactService;

	@GetMapping(value = { "/chi-tiet" })
	private String list(@RequestParam long id, Model model) {
		System.out.println("UserListCateController");
		model.addAttribute("title", "Liên hệ");
		Optional<Contact> optional = contactService.findById(id);
		// With no contact for the id, "item" is left out of the model and the same view still
		// renders; there is no redirect or error.
		if (optional.isPresent()) {
			model.addAttribute("item", optional.get());
		}
		return "lte/user/contact/item";
	}

}
