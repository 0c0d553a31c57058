/*
 * Orders customer orders by their JSON text, so a TreeSet using it treats orders with identical
 * JSON as duplicates.
 */
package com.selranix.shop.user.controller.component;

import java.util.Comparator;

import validate.CustomerOrder;

public class OrderIdComparator implements Comparator<CustomerOrder> {
	@Override
	public int compare(final CustomerOrder o1, final CustomerOrder o2) {
		return o1.toJson().compareTo(o2.toJson());
	}
}
