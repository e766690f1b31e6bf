/*
 * Robolectric tests of SplashActivity, plus helpers that the other screen tests use to reach their
 * activity through it. enableService writes ServiceLockApp as the only enabled accessibility
 * service. splash() builds the splash and idles 2.3 seconds of main-looper time. openedBySplash
 * builds whatever activity the splash started, using that intent. The tests check the drop-in and
 * hide timing, the enable panel opening accessibility settings, the start of ServiceLove, and that
 * the splash moves on only once the service is enabled.
 */
package com.telvalio.privacymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.hn.home_lib.service.ServiceLove;
import com.telvalio.privacymaster.service.ServiceLockApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static void enableService(Application app) {
        // This overwrites the whole setting with one flattened name, the form that
        // OtherUntil.isAccessibilitySettingsOn splits on colons and parses.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, ServiceLockApp.class).flattenToString());
    }

    /** Starts the splash and lets it drop in and hide, as the launcher does. */
    static ActivityController<SplashActivity> splash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // 2300 ms equals the 300 plus 2000 ms after which the test below sees the splash gone and
        // the panel shown.
        Keys.idle(2300);
        return controller;
    }

    /** Builds the screen that the splash opened once it hid. */
    static <T extends Activity> T openedBySplash(Class<T> type) {
        // This takes the next started activity from the queue, so each splash yields it once.
        Intent intent = shadowOf(splash().get()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void splashDropsInHidesAndTheEnablePanelOpensAccessibilitySettings() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        View splash = activity.findViewById(R.id.ll_splash), panel = activity.findViewById(R.id.ll_action);
        Keys.idle(300);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.INVISIBLE, panel.getVisibility());
        Keys.idle(2000);
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());

        activity.findViewById(R.id.cv_enable).performClick();
        Keys.idle(1000);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void splashStartsServiceLove() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(ServiceLove.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void goesOnPastThePanelOnlyOnceTheServiceIsEnabled() {
        ActivityController<SplashActivity> controller = splash();
        // With the service off, the splash stops at its panel and starts nothing.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        enableService(app);
        // Pausing and resuming makes the splash check again, and this time it finds the service
        // and opens the PIN setup.
        controller.pause().resume();
        assertEquals(ChangePassActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
