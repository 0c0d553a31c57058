/*
 * Loads the edit form for one delivery address, which must belong to the session user's customers.
 * When the address has ward data, the ward, district and province lists and the selected ids come
 * from that ward's own district and province, so the cascading selectors open on the stored
 * location; otherwise the session country is used. The province list is loaded for the form's
 * country in both cases, and a missing address redirects to the customer list.
 */
package com.selranix.shop.user.controller.customer.addresses;

import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.DeliverAddressForm;

@Controller
@RequestMapping("/khach-hang")
public class UserEditDeliverAddressFormController {

	@Autowired
	CountryRepository countryRepository;

	@Autowired
	private MySessionInfo mySessionInfo;
	
	@Autowired
	XaPhuongRepository xaPhuongRepository; 
	@Autowired 
	TinhThanhRepository tinhthanhRepository;
	@GetMapping("/sua-dia-chi-nhan-hang")
	public String loadForm(DeliverAddressForm deliverAddressForm, Model model, @RequestParam long id) {

		
			// The lookup uses the form's id, which Spring binds from the same id request parameter
			// that is passed as id.
			Optional<XaPhuong> op = xaPhuongRepository.findByCustomer_User_UsernameAndId(mySessionInfo.getUsername(), deliverAddressForm.getId());
			System.out.println("XaPhuong id " + deliverAddressForm.getId());
			if (op.isPresent()) {
				XaPhuong xp = op.get(); 
				XaPhuongData xpd = xp.getXaPhuongData(); 

				if (xpd != null) {
					// The two lower selectors are filled with the wards of the stored ward's
					// district and the districts of its province.
					model.addAttribute("xaphuongs", xpd.getQuanhuyen().getXaphuong());
					model.addAttribute("quanhuyens", xpd.getQuanhuyen().getTinhthanh().getQuanhuyen());
					model.addAttribute("quanhuyenid", xpd.getQuanhuyen().getId());
					model.addAttribute("tinhthanhid", xpd.getQuanhuyen().getTinhthanh().getId());
					// The country is taken from the stored province, so the province list loaded
					// below matches the stored location.
					deliverAddressForm.setCountry(xpd.getQuanhuyen().getTinhthanh().getCountry());
				} else {
					deliverAddressForm.setCountry(mySessionInfo.getCountry());
				}
				System.out.println("customerForm.getCountry() " + deliverAddressForm.getCountry());
				model.addAttribute("tinhthanhs",tinhthanhRepository.findByCountry(deliverAddressForm.getCountry()));
				 
				deliverAddressForm.setId(id); 
				deliverAddressForm.setFullname(xp.getFullname());
				deliverAddressForm.setPhone(xp.getPhone());
				deliverAddressForm.setAddress(xp.getAddress());
				if (xpd != null) {
					deliverAddressForm.setXaphuongid(xpd.getId());
				}
				
				model.addAttribute("default_country", mySessionInfo.getCountry());
				model.addAttribute("countries", countryRepository.findAll());
				model.addAttribute("id", id);
				model.addAttribute("customer", xp.getCustomer());

				
				return "/lte/user/customer/addresses/edit-deliver-address";
			}
		return "redirect:/khach-hang";
	}


}
