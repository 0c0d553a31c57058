/*
 * Maps GET requests under the provider path to deletions carried out by DeleteProviderService: by
 * one id, by a list of ids, of all providers, or of all providers with their data. Each handler
 * then redirects to the provider list.
 */
package com.selranix.shop.user.controller.provider;

import com.selranix.shop.user.service.provider.DeleteProviderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/nha-cung-cap")
public class UserDeleteProviderController {
	
	@Autowired
	private DeleteProviderService deleteProviderService;
	
	@GetMapping("/xoa")
	public String deleteId(@RequestParam long id){
		deleteProviderService.deleteId(id);
		return "redirect:/nha-cung-cap";
	}
	/**
	 * The ids parameter may be repeated or comma-separated; Spring converts either form to a List
	 * of Long.
	 */
	@GetMapping("/xoa-nhieu")
	public String deleteIds(@RequestParam List<Long> ids){
		deleteProviderService.deleteIds(ids);
		return "redirect:/nha-cung-cap";
	}
	@GetMapping("/xoa-het")
	public String deleteAll(){
		deleteProviderService.deleteAll();
		return "redirect:/nha-cung-cap";
	}
	@GetMapping("/xoa-het-du-lieu")
	public String deleteAllWithData(){
		deleteProviderService.deleteAllWithData();
		return "redirect:/nha-cung-cap";
	}
	
	
	
	

}
