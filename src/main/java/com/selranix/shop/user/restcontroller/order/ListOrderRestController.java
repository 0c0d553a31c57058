/*
 * Lists orders at /api/v1/orders as a page and picks the search from the keyword. No keyword lists
 * all orders. A keyword that resolves through the message source to one of OrderConstant.status
 * searches by that status. A keyword containing "/" searches by start date, and anything else
 * searches by order code.
 */
package com.selranix.shop.user.restcontroller.order;

import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.user.service.order.OrderServiceJPA;

import java.util.Arrays;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import constant.OrderConstant;

@RestController
@RequestMapping("/api/v1")
public class ListOrderRestController {
    @Autowired
    private OrderServiceJPA orderServiceJPA;

    @Autowired
    MessageSource messageSource;

    @GetMapping("/orders")
    public Page<OrderProduct> findAllPage(@RequestParam(required = false) Integer offset,
                                          @RequestParam(required = false) Integer limit,
                                          @RequestParam(required = false) String keyword, Locale locale) {
        if (offset == null)
            offset = 0;
        if (limit == null)
            limit = 100;
        if (keyword == null)
            return orderServiceJPA.findAll(offset, limit);

        // An empty keyword returns null instead of a page; this check runs before trimming, so a
        // keyword of only spaces is trimmed to "" and goes on.
        if (keyword.equals(""))
            return null;
        keyword = keyword.trim();
       try{
           String newkeyword = messageSource.getMessage(keyword,null,locale);
           // the messages answer any keyword with itself: only a status goes to the status search
           if (!Arrays.asList(OrderConstant.status).contains(newkeyword)) throw new NoSuchMessageException(keyword, locale);
           System.out.println("find order status "+newkeyword);
          return  orderServiceJPA.findAllStatus(newkeyword,offset,limit);

       } catch (Exception e){
        // not a status key: a keyword with "/" is a start date, otherwise an order code
        if(keyword.indexOf("/")!=-1)
            return orderServiceJPA.findStartDate(keyword,offset,limit);
        // For example, "A0012" has no "/" and matches no status, so it is looked up as an order
        // code, while "12/05" goes to the start-date search.
        return   orderServiceJPA.findAllCode(keyword, offset, limit);

       }
    }
}
