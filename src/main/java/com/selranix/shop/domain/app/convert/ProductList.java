/*
 * Maps Product entities to ProductOutput views, copying names, ids, prices, code and image,
 * optional producer, provider and category summaries, and a derived stock count. The List overload
 * tolerates a missing producer, provider or category and also copies createdate and buy. The Set
 * overload assumes all three are present and instead stores the summed buy-product total.
 */
package com.selranix.shop.domain.app.convert;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.domain.store.transaction.supplier.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import output.CategoryOutput;
import output.ProducerOutput;
import output.ProductOutput;
import output.ProviderOutput;

public class ProductList {
	public static List<ProductOutput> output(List<Product> input) {

		List<ProductOutput> outputs = new ArrayList<ProductOutput>();
		for (Product item : input) {
			ProductOutput output = new ProductOutput();
			output.setProductName(item.getName());
			output.setId(item.getId());
			output.setPurchase_price(item.getPurchase_price());
			output.setSold_price(item.getSold_price());
			Producer producer = item.getProducer();
			// A product without a producer leaves the producer field unset instead of failing;
			// provider and category below follow the same rule.
			if (producer != null) {
				ProducerOutput produceroutput = new ProducerOutput(
						producer.getId(), producer.getProducerName());
				output.setProducer(produceroutput);
			}
			Provider provider = item.getProvider();
			if (provider != null) {
				ProviderOutput provideroutput = new ProviderOutput(
						provider.getId(), provider.getProviderName());
				output.setProvider(provideroutput);
			}
			Category category = item.getCategory();
			if (category != null) {
				CategoryOutput cateoutput = new CategoryOutput(
						category.getId(), category.getCategoryName());
				output.setCategory(cateoutput);
			}

			Set<Buyproduct> buyproducts = item.getBuyProduct();
			long total = 0;
			for (Buyproduct i : buyproducts) {
				total += i.getTotal();
			}
			output.setImageFile(item.getImageUrl());
			output.setCreatedate(item.getCreatedate());
			output.setCode(item.getCode());
			output.setBuy(item.getBuy());
			// A null money or unit, or any failure reading its display name, leaves that field
			// unset and the loop continues.
			try {
				output.setMoney(item.getMoney().getDisplayName());
			} catch (Exception e) {
			}
			try {
				output.setUnit(item.getUnit().getDisplayName());
			} catch (Exception e) {
			}
			// Stock on hand is buy minus error, lostgoods, returnproduct and sale; for example,
			// 100 bought, 2 error, 1 lost, 3 returned and 50 sold gives 44.
			output.setHave(item.getBuy() - item.getError() - item.getLostgoods()
					- item.getReturnproduct() - item.getSale());

			outputs.add(output);

		}

		return outputs;
	}

	public static List<ProductOutput> output(Set<Product> input) {

		List<ProductOutput> outputs = new ArrayList<ProductOutput>();
		for (Product item : input) {
			ProductOutput output = new ProductOutput();
			output.setProductName(item.getName());
			output.setId(item.getId());
			output.setPurchase_price(item.getPurchase_price());
			output.setSold_price(item.getSold_price());
			Producer producer = item.getProducer();
			// No null check here, so a product with no producer, provider or category throws
			// NullPointerException and aborts the whole conversion.
			ProducerOutput produceroutput = new ProducerOutput(
					producer.getId(), producer.getProducerName());
			output.setProducer(produceroutput);
			Provider provider = item.getProvider();
			ProviderOutput provideroutput = new ProviderOutput(
					provider.getId(), provider.getProviderName());
			output.setProvider(provideroutput);
			Category category = item.getCategory();
			CategoryOutput cateoutput = new CategoryOutput(category.getId(),
					category.getCategoryName());
			output.setCategory(cateoutput);

			Set<Buyproduct> buyproducts = item.getBuyProduct();
			// Sums getTotal over the product's buy-products; an empty set yields 0, and two
			// entries of 5 and 7 give 12.
			long total = 0;
			for (Buyproduct i : buyproducts) {
				total += i.getTotal();
			}
			output.setImageFile(item.getImageUrl());
			
			output.setCode(item.getCode());
			output.setTotal(total);

			// Added before money, unit and have are set; the list holds the same object, so those
			// later setters still show in the returned entry.
			outputs.add(output);
			try {
				output.setMoney(item.getMoney().getDisplayName());
			} catch (Exception e) {
			}
			try {
				output.setUnit(item.getUnit().getDisplayName());
			} catch (Exception e) {
			}

			output.setHave(item.getBuy() - item.getError() - item.getLostgoods()
					- item.getReturnproduct() - item.getSale());

		}

		return outputs;
	}

}
