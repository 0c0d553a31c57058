/*
 * Serves a JSON list of sixty per-minute counts covering the hour before the request, for a bar
 * chart. A license-type check through CheckKeyService runs first, and when it reports "canhan" the
 * caller gets an empty list. Otherwise each count comes from
 * CountAutoTimekeepingService.countFromTo over a one-minute millisecond window, always with the
 * "Tan ca" type string.
 */
package com.selranix.shop.user.controllerauto.timekeeping.chart;

import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingService;
import com.selranix.shop.admin.service.autotimekeeping.CountAutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.component.DatatimeTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/cham-cong-tu-dong")
public class BarChartAutoTimekeepingRestController {
	@Autowired
	private CheckKeyService checkKeyService;
	@Autowired
	private DatatimeTool datattimeTool;
	@Autowired
	SalemanService salemaleService; 
	@Autowired
	private CountAutoTimekeepingService countAutoTimekeepingService;
	@Autowired
	private AutoTimekeepingService autoTimeKeepingService;

	@GetMapping("/thoi-gian-thuc")
	public List<Long> list(@RequestParam(required=false) String month,@RequestParam(required=false) String year,
			Model model,@RequestParam(required=false) Integer limit,
		 	   @RequestParam(required=false) Integer offset) {
		
		// Only this exact type string short-circuits; the body is then an empty list rather than
		// sixty zeros, so a client cannot tell a gated request from one with no data in the window
		// by length alone.
		if (checkKeyService.getType().equals("canhan")) {
			model.addAttribute("message","Vui lòng mua bản quyền");
			return new ArrayList<Long>();
		}
		model.addAttribute("chamcong",true);
		if (offset==null)
				offset=0;
		if (limit==null)
				limit=100;
		
		if (month==null)
			month=datattimeTool.getMonth();
		if (year==null)
			year=datattimeTool.getYear();
		String day=datattimeTool.getDay();
		
	    Long nowlong=System.currentTimeMillis();
		
		
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat timeFormatEach = new SimpleDateFormat("HH:mm:ss dd/MM/YYYY");
		String d=timeFormat.format(new Date(nowlong));
		// The hour starts 60 × 60 × 1000 = 3,600,000 ms before the current instant.
		Long start=nowlong-60*60*1000;
		
		List<Long> count60 = new ArrayList<Long>();
		
		// one count per minute over the past hour
		for (int i=0;i<60;i++) {
			
			// Minute i spans start + i·60000 to start + (i+1)·60000, so i = 0 begins at start and
			// i = 59 ends exactly at nowlong; adjacent windows share a boundary value, and the int
			// products stay far below overflow.
			Long dtstartI=start+i*60*1000;
			Long dtendI=start+(i+1)*60*1000;
			
			String sdtstart=timeFormatEach.format(new Date(dtstartI));
			String sdtend=timeFormatEach.format(new Date(dtendI));
 			String inout="Tan ca";
 			// List index equals the minute offset from start, so element 59 is the most recent
 			// minute.
 			long count=countAutoTimekeepingService.countFromTo(dtstartI, dtendI, inout);
 			count60.add(count);
		}
		 
		return count60;
		
	}
}
