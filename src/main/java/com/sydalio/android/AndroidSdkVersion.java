/*
 * Supplies the running device's Android API level through the VersionSource interface.
 */
package com.sydalio.android;

import android.os.Build;

public class AndroidSdkVersion implements VersionSource {

    @Override
    public int getResourceId() {
        return Build.VERSION.SDK_INT;
    }

}
