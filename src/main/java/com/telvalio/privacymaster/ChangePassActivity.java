/*
 * Collects a new four-digit PIN twice from a keypad and, when both entries match, stores it
 * through MyShare and closes the screen. Each tap goes through onClick into changePass, and
 * changeViewPass then lights one indicator per entered digit. The first full entry is held in pass
 * and the second is compared with it. A mismatch shakes the indicator row and clears only the
 * second attempt.
 */
package com.telvalio.privacymaster;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telvalio.privacymaster.until.MyShare;

public class ChangePassActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Digit buttons are listed in digit order, so a button's index is its digit. The delete button
     * sits last at index 10 and is handled before the index lookup.
     */
    private int[] nums = {R.id.p_0, R.id.p_1, R.id.p_2, R.id.p_3, R.id.p_4, R.id.p_5, R.id.p_6, R.id.p_7, R.id.p_8, R.id.p_9, R.id.im_del};
    private View[] vPass;

    private LinearLayout llPass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        initView();
    }

    private TextView tvTitle;

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("New password");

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
            // Taps past four digits are ignored, which also blocks input while the mismatch shake
            // plays.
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

    /**
     * First full entry. While it is empty the first round is still pending.
     */
    private String pass = "";

    private void changePass(int num) {
        // Appending the int index adds its decimal digit, e.g. tapping p_7 after "12" gives "127".
        str += num;
        if (str.length() == 4) {
            if (pass.isEmpty()) {
                pass = str;
                // Clearing str before the final changeViewPass resets all four indicators for the
                // confirmation round.
                str = "";
                tvTitle.setText("Confirm new password");
            } else {
                if (pass.equals(str)) {
                    new MyShare(this).putPass(pass);
                    finish();
                } else {
                    tvTitle.setText("Confirm error");
                    // str keeps its four digits until the shake ends, so the indicators stay full
                    // and digit taps stay blocked until the callback clears them.
                    YoYo.with(Techniques.Shake).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            tvTitle.setText("Confirm new password");
                            str = "";
                            changeViewPass();
                        }
                    }).duration(1000).playOn(llPass);
                }
            }
        }
        changeViewPass();
    }
}
