/*
 * Guards a full money-report reset behind a two-step confirmation held in the HTTP session. A
 * first GET from a ROLE_USER session stores a marker and a timestamp, then shows the confirmation
 * view with that timestamp. A second GET that sends the same timestamp as time deletes all reports
 * and starts the report reset. Every other path clears both session attributes and redirects to
 * the report page.
 */
package com.selranix.shop.user.controller.money;

import com.selranix.shop.admin.service.moneyreport.DeleteMoneyReportService;
import com.selranix.shop.admin.service.moneyreport.ResetMoneyReport;
import com.selranix.shop.service.impl.MySessionInfo;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/tien-bac")
public class ResetMoney {

	@Autowired
	ResetMoneyReport resetMoneyReport ;
	@Autowired
	DeleteMoneyReportService deleteMoneyReportService;
	
	@Autowired
	MySessionInfo mySessionInfo;
	
	@GetMapping("/reset")
	public String  startReset(HttpSession httpSession, Model model , @RequestParam(required=false) Long time) {
	    
		String role = mySessionInfo.getRole() ;
		System.out.println("role "+role);
		if("ROLE_USER".equals(role)) {
			
			// A null marker means no confirmation is pending, so this request is step one.
			String ss = (String) httpSession.getAttribute("resetReport");
			if(ss==null) {
				httpSession.setAttribute("resetReport","reset");
				long d = System.currentTimeMillis();
				httpSession.setAttribute("reporttime",d);
				model.addAttribute("time",d);
				return "lte/user/Money/areus";
			}else {
				if(time!=null) {
					long t = (long) httpSession.getAttribute("reporttime");
					// The sent value must equal the stored one exactly. For example, stored 5000
					// with time=5000 resets, while time=4999 or a missing time does nothing.
					if(t==time) {
						// Deletion runs before start is called, so the reset begins after all
						// existing reports are removed.
						deleteMoneyReportService.deleteAll();
						resetMoneyReport.start();
					}
				}
			}
		}
		// Reached after any second step, matched or not, and for every other role, so the next
		// request starts again at step one.
		httpSession.removeAttribute("resetReport");
		httpSession.removeAttribute("reporttime");
		return "redirect:/tien-bac/bao-cao";
	}
	
}
