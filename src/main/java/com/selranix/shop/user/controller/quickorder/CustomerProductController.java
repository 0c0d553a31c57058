/*
 * Builds the quick-order menu page for the default seller. A product list kept in the session
 * serves as the cart, and its counts are summed for display. The handler loads the seller's
 * categories, then pages through quick-order products that still have stock, using a Hibernate
 * session it opens and closes itself. It counts products for pagination, preselects a shipping
 * unit found by a fixed name, and fills the customer's phone and name from the session, then from
 * cookies. When no name exists it creates a temporary one, then renders the menu view.
 */
package com.selranix.shop.user.controller.quickorder;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.user.controller.component.DefaultUser;
import com.selranix.shop.user.controller.component.cookie.ParseCookie;
import com.selranix.shop.user.controller.component.cookie.SendCookie;
import com.selranix.shop.user.controller.form.OrderForm;
import com.selranix.shop.user.service.product.CustomerProductServicePagination;

import constant.OrderConstant;
import constant.Tool;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
public class CustomerProductController {
	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	@Autowired
	OperationService operationService;
	 
	@Autowired
	CustomerAreaRepository customerAreaRepository;

	@Autowired
	CustomerProductServicePagination customerProductServicePagination;

	@Autowired
	OperationRepository operationRepository;
	@Autowired
	ProductRepository productRepository;

	@Autowired
	CateRepository cateRepository;
	@Autowired
	SessionFactory sessionFactory;
  
	 
	@Autowired
	private DefaultUser defaultUser;
	
	@Autowired
	EnvUtil  envUtil;
	 
	@GetMapping("/thuc-don")
	public String menu(OrderForm orderForm, Model model, @RequestParam(required = false) Integer limit,
			@RequestParam(required = false) Integer offset, @RequestParam(required = false) String sort,
			HttpSession httpSession, HttpServletRequest request, HttpServletResponse response) {
		System.out.println("/thuc-don menu");
		// The session list named products is the cart. It is created empty on the first visit and
		// stored, so later requests find the same list.
		@SuppressWarnings("unchecked")
		List<Product> tmps = (List<Product>) httpSession.getAttribute("products");
		if (tmps == null) {
			tmps = new ArrayList<>();
			httpSession.setAttribute("products", tmps);		 
		}

		// The cart count adds up each product's sale field. For example, two entries with sale 2
		// and 3 give 5.
		int cart_product = 0;
		for (Product p : tmps) {
			cart_product += p.getSale();
		}
		model.addAttribute("cart_product", cart_product);
		
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);	
		System.out.println("sessionFactory.openSession();");
		// This handler owns a raw Hibernate session and transaction. The finally block below is
		// what closes the session.
		Session session = sessionFactory.openSession();
		session.beginTransaction();
		
		long current = System.currentTimeMillis();
		System.out.println("cateRepository.getCategoryProduct; " + defaultUser.getUsername());
		List<Category> categories = null;
		// A failing category query yields an empty list, so the page still renders.
		try {
			categories =  cateRepository.getCategoryProduct(defaultUser.getUsername(), current, true);
		}catch(Exception exc) {
			categories = new ArrayList<>();
		}
		System.out.println("categories.size " + categories.size());
	 
		// The defaults are 10 products per page and page 0.
		if (limit == null) {
			limit = 10;
		}
		if (offset == null) {
			offset = 0;
		}
		if (sort == null) {
			sort = "id";
		}
		
		 
		List<Product> listp  = null;
		 try {	
			 
			 System.out.println("query");						 
				// Lists the default user's quick-order products whose expired value is -1 or later
				// than now, and whose buy count exceeds sale, error, lost and returned goods
				// combined. Results are ordered newest id first.
				TypedQuery<Product> query = session.createQuery(
						"SELECT p FROM Product p WHERE p.quickorder = :quickorder  AND p.user.username = :username  AND ((p.expired = -1) OR (p.expired > :expired)) " + 
							"	AND p.buy > (p.sale + p.error + p.lostgoods + p.returnproduct ) " + 						
							"ORDER BY p.id DESC")
						
						.setParameter("quickorder", true)
		
						.setParameter("expired", current)
						.setParameter("username", defaultUser.getUsername())
						;
				// offset is a page number, not a row index: offset 2 with limit 10 starts at row
				// 20.
				query.setFirstResult(offset * limit);
				query.setMaxResults(limit);
			 listp = query.getResultList();	
			 System.out.println("listp.size " + listp .size());
		 }catch(Exception exc) {
			 
			 exc.printStackTrace();
			 listp = new ArrayList<>();
		 }		
		
