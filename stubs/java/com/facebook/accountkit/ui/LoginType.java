// Stand-in for Account Kit's LoginType (com.facebook.accountkit.ui), a sign-in service that can't be had.
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE,
    EMAIL
}
