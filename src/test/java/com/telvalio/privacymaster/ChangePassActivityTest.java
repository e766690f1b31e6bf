/*
 * Robolectric tests of the first-run PIN setup, which the splash opens once the accessibility
 * service is enabled. Keys taps the digit buttons and treats '<' as delete. Each test checks the
 * title, the PIN stored in MyShare, and whether the activity finishes.
 */
package com.telvalio.privacymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telvalio.privacymaster.until.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest {
    /** The PIN setup that the splash opens on first run, once the service is enabled. */
    private ChangePassActivity firstRunSetup() {
        SplashActivityTest.enableService(RuntimeEnvironment.getApplication());
        return SplashActivityTest.openedBySplash(ChangePassActivity.class);
    }

    @Test
    public void fourDigitsTwiceStoreThePinAndClose() {
        ChangePassActivity activity = firstRunSetup();
        // The keys 1, 2, '<', 3, 4, 5 leave 1345, and the fourth digit moves the screen on to
        // confirmation.
        Keys.type(activity, "12<345");
        assertEquals("Confirm new password", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        Keys.type(activity, "1345");
        assertEquals("1345", new MyShare(activity).getPass());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMismatchShakesAndClearsOnlyTheConfirmation() {
        ChangePassActivity activity = firstRunSetup();
        TextView title = activity.findViewById(R.id.tv_title);
        // The first four digits are 1234 and the next four are 5678, so the confirmation differs
        // and nothing is stored.
        Keys.type(activity, "12345678");
        assertEquals("Confirm error", title.getText().toString());
        assertEquals("", new MyShare(activity).getPass());
        // A second of main-looper time lets the error title give way again.
        Keys.idle(1000);
        assertEquals("Confirm new password", title.getText().toString());
        assertFalse(activity.isFinishing());

        // Only four confirmation digits are retyped, so the first entry of 1234 was kept.
        Keys.type(activity, "1234");
        assertEquals("1234", new MyShare(activity).getPass());
    }
}
