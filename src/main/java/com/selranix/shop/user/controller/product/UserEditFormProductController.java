/*
 * Fills the edit form for an existing product. The product is loaded through ProductService and
 * its fields are copied into the ProductForm. The view also gets unit and money lists,
 * warranty-unit and locale constants, formatted sale prices, the decoded properties map and the
 * product's media. If no product is found, the browser goes back to the product list.
 */
package com.selranix.shop.user.controller.product;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.repository.unit.UnitRepository;
import com.selranix.shop.user.service.product.ProductService;

import constant.CustomLocale;
import constant.Tool;
import constant.WarrantyTime;

import datetime.JavaTool;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.ProductForm;

@Controller
@RequestMapping("/hang-hoa")
public class UserEditFormProductController {
    
	@Autowired
	private ProductService productService;
	
	@Autowired
	private MoneyRepository moneyRepository;
	
	@Autowired
	private UnitRepository unitRepository;
	
	@GetMapping("/sua")
	public String addProductForm(ProductForm productForm,  @RequestParam long id, Model model) {
		// The lookup uses the id that Spring already bound into the form from the request
		// parameters. The id parameter is then copied onto the form for the view.
		Optional<Product> optional = productService.findById(productForm.getId());
		if(optional.isEmpty()) return "redirect:/hang-hoa/tat-ca";
		
		Product p = optional.get();
		model.addAttribute("WarrantyTimeUnits", WarrantyTime.arr);
		
		model.addAttribute("locales", CustomLocale.lang);
		
		productForm.setId(id);
		productForm.setPublicity(p.isPublicity());
		productForm.setCode(p.getCode());
		productForm.setWarranty(p.isWarranty());
		productForm.setWarrantyDUration(p.getWarrantyDUration());
		productForm.setWarrantyTimeUnit(p.getWarrantyTimeUnit());
		productForm.setLocale(p.getLocale());
		// A null requireTime on the entity becomes false, so the form's boolean flag always has a
		// value.
		if(p.getRequireTime() == null) productForm.setRequireTime(false);
		else productForm.setRequireTime(p.getRequireTime());
		System.out.println("p.getLocale() " + p.getLocale());
		// Any exception while reading the unit or money id, such as a missing relation, falls back
		// to id 0 so the form still renders.
		try {productForm.setUnitId(p.getUnit().getId());} catch(Exception exc) { productForm.setUnitId(0);}
		try {productForm.setMoneyId(p.getMoney().getId());} catch(Exception exc) { productForm.setMoneyId(0);}
		productForm.setName(p.getName());
		
		// Only a positive expiry timestamp is turned into a date string. Zero or negative values
		// leave the form's expired field unset.
		if(p.getExpired() > 0) {
			productForm.setExpired(JavaTool.longToString(p.getExpired()));
		}
		
		productForm.setPurchase_price(p.getPurchase_price());
		productForm.setDetail(p.getDetail());
		productForm.setSold_price(p.getSold_price());
		try {	productForm.setCategoryId(p.getCategory().getId());} catch(Exception exc) {productForm.setCategoryId(0L);}
		try {	productForm.setProducerId(p.getProducer().getId());} catch(Exception exc) {productForm.setProducerId(0L);}
		// Category and producer fall back through try/catch, while provider uses an explicit null
		// check. All three end at 0 when the relation is absent.
		if(p.getProvider() != null) productForm.setProviderId(p.getProvider().getId());
		else productForm.setProviderId(0L);
		
		productForm.setDescription(p.getDescription());
		productForm.setSold_price2(p.getSold_price2());
		productForm.setLimit(p.getLimitValue());
		productForm.setLimit_sold_price2(p.getLimit_sold_price2());
		
		// Both sale prices are also passed as display strings made by JavaTool.changeNumber,
		// separate from the numeric form fields.
		String sole_price = JavaTool.changeNumber(p.getSold_price());
		String sole_price2 = JavaTool.changeNumber(p.getSold_price2());
		
		model.addAttribute("units", unitRepository.findAll());
		model.addAttribute("moneys", moneyRepository.findAll());
		
		model.addAttribute("sole_price", sole_price);
		model.addAttribute("sole_price2", sole_price2);
		
		Type mapType = new TypeToken<Map<String, String>>(){}.getType();
		// The properties column holds a JSON object of string keys and values. Gson decodes it
		// into a Map so the view can show key/value rows.
		Map<String, String> map = Tool.gson.fromJson(p.getProperties(), mapType);
		model.addAttribute("properties", map);
		
		Set<Media> medias = p.getMedias();
		System.out.println("medias " + medias.size());
		for(Media media : medias) {
			System.out.println("media.name " + media.getName());
		}
		model.addAttribute("medias", p.getMedias());
		System.out.println(Tool.gson.toJson(productForm));
		return "lte/user/product/edit";
	}
	
	
}
