/*
 * Drives the owner's pages through MockMvc with signed-in sessions from AppTest, checking view
 * names, model attributes, JSON bodies and rendered HTML. Tests that change data first register a
 * fresh owner through newOwner, so counts start at zero; read-only checks use the seeded owner.
 * JdbcTemplate and the repositories seed rows or look up ids that the pages are then expected to
 * show.
 */
package com.selranix.shop.account;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasEntry;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.selranix.shop.AppTest;
import com.selranix.shop.domain.app.app.AppLog;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.repository.app.AppLogRepository;
import com.selranix.shop.repository.page.PageRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;

/** The owner's own pages: dashboard, settings, UI preferences and labels, caches, activity log, help. */
public class OwnerPagesTest extends AppTest {

	@Autowired
	JdbcTemplate jdbcTemplate;
	@Autowired
	CacheManager cacheManager;
	@Autowired
	AppLogRepository appLogRepository;
	@Autowired
	PageRepository pageRepository;

	/**
	 * The table name is concatenated into the SQL and the name is bound as a parameter.
	 * queryForObject throws unless exactly one row matches, so the name must be unique in that
	 * table.
	 */
	private int id(String table, String name) {
		return jdbcTemplate.queryForObject("SELECT id FROM " + table + " WHERE name = ?", Integer.class, name);
	}

	@Test
	void theDashboardCountsTheOwnersData() throws Exception {
		// A brand-new owner has no orders or bills yet, so each status count checked here is 0.
		MockHttpSession session = newOwner("chu" + System.nanoTime());
		mvc.perform(get("/nha-ban-hang").session(session)).andExpect(view().name("lte/user/dashboard/home"))
				.andExpect(model().attribute("countOrder", allOf(hasEntry("Nháp", 0L), hasEntry("Kết thúc", 0L))))
				.andExpect(model().attribute("countBillOfLading", hasEntry("Chờ lấy hàng", 0L)))
				.andExpect(content().string(containsString("<td>Trả hàng</td><td>0</td>")));
		// logins has exactly one entry, from the single sign-in newOwner made; the totals and
		// sales are 0.
		mvc.perform(get("/nha-ban-hang/dashboard-json").session(session)).andExpect(jsonPath("$.customer").value(1))
				.andExpect(jsonPath("$.total").value(0)).andExpect(jsonPath("$.neworder").value(0))
				.andExpect(jsonPath("$.sale").value(0.0)).andExpect(jsonPath("$.logins", hasSize(1)));
		mvc.perform(get("/nha-ban-hang/het-han").session(session)).andExpect(view().name("lte/fragments/elements/alertitem"))
				.andExpect(model().attribute("list", hasSize(0)));
		// Answers the plain text false for this just-created session.
		mvc.perform(get("/nha-ban-hang/het-gio-phien").session(session)).andExpect(content().string("false"));
	}

	@Test
	void profileAndBankInformationAreSavedAndReadBack() throws Exception {
		MockHttpSession session = newOwner("chu" + System.nanoTime());
		// The ward id is read from the seeded data by name, so the test does not depend on
		// generated ids.
		int ward = id("XaPhuongData", "Phúc Xá");
		String profile = "{\"phone\":\"0900111222\",\"gender\":\"Nữ\",\"firstname\":\"An\",\"lastname\":\"Bình\",\"maxearn\":500,"
				+ "\"maxuse\":200,\"deleteData\":true,\"xaphuongid\":" + ward + ",\"address\":\"12 Lê Lợi\"}";
		mvc.perform(post("/thong-tin").session(session).contentType(MediaType.APPLICATION_JSON).content(profile))
				.andExpect(jsonPath("$.message").value("ok"));
		// Two bank records are posted in turn, and the read-back below expects the second bank
		// name.
		for (String bankname : new String[] { "Ngân hàng A", "Ngân hàng B" }) {
			String bank = "{\"modeOfPayment\":\"Chuyển khoản\",\"fullname\":\"An Bình\",\"bankname\":\"" + bankname
					+ "\",\"address\":\"Hà Nội\",\"number\":\"0123456\"}";
			mvc.perform(post("/thong-tin-thanh-toan").session(session).contentType(MediaType.APPLICATION_JSON).content(bank))
					.andExpect(jsonPath("$.message").value("ok"));
		}

		// name is expected to join firstname and lastname as "An Bình"; maxearn comes back as a
		// double.
		mvc.perform(get("/nha-ban-hang/thong-tin").session(session)).andExpect(jsonPath("$.name").value("An Bình"))
				.andExpect(jsonPath("$.maxearn").value(500.0)).andExpect(jsonPath("$.deleteData").value(true));
		mvc.perform(get("/nha-ban-hang/money-target").session(session)).andExpect(jsonPath("$[0].maxuse").value(200.0));
		mvc.perform(get("/nha-ban-hang/thong-tin-ngan-hang-json").session(session))
				.andExpect(jsonPath("$.bankname").value("Ngân hàng B")).andExpect(jsonPath("$.number").value("0123456"));
		// tinhthanhid must equal the id of the Hà Nội row in TinhThanh, and both forms and the
		// address input are prefilled from what was saved.
		mvc.perform(get("/cai-dat").session(session)).andExpect(view().name("lte/user/setting/home"))
				.andExpect(model().attribute("xaphuongid", ward)).andExpect(model().attribute("tinhthanhid", id("TinhThanh", "Hà Nội")))
				.andExpect(model().attribute("saleManForm", hasProperty("phone", is("0900111222"))))
				.andExpect(model().attribute("bankInformationForm", hasProperty("modeOfPayment", is("Chuyển khoản"))))
				.andExpect(content().string(containsString("value=\"12 Lê Lợi\"")));
		mvc.perform(get("/nha-ban-hang/bang-phi").session(session)).andExpect(view().name("lte/user/setting/fee"));
		// A bare post with no body must still answer 200.
		mvc.perform(post("/nha-ban-hang/cai-dat").session(session)).andExpect(status().isOk());
	}

