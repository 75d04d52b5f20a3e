/*
 * Robolectric tests of MainActivity's home tab: the product list, the apply button's routes by
 * login and verification state, permission answers, the loan-state panels, and the header's other
 * taps. Backend state is set before home() launches the activity, because the tab reads products,
 * auth steps and loan state as it loads. Later backend changes reach the screen only after reload
 * switches tabs away and back. started() drains recorded activity starts, skipping overlay
 * permission screens, so each check sees the next navigation the app itself made.
 */
package com.free.uangdatang;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.uangdatang.adapter.CashHomeItemRecyAdapter;
import com.free.uangdatang.ui.activity.MainActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRecordActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRepayActivity;
import com.free.uangdatang.ui.activity.cashday.CashFastLoginActivity;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.view.ButtonSlop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CALL_LOG;
import static android.Manifest.permission.READ_SMS;
import static android.Manifest.permission.WRITE_CALL_LOG;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    private static final String PHONE = "081234567890";
    /**
     * The permissions a verified apply must request, in this order; assertArrayEquals compares
     * order as well.
     */
    private static final String[] PERMS = {READ_SMS, READ_CALL_LOG, WRITE_CALL_LOG};

    /** Lets the answers still on their way arrive before the base class destroys the activity. */
    private MainActivity home() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView lv = main.findViewById(R.id.borrow_yrz_lv);
        // Ready once the adapter holds three products, or once the product panel is hidden because
        // a loan panel replaced it.
        waitFor(() -> lv.getAdapter().getItemCount() == 3 || vis(main, R.id.borrow_yrz_layout) == GONE);
        // measure and layout give the RecyclerView real child rows, since getChildAt only returns
        // laid-out views.
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 2000);
        return main;
    }

    private MainActivity verifiedHome() {
        loginAs(PHONE);
        // Logged in with four auth steps complete: the state in which apply requests permissions
        // instead of opening the auth tab.
        backend.setAuthSteps(PHONE, 1, 1, 1, 1);
        return home();
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int vis(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    /** The next activity started, passing over the overlay permission screen the app asks for at start. */
    private static Intent started(MainActivity main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        // Recursive: each overlay intent is consumed and the next one read, so null is returned
        // once only overlay starts, or none, remain.
        return i != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(i.getAction()) ? started(main) : i;
    }

    private static String row(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int bg(View row) {
        // Reads the fill color of a row's rounded background, which is how the tests tell the
        // highlighted row apart; any background other than a GradientDrawable throws.
        return ((GradientDrawable) row.findViewById(R.id.borrow_yrz_layout).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void productsListedFirstSelectedTapSelects() {
        MainActivity main = home();
        RecyclerView lv = main.findViewById(R.id.borrow_yrz_lv);
        CashHomeItemRecyAdapter adapter = (CashHomeItemRecyAdapter) lv.getAdapter();
        View row0 = lv.getChildAt(0), row1 = lv.getChildAt(1), row2 = lv.getChildAt(2);
        // The first product's amount uses dot thousands separators, and its term is a bare number.
        assertEquals("1.500.000", row(row0, R.id.borrow_yrz_jkmoney));
        assertEquals("14", row(row0, R.id.borrow_yrz_jkqx));
        // item_limit is INVISIBLE on row 0 but VISIBLE on row 1. Row 1's color differs, while rows
        // 0 and 2 share theirs.
        assertEquals(INVISIBLE, row0.findViewById(R.id.item_limit).getVisibility());
        assertEquals(VISIBLE, row1.findViewById(R.id.item_limit).getVisibility());
        assertNotEquals(bg(row0), bg(row1));
        assertEquals(bg(row0), bg(row2));
        // The first product starts selected; clicking row 2 selects it and clears row 0.
        assertTrue(adapter.getmList().get(0).isSelect());
        row2.performClick();
        assertTrue(adapter.getmList().get(2).isSelect());
        assertFalse(adapter.getmList().get(0).isSelect());
    }

    @Test
    public void loggedOutApplyGoesToLoginGuardedUntilAnswered() {
        // With the sms gateway, login goes to CashFastLoginActivity rather than the Account Kit
        // flow.
        backend.gateWay = "sms";
        MainActivity main = home();
        // A plain click with no idle, so the saved origin and the button guard can be checked
        // before the gateway answer arrives.
        main.findViewById(R.id.borrow_statusbtn).performClick();
        assertEquals("homelogin", SharedPreferencesUtils.getString(main, "login", ""));
        assertTrue(ButtonSlop.check(R.id.borrow_statusbtn)); // still guarded: a tap now is ignored
        Intent[] login = new Intent[1];
        // A one-slot array, because the lambda cannot assign to a local variable.
        waitFor(() -> (login[0] = started(main)) != null);
        assertEquals(CashFastLoginActivity.class.getName(), login[0].getComponent().getClassName());
        // p1 is sent because the first product is selected by default; where marks the home tab as
        // the origin.
        assertEquals("p1", login[0].getStringExtra("productID"));
        assertEquals("home", login[0].getStringExtra("where"));
        tap(main, R.id.borrow_statusbtn); // released by getValue's onFinish
        // Once released, the second tap starts another activity.
        waitFor(() -> started(main) != null);
    }

    @Test
    public void notVerifiedApplyOpensAuthTab() {
        loginAs(PHONE);
        MainActivity main = home();
        tap(main, R.id.borrow_statusbtn);
        assertEquals(R.id.rb_supermarket, main.main_radio.getCheckedRadioButtonId());
    }

    @Test
    public void verifiedApplyAsksPermissionsDeniedOrCancelledNothingGrantedAppliesSelected() {
        MainActivity main = verifiedHome();
        ((RecyclerView) main.findViewById(R.id.borrow_yrz_lv)).getChildAt(1).performClick();
        tap(main, R.id.borrow_statusbtn);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Code 100 must be used for every result fed back below.
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        // All three denied: the read_phone toast shows and nothing is applied.
        main.onRequestPermissionsResult(100, PERMS, new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        waitForToast(main.getString(R.string.read_phone));
        // The toast is reset so the next wait must see a new toast, not the old one still latest.
        ShadowToast.reset();
        tap(main, R.id.borrow_statusbtn);
        main.onRequestPermissionsResult(100, new String[0], new int[0]); // cancelled: a denial too
        waitForToast(main.getString(R.string.read_phone));
        tap(main, R.id.borrow_statusbtn);
        // The permissions are also granted on the application shadow, so any permission check
        // agrees with the results array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        main.onRequestPermissionsResult(100, PERMS, new int[3]); // all PERMISSION_GRANTED
        // had the denial applied, the backend would refuse this second application
        waitForToast("Pengajuan berhasil, mohon tunggu hasil audit");
        // The top status becomes the item_daishenhetag string and the dfk panel appears.
        waitFor(() -> main.getString(R.string.item_daishenhetag).equals(text(main, R.id.home_topstatus)));
        assertEquals(VISIBLE, vis(main, R.id.borrow_dfk_layout));
        tap(main, R.id.home_topstatus);
        // The record screen is built from the intent the top-status tap started, and because it is
        // built here directly, this test destroys it at the end.
        ActivityController<CashBorrowingRecordActivity> c = Robolectric.buildActivity(CashBorrowingRecordActivity.class, started(main)).setup();
        ListView list = c.get().findViewById(R.id.cash_borrecord_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView renders row 0 so that its amount text can be read.
        assertEquals("RP 2.000.000", row(list.getAdapter().getView(0, null, list), R.id.item_bor_money));
        c.pause().stop().destroy();
    }

    @Test
    public void applyRefusedByBackendShowsItsMessage() {
        // An earlier loan with status 1 exists before home loads; with permissions pre-granted,
        // the tap needs no answer and the backend's refusal text shows as the toast.
        backend.applyLoan(PHONE, "p1", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        tap(verifiedHome(), R.id.borrow_statusbtn);
        waitForToast("Anda masih memiliki pinjaman yang belum selesai");
    }

    /** The user leaves the tab and comes back: the home info is loaded again. */
    private void reload(MainActivity main, int panel) {
        // Checking another tab and then rb_home makes the home info load again; waiting on the
        // panel confirms that the new state has arrived.
        main.main_radio.check(R.id.rb_supermarket);
        main.main_radio.check(R.id.rb_home);
        waitFor(() -> vis(main, panel) == VISIBLE);
    }

    @Test
    public void loanStatePanelsFollowTheBackend() {
        // A loan with status 2 for p1. Its due date is today plus 14 days, which matches the
        // 14-day term shown.
        String order = backend.applyLoan(PHONE, "p1", 2), due = LocalDate.now().plusDays(14).toString();
        MainActivity main = verifiedHome();
        assertEquals(main.getString(R.string.item_daihuaikuantag), text(main, R.id.home_topstatus));
        assertEquals(GONE, vis(main, R.id.borrow_yrz_layout));
        assertEquals(VISIBLE, vis(main, R.id.borrow_hkz_layout));
        // The due date, amount and term come from three views and are joined here with spaces.
        assertEquals(due + " RP 1.650.000 14 hari", text(main, R.id.borrow_hkz_hkrq) + " " + text(main, R.id.borrow_hkz_money)
                + " " + text(main, R.id.borrow_hkz_hkr));
        tap(main, R.id.borrow_statusbtn);
        // At this state apply opens the repay screen.
        assertEquals(CashBorrowingRepayActivity.class.getName(), started(main).getComponent().getClassName());
        // Each status change is followed by reload: 3 shows the dhy panel, 4 the yuqi panel with
        // fee and overdue days, and 7 with a three-day freeze the frozen panel.
        backend.setLoanStatus(order, 3);
        reload(main, R.id.borrow_dhy_layout);
        assertEquals(main.getString(R.string.item_huaikuanzhongtag), text(main, R.id.home_topstatus));
        assertEquals(GONE, vis(main, R.id.borrow_hkz_layout));
        backend.setLoanStatus(order, 4);
        reload(main, R.id.borrow_yuqi_layout);
        assertEquals(due + " RP 1.650.000 RP 15.000 1 hari", text(main, R.id.super_yuqi_yhrq) + " " + text(main, R.id.super_yuqi_money)
                + " " + text(main, R.id.super_yuqi_lixi) + " " + text(main, R.id.super_yuqi_yqday));
        tap(main, R.id.home_topstatus);
        assertEquals(CashBorrowingRecordActivity.class.getName(), started(main).getComponent().getClassName());
        backend.setLoanStatus(order, 7);
        backend.freeze(PHONE, 3);
        reload(main, R.id.borrow_rzzdongjz_layout);
        assertTrue(text(main, R.id.borrow_rzzdongjz_te).contains("3 hari"));
        assertEquals(GONE, vis(main, R.id.borrow_yuqi_layout));
        assertEquals(GONE, vis(main, R.id.borrow_yrz_layout));
    }

    @Test
    public void otherTapsAuthTabServiceCallNotice() {
        // The notice text is set before launch so the message dialog shows it.
        backend.noticeContent = "Layanan libur tanggal 1";
        // CALL_PHONE is pre-granted, so the service tap dials without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        MainActivity main = home();
        tap(main, R.id.borrow_userinfo);
        assertEquals(R.id.rb_supermarket, main.main_radio.getCheckedRadioButtonId());
        tap(main, R.id.borrow_kefu);
        Intent call = started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        tap(main, R.id.borrow_message);
        // The dialog appears only after its content loads, so its showing is awaited.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(backend.noticeContent, row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.promptly_content_tv));
    }
}
