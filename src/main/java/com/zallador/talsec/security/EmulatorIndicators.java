// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * What emulator builds put in the build values, files and directories that EmulatorDetector
 * reads.
 */
public final class EmulatorIndicators {
    public static final String[] brands = {"generic", "Genymotion"};
    public static final String[] devices = {"generic", "vbox86p", "emu64"};
    public static final String[] manufacturers = {"Genymotion"};
    public static final String[] models = {"google_sdk", "Emulator", "Android SDK built for x86", "sdk_gphone"};
    public static final String[] products = {"google_sdk", "sdk_gphone", "sdk_google_atv", "vbox86p"};
    public static final String[] hardware = {"goldfish", "ranchu", "vbox86"};
    public static final String[] fingerprints = {"generic", "sdk_gphone", "sdk_google_atv"};
    public static final IndicatorRule[] fileRules = {
            new IndicatorRule("/sys/qemu_trace", null),
            new IndicatorRule("/proc/sys/kernel/qemu", new String[]{"1"})
    };
    public static final String[] directories = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
}
