/*
 * Robolectric test of ServiceLockApp driving the lock screen. open() feeds the service a
 * window-state-changed accessibility event for a package and returns any activity it started.
 * deliver() passes the next recorded service start to onStartCommand, because Robolectric only
 * records started services. The test installs a Notes package and stores a PIN and a one-item lock
 * list in MyShare. It then follows Notes through three stages: the PIN prompt, staying open after
 * the right PIN, and being locked again after screen off.
 */
package com.telvalio.privacymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import android.view.accessibility.AccessibilityEvent;

import com.telvalio.privacymaster.item.ItemSave;
import com.telvalio.privacymaster.service.ServiceLockApp;
import com.telvalio.privacymaster.until.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServiceLockAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(ServiceLockApp service, String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(pkg + ".Main");
        service.onAccessibilityEvent(event);
        // A null result means the event started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Hands what the app started on to the running service, as Android does. */
    private void deliver(ServiceLockApp service) {
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
    }

    @Test
    public void aLockedAppAsksForThePinUntilTheScreenGoesOff() {
        // An installed package with a non-localized label lets LockActivity show 'Notes' for it.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        new MyShare(app).putPass("1234");
        new MyShare(app).putArr(new ArrayList<>(Arrays.asList(new ItemSave("Notes", "com.example.notes"))));
        ServiceLockApp service = Robolectric.setupService(ServiceLockApp.class);
        // A package missing from the saved list starts nothing.
        assertNull(open(service, "com.example.other"));

        Intent lock = open(service, "com.example.notes");
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.notes", lock.getStringExtra("data"));
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        assertEquals("Notes", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        Keys.type(activity, "1234");
        // The start that followed the right PIN is handed to the service, after which Notes opens
        // with no prompt.
        deliver(service);
        assertNull(open(service, "com.example.notes"));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is dispatched on the main looper, so it takes effect only after idling;
        // the start it leads to is then delivered.
        Keys.idle(0);
        deliver(service);
        assertEquals("com.example.notes", open(service, "com.example.notes").getStringExtra("data"));
    }
}
