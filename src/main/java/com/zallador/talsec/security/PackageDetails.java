// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;

/**
 * The identity of the running app.
 */
public class PackageDetails {
    public final String packageName;

    public PackageDetails(Context context) {
        this.packageName = context.getPackageName();
    }
}
