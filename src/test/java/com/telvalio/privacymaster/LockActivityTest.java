/*
 * Robolectric tests of the PIN screen that the splash opens for this app. Before each test, the
 * service setting and the PIN 1234 are written, so the splash skips the setup and shows
 * LockActivity. The tests check three cases: the right PIN starts MainActivity and finishes, a
 * wrong PIN does neither, and the screen closes when it gets no package.
 */
package com.telvalio.privacymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.telvalio.privacymaster.until.MyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storePin() {
        // Both values must be stored before the splash runs, because the splash goes past its
        // panel only when the service is enabled.
        SplashActivityTest.enableService(app);
        new MyShare(app).putPass("1234");
    }

    /** The PIN screen that the splash opens for this app once a PIN is stored. */
    private LockActivity appLock() {
        return SplashActivityTest.openedBySplash(LockActivity.class);
    }

    @Test
    public void theRightPinOpensTheAppList() {
        LockActivity activity = appLock();
        assertEquals("Privacy Master", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        Keys.type(activity, "1234");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPinShakesAndClearsTheEntry() {
        LockActivity activity = appLock();
        Keys.type(activity, "1235");
        // Idling a second lets the wrong-entry handling finish before the right PIN is typed on
        // the same screen.
        Keys.idle(1000);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Keys.type(activity, "1234");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPackageTheScreenCloses() {
        // The screen is built with no intent extras, so no package name reaches it.
        assertTrue(Robolectric.buildActivity(LockActivity.class).setup().get().isFinishing());
    }
}
