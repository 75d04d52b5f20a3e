/*
 * Shared response shape: code and msg, then a response holding an object cont and a list. ContBean
 * gathers the fields of several different replies, and any field a given reply lacks keeps its
 * Java default of null or 0. ListBean describes one loan option with its amounts, term and a
 * select flag that is only set on the client.
 */
package com.free.uangdatang.bean;

import java.util.List;

/**
 * 通用返回：登录、网关、公告等
 */
public class CashEntity {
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
        private List<ListBean> list;

        public ContBean getCont() {
            return cont;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ContBean {
            private String phone;
            private String uid;
            private String token;
            /**
             * isLogin is an int flag, not a boolean.
             */
            private int isLogin;
            private String servicePhone;
            private String gateWay;
            private String countryCode;
            /**
             * id is a long, while uid and token are strings.
             */
            private long id;
            private String content;

            public String getPhone() {
                return phone;
            }

            public String getUid() {
                return uid;
            }

            public String getToken() {
                return token;
            }

            public int getIsLogin() {
                return isLogin;
            }

            public String getServicePhone() {
                return servicePhone;
            }

            public String getGateWay() {
                return gateWay;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public long getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
        }

        public static class ListBean {
            /**
             * Amounts here are longs, whereas the similar product list in CashUserInfoEntity
             * carries them as strings.
             */
            private long loanAmount;
            private String loanDate;
            private long receiveAmount;
            private long repayAmount;
            private int isOpenLimit;
            /**
             * The only field with a setter, so the screen can mark which option is chosen without
             * touching the response data.
             */
            private boolean select;

            public long getLoanAmount() {
                return loanAmount;
            }

            public String getLoanDate() {
                return loanDate;
            }

            public long getReceiveAmount() {
                return receiveAmount;
            }

            public long getRepayAmount() {
                return repayAmount;
            }

            public int getIsOpenLimit() {
                return isOpenLimit;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
