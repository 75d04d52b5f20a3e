/*
 * Home-screen response: response.cont carries the user's phone, authStatus, frozenDays, the list
 * of loan products and the current loan. Products and the loan are separate nested types. Products
 * store amount and term as strings and keep a select flag that only the client changes. The loan
 * stores money as longs and keeps overdue and remaining days as separate ints.
 */
package com.free.uangdatang.bean;

import java.util.List;

/**
 * 首页信息：产品列表和当前借款
 */
public class CashUserInfoEntity {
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
            private String phone;
            /**
             * Same names as the fields in CashAuthInfoEntity's cont, so the home reply already
             * carries the auth state.
             */
            private int authStatus;
            private int frozenDays;
            private List<LoanProductListBean> loanProductList;
            private LoanBean loan;

            public String getPhone() {
                return phone;
            }

            public int getAuthStatus() {
                return authStatus;
            }

            public int getFrozenDays() {
                return frozenDays;
            }

            public List<LoanProductListBean> getLoanProductList() {
                return loanProductList;
            }

            public LoanBean getLoan() {
                return loan;
            }

            public static class LoanProductListBean {
                private String id;
                /**
                 * A string, unlike the long loanAmount of LoanBean and CashEntity.ListBean, so it
                 * has to be parsed before any arithmetic.
                 */
                private String loanAmount;
                private String loanDate;
                private int isOpenLimit;
                /**
                 * Client-side only; setSelect is the only way it changes.
                 */
                private boolean select;

                public String getId() {
                    return id;
                }

                public String getLoanAmount() {
                    return loanAmount;
                }

                public String getLoanDate() {
                    return loanDate;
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

            /**
             * 当前借款，没有时为 null
             */
            public static class LoanBean {
                /**
                 * Order number, amount, term and status match the fields of
                 * CashBorrowListEntity.ListBean; the remaining fields add repayment data.
                 */
                private String auditOrderNo;
                private long loanAmount;
                private String loanDate;
                private int status;
                private String repayDate;
                private long repayAmount;
                /**
                 * lateFee and repayAmount are separate longs; nothing in this class adds one to
                 * the other.
                 */
                private long lateFee;
                /**
                 * overdueDays and remainDays are independent counters; this class does not derive
                 * either from repayDate.
                 */
                private int overdueDays;
                private int remainDays;

                public String getAuditOrderNo() {
                    return auditOrderNo;
                }

                public long getLoanAmount() {
                    return loanAmount;
                }

                public String getLoanDate() {
                    return loanDate;
                }

                public int getStatus() {
                    return status;
                }

                public String getRepayDate() {
                    return repayDate;
                }

                public long getRepayAmount() {
                    return repayAmount;
                }

                public long getLateFee() {
                    return lateFee;
                }

                public int getOverdueDays() {
                    return overdueDays;
                }

                public int getRemainDays() {
                    return remainDays;
                }
            }
        }
    }
}
