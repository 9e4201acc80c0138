/*
 * A Store built from an Android Context, adding no behaviour of its own.
 */
package com.sydalio.android;

import android.content.Context;

public class SharedPrefStore extends Store {

    public SharedPrefStore(Context context) {
        super(context);
    }
}
