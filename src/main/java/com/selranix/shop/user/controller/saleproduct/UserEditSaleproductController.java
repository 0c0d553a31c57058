package com.selranix.shop.user.controller.saleproduct;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.admin.service.moneyreport.MoneyReportService;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.saleproduct.SaleProductService;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.RoleConstant;
import constant.Tool;

import datetime.JavaTool;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.UpdateSaleproductForm;

@RestController
@RequestMapping("/ban-mat-hang")
public class UserEditSaleproductController {

	@Autowired
	SaleProductService saleProductService;
	@Autowired
	ProductRepository productRepository;
	@Autowired
	OrderRepository orderRepository;

	@Autowired
	BillOfLadingRepository billOfLadingRepository;
	@Autowired
	AppLogServicePagination appLogService;

	@Autowired
	MoneyReportService moneyReportService;

	@Autowired
	MySessionInfo mySessionInfo;

	@Autowired
	CustomerAreaRepository customerAreaRepository;

	@Autowired
	CustomerRepository customerRepository;

	@PostMapping("/sua")
	public ResponseMessage update(@RequestBody UpdateSaleproductForm ojb) {
		if (!RoleConstant.orderRole(mySessionInfo.getRole()))
			return ResponseData.error;
		System.out.println("ojb.getId() "+ojb.getId());
		Optional<Saleproduct> optional = saleProductService.findById(ojb.getId());
		if (optional.isPresent()) {
			System.out.println("UpdateSaleproductForm " + Tool.gson.toJson(ojb));
			Saleproduct b = optional.get();

			// kết thúc -> ? (trừ kết thúc và trả hàng)
			if (b.getStatus().equals("Kết thúc") && !ojb.getStatus().equals("Kết thúc")
					&& !ojb.getStatus().equals("Trả hàng")) {
				// ko cho phép thay đổi trạng thái
				return ResponseData.error;
			}
			// trả hàng -> ? (trừ kết thúc và trả hàng)
			if (b.getStatus().equals("Trả hàng")
					&& !ojb.getStatus().equals("Trả hàng")
					&& !ojb.getStatus().equals("Kết thúc")) {
				// ko cho phép thay đổi trạng thái
				return ResponseData.error;
			}
			String startDate = b.getStartdate();
			long t1 = JavaTool.stringToLong(startDate);
			long t2 = JavaTool.stringToLong(ojb.getStartdate());
			// Ko cho xoá ngày bắt đầu đã có
			if (t1 > 0 && t2 <= 0) {
				System.out.println("bad date " + startDate + " / " + ojb.getStartdate());
				return ResponseData.error;
			}

			b.setFinishdate(ojb.getFinishdate());
			b.setPrepayment(ojb.getPrepayment());
			b.setNote(ojb.getNote());
			b.setCustomprice(ojb.isCustomprice());
			b.setModeOfPayment(ojb.getModeOfPayment());
			b.setStartWarrantyTime(ojb.getStartWarrantyTime());
			b.setWarrantyTime(ojb.getWarrantyTime());
			b.setWarrantyTimeUnit(ojb.getWarrantyTimeUnit());
			b.setStartTime(ojb.getStartTime());
			b.setEndTime(ojb.getEndTime());
			// 1. Thay đổi số lượng trong Product ==> Product.sale

			Product p = b.getProduct();
			double have = p.getBuy() - p.getError() - p.getSale() - p.getLostgoods() - p.getReturnproduct();
			if (b.getQualtity() > have) {
			}

			// Update kết thúc đơn hàng, cập nhật số lượng còn lại
			if (ojb.getStatus().equals("Kết thúc")) {
				// 1. Tạo chi phí trong bảng money report
				// 2. Cập nhật số lượng đã bán trong Product

				// Thêm số lượng đã bán ở mặt hàng
				if (b.isReport()) {
					// Nếu trả hàng ==> coi như có thêm số lượng bán ==> tính toán
					if (b.getStatus().equals("Trả hàng")) {
						p.setSale(p.getSale() + ojb.getQualtity());
					} else {
						p.setSale(p.getSale() - b.getQualtity() + ojb.getQualtity());
					}
				} else {
					p.setSale(p.getSale() + ojb.getQualtity());
				}
				p = productRepository.save(p);

				// Tạo doanh thu, lãi chi phí
				// Tính doanh thu, lãi
				double value = b.getSole_price() * b.getQualtity();
				if (b.isFreeShip()) {
					value = value - b.getShipping_price() - b.getFee();
				}
				// Tính doanh thu, lãi nếu số lượng bán mới
				double newvalue = ojb.getSold_price() * ojb.getQualtity();
				if (ojb.getFreeShip()) {
					newvalue = newvalue - ojb.getShipping_price() - ojb.getFee();
				}
				System.out.println("newvalue " + newvalue);
				double valueearn = 0;
				double newvalueearn = 0;

				// Phần đơn trả hàng
				if (b.getStatus().equals("Trả hàng")) {
					if (b.isFreeShip() && b.getShipping_price() > 0) {
						valueearn = 0 - b.getShipping_price() - b.getFee();
						System.out.println("b.getStatus().equals(\"Trả hàng\") " + b.getStatus() + " / " + valueearn);
					}
					// Tạo chi phí trong bảng money report
					moneyReportService.addNew(startDate, ojb.getStartdate(), valueearn, newvalueearn,
							"Lãi từ bán hàng", b.isReport(), b.getOrder().getOperation());
				}

				// Tính lãi cũ và mới
				if (b.isFreeShip()) {
					valueearn = (b.getSole_price() - p.getPurchase_price()) * b.getQualtity() - b.getShipping_price()
							- b.getFee();
				} else {
					valueearn = (b.getSole_price() - p.getPurchase_price()) * b.getQualtity();
					System.out.println("b.getSole_price() " + b.getSole_price());
					System.out.println("b.getQualtity() " + b.getQualtity());
					System.out.println("valueearn " + valueearn);
				}

				if (ojb.getFreeShip()) {
					newvalueearn = (ojb.getSold_price() - p.getPurchase_price()) * ojb.getQualtity()
							- ojb.getShipping_price() - ojb.getFee();
				} else {
					System.out.println("ojb.getSold_price() " + ojb.getSold_price());
					newvalueearn = (ojb.getSold_price() - p.getPurchase_price()) * ojb.getQualtity();
					System.out.println("newvalueearn " + newvalueearn);
				}

				// Tạo doanh thu và chi phí trong money report

				// Đã có vòng lặp if trả hàng ở phía trên.
				if (b.getStatus().equals("Trả hàng")) {
					moneyReportService.addNew(startDate, ojb.getStartdate(), 0, newvalue, "Bán hàng",
							b.isReport(), b.getOrder().getOperation());

					moneyReportService.addNew(startDate, ojb.getStartdate(), 0, newvalueearn,
							"Lãi từ bán hàng", b.isReport(), b.getOrder().getOperation());
				} else {
					moneyReportService.addNew(startDate, ojb.getStartdate(), value, newvalue, "Bán hàng",
							b.isReport(), b.getOrder().getOperation());

					moneyReportService.addNew(startDate, ojb.getStartdate(), valueearn, newvalueearn,
							"Lãi từ bán hàng", b.isReport(), b.getOrder().getOperation());
				}
				b.setReport(true);
				b.setProduct(p);
			} else if (ojb.getStatus().equals("Trả hàng")) {
				double valueearn = 0;
				if (b.getStatus().equals("Kết thúc")) {
					// Số tiền phải xoá
					double value = b.getSole_price() * b.getQualtity();
					if (b.isFreeShip()) {
						value = value - b.getShipping_price() - b.getFee();
					}
					// Tính lãi cũ và mới
					if (b.isFreeShip()) {
						valueearn = (b.getSole_price() - p.getPurchase_price()) * b.getQualtity() - b.getShipping_price()
								- b.getFee();
					} else {
						valueearn = (b.getSole_price() - p.getPurchase_price()) * b.getQualtity();
					}

					// Xoá bỏ doanh thu và lãi đối với module
					// Với trả hàng thì tính toán như sau:
					// Nếu trạng thái ban đầu là bán hàng thì:
					// A1. Hoàn lại số tiền đã bán ở trong money report
					// A2. Hoàn lại số tiền lãi đã bán ở trong money report
					// A3. Hoàn lại số lượng đã bán

					// Nếu tồn tại phí ship bên nhà bán thì xử lý thêm như dưới
					// B1. Lấy giá phí ship bên nhà bán
					// B2. Thêm giá lãi từ bán hàng với giá âm vào report

					// Module bán

					moneyReportService.addNew(startDate, ojb.getStartdate(), value, 0, "Bán hàng",
							b.isReport(), b.getOrder().getOperation());
					// Module lãi
					moneyReportService.addNew(startDate, ojb.getStartdate(), valueearn, 0, "Lãi từ bán hàng",
							b.isReport(), b.getOrder().getOperation());

					// Xóa số lượng bán ở product
					System.out.println(b.getStatus() + " -> p.getSale() " + p.getSale());
					p.setSale(p.getSale() - b.getQualtity());

					valueearn = 0;

				} else {
					// Tìm phí ship bên nhà bán, và xử lý số liệu
					if (b.getStatus().equals("Trả hàng")) {
						if (b.isFreeShip() && b.getShipping_price() > 0) {
							valueearn = 0 - b.getShipping_price() - b.getFee();
						}
					}
				}
				// Ko xử lý số lượng ở product vì không bán thêm ở trong số lượng bán

				if (ojb.getFreeShip()) {
					if (ojb.getShipping_price() > 0) {
						double tmp = 0 - ojb.getShipping_price() - ojb.getFee();
						moneyReportService.addNew(startDate, ojb.getStartdate(), valueearn, tmp, "Lãi từ bán hàng",
								b.isReport(), b.getOrder().getOperation());
					}
				}
				b.setReport(true);
				b.setProduct(p);
			}

			// Cập nhật thông tin cần thiết
			b.setStatus(ojb.getStatus());
			b.setStartdate(ojb.getStartdate());
			b.setShipping_price(ojb.getShipping_price());
			b.setFreeShip(ojb.getFreeShip());
			b.setSole_price(ojb.getSold_price());
			b.setQualtity(ojb.getQualtity());
			b.setFee(ojb.getFee());

			saleProductService.save(b);

			// Kiểm tra đơn hàng
			OrderProduct op = b.getOrder();
			Set<Saleproduct> sls = op.getSaleproducts();
			int count_finish = 0;
			for (Saleproduct i : sls) {
				if (i.getStatus().equals("Kết thúc")
						|| i.getStatus().equals("Trả hàng")) {
					count_finish++;
				}
			}
			System.out.println("count_finish " + count_finish + "/" + sls.size());
			if (count_finish == sls.size()) {
				op.setStatus("Kết thúc");
				op = orderRepository.save(op);

				Customer c = op.getCustomer();
				if (c.getActive() == null) {
					c.setActive(true);
				}
				if (!c.getActive()) {
					c.setActive(true);
				}
				customerRepository.save(c);

				appLogService.newLog("Đơn hàng kết thúc id= " + op.getId());

				BillOfLading bol = op.getBillOfLading();
				if (bol != null) {
					System.out.println("bol " + bol.getStatus());
					if (bol.getShippingunit() != null && bol.getShippingunit().getName().equals("Không vận chuyển")) {
						bol.setStatus("Kết thúc");
						billOfLadingRepository.save(bol);
					}
				}
				// Nếu hoàn thành đơn hàng, tiến hành kiểm tra ở khu vực chứa đơn hàng xem đã
				// xuất hết chưa
				String cfs = op.getCustomfields();
				Map<String, String> customfields = Tool.gson.fromJson(cfs, new TypeToken<Map<String, String>>() {
				}.getType());
				String detect = customfields.get("detect");
				if (detect != null) {
					// Đếm số đơn hàng còn xót ở khu vực này chưa hoàn thành
					long unfinished = orderRepository.findDetect(detect);
					if (unfinished == 0) {
						// Cập nhật trạng thái của khu vực thành trống
						Optional<CustomerArea> optionalCustomerArea = customerAreaRepository.findByName(detect);
						if (optionalCustomerArea.isPresent()) {
							CustomerArea ca = optionalCustomerArea.get();
							ca.setEmptyLocation(true);
							customerAreaRepository.save(ca);
						}
					}
				}
			}
			appLogService.newLog("Sửa chữa đơn hàng, " + op.getStatus() + ", id= " + op.getId());
			return ResponseData.ok;
		} else {
			System.out.println("No sale product id " + ojb.getId());
		}

		return ResponseData.error;
	}

}
