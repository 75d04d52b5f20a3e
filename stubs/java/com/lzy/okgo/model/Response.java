// Stand-in for OkGo's Response (com.lzy.okgo.model), replacement for a library Maven Central does
// not serve: the body, the HTTP code (-1 when no answer came) and the failure, if any.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final int code;
    private final Throwable exception;

    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
