/* Stand-in for the maker's com.yqbsoft.laser log helper (not served by any registry): handed on to slf4j. */
package com.yqbsoft.laser.service.suppercore.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupperLogUtil {
    private final Logger logger;

    public SupperLogUtil(Class<?> clazz) {
        logger = LoggerFactory.getLogger(clazz);
    }

    public void error(String code) {
        logger.error(code);
    }

    /** A Throwable is logged with its stack. */
    public void error(String code, Object message) {
        if (message instanceof Throwable) {
            logger.error(code, (Throwable) message);
        } else {
            logger.error("{} {}", code, message);
        }
    }

    public void info(String code, Object message) {
        logger.info("{} {}", code, message);
    }
}
