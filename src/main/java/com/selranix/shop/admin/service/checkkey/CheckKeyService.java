/*
 * Reads licence state from H2Tool and answers questions about it. checkFree prints the trial or
 * licence type with the remaining count, and ends the JVM when that count is zero. The other
 * methods expose the version, the last-update date, type-based feature flags and an MD5 of the
 * stored key.
 */
package com.selranix.shop.admin.service.checkkey;

import com.selranix.shop.admin.service.login.LoginService;
import com.selranix.shop.domain.app.login.Login;
import com.selranix.shop.h2database.H2Tool;

import datetime.JavaTool;

import library.file.Library;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckKeyService {

    @Autowired
    H2Tool h2Tool;

    @Autowired
    LoginService loginService;

    public void checkFree(){
        System.out.println("checkFree() "+h2Tool.isFree());
        if(h2Tool.isFree()){

            Login l = loginService.newLogin();
            if(l != null){
                long current = System.currentTimeMillis();
                // This is the elapsed time in whole seconds since the recorded start time, and
                // dividing by 86400 gives whole days. For example, 172800000 ms elapsed gives
                // 172800 s, which is day 2.
                long duration = (current - h2Tool.getStartTime())/1000;
                System.out.println("duration "+duration);
                int day = (int)duration/86400;
                System.out.println("day "+day);
                // an implausibly old start time means the trial data was tampered with
                if(day > 36500){
                    System.out.println("crack tool");
                    System.exit(0);
                }
            }

            System.out.println("Free Trial ,con lai "+h2Tool.getConlai());
        }else{
            System.out.println(h2Tool.getType()+"  ,con lai "+h2Tool.getConlai());
        }

        // This runs after both branches, so a remaining count of zero stops the process whether or
        // not the install is a free trial.
        if(h2Tool.getConlai() == 0){
            System.exit(0);
        }
    }

    public String getVersion(){
        return h2Tool.getVersion();
    }

    public String getLastUpdate(){
        return h2Tool.getLastupdate();
    }

    public boolean updateDuration(){
        System.out.println("getLastUpdate()"+getLastUpdate());
        System.out.println(System.currentTimeMillis());
        // Dashes in the stored date become slashes before JavaTool.checkProduct compares it with
        // the current time in milliseconds.
        return JavaTool.checkProduct(getLastUpdate().replace("-", "/"), System.currentTimeMillis());
    }

    public String getType(){
        return h2Tool.getType();
    }

    public boolean chamcong(){
        // Returns true for every type except "canhan". In onlineStore, only "professional" returns
        // "ok", and every other type gives null.
        return !h2Tool.getType().equals("canhan");
    }

    public String onlineStore(){

        if(h2Tool.getType().equals("professional")){
            return "ok";
        }

        return null;
    }

    public String detect(){
        return Library.md5(h2Tool.getKey());
    }
}
