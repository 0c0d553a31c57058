/*
 * Lists auto timekeeping entries for one month/year, one page at a time, at
 * /nhan-vien-tu-cham-cong. Missing parameters default to offset 0, limit 31, and the current month
 * and year from DatatimeTool. The same month/year key feeds both the page query and the total
 * count used by CalPagination. The handler also builds the month choices for the current year,
 * from the first month up to the current one.
 */
package com.selranix.shop.user.controllerauto.timekeeping;

import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.user.controller.common.UserControllerCommon;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/nhan-vien-tu-cham-cong")
public class UserListAutoTimekeepingController extends UserControllerCommon {

	@Autowired
	private CheckKeyService checkKeyService;
	
	@Autowired
	UserRepository userRepository;

	@Autowired
	AutoTimeKeepingRepository autoTimeKeepingRepository;
	
	@Autowired
	private DatatimeTool datattimeTool;
	
	@Autowired
	private AutoTimekeepingService autoTimekeepingService;


	@GetMapping("")
	public String list(@RequestParam(required = false)String month,
			@RequestParam(required = false)String year,Model model,
						@RequestParam(required = false)Integer limit,
						@RequestParam(required = false)Integer offset) {	
		if (checkKeyService.getType().equals("canhan")) {
			model.addAttribute("message", "Vui lòng mua bản quyền");
			return "lte/user/autotimekeeping/updatekey";
		}

		

		model.addAttribute("chamcong", true);
		
		// Defaults: start at the first row, with 31 rows per page.
		if(offset==null) {
			offset = 0;
		}
		if(limit == null) {
			limit = 31;
		}
		
		String thismonth = datattimeTool.getMonth();
		String thisyear = datattimeTool.getYear();
		// Builds labels from month 1 up to the current month, padding single digits. For example,
		// current month "3" with year Y gives 01/Y, 02/Y, 03/Y. A non-numeric month string makes
		// Integer.valueOf throw NumberFormatException.
		List<String> monthyears = new ArrayList<>();
		for(int i =1;i<=Integer.valueOf(thismonth);i++) {
			if(i<10) {
				monthyears.add("0"+i+"/"+thisyear);
			}else {
				monthyears.add(i+"/"+thisyear);
			}
		}
		// A month that is sent is used as is, so "3" and "03" build different keys ("3/Y" and
		// "03/Y"). Only the default comes from DatatimeTool.
		if(month==null) {
			month = thismonth;
		}
		
		if(year==null) {
			year = datattimeTool.getYear();
		}
		
		// The key is month + "/" + year, and the same string is passed to employeeCount and put in
		// the model as monthyear.
		List<AutoTimekeeping> list = autoTimekeepingService.employeeList(month+"/"+year,offset,limit);

		

		// Total rows come from employeeCount with the same key as the list query. The base link
		// repeats the current month, year, offset and limit.
		CalPagination p = new CalPagination(autoTimekeepingService.employeeCount(month+"/"+year),offset,limit,"/nhan-vien-tu-cham-cong?month="+month+"&year="+year+"&offset="+offset+"&limit="+limit);
		
		model.addAttribute("pagination", p);
		
		
		// size is the number of rows on this page, not the total count.
		model.addAttribute("size", list.size());
		model.addAttribute("nhabanhang_items", list);
		
		model.addAttribute("month", month);
		model.addAttribute("year", year);
		model.addAttribute("monthyear", month+"/"+year);
		model.addAttribute("monthyears", monthyears);
		

		return "lte/user/autotimekeeping/list-item";
	}	
}
