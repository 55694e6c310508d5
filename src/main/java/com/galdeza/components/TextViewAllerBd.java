/*
 * TextView that renders its text with the font in assets/fonts/AllerBd.ttf; both shorter
 * constructors chain into the three-argument one.
 */
package com.galdeza.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewAllerBd extends TextView {

	private static Typeface mTypeface = null;

	public TextViewAllerBd(Context context) {
		this(context, null);
	}

	public TextViewAllerBd(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewAllerBd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The typeface is created for the first instance only and cached in the static field for
		// every later instance.
		if (mTypeface == null) {
			mTypeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/AllerBd.ttf");
		}
		setTypeface(mTypeface);
	}
}
