/*
 * Serves POST /gio-hang/them, which adds products to the cart kept in the session attribute
 * "products". The form's saleproducts field is a JSON array of product ids with quantities. Each
 * id found in the repository becomes a new Product holding display and price fields, with the
 * requested quantity in sale. These items are merged into the session list by product id:
 * quantities are summed for items already in the cart, and new items are appended.
 */
package com.selranix.shop.user.controller.card;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.user.controller.form.OrderForm;

import constant.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.SaleProductForm;

@Controller
@RequestMapping("/gio-hang")
public class CustomerAddToCartController {

    @Autowired
    ProductRepository productRepository;

    @PostMapping("/them")
    public String addToCart(@Valid OrderForm orderForm,
                            BindingResult bindingResult,
                            Model model,
                            HttpSession httpSession) {

        System.out.println("/gio-hang/them " + Tool.gson.toJson(orderForm));
        System.out.println();

        OrderForm item = orderForm;

        List<Product> tmps = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        String saleproducts = item.getSaleproducts();
        // Gson builds the set from the JSON text, so the form must carry a saleproducts array.
        Set<SaleProductForm> sets = Tool.gson.fromJson(saleproducts,
                new TypeToken<Set<SaleProductForm>>() {
                }.getType());

        System.out.println("sets.size " + sets.size());
        for (SaleProductForm s : sets) {

            // Ids with no product in the repository are silently skipped.
            Product p = productRepository.findById(s.getProductId()).orElse(null);
            if (p == null) {
                continue;
            }

            // A fresh Product is built, so the session list holds only the copied fields. sale
            // stores the quantity ordered, not a price.
            Product bp = new Product();
            bp.setId(p.getId());
            bp.setName(p.getName());
            bp.setImageUrl(p.getImageUrl());
            bp.setSold_price(p.getSold_price());
            bp.setSold_price2(p.getSold_price2());
            bp.setSale(s.getQualtity());
            System.out.println("p.getRequireTime() " + p.getRequireTime());
            bp.setRequireTime(p.getRequireTime());
            bp.setLimit_sold_price2(p.getLimit_sold_price2());

            System.out.println("bp " + Tool.gson.toJson(bp));
            products.add(bp);

        }

        // A missing or empty cart is replaced outright by this request's items.
        if (httpSession.getAttribute("products") == null) {
            httpSession.setAttribute("products", products);
        } else {

            tmps = (List<Product>) httpSession.getAttribute("products");

            if (tmps.size() == 0) {
                httpSession.setAttribute("products", products);
            } else {

                for (Product p : products) {

                    System.out.println("tmps.size() " + tmps.size());

                    boolean checkExisted = false;
                    for (Product item2 : tmps) {
                        if (item2.getId() == p.getId()) {

                            System.out.println("tmpitem.getSale() " + item2.getSale());
                            System.out.println("p.getSale() " + p.getSale());

                            // The quantities are summed. For example, a cart line for product 5
                            // with sale 2 plus a new sale of 3 becomes 5.
                            item2.setSale(item2.getSale() + p.getSale());

                            System.out.println("tmpitem.getSale() " + item2.getSale());

                            checkExisted = true;
                            break;
                        }
                    }

                    if (!checkExisted) {
                        tmps.add(p);
                    }

                }

                System.out.println("tmps " + Tool.gson.toJson(tmps));

                // The merged list is stored back under the same key.
                httpSession.setAttribute("products", tmps);
            }
        }

        // This counts only the items added by this request, not the whole cart.
        System.out.println("cart size " + products.size());

        return "lte/user/customer/finishaddtocart";
    }
}
