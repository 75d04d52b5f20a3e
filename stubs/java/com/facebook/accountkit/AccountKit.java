// Stand-in for Facebook Account Kit (com.facebook.accountkit), a sign-in service that can't be had:
// reads the result that the stand-in AccountKitActivity returns.
package com.facebook.accountkit;

import android.content.Intent;

public class AccountKit {

    public static AccountKitLoginResult loginResultWithIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return (AccountKitLoginResult) data.getSerializableExtra(AccountKitLoginResult.RESULT_KEY);
    }
}
