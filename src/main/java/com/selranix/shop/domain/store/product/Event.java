/*
 * Declares an empty class with no fields, methods or mapping annotations.
 */
package com.selranix.shop.domain.store.product;

public class Event {

}
