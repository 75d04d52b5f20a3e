/*
 * Starts an Activity of the given class from another activity, optionally attaching a Bundle of
 * extras to the Intent.
 */
package com.free.uangdatang.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Jump {
    public static void forward(Activity activity, Class<?> clazz) {
        // A null bundle means no extras are put on the Intent.
        forward(activity, clazz, null);
    }

    public static void forward(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