		// With two items per row, 5 products give row 2 and du 1.
		int size = listp.size();
		int segment = 2;
		int du = size % segment;
		int row = size / segment;		 
		 
		Product[] arr = new Product[size];
		String[] units = new String[size];
		String[] moneys = new String[size];
		System.out.println("moneys " + moneys.length);
		for (int i = 0; i < size; i++) {
			arr[i] = listp.get(i);
		}

		// Unit and money names are read before the session closes. The finally block rolls back if
		// the commit was not reached, and always closes the session.
		try {
			for (int i = 0; i < size; i++) {
				units[i] = arr[i].getUnit().getDisplayName();
				moneys[i] = arr[i].getMoney().getDisplayName();
			}
			
			System.out.println("units " + units.length);
			
			session.getTransaction().commit();
		} finally {
			if (session.getTransaction().isActive()) {
				session.getTransaction().rollback();
			}
			session.close();
		}
		System.out.println("session.close();");
		
		// The pagination total comes from a separate repository count for the same user and
		// quick-order flag, not from the listing query.
		long count = productRepository.countPublic(defaultUser.getUsername(), true, System.currentTimeMillis());
		System.out.println("count " + count);

		CalPagination p = new CalPagination(count, offset, limit, "/thuc-don");

		ShippingUnit su = shippingUnitRepository.findByName("Không vận chuyển");
		// When the fixed-name shipping unit exists, it is the only option offered and is
		// preselected on the form. Otherwise shippingUnits is left out of the model.
		if (su != null) {
			List<ShippingUnit> l = new ArrayList<>();
			l.add(su);		
			orderForm.setShippingUnitId(su.getId());
			model.addAttribute("shippingUnits", l);
		}
		
		model.addAttribute("status", OrderConstant.status);
		model.addAttribute("operations", operationRepository.findAll());

		model.addAttribute("items", arr);
		model.addAttribute("segment", segment);
		model.addAttribute("du", du);
		model.addAttribute("row", row);
		model.addAttribute("size", size);
		model.addAttribute("total", count);
		model.addAttribute("units", units);
		model.addAttribute("moneys", moneys);
		model.addAttribute("title", "Thực đơn");
		model.addAttribute("categories", categories);
		
		String phone = (String) httpSession.getAttribute("phone");
		String fullname = (String) httpSession.getAttribute("fullname");
		System.out.println("/thuc-don " + phone + " / " + fullname);
		// A phone in the session takes priority. Otherwise the phone cookie, if present, is copied
		// into both the model and the session.
		if (phone != null) {
			model.addAttribute("phone", httpSession.getAttribute("phone"));
		} else {
			Cookie ck = ParseCookie.loadcookie("phone", request);
			if (ck != null) {
				phone = ck.getValue();
				model.addAttribute("phone", phone);
				httpSession.setAttribute("phone", phone);
			}

		}
		// Name lookup follows the same chain as the order submission: session, then the fullname
		// cookie, then a generated temporary name sent back as a cookie. The result is stored in
		// the session, where the POST handler reads it.
		if (fullname != null) {
			model.addAttribute("fullname", fullname);
		} else {
			Cookie ck = ParseCookie.loadcookie("cuulongbao-fullname", request);
			if (ck != null) {
				fullname = ck.getValue();
			} else {
				fullname = Tool.tmpCustomer();
				try {
					SendCookie.fullname(response, fullname, envUtil.getServerUrlPrefi());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			httpSession.setAttribute("fullname", fullname);
			model.addAttribute("fullname", fullname);
		}

		orderForm.setFullname(fullname);
		orderForm.setPhone(phone);

		// Only desktop requests get an image size. For mobile requests, image is left unset.
		if (!mobile) {
			model.addAttribute("image", "width:160px; height:160px");
		}
		model.addAttribute("pagination", p);
		model.addAttribute("mobile", mobile);
		 
		// empty holds the count of customer areas flagged as empty locations with the given status
		// string.
		model.addAttribute("empty", customerAreaRepository.countByEmptyLocationAndStatus(true, "Hoạt động"));
		System.out.println("lte/user/customer/menu");
		return "lte/user/customer/menu";
	}

}
