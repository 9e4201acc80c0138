// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

import android.util.AttributeSet;
import android.view.View;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

/**
 * ViewPump interceptor that, after any view is inflated, gives its hint resource to
 * SydalioHooks.setHint.
 */
public class ViewInterceptor implements Interceptor {

    @Override
    public InflateResult intercept(Interceptor.Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        AttributeSet attrs = result.attrs();
        if (view == null || attrs == null) {
            return result;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId > 0 && attrs.getAttributeName(i).endsWith("hint")) {
                SydalioHooks.setHint(view, resId);
            }
        }
        return result;
    }
}
