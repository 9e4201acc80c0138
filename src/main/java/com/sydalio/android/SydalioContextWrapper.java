package com.sydalio.android;

import android.content.Context;
import android.content.ContextWrapper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/** Context wrapper that applies ViewPump and hands the base context to LocalizationManager. **/
public class SydalioContextWrapper extends ContextWrapper {

    /**
     * LocalizationManager gets the unwrapped context, and init runs again for every new wrapper.
     */
    public SydalioContextWrapper(final Context context){
        super(ViewPumpContextWrapper.wrap(context));
        Log.debug("ALContextWrapper wrapped");
        LocalizationManager.getInstance().init(context);
    }
}
