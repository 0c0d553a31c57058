/*
 * Reads the shopping cart from the request's "cart" cookie. loadcookie scans the request cookies
 * for the first one with the given name and returns null when there is none, and cartCookie parses
 * that cookie's value as a JSON array of CustomerCart through the shared Tool.gson instance.
 * cartCookie always returns a list, empty when the cookie is absent, the JSON is null or parsing
 * throws.
 */
package com.selranix.shop.user.beans.onlinestore;

import com.google.common.reflect.TypeToken;

import constant.Tool;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class CartCookie { 
	
		 public static Cookie loadcookie(String name, final HttpServletRequest request) {
		        Cookie[] cookies =request.getCookies();
		        Cookie need = null;
		        if (cookies != null) {
		        for (Cookie cookie : cookies) {
		            if (cookie.getName().equals(name)) {
		                need = cookie;
		                break;
		            }
		        }
		        }
		        return need;
		    }   
		 
		    public static List<CustomerCart> cartCookie(final HttpServletRequest request) {
		        Cookie need = loadcookie("cart", request);
		        if (need != null) {
		            String value = need.getValue();
		            try {
		                  // The anonymous TypeToken subclass keeps the generic element type, so
		                  // Gson builds CustomerCart objects rather than maps.
		                  List<CustomerCart> pobjs  = Tool.gson.fromJson(value, new TypeToken<List<CustomerCart>>() {}.getType());
		                  return pobjs != null ? pobjs : new ArrayList<CustomerCart>();
		            } catch (Exception ex) {		                
		                return new ArrayList<>();
		            }
		        } 
		       return new ArrayList<>();
		   
		    }
		
		
		    }
