/*
 * Token-swap response with the same code and msg envelope as the other responses, but
 * response.cont is a plain string rather than an object.
 */
package com.free.uangdatang.bean;

/**
 * 换取新token，cont 即新token
 */
public class CashSwapTokenEntity {
    private int code;
    private String msg;
    private ResponseBean response;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String cont;

        public String getCont() {
            return cont;
        }
    }
}
