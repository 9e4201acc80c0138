/*
 * Tracks which language an Android app should show and builds ordered lists of language tags to
 * request translations for. The constructor fills shared static device fields, loads or creates a
 * device id through the Store, reads an optional language map from manifest meta-data and loads
 * the shared SydalioMeta. It then applies any stored override locale and reads the current
 * configuration locale. updateCurrentLanguage turns a Locale into longLanguage and shortLanguage,
 * which collectLanguages and filterLanguages expand into candidate tags, filtered either by
 * SdkConfig support or by what the Store already caches. Static helpers parse and normalize tags
 * and detect test, emulator and framework environments, caching those answers in static or
 * instance fields.
 */
package com.sydalio.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps per-instance locale state (override, current, short and long tags) next to static fields
 * that every constructor call overwrites, so the most recently built instance sets deviceModel,
 * deviceId and the other static device values.
 */
public class LanguageManager {

    /**
     * Set only by checkLanguageChange, and returned by getLocales when no override is active; it
     * stays unset while checkLanguageChange returns early because the current locale equals the
     * override.
     */
    public LocaleList systemLocales;
    public final TranslationEngine contextProvider;
    /**
     * Static and shared by every instance; the constructor loads the meta file into it, and the
     * static lookup helpers and isKeyAllowed read from it.
     */
    public static final SydalioMeta languageStore = new SydalioMeta();
    /**
     * Static device description fields, reassigned by every constructor call; productionBuild ends
     * as "NO" when isTestDevice reports test keys or a rooted device, otherwise "YES".
     */
    public static String deviceModel ;
    public static String osVersion ;
    public static String platform ;
    public static String bundleId;
    public static String appVersion;
    public static String productionBuild;
    /**
     * Read from the Store, or generated and persisted there when absent; under Robolectric it is
     * the deviceModel string instead.
     */
    public static String deviceId;
    /**
     * Static copy of Locale.toString() for the last locale passed to updateCurrentLanguage, e.g.
     * "en_US", shared by all instances.
     */
    @Deprecated
    public static String currentLocaleTag;

    /**
     * Parsed from the stored language preference by loadStoredLocale; null means no override,
     * which makes getLocales use the system locales.
     */
    public Locale overrideLocale = null;
    /**
     * JVM default captured before applyStoredLocale can change it through setDeviceLocale.
     */
    public final Locale defaultLocale;
    /**
     * Last locale given to updateCurrentLanguage; checkLanguageChange compares its toString() with
     * the configuration's first locale to detect a change.
     */
    public Locale currentLocale;
    /**
     * Both set by updateCurrentLanguage: longLanguage keeps script or region (e.g. "zh-Hant",
     * "en-US"), shortLanguage is the mapped base language (e.g. "zh").
     */
    public String shortLanguage, longLanguage;
    /**
     * Null until isRobolectric first runs; being static, the answer is computed once per process.
     */
    public static Boolean robolectricCache = null;
    /**
     * Per-instance framework detection caches: null means not yet checked, after which the
     * matching method returns the stored answer without repeating class or asset lookups.
     */
    public Boolean flutterCache = null;
    public Boolean reactNativeCache = null;
    public Boolean flutterPluginCache = null;
    public Boolean reactNativeModuleCache = null;

    public final ClassAvailabilityChecker classChecker;

    public final Store storage;

    /**
     * True only when the JUnit Test class is loadable and the run is under Robolectric or has a
     * null Build.FINGERPRINT. The first answer is kept in junitCache, so later calls ignore the
     * checker they are given.
     */
    public static synchronized boolean isJUnitEnvironment(final ClassAvailabilityChecker classChecker) {
        if (junitCache != null) {
            return junitCache.get();
        }
        boolean isCache = classChecker.isClassAvailable("org.junit.Test");

        boolean fpc = false;
        if (Build.FINGERPRINT == null) {
            fpc = true;
        }
        isCache = isCache && (isRobolectric() || fpc);

        junitCache = new AtomicBoolean(isCache);

        return isCache;
    }
    public static AtomicBoolean junitCache; // Avoid the expensive evaluation of isJUnitEnvironment()


    /**
     * Configuration locales captured at construction; getLocales appends them after the override
     * locale, skipping duplicates.
     */
    public final LocaleList configuredLocales;

    /**
     * When true, collectLanguages expands every locale from getLocales; when false, it uses only
     * longLanguage and shortLanguage.
     */
    public final boolean useSystemLocales;
    public final boolean autoDetect;
    /**
     * Optional; when it returns a non-null list for a tag, that list replaces the generated
     * variants of that tag.
     */
    public final LanguageMap languageResolver;
    /**
     * Exact-match map from a normalized tag to a replacement tag, read from manifest meta-data
     * when the constructor receives null.
     */
    public Map<String, String> languageMap;


    /**
     * Uses a SharedPrefStore on the provider's context, the default class checker, autoDetect off,
     * and a language map loaded from the manifest.
     */
    public LanguageManager(TranslationEngine contextProvider,boolean useSystemLocales,LanguageMap languageResolver) {

        this(contextProvider, new SharedPrefStore(contextProvider.getContext()),
                null, false,null,useSystemLocales,languageResolver

                );
    }

