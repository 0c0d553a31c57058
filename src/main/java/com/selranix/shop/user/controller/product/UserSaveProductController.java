/*
 * Handles the POST of the add-product form. It validates the form, copies it into a Product
 * through a JSON round trip, and attaches the category, provider and producer looked up by id,
 * plus the unit and currency when category and producer are both found. The product is then saved
 * in several passes. The first save yields an id that the uploaded media records are linked to;
 * the media update then supplies the image name, and a second save stores it together with the
 * property map. A failure to save or to link the first image re-renders the edit view with its
 * lookup lists, and a product missing either category or producer is not stored at all.
 */
package com.selranix.shop.user.controller.product;

import com.selranix.shop.admin.service.media.MediaService;
import com.selranix.shop.admin.service.page.key.PropertyService;
import com.selranix.shop.admin.service.page.value.ValueService;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.store.money.unit.Money;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.product.unit.Unit;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.repository.unit.UnitRepository;
import com.selranix.shop.user.service.category.CategoryService;
import com.selranix.shop.user.service.producer.ProducerService;
import com.selranix.shop.user.service.product.ProductService;
import com.selranix.shop.user.service.provider.ProviderService;

import constant.CustomLocale;
import constant.GenerateCode;
import constant.Tool;
import constant.WarrantyTime;

import datetime.JavaTool;

import java.util.HashMap;
import java.util.Map;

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
public class UserSaveProductController {
	
	@Autowired
	private ProductService productService;

	@Autowired
	private MediaService mediaService;

	@Autowired
	private CategoryService categoryService;

	@Autowired
	private PropertyService propertyService;

	@Autowired
	private ValueService valueService;

	@Autowired
	private ProviderService providerService;

	@Autowired
	private ProducerService producerService;

	@Autowired
	private MoneyRepository moneyRepository;
	@Autowired
	private UnitRepository unitRepository;
    
