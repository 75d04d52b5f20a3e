/*
 * Response of the auth-info request: code and msg at top level, and response.cont with the overall
 * authStatus, frozenDays and one int per verification step.
 */
package com.free.uangdatang.bean;

/**
 * 认证信息：authStatus 0 未完成，1 已认证，2 冻结
 */
public class CashAuthInfoEntity {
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
            private int authStatus;
            /**
             * userInfo, lifeInfo, userVideo and userBankCard are plain ints; their values are not
             * interpreted here.
             */
            private int userInfo;
            private int lifeInfo;
            private int userVideo;
            private int userBankCard;
            private int frozenDays;

            public int getAuthStatus() {
                return authStatus;
            }

            public int getUserInfo() {
                return userInfo;
            }

            public int getLifeInfo() {
                return lifeInfo;
            }

            public int getUserVideo() {
                return userVideo;
            }

            public int getUserBankCard() {
                return userBankCard;
            }

            public int getFrozenDays() {
                return frozenDays;
            }
        }
    }
}
