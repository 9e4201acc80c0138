/*
 * Lets each view inflation finish first, then post-processes only bottom navigation views. For
 * those, it scans the inflated XML attributes for "menu". It reads the view's Menu through a
 * reflective getMenu call and hands it, with the menu resource id, to
 * SydalioHooks.applyMenuTitles. Any other view, or a view inflated without attributes, passes
 * through untouched.
 */
package com.sydalio.android;

import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class BottomNavigationMenuInterceptor implements Interceptor {

    /**
     * The FrameLayout check runs first as a cheap filter, before the name-based superclass lookup
     * in LanguageManager.
     */
    public final boolean isBottomNavigationView(View view) {
        if (view instanceof FrameLayout) {
            return LanguageManager.hasSuperclassNamed(view.getClass(), "BottomNavigationView");
        }
        return false;
    }

    @Override
    public InflateResult intercept(Interceptor.Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        AttributeSet attrs = result.attrs();
        result.view();

        // A null view can come back from the chain, so it is returned as-is rather than inspected.
        if (view == null || !isBottomNavigationView(view)) {
            return result;
        }

        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String value = attrs.getAttributeValue(i);
                String name = attrs.getAttributeName(i);
                switch (name) {
                    case "menu":
                        try {
                            // the menu is only reachable through reflection on the view
                            Menu menu = (Menu) view.getClass().getMethod("getMenu").invoke(view);
                            // Android returns the default 0 here when the attribute is not a
                            // resource reference.
                            int resID = attrs.getAttributeResourceValue(i, 0);
                            SydalioHooks.applyMenuTitles(resID, menu);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
        return result;
    }
}
