/*
 * Streams one month's timekeeping records to the client as a spreadsheet download. After the
 * license-type gate, it builds a day string for each day of the requested month. It then asks
 * AutoTimekeepingServicePagination for each user's records for that month and turns them into rows
 * against those days. CreateTimeKeepingExcel builds the workbook from the rows and a
 * comma-separated header of day numbers, and the workbook is written straight to the servlet
 * response, so no view is returned.
 */
package com.selranix.shop.user.controllerauto.timekeeping.download;

import com.selranix.shop.admin.service.autotimekeeping.AutoTimekeepingServicePagination;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.store.salesman.User;

import excell.timekeeping.CreateTimeKeepingExcel;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/cham-cong-tu-dong")
public class DownloadListAutoTimekeeping {
	@Autowired
	MessageSource messageSource;
	@Autowired
	private CheckKeyService checkKeyService;
	@Autowired
	private DatatimeTool datattimeTool;
	@Autowired
	SalemanService salemaleService; 
	@Autowired
	private AutoTimekeepingServicePagination autoTimekeepingServicePagination;

	
	@GetMapping("/excel")
	public void list(@RequestParam(required=false) String month,@RequestParam(required=false) String year,
 			HttpServletResponse response,Locale locale, Model model) {
		
		// On the gated path the method returns before anything is written, so the response has no
		// body.
		if (checkKeyService.getType().equals("canhan")) {
			model.addAttribute("message","Vui lòng mua bản quyền");
			return;
		}
 		
		String thismonth=datattimeTool.getMonth();
		String thisyear=datattimeTool.getYear();
		List<String> monthyears = new ArrayList<String>();
		
		for (int i=1; i<=Integer.valueOf(thismonth);i++) {
			if (i<10)
				monthyears.add("0"+i+"/"+thisyear);
			else
				monthyears.add(i+"/"+thisyear);
		}

		if (month==null)
			month=thismonth;
		if (year==null)
			year=datattimeTool.getYear();

		
		List<String> dates = new ArrayList<String>();
		
		// Integer.valueOf throws NumberFormatException on a non-numeric month or year, and
		// YearMonth.of throws for a month outside 1–12, so bad input fails before any records are
		// read; lengthOfMonth follows leap years, giving 29 or 28 for month 2.
		YearMonth yearMonthObject = YearMonth.of(Integer.valueOf(year), Integer.valueOf(month));
		int daysInMonth = yearMonthObject.lengthOfMonth();  
			
		// Only the day is zero-padded; month and year are appended as passed, so these strings
		// match record dates only when the caller uses the same month format as the stored data.
		for (int i=1; i<=daysInMonth; i++)
				if (i<10)
					dates.add("0"+i+"/"+month+"/"+year);
				else
					dates.add(i+"/"+month+"/"+year);

		// Records are grouped per user for the month/year key built the same way as the day
		// strings.
		Map<User, List<AutoTimekeeping>> map = autoTimekeepingServicePagination.listAll(
				month + "/" + year);
		
		// day numbers only, used as the sheet's column headers
		String s = String.join(",", dates);
		// Stripping the "/month/year" suffix from the joined list leaves "01,02,…,31" for a 31-day
		// month; month and year are used as a regex here, which is harmless for plain digits.
		s=s.replaceAll("/"+month+"/"+year, "");
		System.out.println(s);
		
		// The order of dates sets the column order, so each row lines up with the day-number
		// header in s.
		List<String>rows = autoTimekeepingServicePagination.torows(map,dates);
		
		Workbook wb = CreateTimeKeepingExcel.createStream(month+"/"+year,rows,s,messageSource,locale);

		// The filename follows the request, so month 3 of year Y downloads as "3-Y.xls".
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment; filename=" + month+"-"+year+".xls");

		// The workbook is closed whether or not the write succeeds.
		try {
			// A failed write is only printed to stderr; the client then receives a truncated or
			// empty file with no error status.
			ServletOutputStream outputStream = response.getOutputStream();
			wb.write(outputStream);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				wb.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	
}
