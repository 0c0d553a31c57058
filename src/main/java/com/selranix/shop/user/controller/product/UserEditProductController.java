/*
 * Applies a submitted edit form to an existing product. Validation errors re-render the edit view
 * with its lookup lists. Otherwise the product is loaded, its relations are resolved, and the
 * form's fields are copied onto it. A changed purchase price is first reported to
 * MoneyReportService for each recorded purchase and sale of the product. The cached detail entry
 * and the session's product list are then cleared.
 */
package com.selranix.shop.user.controller.product;

import com.selranix.shop.admin.service.cache.CacheCleaner;
import com.selranix.shop.admin.service.media.MediaService;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.store.money.unit.Money;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.product.unit.Unit;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.repository.unit.UnitRepository;
import com.selranix.shop.user.service.buyproduct.BuyProductService;
import com.selranix.shop.user.service.category.CategoryService;
import com.selranix.shop.user.service.producer.ProducerService;
import com.selranix.shop.user.service.product.ProductService;
import com.selranix.shop.user.service.provider.ProviderService;
import com.selranix.shop.user.service.saleproduct.SaleProductService;

import constant.CustomLocale;
import constant.GenerateCode;
import constant.Tool;
import constant.WarrantyTime;

import datetime.JavaTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ProductForm;

@Controller
@RequestMapping("/hang-hoa")
public class UserEditProductController {
    
	@Autowired
	private ProductService productService;
	
	@Autowired
	private BuyProductService buyProductService;
	
	@Autowired
	private SaleProductService saleProductService;
	
	@Autowired
	private MoneyReportService moneyReportService;
	
	@Autowired
	private CategoryService categoryService;
	
	@Autowired
	private ProviderService providerService;
	
	@Autowired
	private ProducerService producerService;
	
	@Autowired
	private MediaService mediaService;
	
	@Autowired
	private MoneyRepository moneyRepository;
	
	@Autowired
	private UnitRepository unitRepository;
	
	@Autowired
	CacheCleaner cacheCleaner;
	
