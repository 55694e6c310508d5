/*
 * TextView that renders its text with the font in assets/fonts/RobotoRegular.ttf; both shorter
 * constructors chain into the three-argument one.
 */
package com.galdeza.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewRobotoRegular extends TextView {

	private static Typeface mTypeface = null;

	public TextViewRobotoRegular(Context context) {
		this(context, null);
	}

	public TextViewRobotoRegular(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewRobotoRegular(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The typeface is created for the first instance only and cached in the static field for
		// every later instance.
		if (mTypeface == null) {
			mTypeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/RobotoRegular.ttf");
		}
		setTypeface(mTypeface);
	}
}
