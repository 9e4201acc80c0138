// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;

/**
 * Names the session's key: the key-store alias, the app's label and its package.
 */
public class KeyInfoProvider implements InfoProvider {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public KeyInfoProvider getInstance(Context context) {
            return new KeyInfoProvider(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), context.getPackageName());
        }
    }

    public final String label;
    public final String hint;

    public KeyInfoProvider(String label, String hint) {
        this.label = label;
        this.hint = hint;
    }

    @Override
    public String getKey() {
        return KeyStoreFactory.defaultAlias;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getHint() {
        return hint;
    }
}
