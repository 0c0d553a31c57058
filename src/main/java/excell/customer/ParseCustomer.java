package excell.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import library.excell.ExcellStreamData;

/**
 * Customers from an Excel sheet. Layout: row 1 is a header, then one customer per row:
 * A code (empty: generated on save), B full name, C phone, D email, E gender, F address, G note.
 * Rows without a full name are skipped. Each customer carries one default address (XaPhuong).
 */
public class ParseCustomer {

	public static List<Customer> getList(ExcellStreamData e) {
		List<Customer> list = new ArrayList<>();
		for (int r = 1; r < e.getRows().size(); r++) {
			String fullname = e.get(r, 1);
			if (fullname.isEmpty())
				continue;
			Customer c = new Customer();
			c.setCode(e.get(r, 0));
			c.setFullname(fullname);
			c.setPhone(e.get(r, 2));
			c.setEmail(e.get(r, 3));
			c.setGender(e.get(r, 4));
			c.setNote(e.get(r, 6));

			XaPhuong xp = new XaPhuong();
			xp.setAddress(e.get(r, 5));
			xp.setFullname(fullname);
			xp.setPhone(c.getPhone());
			xp.setDefaultAddress(true);
			Set<XaPhuong> xaphuongs = new HashSet<>();
			xaphuongs.add(xp);
			c.setXaphuongs(xaphuongs);
			list.add(c);
		}
		return list;
	}
}
