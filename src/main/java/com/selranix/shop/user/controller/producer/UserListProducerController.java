/*
 * Lists producers one page at a time. Offset and limit default to 0 and 100, and the page comes
 * from ProducerServicePagintion.findAll. CalPagination builds the page links from the total row
 * count and the "/nha-san-xuat" base path. The list, the pagination and the page size go to the
 * list view.
 */
package com.selranix.shop.user.controller.producer;

import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.user.controller.common.UserControllerCommon;
import com.selranix.shop.user.service.producer.ProducerServicePagintion;

import constant.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/nha-san-xuat")
public class UserListProducerController extends UserControllerCommon {
	@Autowired
	private ProducerServicePagintion producerServicePagintion;

	@GetMapping(value = { "" })
	private String list(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit, Model model) {
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 100;
		}
		
		model.addAttribute("title", Page.producer);
		List<Producer> list = producerServicePagintion.findAll(offset, limit);
		// The loop only prints each email to standard output and changes nothing.
		for(Producer p: list) {
			System.out.println(p.getEmail());
		}
		System.out.println("list " + list.size());
		
		// The count is a separate query from the page fetch, so both reflect the table only if no
		// rows change between the two calls.
		CalPagination p = new CalPagination(producerServicePagintion.countRows(), offset, limit, "/nha-san-xuat");
		
		model.addAttribute("nhabanhang_producers", list);

		model.addAttribute("pagination", p);
		// size is the number of rows on this page, for example at most 100 with the default limit,
		// not the total count.
		model.addAttribute("size", list.size());
		return "lte/user/producer/list-item";
	}
}
