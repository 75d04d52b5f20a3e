// Stand-in for OkGo's Request (com.lzy.okgo.request.base), replacement for a library Maven Central
// does not serve: collects url, headers and params, then runs the call on OkHttp and hands the
// result to a StringCallback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected String url;
    /**
     * This is stored but never read, so every call goes to the network, whereas OkGo applies the
     * chosen cache mode.
     */
    protected CacheMode cacheMode;
    protected HttpHeaders headers = new HttpHeaders();
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    // 和 OkGo 一样，值为 null 的参数不带上
    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    // GET 把参数放进查询串，POST 放进表单
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * Only this asynchronous form exists here; OkGo also offers a blocking execute() with no
     * callback that returns the okhttp3.Response directly.
     */
    public void execute(final StringCallback callback) {
        final Handler delivery = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart((Request<String, ? extends Request>) this);
        } else {
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart((Request<String, ? extends Request>) Request.this);
                }
            });
        }
        okhttp3.Request.Builder builder = generateRequest();
        // 先公共头，再本请求的头（同名时本请求的为准）
        for (Map.Entry<String, String> entry : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(delivery, callback, new Response<String>(null, -1, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(delivery, callback, new Response<String>(body, response.code(), null), true);
                    } else {
                        IOException e = new IOException("network error! http response code is " + response.code());
                        deliver(delivery, callback, new Response<String>(body, response.code(), e), false);
                    }
                } catch (IOException e) {
                    deliver(delivery, callback, new Response<String>(null, response.code(), e), false);
                }
            }
        });
    }

    private static void deliver(Handler delivery, final StringCallback callback, final Response<String> response, final boolean success) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