	@PostMapping("/sua")
	public String saveProduct(
			 @Valid ProductForm productForm, 
			 BindingResult bindingResult, 
			 Model model,
			 HttpSession httpSession
			 ) {
		
		System.out.println("productForm.getSold_price() " + productForm.getSold_price());
		if(bindingResult.hasErrors()) {
			
			model.addAttribute("WarrantyTimeUnits", WarrantyTime.arr);
			model.addAttribute("locales", CustomLocale.lang);
			System.out.println("bindingResult.hasErrors()");
			
			model.addAttribute("units", unitRepository.findAll());
			model.addAttribute("moneys", moneyRepository.findAll());
			
			return "lte/user/product/edit";
		}
		
		Product p = productService.findById(productForm.getId()).orElse(null);
		if(p == null) return "redirect:/hang-hoa/tat-ca";
		p.setPublicity(productForm.isPublicity());
		
		Category category = categoryService.findById(productForm.getCategoryId()).orElse(null);
		Producer producer = producerService.findById(productForm.getProducerId()).orElse(null);
		Provider provider = null;
		// A missing provider is expected: get throws on an empty Optional, the exception is
		// swallowed, and provider stays null, which later clears the product's provider.
		try {
			provider = providerService.findById(productForm.getProviderId()).get();
		} catch(Exception e) {
			// no provider selected
		}
		
		Money money = moneyRepository.findById(productForm.getMoneyId()).orElse(null);
		Unit unit = unitRepository.findById(productForm.getUnitId()).orElse(null);
		
		// Category and producer are replaced only when found, so an unknown id keeps the current
		// ones. The provider is always overwritten, even with null.
		if(category != null) {
			p.setCategory(category);
		}
		
		if(provider != null) {
			p.setProvider(provider);	
		} else {
			p.setProvider(null);	
		}
		
		if(producer != null) {
			p.setProducer(producer);
		}
		
		// The remaining fields, the price reporting and the save run only when both category and
		// producer were found. Otherwise only the publicity and relation changes already set on
		// the entity come before the cache clearing and redirect.
		if(category != null && producer != null) {

			p.setMoney(money);	
			p.setUnit(unit);
			p.setLocale(productForm.getLocale());
			p.setLimitValue(productForm.getLimit() == null ? 0D : productForm.getLimit());
			p.setName(productForm.getName());
			
			p.setCode(productForm.getCode());
			p.setWarranty(productForm.isWarranty());
			p.setWarrantyDUration(productForm.getWarrantyDUration());
			p.setWarrantyTimeUnit(productForm.getWarrantyTimeUnit());
			p.setDetail(productForm.getDetail());
			p.setDescription(productForm.getDescription());
			p.setSold_price2(productForm.getSold_price2());
			p.setLimit_sold_price2(productForm.getLimit_sold_price2());
			
			// purchase price changed: record the difference for existing purchases and sales
			if(productForm.getPurchase_price().doubleValue() != p.getPurchase_price()) {
				List<Buyproduct> list = buyProductService.findReport(p.getId());
				for(Buyproduct b : list) {
					
					String startDate = b.getStartdate();
					String type = "Nhập hàng";
					
					// Purchase cost is quantity times unit price, plus shipping and fee. For
					// example, 10 units with shipping 3 and fee 2 give 55 at old price 5 and 65 at
					// new price 6.
					double newval = b.getQualtity() * productForm.getPurchase_price() + b.getShipping_price() + b.getFee();
					double old = b.getQualtity() * b.getProduct().getPurchase_price() + b.getShipping_price() + b.getFee();
					System.out.println("old " + old + " / newval " + newval);
					moneyReportService.addNew(startDate, b.getStartdate(), old, newval, type, b.isReport(), b.getImportgoods().getOperation());
					b.setReport(true);
				}
				
				List<Saleproduct> list2 = saleProductService.findReport(p.getId());
				for(Saleproduct b : list2) {
					
					String startDate = b.getStartdate();
					
					// Sale profit is (sale price minus purchase price) times quantity, minus
					// shipping only for free-ship sales. For example, sale price 8, 4 units,
					// shipping 3 and free-ship give 9 at old price 5 and 5 at new price 6.
					double valueearn = 0;
					if (b.isFreeShip()) {
						valueearn = (b.getSole_price() - p.getPurchase_price()) * b.getQualtity() - b.getShipping_price();
					} else {
						valueearn = (b.getSole_price() - p.getPurchase_price()) * b.getQualtity();
					}
					
					double newvalueearn = 0;
					if (b.isFreeShip()) {
						newvalueearn = (b.getSole_price() - productForm.getPurchase_price()) * b.getQualtity() - b.getShipping_price();
					} else {
						newvalueearn = (b.getSole_price() - productForm.getPurchase_price()) * b.getQualtity();
					}
					
					moneyReportService.addNew(startDate, startDate, valueearn, newvalueearn, "Lãi từ bán hàng", b.isReport(), b.getOrder().getOperation());
				}
			}
			
			// An expiry string containing a slash is parsed to a timestamp, and a changed value
			// resets the checkedpired flag. Anything else, including null, stores -1.
			if(productForm.getExpired() != null && productForm.getExpired().indexOf("/") != -1) {
				long exp = JavaTool.stringToLong(productForm.getExpired());
				System.out.println(productForm.getExpired() + " " + exp);
				if(exp != p.getExpired()) p.setCheckedpired(false);
				p.setExpired(exp);
			} else p.setExpired(-1L);
			
			Map<String, String> map = new HashMap<>(); 
			// Properties are rebuilt from the parallel key and value lists by index, so a repeated
			// key keeps its last value. When no keys are sent, the stored properties JSON is left
			// unchanged.
			if(productForm.getKey() != null) {
				for(int i = 0; i < productForm.getKey().size(); i++) {
					String key = productForm.getKey().get(i);
					map.put(key, productForm.getValue().get(i));
				}
				p.setProperties(Tool.gson.toJson(map));
			}
			p.setPurchase_price(productForm.getPurchase_price());
			p.setSold_price(productForm.getSold_price());
			p.setRequireTime(productForm.isRequireTime());
			//update media
			try {
			// The first file id becomes the product image, and each listed media is linked to the
			// product through MediaService. A null or empty file list throws here and ends in the
			// catch below.
			Long id = productForm.getFiles().get(0);
			Media m = mediaService.updateId(id, p);
			p.setImageUrl(m.getName());
			System.out.println("update product id = " + p.getId());
			
			for(int i = 1; i < productForm.getFiles().size(); i++) {
				id = productForm.getFiles().get(i);
				m = mediaService.updateId(id, p);
			}
			
			Long currentTime = System.currentTimeMillis();
			p.setUpdateTime(currentTime);
			p = productService.save(p);
			// An empty code after saving is replaced by one generated from the newly assigned id
			// and written back with update.
			if(p.getCode().equals("")) {
				p.setCode(GenerateCode.proCode(p.getId()));
				productService.update(p);
			}
			//update code
			if(p.getCode().equals("")) {
				p.setCode(GenerateCode.proCode(p.getId()));
				productService.update(p);
			}
			
			} catch(Exception exc) {
				exc.printStackTrace();
				bindingResult.reject("product.save", "Không lưu được sản phẩm");
				model.addAttribute("properties", map);
				model.addAttribute("WarrantyTimeUnits", WarrantyTime.arr);

				model.addAttribute("units", unitRepository.findAll());
				model.addAttribute("moneys", moneyRepository.findAll());
				
				System.out.println(bindingResult.getAllErrors().toString());
					model.addAttribute("locales", CustomLocale.lang);

				return "lte/user/product/edit";
			}
		}
		// This runs on every path that reaches it, including when category or producer was not
		// found.
		cacheCleaner.delete("onlinestore-product-detail", p.getId());
		httpSession.removeAttribute("products");
		
		return "redirect:/hang-hoa/tat-ca";
	}
	

}
