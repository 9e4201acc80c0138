// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;

/**
 * Finds a hooking framework in the process: its classes on the class path, or its library among
 * the process's mapped files.
 */
public class HookCheck extends CheckBase {

    public static final String[] classes = {"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"};
    public static final String[] libraries = {"frida-agent", "frida-gadget", "XposedBridge", "libsubstrate"};

    public HookCheck(CheckEnvironment environment, ResultListener listener) {
        super(environment, listener);
    }

    @Override
    public void run(Context context) {
        applyResult(runTask(() -> new SecurityStatus(!hasHookClass() && !hasHookLibrary(), true, true)));
    }

    public final boolean hasHookClass() {
        for (String name : classes) {
            try {
                Class.forName(name, false, getClass().getClassLoader());
                addDetail(StringDecoder.deobfuscate(""), name);
                return true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }

    public final boolean hasHookLibrary() {
        String maps = PropertyReader.read("/proc/self/maps");
        if (maps != null) {
            for (String library : libraries) {
                if (maps.contains(library)) {
                    addDetail(StringDecoder.deobfuscate(""), library);
                    return true;
                }
            }
        }
        return false;
    }
}
