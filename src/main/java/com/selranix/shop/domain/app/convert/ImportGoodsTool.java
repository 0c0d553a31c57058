/*
 * Strips back-reference sets from the products inside each ImportGoods in place. For each product
 * it swaps in empty sets for the product's buy-product set and for its Money's and Unit's product
 * sets.
 */
package com.selranix.shop.domain.app.convert;

import com.selranix.shop.domain.store.money.unit.Money;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.product.unit.Unit;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImportGoodsTool {

	public static void getOutput(List<ImportGoods> list) {
		for (ImportGoods item : list) {
			Set<Buyproduct> buyproducts = item.getBuyproduct();
			System.out.println("buyproducts size " + buyproducts.size());

			for (Buyproduct b : buyproducts) {

				// Any failure, such as a null money or unit, is swallowed, which leaves that
				// product partly cleared and moves on to the next.
				try {

					Product p = b.getProduct();
					System.out.println(p.getName());
					p.setBuyProduct(new HashSet<Buyproduct>());

					Money m = p.getMoney();
					m.setProduct(new HashSet<Product>());
					Unit u = p.getUnit();
					u.setProduct(new HashSet<Product>());

					p.setMoney(m);
					p.setUnit(u);

					b.setProduct(p);

				} catch (Exception e) {
				}

			}

		}

	}

}
