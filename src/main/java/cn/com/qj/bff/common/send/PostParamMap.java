package cn.com.qj.bff.common.send;

import java.util.HashMap;

/** The parameters of one call on the service bus, named by the API code of the back-end service. */
public class PostParamMap<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = 1L;
    private final String apiCode;

    public PostParamMap(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getApiCode() {
        return apiCode;
    }

    public void putParam(K key, V value) {
        put(key, value);
    }
}
