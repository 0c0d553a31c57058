/*
 * Exercises the HTML fragment endpoints that list provinces, the districts of one province and the
 * wards of one district, plus the chon- variants that rebuild a list around a saved entry and mark
 * it selected. Row ids are read from the TinhThanh, QuanHuyen and XaPhuongData tables by name, the
 * expected option markup is rebuilt by option and searched for as a substring of the response
 * body. get asserts a 200 status before each body is used.
 */
package com.selranix.shop.address;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranix.shop.AppTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** The province, district and ward pickers over the first-start address rows (no sign-in needed). */
public class AddressPickerTest extends AppTest {

	@Autowired
	JdbcTemplate jdbcTemplate;

	private int id(String table, String name) {
		// queryForObject throws when no row or more than one row has this name, so each looked-up
		// name must be unique in its table.
		return jdbcTemplate.queryForObject("SELECT id FROM " + table + " WHERE name = ?", Integer.class, name);
	}

	private static String option(int id, String text, boolean selected) {
		// Builds the exact markup the templates must produce, so attribute order and quoting
		// matter; option(5, "X", true) gives <option value="5" selected="selected">X</option>.
		return "<option value=\"" + id + "\"" + (selected ? " selected=\"selected\"" : "") + ">" + text + "</option>";
	}

	private String get(String path) throws Exception {
		var response = httpGet(path);
		// The path is the failure message, showing which request failed.
		assertEquals(200, response.statusCode(), path);
		return response.body();
	}

	@Test
	void pickAProvinceThenADistrictThenAWard() throws Exception {
		int hanoi = id("TinhThanh", "Hà Nội"), badinh = id("QuanHuyen", "Ba Đình");
		String provinces = get("/hanh-chinh/tinh-thanh");
		// The displayed text puts a prefix before the stored name, so the row "Hà Nội" shows as
		// "Thành phố Hà Nội".
		assertTrue(provinces.contains(option(hanoi, "Thành phố Hà Nội", false)), provinces);
		assertTrue(provinces.contains("Thành phố Hồ Chí Minh"));
		// Naming the country explicitly must give the very same list as leaving it out.
		assertEquals(provinces, get("/hanh-chinh/tinh-thanh?country=Vi%E1%BB%87t%20Nam"));

		String districts = get("/hanh-chinh/tinh-thanh?id=" + hanoi);
		assertTrue(districts.contains(option(badinh, "Quận Ba Đình", false)), districts);
		assertTrue(districts.contains("Quận Hoàn Kiếm"));
		// Districts of another province and province entries must not appear.
		assertFalse(districts.contains("Quận 1") || districts.contains("Thành phố"));

		String wards = get("/hanh-chinh/quan-huyen?id=" + badinh + "&country=Vi%E1%BB%87t%20Nam");
		assertTrue(wards.contains(option(id("XaPhuongData", "Phúc Xá"), "Phường Phúc Xá", false)), wards);
		assertTrue(wards.contains("Phường Trúc Bạch"));
		// A ward of another district must not appear.
		assertFalse(wards.contains("Hàng Bạc"));
	}

	@Test
	void aSavedWardShowsItsListsWithTheChosenEntries() throws Exception {
		int hanoi = id("TinhThanh", "Hà Nội"), badinh = id("QuanHuyen", "Ba Đình"), trucbach = id("XaPhuongData", "Trúc Bạch");
		// Given a ward id, the list holds that ward's sibling wards with the given ward selected.
		String wards = get("/hanh-chinh/chon-xa-phuong?xaphuongid=" + trucbach);
		assertTrue(wards.contains(option(trucbach, "Phường Trúc Bạch", true)), wards);
		assertTrue(wards.contains(">Phường Phúc Xá<"));

		String districts = get("/hanh-chinh/chon-quan-huyen?xaphuongid=" + trucbach);
		assertTrue(districts.contains(option(badinh, "Quận Ba Đình", true)), districts);
		// Splitting on " selected=" yields one more piece than there are occurrences, so 2 pieces
		// means exactly one selected option.
		assertEquals(1, districts.split(" selected=").length - 1);

		String provinces = get("/hanh-chinh/chon-tinh-thanh?quanhuyenid=" + badinh);
		assertTrue(provinces.contains(option(hanoi, "Thành phố Hà Nội", true)), provinces);
		assertTrue(provinces.contains("Thành phố Cần Thơ"));
	}

	@Test
	void unknownProvinceOrCountryGivesNoOptions() throws Exception {
		assertFalse(get("/hanh-chinh/tinh-thanh?id=999999").contains("<option"));
		assertFalse(get("/hanh-chinh/quan-huyen?id=999999").contains("<option"));
		assertFalse(get("/hanh-chinh/tinh-thanh?country=L%C3%A0o").contains("<option"));
		// A country value shaped like a relative path still answers 200 with no options.
		assertFalse(get("/hanh-chinh/tinh-thanh?country=..%2F..%2Ferror%2F500").contains("<option"));
	}
}
