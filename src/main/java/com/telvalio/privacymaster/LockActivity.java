/*
 * Shows a PIN keypad in front of the app whose package name arrives in the "data" extra, and
 * checks the four entered digits against the PIN stored in MyShare. onNewIntent reads the package
 * and looks up its icon and label through OtherUntil. It closes the screen when the intent or
 * extra is missing. Digit and delete taps update str and the indicators. On a match, this app's
 * own package opens MainActivity, while any other package sends ServiceLockApp.A_DONE to the
 * service before finishing. A mismatch shakes the indicators and then clears the entry.
 */
package com.telvalio.privacymaster;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telvalio.privacymaster.item.ItemApp;
import com.telvalio.privacymaster.service.ServiceLockApp;
import com.telvalio.privacymaster.until.MyShare;
import com.telvalio.privacymaster.until.OtherUntil;

public class LockActivity extends AppCompatActivity implements View.OnClickListener {

    private ItemApp itemApp;

    private int[] nums = {R.id.p_0, R.id.p_1, R.id.p_2, R.id.p_3, R.id.p_4, R.id.p_5, R.id.p_6, R.id.p_7, R.id.p_8, R.id.p_9, R.id.im_del};
    private View[] vPass;

    private LinearLayout llPass;

    private String pack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        // The launch intent goes through onNewIntent, so the first launch and later relaunches set
        // pack and itemApp the same way. It runs before initView, which reads itemApp.
        onNewIntent(getIntent());
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            pack = intent.getStringExtra("data");
            if (pack != null) {
                itemApp = OtherUntil.getApp(this, pack);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void initView() {
        ImageView imApp = findViewById(R.id.im_app);
        TextView tvAppName = findViewById(R.id.tv_app_name);
        // A failed lookup leaves the icon and name as laid out rather than failing.
        if (itemApp != null) {
            imApp.setImageDrawable(itemApp.getIcon());
            tvAppName.setText(itemApp.getAppName());
        }
        llPass = findViewById(R.id.ll_view_pass);
        int[] pas = {R.id.v_1, R.id.v_2, R.id.v_3, R.id.v_4};
        vPass = new View[pas.length];
        for (int i = 0; i < pas.length; i++) {
            vPass[i] = findViewById(pas[i]);
        }

        for (int n : nums) {
            findViewById(n).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_del) {
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
                changeViewPass();
            }
        } else {
            // Same four-digit cap as the keypad elsewhere. It also ignores taps during the shake,
            // since str stays full until the end callback.
            if (str.length() < 4) {
                for (int i = 0; i < nums.length; i++) {
                    if (nums[i] == v.getId()) {
                        changePass(i);
                        return;
                    }
                }
            }
        }
    }

    private String str = "";

    private void changeViewPass() {
        for (int i = 0; i < vPass.length; i++) {
            if (i < str.length()) {
                vPass[i].setBackgroundResource(R.drawable.pass_on);
            } else {
                vPass[i].setBackgroundResource(R.drawable.pass_non);
            }
        }
    }

    private void changePass(int num) {
        str += num;
        if (str.length() == 4) {
            // The stored PIN is read afresh on every complete entry and compared with the typed
            // digits.
            String pass = new MyShare(this).getPass();
            if (pass.equals(str)) {
                // Unlocking this app itself continues into the app list. For another package, the
                // service is told through A_DONE that the check passed.
                if (pack.equals(getPackageName())) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    Intent i = new Intent(this, ServiceLockApp.class);
                    i.setAction(ServiceLockApp.A_DONE);
                    startService(i);
                }
                finish();
            } else {
                YoYo.with(Techniques.Shake).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        str = "";
                        changeViewPass();
                    }
                }).duration(1000).playOn(llPass);
            }
        }
        // Runs after every digit. On a mismatch it shows all four indicators filled while the
        // shake plays.
        changeViewPass();
    }
}
