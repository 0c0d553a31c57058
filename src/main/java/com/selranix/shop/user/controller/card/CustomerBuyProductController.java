/*
 * Serves GET /mua-hang, the checkout for items chosen from the session cart "products". An empty
 * or missing cart redirects to /thuc-don. The cart items whose ids are listed are kept and stored
 * as "buyproducts". The customer form is pre-filled from the default address of the customer
 * matching the given phone, including the commune id. Province, country, shipping unit, payment,
 * language and device data are added to the model. So is the total quantity of the whole cart.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.CustomerForm;

@Controller
public class CustomerBuyProductController {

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


    @GetMapping("/mua-hang")
    public String addToCart(CustomerForm customerForm,
                            @RequestParam List<Long> ids,
                            HttpSession httpSession,
                            @RequestParam String phone,
                            @CookieValue(value = "lang", defaultValue = "vi_VN") String lang,
                            @RequestParam boolean ship,
                            Model model,
                            HttpServletRequest request) {

        List<Product> tmps = (List<Product>) httpSession.getAttribute("products");

        // Nothing is pre-filled for an empty or missing cart; the client is redirected to the menu
        // page instead.
        if (tmps == null || tmps.size() == 0) {
            return "redirect:/thuc-don";
        }

        List<Product> tmp2s = new ArrayList<>();
        for (Product p : tmps) {
            // Listed ids that are not in the cart are ignored. The selected entries are the same
            // objects held in the cart list.
            if (ids.contains(p.getId())) {
                System.out.println(ids.toString() + " / " + p.getId());
                tmp2s.add(p);
            }
        }

        // Without shipping, the phone is cleared, so the customer lookup below is skipped.
        if (!ship) {
            phone = "";
        }

        System.out.println("tmp2s " + tmp2s.size());

        httpSession.setAttribute("phone", phone);
        phone = (String) httpSession.getAttribute("phone");

        Customer c = null;

        model.addAttribute("countries", countryRepository.findAll());

        String country = defaultUser.defaultCountry();
        int tinhthanhid = 0;
        if (phone != null && !phone.isEmpty()) {
            c = customerRepository.findByPhoneAndUser_Username(phone, defaultUser.getUsername());

            // A phone with no matching customer leaves the form blank and the default country in
            // place.
            if (c != null) {
                XaPhuong xp = null;
                for (XaPhuong item : c.getXaphuongs()) {
                    if (item.isDefaultAddress()) {
                        xp = item;
                        break;
                    }
                }

                if (xp != null) {
                    XaPhuongData xpd = xp.getXaPhuongData();
                    if (xpd != null) {

                        country = xpd.getQuanhuyen().getTinhthanh().getCountry();

                        model.addAttribute("default_country", country);

                        model.addAttribute("xaphuongs", xpd.getQuanhuyen().getXaphuong());
                        model.addAttribute("quanhuyens", xpd.getQuanhuyen().getTinhthanh().getQuanhuyen());
                        model.addAttribute("quanhuyenid", xpd.getQuanhuyen().getId());
                        tinhthanhid = xpd.getQuanhuyen().getTinhthanh().getId();

                        country = xpd.getQuanhuyen().getTinhthanh().getCountry();

                        // Unlike buy-now, the form also preselects the commune of the default
                        // address.
                        customerForm.setXaphuongid(xpd.getId());

                        System.out.println("customerForm.getCountry() " + customerForm.getCountry());

                    }

                    customerForm.setFullname(c.getFullname());
                    customerForm.setAddress(xp.getAddress());

                }
            }
        }

        List<TinhThanh> tinhthanhs = tinhThanhRepository.findByCountry(country);

        model.addAttribute("default_country", country);

        // A random province is picked only when no default address gave one. The country's
        // province list must not be empty for nextInt.
        if (tinhthanhid == 0) {
            int ran = new Random().nextInt(tinhthanhs.size());
            tinhthanhid = tinhthanhs.get(ran).getId();
        }
        model.addAttribute("tinhthanhid", tinhthanhid);
        customerForm.setCountry(country);

        model.addAttribute("tinhthanhs", tinhthanhs);

        // The selection replaces any earlier "buyproducts" in the session, including one left by
        // buy-now.
        httpSession.setAttribute("buyproducts", tmp2s);

        model.addAttribute("shippingunits",
                shippingUnitRepository.findByUser_Username(defaultUser.getUsername()));

        model.addAttribute("modeOfPayments", ModeOfPayment.arr);

        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
        model.addAttribute("mobile", mobile);

        model.addAttribute("title", "Mua hàng");
        model.addAttribute("ship", ship);
        model.addAttribute("lang", lang);

        int cart_product = 0;

        // The count covers every cart line, not just the selected ones. For example, sale values
        // of 2 and 3 with only the first selected give 5.
        for (Product p : tmps) {
            cart_product += p.getSale();
        }
        model.addAttribute("cart_product", cart_product);

        return "lte/user/customer/customer-order";
    }
}
