/*
 * Renders the contact edit form for GET /lien-he/sua. The contact found by id is copied field by
 * field into the ContactForm model attribute, so the edit view opens prefilled with its status
 * options. A POST to the same path is handled by UserUpdateContactController, which applies only
 * the status.
 */
package com.selranix.shop.user.controller.contact;

import com.selranix.shop.admin.service.contact.ContactService;
import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import constant.Status;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.online.ContactForm;

@Controller
@RequestMapping(value = { "/lien-he" })
public class UserEditContactlController extends UserControllerCommon {

	@Autowired
	ContactService contactService;

	@GetMapping(value = { "/sua" })
	private String list(@RequestParam long id, ContactForm contactForm, Model model) {
		Optional<Contact> optional = contactService.findById(id);
		// With no match the form stays empty and Status.contactstatus is not added, so the view
		// gets neither the contact data nor the list of statuses.
		if (optional.isPresent()) {
			Contact c = optional.get();
			contactForm.setId(c.getId());
			contactForm.setFullname(c.getFullname());
			contactForm.setEmail(c.getEmail());
			contactForm.setPhone(c.getPhone());
			contactForm.setStatus(c.getStatus());
			contactForm.setSubject(c.getSubject());
			contactForm.setContent(c.getContent());
			model.addAttribute("status", Status.contactstatus);
		}
		return "lte/user/contact/edit";
	}

}
