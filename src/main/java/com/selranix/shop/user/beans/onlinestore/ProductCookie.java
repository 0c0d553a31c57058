/*
 * Tracks viewed products in a "viewedproducts" cookie whose value is a JSON set of product ids.
 * loadcookie returns the first request cookie with the given name, or null. productIds parses that
 * set and drops the id being shown. listProduct writes a new cookie value and adds credentialed
 * cross-origin headers for the given domain.
 */
package com.selranix.shop.user.beans.onlinestore;

import com.google.common.reflect.TypeToken;

import constant.Tool;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ProductCookie { 
	
	    public static Cookie loadcookie(String name, final HttpServletRequest request) {
	        Cookie[] cookies =request.getCookies();
	        Cookie need = null;
	        if(cookies != null) {
	        for (Cookie cookie : cookies) {
	            if (cookie.getName().equals(name)) {
	                need = cookie;
	                break;
	            }
	        }
	        }
	        return need;
	    }
			
		 public static Set<Long> productIds(final HttpServletRequest request, long id) {
		        Cookie ck =  loadcookie("viewedproducts", request); 
		        if (ck != null) {
		        	String json = ck.getValue();
		            try { 
		                System.out.println("productIds " +json);
		                Set<Long> ids = Tool.gson.fromJson(json, new TypeToken<HashSet<Long>>() {}.getType());
		                // Keeps the current product out of its own viewed list; for example a
		                // cookie of [3,7] with id 7 yields [3]. If the JSON is the literal null,
		                // ids is null and the resulting NullPointerException falls into the catch,
		                // which returns an empty set.
		                ids.remove(id); 
		                return ids;
		            } catch (Exception exc) {
		            	return new HashSet<Long>();
		            }

		        } else {
		            return new HashSet<Long>();
		        }
		    }
		
		public static void listProduct(final HttpServletResponse response, String json, String domain ) {

			 Cookie need = new Cookie("viewedproducts",json);
			 need.setMaxAge(604_800);//Expired after 7 days
			 // Path "/" sends the cookie to every path on the site.
			 need.setPath("/");
			 response.addCookie(need);
			 // Browsers reject credentialed cross-origin responses whose allow-origin is "*", so
			 // domain must be an exact origin.
			 response.addHeader("Access-Control-Allow-Credentials", "true");
			 response.addHeader("Access-Control-Allow-Origin", domain);  
		}
		
		}
