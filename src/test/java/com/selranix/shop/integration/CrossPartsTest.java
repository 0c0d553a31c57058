/*
 * Tests of requests whose effect spans two areas: customer edits and delivery addresses, the
 * product form's upload hook, and checkout from the table menu. The send helper attaches a given
 * session, sends name/value params in pairs and returns only the body. Status codes go unchecked
 * except in the checkout test, so outcomes are judged from the pages that later requests return.
 * Each test creates its own rows under unique names.
 */
package com.selranix.shop.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.selranix.shop.AppTest;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.UserRepository;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Paths that cross two parts of the program. */
public class CrossPartsTest extends AppTest {

	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	ProductRepository productRepository;
	@Autowired
	UserRepository userRepository;

	/**
	 * Params alternate name, value, like ("id", "5"). The status is ignored, and the decoded body
	 * is returned.
	 */
	String send(MockHttpSession owner, MockHttpServletRequestBuilder request, String... params) throws Exception {
		for (int i = 0; i < params.length; i += 2)
			request.param(params[i], params[i + 1]);
		return mvc.perform(request.session(owner)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	@Test
	void editingACustomerWithDeliveryAddressesEditsTheDefaultAddress() throws Exception {
		MockHttpSession owner = owner();
		send(owner, post("/khach-hang/them"), "fullname", "Khách x10", "phone", "0911", "code", "", "address", "12 Phố Huế",
				"country", "Việt Nam", "xaphuongid", "1");
		long id = customerRepository.findByFullnameAndUser_Username("Khách x10", OWNER).getId();
		// Four extra delivery addresses, all in ward 2, sit beside the default address from the
		// add form.
		for (int i = 0; i < 4; i++)
			send(owner, post("/khach-hang/them-dia-chi-nhan-hang"), "id", "" + id, "fullname", "Nhận x10", "phone", "0933",
					"address", "Giao " + i, "xaphuongid", "2");

		// The edit form shows the default address's street and ward even though the customer has
		// other addresses.
		String form = send(owner, get("/khach-hang/sua"), "id", "" + id);
		assertTrue(form.contains("value=\"12 Phố Huế\"") && form.contains("<option value=\"1\" selected=\"selected\">Phúc Xá</option>"), form);
		send(owner, post("/khach-hang/sua"), "id", "" + id, "fullname", "Khách x10", "phone", "0911", "code", "KHX10",
				"address", "99 Hàng Bạc", "xaphuongid", "3");
		String list = send(owner, get("/khach-hang/dia-chi-nhan-hang"), "id", "" + id);
		// The old street disappears, so the edit replaced the default address rather than adding
		// one.
		assertTrue(list.contains("99 Hàng Bạc - Phường Hàng Bạc") && !list.contains("12 Phố Huế"), list);
		for (int i = 0; i < 4; i++)
			assertTrue(list.contains("Giao " + i + " - Phường Trúc Bạch"), list);
		// Splitting with limit -1 keeps trailing parts, so the part count minus one is the number
		// of "(mặc định)" marks. For example, "a(mặc định)b" gives 2 parts, meaning one mark, so
		// exactly one address stays default.
		assertEquals(1, list.split("\\(mặc định\\)", -1).length - 1, list);
	}

	@Test
	void theProductFormUploadsThroughAFunctionNoFormFieldHides() throws Exception {
		String html = send(owner(), get("/hang-hoa/them"));
		assertTrue(html.contains("onchange=\"upload(this)\""), html);
		// (?s) lets . cross line breaks, so the pattern scans the whole page.
		assertFalse(html.matches("(?s).*(id|name)=\"upload\".*"), html);
	}

	@Test
	void theTableMenuCheckoutWithoutAPhoneOpensWhenSeveralCustomersHaveNoPhone() throws Exception {
		MockHttpSession owner = owner();
		// Both customers are added with an empty phone, so an empty phone at checkout matches more
		// than one customer.
		for (String name : new String[] { "Không số x10 a", "Không số x10 b" })
			send(owner, post("/khach-hang/them"), "fullname", name, "phone", "", "code", "", "address", "", "country", "Việt Nam",
					"xaphuongid", "1");
		Product any = new Product();
		any.setName("Trà x10");
		any.setCode("X10");
		any.setUser(userRepository.findByUsername(OWNER));
		any = productRepository.save(any);
		// A fresh session without sign-in, holding only the product list that checkout reads from
		// the "products" attribute.
		MockHttpSession guest = new MockHttpSession();
		guest.setAttribute("products", new ArrayList<>(List.of(any)));
		assertEquals(200, mvc.perform(get("/mua-hang?ids=" + any.getId() + "&phone=&ship=false").session(guest)).andReturn().getResponse()
				.getStatus());
	}
}
