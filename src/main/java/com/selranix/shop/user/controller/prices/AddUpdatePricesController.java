/*
 * Updates an existing price record from a JSON POST. It loads the record by the form's id, then
 * loads the money unit by the form's money id. Only when both are found are the form's values
 * copied onto the record and saved. If either lookup comes back empty, the endpoint returns the
 * error response and changes nothing.
 */
package com.selranix.shop.user.controller.prices;

import com.selranix.shop.admin.service.fee.PricesService;
import com.selranix.shop.domain.store.money.unit.Money;
import com.selranix.shop.domain.store.salesman.Prices;
import com.selranix.shop.repository.unit.MoneyRepository;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.Tool;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.PricesForm;

@RestController
@RequestMapping("/admin/prices")
public class AddUpdatePricesController {

	@Autowired
	PricesService pricesService;

	@Autowired
	MoneyRepository moneyRepository;

	@PostMapping("/edit")
	public ResponseMessage loadForm(@RequestBody PricesForm pricesForm) {
		// Prints the whole incoming form as JSON to standard output before any lookup.
		System.out.println(Tool.gson.toJson(pricesForm));
		Optional<Prices> optional = pricesService.findById(pricesForm.getId());
		if (optional.isPresent()) {
			Prices p = optional.get();
			
			// This lookup runs only once the price record exists; an unknown money id leaves the
			// record untouched.
			Optional<Money> mo = moneyRepository.findById(pricesForm.getMoneyid());
			if(mo.isPresent()) {
				p.setMoney(mo.get());
				p.setContent(pricesForm.getContent());
				p.setNote(pricesForm.getNote());
				p.setGoldlimit(pricesForm.getGoldlimit());
				p.setGold_price(pricesForm.getGold_price());
				p.setSilverlimit(pricesForm.getSilverlimit());
				p.setSilver_price(pricesForm.getSilver_price());
				
				p.setMonth(pricesForm.getMonth());
				p.setYear(pricesForm.getYear());
				
				// A single save runs after every field is set, so the whole edit is written at
				// once.
				pricesService.save(p);
			return ResponseData.ok;
			}
		
		}
		return ResponseData.error;
	}
}
