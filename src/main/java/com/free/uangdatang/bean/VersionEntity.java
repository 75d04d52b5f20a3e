/*
 * Version-check response: response.cont gives the newest versionCode, a url with its urlType, an
 * int force flag, and a msg of its own that is separate from the envelope msg.
 */
package com.free.uangdatang.bean;

/**
 * 版本更新信息
 */
public class VersionEntity {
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
        private ContBean cont;

        public ContBean getCont() {
            return cont;
        }

        public static class ContBean {
            private int versionCode;
            private int urlType;
            private String url;
            /**
             * force is an int flag, not a boolean; its values are not interpreted here.
             */
            private int force;
            private String msg;

            public int getVersionCode() {
                return versionCode;
            }

            public int getUrlType() {
                return urlType;
            }

            public String getUrl() {
                return url;
            }

            public int getForce() {
                return force;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