    /**
     * Order matters: languageMap must be set before applyStoredLocale and refreshLanguage run,
     * because updateCurrentLanguage maps tags through it.
     */
    public LanguageManager(TranslationEngine contextProvider, Store storage,ClassAvailabilityChecker classChecker, boolean autoDetect, Map<String,String>languageMap,boolean useSystemLocales,LanguageMap languageResolver            ) {
        this.contextProvider = contextProvider;
        this.storage = storage;

        // A null checker falls back to a new ClassAvailabilityChecker, so isReactNativeInUse
        // always has one to call.
        this.classChecker = (classChecker == null) ? new ClassAvailabilityChecker() : classChecker;
        this.useSystemLocales =useSystemLocales ;
        this.languageResolver = languageResolver;
        this.autoDetect = autoDetect;


        defaultLocale = Locale.getDefault();
        // Captured before any stored override is applied, so getLocales can list the original
        // configuration locales after the override.
        this.configuredLocales = contextProvider.getContext().getResources().getConfiguration().getLocales();

        deviceModel = Build.DEVICE + "/" + Build.MODEL;
        osVersion = "Android " + Build.VERSION.RELEASE + " " + Build.VERSION.INCREMENTAL;
        platform = "android";
        productionBuild = "YES";
        bundleId = contextProvider.getContext().getPackageName();
        // Empty until the package info lookup below succeeds, and stays empty if the package is
        // not found.
        appVersion = "";
        // A null map means read SydalioLanguageMap from the manifest; a supplied map, even an
        // empty one, is used as is.
        if (languageMap == null) {
            loadLanguageMap();
        }else{
            this.languageMap = languageMap;
        }

        Log.debug("DeviceModel : %s, OperatingSystem : %s, Platform : %s, bundleIdentifier : %s",
                deviceModel,osVersion,platform,bundleId);

        if(hasLanguageOverride()) {
            Log.info("Sydalio.setLanguage is active with the following language: %s. To turn it off use Sydalio.setLanguage(null).", storage.getLanguage());
        }

        try {
            appVersion = contextProvider.getContext().getPackageManager()
                    .getPackageInfo(
                            contextProvider.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.error("Error 158 - Could not read packageInfo. %s", e.getLocalizedMessage(), e);
        }

        Log.debug("BundleVersion: %s", appVersion);
        Log.debug("SdkVersion: %s", "4.0.202");

        // Class-level lock, so two instances built concurrently cannot both find no stored id and
        // persist different ids.
        synchronized(LanguageManager.class) {
            // Under Robolectric nothing is read from or written to the Store.
            if("robolectric".equals(Build.FINGERPRINT)) {
                deviceId = deviceModel;
            } else {
                deviceId = storage.getDeviceId();
                if (deviceId == null) {
                    try {
                        // A random UUID string; if generating it throws, a string built from 7
                        // random bytes is used instead.
                        deviceId = UUID.randomUUID().toString();
                    } catch (Exception e) {
                        byte[] bytes = new byte[7];
                        new Random().nextBytes(bytes);
                        deviceId = new String(bytes, Charset.forName("UTF-8"));
                    }
                    // Persisted so later constructions reuse the same id.
                    storage.setDeviceId(deviceId);
                }
            }

        }
        Log.verbose("did: %s", deviceId);

        productionBuild = isTestDevice() ? "NO" : "YES";
        // Called for their side effects: each fills its cache field and logs when the framework is
        // found, so later checks return at once.
        isFlutterInUse();

        isReactNativeInUse();
        isFlutterPluginPresent();
        isReactNativeModulePresent();

        isRobolectric();

        PlatformDetector platformDetector = new PlatformDetector();

        // detectPlatform receives this instance after its framework caches have been filled above.
        languageStore.loadMetaFile(contextProvider.getContext(),platformDetector.detectPlatform(this));

        // A stored override sets currentLocale equal to overrideLocale, which makes the following
        // refreshLanguage return early; without an override, or with one equal to the default
        // locale, refreshLanguage derives the languages from the configuration.
        applyStoredLocale();

        refreshLanguage(contextProvider.getContext().getResources());

    }
    /**
     * Puts first ahead of the list's locales, dropping duplicates by Locale.equals; e.g. fr-FR
     * with [en-US, fr-FR] gives [fr-FR, en-US].
     */
    public static Locale[] mergeLocales(Locale first, LocaleList second) {
        final ArrayList<Locale> localeList = new ArrayList<>();
        localeList.add(first);

        for(int i = 0 ;i < second.size();i++){
            if(!localeList.contains(second.get(i))){
                localeList.add(second.get(i));
            }
        }
        final Locale[] l = new Locale[localeList.size()];
        localeList.toArray(l);
        return l;
    }
    /**
     * Encodes key and data as UTF-8, computes the MAC and writes each byte as two lowercase hex
     * digits; an unknown algorithm, rejected key or encoding failure returns null.
     */
    public static String hmacHex(String data, String key, String algorithm) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder();
            for (byte aRawHmac : rawHmac) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"); single
                // digits are padded, so 0x0A becomes "0a" and the output is twice the MAC length.
                String hex = Integer.toHexString(0xFF & aRawHmac);
                if (hex.length() == 1) {
                    result.append('0');
                }
                result.append(hex);
            }
            return result.toString();
        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {
            return null;
        }
    }
    /**
     * Splits on hyphen or underscore and returns {language, rebuilt tag, last subtag}; e.g.
     * "zh_hant_tw" gives {"zh", "zh-Hant-TW", "TW"}, "en_us" gives {"en", "en-US", "US"}, and "iw"
     * gives {"he", "he", null}.
     */
    public static String[] splitLanguageTag(String tag) {
        if (tag == null) {
            return null;
        } else {
            String[] parts = tag.split("-|_");
            String lang = fixLegacyLanguageCode(parts[0].toLowerCase());
            String country = null;
            String script;

            if (parts.length > 1) {
                script = parts[1].toUpperCase();

                // Subtags longer than two letters are title-cased as scripts ("HANT" to "Hant");
                // two-letter ones stay upper case as regions.
                if (script.length() > 2) {
                    script = script.substring(0, 1).toUpperCase() + script.substring(1).toLowerCase();
                }

                country = lang + "-" + script;

                if (parts.length > 2) {
                    // The third subtag is appended upper-cased and also replaces the returned
                    // third element.
                    script = parts[2].toUpperCase();
                    country = country + "-" + script;
                }
            } else {
                country = lang;
                script = null;
            }

            return new String[] {lang, country, script};
        }
    }



    /**
     * Returns only the rebuilt tag from splitLanguageTag, e.g. "en_us" becomes "en-US".
     */
    @Deprecated
    public static String getNormalizedLanguage(String language) {
        if (language == null) {
            return null;
        } else {
            String[] result = splitLanguageTag(language);
            return result[1];
        }
    }
    public static String languageTag(Locale locale) {
        return locale.toLanguageTag();
    }


    /**
     * Underscores become hyphens first because Locale.forLanguageTag only reads BCP 47 hyphen
     * separators; e.g. "en_US" yields the en-US locale.
     */
    public static Locale parseLanguageTag(String tag) {
        if (tag == null) {
            return null;
        } else {
            tag = tag.replaceAll("_", "-");
            return Locale.forLanguageTag(tag);
        }
    }


    /**
     * Rebuilds the tag from the parsed language, script and region only, dropping variants and
     * extensions; e.g. "zh-hant-tw" gives "zh-Hant-TW". A tag that parses to no language gives an
     * empty string, which loadLanguageMap rejects.
     */
    public static String normalizeLanguageTag(String tag) {
        Locale locale = Locale.forLanguageTag(tag);
        String language = locale.getLanguage();
        String script = locale.getScript();
        String country = locale.getCountry();
        if(script.length() > 0) {
            language = String.format("%s-%s", language, script);
        }
        if(country.length() > 0) {
            language = String.format("%s-%s", language, country);
        }
        return language;
    }

    /**
     * Reads ActivityThread's private activity records by reflection and returns the activity of a
     * record whose paused flag is false; if several are unpaused, the last in map iteration wins,
     * and null means none. A missing class, field or method surfaces as one of the declared
     * exceptions.
     */
    public static Activity findCurrentActivity() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Activity currentActivity = null;

        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
        Object currentActivityThread = currentActivityThreadMethod.invoke(null);

        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        activitiesField.get(currentActivityThread);

        Map activities = (Map)activitiesField.get(currentActivityThread);

        for(Object activityRecord : activities.values()) {
            Class<?> activityRecordClass = activityRecord.getClass();
            Field activityField = activityRecordClass.getDeclaredField("activity");
            activityField.setAccessible(true);
            Activity activity = (Activity)activityField.get(activityRecord);
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if(!pausedField.getBoolean(activityRecord)) {
                currentActivity = activity;
            }
        }

        return currentActivity;
    }

    /**
     * Looks for a generated R class, dropping the last package segment after each miss; e.g.
     * "com.example.app.ui" tries com.example.app.ui.R, then com.example.app.R, and returns
     * "com.example.app" when that loads. Returns null after a warning when no prefix has an R
     * class.
     */
    public static String resolvePackageName(String packageCandidate) {
        if(packageCandidate == null) {
            return null;
        } else {
            String result = null;
            boolean candidate = true;

            while(candidate) {
                try {
                    Class.forName(packageCandidate + ".R");
                    result = packageCandidate;
                } catch (ClassNotFoundException e) {
                    // Nothing left to strip: give up instead of retrying the same lookup
                    if(packageCandidate.length() <= 0) {
                        break;
                    }

                    // Stripping one segment and continuing skips the candidate=false line, so the
                    // loop retries with the shorter name.
                    int index = packageCandidate.lastIndexOf(".");
                    if(index != -1) {
                        packageCandidate = packageCandidate.substring(0, index);
                        continue;
                    }

                    Log.warning("Could not determine package name for android resource class! Please check proguard settings regarding to the Sydalio documentation.");
                }

                // Reached after a successful load or after the warning, ending the loop.
                candidate = false;
            }

            return result;
        }
    }


    /**
     * Turns the null failure result of hmacHex into an empty string, so callers always get a
     * non-null value.
     */
    public static String hmacSha256(final String data, final String key) {
        String hex = hmacHex(data, key, "HmacSHA256");
        if (hex == null) {
            return "";
        } else {
            return hex;
        }
    }


    /**
     * These static accessors read the shared languageStore, so they reflect whatever the
     * constructor loaded into it.
     */
    public static Set<ProjectModule> getLanguageEntries() {
        return languageStore.getPluginVersions();
    }

    public static String getStoredLanguage() {
        return languageStore.getPackageName();
    }


    /**
     * Compares Build.FINGERPRINT with "robolectric"; the first answer is kept in the static cache
     * and returned on later calls.
     */
    public static boolean isRobolectric() {
        if(robolectricCache != null) {
            return robolectricCache;
        } else {
            boolean isRobolectric = "robolectric".equals(Build.FINGERPRINT);
            robolectricCache = isRobolectric;
            return isRobolectric;
        }
    }

    /**
     * Each call builds a new checker, but isInstrumentedTest caches its first answer, so only the
     * first call's class checks run.
     */
    public static synchronized boolean isTestEnvironment() {
        return isInstrumentedTest(new ClassAvailabilityChecker());
    }

    public static synchronized boolean isJUnitTest() {
        return isJUnitEnvironment(new ClassAvailabilityChecker());
    }

    public static boolean hasStoredLanguage() {
        return languageStore.isMetaFound();
    }

    /**
     * The ternary binds after the && chain: a device matching every Google sdk_gphone field is an
     * emulator outright, otherwise any single fingerprint, model or manufacturer marker suffices;
     * a generic brand plus device, or a google_sdk product, also counts.
     */
    public static boolean isEmulator() {
        boolean isEmulator = Build.FINGERPRINT.startsWith("google/sdk_gphone_")
                && Build.FINGERPRINT.endsWith(":user/release-keys")
                && Build.MANUFACTURER.equals("Google") && Build.PRODUCT.startsWith("sdk_gphone_") && Build.BRAND.equals("google")
                && Build.MODEL.startsWith("sdk_gphone_") ? true : ( Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.FINGERPRINT.contains("sdk_google_atv")
                || Build.FINGERPRINT.contains("sdk_gphone_arm64")
                || Build.FINGERPRINT.contains("sdk_gphone_x86_arm")
                || Build.FINGERPRINT.contains("sdk_gphone64_arm64/emu")
                || Build.FINGERPRINT.contains("sdk_gphone64_x86_64/emulator64"))
        ;
        isEmulator = isEmulator | (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        isEmulator = isEmulator | "google_sdk".equals(Build.PRODUCT);
        return isEmulator;
    }
    /**
     * True for plain JUnit runs outside Robolectric, and for Robolectric runs unless useDevApi is
     * set; on a device with a non-Robolectric fingerprint both parts are false.
     */
    public static boolean isTestModeActive(boolean useDevApi) {
        return (isJUnitTest() && !isRobolectric()) || (isRobolectric() && !useDevApi);
    }

    /**
     * Compares every module version against a reference taken while the reference is still empty;
     * e.g. versions 1.0 and 1.0 give true, 1.0 and 2.0 give false. A null set gives false, an
     * empty set true.
     */
    public static boolean allSameLanguage() {
        if(languageStore.getPluginVersions() == null) {
            return false;
        } else {
            String lastVersion = "";

            for(ProjectModule module: languageStore.getPluginVersions()) {
                if(lastVersion.equals("")) {
                    lastVersion = module.version;
                }

                if(!module.version.equals(lastVersion)) {
                    return false;
                }
            }

            return true;
        }
    }
    /** True if there is at least one module and every module's version equals the SDK version. */
    public static boolean hasForeignLanguage() {
        if(languageStore.getPluginVersions() == null) {
            return false;
        } else if(languageStore.getPluginVersions().size() < 1) {
            return false;
        } else {
            for(ProjectModule module: languageStore.getPluginVersions()) {
                if(!module.version.equals(Sydalio.getVersion())) {
                    return false;
                }
            }

            return true;
        }
    }
    /**
     * True when not in a JUnit environment and any Espresso, AndroidJUnitRunner, UiAutomator or
     * AndroidJUnit4 runner class is loadable. Synchronized, and the first answer is cached in
     * testEnvironmentCache for the process.
     */
    public static synchronized boolean isInstrumentedTest(ClassAvailabilityChecker classAvailabilityChecker) {
        if(testEnvironmentCache != null) {
            return testEnvironmentCache.get();
        }
        boolean isInstrumented = !isJUnitEnvironment(classAvailabilityChecker) &&
                (classAvailabilityChecker.isClassAvailable("androidx.test.espresso.Espresso.onView")||
                classAvailabilityChecker.isClassAvailable("androidx.test.espresso.Espresso")||
                classAvailabilityChecker.isClassAvailable("android.support.test.runner.AndroidJUnitRunner")||
                classAvailabilityChecker.isClassAvailable("android.support.test.uiautomator.UiObject")||
                classAvailabilityChecker.isClassAvailable("androidx.test.internal.runner.junit4.AndroidJUnit4ClassRunner"));
        testEnvironmentCache = new AtomicBoolean(isInstrumented);
        return isInstrumented;
    }
    public static AtomicBoolean testEnvironmentCache; //Avoid the expensive evaluation of isInstrumentedTest()
    /** Appended to the app id to name the tag that keys found without a project id are uploaded under. */
    public static final String missingKeysEndpoint = "_missing_keys";
    /**
     * Returns a new context whose resources use the given configuration; the passed context keeps
     * its own configuration.
     */
    public static Context createConfigurationContext(Context context, Resources resources, Configuration configuration) {
        if (resources == null) {
            resources = context.getResources();
        }

        return context.createConfigurationContext(configuration);
    }

    /**
     * Walks up the superclass chain recursively comparing simple names; e.g. class B extends A
     * matches both "A" and "B", and classes with the same simple name in different packages also
     * match.
     */
    public static boolean hasSuperclassNamed(Class<?> clazz, String superclassName){

        if(clazz.getSimpleName().equals(superclassName)){
            return true;
        }
        if(clazz.getSuperclass() != null ) {
            if (clazz.getSuperclass().getSimpleName().equals(superclassName)) {
                return true;
            }else{
                return hasSuperclassNamed(clazz.getSuperclass(), superclassName);
            }
        }
        return false;
    }

    /**
     * Replaces the legacy ISO 639 codes that Java's Locale can report (iw, in, ji) with he, id and
     * yi; any other value, including a full tag, is returned unchanged.
     */
    public static String fixLegacyLanguageCode(String tag) {
        if (tag == null) {
            return null;
        }
        switch (tag) {
            case "iw": tag = "he"; break;
            case "in": tag = "id"; break;
            case "ji": tag = "yi"; break;
        }
        return tag;
    }

    public static String lookupLanguageValue(String key, String language, String defaultFallback) {
        return languageStore.getReferenceString(key, language, defaultFallback);
    }

    /* instance methods */

    public boolean isRooted() {
        // Only the presence of one superuser APK path is checked; an exception during the check
        // counts as not rooted.
        try {
            File file = new File("/system/app/Superuser.apk");
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Wraps findCurrentActivity so any reflection failure is logged and yields null instead of
     * propagating.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;

        try {
            currentActivity = findCurrentActivity();
        } catch (Exception e) {
            Log.debug("Error in getCurrentActivity %s", e);
        }

        return currentActivity;
    }

    /**
     * Delegates to checkLanguageChange, which updates state only when no override is pinned as
     * current and the configuration's first locale differs from currentLocale.
     */
    public void refreshLanguage(Resources resources) {
        checkLanguageChange(resources);
    }

    /**
     * Only logs an error unless the provider exists and reports draft mode. Otherwise it sets the
     * JVM default, passes a context built from a copy of the app configuration with loc to
     * setEnabled, then repeats this for the current activity and passes that context to
     * initialize.
     */
    public final void setDeviceLocale(Locale loc) {
        if (contextProvider == null || !contextProvider.isDraftMode()) {
            Log.error("Error 184 - Could not find a Context: Set device locale failed.");
            return;
        }

        // Process-wide default, affecting every later Locale.getDefault() call.
        Locale.setDefault(loc);



        // Copied so the live configuration of the app resources is not modified in place.
        Configuration config = new Configuration(contextProvider.getContext().getResources().getConfiguration());
        setConfigLocale(config,loc);
        Context context = contextProvider.getContext();
        context = createConfigurationContext(context, null, config);
        contextProvider.setEnabled(context, true);

        // Now that we have configured the app context with the dedicated locale, we still have to
        // set the same locale to the activity context.

        Resources res;
        // Found by reflection; when none is found, only the application context is updated and the
        // log reports the failure.
        Activity activityContext = getCurrentActivity();
        if (activityContext != null) {
            res = activityContext.getBaseContext().getResources();
            Configuration configuration = new Configuration(res.getConfiguration());
            setConfigLocale(configuration,loc);
            Context newContext = createConfigurationContext(activityContext, res, configuration);
            contextProvider.initialize(newContext);
        } else {
            res = null;
        }

        Log.debug(new StringBuilder().append("setDeviceLocale :  defLocale ").append(Locale.getDefault())
                .append(" activity locale ").append(res != null ? getResourceLocale(res) : " failed to access ")
                .append(" appCxt locale ").append(getResourceLocale(contextProvider.getContext().getResources())).toString());
    }


    /**
     * Stops early while an override is active and already current, so configuration changes do not
     * replace it; otherwise it takes the configuration's first locale and updates only when its
     * toString() differs, e.g. en_US to de_DE.
     */
    public final void checkLanguageChange(Resources res) {
        if ( currentLocale!=null && overrideLocale != null && currentLocale.toString().equals(overrideLocale.toString()) ) {
            return;
        }

        // Stored for getLocales; only reached when no override is pinned as current.
        systemLocales = res.getConfiguration().getLocales();
        Locale locale = systemLocales.get(0);

        if ( currentLocale == null ||
                ! currentLocale.toString().equals(locale.toString())
        ) {
            Log.debug("language has changed from %s to %s", currentLocale, locale.toString() );
            updateCurrentLanguage(locale);
        }
    }

    /**
     * Builds language-script-region from the locale, maps it, reparses, then keeps only the parts
     * the rules below allow; e.g. zh-Hant-TW gives long "zh-Hant" and short "zh", zh-Hant-HK keeps
     * "zh-Hant-HK", sr-Latn-RS gives "sr-Latn", and en-US stays "en-US".
     */
    public final void updateCurrentLanguage(Locale locale) {
        currentLocaleTag = locale.toString();
        currentLocale = locale;
        String language = fixLegacyLanguageCode(locale.getLanguage());

        if( !locale.getScript().isEmpty() ) {
            language = String.format("%s-%s",language, locale.getScript());
        }

        if( !locale.getCountry().isEmpty() ) {
            language = String.format("%s-%s",language, locale.getCountry());
        }


        longLanguage = language;
        // The map is applied to the full tag, so a mapping such as "pt-BR=pt" changes what is
        // parsed below.
        longLanguage = mapLanguage(longLanguage, languageMap);
        Locale eLocale = Locale.forLanguageTag(longLanguage);


        String script =  eLocale.getScript();
        String country =  eLocale.getCountry();
        // Legacy codes are replaced again because the reparsed Locale can report them.
        language = fixLegacyLanguageCode(eLocale.getLanguage());

        // Branch order matters: the zh-Hant-HK case must precede the general Hant/Hans case, which
        // would otherwise reduce it to "zh-Hant".
        if (language.equals("sr") && script.equals("Latn")) {
            longLanguage = language + "-" + script;
        } else if (language.equals("zh") && country.equals("HK") && script.equals("Hant") ){
            longLanguage = String.format("%s-%s-%s", language, script,  country );
        } else if (script.equals("Hant") || script.equals("Hans")) {
            longLanguage = String.format("%s-%s", language, script);
        } else if (!country.isEmpty()) {
            longLanguage = String.format("%s-%s", language, country);
        } else {
            longLanguage = language;
        }


        // Only the base language is mapped here, independently of the long tag.
        shortLanguage = mapLanguage(language, languageMap);

        Log.debug("updateCurrentLanguage called with locale: %s ; short: %s ; long:%s", currentLocaleTag,shortLanguage,longLanguage);
        Log.debug("updateCurrentLanguage locale toString %s",locale.toString());
        Log.debug("updateCurrentLanguage locale toLanguageTag %s",locale.toLanguageTag());

    }


    public String getShortLanguage() {
        return shortLanguage;
    }

    public String getLongLanguage() {
        return longLanguage;
    }




    /**
     * Without an override it wraps systemLocales as last read by checkLanguageChange; with one,
     * the override comes first, followed by configuredLocales from construction, duplicates
     * removed.
     */
    public LocaleListCompat getLocales(){
        LocaleListCompat locale;
        if(overrideLocale == null) {
            locale = LocaleListCompat.wrap(systemLocales);
        }
        else{
            Locale[] localList = mergeLocales(overrideLocale,configuredLocales);
           locale = LocaleListCompat.wrap(new LocaleList(localList));
        }

        return locale;
    }


    /**
     * Normalizes the stored string through splitLanguageTag before parsing, e.g. "en_us" becomes
     * "en-US" and the en-US locale; a null stored value clears overrideLocale, which is
     * overwritten on every call.
     */
    public final Locale loadStoredLocale() {
        String locale = storage.getLanguage();
        overrideLocale = locale != null ? parseLanguageTag(
            getNormalizedLanguage(locale)) : null;

        return overrideLocale;
    }

    /**
     * Exact, case-sensitive match against each trimmed allow entry. Blank entries never match, and
     * a null or empty key returns false.
     */
    public boolean isKeyAllowed(String key) {
        if(key != null && !key.isEmpty()) {
            SydalioMeta meta = languageStore;
            if(meta != null && meta.getAllowStrings() != null) {
                for (String entry : meta.getAllowStrings()) {
                    String trimmed = entry.trim();
                    if (trimmed.length() > 0 && key.contentEquals(trimmed)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public ProjectInfo getLanguageConfig() {
        return storage.getProjectInfo();
    }

    /**
     * Candidates from collectLanguages with no support filter; fb is appended last unless null or
     * already present.
     */
    public List<String> getLanguageCandidates(String fb) {
        return collectLanguages(fb, null, false);
    }

    /**
     * Returns the first locale only; later preferred locales in the list are ignored.
     */
    public Locale getResourceLocale(Resources res) {
        return res.getConfiguration().getLocales().get(0);
    }

    public SharedPreferences getPreferences() {
        return storage.getSharedPreferences();
    }


    /** True if a language override is active (e.g. a call to {@link Sydalio#setLanguage(String)}) */
    public final boolean hasLanguageOverride() {
        return storage.getLanguage() != null;
    }

    @SuppressWarnings("ConstantConditions")
    public static void setConfigLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

    /** True if the Sydalio Flutter plugin class is present. */
    public boolean isFlutterPluginPresent() {
        // Earlier answers return here, so the class lookup and the log line run at most once per
        // instance.
        if (flutterPluginCache != null) {
            return flutterPluginCache;
        }

        try {
            Class.forName("com.sydalio.sydalio_flutter.SydalioFlutterPlugin");
            flutterPluginCache = true;
        } catch (ClassNotFoundException classNotFoundException) {
            flutterPluginCache = false;
        }

        if (flutterPluginCache) {
            Log.info("Sydalio Flutter SDK in use.");
        }

        return flutterPluginCache;
    }

    /**
     * Loads the language code mapping from the "SydalioLanguageMap" manifest meta-data,
     * given as comma separated "from=to" pairs.
     */
    public void loadLanguageMap() {
        String languageMapString = null;

        // Any failure reading meta-data is swallowed, leaving the string null and the map empty.
        try {
            ApplicationInfo ai = contextProvider.getContext().getPackageManager().getApplicationInfo(contextProvider.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.containsKey("SydalioLanguageMap")) {
                languageMapString = ai.metaData.getString("SydalioLanguageMap");
                Log.info("Sydalio Setting found: %s value: %s", "SydalioLanguageMap", languageMapString);
            }
        } catch (Exception ignored) {
        }

        Map<String, String> languageMap = new HashMap<>();

        if (languageMapString != null && !languageMapString.isEmpty()) {
            String[] languageMapArray = languageMapString.split(",");

            for(String languageMapItem : languageMapArray) {
                // An entry must have exactly one "=", so "de" or "a=b=c" is reported as
                // unparseable.
                String[] languageArray = languageMapItem.split("=");

                if (languageArray.length == 2) {
                    String key = "";
                    String value = "";

                    try {
                        // Both sides are normalized, e.g. " zh-tw " becomes "zh-TW", so keys use
                        // the same language-script-region form that updateCurrentLanguage builds.
                        key = normalizeLanguageTag(languageArray[0].trim());
                        value = normalizeLanguageTag(languageArray[1].trim());
                    } catch (Exception ignored) {
                    }

                    // An empty side, as in "=fr", or a normalization error leaves an empty string
                    // and the pair is rejected; a repeated key keeps the last value.
                    if (key.length() > 0 && value.length() > 0) {
                        languageMap.put(key, value);
                        Log.info("SydalioLanguageMap: %s is mapped to %s", key, value);
                    } else {
                        Log.warning("SydalioLanguageMap: %s=%s is not valid", key, value);
                    }
                } else {
                    Log.warning("SydalioLanguageMap: %s could not be parsed", Arrays.toString(languageArray));
                }
            }
        }

        // Replaces any previous map, even with an empty one.
        this.languageMap = languageMap;
    }

    /**
     * Exact, case-sensitive lookup; an absent or empty mapping returns the input unchanged, e.g.
     * with "pt-BR" mapped to "pt", "pt-BR" gives "pt" and "pt-PT" stays.
     */
    public static String mapLanguage(String language, Map<String, String> languageMap) {
        if (languageMap != null) {
            String mapped = languageMap.get(language);
            if (mapped != null && !mapped.isEmpty()) {
                language = mapped;
            }
        }
        return language;
    }

    /** True if the Sydalio React Native module class is present. */
    public boolean isReactNativeModulePresent() {
        // Earlier answers return here, so the class lookup and the log line run at most once per
        // instance.
        if (reactNativeModuleCache != null) {
            return reactNativeModuleCache;
        }

        try {
            Class.forName("com.sydalio.android.react.SydalioModule");
            reactNativeModuleCache = true;
        } catch (ClassNotFoundException classNotFoundException) {
            reactNativeModuleCache = false;
        }

        if (reactNativeModuleCache) {
            Log.info("Sydalio React-Native SDK in use.");
        }

        return reactNativeModuleCache;
    }

    /**
     * Acts only when the stored locale differs from the current JVM default; it then calls
     * setDeviceLocale, which returns early outside draft mode, and updates currentLocale and the
     * long and short languages either way.
     */
    public void applyStoredLocale() {
        final Locale storedPreference = loadStoredLocale();
        final Locale systemLocale = Locale.getDefault();

        if (storedPreference != null && !storedPreference.equals(systemLocale)) {
            Log.debug("Sydalio stored language preference found, setting locale to %s from %s.", storedPreference, systemLocale);
            setDeviceLocale(storedPreference);
            updateCurrentLanguage(storedPreference);
        }
    }

    public boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    /**
     * Read by the constructor to set productionBuild to "NO".
     */
    public boolean isTestDevice() {
        return hasTestKeys() || isRooted();
    }

    /**
     * Looks for a "flutter_assets" entry at the root of the app's assets; an IOException counts as
     * not Flutter, and the answer is cached per instance.
     */
    public boolean isFlutterInUse() {
        if (flutterCache != null) {
            return flutterCache;
        }

        try {
            flutterCache = Arrays.asList(contextProvider.getContext().getAssets().list("")).contains("flutter_assets");
        } catch (IOException e) {
            flutterCache = false;
            e.printStackTrace();
        }

        if (flutterCache) {
            Log.info("Flutter in use.");
        }

        return flutterCache;
    }

    public boolean isAutoDetect() {
        return autoDetect;
    }

    /**
     * Returns true if it seems the app we're running in uses Facebook's React Native framework
     */
    public boolean isReactNativeInUse() {
        if (reactNativeCache != null) {
            return reactNativeCache;
        }

        // Presence of the SoLoader class is the only signal checked.
        boolean available = classChecker.isClassAvailable("com.facebook.soloader.SoLoader");
        reactNativeCache = available;

        if (available) {
            Log.info("React-Native in use.");
        }

        return reactNativeCache;
    }

    /**
     * Adds tags from most to least specific; e.g. zh-Hant-TW with no map or resolver and
     * detectScript true adds "zh-Hant-TW", "zh-Hant", "zh-TW", "zh". With checkAllowed each tag
     * must pass sdkConfig.isLanguageSupported, otherwise only nulls and duplicates are skipped.
     */
    public static void addLocaleVariants(Locale locale, ArrayList<String> result, SdkConfig sdkConfig, Map<String, String> languageMap, boolean detectScript, LanguageMap languageResolver, boolean checkAllowed) {
        // The map is applied to the full BCP 47 tag first, e.g. "en-US" or "zh-Hant-TW".
        final String tag = mapLanguage(languageTag(locale), languageMap);

        // A non-null resolver list replaces every variant, including the tag itself, so an empty
        // list adds nothing.
        if (languageResolver != null) {
            List<String> resolvedTags = languageResolver.getItems(tag);
            if (resolvedTags != null) {
                for (String resolvedTag : resolvedTags) {
                    if (checkAllowed) {
                        addIfSupported(resolvedTag, result, sdkConfig);
                    } else {
                        addIfAbsent(resolvedTag, result);
                    }
                }

                // We are done here, no more language variants to add.
                return;
            }
        }

        if (checkAllowed) {
            addIfSupported(tag, result, sdkConfig);
        } else {
            addIfAbsent(tag, result);
        }
        String language = fixLegacyLanguageCode(locale.getLanguage());
        String script = getScript(locale);
        String country = locale.getCountry();

        if (!script.isEmpty()) {
            String variant = mapLanguage(language + "-" + script, languageMap);
            if (checkAllowed) {
                addIfSupported(variant, result, sdkConfig);
            } else {
                addIfAbsent(variant, result);
            }
        }

        // detectScript gates only the language-region variant; the script variant is added
        // regardless.
        if (detectScript && !country.isEmpty()) {
            final String variant = mapLanguage(language + "-" + country, languageMap);

            if (checkAllowed) {
                addIfSupported(variant, result, sdkConfig);
            } else {
                addIfAbsent(variant, result);
            }
        }

        final String variant = mapLanguage(language, languageMap);
        if (checkAllowed) {
            addIfSupported(variant, result, sdkConfig);
        } else {
            addIfAbsent(mapLanguage(variant, languageMap), result);
        }
    }

    public static String getScript(Locale locale) {
        return locale.getScript();
    }

    /**
     * Support-filtered candidates, with the SDK config's locale as the final fallback.
     */
    public List<String> getLanguageCandidatesFor(SdkConfig sdkConfig) {
        return collectLanguages(sdkConfig.getLocale(), sdkConfig, true);
    }

    /**
     * Orders candidates most specific first and finishes with fallback; e.g. long "de-AT", short
     * "de", fallback "en" without system locales give [de-AT, de, en]. With checkAllowed and only
     * "de" supported, the result is [de, en].
     */
    public final List<String> collectLanguages(String fallback, SdkConfig sdkConfig, boolean checkAllowed) {
        // Assertions run only when enabled; they require a non-null sdkConfig for the support
        // check and a non-empty locale list.
        assert sdkConfig != null || !checkAllowed;
        final LocaleListCompat locales = getLocales();
        final ArrayList<String> result = new ArrayList<>();
        assert !locales.isEmpty();

        if (useSystemLocales && !locales.isEmpty()) {

            for(int localeCount = 0; localeCount < locales.size(); localeCount++) {

                addLocaleVariants(locales.get(localeCount), result, sdkConfig, languageMap, true, languageResolver, checkAllowed);
            }
        } else {
                // Without system locales only the long and short tags are used, unless the
                // resolver supplies a list for longLanguage.
                final List<String> resolvedTags = languageResolver != null ? languageResolver.getItems(longLanguage) : null;

                if (resolvedTags != null) {
                    for (String resolvedTag : resolvedTags) {
                        if (checkAllowed) {
                            addIfSupported(resolvedTag, result, sdkConfig);
                        } else {
                            addIfAbsent(resolvedTag, result);
                        }
                    }
                } else {
                    if (checkAllowed) {
                        addIfSupported(longLanguage, result, sdkConfig);
                    } else {
                        addIfAbsent(longLanguage, result);
                    }

                    if (longLanguage.equals("zh-Hant-HK")) { // exception: "zh-Hant-HK" expands to "zh-Hant"
                        final String substitute = mapLanguage("zh-Hant", languageMap);
                        if (checkAllowed) {
                            addIfSupported(substitute, result, sdkConfig);
                        } else {
                            addIfAbsent(substitute, result);
                        }
                    }

                    if (checkAllowed) {
                        addIfSupported(shortLanguage, result, sdkConfig);
                    } else {
                        addIfAbsent(shortLanguage, result);
                    }
                }
            }


        // Appended without the support check, so even an unsupported fallback ends the list when
        // it is not null and not already present.
        addIfAbsent(fallback, result);
        return result;
    }

    /**
     * Adds the tag only when sdkConfig.isLanguageSupported returns true. sdkConfig must be non-null for
     * any non-null tag.
     */
    public static void addIfSupported(String tag, List<String> result, SdkConfig sdkConfig) {

        if (tag != null && sdkConfig.isLanguageSupported(tag)) {
            addIfAbsent(tag, result);
        }
    }

    /**
     * A linear contains check keeps first-seen order and drops duplicates and nulls.
     */
    public static void addIfAbsent(String tag, List<String> result) {

        if (tag != null && !result.contains(tag)) {
            result.add(tag);
        }
    }

    /**
     * The result is a HashSet, so the candidate priority order is lost. With checkAllowed, only
     * tags for which sdkConfig.isLanguageSupported returns true are kept. Otherwise, tags already cached
     * for appId are skipped.
     */
    public final Set<String> filterLanguages(SdkConfig sdkConfig, String appId, String fallback, boolean checkAllowed, Set<String> extraLanguages) {
        List<String> result = new ArrayList<>();
        if (sdkConfig == null) {
            result.addAll(getLanguageCandidates(fallback));
        } else {
            result.addAll(getLanguageCandidatesFor(sdkConfig));
        }

        // add the extra languages and their base languages which are not already added
        if (extraLanguages != null && extraLanguages.size() > 0) {
            for (String extraLanguage : extraLanguages) {
                // E.g. "pt_br" normalizes to "pt-BR", which is added, and its base "pt" is added
                // too when it differs from the full tag ignoring case.
                String mapped = mapLanguage(getNormalizedLanguage(extraLanguage), languageMap);
                addIfAbsent(mapped, result);
                String language = parseLanguageTag(mapped).getLanguage();
                if (!language.isEmpty()) {
                    String mappedLanguage = mapLanguage(language, languageMap);
                    if (!mappedLanguage.equalsIgnoreCase(mapped)) {
                        addIfAbsent(mappedLanguage, result);
                    }
                }
            }
        }

        Set<String> fetchSet = new HashSet<>();

        // Unlike collectLanguages, this loop applies the support check to the fallback too, so an
        // unsupported fallback is dropped here.
        for (String tag : result) {
            if (checkAllowed) {
                assert(sdkConfig != null);
                if (!sdkConfig.isLanguageSupported(tag)) {
                    continue;
                }
            } else {
                // Without checkAllowed, tags the Store already has cached for appId are left out,
                // so only missing languages are returned.
                if (storage.isLanguageCached(appId, tag)) {
                    continue;
                }
            }

            fetchSet.add(tag);

        }
        return fetchSet;
    }


    /**
     * sdkConfig must be non-null, since its app id and locale are read directly; the extra list is
     * copied into a set, dropping duplicates.
     */
    public Set<String> getFilteredLanguages(SdkConfig sdkConfig, List<String> extraLanguages) {
        Set<String> extraLanguageSet = (extraLanguages == null) ? null : new HashSet<>(extraLanguages);
        return filterLanguages(sdkConfig, sdkConfig.getAppId(), sdkConfig.getLocale(), true, extraLanguageSet);
    }



    /**
     * Skips the support check and instead drops tags already cached for appId.
     */
    public Set<String> getFilteredLanguagesFor(String fallback, String appId, Set<String> extraLanguages) {
        return filterLanguages(null, appId, fallback, false, extraLanguages);
    }


    /**
     * True if {@link Build#TAGS} contains the string "test-keys".
     */
    public boolean hasTestKeys() {
        final String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

}
