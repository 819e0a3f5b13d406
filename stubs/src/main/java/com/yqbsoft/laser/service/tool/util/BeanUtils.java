/* Stand-in for the maker's com.yqbsoft.laser tool library (not served by any registry): property copy, handed on to Spring's BeanUtils. */
package com.yqbsoft.laser.service.tool.util;

public class BeanUtils {

    /** Copies every readable property of orig that dest can write. */
    public static void copyAllPropertys(Object dest, Object orig) {
        org.springframework.beans.BeanUtils.copyProperties(orig, dest);
    }
}
