// Stand-in for Account Kit's error (com.facebook.accountkit), a sign-in service that can't be had.
package com.facebook.accountkit;

import java.io.Serializable;

public class AccountKitError implements Serializable {

    public enum Type {
        ARGUMENT_ERROR("Nomor telepon tidak boleh kosong");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
