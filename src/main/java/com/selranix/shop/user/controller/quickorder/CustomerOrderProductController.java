/*
 * Turns a submitted quick-order form into stored records within one transaction. The handler first
 * checks a per-day order cap and parses the form's sale-product JSON. It takes the seller from the
 * first listed product. It then finds or creates the customer from the session phone or name,
 * falling back to a cookie or a generated temporary name. Finally it saves an order, a bill of
 * lading tied to the chosen shipping unit, and one sale-product row per item, rolling all of it
 * back when any item's quantity exceeds its remaining stock.
 */
package com.selranix.shop.user.controller.quickorder;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.user.controller.component.cookie.ParseCookie;
import com.selranix.shop.user.controller.component.cookie.SendCookie;
import com.selranix.shop.user.service.order.OrderService;
import com.selranix.shop.user.service.product.CustomerProductServicePagination;

import constant.Tool;

import datetime.JavaTool;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;

import validate.MenuCustomer;
import validate.OrderForm;
import validate.SaleProductForm;

@Controller
public class CustomerOrderProductController {
	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	@Autowired
	BillOfLadingRepository billOfLadingRepository;
	@Autowired
	SaleproductRepository saleproductRepository;
	@Autowired
	OperationRepository operationRepository;
	@Autowired
	ProductRepository productRepository;
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	OrderRepository orderRepository;
	@Autowired
	CustomerProductServicePagination customerProductServicePagination;
	@Autowired
	UserRepository userRepository;
	@Autowired
	OrderService orderService;
	@Autowired
	XaPhuongDataRepository xaphuongDataRepository;
	@Autowired
	H2Tool h2tool;
	  
	/**
	 * Seller account name injected from the default.user property. Orders are counted against the
	 * daily cap under this name.
	 */
	@Value("${default.user}")
	private String defaultUser;
	
	@Autowired
	CustomerAreaRepository customerAreaRepository;
	@Autowired
	EnvUtil envUtil;	
	
