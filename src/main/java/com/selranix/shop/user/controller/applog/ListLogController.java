/*
 * Shows one page of activity-log entries. Offset defaults to 0 and limit to 100. The slice and the
 * total row count both come from AppLogServicePagination and are combined in CalPagination, whose
 * links use the "/nhat-ki-hoat-dong" base path. The entries, their count, a title and a timestamp
 * formatter go to the list view.
 */
package com.selranix.shop.user.controller.applog;

import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.domain.app.app.AppLog;

import java.time.format.DateTimeFormatter;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
@RequestMapping("/nhat-ki-hoat-dong")
public class ListLogController {

	@Autowired
	AppLogServicePagination appLogServicePagination;
	
	@GetMapping("")
	private String list(Model model,
			@RequestParam(required = false) Integer limit,
			@RequestParam(required = false) Integer offset
			) {
		if(offset==null) {
			offset=0;
		}	
		if(limit==null) {
			limit=100;
		}
		// The view formats times through this formatter as day-month-year then hour:minute, all
		// zero-padded.
		model.addAttribute("df",DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"));
		List<AppLog> outputs=appLogServicePagination.findAll(offset,limit);
		// CalPagination gets the total row count together with the same offset and limit as the
		// query, so its page links line up with the slice shown.
		CalPagination p= new CalPagination(
				appLogServicePagination.countRows(), offset, limit,
				"/nhat-ki-hoat-dong");	
		System.out.println("list "+outputs.size());
		// The view reads the entries under "nhabanhang_items", the same key the bill list uses.
		model.addAttribute("nhabanhang_items",outputs);
		model.addAttribute("title","Nhật kí hoạt động");
		model.addAttribute("size",outputs.size());
		model.addAttribute("pagination",p);
		return "lte/user/log/list-item";
	}
	
}
