/*
 * Robolectric tests of the app list in MainActivity. Before each test, a 'Notes' launcher entry is
 * registered with the shadow PackageManager. list() then starts the activity and polls until its
 * loader thread sets the RecyclerView adapter. Rows are found by their name label, and the
 * resource of the lock icon's drawable tells locked from unlocked. The tests cover toggling a lock
 * and keeping it in MyShare, opening the PIN change from im_lock, and the banner becoming visible.
 */
package com.telvalio.privacymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalio.privacymaster.until.MyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Installs an app with a launcher entry, as a user's phone has. */
    @Before
    public void installNotes() {
        // The label is a plain string, so loadLabel returns 'Notes' without any string resource.
        ResolveInfo notes = new ResolveInfo();
        notes.nonLocalizedLabel = "Notes";
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.Main";
        notes.activityInfo.applicationInfo = new ApplicationInfo();
        notes.activityInfo.applicationInfo.packageName = "com.example.notes";
        // The entry is registered against the same MAIN plus LAUNCHER intent that
        // OtherUntil.getAll queries.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), notes);
    }

    /** Starts the app list and waits for its loader thread to fill it. */
    private MainActivity list() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Polls up to 500 times at 10 ms each, about five seconds. Sleeping gives the loader
        // thread time to run, and idling lets its posted result reach the main thread.
        for (int i = 0; i < 500 && rv.getAdapter() == null; i++) {
            Thread.sleep(10);
            Keys.idle(0);
        }
        // A further 100 ms of looper time lets the RecyclerView lay out its rows before row()
        // searches them.
        Keys.idle(100);
        return activity;
    }

    private View row(MainActivity activity, String name) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Only attached children are searched, so null means no laid-out row has that name.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_app_name);
            if (tv.getText().toString().equals(name)) return rv.getChildAt(i);
        }
        return null;
    }

    private int lockIcon(View row) {
        // getCreatedFromResId gives the drawable's resource id, which the tests compare with
        // ic_locked and ic_unlocked.
        return shadowOf(((ImageView) row.findViewById(R.id._im_item_lock)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTapLocksAnAppAndTheLockSurvivesARestart() throws Exception {
        MainActivity activity = list();
        View notes = row(activity, "Notes");
        assertNotNull(notes);
        assertNotNull(((ImageView) notes.findViewById(R.id.im_item_app)).getDrawable());
        assertEquals(R.drawable.ic_unlocked, lockIcon(notes));
        notes.performClick();
        // After idling, the row is looked up again rather than reusing the old view.
        Keys.idle(1000);
        assertEquals(R.drawable.ic_locked, lockIcon(row(activity, "Notes")));
        assertEquals("com.example.notes", new MyShare(app).getArr().get(0).getPkg());

        // A fresh activity must read the lock back from MyShare, which shows the lock outlives the
        // first list.
        activity = list();
        assertEquals(R.drawable.ic_locked, lockIcon(row(activity, "Notes")));
        row(activity, "Notes").performClick();
        // A second tap on a locked row removes that row's entry, leaving the saved list empty.
        assertTrue(new MyShare(app).getArr().isEmpty());
    }

    @Test
    public void theLockIconOpensThePinChange() throws Exception {
        // A PIN is stored first, and the change below replaces it.
        new MyShare(app).putPass("1234");
        MainActivity activity = list();
        activity.findViewById(R.id.im_lock).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent that MainActivity started is built into a real ChangePassActivity so its keys
        // can be tapped.
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class, intent).setup().get();
        // 4321 is typed once as the new PIN and once as its confirmation.
        Keys.type(change, "43214321");
        assertEquals("4321", new MyShare(app).getPass());
        assertTrue(change.isFinishing());
    }

    @Test
    public void theBannerShowsOnceItsAdHasLoaded() throws Exception {
        // AdView calls onAdLoaded as soon as loadAd runs, so this checks only how the activity
        // shows the banner once the ad is loaded.
        assertEquals(View.VISIBLE, list().findViewById(R.id.adView).getVisibility());
    }
}
