/*
 * Renders one product category as a grid fragment for the default seller. The handler loads that
 * category's products and copies them into an array. It builds parallel arrays of unit and
 * currency display names. It adds two-column layout numbers so the template can draw the full rows
 * and one leftover cell. The image size placed in the model depends on whether the request comes
 * from a mobile device.
 */
package com.selranix.shop.user.controller.quickorder;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.user.controller.component.DefaultUser;
import com.selranix.shop.user.service.product.CustomerProductServicePagination;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class CustomerCategoryProductController {
	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	@Autowired
	OperationService operationService;
  
	@Autowired
	CustomerProductServicePagination customerProductServicePagination;

	@Autowired
	OperationRepository operationRepository;
	@Autowired
	ProductRepository productRepository;

    @Autowired
    private DefaultUser defaultUser;
	   
	@GetMapping("/hang-hoa-cua-nhom")
	public String menu(Model model, @RequestParam Long id, HttpSession httpSession, HttpServletRequest request) {
		
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		// The query takes the default user's name, a true flag, the requested category id and the
		// current time in milliseconds.
		List<Product> listp = productRepository.getProductOfCategory(defaultUser.getUsername(), true, id, System.currentTimeMillis());
		
		// With segment 2, a size of 7 gives row 3 full rows and du 1 leftover product. A size of 0
		// gives empty arrays and zero for both.
		int size = listp.size();
		int segment = 2;
		int du = size % segment;
		int row = size / segment;
		Product[] arr = new Product[size];
		String[] units = new String[size];
		String[] moneys = new String[size];
		for (int i = 0; i < size; i++) {
			arr[i] = listp.get(i);	 
		}
		
		// units and moneys share indexes with arr, so entry i of each array describes the same
		// product.
		for (int i = 0; i < size; i++) {
			units[i] = arr[i].getUnit().getDisplayName();
			System.out.println(units[i]);
			moneys[i] = arr[i].getMoney().getDisplayName();
		}	 		
		
		ShippingUnit su = shippingUnitRepository.findByName("Không vận chuyển"); 
		List<ShippingUnit> l = new ArrayList<>();
		l.add(su);
		model.addAttribute("items", arr); 
		model.addAttribute("segment", segment);
		model.addAttribute("du", du);
		model.addAttribute("row", row);
		model.addAttribute("size", size);
		model.addAttribute("units", units);
		model.addAttribute("moneys", moneys);
		if (mobile) {
			model.addAttribute("image", "width:100px; height:100px");
		} else {
			model.addAttribute("image", "width:160px; height:160px");

		}
		
		model.addAttribute("mobile", mobile);
			
		return "lte/fragments/form/listpublicproduct/category-menu";		
	}
	
}
