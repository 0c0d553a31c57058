/*
 * Orders cart entries by comparing their Gson JSON strings character by character.
 */
package com.selranix.shop.user.beans.onlinestore;

import java.util.Comparator;

public class CustomerCartComparator implements Comparator<CustomerCart>{

	@Override
	public int compare(CustomerCart o1, CustomerCart o2) {
		return o1.toJson().compareTo(o2.toJson());
	}

}
