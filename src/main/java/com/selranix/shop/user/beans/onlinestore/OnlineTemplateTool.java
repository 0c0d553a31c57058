package com.selranix.shop.user.beans.onlinestore;

public class OnlineTemplateTool {

	/**
	 * Tinh so hang can de hien thi du lieu, lam tron len
	 */
	public  int calRow(int size, int segment) {
		// Ceiling division: size 10, segment 3 gives 3 + 1 = 4 rows; segment zero throws.
		int du = size % segment;
		int row = 0;
		if(du > 0) {
			row = (size - du) / segment;
			row++;
		}
		else {
			row = (size - du) / segment;
		}
		return row;
	}

}
