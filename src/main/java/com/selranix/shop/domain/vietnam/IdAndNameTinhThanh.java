/*
 * Narrow read view exposing only an id and a name, both as strings.
 */
package com.selranix.shop.domain.vietnam;

public interface IdAndNameTinhThanh {

    String getId();

    String getName();

}
