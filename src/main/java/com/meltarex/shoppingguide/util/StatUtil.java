/*
 * Joins page and tag with an underscore, so "index" and "top" give "index_top".
 */
package com.meltarex.shoppingguide.util;

/**
 * 统计页面名
 */
public class StatUtil {

    public static String getPageName(String page, String tag) {
        return page + "_" + tag;
    }
}
