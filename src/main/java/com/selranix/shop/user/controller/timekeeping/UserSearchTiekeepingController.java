/*
 * Searches one employee's timekeeping records by keyword at /cham-cong/nhan-vien/tim-kiem and
 * renders them with pagination in the employee item view. After the getType() check and the paging
 * defaults, an empty keyword redirects to the employee's detail page. An unknown employee
 * redirects to /nhan-vien. Otherwise search and count run with the same trimmed keyword, employee
 * id and request Locale.
 */
package com.selranix.shop.user.controller.timekeeping;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.timekeeping.SearchTimekeepingService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.app.employee.Timekeeping;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/cham-cong")
public class UserSearchTiekeepingController extends UserControllerCommon{

	@Autowired
	SearchTimekeepingService searchTimekeepingService;
	
	@Autowired
	EmployeeService employeeService;
	

	@Autowired
	private CheckKeyService checkKeyService;
	
	
	@GetMapping("/nhan-vien/tim-kiem")
	private String list( @RequestParam Long id ,
			@RequestParam String keyword ,
			Model model,
			@RequestParam(required = false) Integer limit,
			@RequestParam(required = false) Integer offset,Locale locale) {
		
		if(checkKeyService.getType().equals("canhan")) return "redirect:/nhan-vien";
		if (offset == null)
			offset = 0;
		if (limit == null)
			limit = 100;
		// The empty check runs before trimming, so a keyword of only spaces skips this redirect
		// and is searched as an empty string once trimmed below.
		if(keyword==null)keyword="";
		if(keyword.equals("")) {
			if(id==null) return "redirect:/nhan-vien";
			return "redirect:/nhan-vien/chi-tiet?id="+id;
		}
		Optional<Employee> optional = employeeService.findById(id);
		if (optional.isPresent()) {
			keyword=keyword.trim();
			model.addAttribute("employee", optional.get());
			
			model.addAttribute("title", "Tìm kiếm chấm công");
			
			model.addAttribute("limit", limit);
			model.addAttribute("offset", offset);
			// The request Locale goes to both search and count, so the list and the total are
			// computed under the same locale.
			List<Timekeeping> list = searchTimekeepingService.search(keyword,id, offset, limit,locale);
			// The pagination base URL repeats the keyword, URL-encoded as UTF-8, and the employee
			// id, so following a page link re-runs this search for the same employee.
			CalPagination p = new CalPagination(searchTimekeepingService.count(keyword, id, locale), offset, limit, "/cham-cong/nhan-vien/tim-kiem?keyword="+URLEncoder.encode(keyword, StandardCharsets.UTF_8)+"&id="+id);

			System.out.println("list size " + list.size());
			model.addAttribute("items", list);
			model.addAttribute("pagination", p);

			model.addAttribute("keyword", keyword);
			model.addAttribute("size", list.size());
			return "lte/user/employee/item";
		}
		return "redirect:/nhan-vien";
	}
	
}
