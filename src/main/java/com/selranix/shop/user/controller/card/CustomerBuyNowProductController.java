/*
 * Serves GET /mua-ngay, the buy-now checkout for a single product that bypasses the cart. It
 * ensures the session has a fullname, then builds a one-item list from the product and quantity.
 * That list is stored as "buyproducts" and shown as "buynows". When shipping is requested, the
 * customer with the given phone is looked up. Their default address pre-fills the form and chooses
 * the country, province, district and commune lists. Otherwise the default user's country is used
 * and a random province is preselected. Shipping units, payment modes and a mobile-device flag
 * complete the model.
 */
package com.selranix.shop.user.controller.card;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.TinhThanh;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.user.controller.component.DefaultUser;

import constant.ModeOfPayment;
import constant.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.server.ResponseStatusException;

import validate.CustomerForm;

@Controller
public class CustomerBuyNowProductController {

    @Autowired
    ProductRepository productRepository;

    @Autowired
    ShippingUnitRepository shippingUnitRepository;

    @Autowired
    private DefaultUser defaultUser;

    @Autowired
    private CustomerRepository customerRepository;

    @Autowired
    private TinhThanhRepository tinhThanhRepository;

    @Autowired
    private CountryRepository countryRepository;


    @GetMapping("/mua-ngay")
    public String addToCart(CustomerForm customerForm,
                            @RequestParam Long id,
                            @RequestParam Integer qualtity,
                            HttpSession httpSession,
                            @RequestParam String phone,
                            @RequestParam boolean ship,
                            Model model,
                            HttpServletRequest request) {


        // On the first visit of a session, a generated name from Tool.tmpCustomer is stored, and
        // later requests reuse it.
        String fullname = (String) httpSession.getAttribute("fullname");
        if (fullname == null) {
            fullname = Tool.tmpCustomer();
            httpSession.setAttribute("fullname", fullname);
        }

        // An unknown product id ends the request with HTTP 404.
        Product p = productRepository.findById(id)
                .orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND));

        Product bp = new Product();
        bp.setId(p.getId());
        bp.setName(p.getName());
        bp.setImageUrl(p.getImageUrl());
        bp.setSold_price(p.getSold_price());
        bp.setSold_price2(p.getSold_price2());
        // sale carries the requested quantity for this single item.
        bp.setSale(qualtity);
        bp.setLimit_sold_price2(p.getLimit_sold_price2());
        bp.setRequireTime(p.getRequireTime());

        System.out.println(Tool.gson.toJson(bp));

        List<Product> tmp2s = new ArrayList<>();
        tmp2s.add(bp);

        // Without shipping, the phone is cleared. The customer lookup below is then skipped, and
        // an empty phone is stored in the session.
        if (!ship) {
            phone = "";
        }

        System.out.println("tmp2s " + tmp2s.size());

        httpSession.setAttribute("phone", phone);
        phone = (String) httpSession.getAttribute("phone");

        Customer c = null;

        model.addAttribute("countries", countryRepository.findAll());

        // This country is kept unless the customer's default address links to address data.
        String country = defaultUser.defaultCountry();
        int tinhthanhid = 0;
        if (phone != null && !phone.isEmpty()) {
            c = customerRepository.findByPhoneAndUser_Username(phone, defaultUser.getUsername());

            if (c != null) {
                XaPhuong xp = null;
                // The first address flagged as default is used. If none is flagged, nothing is
                // pre-filled.
                for (XaPhuong item : c.getXaphuongs()) {
                    if (item.isDefaultAddress()) {
                        xp = item;
                        break;
                    }
                }

                if (xp != null) {
                    XaPhuongData xpd = xp.getXaPhuongData();
                    if (xpd != null) {

                        // The country, districts, communes and province id all come from the
                        // default address's district chain.
                        country = xpd.getQuanhuyen().getTinhthanh().getCountry();

                        model.addAttribute("default_country", country);

                        model.addAttribute("xaphuongs", xpd.getQuanhuyen().getXaphuong());
                        model.addAttribute("quanhuyens", xpd.getQuanhuyen().getTinhthanh().getQuanhuyen());
                        model.addAttribute("quanhuyenid", xpd.getQuanhuyen().getId());
                        tinhthanhid = xpd.getQuanhuyen().getTinhthanh().getId();

                        country = xpd.getQuanhuyen().getTinhthanh().getCountry();

                        System.out.println("customerForm.getCountry() " + customerForm.getCountry());

                    }

                    // Name and street address are copied even when the address has no linked
                    // address data.
                    customerForm.setFullname(c.getFullname());
                    customerForm.setAddress(xp.getAddress());
                }
            }
        }

        List<TinhThanh> tinhthanhs = tinhThanhRepository.findByCountry(country);

        model.addAttribute("default_country", country);

        // When no default address supplied a province, a random one from the list is preselected.
        // nextInt needs a positive bound, so the country must have at least one province.
        if (tinhthanhid == 0) {
            int ran = new Random().nextInt(tinhthanhs.size());
            tinhthanhid = tinhthanhs.get(ran).getId();
        }
        model.addAttribute("tinhthanhid", tinhthanhid);
        customerForm.setCountry(country);

        model.addAttribute("tinhthanhs", tinhthanhs);

        // Replaces any earlier "buyproducts" selection with just this item.
        httpSession.setAttribute("buyproducts", tmp2s);

        model.addAttribute("shippingunits",
                shippingUnitRepository.findByUser_Username(defaultUser.getUsername()));

        model.addAttribute("modeOfPayments", ModeOfPayment.arr);

        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);

        model.addAttribute("title", "Mua hàng");
        model.addAttribute("ship", ship);
        model.addAttribute("buynows", tmp2s);

        return "lte/user/customer/customer-buynow-order";
    }
}
