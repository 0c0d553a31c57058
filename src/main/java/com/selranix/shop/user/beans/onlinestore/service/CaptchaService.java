package com.selranix.shop.user.beans.onlinestore.service;

import constant.Tool;

import org.springframework.stereotype.Service;

@Service
public class CaptchaService {

	/**
	 * Returns two random addends and their sum, for example [3, 7, 10]; index 2 holds the expected
	 * answer.
	 */
	public Integer[] generate() {
		Integer[] ints = new Integer[3];

		int a = Tool.random.nextInt(10);
		int b = Tool.random.nextInt(10);
		int c = a + b;
		ints[0] = a;
		ints[1] = b;
		ints[2] = c;
		return ints;
	}

}
