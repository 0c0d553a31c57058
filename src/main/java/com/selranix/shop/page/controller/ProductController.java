/*
 * Shows one public product's detail page, or the 404 view when the id is missing or no public
 * product has it. Alongside the product it loads up to three lists of at most four public products
 * each: best-selling, newest, and newest in the same category. All three share one first-page
 * request of size 4.
 */
package com.selranix.shop.page.controller;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.FrontendProductRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/san-pham")
public class ProductController  {
 
	
@Autowired FrontendProductRepository frontendProductRepository;
	@GetMapping("/chi-tiet")
	public String detail(@RequestParam(required = false) Long id, Model model)
	{
		if(id==null) return "electronic/error/404";
        Optional<Product> op = frontendProductRepository.findByIdAndPublicity(id,true);
        if(op.isPresent()) {
        	 Product p = op.get();
        	 model.addAttribute("product", p);
        	 PageRequest r = PageRequest.of(0, 4);
        	 
        	 List<Product> banchay = frontendProductRepository.findByPublicityOrderBySaleDesc(true, r);
        	 List<Product> moinhat = frontendProductRepository.findByPublicityOrderByIdDesc(true, r);
        	 // Without a category no same-category list is added to the model, so the view gets no
        	 // cungtheloais attribute.
        	 if(p.getCategory()!=null) {
        		   List<Product> cungtheloai = frontendProductRepository.findByPublicityAndCategory_IdOrderByIdDesc(true, p.getCategory().getId(), r);
        		   // leave the current product out of the same-category list
        		   for(Product item:cungtheloai) {
        			   // Only the first matching entry is removed, and the break stops iteration
        			   // right after the list changes, so this list can end with three items.
        			   if(item.getId()==id) {
            			   cungtheloai.remove(item);
            			   break;
            		   }
        		   }
         		  model.addAttribute("cungtheloais", cungtheloai);
        	   } 
        	
        	 model.addAttribute("banchays", banchay);
        	 model.addAttribute("moinhats", moinhat);
        	
        	 return "electronic/page/single-product";
        	}
        else {
        	return "electronic/error/404";
        }
	}
}
