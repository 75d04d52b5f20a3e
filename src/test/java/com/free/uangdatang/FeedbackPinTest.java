/*
 * Robolectric tests that drive the feedback screen and the two transaction PIN screens through
 * their views, using the inherited launch, wait and login helpers and the `backend` field, which
 * records sent feedback and stored PINs. Each test logs in first where it needs to, fills
 * EditTexts with type and presses buttons with tap. It then checks the latest toast, what the
 * backend now holds, and whether the activity finishes. The PIN tests reach their screen only
 * through openPinRow, so the app itself chooses which PIN activity opens.
 */
package com.free.uangdatang;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.free.uangdatang.ui.activity.MainActivity;
import com.free.uangdatang.ui.activity.cashday.CashFeedBackActivity;
import com.free.uangdatang.ui.activity.cashday.CashReSetTransactionPwdActivity;
import com.free.uangdatang.ui.activity.cashday.CashSetTransactionPwdActivity;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackPinTest extends AppTestBase {
    private static final String PHONE = "081234567890";
    /**
     * Toast text expected whenever a required field is left blank; the feedback test and the PIN
     * tests both compare against it.
     */
    private static final String EMPTY = "Harap isi informasi dengan lengkap";

    @Before
    public void noOverlayPrompt() {
        // Reporting that overlays may be drawn keeps MainActivity from starting the overlay
        // settings screen, which would otherwise be the next started intent that openPinRow reads.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void tap(android.app.Activity activity, int id) {
        // Runs every queued main-looper task after the click, so toasts and activity starts posted
        // by the click handler are in place before the caller asserts.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast is unchecked, so the id must refer to an EditText or the test ends with a
     * ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the personal center's PIN row and opens the screen it starts. */
    private android.app.Activity openPinRow() {
        MainActivity main = launch(MainActivity.class);
        // The home load settles before the tab switch.
        waitForHome(main);
        tap(main, R.id.rb_personal);
        tap(main, R.id.cash_pcenter_setPwd);
        // The row's intent is only recorded by Robolectric, so it is read back here and launched
        // by hand with its extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        try {
            // The class is resolved from the intent's component because the test does not fix in
            // advance which PIN activity the row picks; asSubclass fails if it is not an Activity.
            return launch(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Activity.class), started);
        } catch (ClassNotFoundException e) {
            // Rethrown as an AssertionError so the helper needs no throws clause and a bad class
            // name fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedbackIsSentAndBlankRefused() {
        loginAs(PHONE);
        CashFeedBackActivity feedback = launch(CashFeedBackActivity.class);
        // Three spaces count as blank, so the app trims before checking and refuses them with the
        // EMPTY toast.
        type(feedback, R.id.feedback_et, "   ");
        tap(feedback, R.id.feedback_btn);
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.feedback_et, "Aplikasi bagus");
        tap(feedback, R.id.feedback_btn);
        waitForToast("Kirim berhasil");
        // A single-element list shows that only one item reached the backend, so the blank attempt
        // was never sent.
        assertEquals(Collections.singletonList("Aplikasi bagus"), backend.feedbacks());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void expiredTokenIsSwappedAndFeedbackResent() {
        MainActivity main = launch(MainActivity.class); // handles MsgCodes' "swapToken"
        waitForHome(main);
        String token = loginAs(PHONE);
        // After expiry the first post is refused; the app must swap the token and resend. The one
        // recorded feedback and the changed stored token confirm both steps.
        backend.expireToken(token);
        CashFeedBackActivity feedback = launch(CashFeedBackActivity.class);
        type(feedback, R.id.feedback_et, "Tolong");
        tap(feedback, R.id.feedback_btn);
        waitForToast("Kirim berhasil");
        assertEquals(Collections.singletonList("Tolong"), backend.feedbacks());
        assertNotEquals(token, UIUtils.getUserToken(feedback));
        waitFor(() -> ("Halo, " + PHONE).equals(text(main, R.id.borrowName))); // home reloaded with the new token
    }

    @Test
    public void feedbackPhoneDialsAfterPermission() {
        // Seeds the service number that the feedback screen both shows and dials.
        SharedPreferencesUtils.saveString(RuntimeEnvironment.getApplication(), "servicePhone", "02150001234");
        CashFeedBackActivity feedback = launch(CashFeedBackActivity.class);
        assertEquals("02150001234", text(feedback, R.id.feedback_phone));
        String[] perms = {Manifest.permission.CALL_PHONE};
        tap(feedback, R.id.feedback_phone);
        // The tap only requests CALL_PHONE. Its request code is read back so that results can be
        // fed in under the code the activity expects.
        assertEquals(perms[0], shadowOf(feedback).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(feedback).getLastRequestedPermission().requestCode;
        // Clears earlier starts so the null check below reflects the denial alone.
        shadowOf(feedback).clearNextStartedActivities();
        feedback.onRequestPermissionsResult(code, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(feedback).getNextStartedActivity());

        // Granted under the same code, the tap yields ACTION_CALL with tel: followed by the stored
        // number.
        feedback.onRequestPermissionsResult(code, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02150001234", call.getData().toString());
    }

    @Test
    public void setPinTwiceMatchingFromTheRow() {
        loginAs(PHONE);
        // With no setDealPwd preference saved, the row opens the set screen and not the reset
        // screen.
        android.app.Activity set = openPinRow();
        assertEquals(CashSetTransactionPwdActivity.class, set.getClass());
        tap(set, R.id.dealpwd_btn);
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        type(set, R.id.dealpwd_new, "123456");
        type(set, R.id.dealpwd_again, "654321");
        tap(set, R.id.dealpwd_btn);
        // A mismatch is refused locally, so the backend still has no PIN for the user.
        assertEquals("Kata sandi tidak cocok", ShadowToast.getTextOfLatestToast());
        assertNull(backend.dealPwd(PHONE));

        type(set, R.id.dealpwd_again, "123456");
        tap(set, R.id.dealpwd_btn);
        // Finishing is awaited because the save goes over the network first.
        waitFor(set::isFinishing);
        assertEquals("123456", backend.dealPwd(PHONE));
        // A successful set is also recorded locally as setDealPwd = 1.
        assertEquals(1, SharedPreferencesUtils.getInt(set, "setDealPwd", 0));
    }

    @Test
    public void changePinNeedsTheOldOne() throws Exception {
        String token = loginAs(PHONE);
        // Both the backend PIN and the local flag are primed, as after a successful set; with the
        // flag at 1 the row opens the reset screen.
        post("user/setDealPwd", token, "dealPwd", "111111");
        SharedPreferencesUtils.saveInt(RuntimeEnvironment.getApplication(), "setDealPwd", 1);
        android.app.Activity reset = openPinRow();
        assertEquals(CashReSetTransactionPwdActivity.class, reset.getClass());
        type(reset, R.id.dealpwd_old, "999999");
        type(reset, R.id.dealpwd_new, "222222");
        type(reset, R.id.dealpwd_again, "222222");
        tap(reset, R.id.dealpwd_btn);
        // With a wrong old PIN the backend refuses, its message shows as a toast, and the screen
        // stays open for another try.
        waitForToast("Kata sandi lama salah");
        assertFalse(reset.isFinishing());

        // Only the old field is retyped; the new and confirm fields keep 222222 from the first
        // attempt.
        type(reset, R.id.dealpwd_old, "111111");
        tap(reset, R.id.dealpwd_btn);
        waitFor(reset::isFinishing);
        assertEquals("222222", backend.dealPwd(PHONE));
    }
}
