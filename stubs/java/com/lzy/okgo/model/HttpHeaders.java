// Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model), replacement for a library Maven Central
// does not serve.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    // 和 OkGo 一样，空的键或值不放进去
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }
}
