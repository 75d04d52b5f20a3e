// Stand-in for Account Kit's configuration (com.facebook.accountkit.ui), a sign-in service that
// can't be had: what the stand-in AccountKitActivity is asked to do.
package com.facebook.accountkit.ui;

import java.io.Serializable;

public class AccountKitConfiguration implements Serializable {

    final LoginType loginType;
    final AccountKitActivity.ResponseType responseType;
    final String defaultCountryCode;
    final String[] smsWhitelist;

    private AccountKitConfiguration(AccountKitConfigurationBuilder builder) {
        loginType = builder.loginType;
        responseType = builder.responseType;
        defaultCountryCode = builder.defaultCountryCode;
        smsWhitelist = builder.smsWhitelist;
    }

    // 手机号登录时才收短信、读手机状态
    public boolean isReceiveSMSEnabled() {
        // Account Kit's builder sets these with separate setReceiveSMS and
        // setReadPhoneStateEnabled flags; this stub derives both from the login type.
        return loginType == LoginType.PHONE;
    }

    public boolean isReadPhoneStateEnabled() {
        return loginType == LoginType.PHONE;
    }

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;
        private String defaultCountryCode;
        private String[] smsWhitelist;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setDefaultCountryCode(String defaultCountryCode) {
            this.defaultCountryCode = defaultCountryCode;
            return this;
        }

        public AccountKitConfigurationBuilder setSMSWhitelist(String[] smsWhitelist) {
            this.smsWhitelist = smsWhitelist;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(this);
        }
    }
}