	@PostMapping("/thuc-don")
	@Transactional
	public String menu(@Valid OrderForm orderForm, BindingResult bindingResult, Model model,
			HttpSession httpSession, HttpServletRequest request, HttpServletResponse response) { 
		if (bindingResult.hasErrors()) {
			model.addAttribute("title", "Thực đơn");									
			return "lte/user/customer/menu";
		}				
		
		String today = JavaTool.toDay();
		// Today's order count for the default user and the H2 tool's key type is compared with the
		// limit. When the limit is reached, for example 50 orders against a limit of 50, the
		// handler returns null before anything is saved.
		long counttoday = orderService.countToday(defaultUser, today, h2tool.getType());
		System.out.println("counttoday " + counttoday + " / " + h2tool.getLimitorder());
		// daily order limit reached
		if (counttoday >= h2tool.getLimitorder()) {
			return null;		 
		}		
										
		// The sale products arrive as a JSON array string. Gson needs the TypeToken to build a
		// typed List of SaleProductForm.
		List<SaleProductForm> list = Tool.gson.fromJson(orderForm.getSaleproducts(), new TypeToken<List<SaleProductForm>>() {
		}.getType());
		// The first item decides the seller, whose user owns any customer record created below. An
		// empty array throws IndexOutOfBoundsException here.
		long productId = list.get(0).getProductId();
		User user = null;
		Optional<Product> pro = productRepository.findById(productId);
		if (pro.isPresent()) {
			user = pro.get().getUser();
		}
		// When the product is missing or has no user, nothing is written and the menu view is
		// shown again.
		if (user != null) {
			Optional<Operation> operation;
			operation = operationRepository.findById(orderForm.getOperationid());
			// An unknown operation id stops the handler before any customer is created and returns
			// the order-add view.
			if (!operation.isPresent()) {
				return "lte/user/order/add";
			}
			String name = (String) httpSession.getAttribute("fullname");
			String phone = (String) httpSession.getAttribute("phone");
			System.out.println(name + "/" + phone);
			Customer c = null;

			System.out.println("check and save customer");
			// Without a session phone, the customer is matched by seller and name. With a phone,
			// it is matched by phone and seller. In both cases a miss creates and saves a new
			// customer under that seller.
			if (phone == null || phone.isEmpty()) {
				// A missing session name falls back to the fullname cookie, then to a generated
				// temporary name. The generated name is also sent back as a cookie; a failure to
				// send it is only printed.
				if (name == null) {
					Cookie ck = ParseCookie.loadcookie("cuulongbao-fullname", request);
					if (ck != null) {
						name = ck.getValue();
					} else {
						name = Tool.tmpCustomer();
						try {
							SendCookie.fullname(response, name, envUtil.getServerUrlPrefi());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				c = customerRepository.findByUser_UsernameAndFullname(user.getUsername(), name);
				if (c == null) {
					System.out.println("save new customer " + name);
					c = new Customer();
					c.setFullname(name);
					c.setUser(user);
					c = customerRepository.save(c);
				}
				System.out.println("co.get().getFullname() " + c.getFullname());
			} else {

				// In this branch the name may still be null, and a new customer is then saved with
				// a null fullname.
				c = customerRepository.findByPhoneAndUser_Username(phone, user.getUsername());
				if (c == null) {
					c = new Customer();
					c.setPhone(phone);
					c.setFullname(name);
					c.setUser(user);
					c = customerRepository.save(c);
				}
			}

			String customerjson = orderForm.getCustomerjson();
			System.out.println("customerjson " + customerjson);
			System.out.println("c.getFullname() " + c.getFullname());

			Optional<ShippingUnit> so = shippingUnitRepository.findById(orderForm.getShippingUnitId());

			// A missing shipping unit adds an error message and re-shows the add view. The
			// customer saved above is still committed, because the transaction is not marked for
			// rollback on this path.
			if (so.isPresent()) {
				// customerjson carries the delivery address as a ward record id plus a free-text
				// address.
				MenuCustomer m = Tool.gson.fromJson(customerjson, MenuCustomer.class);				 				
				System.out.println("co.get().getFullname() " + so.get().getName());
				orderForm.getSaleproducts();
				OrderProduct order = new OrderProduct();
				System.out.println("createorder ");								

				System.out.println("xaphuongid: " + (m != null ? m.getXaphuongId() : null));
				if (m != null) {
					// Any exception while resolving the ward is swallowed, so the order is still
					// saved, only without an address.
					try {
						Optional<XaPhuongData> d = xaphuongDataRepository.findById(m.getXaphuongId());
						if (d.isPresent()) {
							XaPhuong xp = new XaPhuong();
							xp.setAddress(m.getAddress());
							xp.setXaPhuongData(d.get());

							order.setXaPhuong(xp.full());
						}
					} catch (Exception e) {
						// the address is optional; the order is saved without it
					}

				}

				order.setCustomer(c);
				order.setOperation(operation.get());
				order.setStatus(orderForm.getStatusOrder());
				order.setStartDate(orderForm.getStartDate());
				order.setFinishDate(orderForm.getFinishDate());
				order.setOutcode(orderForm.getOutcode());
				order.setCod(orderForm.getCod());
				// createdate and keyType receive the same day string and H2 type that were passed
				// to countToday above.
				order.setCreatedate(today);
				order.setKeyType(h2tool.getType());

				// The order is saved first so that the bill of lading and the sale products can
				// reference the stored order.
				order = orderRepository.save(order);

				BillOfLading b = new BillOfLading();
				b.setStartdate(orderForm.getStartDate());
				b.setFinishdate(orderForm.getFinishDate());
				b.setOrder(order);
				// The bill copies COD and status from the saved order, which took them from the
				// form.
				b.setCod(order.getCod());
				b.setShippingunit(so.get());
				b.setStatus(order.getStatus());

				b = billOfLadingRepository.save(b);
				for (SaleProductForm item : list) {
					System.out.println(Tool.gson.toJson(item));
					// Items whose product id is not found are skipped without error.
					Optional<Product> opr = productRepository.findById(item.getProductId());
					if (opr.isPresent()) {
						String json = Tool.gson.toJson(item);
						System.out.println(json);
						// Each form item becomes a Saleproduct through a Gson round-trip that
						// copies fields with matching names. Its price is then overwritten with
						// the product's current sold price.
						Saleproduct saleproduct = Tool.gson.fromJson(json, Saleproduct.class);
						saleproduct.setSole_price(opr.get().getSold_price());
						Optional<Product> op = productRepository.findById(item.getProductId());
						if (op.isPresent()) {
							Product p = op.get();
							// Available stock is buy minus sale, error, lost goods and returns.
							// For example, buy 10, sale 6, error 1 and the rest 0 leaves 3, so a
							// quantity of 4 exceeds it by 1 and aborts the order.
							if (saleproduct.getQualtity() - (p.getBuy() - p.getSale() - p.getError() - p.getLostgoods()
									- p.getReturnproduct()) > 0) {
								// Marking the transaction rollback-only undoes the customer,
								// order, bill and any earlier items saved in this request, while
								// the redirect itself still returns normally.
								TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
								return "redirect:/don-hang/them";
							} else {
								saleproduct.setProduct(p);
							}

						}
						saleproduct.setFreeShip(item.isFreeShip());
						saleproduct.setOrder(order);
						saleproduct = saleproductRepository.save(saleproduct);
					}

				}
				System.out.println("save order.getId() " + order.getId());
				return "lte/user/customer/finishorder";
			} else {
				model.addAttribute("shipping_unit_error", "Không thấy đơn vị vận chuyển");
				System.out.println("Không thấy đơn vị vận chuyển");
				return "lte/user/order/add";

			}

		} else {
			model.addAttribute("title", "Thực đơn");
			return "lte/user/customer/menu";
		}

		  
	}

}
