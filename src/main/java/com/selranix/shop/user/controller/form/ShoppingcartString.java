package com.selranix.shop.user.controller.form;

/**
 * Fixed URL path segments for the shop's menu, join, cart and buy links.
 */
public class ShoppingcartString {
    //cmt xem thực đơn
    public static final String menusegment = "/thuc-don";

    //join
    public static final String joinsegment = "/gia-nhap";

    //cmt nút xem giỏ hàng
    public static final String viewcartsegment = "/gio-hang/xem";

    //cmt nút thêm vào giỏ hàng
    public static final String addtocartsegment = "/gi-hang/them";

    public static final String buysegment = "/mua-hang";
}
