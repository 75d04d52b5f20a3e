/*
 * Robolectric tests of MainActivity's personal tab: the logged-out header and version, rows that
 * prompt for login or open their screens, logout, the state filter grid, the service call dialog,
 * and the about screen. Every test opens the tab through openPCenter, which waits for the home
 * load first. Views are then clicked and the main looper idled, so results can be read from
 * recorded starts, dialogs, broadcasts and preferences. Login state normally comes from loginAs
 * before the tab opens; rowsAskForLoginThenOpenTheirScreens instead logs in after opening and
 * still sees the rows open their screens.
 */
package com.free.uangdatang;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.free.uangdatang.ui.activity.MainActivity;
import com.free.uangdatang.ui.activity.cashday.CashAboutActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRecordActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRepayActivity;
import com.free.uangdatang.ui.activity.cashday.CashFeedBackActivity;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.UIUtils;
import com.free.uangdatang.view.BorrowPromptlyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterTest extends AppTestBase {
    private static final String PHONE = "081234567890";

    @Before
    public void noOverlayPrompt() {
        // otherwise MainActivity's version check may start the overlay settings screen at any moment
        ShadowSettings.setCanDrawOverlays(true);
    }

    private MainActivity openPCenter() {
        MainActivity main = launch(MainActivity.class);
        waitForHome(main);
        main.findViewById(R.id.rb_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void tap(MainActivity main, int id) {
        // Idling after the click lets posted dialogs and starts appear before the caller asserts.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutHeaderAndVersion() {
        MainActivity main = openPCenter();
        assertEquals("Silakan masuk", text(main, R.id.pcenter_loginout_btn));
        assertEquals("", text(main, R.id.nicknameTV));
        // When logged out, the nickname is empty and INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.nicknameTV).getVisibility());
        assertEquals("v1.0.0.0", text(main, R.id.pcenter_visioncode));
    }

    @Test
    public void rowsAskForLoginThenOpenTheirScreens() {
        MainActivity main = openPCenter();
        int[] rows = {R.id.cash_pcenter_jilu, R.id.cash_pcenter_zhangdan, R.id.cash_pcenter_setPwd, R.id.pcenter_yjfk};
        for (int row : rows) {
            // While logged out, each row shows a BorrowPromptlyDialog and starts nothing;
            // dismissing it keeps the next row's dialog the latest one.
            tap(main, row);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt instanceof BorrowPromptlyDialog && prompt.isShowing());
            prompt.dismiss();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Logging in after the tab opened is enough, because the rows read the login state when
        // clicked.
        loginAs(PHONE);
        // the PIN row's two screens are followed in FeedbackPinTest
        int[] opened = {R.id.cash_pcenter_jilu, R.id.cash_pcenter_zhangdan, R.id.pcenter_yjfk};
        // screens is indexed by the same i as opened, so both arrays must stay in the same order.
        Class<?>[] screens = {CashBorrowingRecordActivity.class, CashBorrowingRepayActivity.class, CashFeedBackActivity.class};
        for (int i = 0; i < opened.length; i++) {
            tap(main, opened[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutDropsSessionAndReturnsHome() throws Exception {
        String token = loginAs(PHONE);
        // The token is also put into OkGo's common headers, as a real login does, so that its
        // removal can be checked.
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", token);
        OkGo.getInstance().addCommonHeaders(headers);
        MainActivity main = openPCenter();
        assertEquals("Keluar", text(main, R.id.pcenter_loginout_btn));
        assertEquals(PHONE, text(main, R.id.nicknameTV));

        tap(main, R.id.pcenter_loginout_btn);
        waitFor(() -> "Silakan masuk".equals(text(main, R.id.pcenter_loginout_btn)));
        assertEquals("", UIUtils.getUserToken(main));
        assertFalse(OkGo.getInstance().getCommonHeaders().headersMap.containsKey("token"));
        // After logout the backend answers the old token with code 401.
        assertTrue(post("user/authInfo", token, "type", "1").contains("\"code\":401"));
        // Logout sends the com.yhm.logout broadcast, and the app returns to the home tab with the
        // guest greeting.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.yhm.logout".equals(i.getAction())));
        assertEquals(R.id.rb_home, main.main_radio.getCheckedRadioButtonId());
        waitFor(() -> "Halo, selamat datang".equals(text(main, R.id.borrowName)));
    }

    @Test
    public void filterLabelOpensRecordsAtItsState() {
        loginAs(PHONE);
        MainActivity main = openPCenter();
        RecyclerView grid = main.findViewById(R.id.pcenter_recyview);
        // Adapter position 4 is the Terlambat label, which opens the records with state 5.
        // findViewHolderForAdapterPosition returns null if that row is not laid out.
        View overdue = grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_pc_text);
        assertEquals("Terlambat", ((android.widget.TextView) overdue).getText().toString());
        overdue.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CashBorrowingRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("state", 0));
    }

    @Test
    public void serviceDialogDialsStoredNumber() {
        loginAs(PHONE);
        SharedPreferencesUtils.saveString(RuntimeEnvironment.getApplication(), "servicePhone", "02150001234");
        MainActivity main = openPCenter();
        // The pcenter_kefu dialog can be cancelled; personal_kefu then opens a dialog showing the
        // stored number.
        tap(main, R.id.pcenter_kefu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());

        tap(main, R.id.personal_kefu);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("02150001234", ((android.widget.TextView) dialog.findViewById(R.id.dialog_phonenum)).getText().toString());
        // Tapping the number requests CALL_PHONE, and granting under the recorded code starts
        // ACTION_CALL for tel: followed by the number.
        dialog.findViewById(R.id.dialog_phonenum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02150001234", call.getData().toString());
    }

    @Test
    public void aboutRowOpensAboutWithoutLoginAndBackFinishes() {
        MainActivity main = openPCenter();
        // About opens with no login prompt, unlike the rows above.
        tap(main, R.id.pcenter_about);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CashAboutActivity.class.getName(), started.getComponent().getClassName());
        CashAboutActivity about = launch(CashAboutActivity.class, started);
        assertEquals("Tentang kami", text(about, R.id.common_title));
        about.findViewById(R.id.common_back_layout).performClick();
        // Clicking the back layout finishes the about activity.
        assertTrue(about.isFinishing());
    }
}
