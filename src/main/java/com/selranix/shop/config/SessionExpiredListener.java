/*
 * Reacts to each Spring Security session-destroyed event by logging its timestamp and calling
 * clear on the shared MySessionInfo bean. It does not check which session ended, so every expiry
 * or invalidation triggers the clear.
 */
package com.selranix.shop.config;

import com.selranix.shop.service.impl.MySessionInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.security.core.session.SessionDestroyedEvent;
import org.springframework.stereotype.Component;

@Component
public class SessionExpiredListener implements ApplicationListener<SessionDestroyedEvent> {
    @Autowired
    MySessionInfo mySessionInfo;

    @Override
    public void onApplicationEvent(SessionDestroyedEvent event) {
        System.out.println("SessionExpiredListener " + event.getTimestamp());
        mySessionInfo.clear();
    }
}
