/*
 * Drives the catalogue screens end to end through MockMvc as a signed-in owner, building every
 * fixture through the same forms and lookups a user would. Each request goes through send, so it
 * carries the session in s; that is a fresh owner before each test, and a few tests swap in a
 * brand-new owner so that bulk deletes and unfiltered lists see only their own rows. The category,
 * producer and provider helpers post an add form, assert its redirect, then scrape the new id from
 * the name list. The product helper uploads an image first and returns the product's row from the
 * import search JSON. A per-instance suffix on every name keeps one test's rows from matching
 * another's searches.
 */
package com.selranix.shop.catalogue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selranix.shop.AppTest;

/**
 * Catalogue jobs as the owner runs them: categories, producers, providers, products with images,
 * Excel import, the lookups of the order and import screens and the stock check.
 */
public class CatalogueTest extends AppTest {

	/**
	 * Bytes sent as the body of every image upload, with an image/jpeg content type; decoded once
	 * when the class loads.
	 */
	static final byte[] JPEG = Base64.getDecoder().decode("/9j/4AAQSkZJRgABAQEASABIAAD/2wBDAP//////////////////////////////"
			+ "////////////////////////////////////////////////////////wgALCAABAAEBAREA/8QAFBABAAAAAAAAAAAAAAAAAAAAAP/aAAgBAQABPxA=");

	/**
	 * Parses JSON bodies; it shares its name with the json(String) helper, and Java tells them
	 * apart because one is a field and the other a method call.
	 */
	final ObjectMapper json = new ObjectMapper();
	/**
	 * Base-36 text of the nanosecond clock, appended to each created name so that keyword searches
	 * and option scrapes hit only this instance's rows; JUnit Jupiter builds a new instance per
	 * test method, so each test gets its own suffix.
	 */
	final String u = Long.toString(System.nanoTime(), 36);
	/**
	 * Session every request runs under; replaced before each test and by newOwner in tests that
	 * need an owner with no earlier data.
	 */
	MockHttpSession s;
	/**
	 * Reads or sets columns the screens do not expose, such as product.category_id and
	 * product.buy.
	 */
	@Autowired
	JdbcTemplate jdbcTemplate;

	@BeforeEach
	void signIn() throws Exception {
		// Runs before every test, so s is set before any helper sends.
		s = owner();
	}

