/*
 * Imports products from an uploaded spreadsheet. The upload's stream is wrapped in
 * ExcellStreamData, and ParseProduct turns it into a list of Product entities. ProductService then
 * saves the whole list in one call, and the browser is redirected to the product list.
 */
package com.selranix.shop.user.controller.product;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.repository.unit.UnitRepository;
import com.selranix.shop.user.service.product.ProductService;

import excell.customer.ParseProduct;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;

import library.excell.ExcellStreamData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/hang-hoa")
public class UserAddExcellProductController {
    
	@Autowired
	private MoneyRepository moneyRepository;
	
	@Autowired
	private UnitRepository unitRepository;
	
	@Autowired
	ProductService productService;
	
	@PostMapping(value = "/excell", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
	public String addProductForm(@RequestParam MultipartFile excellfile) {
		System.out.println(excellfile.getOriginalFilename());
		// The try-with-resources closes the upload stream whether parsing and saving finish or
		// fail. An IOException while reading is rethrown unchecked, so the request fails instead
		// of redirecting as if the import had worked.
		try (InputStream ins = excellfile.getInputStream()) {
			ExcellStreamData e = null;
			e = new ExcellStreamData(ins);

			List<Product> l = ParseProduct.getList(e);
			
			System.out.println("l " + l.size());
			productService.save(l);
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new UncheckedIOException(e1);
		}		
		return "redirect:/hang-hoa/tat-ca";
	}
	
}
