/*
 * Keeps a shared in-memory map from a staff username to a display name in a single Spring bean;
 * add keeps the first name given for a username, update overwrites it, and remove drops the entry.
 */
package com.selranix.shop.domain.app.chat.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class ActiveUserStore {

    private List<String> users = new ArrayList<>();

    /**
     * ConcurrentHashMap lets chat handlers on different threads add and read entries without
     * outside locking; its iteration order follows hashing, not the order entries were added.
     */
    private Map<String,String> mapuser = new ConcurrentHashMap<String,String>();

    public void add(String user, String fullname) {
        mapuser.putIfAbsent(user, fullname);
    }

    public void update(String user, String fullname) {
        mapuser.put(user, fullname);
    }

    public void remove(String user) {
        try{
            mapuser.remove(user);
        }catch(Exception e) {

        }

    }

    public List<String> getUsers() {
        return users;
    }

    public Map<String, String> getMapuser() {
        return mapuser;
    }

    public void setUsers(final List<String> users) {
        this.users = users;
    }

    public void setMapuser(final Map<String, String> mapuser) {
        this.mapuser = mapuser;
    }
}
