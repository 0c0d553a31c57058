/*
 * Declares an empty class with no fields or methods.
 */
package com.selranix.shop.admin.service.fee;

public class PricesServicePagination
{
}
