/*
 * Splits the string from JavaTool.toDay() on slashes and returns one part: index 0 as the day, 1
 * as the month, 2 as the year.
 */
package com.selranix.shop.component;

import datetime.JavaTool;

import org.springframework.stereotype.Component;

@Component
public class DatatimeTool {
    public String getYear(){
        // A string with fewer than three slash-separated parts throws
        // ArrayIndexOutOfBoundsException.
        String[] today = JavaTool.toDay().split("/");
        return today[2];
    }
    public String getMonth(){
        String[] today = JavaTool.toDay().split("/");
        return today[1];
    }
    public String getDay(){
        String[] today = JavaTool.toDay().split("/");
        return today[0];
    }
}
