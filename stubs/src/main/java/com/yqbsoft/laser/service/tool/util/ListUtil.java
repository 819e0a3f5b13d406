/* Stand-in for the maker's com.yqbsoft.laser tool library (not served by any registry): the list checks its callers use, handed on to Spring. */
package com.yqbsoft.laser.service.tool.util;

import java.util.Collection;

import org.springframework.util.CollectionUtils;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return CollectionUtils.isEmpty(list);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
