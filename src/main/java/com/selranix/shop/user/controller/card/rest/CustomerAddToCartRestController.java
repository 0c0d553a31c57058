/*
 * Adds a product to the session cart stored under "products". It looks the product up by id and
 * builds a separate Product carrying only display and pricing fields, with the requested quantity
 * held in sale. A null or empty cart is replaced by a one-element list. Otherwise the new entry is
 * merged: a matching id adds to the existing quantity, and no match appends it. The response body
 * is "ok", or "error" when the id is not found.
 */
package com.selranix.shop.user.controller.card.rest;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.ProductRepository;

import constant.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/gio-hang")
public class CustomerAddToCartRestController {
    @Autowired
    ProductRepository productRepository;

    @GetMapping(value = "/them")
    public String returnMenu(
            @RequestParam long id,
            @RequestParam int quantity,

            HttpSession httpSession
    ) {
        // A single-element list holding the new entry, used either as the whole new cart or as the
        // source of the merge.
        List<Product> products = new ArrayList<>();
        Optional<Product> op = productRepository.findById(id);
        if (op.isPresent()) {
            Product product = op.get();
            // A fresh object is stored rather than the repository entity, so setting sale to the
            // cart quantity leaves the entity's own value untouched.
            Product bp = new Product();
            bp.setId(product.getId());
            bp.setName(product.getName());
            bp.setImageUrl(product.getImageUrl());
            bp.setSold_price(product.getSold_price());
            bp.setSold_price2(product.getSold_price2());
            bp.setSale(quantity);
            bp.setRequireTime(product.getRequireTime());
            bp.setLimit_sold_price2(product.getLimit_sold_price2());

            System.out.println("bp " + Tool.gson.toJson(bp));
            products.add(bp);
            // A missing cart is started with the new entry as its only item.
            if (httpSession.getAttribute("products") == null) {
                httpSession.setAttribute("products", products);

            } else {
                List<Product> tmps = (List<Product>) httpSession.getAttribute("products");
                if (tmps.size() == 0) {
                    httpSession.setAttribute("products", products);
                } else {

                    for (Product p : products) {
                        boolean flag = false;
                        System.out.println("tmps.size() " + tmps.size());
                        for (Product tmpitem : tmps) {
                            // Entries are matched by product id, and the first match ends the
                            // search.
                            if (tmpitem.getId() == p.getId()) {
                                System.out.println("tmpitem.getSale() " + tmpitem.getSale());
                                System.out.println("p.getSale() " + p.getSale());
                                // Quantities accumulate: an entry with sale 2 plus quantity 3
                                // becomes 5. quantity is not range-checked, so a negative value
                                // lowers the stored total.
                                tmpitem.setSale(tmpitem.getSale() + p.getSale());
                                System.out.println("tmpitem.getSale() " + tmpitem.getSale());
                                flag = true;
                                break;
                            }
                        }

                        if (flag == false) {
                            tmps.add(p);
                        }
                    }
                    System.out.println("tmps " + Tool.gson.toJson(tmps));
                    // The list was changed in place; it is set again on the session so the
                    // attribute points at the updated list.
                    httpSession.setAttribute("products", tmps);


                }

            }

            return "ok";
        } else return "error";
    }

}
