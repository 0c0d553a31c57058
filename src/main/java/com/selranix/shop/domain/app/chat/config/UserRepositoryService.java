/*
 * Abstract base that gives subclasses the MySessionInfo passed at construction through a protected
 * field.
 */
package com.selranix.shop.domain.app.chat.config;

import com.selranix.shop.service.impl.MySessionInfo;

public abstract class UserRepositoryService {
    protected MySessionInfo mySessionInfo;

    public UserRepositoryService(MySessionInfo mySessionInfo) {
        this.mySessionInfo = mySessionInfo;
    }
}