	/**
	 * Returns the raw response without checking its status, so callers can inspect redirects,
	 * re-rendered error forms or status codes themselves.
	 */
	MockHttpServletResponse send(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request.session(s)).andReturn().getResponse();
	}

	/**
	 * Fails the test, with the URL as the message, on any status but 200, then decodes the body as
	 * UTF-8 so Vietnamese text compares correctly.
	 */
	String page(String url) throws Exception {
		MockHttpServletResponse r = send(get(url));
		assertEquals(200, r.getStatus(), url);
		return r.getContentAsString(StandardCharsets.UTF_8);
	}

	/**
	 * Built on page, so a non-200 answer fails the test before any parsing.
	 */
	JsonNode json(String url) throws Exception {
		return json.readTree(page(url));
	}

	/** Posts a form given as name, value pairs; returns the redirect target ("" when none). */
	String form(String url, String... params) throws Exception {
		// Expects an even number of arguments: for each name at index i the loop reads its value
		// at i + 1.
		MockHttpServletRequestBuilder b = post(url);
		for (int i = 0; i < params.length; i += 2)
			b.param(params[i], params[i + 1]);
		// Null when the controller renders a page instead of redirecting; mapped to "" so that
		// assertEquals compares two strings and startsWith never meets null.
		String target = send(b).getRedirectedUrl();
		return target == null ? "" : target;
	}

	/** Follows a GET link that redirects; returns the redirect target. */
	String link(String url) throws Exception {
		// Unlike form, this returns null when the response is not a redirect.
		return send(get(url)).getRedirectedUrl();
	}

	/** Id of a named option in a /ten name list. */
	long option(String url, String name) throws Exception {
		// The name is quoted, so its characters match literally, and the markup must match
		// exactly; the first match wins. For example, <option value="42">Nhóm abc</option> gives
		// 42 for the name "Nhóm abc".
		Matcher m = Pattern.compile("<option value=\"(\\d+)\">" + Pattern.quote(name) + "</option>").matcher(page(url));
		assertTrue(m.find(), name + " in " + url);
		return Long.parseLong(m.group(1));
	}

	long upload() throws Exception {
		// Sends JPEG as the multipart part "file" and reads "id" from the JSON reply; that id is
		// later posted as a "files" value to attach the image to a product.
		return json.readTree(send(multipart("/nha-ban-hang/hinh-anh").file(new MockMultipartFile("file", "a.jpg", "image/jpeg", JPEG)))
				.getContentAsString(StandardCharsets.UTF_8)).get("id").asLong();
	}

	long category(String name) throws Exception {
		// Asserting the redirect to the list proves the save went through before the id is looked
		// up by name.
		assertEquals("/nhom-hang", form("/nhom-hang/them", "categoryName", name, "description", "mô tả"));
		return option("/nhom-hang/ten", name);
	}

	long producer(String name) throws Exception {
		assertEquals("/nha-san-xuat", form("/nha-san-xuat/them", "producerName", name, "phone", "0900"));
		return option("/nha-san-xuat/ten", name);
	}

	long provider(String name) throws Exception {
		// Ward id 1 is the ward whose name the provider detail and edit pages are checked for in
		// producersAndProviders.
		assertEquals("/nha-cung-cap",
				form("/nha-cung-cap/them", "providerName", name, "phone", "0901", "country", "Việt Nam", "address", "12 Lê Lợi", "xaphuongid", "1"));
		return option("/nha-cung-cap/ten", name);
	}

	/** Adds a product with one uploaded image and returns its row of the search JSON. */
	JsonNode product(String name, long cat, long prod, long prov, String expired, String... more) throws Exception {
		// Fixed prices, money id 1 and unit id 1, one freshly uploaded image, and one extra
		// attribute pair (Màu → Đỏ) that lookupsAndStockCheck reads back through mo-ta-them.
		String[] params = { "name", name, "categoryId", "" + cat, "producerId", "" + prod, "providerId", "" + prov, "moneyId", "1", "unitId", "1",
				"purchase_price", "5000", "sold_price", "9000", "expired", expired, "locale", "vi", "files", "" + upload(), "key", "Màu", "value", "Đỏ" };
		// Extra pairs are appended after the defaults; a repeated name is sent as a second value
		// of that parameter, not as an override.
		String[] all = new String[params.length + more.length];
		System.arraycopy(params, 0, all, 0, params.length);
		System.arraycopy(more, 0, all, params.length, more.length);
		// A redirect to the full list means the product was saved; the products test shows that
		// without an image the form redirects back to /hang-hoa/them instead.
		assertEquals("/hang-hoa/tat-ca", form("/hang-hoa/them", all));
		return find(name);
	}

	JsonNode find(String name) throws Exception {
		// The keyword search can return other rows that contain the text, so only an exact
		// productName match counts; null means absent, which tests use to prove a deletion.
		for (JsonNode p : json("/hang-hoa/nhap-hang?keyword=" + name))
			if (p.get("productName").asText().equals(name))
				return p;
		return null;
	}

	@Test
	void categories() throws Exception {
		long id = category("Nhóm " + u);
		assertTrue(page("/nhom-hang").contains("/api/v1/categories"));
		assertTrue(page("/nhom-hang/tim-kiem?keyword=Nhóm").contains("Tìm kiếm"));
		// Searching by the suffix alone must hit exactly the one category just added.
		JsonNode found = json("/api/v1/categories?keyword=" + u).get("content");
		assertEquals(1, found.size());
		assertEquals(id, found.get(0).get("id").asLong());
		assertTrue(page("/nhom-hang/sua?id=" + id).contains(u));
		// The new name keeps the suffix, so the same keyword still finds the renamed row on the
		// next line.
		assertEquals("/nhom-hang", form("/nhom-hang/sua", "id", "" + id, "categoryName", "Nhóm sửa " + u));
		assertEquals("Nhóm sửa " + u, json("/api/v1/categories?keyword=" + u).get("content").get(0).get("categoryName").asText());

		long prod = producer("NSX " + u);
		// Provider id 0 is accepted by the add form, as the asserted redirect in product shows.
		product("Hàng nhóm " + u, id, prod, 0, "");
		assertEquals(1, json("/api/v1/category-count-product?id=" + id).asLong());
		// The plural endpoint takes a list of ids and answers with a JSON array of counts; for one
		// id holding one product that is [1].
		assertEquals("[1]", json("/api/v1/categories-count-product?ids=" + id).toString());
		assertTrue(page("/nhom-hang/hang-hoa?id=" + id).contains("Hàng nhóm " + u));

		// a second category of the same name is refused, on add and on edit
		long other = category("Khác " + u);
		assertTrue(page("/nhom-hang/them").contains("categoryName"));
		send(post("/nhom-hang/them").param("categoryName", "Khác " + u));
		assertEquals(1, json("/api/v1/categories?keyword=Khác " + u).get("content").size());
		// Renaming the other category to the first one's name re-renders the form with the
		// "already exists" message instead of redirecting.
		assertTrue(send(post("/nhom-hang/sua").param("id", "" + other).param("categoryName", "Nhóm sửa " + u))
				.getContentAsString(StandardCharsets.UTF_8).contains("đã tồn tại"));
		assertTrue(send(post("/nhom-hang/them").param("categoryName", "")).getContentAsString(StandardCharsets.UTF_8)
				.contains("Vui lòng nhập tên nhóm hàng"));

		assertEquals("/nhom-hang", link("/nhom-hang/xoa?id=" + other));
		assertEquals(0, json("/api/v1/categories?keyword=Khác " + u).get("content").size());
	}

	@Test
	void categoriesDeletedWithTheirData() throws Exception {
		// A new owner, so that the bulk delete and the checks after it touch only rows made in
		// this test.
		s = newOwner("chu" + u);
		product("Hàng " + u, category("Nhóm " + u), producer("NSX " + u), 0, "");
		// Deleting all categories with their data also removes the product that was in them.
		assertEquals("/nhom-hang", link("/nhom-hang/xoa-het-du-lieu"));
		assertEquals(0, json("/api/v1/categories?keyword=" + u).get("content").size());
		assertEquals(null, find("Hàng " + u));
	}

	@Test
	void categoriesDeletedKeepingTheirProducts() throws Exception {
		s = newOwner("chu" + u);
		category("Áo " + u);
		long item = product("Hàng " + u, category("Quần " + u), producer("NSX " + u), 0, "").get("id").asLong();
		// Deleting all categories without their data leaves the products behind.
		assertEquals("/nhom-hang", link("/nhom-hang/xoa-het"));
		assertEquals(0, json("/api/v1/categories").get("content").size());
		// The product survives with a SQL NULL category, which queryForObject returns as null.
		assertEquals(null, jdbcTemplate.queryForObject("SELECT category_id FROM product WHERE id = ?", Long.class, item));
		// Only the redirect of the producer bulk delete is checked here.
		assertEquals("/nha-san-xuat", link("/nha-san-xuat/xoa-het-du-lieu"));
	}

	@Test
	void producersAndProviders() throws Exception {
		long prod = producer("NSX " + u);
		long prov = provider("NCC " + u);
		assertTrue(page("/nha-san-xuat").contains("NSX " + u));
		assertTrue(page("/nha-san-xuat/tim-kiem?keyword=" + u).contains("NSX " + u));
		assertTrue(page("/nha-san-xuat/chi-tiet?id=" + prod).contains("0900"));
		assertTrue(page("/nha-san-xuat/sua?id=" + prod).contains("NSX " + u));
		assertEquals("/nha-san-xuat", form("/nha-san-xuat/sua", "id", "" + prod, "producerName", "NSX " + u, "address", "5 Trần Phú"));
		assertTrue(page("/nha-san-xuat/chi-tiet?id=" + prod).contains("5 Trần Phú"));

		String detail = page("/nha-cung-cap/chi-tiet?id=" + prov);
		// The detail page joins the street address and the ward's name with " - "; the whole page
		// is the failure message.
		assertTrue(detail.contains("12 Lê Lợi - Phường Phúc Xá"), detail);
		assertTrue(page("/nha-cung-cap").contains("NCC " + u));
		assertTrue(page("/nha-cung-cap/tim-kiem?keyword=" + u).contains("NCC " + u));
		// The edit form preselects the stored ward in its select.
		assertTrue(page("/nha-cung-cap/sua?id=" + prov).contains("selected=\"selected\">Phúc Xá"));
		// Changing xaphuongid to 2 must change the ward shown on the detail page.
		assertEquals("/nha-cung-cap", form("/nha-cung-cap/sua", "id", "" + prov, "providerName", "NCC " + u, "country", "Việt Nam",
				"address", "13 Lê Lợi", "xaphuongid", "2"));
		assertTrue(page("/nha-cung-cap/chi-tiet?id=" + prov).contains("13 Lê Lợi - Phường Trúc Bạch"));
		// An invalid email re-renders the add form with its error message.
		assertTrue(send(post("/nha-cung-cap/them").param("providerName", "").param("email", "x"))
				.getContentAsString(StandardCharsets.UTF_8).contains("Email không hợp lệ"));

		product("Hàng NSX " + u, category("Nhóm " + u), prod, prov, "");
		assertTrue(page("/nha-san-xuat/hang-hoa?id=" + prod).contains("Hàng NSX " + u));
		assertTrue(page("/nha-cung-cap/hang-hoa?id=" + prov).contains("Hàng NSX " + u));

		long gone = producer("Bỏ " + u);
		// The multi-delete takes comma-separated ids; here there is one.
		assertEquals("/nha-san-xuat", link("/nha-san-xuat/xoa-nhieu?ids=" + gone));
		assertFalse(page("/nha-san-xuat/ten").contains("Bỏ " + u));
		// Once deleted, the producer's edit page redirects to the list, and posting an edit to it
		// also just redirects.
		assertEquals("/nha-san-xuat", link("/nha-san-xuat/sua?id=" + gone));
		assertEquals("/nha-san-xuat", form("/nha-san-xuat/sua", "id", "" + gone, "producerName", "Bỏ " + u));

		// a provider with purchase lines is refused whole
		long item = find("Hàng NSX " + u).get("id").asLong();
		// The purchase line ties the product to the provider; the field names, qualtity included,
		// are the ones the import endpoint reads.
		assertTrue(form("/nhap-hang/them", "operationId", "1", "status", "Nháp", "data", "[{\"productId\":" + item + ",\"providerId\":" + prov
				+ ",\"qualtity\":1,\"status\":\"Nháp\"}]").startsWith("/nhap-hang/chi-tiet?id="));
		// The delete still redirects, but the checks after it show that the provider, its details
		// and its products all remain.
		assertEquals("/nha-cung-cap", link("/nha-cung-cap/xoa?id=" + prov));
		assertTrue(page("/nha-cung-cap").contains("NCC " + u));
		assertTrue(page("/nha-cung-cap/chi-tiet?id=" + prov).contains("13 Lê Lợi"));
		assertTrue(page("/nha-cung-cap/hang-hoa?id=" + prov).contains("Hàng NSX " + u));
	}

	@Test
	void providersDeletedWithTheirData() throws Exception {
		s = newOwner("chu" + u);
		// A business location of this owner, whose id is scraped from the options of the import
		// form below.
		form("/co-so-kinh-doanh/them", "name", "CS " + u, "type", "Cửa hàng", "address", "1 Phố A", "xaphuongid", "1", "country", "Việt Nam");
		long prov = provider("NCC " + u), item = product("Hàng " + u, category("Nhóm " + u), producer("NSX " + u), prov, "").get("id").asLong();
		assertTrue(form("/nhap-hang/them", "operationId", "" + option("/nhap-hang/them", "CS " + u), "status", "Nháp", "data", "[{\"productId\":" + item
				+ ",\"providerId\":" + prov + ",\"qualtity\":1,\"status\":\"Kết thúc\",\"startdate\":\"05/01/2020\"}]").startsWith("/nhap-hang/chi-tiet?id="));
		// Deleting all providers with their data removes the provider, which already has a
		// finished purchase line, and its product.
		assertEquals("/nha-cung-cap", link("/nha-cung-cap/xoa-het-du-lieu"));
		assertFalse(page("/nha-cung-cap/ten").contains("NCC " + u));
		assertEquals(null, find("Hàng " + u));
	}

	@Test
	void products() throws Exception {
		long cat = category("Nhóm " + u), prod = producer("NSX " + u), prov = provider("NCC " + u);
		JsonNode p = product("Trà " + u, cat, prod, prov, "31/12/2030");
		long id = p.get("id").asLong();
		// A product added without a code gets a generated one starting with SP.
		assertTrue(p.get("code").asText().startsWith("SP"));
		assertEquals("NCC " + u, p.get("provider").get("providerName").asText());
		assertTrue(page("/hang-hoa/tat-ca").contains("/hang-hoa/nhap-hang?keyword="));
		assertTrue(page("/hang-hoa/tat-ca/tim-kiem?keyword=Trà").contains("Tìm kiếm sản phẩm"));
		String detail = page("/hang-hoa/chi-tiet?id=" + id);
		// The detail page must show the expiry, the attribute value and a link to the uploaded
		// image.
		assertTrue(detail.contains("Trà " + u) && detail.contains("31/12/2030") && detail.contains("Đỏ") && detail.contains("/hinh-anh?file="));
		assertEquals(200, send(get("/hang-hoa/them")).getStatus());

		String edit = page("/hang-hoa/sua?id=" + id);
		// Reads the id of the existing image from the hidden files inputs of the edit form, so the
		// edit can keep it.
		Matcher media = Pattern.compile("name=\"files\" value=\"(\\d+)\"").matcher(edit);
		assertTrue(media.find());
		// Keeps the old image, adds a new upload, raises the sale price and clears the expiry; the
		// next three lines check each of these.
		assertEquals("/hang-hoa/tat-ca", form("/hang-hoa/sua", "id", "" + id, "name", "Trà sửa " + u, "categoryId", "" + cat, "producerId", "" + prod,
				"providerId", "" + prov, "moneyId", "1", "unitId", "1", "purchase_price", "5000", "sold_price", "9500", "limit", "0",
				"limit_sold_price2", "10", "expired", "", "locale", "vi", "files", media.group(1), "files", "" + upload()));
		assertEquals(9500, find("Trà sửa " + u).get("sold_price").asDouble());
		assertEquals(2, Pattern.compile("name=\"files\" value=\"\\d+\"").matcher(page("/hang-hoa/sua?id=" + id)).results().count());
		assertFalse(page("/hang-hoa/chi-tiet?id=" + id).contains("31/12/2030"));
		// an empty limit is none; with every image removed the edit page comes back
		assertEquals("/hang-hoa/tat-ca", form("/hang-hoa/sua", "id", "" + id, "name", "Trà sửa " + u, "categoryId", "" + cat, "producerId", "" + prod,
				"moneyId", "1", "unitId", "1", "purchase_price", "5000", "sold_price", "9500", "limit", "", "locale", "vi", "files", media.group(1)));
		// With no files posted, the edit form comes back (its title is in the body) instead of a
		// redirect.
		assertTrue(send(post("/hang-hoa/sua").param("id", "" + id).param("name", "Trà sửa " + u).param("categoryId", "" + cat).param("producerId", "" + prod)
				.param("moneyId", "1").param("unitId", "1").param("purchase_price", "5000").param("limit", "0")).getContentAsString(StandardCharsets.UTF_8)
				.contains("Sửa sản phẩm"));

		// no image: back to the form, nothing saved; a missing name or category re-renders the form
		assertEquals("/hang-hoa/them", form("/hang-hoa/them", "name", "Không hình " + u, "categoryId", "" + cat, "producerId", "" + prod,
				"moneyId", "1", "unitId", "1", "purchase_price", "1", "sold_price", "1", "expired", ""));
		// Nothing was saved by the redirected add above.
		assertEquals(null, find("Không hình " + u));
		// Category id 0 counts as no category chosen, so both messages appear together.
		String errors = send(post("/hang-hoa/them").param("name", "").param("categoryId", "0").param("producerId", "" + prod).param("moneyId", "1")
				.param("unitId", "1").param("purchase_price", "1").param("files", "" + upload())).getContentAsString(StandardCharsets.UTF_8);
		assertTrue(errors.contains("Vui lòng nhập tên hàng hóa") && errors.contains("Vui lòng chọn nhóm hàng"));
		// an expiry that is not a dd/MM/yyyy date saves the product without one
		long bad = product("Hạn sai " + u, cat, prod, 0, "31-12-2030").get("id").asLong();
		assertFalse(page("/hang-hoa/chi-tiet?id=" + bad).contains("2030"));

		long other = product("Xóa " + u, cat, prod, 0, "").get("id").asLong();
		assertEquals("/hang-hoa/tat-ca", link("/hang-hoa/xoa?id=" + other));
		assertEquals(null, find("Xóa " + u));
		// Deletes two products in one request with comma-separated ids.
		assertEquals("/hang-hoa/tat-ca", link("/hang-hoa/xoa-nhieu?ids=" + id + "," + bad));
		assertEquals(null, find("Trà sửa " + u));
	}

	@Test
	void excelImport() throws Exception {
		// The header row is skipped. A blank code gets a generated SP code, a given code is kept,
		// and numeric cells carry the prices, decimals included, as the next lines check.
		assertEquals("/hang-hoa/tat-ca", send(multipart("/hang-hoa/excell").file(xlsx(new Object[][] { { "Mã", "Tên", "Giá nhập", "Giá bán", "Mô tả" },
				{ "", "Sữa " + u, 8000, 12000, "Hộp" }, { "X" + u, "Mì " + u, 3000, 5000, "" }, { "", "Nước " + u, 2500.5, 5000, "" }, { "", "", 1, 1, "" } })))
				.getRedirectedUrl());
		assertEquals(8000, find("Sữa " + u).get("purchase_price").asDouble());
		assertEquals(2500.5, find("Nước " + u).get("purchase_price").asDouble());
		// The code lookup resolves the code that was given in the sheet to the imported product's
		// id.
		assertEquals(find("Mì " + u).get("id").asLong(), json("/hang-hoa/tra-ma?code=X" + u).asLong());
		assertTrue(find("Sữa " + u).get("code").asText().startsWith("SP"));
		// an imported product, once in stock, is ordered
		long milk = find("Sữa " + u).get("id").asLong();
		// Sets the product's buy column to 1 directly so that the order form accepts it.
		jdbcTemplate.update("UPDATE product SET buy = 1 WHERE id = ?", milk);
		// The order lines go as a JSON array in saleproducts; a redirect to the order detail means
		// the order was saved.
		assertTrue(form("/don-hang/them", "operationid", "1", "customerId", "1", "shippingUnitId", "1", "statusOrder", "Nháp", "points", "0",
				"saleproducts", "[{\"productId\":" + milk + ",\"qualtity\":1,\"sold_price\":12000,\"status\":\"Nháp\"}]").startsWith("/don-hang/chi-tiet"));

		assertEquals("/khach-hang", send(multipart("/khach-hang/excell").file(xlsx(new Object[][] {
				{ "Mã", "Họ tên", "Điện thoại", "Email", "Giới tính", "Địa chỉ", "Ghi chú" },
				{ "", "An " + u, "0901", "an@example.com", "Nam", "1 Lý Thường Kiệt", "" }, { "K" + u, "Bình " + u, "0902", "", "Nữ", "2 Hai Bà Trưng", "" } })))
				.getRedirectedUrl());
		// The JSON search returns an array; its first element is the imported customer.
		JsonNode an = json("/khach-hang/tim-kiem-json?keyword=An " + u).get(0);
		assertEquals("0901", an.get("phone").asText());
		assertEquals("1 Lý Thường Kiệt", an.get("address").asText());
		JsonNode binh = json("/khach-hang/tim-kiem-json?keyword=Bình " + u).get(0);
		assertEquals(binh.get("id").asLong(), json("/khach-hang/tim-kiem-id?code=K" + u).asLong());
		// a file that is no sheet comes back to the list with the error
		assertEquals("Nhập từ Excel bị lỗi: các khách hàng từ dòng lỗi trở đi chưa được lưu.", mvc.perform(multipart("/khach-hang/excell")
				.file(new MockMultipartFile("excellfile", "a.xlsx", null, "không phải bảng tính".getBytes(StandardCharsets.UTF_8))).session(s))
				.andReturn().getFlashMap().get("error"));
	}

	/**
	 * Number cells are written as numeric cells through doubleValue; any other cell value is cast
	 * to String, so only numbers and strings may be passed. The part is named excellfile, the name
	 * both import endpoints receive.
	 */
	MockMultipartFile xlsx(Object[][] rows) throws Exception {
		try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			XSSFSheet sheet = wb.createSheet();
			for (int r = 0; r < rows.length; r++) {
				XSSFRow row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) {
					if (rows[r][c] instanceof Number)
						row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
					else
						row.createCell(c).setCellValue((String) rows[r][c]);
				}
			}
			// The workbook must be written out before toByteArray; both resources close after the
			// return value is built.
			wb.write(out);
			return new MockMultipartFile("excellfile", "a.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", out.toByteArray());
		}
	}

	/** The lookups of the order and import screens, and the stock check, on a product bought in. */
	@Test
	void lookupsAndStockCheck() throws Exception {
		long cat = category("Nhóm " + u), prod = producer("NSX " + u), prov = provider("NCC " + u);
		// The expiry given here is one the stock check lists under Hết hạn, as the last lines
		// show.
		JsonNode p = product("Cà phê " + u, cat, prod, prov, "01/01/2020");
		long id = p.get("id").asLong();
		assertEquals(id, json("/hang-hoa/tra-ma?code=" + p.get("code").asText()).asLong());
		// An unknown code answers -1 rather than an error.
		assertEquals(-1, json("/hang-hoa/tra-ma?code=không-có-" + u).asLong());
		assertEquals("Đỏ", json("/hang-hoa/mo-ta-them?id=" + id).get("Màu").asText());
		assertTrue(page("/hang-hoa/them-san-pham?id=" + id).contains("data-field=\"qualtity\""));
		assertTrue(page("/hang-hoa/them-vao-don-hang?id=" + id).contains("data-field=\"sold_price\""));
		assertTrue(page("/hang-hoa/them-vao-don-hang?id=0").contains("Không tìm thấy"));
		// Before any purchase the sale search lists nothing, and the stock page does not show the
		// product.
		assertEquals(0, json("/hang-hoa/ban-hang?keyword=Cà phê " + u).size());
		assertFalse(page("/thong-tin-kho?keyword=" + u).contains("Cà phê " + u));

		// bought in: now sold from stock, counted as imported and listed by the stock check
		assertTrue(form("/nhap-hang/them", "operationId", "1", "status", "Nháp", "startDate", "05/01/2020", "data", "[{\"productId\":" + id
				+ ",\"providerId\":" + prov + ",\"qualtity\":7,\"status\":\"Kết thúc\",\"startdate\":\"05/01/2020\",\"total\":35000}]")
				.startsWith("/nhap-hang/chi-tiet?id="));
		// The sale search now finds the product with 7 units on hand.
		assertEquals(7, json("/hang-hoa/ban-hang?keyword=Cà phê " + u).get(0).get("have").asDouble());
		// The purchase price comes out as a double, hence 5000.0.
		assertTrue(json("/hang-hoa/da-nhap-hang").toString().contains("\"purchase_price\":5000.0,"));
		assertTrue(json("/hang-hoa/da-nhap").toString().contains("Cà phê " + u));
		assertEquals(200, send(get("/hang-hoa/da-ban")).getStatus());
		assertTrue(page("/thong-tin-kho").contains("Cà phê " + u));
		String stock = page("/thong-tin-kho?keyword=Cà phê " + u);
		// The stock row shows the quantity as a double and the expiry as dd/MM/yyyy.
		assertTrue(stock.contains("<td>7.0</td>") && stock.contains("01/01/2020"));
		String sold = page("/thong-tin-kho/tim-kiem?keyword=Bán nhiều&limit=1");
		// The pager link keeps the keyword URL-encoded and the limit, starts at offset 0, and
		// escapes & as &amp; in the HTML.
		assertTrue(sold.contains("Kiểm kho") && sold.contains("href=\"/thong-tin-kho/tim-kiem?keyword=B%C3%A1n+nhi%E1%BB%81u&amp;offset=0&amp;limit=1\""));
		assertTrue(page("/thong-tin-kho?keyword=Hết hạn").contains("Cà phê " + u));
		// Marking the expiry as seen takes the product off the expired list.
		assertEquals("ok", json("/hang-hoa/da-xem-het-han?id=" + id).get("message").asText());
		assertFalse(page("/thong-tin-kho?keyword=Hết hạn").contains("Cà phê " + u));
	}
}
