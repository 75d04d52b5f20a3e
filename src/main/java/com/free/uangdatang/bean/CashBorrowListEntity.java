/*
 * Response holding response.list of loan records. Only ListBean is Serializable, because
 * CashBorrowRecordInfoActivity receives one as the intent extra orderEntity.
 */
package com.free.uangdatang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 借款记录/应还账单列表
 */
public class CashBorrowListEntity {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String auditOrderNo;
            /**
             * Passed to StringUtils.replaceMoney for display, while applyMoneyDate goes to
             * DateUtils.showDateUpload.
             */
            private long loanAmount;
            private String loanDate;
            private long applyMoneyDate;
            /**
             * Must be 0-7, because CashBorrowRecordInfoActivity uses it directly as an index into
             * its tag and background tables.
             */
            private int status;

            public String getAuditOrderNo() {
                return auditOrderNo;
            }

            public long getLoanAmount() {
                return loanAmount;
            }

            public String getLoanDate() {
                return loanDate;
            }

            public long getApplyMoneyDate() {
                return applyMoneyDate;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
