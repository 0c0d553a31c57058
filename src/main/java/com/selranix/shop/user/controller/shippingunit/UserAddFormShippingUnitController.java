/*
 * Serves the empty add form for a shipping unit at GET /don-vi-van-chuyen/them. It puts the
 * session's country into the model as the default choice and every country as the picker list.
 * POST on the same path is handled by UserSaveShippingUnitController.
 */
package com.selranix.shop.user.controller.shippingunit;

import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ShippingUnitForm;

@Controller
@RequestMapping({"/don-vi-van-chuyen"})
public class UserAddFormShippingUnitController {

    @Autowired
    CountryRepository countryRepository;
    @Autowired
    private MySessionInfo mySessionInfo;

    @GetMapping("/them")
    public String loadForm(ShippingUnitForm shippingUnitForm, Model model) {
        model.addAttribute("default_country", mySessionInfo.getCountry());
        model.addAttribute("countries", countryRepository.findAll());
        return "lte/user/shippingUnit/add";
    }
}
