/*
 * Loads three Open Sans font files from the app's assets once and hands them out through a lazily
 * created shared instance, so callers can reuse the same Typeface objects.
 */
package com.selvania.client.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceGlobal {
	private static TypefaceGlobal typefaceGlobal;

	/**
	 * Only the first call's context loads the fonts; later contexts are ignored once the instance
	 * exists.
	 */
	public static TypefaceGlobal getInstance(Context context) {
		if (typefaceGlobal == null) {
			typefaceGlobal = new TypefaceGlobal(context);
		}
		return typefaceGlobal;
	}

	private Typeface typeface,typefacebold,typefaceboldMore;
	/**
	 * Calling this constructor directly bypasses the shared instance and reads all three font
	 * files from assets again.
	 */
	public TypefaceGlobal(Context context) {
		typeface = Typeface.createFromAsset(context.getResources().getAssets(), "OpenSans-Regular.ttf");
		typefacebold = Typeface.createFromAsset(context.getResources().getAssets(), "OpenSans-Semibold.ttf");
		typefaceboldMore = Typeface.createFromAsset(context.getResources().getAssets(), "OpenSans-Bold.ttf");
	}

	public Typeface getTypeface() {
		return typeface;
	}
	
	public Typeface getTypefacebold() {
		return typefacebold;
	}
	
	public Typeface getTypefaceboldMore() {
		return typefaceboldMore;
	}
	
	
}
