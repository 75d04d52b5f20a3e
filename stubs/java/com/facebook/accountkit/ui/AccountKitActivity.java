// Stand-in for Account Kit's sign-in screen (com.facebook.accountkit.ui), a Facebook service that
// can't be had: asks for a phone number and returns the authorization code "ak_" + phone (the
// stand-in backend accepts it at user/fbLogin); back returns a cancelled result.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    private EditText phoneET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration =
                (AccountKitConfiguration) getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        phoneET = new EditText(this);
        phoneET.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneET.setHint("Nomor telepon (" + configuration.defaultCountryCode + ")");
        Button okBtn = new Button(this);
        okBtn.setText("OK");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneET.getText().toString().trim();
                if (phone.length() == 0) {
                    finishWith(RESULT_OK, new AccountKitLoginResult(null, new AccountKitError(AccountKitError.Type.ARGUMENT_ERROR)));
                } else {
                    // The code is made from the typed number with no SMS check, unlike Account
                    // Kit, which returns a server-issued code only after the number is verified.
                    finishWith(RESULT_OK, new AccountKitLoginResult("ak_" + phone, null));
                }
            }
        });
        layout.addView(phoneET);
        layout.addView(okBtn);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED, new AccountKitLoginResult(null, null));
    }

    private void finishWith(int resultCode, AccountKitLoginResult result) {
        Intent data = new Intent();
        data.putExtra(AccountKitLoginResult.RESULT_KEY, result);
        setResult(resultCode, data);
        finish();
    }
}
