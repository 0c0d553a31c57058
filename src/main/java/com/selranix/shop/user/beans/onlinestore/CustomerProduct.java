/*
 * Empty class with no fields or methods, so it carries no state.
 */
package com.selranix.shop.user.beans.onlinestore;

public class CustomerProduct {
}
