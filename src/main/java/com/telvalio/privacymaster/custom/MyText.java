/*
 * A TextView whose constructors all call init, which loads a font from the app's assets and
 * applies it, so text from code or layout XML uses that typeface.
 */
package com.telvalio.privacymaster.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

@SuppressWarnings("ALL")
public class MyText extends AppCompatTextView {
	public MyText(Context context) {
		super(context);
		init();
	}

	public MyText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init(){
		// The font is loaded again for each new MyText, and a missing asset file makes
		// construction fail here.
		Typeface typeface= Typeface.createFromAsset(getContext().getAssets(),"fonts/SF-UI-Text-Light.otf");
		setTypeface(typeface);
	}
}
