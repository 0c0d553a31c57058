/*
 * Edits the session cart stored under "products": it sets the quantity for an id, removes one
 * entry, or clears the whole cart. Each endpoint returns an empty body, and a missing cart is left
 * missing.
 */
package com.selranix.shop.user.controller.card.rest;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.ProductRepository;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/gio-hang")
public class CustomerEditCartController {
    @Autowired
    ProductRepository productRepository;

    @GetMapping(value = "/sua-so-luong")
    public String editQuantity(
            @RequestParam long id,
            @RequestParam int quantity,
            HttpSession httpSession
    ) {

        // Every entry with the id gets the new quantity, and the entries are copied into a new
        // list that replaces the attribute. A quantity of 0 keeps the entry in the cart.
        List<Product> tmps = (List<Product>) httpSession.getAttribute("products");
        if (tmps != null) {
            List<Product> tmplist = new ArrayList<>();
            for (Product tmpitem : tmps) {
                if (tmpitem.getId() == id) {
                    tmpitem.setSale(quantity);
                }
                tmplist.add(tmpitem);
            }
            httpSession.setAttribute("products", tmplist);

        }
        return "";
    }

    @GetMapping(value = "/xoa")
    public String deleteItem(
            @RequestParam long id,
            HttpSession httpSession
    ) {
        List<Product> tmps = (List<Product>) httpSession.getAttribute("products");
        if (tmps != null) {

            // The first match is removed, and the break stops iteration before the modified list
            // would make the iterator throw.
            for (Product tmpitem : tmps) {
                if (tmpitem.getId() == id) {
                    tmps.remove(tmpitem);
                    break;
                }

            }
            httpSession.setAttribute("products", tmps);
            return "";
        } else
            return "";
    }

    @GetMapping(value = "/xoa-het")
    public String deletaAll(
            @RequestParam long id,
            HttpSession httpSession
    ) {

        // The cart is replaced with a new empty list whatever it held before.
        httpSession.setAttribute("products", new ArrayList<Product>());


        return "";

    }

}
