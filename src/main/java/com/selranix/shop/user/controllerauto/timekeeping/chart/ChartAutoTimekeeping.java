/*
 * Renders the real-time timekeeping page as a server-side view. After the same license-type gate
 * as the JSON chart endpoints, it builds sixty per-minute counts for the last hour. It then counts
 * records for a day string with AutoTimekeepingService.countType, once for the "Vào ca" type and
 * once for the "Tan ca" type. These counts, the current time and salemaleService.allChildren() go
 * into the model under fixed attribute names for the template.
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
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/cham-cong-tu-dong")
public class ChartAutoTimekeeping {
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

	@GetMapping("")
	public String list(@RequestParam(required=false) String month,@RequestParam(required=false) String year,
			Model model,@RequestParam(required=false) Integer limit,
		 	   @RequestParam(required=false) Integer offset) {
		
		// When the type is "canhan", the key-update view is returned with the message, and none of
		// the counts below are computed.
		if (checkKeyService.getType().equals("canhan")) {
			model.addAttribute("message","Vui lòng mua bản quyền");
			return "lte/user/autotimekeeping/updatekey";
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
		// The window opens 3,600,000 ms before now, matching the bar-chart endpoint, so both show
		// the same sixty minutes.
		Long start=nowlong-60*60*1000;
		
		List<Long> count60 = new ArrayList<Long>();
		
		// one count per minute over the past hour
		for (int i=0;i<60;i++) {
			
			// Minute i runs from start + i·60000 to start + (i+1)·60000, and the last window ends
			// at nowlong.
			Long dtstartI=start+i*60*1000;
			Long dtendI=start+(i+1)*60*1000;
			
			String sdtstart=timeFormatEach.format(new Date(dtstartI));
			String sdtend=timeFormatEach.format(new Date(dtendI));
 			String inout="Tan ca";
 			long count=countAutoTimekeepingService.countFromTo(dtstartI, dtendI, inout);
 			count60.add(count);
		}
		
		// The template reads this as count60, with index 59 the latest minute.
		model.addAttribute("count60",count60);
 		// The day number is always today's, but month and year come from the request when given,
 		// so passing another month pairs today's day number with that month.
 		String thisday = day+"/" + month + "/" + year;
		long countstart = autoTimeKeepingService.countType(thisday, "Vào ca");
		System.out.println("countstart "+countstart);
		long countend = autoTimeKeepingService.countType(thisday, "Tan ca");
		System.out.println("countend "+countend);
		
		model.addAttribute("countstart", countstart);
		model.addAttribute("countend", countend);
		
		model.addAttribute("thisday",thisday);
		// The current time formatted as HH:mm:ss.
		model.addAttribute("now",d);
		// counttotal is whatever allChildren returns, shown beside the two type counts.
		model.addAttribute("counttotal",salemaleService.allChildren());
		
		return "lte/user/autotimekeeping/real-time";
		
	}
}