    @PostMapping("/them")
    public String saveProduct(@Valid ProductForm productForm, BindingResult bindingResult, Model model) {
        
    	System.out.println("productForm "+Tool.gson.toJson(productForm));
    	// When validation fails, the edit view needs its dropdown data again, so the warranty
    	// units, unit and currency lists and locales are put back on the model before rendering.
    	if (bindingResult.hasErrors()) {
    		model.addAttribute("WarrantyTimeUnits", WarrantyTime.arr);
			model.addAttribute("units", unitRepository.findAll());
			model.addAttribute("moneys", moneyRepository.findAll());
			System.out.println(bindingResult.getAllErrors().toString());
			model.addAttribute("locales", CustomLocale.lang);
			return "lte/user/product/edit";
		}

		// Reading the first file id only checks that at least one upload was sent; a null or empty
		// list throws and sends the user back to the add form.
		try {
			Long l = productForm.getFiles().get(0);
		} catch (Exception exc) {
			return "redirect:/hang-hoa/them";
		}
		
		
		
		
		// An expiry entered with a slash is taken as a date and stored as the long from
		// JavaTool.stringToLong; any other text becomes "-1". This runs before the JSON copy so
		// Product receives the converted value.
		String exp = productForm.getExpired(); 
		if(exp.indexOf("/") != -1) {
			long t =  JavaTool.stringToLong(exp);
			productForm.setExpired(t+"");
		}else {
			productForm.setExpired("-1");
		}
		
		
		
		
		// Serialising the form and reading it back as Product copies each field whose JSON name
		// matches a Product field; relations and derived values are set by hand below.
		String text = Tool.gson.toJson(productForm);

		Product p = Tool.gson.fromJson(text, Product.class);
		
		// A missing limit becomes 0 rather than null.
		if(productForm.getLimit() == null) {
			p.setLimitValue(0D);
		}else {
			p.setLimitValue(productForm.getLimit());
		}

		

		Category category = categoryService.findById(productForm.getCategoryId()).orElse(null);
		Provider provider = null;
		// findById(...).get() throws when no provider matches; the exception is swallowed so
		// provider stays null and the product is saved without one.
		try {
			provider = providerService.findById(productForm.getProviderId()).get();
		} catch (Exception e) {
			// the provider is optional
		}

		Producer producer = producerService.findById(productForm.getProducerId()).orElse(null);
		Money money = moneyRepository.findById(productForm.getMoneyId()).orElse(null);
		Unit unit = unitRepository.findById(productForm.getUnitId()).orElse(null);

		if (category != null) {
			p.setCategory(category);
		}

		if (provider != null) {
			p.setProvider(provider);
		}

		if (producer != null) {
			p.setProducer(producer);
		}
		
		
		p.setRequireTime(productForm.isRequireTime());
			

		// The product is only persisted when both category and producer were found; otherwise
		// nothing is saved and the request still redirects to the full list.
		if (category != null && producer != null) {
			
			
			
			p.setCreatedate(JavaTool.toDay());
			p.setUnit(unit);
			p.setMoney(money);

			// Creation and update time share one timestamp, so a new product starts with equal
			// values.
			Long currentTime = System.currentTimeMillis();
			p.setCreateTime(currentTime);
			p.setUpdateTime(currentTime);
			p.setLocale(productForm.getLocale());
			if(productForm.getExpired() != null &&  productForm.getExpired().indexOf("/") != -1)
				p.setExpired(JavaTool.stringToLong(productForm.getExpired()));

			// This first save assigns the id that the media records are linked to below; if it
			// throws, a global error is added and the form is shown again.
			try {
				p = productService.save(p);
				System.out.println("new product id "+p.getId());
			} catch (Exception exc) {
				exc.printStackTrace();
				bindingResult.reject("product.save", "Không lưu được sản phẩm");
				model.addAttribute("WarrantyTimeUnits", WarrantyTime.arr);
				model.addAttribute("units", unitRepository.findAll());
				model.addAttribute("moneys", moneyRepository.findAll());
				model.addAttribute("locales", CustomLocale.lang);
				return "lte/user/product/edit";
			}

			
			// Keys and values are paired by index, and a repeated key keeps the last value: keys
			// [color, size, color] with values [red, M, blue] give {color=blue, size=M}.
			Map<String, String> map = new HashMap<>();

			if (productForm.getKey() != null) {
				for (int i = 0; i < productForm.getKey().size(); i++) {
					String key = productForm.getKey().get(i);
					map.put(key, productForm.getValue().get(i));
				}
				p.setProperties(Tool.gson.toJson(map));
			}

			// The first uploaded file becomes the product image: updateId links that media to the
			// product and its name is copied into imageUrl. If this fails, the product row from
			// the first save already exists, but the form is shown again.
			Long id = productForm.getFiles().get(0);
			try {
				Media m = mediaService.updateId(id.longValue(), p);
				p.setImageUrl(m.getName());
			} catch (Exception exc) {

				model.addAttribute("WarrantyTimeUnits", WarrantyTime.arr);
				model.addAttribute("units", unitRepository.findAll());
				model.addAttribute("moneys", moneyRepository.findAll());
				System.out.println(bindingResult.getAllErrors().toString());
				model.addAttribute("locales", CustomLocale.lang);
				return "lte/user/product/edit";

			}
			// The second save stores the image name and the property JSON that were set after the
			// first save.
			p = productService.save(p);
			System.out.println("update product id = "+p.getId());
			// The remaining files, from index 1 on, are only linked to the product and do not
			// change imageUrl.
			for (int i = 1; i < productForm.getFiles().size(); i++) {
				id = productForm.getFiles().get(i);
				mediaService.updateId(id.longValue(), p);
			}

			// An empty code is replaced by one generated from the id, which only exists after
			// saving, so this step must come last.
			if (p.getCode().equals("")) {
				p.setCode(GenerateCode.proCode(p.getId()));
				productService.update(p);
			}

			

		}

		return "redirect:/hang-hoa/tat-ca";
    }

   
}
