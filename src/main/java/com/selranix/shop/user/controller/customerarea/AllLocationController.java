/*
 * Renders a paged list of the customer areas owned by the default user. A missing offset defaults
 * to 0 and a missing limit to 10. The offset is passed to PageRequest.of as a page index rather
 * than a row offset, so offset=2 with limit=10 shows rows 20 to 29. The same owner's count feeds
 * CalPagination. The view also receives every area, unpaged, as folders, along with the owner's
 * operations.
 */
package com.selranix.shop.user.controller.customerarea;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.operation.OperationRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import output.DoubleValue;
import output.ListValue;

import pagination.CalPagination;

@Controller
@RequestMapping(value = "/dinh-vi")
public class AllLocationController {

	@Autowired
	H2Tool h2tool;

	@Value("${default.user}")
	private String defaultUser;

	@Autowired
	CustomerAreaRepository customerAreaRepository;

	@Autowired
	OperationRepository operationRepository;
	@Autowired
	CheckKeyService checkKeyService;

	@GetMapping("/danh-sach")
	public String list(@RequestParam(required = false) Integer offset, @RequestParam(required = false) Integer limit,
			Model model) {
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 10;
		}
		List<Operation> ops = operationRepository.findByUser_Username(defaultUser);
		// For the "canhan" key type the first operation is exposed as deop; an empty list throws
		// inside the try and the attribute is simply left out.
		if (checkKeyService.getType().equals("canhan")) {
			try {
				Operation op0 = ops.get(0);
				model.addAttribute("deop", op0);
			} catch (Exception exc) {

			}
		}
		// Ordered by id descending, so page 0 holds the highest ids.
		List<CustomerArea> list = customerAreaRepository.findByOperation_User_UsernameOrderByIdDesc(
				defaultUser, PageRequest.of(offset, limit));
		System.out.println("list " + list.size());
		CalPagination p = new CalPagination(customerAreaRepository.countByOperation_User_Username(defaultUser), offset,
				limit, "/dinh-vi/danh-sach");
		model.addAttribute("nhabanhang_items", list);
		model.addAttribute("pagination", p);
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Khu vực khách hàng");
		model.addAttribute("total", new DoubleValue());
		List<CustomerArea> l = customerAreaRepository.findByOperation_User_Username(defaultUser);
		// Ensures folders is always a list, possibly empty, even if the repository returns null.
		if (l == null)
			l = new ArrayList<>();
		model.addAttribute("folders", l);

		model.addAttribute("list", list);
		model.addAttribute("listdata", new ListValue());
		// Queries the operations again instead of reusing ops, which is a second lookup of the
		// same data.
		model.addAttribute("operations", operationRepository.findByUser_Username(defaultUser));
		return "lte/user/customer/location/list-item";
	}

}
