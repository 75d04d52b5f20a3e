package com.free.uangdatang.ui.activity.cashday;

/**
 * Changes the transaction PIN: the set screen with the old PIN shown, sent to RESETDEALPWD.
 */
public class CashReSetTransactionPwdActivity extends CashSetTransactionPwdActivity {

    @Override
    protected void initExtraBundle() {
        reset = true;
    }
}
