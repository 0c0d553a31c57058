/*
 * Base for services whose queries are scoped to the session user, held in a field that subclass
 * constructors set.
 */
package com.selranix.shop.user.service.common;

import com.selranix.shop.service.impl.MySessionInfo;

public abstract class UserRepositoryService {
	
	protected MySessionInfo mySessionInfo;
	
	public UserRepositoryService(MySessionInfo mySessionInfo) {
		this.mySessionInfo = mySessionInfo;
	}
	
}
