/*
 * Decides whether a time and date, joined as "HH:mm dd/MM/yyyy", is at or before the current
 * moment.
 */
package com.selranix.shop.user.service.saleproduct;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class CheckTimeProduct {
	SimpleDateFormat formatter = new SimpleDateFormat("HH:mm dd/MM/yyyy");
	public boolean isFinished(String time, String d) {
		try {
			long currentTime = new Date().getTime();
			// Cloning gives each call its own parser state; unparsable input is caught and yields
			// false.
			Date date = ((SimpleDateFormat) formatter.clone()).parse(time + " " + d);
			
			if (date.getTime() <= currentTime) {
				return true;
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return false;
	}
	
	public boolean isFinished() {
		return true;
	}
}
