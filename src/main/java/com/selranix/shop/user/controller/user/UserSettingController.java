/*
 * Fills the seller settings page at GET /cai-dat. It copies the logged-in user's profile fields
 * into SaleManForm and the payment mode into BankInformationForm. It then reads the first linked
 * ward to preselect the ward, district and province ids and the country. When no ward data can be
 * read, the country falls back to "Việt Nam". Country and province lists, plus the payment-mode
 * and gender constants, are added for the selects. The class is @Transactional, so the whole
 * method, including walking the address associations, runs inside one transaction.
 */
package com.selranix.shop.user.controller.user;

import com.selranix.shop.admin.service.fee.FeeService;
import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.AddressCommon;
import com.selranix.shop.domain.vietnam.QuanHuyen;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.bill.PricesRepository;
import com.selranix.shop.repository.country.CountryRepository;

import constant.ModeOfPayment;
import constant.Status;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.BankInformationForm;
import validate.SaleManForm;

@Controller
@RequestMapping("/cai-dat")
@Transactional
public class UserSettingController {
    @Autowired
    TinhThanhRepository tinhthanhRepository;

    @Autowired
    SalemanService salemanService;

    @Autowired
    PricesRepository pricesRepository;

    @Autowired
    CountryRepository countryRepository;

    @Autowired
    FeeService feeService;

    @GetMapping("")
    private String index(SaleManForm saleManForm, BankInformationForm bankInformationForm, Model model) {
        System.out.println("/cai-dat");
        model.addAttribute("countries", countryRepository.findAll());
        // A logged-in user is required here, because the following lines dereference the result
        // without a check.
        User user = salemanService.logedinUser();
        saleManForm.setEmail(user.getEmail());
        saleManForm.setLastname(user.getLastName());
        saleManForm.setUsername(user.getUsername());
        saleManForm.setFirstname(user.getFirstName());
        saleManForm.setPhone(user.getPhone());
        saleManForm.setPassword(user.getPassword());
        saleManForm.setGender(user.getGender());
        saleManForm.setMaxearn(user.getMaxearn());
        saleManForm.setMaxuse(user.getMaxuse());
        saleManForm.setDeleteData(user.isDeleteData());
        bankInformationForm.setModeOfPayment(user.getModeOfPayment());
        XaPhuong xp = null;
        // Any exception in this block is swallowed. An empty or null ward set leaves xp null. A
        // ward without XaPhuongData keeps xp set, gets its address copied, and stops before the
        // id; the branch below handles that case.
        try {
            System.out.println("get address");
            xp = user.getXaphuong().iterator().next();
            saleManForm.setAddress(xp.getAddress());
            saleManForm.setXaphuongid(xp.getXaPhuongData().getId());
            System.out.println("get address " +xp.getAddress());
        } catch (Exception e) {
        }
        // Only the first ward of the set is used: its district gives quanhuyenid, and that
        // district's province gives tinhthanhid and the default country.
        if(xp != null) {
            if (xp.getXaPhuongData() != null) {
                QuanHuyen qh = xp.getXaPhuongData().getQuanhuyen();
                model.addAttribute("xaphuongid", xp.getXaPhuongData().getId());
                model.addAttribute("quanhuyenid", qh.getId());
                model.addAttribute("tinhthanhid", qh.getTinhthanh().getId());
                model.addAttribute("default_country", qh.getTinhthanh().getCountry());
            } else {
                model.addAttribute("default_country", "Việt Nam");
            }
        }else {
            model.addAttribute("default_country", "Việt Nam");
        }
        // The raw List cast lets the province entities be typed as List<? extends AddressCommon>
        // for the model attribute.
        List<? extends AddressCommon> tts = (List) tinhthanhRepository.findAll();
        model.addAttribute("tinhthanhs", tts);
        model.addAttribute("title", "Nhà bán hàng");
        model.addAttribute("modeOfPayments", ModeOfPayment.arr);
        model.addAttribute("genders", Status.genders);
        return "lte/user/setting/home";
    }

}
