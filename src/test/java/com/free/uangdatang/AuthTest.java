/*
 * Drives the app's authentication flow through MainActivity against the backend from AppTestBase.
 * Each test first sets that backend's per-user step flags (setAuthSteps) and freeze state. Tests
 * open the auth dialog, read the four step rows as a digit string through done(), and tap rows to
 * reach AuthenticationThreeActivity. They then check toasts, visibility and the intents that
 * follow. Robolectric only records started activities, so each step screen is launched by hand
 * with the captured intent. Most checks poll with waitFor because the backend answers
 * asynchronously on the main looper.
 */
package com.free.uangdatang;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.free.uangdatang.ui.activity.MainActivity;
import com.free.uangdatang.ui.activity.cashday.CashFastLoginActivity;
import com.free.uangdatang.ui.activity.cashday.authentication.AuthenticationThreeActivity;
import com.free.uangdatang.utils.LoginUtils;
import com.free.uangdatang.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthTest extends AppTestBase {
    private static final String PHONE = "081200000005";
    /**
     * The order here is the order of the characters done builds, first step to fourth.
     */
    private static final int[] STATUS = {R.id.cash_aut_oneStatus, R.id.cash_aut_twoStatus, R.id.cash_aut_threeStatus, R.id.cash_aut_fourStatus};
    /**
     * Used only by the test that drives MainActivity's pause and resume itself; destroyMain tears
     * it down because launch is not used for it.
     */
    private ActivityController<MainActivity> mainController;

    @After
    public void destroyMain() {
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    @Test
    public void loggedOutAuthButtonAsksToLogin() {
        backend.gateWay = "sms";
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_aut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.promptly_button_tv).performClick();
        assertEquals("autlogin", SharedPreferencesUtils.getString(main, "login", ""));
        started(main, CashFastLoginActivity.class);
    }

    @Test
    public void authDialogKeepsTheStepOrder() {
        loginAs(PHONE);
        // Steps one and three are done but two is not, so tapping row three must be refused with
        // the order toast instead of opening a screen.
        backend.setAuthSteps(PHONE, 1, 0, 1, 0);
        MainActivity main = launch(MainActivity.class);
        authDialog(main, "1000").findViewById(R.id.cash_aut_re_three).performClick();
        waitForToast("Silakan ikuti urutan untuk memverifikasi");
    }

    @Test
    public void verifiedUserSeesEveryStepDone() {
        loginAs(PHONE);
        // With all four flags set, the dialog reads 1111 and the step screen opens finished: the
        // done text shows and submit is hidden.
        backend.setAuthSteps(PHONE, 1, 1, 1, 1);
        MainActivity main = launch(MainActivity.class);
        authDialog(main, "1111").findViewById(R.id.cash_aut_re_four).performClick();
        Activity step = launch(AuthenticationThreeActivity.class, started(main, AuthenticationThreeActivity.class));
        assertEquals(View.VISIBLE, step.findViewById(R.id.auth_done_text).getVisibility());
        assertEquals(View.GONE, step.findViewById(R.id.auth_submit).getVisibility());
    }

    @Test
    public void frozenUserIsTurnedAway() {
        loginAs(PHONE);
        backend.setAuthSteps(PHONE, 1, 1, 0, 0);
        // The 5 days given here reappear in the expected toast. The test expects the dialog to
        // read 0000 and show the fourth row's cash_aut_fourDj marker, although the flags are 1100.
        backend.freeze(PHONE, 5);
        MainActivity main = launch(MainActivity.class);
        Dialog dialog = authDialog(main, "0000");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cash_aut_fourDj).getVisibility());
        dialog.findViewById(R.id.cash_aut_re_one).performClick();
        waitForToast("Informasi sertifikasi Anda dibekukan, silakan coba lagi setelah 5 hari kemudian untuk");
        main.findViewById(R.id.rb_supermarket).performClick();
        // The view may not exist until the tab is first shown, so the wait checks for null before
        // isShown.
        waitFor(() -> main.findViewById(R.id.cash_aut_re_yinying) != null && main.findViewById(R.id.cash_aut_re_yinying).isShown());
    }

    @Test
    public void authTabShowsStepsAfterLoginAndWhenShownAgain() {
        // Starts logged out, so the tab reads 0000. After a session is stored,
        // loginBroadCastReciever must make the tab load the steps again and read 1100.
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_supermarket).performClick();
        waitFor(() -> main.findViewById(R.id.cash_aut_oneStatus) != null);
        View tab = main.getWindow().getDecorView();
        assertEquals("0000", done(tab));
        loginAs(PHONE);
        backend.setAuthSteps(PHONE, 1, 1, 0, 0);
        LoginUtils.loginBroadCastReciever(main);
        waitFor(() -> "1100".equals(done(tab)));
        assertEquals(View.GONE, main.findViewById(R.id.cash_aut_threegou).getVisibility());
        main.findViewById(R.id.rb_home).performClick();
        // The flags change while the home tab shows; returning to the auth tab must query again,
        // which 1110 proves.
        backend.setAuthSteps(PHONE, 1, 1, 1, 0);
        main.findViewById(R.id.rb_supermarket).performClick();
        waitFor(() -> "1110".equals(done(tab)));
        main.findViewById(R.id.cash_aut_onelayout).performClick();
        // The first row must open the step screen with type 1; the 0 default would show if the
        // extra were missing.
        assertEquals(1, started(main, AuthenticationThreeActivity.class).getIntExtra("type", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoStepRecordsAgainWhenTooShort() {
        loginAs(PHONE);
        backend.setAuthSteps(PHONE, 1, 1, 0, 0);
        MainActivity main = launch(MainActivity.class);
        Activity step = openStep(main, "1100", R.id.cash_aut_re_three);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Waits until the prompt is at least 300 dp wide; density turns dp into pixels, for
        // example 300 × 2.0 = 600 px at density 2.
        waitFor(() -> prompt.getWidth() >= 300 * step.getResources().getDisplayMetrics().density);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_picture_text);
        // The message view must be at least as tall as its laid-out text, so no line is cut off.
        assertTrue(message.getHeight() >= message.getLayout().getHeight());
        TextView button = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_picture_btn);
        button.performClick();
        // A 1500 ms clip is expected to be refused as too short, which turns the button into Rekam
        // ulang. The 5000 ms clip below is accepted and reported as 5 seconds.
        record(step, "content://media/video/1", "1500");
        assertEquals("Rekam ulang", button.getText().toString());
        button.performClick();
        record(step, "content://media/video/2", "5000");
        assertEquals("Video telah direkam (5 detik)", text(step, R.id.auth_video_state));
        submit(step);
    }

    @Test
    public void stepsSubmittedInTurnVerifyTheUser() {
        loginAs(PHONE);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.rb_supermarket).performClick();
        Activity identity = openStep(main, "0000", R.id.cash_aut_re_one);
        identity.findViewById(R.id.auth_submit).performClick();
        waitForToast("Harap isi informasi dengan lengkap");
        submit(identity, R.id.auth_name, "Budi Santoso", R.id.auth_id_number, "3171234567890001");
        // Pause then resume lets MainActivity refresh after the step screen finishes, so the next
        // dialog shows the new progress.
        mainController.pause().resume();
        submit(openStep(main, "1000", R.id.cash_aut_re_two), R.id.auth_address, "Jl. Merdeka 1", R.id.auth_contact_name, "Siti",
                R.id.auth_contact_phone, "081234567890");
        // Marked done directly on the backend, so the next dialog must read 1110.
        backend.setAuthSteps(PHONE, 1, 1, 1, 0); // the video step has its own test
        mainController.pause().resume();
        submit(openStep(main, "1110", R.id.cash_aut_re_four), R.id.auth_bank_name, "BCA", R.id.auth_bank_account, "1234567890");
        mainController.pause().resume();
        authDialog(main, "1111");
        waitFor(() -> "1111".equals(done(main.getWindow().getDecorView())));
    }

    /** Taps the auth button until the dialog opens with the steps marked as expected (1 done, 0 not). */
    private Dialog authDialog(MainActivity main, String expected) {
        // Each poll taps again and reads the newest dialog, so a dialog shown before the expected
        // statuses arrive is passed over.
        waitFor(() -> {
            main.findViewById(R.id.rb_aut).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.cash_aut_re_one) != null
                    && expected.equals(done(d.getWindow().getDecorView()));
        });
        return ShadowDialog.getLatestDialog();
    }

    private Activity openStep(MainActivity main, String expected, int row) {
        authDialog(main, expected).findViewById(row).performClick();
        // Launching the captured intent by hand is what actually runs the step screen.
        return launch(AuthenticationThreeActivity.class, started(main, AuthenticationThreeActivity.class));
    }

    /** Waits for the activity to start target, skipping other starts (the overlay permission screen). */
    private Intent started(Activity activity, Class<?> target) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes each intent, so intents for other targets are dropped,
        // and the loop stops on the first one for target.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && new ComponentName(activity, target).equals(next[0].getComponent()));
        return next[0];
    }

    private void record(Activity step, String uri, String duration) {
        // The video capture request must be the next started intent; its result is fed back with
        // receiveResult below.
        Intent camera = shadowOf(step).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The duration is registered for the uri before the result arrives, so reading the clip's
        // length through MediaMetadataRetriever gives this value in milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(step, Uri.parse(uri)), MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        shadowOf(step).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    /** Fills the fields (id, text pairs), submits and waits until the backend took the step. */
    private void submit(Activity step, Object... fields) {
        // fields alternates a view id and its text; an odd count would index past the array end.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) step.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        step.findViewById(R.id.auth_submit).performClick();
        // isFinishing turns true once the step screen calls finish after the backend accepts the
        // step.
        waitFor(step::isFinishing);
    }

    private static String done(View root) {
        StringBuilder s = new StringBuilder();
        for (int id : STATUS) {
            String t = ((TextView) root.findViewById(id)).getText().toString();
            // Any other status text is appended unchanged, so an unexpected label shows in a
            // failed comparison.
            s.append(t.equals("Telah disertifikasi") ? "1" : t.equals("Belum disertifikasi") ? "0" : t);
        }
        return s.toString();
    }
}
