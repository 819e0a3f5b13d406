/* Stand-in for the maker's com.yqbsoft.laser tool library (not served by any registry): the string checks its callers use, handed on to Spring. */
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {

    public static boolean isBlank(Object value) {
        return null == value || !org.springframework.util.StringUtils.hasText(value.toString());
    }

    public static boolean isNotBlank(Object value) {
        return !isBlank(value);
    }

    public static boolean isEmpty(String value) {
        return !org.springframework.util.StringUtils.hasLength(value);
    }
}
