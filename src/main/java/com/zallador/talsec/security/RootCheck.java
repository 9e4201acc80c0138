// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Finds a rooted device: an su binary on the usual paths, a superuser app, or a build signed with
 * test keys.
 */
public class RootCheck extends CheckBase {

    public static final String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/app/Superuser.apk"};

    public RootCheck(CheckEnvironment environment, ResultListener listener) {
        super(environment, listener);
    }

    @Override
    public void run(Context context) {
        applyResult(runTask(() -> new SecurityStatus(!isRooted(), true, true)));
    }

    public final boolean isRooted() {
        boolean rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
        for (String path : paths) {
            if (new File(path).exists()) {
                addDetail(StringDecoder.deobfuscate(""), path);
                rooted = true;
            }
        }
        return rooted;
    }
}
