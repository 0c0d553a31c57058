/*
 * Exposes one static Store, built at class load around new Head("Store").
 */
package com.selranix.shop.domain.app;

import com.selranix.shop.domain.Head;
import com.selranix.shop.domain.Store;

public class App {
	public static Store store = new Store(new Head("Store"));
}
