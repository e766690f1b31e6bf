package com.telvalio.privacymaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

/** Taps on the PIN keys of ChangePassActivity and LockActivity, and lets the main looper run. */
class Keys {
    static void type(Activity activity, String keys) {
        for (char c : keys.toCharArray()) {
            activity.findViewById(c == '<' ? R.id.im_del : activity.getResources()
                    .getIdentifier("p_" + c, "id", activity.getPackageName())).performClick();
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
