/*
 * Plays a two-step intro and then routes the user. It starts ServiceLove, and a Handler runnable
 * drops the splash panel in after 300 ms, then hides it two seconds later and calls action. While
 * OtherUntil reports the accessibility setting off, action shows an enable panel whose button
 * opens the system accessibility settings after an exit animation. Once the setting is on, an
 * empty stored PIN leads to ChangePassActivity, and otherwise LockActivity opens for this package.
 * onResume reruns action after the intro, so returning from settings checks again.
 */
package com.telvalio.privacymaster;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hn.home_lib.service.ServiceLove;
import com.telvalio.privacymaster.until.MyShare;
import com.telvalio.privacymaster.until.OtherUntil;

public class SplashActivity extends AppCompatActivity {

    private LinearLayout llSplash, llAction;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startService(new Intent(this, ServiceLove.class));
        handler = new Handler();
        handler.postDelayed(runnable, 300);
        llSplash = findViewById(R.id.ll_splash);
        llAction = findViewById(R.id.ll_action);
        findViewById(R.id.cv_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.TakingOff).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        Intent i = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        // NO_HISTORY drops the settings screen from the back stack once the user
                        // leaves it.
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }).duration(1000).playOn(llAction);
            }
        });
    }

    /**
     * The splash panel's visibility is the step counter. From INVISIBLE it becomes VISIBLE and the
     * runnable reschedules itself. From VISIBLE it becomes GONE, which also tells onResume the
     * intro is over.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (llSplash.getVisibility() == View.INVISIBLE) {
                YoYo.with(Techniques.DropOut).duration(1000).playOn(llSplash);
                llSplash.setVisibility(View.VISIBLE);
                handler.postDelayed(this, 2000);
            } else {
                llSplash.setVisibility(View.GONE);
                llSplash.startAnimation(AnimationUtils.loadAnimation(SplashActivity.this, android.R.anim.fade_out));
                action();
            }
        }
    };

    private void action() {

        if (!OtherUntil.isAccessibilitySettingsOn(this)) {
            // This check keeps repeated calls from onResume from replaying the landing animation
            // once the panel is shown.
            if (llAction.getVisibility() == View.INVISIBLE) {
                llAction.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Landing).duration(1000).playOn(llAction);
            }
        } else {
            String pass = new MyShare(this).getPass();
            if (pass.isEmpty()) {
                // The splash is not finished here, so coming back from ChangePassActivity triggers
                // onResume, and action then opens LockActivity if a PIN was saved.
                startActivity(new Intent(this, ChangePassActivity.class));
            } else {
                Intent i = new Intent(this, LockActivity.class);
                // Passing this app's own package makes LockActivity open MainActivity on success.
                i.putExtra("data", getPackageName());
                startActivity(i);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (llSplash.getVisibility() == View.GONE) {
            action();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending step so the runnable cannot touch views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
