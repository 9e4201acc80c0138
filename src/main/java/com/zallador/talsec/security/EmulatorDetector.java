/*
 * Decides whether the app runs on an emulator. It matches Build fields, telephony values, property
 * files, directories and an EmulatorChecks scan against indicator lists. run passes a Task to
 * runTask through runAsync; the task builds three verdicts (device and build matches, telephony
 * matches, file matches) and returns them inverted as a SecurityStatus, which
 * ConfigCheck.applyResult stores, logs and reports. Every matching check records what it found
 * with addDetail, so the report can name the indicator.
 */
package com.zallador.talsec.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.List;

public class EmulatorDetector extends ConfigCheck {

    public EmulatorDetector(CheckEnvironment environment, Preferences config, ResultListener reporter) {
        super(environment, config, reporter);
    }

    /**
     * Static wrapper around checkProduct; runAsync calls it as the first of the build checks.
     */
    public static boolean hasProductMatch(EmulatorDetector detector) {
        return detector.checkProduct();
    }

    @Override
    public void run(Context context) {
        runAsync(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkTelephony(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);

        if (telephonyManager == null) {
            return false;
        }
        return checkLine1(telephonyManager)
                || checkSubscriber(telephonyManager)
                || checkSimSerial(telephonyManager)
                || checkVoiceMail(telephonyManager);
    }

    public final TelephonyManager getTelephonyManager(Context context) {
        // The && evaluates the API level first, so on Android 10 (Q) and newer the permission is
        // never queried. A null result skips every phone check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkSelfPermission(StringDecoder.deobfuscate("")) == PackageManager.PERMISSION_GRANTED) {
            return (TelephonyManager) context.getSystemService(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")));
        }
        return null;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkSubscriber(TelephonyManager telephonyManager) {
        // The detail is taken from a second getSubscriberId call rather than from the value that
        // was tested.
        if (containsText(telephonyManager.getSubscriberId(), StringDecoder.deobfuscate(""))) {
            addDetail(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")), telephonyManager.getSubscriberId());
            return true;
        }
        return false;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkLine1(TelephonyManager telephonyManager) {
        if (containsText(telephonyManager.getLine1Number(), StringDecoder.deobfuscate(""))) {
            addDetail(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")), telephonyManager.getLine1Number());
            return true;
        }
        return false;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkSimSerial(TelephonyManager telephonyManager) {
        if (containsText(telephonyManager.getSimSerialNumber(), StringDecoder.deobfuscate(""))) {
            addDetail(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")), telephonyManager.getSimSerialNumber());
            return true;
        }
        return false;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkVoiceMail(TelephonyManager telephonyManager) {
        if (containsText(telephonyManager.getVoiceMailNumber(), StringDecoder.deobfuscate(""))) {
            addDetail(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")), telephonyManager.getVoiceMailNumber());
            return true;
        }
        return false;
    }

    /**
     * A null telephony value, which the platform returns when the number or ID is unavailable,
     * never matches. The match is a case-sensitive substring test.
     */
    public final boolean containsText(String telephonyValue, String checkedText) {
        if (telephonyValue == null) {
            return false;
        }
        return telephonyValue.contains(checkedText);
    }

    /**
     * Stops at the first listed brand contained in Build.BRAND, so at most one brand detail is
     * recorded per run.
     */
    public final boolean checkBrand() {
        for (String lookFor : EmulatorIndicators.brands) {
            if (Build.BRAND.contains(lookFor)) {
                addDetail(StringDecoder.deobfuscate(""), lookFor);
                return true;
            }
        }
        return false;
    }

    /**
     * Same first-match substring scan as checkBrand, applied to Build.DEVICE.
     */
    public final boolean checkDevice() {
        for (String lookFor : EmulatorIndicators.devices) {

            if (Build.DEVICE.contains(lookFor)) {
                addDetail(StringDecoder.deobfuscate(""), lookFor);
                return true;
            }
        }
        return false;
    }

    public final boolean checkManufacturer() {
        for (String lookFor : EmulatorIndicators.manufacturers) {

            if (Build.MANUFACTURER.contains(lookFor)) {
                addDetail(StringDecoder.deobfuscate(""), lookFor);
                return true;
            }
        }
        return false;
    }

    public final boolean checkModel() {
        for (String lookFor : EmulatorIndicators.models) {

            if (Build.MODEL.contains(lookFor)) {
                addDetail(StringDecoder.deobfuscate(""), lookFor);
                return true;
            }
        }
        return false;
    }

    /**
     * Same first-match scan over Build.PRODUCT; it is reached through hasProductMatch.
     */
    public final boolean checkProduct() {
        for (String lookFor : EmulatorIndicators.products) {

            if (Build.PRODUCT.contains(lookFor)) {
                addDetail(StringDecoder.deobfuscate(""), lookFor);
                return true;
            }
        }
        return false;
    }

    public final boolean checkHardware() {
        for (String lookFor : EmulatorIndicators.hardware) {

            if (Build.HARDWARE.contains(lookFor)) {
                addDetail(StringDecoder.deobfuscate(""), lookFor);
                return true;
            }
        }
        return false;
    }

    public final boolean checkFingerprint() {
        for (String lookFor : EmulatorIndicators.fingerprints) {

            if (Build.FINGERPRINT.contains(lookFor)) {
                addDetail(StringDecoder.deobfuscate(""), lookFor);
                return true;
            }
        }
        return false;
    }

    /**
     * Evaluates every rule, because |= does not short-circuit, so each matching file adds its own
     * detail.
     */
    public final boolean checkFiles() {
        boolean compromised = false;
        for (IndicatorRule rule : EmulatorIndicators.fileRules) {
            // The rule name is appended to a decoded prefix to form the path that is read. A null
            // read result skips the rule without counting it as a match.
            String fileContent = PropertyReader.read(StringDecoder.deobfuscate("") + rule.name);

            if (fileContent != null) {

                // A rule with null values flags any non-empty content. Otherwise the content must
                // exactly equal one of the listed values.
                compromised |= rule.values == null
                        ? checkEmptyRule(rule, fileContent)
                        : checkRule(rule, fileContent);
            }
        }
        return compromised;
    }

    public final boolean checkEmptyRule(IndicatorRule rule, String fileContent) {
        if (!fileContent.isEmpty()) {
            addDetail(StringDecoder.deobfuscate(""), rule.name);
            return true;
        }
        return false;
    }

    /**
     * Keeps looping after a hit, so every equal value adds a detail. For example, values {"a","b"}
     * and content "b" record one detail of name, separator and "b", and return true.
     */
    public final boolean checkRule(IndicatorRule rule, String fileContent) {

        boolean match = false;
        for (String value : rule.values) {

            if (fileContent.equals(value)) {
                addDetail(StringDecoder.deobfuscate(""), rule.name + StringDecoder.xorWithKey(StringDecoder.hexToBytes("")) + fileContent);
                match = true;
            }
        }
        return match;
    }

    /**
     * Returns on the first listed path that exists and is a directory; a plain file at that path
     * does not count.
     */
    public final boolean checkDirectories() {
        for (String directory : EmulatorIndicators.directories) {
            File file = new File(directory);


            try {
                if (file.exists()) {
                    if (file.isDirectory()) {
                        addDetail(StringDecoder.deobfuscate(""), StringDecoder.deobfuscate(""));
                        return true;
                    }
                }
            } catch (SecurityException se) {
                // inaccessible directory is skipped
            }
        }
        return false;
    }

    public void runAsync(final Context context) {
        super.applyResult(runTask(new BaseCheck.Task() {

            @Override
            public SecurityStatus run() {

                // Non-short-circuit | runs all eight checks, so each one records its detail
                // instead of stopping at the first match.
                boolean compromised = hasProductMatch(EmulatorDetector.this) |
                        checkManufacturer() |
                        checkBrand() |
                        checkDevice() |
                        checkModel() |
                        checkHardware() |
                        checkFingerprint() |
                        checkDirectories();

                // Kept apart from the build flag because telephony and file results fill the
                // second and third SecurityStatus arguments.
                boolean isEmulatorPhone = checkTelephony(context);
                boolean isEmulatorFiles = checkFiles();

                List<EmulatorChecks.Match> all = new EmulatorChecks().detect();
                if (!all.isEmpty()) {
                    // Only the first match's name and details are recorded, even when several
                    // matches come back.
                    addDetail(StringDecoder.deobfuscate(""), all.get(0).name);
                    addDetails(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")), all.get(0).details());

                    // The StringMatcher result decides whether an EmulatorChecks match raises the
                    // file verdict or the build verdict.
                    if (StringMatcher.matches("", StringDecoder.xorWithKey(StringDecoder.hexToBytes("")))) {
                        isEmulatorFiles = true;
                    } else {
                        compromised = true;
                    }
                }

                // Each flag is inverted, so true in SecurityStatus means that group of indicators
                // was not found.
                return new SecurityStatus(!compromised, !isEmulatorPhone, !isEmulatorFiles);
            }
        }
        ));
    }
}