	@Test
	void uiPreferencesAndLabels() throws Exception {
		MockHttpSession session = newOwner("chu" + System.nanoTime());
		// Each call stores one key with its value; the read-back must return both as JSON
		// booleans.
		mvc.perform(get("/nha-ban-hang/sua-giao-dien").param("key", "dark").param("value", "true").session(session));
		mvc.perform(get("/nha-ban-hang/sua-giao-dien").param("key", "compact").param("value", "false").session(session));
		mvc.perform(get("/nha-ban-hang/cai-dat-giao-dien").session(session)).andExpect(jsonPath("$.dark").value(true))
				.andExpect(jsonPath("$.compact").value(false));

		// Label endpoints answer a JSON map keyed by label key; in the status and unit lists
		// checked here the key and value are the same text.
		mvc.perform(get("/nha-ban-hang/lang/demo").session(session)).andExpect(jsonPath("$['lang.setting.fixed']").value("Cố định"));
		mvc.perform(get("/nha-ban-hang/lang/importgoods/status").session(session)).andExpect(jsonPath("$['Nháp']").value("Nháp"));
		mvc.perform(get("/nha-ban-hang/lang/order/status").session(session)).andExpect(jsonPath("$['Đã hủy']").value("Đã hủy"));
		mvc.perform(get("/api/v1/units").session(session)).andExpect(jsonPath("$['Cái']").value("Cái"));
		// Works without a session: the chosen language is set as a lang cookie and the labels come
		// back in that language.
		mvc.perform(get("/lang/login").param("lang", "vi_VN")).andExpect(cookie().value("lang", "vi_VN"))
				.andExpect(jsonPath("$['label.password']").value("Mật khẩu"));
		mvc.perform(get("/lang/join").param("lang", "en_US")).andExpect(jsonPath("$['label.join']").value("Join"));
	}

	@Test
	void cachesAreClearedByTypeOrAll() throws Exception {
		MockHttpSession session = owner();
		// The native map behind the lang.demo cache, kept so the test can see entries appear and
		// vanish. The cast expects a Map-backed cache.
		Map<?, ?> labels = (Map<?, ?>) cacheManager.getCache("lang.demo").getNativeCache();
		// Without a type, the page lists the cache types as links.
		mvc.perform(get("/nha-ban-hang/xoa-cache").session(session)).andExpect(view().name("lte/user/cache/type"))
				.andExpect(content().string(containsString("/nha-ban-hang/xoa-cache?type=MoneyReport")));
		// Clearing by that one name and clearing all must both empty the label cache; the labels
		// are reloaded first each time, so the empty map shows the clear took effect.
		for (String type : new String[] { "lang.demo", "all" }) {
			mvc.perform(get("/nha-ban-hang/lang/demo").session(session));
			assertFalse(labels.isEmpty());
			mvc.perform(get("/nha-ban-hang/xoa-cache").param("type", type).session(session))
					.andExpect(redirectedUrl("/nha-ban-hang/xoa-cache"));
			assertTrue(labels.isEmpty(), type);
		}
	}

	@Test
	void theActivityLogListsTheOwnersEntries() throws Exception {
		// One timestamp serves both titles and the displayed date, so the page text can be matched
		// exactly.
		long time = System.currentTimeMillis();
		// One entry for another user and one for the owner are saved; the list must show only the
		// owner's entry.
		for (String username : new String[] { "nguoi-khac", OWNER }) {
			AppLog log = new AppLog();
			log.setUsername(username);
			log.setTitle("Hoạt động của " + username + " " + time);
			log.setTime(time);
			appLogRepository.save(log);
		}
		// The expected date is formatted as dd-MM-yyyy HH:mm in the default time zone, matching
		// what the page must print.
		mvc.perform(get("/nhat-ki-hoat-dong").param("limit", "5").session(owner())).andExpect(view().name("lte/user/log/list-item"))
				.andExpect(content().string(allOf(containsString("Hoạt động của " + OWNER + " " + time),
						containsString(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(time))),
						not(containsString("Hoạt động của nguoi-khac")))));
	}

	@Test
	void helpAndPublicPages() throws Exception {
		MockHttpSession session = owner();
		mvc.perform(get("/huong-dan-su-dung").session(session)).andExpect(view().name("lte/user/help/huong-dan"))
				.andExpect(content().string(containsString("Hướng dẫn sử dụng")));
		// nanoTime keeps the alias unique in the shared database.
		String alias = "gioi-thieu-" + System.nanoTime();
		for (String status : new String[] { "Public", "Nháp" }) {
			Page page = new Page();
			page.setTitle("Trang " + status);
			// The draft gets the alias plus .nhap, so the two pages have distinct aliases.
			page.setAlias(status.equals("Public") ? alias : alias + ".nhap");
			page.setStatus(status);
			page.setContent("<p>Nội dung " + status + "</p>");
			pageRepository.save(page);
		}
		mvc.perform(get("/trang/" + alias).session(session)).andExpect(view().name("lte/user/page/item"))
				.andExpect(content().string(containsString("<p>Nội dung Public</p>")));
		// For the page whose status is not Public, the same view must render without the draft
		// text and with the help heading instead.
		mvc.perform(get("/trang/" + alias + ".nhap").session(session)).andExpect(view().name("lte/user/page/item"))
				.andExpect(content().string(allOf(containsString("Hướng dẫn sử dụng"), not(containsString("Nội dung Nháp")))));
	}
}
