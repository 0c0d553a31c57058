/*
 * Empty base class that the category list and search controllers extend.
 */
package com.selranix.shop.user.controller.common;

public class UserControllerCommon {

}
