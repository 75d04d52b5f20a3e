/*
 * Robolectric tests of the login flows: the permission chain and Account Kit result on the
 * personal tab, the SMS-code screen used when the backend's gateWay is "sms", network and gateway
 * failures, token swapping on expiry, and the login prompt when no token is saved. Permission
 * requests and the Account Kit screen are answered by reading the intents MainActivity starts and
 * feeding results back with receiveResult, as the system would deliver them. Success is checked
 * through saved preferences, the token in OkGo's common headers, and the texts on the home and
 * personal tabs.
 */
package com.free.uangdatang;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.free.uangdatang.ui.activity.MainActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRecordActivity;
import com.free.uangdatang.ui.activity.cashday.CashFastLoginActivity;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.UIUtils;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECEIVE_SMS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    private static final String PHONE = "081234567890";
    /**
     * The extra key under which a permission request intent lists its permissions; the reply must
     * carry the same names back under it.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** MainActivity on the personal tab, after the home tab's first load. */
    private MainActivity personalCenter() {
        MainActivity main = launch(MainActivity.class);
        // Waiting for the greeting means the home tab's first load is over before the tab switch.
        waitFor(() -> text(main, R.id.borrowName).startsWith("Halo"));
        main.findViewById(R.id.rb_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String pref(String key) {
        // Missing keys read as "", so an empty result shows that nothing was saved.
        return SharedPreferencesUtils.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Waits for the activity to start what (a class name or an action), passing over other starts. */
    private Intent started(Activity activity, String what) {
        // A one-slot array so the lambda can record the match.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents with no component are matched by action. Non-matching starts are consumed
            // and dropped, so a later call cannot see them.
            if (next != null && what.equals(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Answers the app's permission request as the system's dialog would. */
    private void answer(MainActivity main, String permission, boolean grant) {
        // The app's permission request shows up as a started activity with this action.
        Intent request = started(main, "android.content.pm.action.REQUEST_PERMISSIONS");
        String[] names = request.getStringArrayExtra(NAMES);
        // Exactly one permission per request: the app asks for them one after another, so answers
        // must come in that order.
        assertArrayEquals(new String[]{permission}, names);
        if (grant) {
            // Granting on the application shadow too keeps later permission checks in line with
            // the result sent.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        int[] results = {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED};
        // receiveResult delivers the reply under the request intent, so the activity treats it as
        // the answer to that request.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Types the phone into the Account Kit stand-in (null: back); MainActivity gets its result. */
    private void accountKit(MainActivity main, String phone) {
        Intent started = started(main, AccountKitActivity.class.getName());
        AccountKitActivity kit = launch(AccountKitActivity.class, started);
        // Relies on the form's layout by index: child 0 is the phone field and child 1 the submit
        // view.
        ViewGroup form = (ViewGroup) ((ViewGroup) kit.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Nomor telepon (ID)", ((EditText) form.getChildAt(0)).getHint().toString());
        if (phone == null) {
            kit.onBackPressed();
        } else {
            ((EditText) form.getChildAt(0)).setText(phone);
            form.getChildAt(1).performClick();
        }
        // The kit's result code and intent are passed to MainActivity under the intent it started,
        // as happens on return.
        shadowOf(main).receiveResult(started, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
    }

    @Test
    public void facebookGatewayAsksPermissionsThenLogsInWithAccountKit() {
        MainActivity main = personalCenter();
        assertEquals("Silakan masuk", text(main, R.id.pcenter_loginout_btn));
        main.findViewById(R.id.pcenter_loginout_btn).performClick();
        // READ_PHONE_STATE is requested before RECEIVE_SMS.
        answer(main, READ_PHONE_STATE, true);
        answer(main, RECEIVE_SMS, true);
        accountKit(main, PHONE);
        waitFor(() -> PHONE.equals(pref("pno")));
        // The saved token must be the one OkGo now sends as a common header on later requests.
        assertEquals(UIUtils.getUserToken(main), OkGo.getInstance().getCommonHeaders().headersMap.get("token"));
        // userId, servicePhone and the login kind are saved as preferences from the login answer.
        assertEquals("10001", pref("userId"));
        assertEquals("02150001234", pref("servicePhone"));
        assertEquals("facebook", pref("whatlogin"));
        assertEquals(PHONE, text(main, R.id.nicknameTV));
        // MainActivity is started again after login; waiting for that start also drains the starts
        // before it.
        started(main, MainActivity.class.getName());
        // the login broadcast makes the home tab reload for the user
        waitFor(() -> backend.behaviours().contains("log_registered") && text(main, R.id.borrowName).equals("Halo, " + PHONE));
    }

    @Test
    public void deniedPermissionEndsChainAndCancelledLoginChangesNothing() {
        MainActivity main = personalCenter();
        main.findViewById(R.id.pcenter_loginout_btn).performClick();
        // A denied READ_PHONE_STATE ends the chain: after idling, neither the next request nor the
        // kit is started.
        answer(main, READ_PHONE_STATE, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // With both permissions granted ahead, the tap goes straight to the kit, where back
        // cancels: a toast shows and no token is saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, RECEIVE_SMS);
        main.findViewById(R.id.pcenter_loginout_btn).performClick();
        accountKit(main, null);
        waitForToast("Login dibatalkan");
        assertEquals("", pref("token"));
        assertEquals("Silakan masuk", text(main, R.id.pcenter_loginout_btn));
    }

    @Test
    public void failedGatewayCallShowsNetworkErrorOrTheServersTip() {
        MainActivity main = personalCenter();
        int port = backend.port();
        // With the backend stopped, the gateway call fails with a network toast. finally restarts
        // it on the same port, so the later steps and the base class still reach it even if the
        // wait fails.
        backend.stop();
        try {
            main.findViewById(R.id.pcenter_loginout_btn).performClick();
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Jaringan bermasalah"));
        } finally {
            backend = StandInBackend.start(port);
        }
        // The failed call saved no servicePhone.
        assertEquals("", pref("servicePhone"));
        backend.gateWay = null; // a failure code with no content: its tip shows
        main.findViewById(R.id.pcenter_loginout_btn).performClick();
        waitForToast("Login sedang tidak tersedia");
    }

    @Test
    public void otherGatewayLogsInWithSmsCode() {
        backend.gateWay = "sms";
        MainActivity main = personalCenter();
        main.findViewById(R.id.pcenter_loginout_btn).performClick();
        Intent intent = started(main, CashFastLoginActivity.class.getName());
        // The login intent carries productID and where even when started from the personal tab.
        assertTrue(intent.hasExtra("productID") && intent.hasExtra("where"));
        CashFastLoginActivity login = launch(CashFastLoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.fastlogin_phone)).setText(PHONE);
        login.findViewById(R.id.fastlogin_send).performClick();
        waitForToast("Kode verifikasi telah dikirim");

        ((EditText) login.findViewById(R.id.fastlogin_code)).setText("0000");
        login.findViewById(R.id.fastlogin_btn).performClick();
        waitForToast("Kode verifikasi salah");
        assertEquals("", pref("token"));

        ((EditText) login.findViewById(R.id.fastlogin_code)).setText(backend.lastSmsCode(PHONE));
        login.findViewById(R.id.fastlogin_btn).performClick();
        waitFor(login::isFinishing);
        assertEquals(UIUtils.getUserToken(main), OkGo.getInstance().getCommonHeaders().headersMap.get("token"));
        assertEquals(PHONE, text(main, R.id.nicknameTV));
        waitFor(() -> text(main, R.id.borrowName).equals("Halo, " + PHONE));
    }

    @Test
    public void expiredTokenIsSwappedAndTheListReloads() {
        String token = loginAs(PHONE);
        // One loan with status 0, so the record list should hold a single row.
        backend.applyLoan(PHONE, "p1", 0);
        MainActivity main = personalCenter();
        // Expiring after the tabs load makes the records request the one that meets the dead
        // token; the list filling and the changed token show it was swapped and retried.
        backend.expireToken(token);
        main.findViewById(R.id.cash_pcenter_jilu).performClick();
        CashBorrowingRecordActivity records = launch(CashBorrowingRecordActivity.class,
                started(main, CashBorrowingRecordActivity.class.getName()));
        ListView list = records.findViewById(R.id.cash_borrecord_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertNotEquals(token, UIUtils.getUserToken(main));
    }

    @Test
    public void noTokenAsksForLogin() {
        // Without loginAs no token exists. Opening the records screen then makes MainActivity, not
        // the records screen, start the SMS login screen.
        backend.gateWay = "sms";
        MainActivity main = launch(MainActivity.class);
        launch(CashBorrowingRecordActivity.class);
        started(main, CashFastLoginActivity.class.getName());
    }
}
