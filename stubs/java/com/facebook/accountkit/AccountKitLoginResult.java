// Stand-in for Account Kit's login result (com.facebook.accountkit), a sign-in service that can't be
// had: an authorization code, an error, or neither (cancelled).
package com.facebook.accountkit;

import java.io.Serializable;

public class AccountKitLoginResult implements Serializable {

    public static final String RESULT_KEY = "account_kit_log_in_result";

    private final String authorizationCode;
    private final AccountKitError error;

    public AccountKitLoginResult(String authorizationCode, AccountKitError error) {
        this.authorizationCode = authorizationCode;
        this.error = error;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return authorizationCode == null && error == null;
    }
}
