/*
 * Creates an import-goods batch from a posted form whose data field holds a JSON array of line
 * items. It first checks the role, the form validation, the operation and each item's product
 * limit. It then saves the batch, links the chosen employees, and saves one Buyproduct per item
 * whose product exists. Items marked finished add their quantity to the product's bought stock and
 * book a cost entry in the money report. If every item is finished, the batch itself is marked
 * finished before redirecting to its detail page.
 */
package com.selranix.shop.user.controller.importgoods;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.buyproduct.BuyProductService;
import com.selranix.shop.user.service.importgoods.ImportGoodsService;
import com.selranix.shop.user.service.product.ProductService;
import com.selranix.shop.user.service.provider.ProviderService;

import constant.ImportGoodsConstant;
import constant.RoleConstant;
import constant.Tool;

import datetime.JavaTool;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ImportGoodsForm;
import validate.NewImportGoodsForm;

@Controller
@RequestMapping(value = "/nhap-hang")
public class UserAddImportGoodsController {

@Autowired
ImportGoodsService importGoodsService;

@Autowired
ProviderService providerService;

@Autowired
EmployeeService employeeService;

@Autowired
BuyProductService buyProuctService;

@Autowired
ProductService productService;

@Autowired
OperationService operationService;

@Autowired
AppLogServicePagination appLogService;

@Autowired
MoneyReportService moneyReportService;

@Autowired
MySessionInfo mySessionInfo;
	

