/*
 * Drives the loan record list and the bill list screens under Robolectric against the test
 * backend, checking filters, paging, detail screens and reloads. The @Before method logs in one
 * phone and creates four loans for it, with statuses 7, 6, 4 and 2, plus one loan for another
 * phone. Each test launches a screen and waits for its ListView to reach an expected count. It
 * then reads rows through row and text, finds filter tags with tag, and plays out drawer slides
 * with settle. Detail screens are checked by launching the intent that the list screen started.
 */
package com.free.uangdatang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.free.uangdatang.bean.CashMessageEvent;
import com.free.uangdatang.refresh.OnRefreshListener;
import com.free.uangdatang.ui.activity.cashday.CashBorrowRecordInfoActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowRepayInfoActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRecordActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRepayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordsTest extends AppTestBase {
    /**
     * DATE matches a four-digit year, month and day joined by dashes, then hours and minutes, so
     * the tests check the shape of the time text without depending on the clock.
     */
    private static final String PHONE = "081200000008", DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d";
    /**
     * Order numbers returned by backend.applyLoan in loans(), compared against the order column of
     * rows and detail screens.
     */
    private String repaid, auditFailed, overdue, waiting;

    @Before
    public void loans() {
        loginAs(PHONE);
        // The backend inserts each loan at the head of its list, so PHONE's loans come back as
        // waiting (2), overdue (4), auditFailed (6), repaid (7); the tests index rows by that
        // order.
        repaid = backend.applyLoan(PHONE, "p1", 7);
        auditFailed = backend.applyLoan(PHONE, "p2", 6);
        overdue = backend.applyLoan(PHONE, "p3", 4);
        waiting = backend.applyLoan(PHONE, "p1", 2); // listed newest first
        backend.applyLoan("081299999999", "p1", 6); // someone else's
    }

    @Test
    public void recordsFollowTheStatusExtraThePagerAndTheTags() {
        CashBorrowingRecordActivity a = launch(CashBorrowingRecordActivity.class,
                new Intent().putExtra("state", 4)); // filterId[4] = 6, audit failed
        ListView lv = a.findViewById(R.id.cash_borrecord_lv);
        // Status 6 matches both auditFailed and the other phone's loan, but the backend only pages
        // the logged-in user's loans, so exactly one row appears.
        waitFor(() -> lv.getCount() == 1);
        View row = row(lv, 0);
        assertEquals(auditFailed, text(row, R.id.item_bor_order));
        // Product p2 carries 2000000 with a 21-day term in the backend, which the row shows with
        // dot thousands separators and a Days suffix.
        assertEquals("RP 2.000.000", text(row, R.id.item_bor_money));
        assertEquals("21 Days", text(row, R.id.item_bor_day));
        assertTrue(text(row, R.id.item_bor_time).matches(DATE));
        assertEquals("Audit gagal", text(row, R.id.item_bor_status));
        // getCreatedFromResId reports which drawable resource the status background was inflated
        // from, so this checks that status 6 picked the failed-audit style.
        assertEquals(R.drawable.corner_orderitem_gagal,
                shadowOf(row.findViewById(R.id.item_bor_status).getBackground()).getCreatedFromResId());
        // The tag for the state extra starts selected and the all tag does not, so the extra
        // drives both the query and the tag highlight.
        assertTrue(tag(a, "Audit gagal").isSelected());
        assertFalse(tag(a, "Semua").isSelected());

        ViewGroup dots = a.findViewById(R.id.point_group);
        // One dot per pager page; the current page's dot is the disabled one and the others stay
        // enabled.
        assertEquals(3, dots.getChildCount());
        assertFalse(dots.getChildAt(0).isEnabled());
        ((ViewPager) a.findViewById(R.id.filter_vp)).setCurrentItem(1);
        // Idling the main looper lets the work queued by the page change run before the dots are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dots.getChildAt(1).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());

        tag(a, "Semua").performClick();
        // Choosing all reloads with every status, which gives PHONE's four loans with the newest,
        // waiting, in row 0.
        waitFor(() -> lv.getCount() == 4);
        assertTrue(tag(a, "Semua").isSelected());
        assertEquals(waiting, text(row(lv, 0), R.id.item_bor_order));
    }

    @Test
    public void recordRowOpensItsDetailAndBackFinishes() {
        CashBorrowingRecordActivity a = launch(CashBorrowingRecordActivity.class);
        ListView lv = a.findViewById(R.id.cash_borrecord_lv);
        waitFor(() -> lv.getCount() == 4);
        // Position 2 in newest-first order is auditFailed: waiting, overdue, auditFailed, repaid.
        lv.performItemClick(row(lv, 2), 2, 2);
        // The detail screen is launched with the intent the list screen tried to start, so it gets
        // whatever extras the list put on it.
        CashBorrowRecordInfoActivity info = launch(CashBorrowRecordInfoActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals(auditFailed, text(info, R.id.info_order));
        assertEquals("RP 2.000.000", text(info, R.id.info_money));
        assertEquals("21 Days", text(info, R.id.info_day));
        assertTrue(text(info, R.id.info_time).matches(DATE));
        assertEquals("Audit gagal", text(info, R.id.info_status));
        info.findViewById(R.id.common_back_layout).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void pagingAppendsReloadsAndSaysWhenThereIsNoMore() {
        backend.applyLoan(PHONE, "p2", 5); // five records: a page of 4, then 1
        CashBorrowingRecordActivity a = launch(CashBorrowingRecordActivity.class);
        ListView lv = a.findViewById(R.id.cash_borrecord_lv);
        // The first load stops at 4 rows although five loans exist, which shows the screen asks
        // for pages of 4.
        waitFor(() -> lv.getCount() == 4);
        a.onPullUpRefresh();
        waitFor(() -> lv.getCount() == 5);
        // Page 2 appends the one remaining loan; with the new loan first, the rows run new,
        // waiting, overdue, auditFailed, repaid, so row 4 is repaid.
        assertEquals(repaid, text(row(lv, 4), R.id.item_bor_order));
        a.onPullUpRefresh();
        // A third page comes back empty, so the screen shows the no-more-content toast and keeps
        // its 5 rows.
        waitForToast("Tidak ada konten lagi");
        assertEquals(5, lv.getCount());
        a.onPullDownRefresh();
        // Pulling down asks for page 1 again and replaces the rows, so the count drops back to 4
        // instead of growing.
        waitFor(() -> lv.getCount() == 4);
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheEmptyView() {
        CashBorrowingRecordActivity a = launch(CashBorrowingRecordActivity.class);
        ListView lv = a.findViewById(R.id.cash_borrecord_lv);
        waitFor(() -> lv.getCount() == 4);
        tag(a, "Menunggu pencairan dana").performClick(); // status 1: none
        waitFor(() -> lv.getCount() == 0);
        // With no rows, the empty layout is shown in place of the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.cash_empty_layout).getVisibility());
    }

    @Test
    public void billsFilterThroughTheDrawerAndOpenTheirDetail() {
        // The bill list only receives loans with status 2 to 4, so repaid (7) and auditFailed (6)
        // are left out.
        CashBorrowingRepayActivity a = launch(CashBorrowingRepayActivity.class);
        ListView lv = a.findViewById(R.id.cash_borrecord_lv);
        waitFor(() -> lv.getCount() == 2); // waiting repayment and overdue only
        DrawerLayout drawer = a.findViewById(R.id.drawer_main_layout);
        a.findViewById(R.id.common_screening).performClick();
        // Opening the drawer starts a slide that only completes once settle has run its steps.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        ListView filters = a.findViewById(R.id.repay_filter_lv);
        // Nine status filters are listed, and row 5 is the overdue one.
        assertEquals(9, filters.getCount());
        View overdueFilter = row(filters, 5);
        assertEquals("Terlambat", ((TextView) overdueFilter).getText().toString());
        // Picking a filter closes the drawer and reloads the list with that status.
        filters.performItemClick(overdueFilter, 5, 5);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        for (int i = 0; i < 7; i++) { // the rows on screen: laying them out resets their selected state
            // getCurrent gives the drawable for the row's present state: the selected colour for
            // row 5 and white for the rest.
            int drawn = ((ColorDrawable) filters.getChildAt(i).getBackground().getCurrent()).getColor();
            assertEquals(i == 5 ? a.getResources().getColor(R.color.screens_selected) : Color.WHITE, drawn);
        }
        // The overdue filter leaves only the overdue loan.
        waitFor(() -> lv.getCount() == 1);
        assertEquals(overdue, text(row(lv, 0), R.id.item_bor_order));

        lv.performItemClick(row(lv, 0), 0, 0);
        CashBorrowRepayInfoActivity info = launch(CashBorrowRepayInfoActivity.class, shadowOf(a).getNextStartedActivity());
        // The info screen opened from the bill list shows the bill title and the overdue status
        // text.
        assertEquals("Detail tagihan", text(info, R.id.common_title));
        assertEquals(overdue, text(info, R.id.info_order));
        assertEquals("Terlambat", text(info, R.id.info_status));
    }

    @Test
    public void aBodyThatDoesNotParseClearsBothLists() {
        for (Class<? extends Activity> screen : new Class[]{CashBorrowingRecordActivity.class, CashBorrowingRepayActivity.class}) {
            // notJson is reset at the top of each pass because the previous pass left it on.
            backend.notJson = false;
            Activity a = launch(screen);
            ListView lv = a.findViewById(R.id.cash_borrecord_lv);
            // The first load must show rows before the bad body, otherwise an empty list would
            // pass the later check on its own.
            waitFor(() -> lv.getCount() > 0);
            backend.notJson = true;
            ((OnRefreshListener) a).onPullDownRefresh();
            waitFor(() -> lv.getCount() == 0);
            assertEquals(View.VISIBLE, a.findViewById(R.id.cash_empty_layout).getVisibility());
        }
    }

    @Test
    public void aReloadEventStartsBothListsAgainFromTheFirstPage() {
        // Three more status-3 loans give PHONE seven loans in all and five with status 2 to 4,
        // both above the page size of 4.
        for (int i = 0; i < 3; i++) {
            backend.applyLoan(PHONE, "p1", 3); // both lists run past one page of 4
        }
        for (Class<? extends Activity> screen : new Class[]{CashBorrowingRecordActivity.class, CashBorrowingRepayActivity.class}) {
            Activity a = launch(screen);
            ListView lv = a.findViewById(R.id.cash_borrecord_lv);
            waitFor(() -> lv.getCount() == 4);
            // This loan is added after the first page has loaded, and status 3 puts it in both
            // lists.
            String newest = backend.applyLoan(PHONE, "p2", 3);
            EventBus.getDefault().post(new CashMessageEvent("phone"));
            // After the event the list holds 4 rows, not 4 plus another page, and row 0 is the new
            // loan, so the reload restarted at page 1 and replaced the rows.
            waitFor(() -> lv.getCount() == 4 && newest.equals(text(row(lv, 0), R.id.item_bor_order)));
        }
    }

    /** The filter tag with this name in the pager's pages. */
    private static View tag(Activity a, String name) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.filter_vp).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if no view in the pager's pages has that text.
        return found.get(0);
    }

    private static View row(ListView lv, int i) {
        // Builds a fresh row from the adapter rather than reading a ListView child, so rows beyond
        // the visible ones can be read too.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Robolectric draws no frames, so run the drawer's slide as drawing would. */
    private static void settle(DrawerLayout drawer) {
        // 30 steps of 20 ms give the drawer 600 ms of simulated time, with computeScroll moving it
        // on each step.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }
}
