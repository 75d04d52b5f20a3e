/*
 * Starts MainActivity under Robolectric and checks what the app does at launch. This covers the
 * home tab and its fragment, the region tables filled in the local database, tab switching and the
 * double back press that exits. Tests set the backend's notice and read its behaviour log, and
 * they read the region tables back through RegionDbHelper. tap asserts that a tab became checked
 * after the main looper idles, assertColours compares tab text colours, and fragment finds the
 * added fragment of a given class.
 */
package com.free.uangdatang;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.free.uangdatang.db.RegionDbHelper;
import com.free.uangdatang.ui.activity.MainActivity;
import com.free.uangdatang.ui.fragment.cashday.CashDayAUTFragment;
import com.free.uangdatang.ui.fragment.cashday.CashDayBorrowFragment;
import com.free.uangdatang.ui.fragment.cashday.CashDayPCenterFragment;
import com.free.uangdatang.view.BorrowPromptlyDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads back the region tables the app fills during launch.
     */
    private final RegionDbHelper db = new RegionDbHelper(app, null);

    @Test
    public void startShowsHomeAndChecksVersionThenFloatWindowAndNotice() {
        // A notice with content is set so that the launch ends with the notice dialog.
        backend.noticeId = 3;
        backend.noticeContent = "Pengumuman";
        MainActivity main = launch(MainActivity.class);
        assertEquals(R.id.rb_home, main.main_radio.getCheckedRadioButtonId());
        // At start the home tab is checked and its borrow fragment is the visible one.
        assertTrue(fragment(main, CashDayBorrowFragment.class).isVisible());
        for (int id : new int[]{R.id.rb_home, R.id.rb_supermarket, R.id.rb_personal, R.id.rb_aut}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // equal version: no update dialog, the overlay permission is asked, then the notice arrives
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BorrowPromptlyDialog);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
    }

    @Test
    public void firstStartImportsRegionsInChain() {
        launch(MainActivity.class);
        // Subdistricts come last in the import, so waiting on that table waits for the whole
        // import.
        waitFor(() -> db.queryNames("subdistrict").size() == 24);
        // Three provinces, 6 cities, 12 districts and 24 subdistricts make up the full set this
        // import produces.
        assertEquals(Arrays.asList("DKI Jakarta", "Jawa Barat", "Bali"), db.queryNames("province"));
        assertEquals(6, db.queryNames("city").size());
        assertEquals(12, db.queryNames("district").size());
    }

    @Test
    public void laterStartRefillsOnlyTheEmptyTable() {
        // With first_start false in the CITY_INFO_TAG preferences, this launch counts as a later
        // start, where only empty tables are refilled.
        app.getSharedPreferences("CITY_INFO_TAG", Context.MODE_PRIVATE).edit().putBoolean("first_start", false).commit();
        // empty district table: districts (and after them subdistricts) come back, provinces and cities not
        launch(MainActivity.class);
        waitFor(() -> db.queryNames("subdistrict").size() == 24);
        assertEquals(12, db.queryNames("district").size());
        assertTrue(db.queryNames("province").isEmpty() && db.queryNames("city").isEmpty());
        // empty subdistrict table: only subdistricts come back
        SQLiteDatabase w = db.getWritableDatabase();
        w.delete("subdistrict", null, null);
        // Every subdistrict and every district except 317101 are removed, so the district table is
        // not empty and only subdistricts should be imported.
        w.delete("district", "id != 317101", null);
        w.close();
        launch(MainActivity.class);
        waitFor(() -> db.queryNames("subdistrict").size() == 24);
        // The kept district is still the only one, so districts were not imported again.
        assertEquals(Collections.singletonList("Gambir"), db.queryNames("district"));
    }

    @Test
    public void tabsShowTheirFragmentsOnce() {
        // mHaveMessage true in the config preferences makes the message marker show until the
        // personal tab is opened.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("mHaveMessage", true).commit();
        MainActivity main = launch(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.messageIV).getVisibility());
        tap(main, R.id.rb_supermarket);
        Fragment aut = fragment(main, CashDayAUTFragment.class);
        // The rb_supermarket tab shows CashDayAUTFragment and hides the borrow fragment rather
        // than removing it.
        assertTrue(aut.isVisible() && fragment(main, CashDayBorrowFragment.class).isHidden());
        assertColours(main, R.color.text_fe, R.color.text_B4B4B4);
        tap(main, R.id.rb_personal);
        assertTrue(fragment(main, CashDayPCenterFragment.class).isVisible() && aut.isHidden());
        assertEquals(View.GONE, main.findViewById(R.id.messageIV).getVisibility());
        assertColours(main, R.color.text_B4B4B4, R.color.text_fe);
        tap(main, R.id.rb_supermarket);
        // Returning to the tab reuses the same fragment instance, and only 3 fragments are ever
        // added.
        assertTrue(aut == fragment(main, CashDayAUTFragment.class) && aut.isVisible());
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        // Each of the two taps on rb_supermarket logs log_tab2 with the backend and the personal
        // tab logs nothing, giving exactly two entries.
        waitFor(() -> backend.behaviours().equals(Arrays.asList("log_tab2", "log_tab2")));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = launch(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed with the exit toast and leaves the activity running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(app.getString(R.string.willexit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press straight after the first finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    private void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // The click's effects are posted, so the looper is idled before the checked tab is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(id, main.main_radio.getCheckedRadioButtonId());
    }

    /** Colours of the auth and personal tabs (home stays grey once another tab is checked). */
    private void assertColours(MainActivity main, int aut, int personal) {
        assertEquals(app.getColor(R.color.text_B4B4B4), ((RadioButton) main.findViewById(R.id.rb_home)).getCurrentTextColor());
        assertEquals(app.getColor(aut), ((RadioButton) main.findViewById(R.id.rb_supermarket)).getCurrentTextColor());
        assertEquals(app.getColor(personal), ((RadioButton) main.findViewById(R.id.rb_personal)).getCurrentTextColor());
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // assertNotNull on null always fails, and it reports which fragment type was not added;
        // the return after it is never reached.
        assertNotNull(type.getSimpleName() + " not added", null);
        return null;
    }
}
