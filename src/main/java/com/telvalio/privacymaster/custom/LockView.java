/*
 * An ImageView that switches between the locked and unlocked drawables with a fade. It first shows
 * the opposite icon and fades it out, then sets the target icon and fades it in.
 */
package com.telvalio.privacymaster.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvalio.privacymaster.R;

public class LockView extends AppCompatImageView {
	/**
	 * Set on each call to setImageWithAnim and read by the listener when the fade-out ends.
	 */
	private int imStart,imEnd;


	public LockView(Context context) {
		super(context);
	}

	public LockView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public LockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * islock is the new state: true animates from unlocked to locked, and false goes the other
	 * way.
	 */
	public void setImageWithAnim(boolean islock){
		if(islock){
			imStart=R.drawable.ic_unlocked;
			imEnd=R.drawable.ic_locked;
		}else{
			imEnd=R.drawable.ic_unlocked;
			imStart=R.drawable.ic_locked;
		}
		setImageResource(imStart);
		// Stops any running animation first, so the fade-out always starts from the freshly set
		// start image.
		clearAnimation();
		Animation animation=AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// imEnd is read only at this point, so a second call made during the fade-out
				// changes which icon appears.
				setImageResource(imEnd);
				startAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_in));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		startAnimation(animation);
	}
}
