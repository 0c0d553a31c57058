/*
 * Classifies a file name as "image", "video" or "unknow" from the text after its last dot.
 */
package com.selranix.shop.domain.library;

public class StringUtils {
	public static String filetype(String input) {
		String type = "unknow";
		String[] arr = input.split("\\.");
		// Matching is case-sensitive, so "a.PNG" gives "unknow"; a name without dots is compared
		// whole.
		switch (arr[arr.length - 1]) {
		case "png":
			type = "image";
			break;
		case "jpg":
			type = "image";
			break;
		case "ico":
			type = "image";
			break;
		case "webp":
			type = "image";
			break;
		case "jpeg":
			type = "image";
			break;
		case "mp4":
			type = "video";
			break;
		case "mkv":
			type = "video";
			break;
		default:
			break;
		}
		return type;
	}
}
