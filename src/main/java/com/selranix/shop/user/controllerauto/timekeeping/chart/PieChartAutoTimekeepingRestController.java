/*
 * Returns a JSON map of three counts for a pie chart. These are the records for a day string of
 * the "Vào ca" type and of the "Tan ca" type, plus the allChildren() total under "Tổng số". When
 * the license type is "canhan", the map is empty. The day string is built as on the real-time
 * page, from today's day number and the requested or current month and year.
 */
package com.selranix.shop.user.controllerauto.timekeeping.chart;

import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingService;
import com.selranix.shop.admin.service.autotimekeeping.CountAutoTimekeepingService;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.component.DatatimeTool;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/cham-cong-tu-dong")
public class PieChartAutoTimekeepingRestController {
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


	@GetMapping("/so-nhan-vien")
	public Map<String, Long> data(@RequestParam(required=false) String month,@RequestParam(required=false) String year ) {
		// Gated requests get a map with no keys, so a client must handle missing entries rather
		// than zero values.
		if (checkKeyService.getType().equals("canhan")) {
			Map<String, Long> map = new HashMap<String, Long>();
			return map;
		}
		if (month==null)
			month=datattimeTool.getMonth();
		if (year==null)
			year=datattimeTool.getYear();
		String day=datattimeTool.getDay();
		
		 Long nowlong=System.currentTimeMillis();
			
		Map<String, Long> map = new HashMap<String, Long>();
		// countType receives a day/month/year string; its format follows whatever datattimeTool
		// returns and whatever the request passes.
		String thisday = day+"/" + month + "/" + year;
		long countstart = autoTimeKeepingService.countType(thisday, "Vào ca");
		System.out.println("countstart "+countstart);
		long countend = autoTimeKeepingService.countType(thisday, "Tan ca");
		System.out.println("countend "+countend);
		
		// The map keys are the same type strings passed to countType, so a client can read each
		// count by its type.
		map.put("Vào ca", countstart);
		map.put("Tan ca", countend);
		// allChildren's result is cast so all three values share the map's Long type.
		map.put("Tổng số",(long) salemaleService.allChildren());
		
		return map;
	}
}
