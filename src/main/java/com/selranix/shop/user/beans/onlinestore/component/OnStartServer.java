/*
 * Spring component that receives ContextRefreshedEvent, which is published when the application
 * context is initialized or refreshed. Its handler has an empty body.
 */
package com.selranix.shop.user.beans.onlinestore.component;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class OnStartServer implements
        ApplicationListener<ContextRefreshedEvent> {

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		
	}
}
