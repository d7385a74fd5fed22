/*
 * Serializes any object to JSON text using fastjson's default settings.
 */
package com.torletor.readdog.utils;

import com.alibaba.fastjson.JSON;

public class FastJSONParser {

    public static String getJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
