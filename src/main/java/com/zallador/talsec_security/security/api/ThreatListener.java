// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec_security.security.api;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands the threats the checks find to the app's callbacks. A callback hears of threats from
 * registerListener until unregisterListener with a listener of the same callback.
 */
public class ThreatListener {

    public interface ThreatDetected {
        void onRootDetected();

        void onDebuggerDetected();

        void onEmulatorDetected();

        void onTamperDetected();

        void onUntrustedInstallationSourceDetected();

        void onHookDetected();

        void onDeviceBindingDetected();

        void onObfuscationIssuesDetected();
    }

    /**
     * notify maps each constant to exactly one callback method, for example HOOK to
     * onHookDetected.
     */
    public enum Threat {
        ROOT, DEBUGGER, EMULATOR, TAMPER, UNTRUSTED_INSTALLATION_SOURCE, HOOK, DEVICE_BINDING, OBFUSCATION_ISSUES;

        public void notify(ThreatDetected callback) {
            switch (this) {
                case ROOT: callback.onRootDetected(); break;
                case DEBUGGER: callback.onDebuggerDetected(); break;
                case EMULATOR: callback.onEmulatorDetected(); break;
                case TAMPER: callback.onTamperDetected(); break;
                case UNTRUSTED_INSTALLATION_SOURCE: callback.onUntrustedInstallationSourceDetected(); break;
                case HOOK: callback.onHookDetected(); break;
                case DEVICE_BINDING: callback.onDeviceBindingDetected(); break;
                case OBFUSCATION_ISSUES: callback.onObfuscationIssuesDetected(); break;
            }
        }
    }

    /**
     * The set is static, so it is shared by every listener. Because it is a set, a callback
     * registered twice is held once, and a single unregister removes it. CopyOnWriteArraySet lets
     * report iterate while another thread registers or unregisters.
     */
    public static final Set<ThreatDetected> registered = new CopyOnWriteArraySet<>();

    public final ThreatDetected callback;

    public ThreatListener(ThreatDetected callback) {
        this.callback = callback;
    }

    public void registerListener(Context context) {
        // Duplicates are judged by the callback's equals, not by which ThreatListener wraps it.
        registered.add(callback);
    }

    public void unregisterListener(Context context) {
        registered.remove(callback);
    }

    /**
     * The callbacks run on the reporting thread, in the set's insertion order. If one callback
     * throws, the callbacks after it are not told.
     */
    public static void report(Threat threat) {
        for (ThreatDetected callback : registered) {
            threat.notify(callback);
        }
    }
}
