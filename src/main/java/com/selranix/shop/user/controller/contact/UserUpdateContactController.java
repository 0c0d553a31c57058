/*
 * Handles POST /lien-he/sua from the contact edit form. On binding errors, or when no contact has
 * the submitted id, it re-renders the edit view with the status options. Otherwise it changes only
 * the stored contact's status, saves it through ContactService.update and redirects to the list.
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
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.online.ContactForm;

@Controller
@RequestMapping(value = { "/lien-he" })
public class UserUpdateContactController extends UserControllerCommon {

	@Autowired
	ContactService contactService;

	@PostMapping(value = { "/sua" })
	private String list(@RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit, ContactForm contactForm, BindingResult bindingResult,
			Model model) {
		model.addAttribute("title", "Liên hệ");
		// The form carries no @Valid, so bindingResult can only hold type-conversion errors, such
		// as a non-numeric id or status.
		if (bindingResult.hasErrors()) {
			model.addAttribute("status", Status.contactstatus);
			return "lte/user/contact/edit";
		}
		Optional<Contact> optional = contactService.findById(contactForm.getId());
		if (!optional.isPresent()) {
			model.addAttribute("status", Status.contactstatus);
			return "lte/user/contact/edit";
		}
		Contact c = optional.get();
		// Only status is copied from the form; any edits to name, email, phone, subject or content
		// are not written to the stored contact.
		c.setStatus(contactForm.getStatus());
		contactService.update(c);
		return "redirect:/lien-he";
	}
}
