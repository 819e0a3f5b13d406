/* Stand-in for the maker's com.yqbsoft.laser distributed cache (not served by any registry): hashes kept in this process's memory. */
package com.yqbsoft.laser.service.suppercore.cache.dis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SupDisUtil {
    private static final Map<String, Map<String, String>> CACHE = new ConcurrentHashMap<String, Map<String, String>>();

    public static String getMap(String key, String field) {
        Map<String, String> map = CACHE.get(key);
        return null == map || null == field ? null : map.get(field);
    }

    /** Sets field of hash key to value; a null value removes the field. */
    public static void setMapVer(String key, String field, String value) {
        Map<String, String> map = CACHE.computeIfAbsent(key, k -> new ConcurrentHashMap<String, String>());
        if (null == value) {
            map.remove(field);
        } else {
            map.put(field, value);
        }
    }
}
