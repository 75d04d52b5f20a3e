package com.free.uangdatang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helper: starts the stand-in backend once, resets it for each test, launches activities and
 * waits on the main looper for the backend's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInBackend backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() {
        if (backend == null) {
            backend = StandInBackend.start(0);
            System.setProperty("backend.url", "http://127.0.0.1:" + backend.port() + "/");
        }
        backend.reset();
        OkGo.getInstance().getCommonHeaders().remove("token");
    }

    @After
    public void tearDown() {
        // Answers still on their way would reach views that the destroy below takes away.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T launch(Class<T> clazz) {
        return launch(clazz, null);
    }

    protected <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Stores a session as the app's own login would, for a user the backend knows. */
    protected String loginAs(String phone) {
        String token = backend.login(phone);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.free.uangdatang.utils.SharedPreferencesUtils.saveString(app, "token", token);
        com.free.uangdatang.utils.SharedPreferencesUtils.saveString(app, "pno", phone);
        return token;
    }

    /** A request straight to the backend (not through the app), e.g. to set up state; returns the body. */
    protected static String post(String path, String token, String... keyValues) throws java.io.IOException {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://127.0.0.1:" + backend.port() + "/" + path)
                .header("token", token).post(form.build()).build();
        return OkGo.getInstance().getOkHttpClient().newCall(request).execute().body().string();
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until MainActivity's home tab listed the backend's products (so no answer lands after the test). */
    protected void waitForHome(Activity main) {
        waitFor(() -> ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.borrow_yrz_lv)).getAdapter().getItemCount() > 0);
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
