/*
 * Lets inflation run first and then checks the resulting view. Only framework or androidx toolbars
 * are handled. Each attribute value that starts with "@" is treated as a resource reference: title
 * attributes go to SydalioHooks.applyTextTo, subtitle attributes to applyStringTo, and a style is
 * opened to read both. The inflate result is always returned unchanged.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

/**
 * ViewPump interceptor that passes toolbar title and subtitle resource ids to SydalioHooks after
 * inflation.
 */
public class ToolbarTitleInflater implements Interceptor {

    @Override
    public InflateResult intercept(Interceptor.Chain chain) {
        // Proceeding first gives the created view, its attributes and its context, which every
        // later step needs.
        InflateResult injectedResponse = chain.proceed(chain.request());
        final View view = injectedResponse.view();
        AttributeSet attributeSet = injectedResponse.attrs();
        Context context = injectedResponse.context();
        if (view == null) {
            return injectedResponse;
        }

        // The androidx Toolbar does not extend the framework Toolbar, so both checks are needed.
        if (!isFrameworkToolbar(view) && !isAndroidxToolbar(view)) {
            return injectedResponse;
        }

        if (attributeSet != null) {
            for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
                final String attributeValue = attributeSet.getAttributeValue(i);
                final String attributeName = attributeSet.getAttributeName(i);

                // Literal text and null values are skipped; only resource references are passed
                // on.
                if (attributeValue == null || !attributeValue.startsWith("@")) {
                    continue;
                }

                // Names are matched as the AttributeSet reports them, so the plain, android: and
                // app: forms are all listed.
                switch (attributeName) {
                    case "title":
                    case "android:title":
                    case "app:title":
                        // getAttributeResourceValue returns 0 when the value cannot be resolved as
                        // a resource id, and that 0 is passed on as it is.
                        SydalioHooks.applyTextTo(view, attributeSet.getAttributeResourceValue(i, 0));
                        break;
                    case "subtitle":
                    case "android:subtitle":
                    case "app:subtitle":
                        SydalioHooks.applyStringTo(view, attributeSet.getAttributeResourceValue(i, 0));
                        break;
                    case "style":
                        // a style may set both title and subtitle
                        final int themeAttributes[] = {android.R.attr.title, android.R.attr.subtitle};
                        // Reads title and subtitle from the referenced style; index 0 is title and
                        // index 1 is subtitle, in the order of themeAttributes.
                        TypedArray a = context.obtainStyledAttributes(attributeSet.getAttributeResourceValue(i, 0), themeAttributes);
                        try {
                            // The default of -1 and the check for values above zero skip an
                            // attribute the style does not set.
                            int ress = a.getResourceId(0, -1);
                            if (ress > 0) {
                                SydalioHooks.applyTextTo(view, ress);
                            }
                            ress = a.getResourceId(1, -1);
                            if (ress > 0) {
                                SydalioHooks.applyStringTo(view, ress);
                            }
                        } catch (Exception ex) {
                        } finally {
                            // Any error while reading is swallowed, but the TypedArray is still
                            // recycled here.
                            a.recycle();
                        }
                        break;
                }
            }
        }
        return injectedResponse;
    }

    public final boolean isAndroidxToolbar(View view) {
        return view instanceof Toolbar;
    }

    public final boolean isFrameworkToolbar(View view) {
        return view instanceof android.widget.Toolbar;
    }

}
