/*
 * Unmodifiable Map.of lookup from locale codes to language codes, for example en_GB to en.
 */
package com.selranix.shop.user.beans.onlinestore.config;

import java.util.Map;

public class MapData {
	public final static Map<String, String> language = Map.of("en_US","en","vi_VN","vi","en_GB","en");
	
}
