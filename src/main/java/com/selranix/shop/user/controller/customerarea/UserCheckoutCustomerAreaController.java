/*
 * Serves the checkout view for customer areas: a paged list narrowed by at most one filter. The
 * handler picks the filter, fetches one page and its total count from the pagination service, and
 * builds a CalPagination whose link keeps the chosen filter. It then fills the model with the
 * rows, the filter values and the operations for the view's selectors.
 */
package com.selranix.shop.user.controller.customerarea;

import com.selranix.shop.admin.service.customerarea.CustomerAreaServicePagination;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import output.DoubleValue;
import output.ListValue;

import pagination.CalPagination;

@Controller
@RequestMapping("/khu-vuc-khach-hang")
public class UserCheckoutCustomerAreaController {

	
	@Autowired
	OperationService operationService;
	
	@Autowired
	CustomerAreaServicePagination customerAreaServicePagination;
	
	
	/**
	 * Every parameter is optional. Offset defaults to 0 and limit to 20 before any query, so the
	 * service never receives null paging values.
	 */
	@GetMapping(value = "/thanh-toan")
	public String list(@RequestParam(required=false) Long operation_id,
			@RequestParam(required=false) String startDate,
			@RequestParam(required=false) Integer emptyLocation,
			@RequestParam(required=false) Integer offset,
			@RequestParam(required=false) Integer limit,
			Model model) {
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 20;
		}
		List<CustomerArea> list = null;
		CalPagination p = null;
		// Filters are tried in a fixed order: operation_id, then startDate, then emptyLocation.
		// Only the first one present is used. For example, a request with operation_id=5 and a
		// startDate lists and counts by operation 5 only, and the page links carry only
		// operation_id=5.
		if(operation_id!=null) {
			System.out.println("operation_id " + operation_id);
			list = customerAreaServicePagination.findAllByOperation(operation_id, offset, limit);
			// The count uses the same filter as the page, and the base link repeats it, so moving
			// between pages keeps the selection.
			p = new CalPagination(customerAreaServicePagination.countByOperation(operation_id),offset, limit,
					"/khu-vuc-khach-hang/thanh-toan?operation_id="+ operation_id);
		}else
		{
			System.out.println("startDate " + startDate);
			if(startDate!=null) {
				// The value is trimmed before both the query and the link, so the list, the count
				// and the value echoed back to the view all use the same text.
				startDate = startDate.trim();
				list = customerAreaServicePagination.findAllByStartDate(startDate, offset, limit);
				p = new CalPagination(customerAreaServicePagination.countStartDate(startDate),offset, limit,
						"/khu-vuc-khach-hang/thanh-toan?startDate="+ startDate);
				System.out.println("startDate list.size() " + list.size());
			}
			else
			{
				System.out.println("emptyLocation " + emptyLocation);
				if(emptyLocation!=null) {
					list = customerAreaServicePagination.findEmpty(emptyLocation, offset, limit);
					p = new CalPagination(customerAreaServicePagination.countEmpty(emptyLocation),offset, limit,
								"/khu-vuc-khach-hang/thanh-toan?emptyLocation="+ emptyLocation);
						}else
				{
					// When no filter is given, the whole table is paged against countRows and the
					// bare path.
					list = customerAreaServicePagination.findAll(offset, limit);
					System.out.println("list.size " + list.size());
					p = new CalPagination(customerAreaServicePagination.countRows(),offset, limit, "/khu-vuc-khach-hang/thanh-toan");
				}
			}
		}
		
		
		// The filter values go back to the view, null when unused, so it can show which one is
		// active.
		model.addAttribute("operation_id", operation_id);
		model.addAttribute("startDate", startDate);
		model.addAttribute("emptyLocation", emptyLocation);
		model.addAttribute("nhabanhang_items", list);
		model.addAttribute("size", list.size());
		model.addAttribute("title", "Khu vực khách hàng");
		// prepayment, total and listdata are new objects created for each request for the view to
		// bind to.
		model.addAttribute("prepayment", new DoubleValue());
		model.addAttribute("total", new DoubleValue());
		if (list == null) {
			list = new ArrayList<>();
		}
		model.addAttribute("pagination", p);
		model.addAttribute("folders", list);
		model.addAttribute("listdata", new ListValue());
		model.addAttribute("operations", operationService.findAll());
		return "lte/user/customerarea/checkout";
	}
}
