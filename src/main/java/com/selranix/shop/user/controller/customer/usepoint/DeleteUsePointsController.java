/*
 * Deletes point-usage records through DeleteUsePointsService. It can remove one record, a chosen
 * set, all records, or all records that match a search. Every handler first runs the same
 * check-key guard. After the delete, each handler sends the browser back to the page it came from.
 * That target comes from localReferer, which reduces the Referer header to a path and query inside
 * this application, or falls back to the customer list.
 */
package com.selranix.shop.user.controller.customer.usepoint;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.user.service.customer.usepoints.DeleteUsePointsService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/khach-hang/dung-diem")
public class DeleteUsePointsController {
	@Autowired
	CheckKeyService checkKeyService;
	@Autowired
	DeleteUsePointsService deleteUsePointsService;
	/**
	 * The customer id comes from the path and the record id from the query, and both are passed to
	 * deleteId.
	 */
	@GetMapping("/xoa/{customerid}")
	public String delete(@PathVariable long customerid,@RequestParam long id,HttpServletRequest request) {
		if (checkKeyService.getType().equals("canhan")) {
			return "redirect:/khach-hang";
		}
		deleteUsePointsService.deleteId(customerid,id);
		// After the delete, each request header name is printed together with the object that
		// getHeaders returns for it.
		Enumeration<String> itor = request.getHeaderNames();
		while(itor.hasMoreElements()) {
			String s =  itor.nextElement();
			System.out.println(s+" : "+request.getHeaders(s));
		}
		return "redirect:" + localReferer(request);
	}
	/**
	 * The ids parameter binds to a List of Long. Spring accepts it as repeated parameters or as
	 * one comma-separated value, such as ids=3,7,9.
	 */
	@GetMapping("/xoa-nhieu/{customerid}")
	public String deleteMutitple(@PathVariable long customerid,@RequestParam List<Long> ids,HttpServletRequest request) {
		if (checkKeyService.getType().equals("canhan")) {
			return "redirect:/khach-hang";
		}
		deleteUsePointsService.deleteIds(customerid,ids);
		
		return "redirect:" + localReferer(request);
	}
	
	/**
	 * Only the id query parameter is passed to deleteAll, with no path variable.
	 */
	@GetMapping("/xoa-het")
	public String deleteAll(@RequestParam long id,HttpServletRequest request) {
		if (checkKeyService.getType().equals("canhan")) {
			return "redirect:/khach-hang";
		}
		deleteUsePointsService.deleteAll(id);
		
		return "redirect:" + localReferer(request);
	}
	@GetMapping("/xoa-het/tim-kiem/{customerid}")
	public String deleteAllSearch(@PathVariable long customerid,@RequestParam String keyword,HttpServletRequest request) {
		if (checkKeyService.getType().equals("canhan")) {
			return "redirect:/khach-hang";
		}
		
		// The keyword is passed to the service exactly as received, without the trimming that the
		// search page applies.
		deleteUsePointsService.deleteSearh(customerid, keyword);
		
		
		return "redirect:" + localReferer(request);
	}

	private static String localReferer(HttpServletRequest request) {
		String referer = request.getHeader("Referer");
		if (referer == null) {
			return "/khach-hang";
		}
		try {
			URI uri = new URI(referer);
			// The raw path is null for opaque URIs such as "mailto:x", and that case falls back to
			// the customer list.
			String path = uri.getRawPath();
			if (path == null) {
				return "/khach-hang";
			}
			String contextPath = request.getContextPath();
			// The context path is stripped because Spring's "redirect:" prefix adds it back to
			// paths that start with "/". Keeping it would double it, giving "/app/app/...".
			if (contextPath != null && !contextPath.isEmpty() && path.startsWith(contextPath)) {
				path = path.substring(contextPath.length());
			}
			if (path.isEmpty()) {
				path = "/";
			}
			// A path that does not start with "/" is rejected. So is one that starts with "//",
			// because a browser reads that as a protocol-relative URL naming another host.
			if (!path.startsWith("/") || path.startsWith("//")) {
				return "/khach-hang";
			}
			String query = uri.getRawQuery();
			return query == null ? path : path + "?" + query;
		} catch (URISyntaxException e) {
			return "/khach-hang";
		}
	}
}
