// Stand-in for OkGo's CacheMode (com.lzy.okgo.cache), replacement for a library Maven Central does
// not serve. No cache is kept: every request goes to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
