/*
 * Deletes products through DeleteProductService by one id, by a list of ids, or all at once, and
 * each handler then redirects back to the product list.
 */
package com.selranix.shop.user.controller.product;

import com.selranix.shop.user.service.product.DeleteProductService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/hang-hoa")
public class UserDeleteProductController {
    
	@Autowired
	private DeleteProductService deleteProductService;

	
	@GetMapping("/xoa")
	public String deleteId(@RequestParam long id) {
		deleteProductService.deleteId(id);
		return "redirect:/hang-hoa/tat-ca";
	}
	
	@GetMapping("/xoa-nhieu")
	public String deleteIds(@RequestParam List<Long> ids) {
		for (Long id : ids) {
			deleteProductService.deleteId(id);
		}
		return "redirect:/hang-hoa/tat-ca";
	}
	
	@GetMapping("/xoa-het")
	public String deleteAll() {
		System.out.println("/xoa-het");
		deleteProductService.deleteAll();
		return "redirect:/hang-hoa/tat-ca";
	}
	
}
