/*
 * Holds the entity Class passed at construction in a final field readable within the package.
 */
package com.selranix.shop.service;

public class CommonRepositoryService<T> {
    final Class<T> entity;

    public CommonRepositoryService(Class<T> entity) {
        this.entity = entity;
    }
}
