/*
 * Static entry points that forward string lookups and view localization to the LocalizationManager
 * singleton. Where a view is required, they first check the caller's type.
 */
package com.sydalio.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public final class SydalioHooks {
	
	/**
	 * Public and mutable, so it can be replaced; by default it reports the device API level.
	 */
	public static VersionSource sdkProvider = new AndroidSdkVersion();

	/**
	 * dummy and flags are ignored, and the lookup runs with a null caller.
	 */
	public static String getTranslation(int stringId, Object dummy, int flags) {
		return LocalizationManager.getInstance().stringResolver.getString(null, stringId);
	}

	/**
	 * Passes null as both the caller and the default value, and forwards args for formatting.
	 */
	public static String getFormattedTranslation(int stringId, Object[] args, Object dummy, int flags) {
		return LocalizationManager.getInstance().stringResolver.getStringWithDefault(null, stringId, null, args);
	}

	public static String getTranslationFor(Object caller, int stringId) { return LocalizationManager.getInstance().stringResolver.getString(caller, stringId); }

	public static String getFormattedTranslationFor(Object caller, int stringId, Object... args) { return LocalizationManager.getInstance().stringResolver.getStringWithDefault(caller, stringId, null, args); }

	public static void applyMenuTitles(int stringId, Menu menu) {
		LocalizationManager.getInstance().localizeBottomNavigationMenu(stringId, menu);
	}

	/**
	 * Only baseContext is used; name and attrs are ignored.
	 */
	public static void applyInflater(String name, Context baseContext, AttributeSet attrs) {
		LocalizationManager.getInstance().refreshResources(baseContext);
	}

	/**
	 * Routes to the toolbar subtitle localizer, while applyTextTo routes to the title localizer.
	 */
	public static void applyStringTo(Object caller, int stringId) {
		LocalizationManager.getInstance().localizeToolbarSubtitle(caller, stringId);
	}

	public static void applyTextTo(Object caller, int stringId) {
		LocalizationManager.getInstance().localizeToolbarTitle(caller, stringId);
	}

	/**
	 * Callers that are not a View, null included, are not localized; an error is logged and the
	 * call returns.
	 */
	public static void setHint(Object caller, int stringId) {
		if (caller instanceof View) {
			LocalizationManager.getInstance().localizeHint((View) caller, stringId);
		} else {
			Log.error("Sydalio: SetHint error (2). Contact support and/or use @NoSydalio for your class");
		}
	}

	/**
	 * Requires a TextView; any other caller, null included, only logs an error.
	 */
	public static void setText(Object caller, int stringId) {
		if (caller instanceof TextView) {
			LocalizationManager.getInstance().localizeText((TextView) caller, stringId);
		} else {
			Log.error("Sydalio: SetText error (1). Contact support and/or use @NoSydalio for your class");
		}
	}

	public static SydalioContextWrapper createHelper(Context context) {
		return new SydalioContextWrapper(context);
	}
}