	/**
	 * Users whose session role fails importGoodRole are sent back to the list before validation or
	 * any database work.
	 */
	@PostMapping(value = "/them")
	public String save(@Valid NewImportGoodsForm newImportGoodsForm, BindingResult bindingResult, Model model) {
		
		if (!RoleConstant.importGoodRole(mySessionInfo.getRole())) {return "redirect:/nhap-hang";}
		
		// On validation errors the add form is rendered again with the same lookup lists it needs:
		// statuses, operations and providers.
		if (bindingResult.hasErrors()) {
			System.out.println(bindingResult.getAllErrors().toString());
			model.addAttribute("status", ImportGoodsConstant.status);
			model.addAttribute("operations", operationService.findAll());
			model.addAttribute("providers", providerService.findAll());
			
			return "lte/user/importgoods/add";
		}

		System.out.println("newImportGoodsForm.getData() "+newImportGoodsForm.getData());
		Optional<Operation> optional =operationService.findById(newImportGoodsForm.getOperationId());
		// An unknown operation id aborts the save and redirects to /co-so-kinh-doanh.
		if (optional.isEmpty()) return "redirect:/co-so-kinh-doanh";
		
		// Parses the JSON array in the data field into line items with the shared Gson instance.
		List<ImportGoodsForm> list = Tool.gson.fromJson(newImportGoodsForm.getData(), new TypeToken<List<ImportGoodsForm>>() {}.getType());

		ImportGoods importGoods = new ImportGoods();
		
		double total = 0;
		double prepayment = 0;
		// This pass only validates, and it runs before anything is saved, so a rejected item
		// leaves no partial batch.
		for (ImportGoodsForm item: list) {
			total += item.getTotal();
			prepayment += item.getPrepayment();
			// A positive limit caps the quantity that may be imported at once
			Optional<Product> optionalp =productService.findById(item.getProductId());
			// A limit of 0 or less means no cap. With limit 50, a quantity of 60 redirects back to
			// the form, while 50 passes. Items whose product is not found are not checked here.
			if (optionalp.isPresent() && optionalp.get().getLimitValue() > 0 && item.getQualtity() > optionalp.get().getLimitValue()) {
				return "redirect:/nhap-hang/them";
			}
		}

		System.out.println("total "+total);
		importGoods.setNote(newImportGoodsForm.getNote());
		importGoods.setOperation(optional.get());
		importGoods.setDescription(newImportGoodsForm.getDescription());
		importGoods.setStatus(newImportGoodsForm.getStatus());
		String today = JavaTool.toDay();
		importGoods.setCreatedate(today);
		
		importGoods.setStartdate(newImportGoodsForm.getStartDate());
		importGoods.setFinishdate(newImportGoodsForm.getFinishDate());
		
		
		// The batch is saved first so that employees and Buyproduct rows can reference the
		// persisted entity returned here.
		importGoods = importGoodsService.save(importGoods);

		
		
		List<Long> ees = newImportGoodsForm.getEmployees();
		
		// Each found employee gets the batch added to its importgoods collection and is saved.
		// Unknown employee ids are skipped silently.
		if (ees != null) {
			Set<Employee> setes = new HashSet<>();
			for (Long eeid : ees) {
				Optional<Employee> eeo = employeeService.findById(eeid);
				if (eeo.isPresent()) {
					Employee eeitem = eeo.get(); 
					eeitem.getImportgoods().add(importGoods);
					eeitem = employeeService.save(eeitem);
					setes.add(eeitem);
				}

			}
		}

		Set<Buyproduct> bs = new HashSet<>();
		// Counts the items marked finished, which decides the batch status after the loop.
		int count_finish = 0;
		
		System.out.println("list.size() "+list.size());
		
		for (ImportGoodsForm item: list) {
			Buyproduct b = new Buyproduct();

			
			System.out.println("productId "+item.getProductId());
			
			// A missing provider leaves the Buyproduct without one, but the item is still saved.
			Optional<Provider> opp =providerService.findById(item.getProviderId());
			if (opp.isPresent()) {
				b.setProvider(opp.get());				
			}
	
			Optional<Product> optionalp =productService.findById(item.getProductId());
			// Items whose product is not found are not saved at all and do not count toward
			// count_finish.
			if (optionalp.isPresent()) {
				Product p = optionalp.get();
	
				
				b.setFee(item.getFee());
				b.setQualtity(item.getQualtity());
				b.setCreatedate(today);
				b.setShipping_price(item.getShipping_price());
				b.setImportgoods(importGoods);
				b.setStartdate(item.getStartdate());
				b.setFinishdate(item.getFinishdate());
				b.setNote(item.getNote());	
				b.setPrepayment(item.getPrepayment());
				System.out.println("item.getStatus() "+item.getStatus());
				b.setStatus(item.getStatus());
				
				// Finished purchases update the stock and are booked in the money report
				if (item.getStatus().equals("Kết thúc")) {
					
					// Adds the imported quantity to the product's bought count. For example, buy
					// 100 plus quantity 20 gives 120.
					p.setBuy(p.getBuy()+b.getQualtity());
					count_finish += 1;
					p = productService.update(p);

					String startDate = b.getStartdate();
					String type = "Nhập hàng";
					// Cost is quantity times the product's purchase price plus shipping plus fee.
					// For example, 10 × 20000 + 5000 + 1000 = 206000.
					double newval = b.getQualtity()*p.getPurchase_price() + b.getShipping_price() + b.getFee();
					
					// Books the cost under the item's start date, the type label and the batch's
					// operation.
					moneyReportService.addNew(startDate, 0, newval, type, false, optional.get());
					System.out.println(startDate+" / "+"moneyReportService.addNew");
					// Marks the row as already booked in the money report.
					b.setReport(true);					
				}

				b.setProduct(p);
				
				// Each Buyproduct is saved with a reference to the batch and to the product as
				// updated above.
				b = buyProuctService.save(b);
				System.out.println("b.id "+b.getId());
			}
		}

		
		System.out.println("count_finish "+count_finish+"/"+list.size());
		// With 3 items all finished, 3 == 3 and the batch becomes finished. An empty item list
		// also matches, since 0 == 0. A skipped item keeps the form's status.
		if (count_finish == list.size()) {
			importGoods.setStatus("Kết thúc");
			importGoods = importGoodsService.getImportGoodsRepository().save(importGoods);			
		}
		
		
		appLogService.newLog("Lưu trữ nhập hàng, "+importGoods.getStatus()+", id= "+importGoods.getId());
		
		// Redirects to the detail view using the id assigned by the first save.
		return "redirect:/nhap-hang/chi-tiet?id="+importGoods.getId();
	}

}
