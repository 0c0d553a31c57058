/*
 * Serves option-list fragments for chained address selects, each built from one looked-up ward or
 * district. Each handler puts "select" (the id to preselect) and "items" (the candidates) into the
 * model and returns the same selected-option fragment. A ward id yields the other wards of its
 * district, or the districts of its province with its own district preselected. A district id
 * yields every province with its own province preselected. Each handler needs the id to exist,
 * because get() on an empty Optional throws NoSuchElementException.
 */
package com.selranix.shop.user.controller.address;

import com.selranix.shop.domain.vietnam.QuanHuyen;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.QuanHuyenRepository;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/hanh-chinh")
public class ListDonviHanhChinhController {
	@Autowired
	QuanHuyenRepository quanhuyenRepository;
	
	@Autowired
	TinhThanhRepository tinhthanhRepository;
	
	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	
	@GetMapping("/chon-xa-phuong")
	public String listXaPhuong(@RequestParam int xaphuongid,
			Model model) {
		Optional<XaPhuongData> optional=xaPhuongDataRepository.findById(xaphuongid);
		XaPhuongData xpd=optional.get();
		model.addAttribute("select",xaphuongid);
		// The candidates are found by walking from the ward up to its district and back down, so
		// the list always contains the requested ward.
		model.addAttribute("items",xpd.getQuanhuyen().getXaphuong());
		return "/lte/fragments/form/address/selected-option";
	}

	@GetMapping("/chon-quan-huyen")
	public String listQuanHuyen(@RequestParam int xaphuongid,
			Model model) {
		Optional<XaPhuongData> optional=xaPhuongDataRepository.findById(xaphuongid);
		XaPhuongData xpd=optional.get();
		// The preselected value is the ward's district id, not the ward id that came in.
		model.addAttribute("select",xpd.getQuanhuyen().getId());
		model.addAttribute("items",xpd.getQuanhuyen().getTinhthanh().getQuanhuyen());
		return "/lte/fragments/form/address/selected-option";
	}
	
	@GetMapping("/chon-tinh-thanh")
	public String listTinhThanh(@RequestParam int quanhuyenid,
			Model model) {
		Optional<QuanHuyen> optional=quanhuyenRepository.findById(quanhuyenid);
		QuanHuyen quanhuyen=optional.get();
		model.addAttribute("select",quanhuyen.getTinhthanh().getId());
		// Provinces come from findAll, so they are not narrowed to the province's country.
		model.addAttribute("items",tinhthanhRepository.findAll());
		return "/lte/fragments/form/address/selected-option";
	}

}
