/*
 * Contract for a component that receives an Android Context to initialize itself.
 */
package com.sydalio.android;

import android.content.Context;

public interface ContextInitializer {
    void initialize(Context context);
}
