package excell.customer;

import com.selranix.shop.domain.store.product.Product;

import java.util.ArrayList;
import java.util.List;

import library.excell.ExcellStreamData;

/**
 * Products from an Excel sheet. Layout: row 1 is a header, then one product per row:
 * A code (empty: generated on save), B name, C purchase price, D sold price, E description.
 * Rows without a name are skipped.
 */
public class ParseProduct {

	public static List<Product> getList(ExcellStreamData e) {
		List<Product> list = new ArrayList<>();
		for (int r = 1; r < e.getRows().size(); r++) {
			String name = e.get(r, 1);
			if (name.isEmpty())
				continue;
			Product p = new Product();
			p.setCode(e.get(r, 0));
			p.setName(name);
			p.setPurchase_price(number(e.get(r, 2)));
			p.setSold_price(number(e.get(r, 3)));
			p.setDescription(e.get(r, 4));
			p.setRequireTime(false);
			list.add(p);
		}
		return list;
	}

	static double number(String text) {
		return text.isEmpty() ? 0 : Double.valueOf(text);
	}
}
