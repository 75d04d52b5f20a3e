/*
 * Sets the backend's version code, force flag, url type and notice, launches MainActivity and
 * watches what follows. That covers the update dialog and where its commit button sends the url,
 * the overlay permission request, the floating window and the notice dialog. A version code of
 * 1001 brings up MyUpdateDialog and 999 does not. shown filters all dialogs shown so far in the
 * test by type, so a second launch adds to the same list, and floatViews counts the floating
 * window's views in the window manager.
 */
package com.free.uangdatang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.free.uangdatang.ui.activity.MainActivity;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.cashphonestate.FloatWindowManager;
import com.free.uangdatang.view.BorrowPromptlyDialog;
import com.free.uangdatang.view.MyUpdateDialog;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import backend.StandInBackend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionNoticeTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void optionalUpdateClosesOrDownloadsAndOpensTheUrl() throws Exception {
        // 1001 is above the version the app reports, so an optional update dialog appears.
        backend.versionCode = 1001;
        backend.versionMsg = "Versi 1.1: lebih cepat";
        File apk = new File(System.getProperty("java.io.tmpdir"), "app.apk");
        // Any earlier file is removed so that the length check below only passes after a new
        // download.
        apk.delete();
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> shown(MyUpdateDialog.class).size() == 1);
        MyUpdateDialog dialog = shown(MyUpdateDialog.class).get(0);
        assertEquals("Versi 1.1: lebih cepat", dialog.newAddTV.getText().toString());
        assertEquals(View.VISIBLE, dialog.dgCloseIV.getVisibility());
        // The activity window is dimmed to 0.5 while the dialog shows and goes back to 1 when it
        // closes.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0);
        dialog.dgCloseIV.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0);
        // Closing the optional dialog lets the launch go on to the overlay permission request.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        // commit (urlType 0): the apk is downloaded and the url opened
        MainActivity second = launch(MainActivity.class);
        // Shown dialogs add up across launches within a test, so the second launch's dialog is the
        // one at index 1.
        waitFor(() -> shown(MyUpdateDialog.class).size() == 2);
        MyUpdateDialog again = shown(MyUpdateDialog.class).get(1);
        again.findViewById(R.id.commitTV).performClick();
        Intent view = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.url, view.getDataString());
        assertFalse(again.isShowing());
        // 12 bytes is the length of the body the backend serves for download/app.apk; waiting on
        // it lets the write finish before the content is read.
        waitFor(() -> apk.length() == 12);
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void forcedUpdateStaysUpAndSendsOtherUrlTypesToTheBrowser() {
        backend.versionCode = 1001;
        // force 1 hides the close button and keeps the dialog up after commit; urlType 1 sends the
        // url to the browser activity named below.
        backend.force = 1;
        backend.urlType = 1;
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> shown(MyUpdateDialog.class).size() == 1);
        MyUpdateDialog dialog = shown(MyUpdateDialog.class).get(0);
        assertEquals(View.GONE, dialog.dgCloseIV.getVisibility());
        dialog.findViewById(R.id.commitTV).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.browser.BrowserActivity", browser.getComponent().getClassName());
        assertEquals(backend.url, browser.getDataString());
        assertTrue(dialog.isShowing());
        // a device without that browser: the url goes to whichever one it has
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = other.activityInfo.name = "other.browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(backend.url)), other);
        dialog.findViewById(R.id.commitTV).performClick();
        Intent any = shadowOf(main).getNextStartedActivity();
        // With no component, the system picks any activity that handles the url.
        assertEquals(null, any.getComponent());
        assertEquals(backend.url, any.getDataString());
    }

    @Test
    public void olderVersionShowsFloatWindowOnceThenNotice() {
        // Clearing the singleton drops any floating window manager left by an earlier test, so the
        // count starts from this test's launches.
        ReflectionHelpers.setStaticField(FloatWindowManager.class, "instance", null);
        // Overlay permission counts as granted, so the app shows the floating window instead of
        // asking for it.
        ShadowSettings.setCanDrawOverlays(true);
        // 999 is below the app's version, so no update dialog appears.
        backend.versionCode = 999;
        backend.noticeId = 1;
        backend.noticeContent = "Satu";
        launch(MainActivity.class);
        waitFor(() -> shown(BorrowPromptlyDialog.class).size() == 1);
        assertEquals(1, floatViews());
        // A new notice id makes the second launch show a second notice, while the floating window
        // is not added again.
        backend.noticeId = 2;
        launch(MainActivity.class);
        waitFor(() -> shown(BorrowPromptlyDialog.class).size() == 2);
        assertEquals(1, floatViews());
        assertTrue(shown(MyUpdateDialog.class).isEmpty());
    }

    @Test
    public void failedVersionCallStillAsksForOverlay() {
        int port = backend.port();
        // With the server stopped, the version request fails, yet the launch still goes on to the
        // overlay request.
        backend.stop();
        try {
            MainActivity main = launch(MainActivity.class);
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
            assertTrue(shown(MyUpdateDialog.class).isEmpty());
        } finally {
            // A new server on the same port replaces the stopped one in the backend field.
            backend = StandInBackend.start(port);
        }
    }

    @Test
    public void newNoticeIsStoredAndShownOnce() {
        backend.noticeId = 7;
        backend.noticeContent = "Layanan libur 17 Agustus";
        launch(MainActivity.class);
        waitFor(() -> shown(BorrowPromptlyDialog.class).size() == 1);
        BorrowPromptlyDialog dialog = shown(BorrowPromptlyDialog.class).get(0);
        assertEquals("Layanan libur 17 Agustus", ((TextView) dialog.findViewById(R.id.promptly_content_tv)).getText().toString());
        // The notice id is saved in preferences so that a later launch can tell this notice was
        // already shown.
        assertEquals(7, SharedPreferencesUtils.getLong(app, "noticeId", 0));
        TextView button = (TextView) dialog.findViewById(R.id.promptly_button_tv);
        assertEquals("Saya mengerti", button.getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());
        // second start: the notice request is answered with the same id, nothing is shown
        MainActivity second = launch(MainActivity.class);
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        // Waiting until OkGo has no running or queued calls, then idling the looper, makes sure
        // the notice answer has been handled before dialogs are counted.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount()
                + OkGo.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
        // There is still one notice dialog, because the second answer carries the stored id 7 and
        // shows nothing.
        assertEquals(1, shown(BorrowPromptlyDialog.class).size());
    }

    private static <T extends Dialog> List<T> shown(Class<T> type) {
        // getShownDialogs lists every dialog shown in the test so far, including dismissed ones.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    private int floatViews() {
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        // The floating window is recognised as a TextView showing the app name.
        return (int) wm.getViews().stream()
                .filter(v -> v instanceof TextView && app.getString(R.string.app_name).equals(((TextView) v).getText().toString())).count();
    }
}
