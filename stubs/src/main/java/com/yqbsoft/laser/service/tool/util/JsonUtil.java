/* Stand-in for the maker's com.yqbsoft.laser tool library (not served by any registry): JSON binders handed on to Jackson. */
package com.yqbsoft.laser.service.tool.util;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtil(Include include) {
        mapper.setSerializationInclusion(include);
    }

    public static JsonUtil buildNormalBinder() {
        return new JsonUtil(Include.ALWAYS);
    }

    public static JsonUtil buildNonDefaultBinder() {
        return new JsonUtil(Include.NON_DEFAULT);
    }

    public String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (Exception e) {
            return null;
        }
    }

    /** The object read from json, or null when json is blank or not valid for clazz. */
    public <T> T getJsonToObject(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return mapper.readValue(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
