/*
 * Holds the process-wide localization state. It reads the app's manifest metadata, builds the
 * string-resolution pipeline, and offers helpers that localize views, menus and toolbars. A caller
 * runs init(context), which initializes translationEngine and then runs initRunnable, on a lazily
 * started background thread or inline. The calling thread blocks on initRunnable's monitor until
 * initialize() has finished. initialize() builds LanguageManager, LocalDatabase, ApiClient,
 * ContentUpdater, MissingTranslationsReporter and StringResolver in dependency order, installs
 * ViewPump interceptors, and copies manifest keys into the shared config. update() and the
 * localize helpers rely on those fields, so they only act fully after initialization.
 */
package com.sydalio.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.LocaleList;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toolbar;

import io.github.inflationx.viewpump.Interceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Normally used through getInstance(). Most public fields stay null until initialize() has run,
 * and they stay null for good when initialize() takes the test-mode return.
 */
public class LocalizationManager {

    public static final Boolean trueValue = Boolean.TRUE;

    /**
     * Starts true. The first update() that completes clears it and runs one fetchUpdates pass.
     * Later updates skip that pass until setUpdatePending(true) sets the flag again.
     */
    public static boolean updatePending = true;

    /**
     * Created lazily by the synchronized getInstance(), so concurrent first calls share one
     * object.
     */
    public static LocalizationManager instance = null;

    static public final String[] urlPrefixes = {"applnga:", "aplnga:"};

    /**
     * Static, so it is shared by every instance. initialize() overwrites it when the manifest
     * contains SydalioInitialUpdate.
     */
    public static boolean initialUpdate = true;

    /**
     * One DraftState object is handed to StringResolver, ContentUpdater and
     * MissingTranslationsReporter. applyDraftMode() mutates it in place, so all of them see the
     * change.
     */
    public final DraftState draftMode = new DraftState();

    /**
     * Shared by reference with ApiClient, ContentUpdater and MissingTranslationsReporter. The
     * manifest keys that set groups, languages, host and proxy are read after those objects are
     * constructed, and they still take effect because the objects hold this same instance.
     */
    public final UpdateSettings config = new UpdateSettings();

    public LanguageManager settings;
    public ConfigMarker strategy;
    public TypeMarker<Object> callbacks;
    /**
     * The engine is given a callback into init(context), so the engine itself can start the full
     * initialization when it first gets a context.
     */
    public final TranslationEngine translationEngine = new AndroidResourceResolver(new ContextInitializer() {
        @Override
        public void initialize(Context context) {
            init(context);
        }
    });
    /**
     * Placeholder built from the engine and draft state only. initialize() replaces it with a
     * resolver wired to settings, database and uploader.
     */
    public StringResolver stringResolver = new StringResolver(translationEngine, draftMode);
    /**
     * Set from SydalioLanguageFallback. isFallbackSystem() only checks it for "system", ignoring
     * case, and any other value counts as not system.
     */
    public String languageFallback;

    /**
     * Stays null unless SydalioCustomLanguageFallback names an XML resource that parses. It is
     * passed to LanguageManager as is.
     */
    public LanguageMap customFallback;
    public ApiClient localizer;
    public MissingTranslationsReporter uploader;
    public ContentUpdater syncManager;
    public String appId;
    public SdkConfig database;
    /**
     * Null under JUnit, so postDelayed() and handleInitError() need a real Android runtime.
     */
    public final Handler mainHandler;
    /**
     * This field and cachedLocales hold weak references, so refreshResources() can detect a change
     * without keeping old Resources or LocaleList objects alive. Both start empty, so the first
     * refresh always reports a change.
     */
    public WeakReference<Resources> cachedResources = new WeakReference<>(null);
    public WeakReference<Object> cachedLocales = new WeakReference<>(null);
    public boolean showIdMode = false;
    public boolean translateWebViews = false;
    public boolean persistentSetLanguage = true;
    public boolean initFlag = false;
    public boolean robolectricEnabled;

    /**
     * This field and backgroundHandler are created together on first use by postToBackground() and
     * then reused.
     */
    public HandlerThread backgroundThread = null;
    public Handler backgroundHandler = null;
    public boolean listenOnLayoutChange = false;

    //Log maps (string were requested - for iOS and other developers)
    public boolean logGetString = false;
    // Init state
    public volatile boolean initialized = false;
    /**
     * Incremented after every run of initRunnable, whether it succeeded or threw. init() compares
     * it with a snapshot to tell that its own run has ended even when initialized stayed false.
     */
    private volatile int initRunCount = 0;
    // DEBUG
    public boolean useBackgroundThread = true;

    public boolean convertPlaceholders = false;

    /**
     * Created in initialize() only after the test-mode return, so it remains null in unit tests.
     */
    public Store localStrings = null;

    /**
     * Log.reset() runs first so logger setup from any earlier instance does not carry over. Under
     * JUnit, no main-thread handler is created and work runs inline. Other test environments only
     * switch logging on and keep the main handler.
     */
    public LocalizationManager() {
        Log.reset();
        if (LanguageManager.isJUnitTest()) {
            mainHandler = null;
            useBackgroundThread = false;
            Log.setup(null, true);

            if (LanguageManager.isRobolectric()) {
                Log.info("Robolectric in use.");
            }
        } else {
            if (LanguageManager.isTestEnvironment()) {
                Log.setup(null, true);
                Log.info("Instrumentation tests running.");
            }
            mainHandler = new Handler(Looper.getMainLooper());
        }

    }

    /**
     * Runs initialize() with the engine's stored context and reports completion through its own
     * monitor, which is what init() waits on.
     */
    public final Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            // Holding the monitor is required for notifyAll(). It also makes the count update
            // visible to a thread blocked in init().
            synchronized (initRunnable) {
                try {
                    initialize(translationEngine.getContext());
                } catch (Exception ex) {
                    Log.error("Error 172 - Sydalio initialization went wrong: " + ex.getClass().getSimpleName() + " msg: " + ex.getMessage());
                    ex.printStackTrace();
                } finally {
                    // Counting and notifying in finally wakes the waiting thread even when
                    // initialize() threw; otherwise init() would wait forever.
                    initRunCount++;
                    initRunnable.notifyAll();
                }
            }
        }
    };


    public synchronized static LocalizationManager getInstance() {
        if (instance == null) {
            instance = new LocalizationManager();
        }
        return instance;
    }

    static public boolean isUpdatePending() {
        return updatePending;
    }

    static public boolean setUpdatePending(boolean updatePending) {
        return (LocalizationManager.updatePending = updatePending);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns null, not an empty list, before the database exists. Afterwards it returns a new
     * list copied from database.getLanguages(), so callers may modify it.
     */
    public List<String> getAvailableLanguages() {
        List<String> result = new ArrayList<String>();
        if (database == null) {
            Log.info("getAvailableLanguages called before database is initiated!");
            return null;
        }
        result.addAll(database.getLanguages());
        return result;
    }

    public boolean isConvertPlaceholders() {
        return convertPlaceholders;
    }

    public boolean isPlaceholderConversion() {
        return this.convertPlaceholders;
    }

    public boolean isDraftMode() {
        return draftMode.isDraftMode();
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * A null languageFallback gives false, because equalsIgnoreCase is called on the literal.
     */
    public boolean isFallbackSystem() {
        if ("system".equalsIgnoreCase(languageFallback))
            return true;
        return false;
    }

    /**
     * Reads the persisted "isInDraftMode" preference, defaulting to false. It dereferences
     * settings, so it must only be called after initialize() has created LanguageManager.
     */
    public final boolean isInDraftMode() {
        return settings.getPreferences().getBoolean("isInDraftMode", false);
    }

    @Deprecated
    public void updateLocaleSettings() {
        // Under JUnit the call only logs a warning. Otherwise it reapplies the stored locale when
        // settings exist and does nothing before initialization.
        if (LanguageManager.isJUnitTest()) {
            Log.warning("Warning 30 - Sydalio.updateLocaleSettings() is not working running Unit tests.");
            return;
        }
        if (settings != null) {
            settings.applyStoredLocale();
        }
    }

    public void localizeBottomNavigationMenu(int id, Menu menu) {
        Log.info("localize BottomNavigationMenu!");
        localizeMenu(id, menu, false);
    }

    /**
     * Turns the menu resource id into its name through the engine, then walks the items with that
     * name as the lookup key.
     */
    public void localizeMenu(int id, Menu menu, boolean verbose) {
        String menuId = translationEngine.getStringById(id);
        localizeMenuItems(menuId, menu, verbose);
    }

    /**
     * Synchronized and guarded by initialized, so a second or concurrent call returns early
     * without rebuilding anything. Manifest keys are read in separate try blocks, so one missing
     * or malformed key does not stop the others from being read.
     */
    public final synchronized void initialize(Context context) throws ConfigException {
        Log.verbose("Sydalio _init");
        if (initialized) {
            Log.debug("Sydalio.init called twice.");
            return;
        }

        // The Robolectric key is read before anything else because the test-mode check right after
        // it depends on it.
        try {
            // The value from translationEngine.getLanguage(context) is passed as the package name
            // in these lookups. The SydalioCrashOnEmptyStringUpload read below uses
            // context.getPackageName() instead.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
            if (appInfo != null && (appInfo.metaData != null) && (appInfo.metaData.containsKey("SydalioRobolectricEnabled"))) {
                robolectricEnabled = appInfo.metaData.getBoolean("SydalioRobolectricEnabled");
                Log.info("Sydalio Setting found: %s value: %s", "SydalioRobolectricEnabled", robolectricEnabled);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // ROBOLECTRIC
        if (LanguageManager.isTestModeActive(robolectricEnabled)) {
            // In test mode, initialization is marked done without creating settings, database or
            // ViewPump hooks, and update() then returns early.
            initialized = true;
            Log.info("Unit tests are running! Sydalio returns local strings only.");
            return;
        }

        localStrings = new SharedPrefStore(context);

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
            final Bundle appData = appInfo.metaData;
            if (appData != null) {
                String sydalioLanguageFallback = appData.getString("SydalioLanguageFallback");
                if (sydalioLanguageFallback != null) {
                    languageFallback = sydalioLanguageFallback;
                    Log.info("Sydalio Setting found: %s value: %s", "SydalioLanguageFallback", (isFallbackSystem() ? "system" : "sydalio"));
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Bundle.getInt returns 0 for an absent key, so the check on positive ids skips the XML
        // lookup when the key is not configured.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
            final Bundle appData = appInfo.metaData;
            if (appData != null) {
                int languageFallbackFile = appData.getInt("SydalioCustomLanguageFallback");
                if (languageFallbackFile > 0) {
                    try {
                        XmlResourceParser parser = context.getResources().getXml(languageFallbackFile);
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioCustomLanguageFallback",
                                context.getResources().getResourceEntryName(languageFallbackFile));

                        if (parser != null)
                            customFallback = LanguageMap.parse(parser);

                    } catch (Resources.NotFoundException ex) {
                        Log.warning("%s not found", "SydalioCustomLanguageFallback");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Built only after both fallback keys have been read, because it takes their results as
        // constructor arguments.
        settings = new LanguageManager(translationEngine, isFallbackSystem(), customFallback);

        // Initialize after settings
        List<Interceptor> interceptors = ViewPump.get().interceptors();

        // The four interceptors defined here are added first and any interceptors already
        // registered with ViewPump are appended after them. ViewPump.init then replaces the global
        // instance, and copying the old list first keeps those interceptors in the chain.
        ViewPump.Builder builder = ViewPump.builder()
                .addInterceptor(new ViewInterceptor())
                .addInterceptor(new TextViewInterceptor())
                .addInterceptor(new BottomNavigationMenuInterceptor())
                .addInterceptor(new ToolbarTitleInflater());

        for (int i = 0; i < interceptors.size(); i++) {
            builder.addInterceptor(interceptors.get(i));
        }

        ViewPump.init(builder
                .build());

        Log.info("Version: %s", Sydalio.getVersion());

        // Only debuggable, non-JUnit builds reach this. The WebView call is posted to the main
        // looper rather than made on the initializing thread, which is usually the background
        // thread.
        if (!LanguageManager.isJUnitTest() && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            if (!LanguageManager.isJUnitTest()) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebView.setWebContentsDebuggingEnabled(true);
                    }
                }, 0);
            }
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
            final Bundle appData = appInfo.metaData;
            if (appData != null) {
                String sydalioLogLevel = appData.getString("SydalioLogLevel");
                if (sydalioLogLevel != null) {
                    Log.setLevel(sydalioLogLevel);
                    Log.info("Sydalio Setting found: %s value: %s", "SydalioLogLevel", sydalioLogLevel);
                }
            }
        } catch (Exception e) {
            Log.debug("Error 18 - getting loglevel. %s", e.getMessage());
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
            if ((appInfo.metaData != null) && (appInfo.metaData.containsKey("SydalioConvertPlaceholders"))) {
                convertPlaceholders = appInfo.metaData.getBoolean("SydalioConvertPlaceholders");
                Log.info("Sydalio Setting found: %s value: %s", "SydalioConvertPlaceholders", convertPlaceholders);
            }
        } catch (Exception e) {
        }

        Log.debug("LogLevel: %d", Log.getLevel());

        // Draft mode must be applied before LocalDatabase is built, because the database receives
        // draftMode.isDraftMode() as a constructor argument.
        applyDraftMode(isInDraftMode());

        try {
            // If this throws, database stays null, an error dialog is scheduled, and the whole
            // metadata block guarded by the database check below is skipped. Initialization still
            // completes afterwards.
            database = new LocalDatabase(context, settings, draftMode.isDraftMode(), settings.getLanguageConfig(), convertPlaceholders);
        } catch (ConfigException e) {
            handleInitError(settings.getCurrentActivity(), e);
            Log.error(e.getMessage(), e);
        }

        // The construction order follows the dependencies: ApiClient needs database,
        // ContentUpdater needs ApiClient, the reporter needs ContentUpdater, and the resolver
        // needs the reporter.
        localizer = new ApiClient(mainHandler, config, database, settings);
        syncManager = new ContentUpdater(draftMode, config, localStrings, database, settings, localizer);
        uploader = new MissingTranslationsReporter(draftMode, config, database, settings, null, syncManager, false);
        stringResolver = new StringResolver(translationEngine, settings, database, draftMode, showIdMode, isPlaceholderConversion(), uploader);
        // The reporter is created before the resolver exists, so the resolver is attached as its
        // listener afterwards to close that loop.
        uploader.setListener(stringResolver);

        // One lookup of a fixed key through the newly wired resolver, with no default value, made
        // before the plugin checks run.
        stringResolver.getStringByKey(context, "Sydalio_DBTest_1337", null);

        // Check plugin versions
        if (LanguageManager.getLanguageEntries() != null) {
            for (ProjectModule module : LanguageManager.getLanguageEntries()) {
                Log.info("Plugin version: %s Module: '%s'", module.version, module.name);
            }
        }

        // Warn if there is a mix
        if (PlatformDetector.PlatformType.AL_PLATFORM_TYPE_ANDROID == (new PlatformDetector()).detectPlatform(settings)) {
            // On the Android platform type, a warning is logged when allSameLanguage() or
            // hasForeignLanguage() is false. The module-mix warning is added only when language
            // entries exist.
            if (!LanguageManager.allSameLanguage() || !LanguageManager.hasForeignLanguage()) {
                if (LanguageManager.getLanguageEntries() != null) {
                    Log.warning("All Modules should use the same Sydalio plugin version!");
                }
                Log.warning("Sydalio SDK version and Sydalio plugin version should be equal!");
            }
        }

        if (null != database && database.isInitialized()) {
            // The stored language is tried first. When it resolves to null, the application's
            // package name is resolved instead.
            appId = LanguageManager.resolvePackageName(LanguageManager.getStoredLanguage());
            if (null == appId) {
                appId = LanguageManager.resolvePackageName(context.getApplicationContext().getPackageName());
            }

            // Only an informational log. Nothing in this method stops uploads here.
            if (!isDraftMode() && !settings.isDebuggerAttached()) {
                String msg4 = "Strings will NOT be uploaded. Neither the debugger is connected nor the app is in draft mode!";
                Log.info(msg4);
            }

            Log.verbose("App is in debug mode: %s", settings.isDebuggerAttached());
            Log.verbose("App is in showIdMode: %s", showIdMode);
            Log.verbose("App is in draftMode: %s", draftMode.isDraftMode());

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                final Bundle appData = appInfo.metaData;
                if (appData != null) {
                    String sydalioGroups = appData.getString("SydalioUpdateGroups");
                    // The list is split on commas, trimmed, and cleared of duplicates in
                    // first-seen order. For example " news, home ,news" becomes [news, home]. An
                    // empty middle segment such as "a,,b" survives as an empty string.
                    if (sydalioGroups != null && sydalioGroups.length() > 0) {
                        ArrayList<String> groups = new ArrayList<>();
                        String[] separated = sydalioGroups.split(",");
                        for (String group : separated) {
                            String currentGroup = group.trim();
                            if (!groups.contains(currentGroup)) {
                                groups.add(currentGroup);
                            }
                        }
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioUpdateGroups", sydalioGroups);
                        this.config.defaultGroups = groups;
                    }
                }
            } catch (Exception e) {
                Log.debug("Error trying to read SydalioUpdateGroups. %s", e.getMessage());
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                final Bundle appData = appInfo.metaData;
                if (appData != null) {
                    String sydalioLangs = appData.getString("SydalioUpdateLanguages");
                    // Parsed the same way as the groups value, so "de, en,de" yields [de, en].
                    if (sydalioLangs != null && sydalioLangs.length() > 0) {
                        ArrayList<String> languages = new ArrayList<>();
                        String[] separated = sydalioLangs.split(",");
                        for (String language : separated) {
                            String currentLang = language.trim();
                            if (!languages.contains(currentLang)) {
                                languages.add(currentLang);
                            }
                        }
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioUpdateLanguages", sydalioLangs);
                        this.config.defaultLanguages = languages;
                    }
                }
            } catch (Exception e) {
                Log.debug("Error trying to read SydalioUpdateLanguages. %s", e.getMessage());
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                final Bundle appData = appInfo.metaData;
                if (appData != null) {
                    String sydalioHost = appData.getString("SydalioHost");
                    if (sydalioHost != null) {
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioHost", sydalioHost);
                        this.config.branch = sydalioHost;
                    }
                }
            } catch (Exception e) {
                // Empty or no value at all
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                final Bundle appData = appInfo.metaData;
                if (appData != null) {
                    String sydalioProxyHost = appData.getString("SydalioProxyHost");
                    if (sydalioProxyHost != null) {
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioProxyHost", sydalioProxyHost);
                        this.config.proxyHost = sydalioProxyHost;
                    }
                }
            } catch (Exception e) {
                // Any failure clears a proxy host that may have been set earlier, so a partial
                // read never leaves a stale proxy.
                this.config.proxyHost = null;
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                final Bundle appData = appInfo.metaData;
                if (appData != null) {
                    // getBoolean returns false for an absent key, so for this key and the other
                    // plain getBoolean reads, only an explicit true changes the false default.
                    boolean value = appData.getBoolean("SydalioTranslateWebViews");
                    if (value != this.translateWebViews) {
                        this.translateWebViews = value;
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioTranslateWebViews", value);
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                // containsKey is needed here because the default is true. A plain getBoolean on an
                // absent key would return false and switch the setting off.
                if ((appInfo.metaData != null) && (appInfo.metaData.containsKey("SydalioPersistentSetLanguage"))) {
                    boolean value = appInfo.metaData.getBoolean("SydalioPersistentSetLanguage");
                    if (value != this.persistentSetLanguage) {
                        this.persistentSetLanguage = value;
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioPersistentSetLanguage", value);
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                final Bundle appData = appInfo.metaData;
                if (appData != null) {
                    boolean value = appData.getBoolean("SydalioListenOnLayoutChange");
                    if (value != this.listenOnLayoutChange) {
                        this.listenOnLayoutChange = value;
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioListenOnLayoutChange", value);
                    }
                }
            } catch (Exception e) {
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                final Bundle appData = appInfo.metaData;
                if (appData != null) {
                    boolean value = appData.getBoolean("SydalioLogGetString");
                    if (value != this.logGetString) {
                        this.logGetString = value;
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioLogGetString", value);
                    }
                }
            } catch (Exception e) {
                //Logger off
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                final Bundle appData = appInfo.metaData;
                if (appData != null) {
                    Boolean value = appData.getBoolean("SydalioLogPrintError");
                    if (value != Log.isPrintError()) {
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioLogPrintError", value);
                        Log.setPrintError(value);
                    }
                }
            } catch (Exception e) {
                // Empty or no value at all
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                // Writes the static flag, so the manifest value applies process-wide, not just to
                // this instance.
                if ((appInfo.metaData != null) && (appInfo.metaData.containsKey("SydalioInitialUpdate"))) {
                    boolean value = appInfo.metaData.getBoolean("SydalioInitialUpdate");
                    Log.info("Sydalio Setting found: %s value: %s", "SydalioInitialUpdate", value);
                    initialUpdate = value;
                }
            } catch (Exception e) {
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if ((appInfo.metaData != null) && (appInfo.metaData.containsKey("SydalioCrashOnEmptyStringUpload"))) {
                    boolean value = appInfo.metaData.getBoolean("SydalioCrashOnEmptyStringUpload");
                    Log.info("Sydalio Setting found: %s value: %s", "SydalioCrashOnEmptyStringUpload", value);
                    this.config.cacheEnabled = value;
                }
            } catch (Exception e) {
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                if ((appInfo.metaData != null) && (appInfo.metaData.containsKey("SydalioDraftModeEnabled"))) {
                    boolean value = appInfo.metaData.getBoolean("SydalioDraftModeEnabled");
                    Log.info("Sydalio Setting found: %s value: %s", "SydalioDraftModeEnabled", value);
                    this.config.autoUpdate = value;
                }
            } catch (Exception e) {
            }

            // With no stored language and either module reported present by settings, debugEnabled
            // is forced on and the SydalioSkipAllowStrings key is not read.
            if (!LanguageManager.hasStoredLanguage() && (settings.isReactNativeModulePresent() || settings.isFlutterPluginPresent())) {
                this.config.debugEnabled = true;
                Log.info("Skipping allow strings because React Native or Flutter app");
            } else {
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                    final Bundle appData = appInfo.metaData;
                    if (appData != null) {
                        boolean value = appData.getBoolean("SydalioSkipAllowStrings");
                        if (value != this.config.debugEnabled) {
                            this.config.debugEnabled = value;
                            Log.info("Sydalio Setting found: %s value: %s", "SydalioSkipAllowStrings", value);
                        }
                    }
                } catch (Exception e) {
                }
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(translationEngine.getLanguage(context), PackageManager.GET_META_DATA);
                final Bundle appData = appInfo.metaData;
                if (appData != null) {
                    String sydalioUploadStringsTagPrefix = appData.getString("SydalioTagLocalStringsPrefix");
                    // When the key is absent, getString returns null and this call throws. The
                    // catch then logs at debug level and config.appId keeps its previous value.
                    if (!sydalioUploadStringsTagPrefix.equalsIgnoreCase(this.config.appId)) {
                        this.config.appId = sydalioUploadStringsTagPrefix;
                        Log.info("Sydalio Setting found: %s value: %s", "SydalioTagLocalStringsPrefix", sydalioUploadStringsTagPrefix);
                    }
                }
            } catch (Exception e) {
                // Empty or no value at all
                Log.debug("Error trying to read SydalioUploadStringsTagPrefix. %s", e.getMessage());
            }

            Log.verbose("Current Language: %s", settings.getLongLanguage());
        }

        // The argument is 1 on an emulator and 2 otherwise. This runs even when the database
        // failed to build.
        strategy = LanguageManager.isEmulator() ? new AnimationConfig(1) : new AnimationConfig(2);
        callbacks = new TypeMarker<Object>() {
        };

        // The flag is written with apply(), which saves asynchronously, and only after every
        // earlier step has finished.
        SharedPreferences.Editor editor = settings.getPreferences().edit();
        editor.putBoolean("SydalioInitHasRun", true);
        editor.apply();

        Log.verbose("_init done");
        // Set last, so threads in init() or callers of isInitialized() see true only after every
        // field above has been assigned.
        initialized = true;
    }

    /**
     * Retries while no context is available, fetching the current activity each time. Starting
     * from handleInitError with count 1, the reposts carry counts 2, 3 and 4, and a null context
     * at count 4 stops without reposting, so there are at most four attempts 2 ms apart.
     */
    public final void showNotInitializedError(final Context context, final int count, final ConfigException e) {
        Log.debug("showNotInitializedError called, count: " + count);

        if (null == context) {
            Log.error("Failed to show error dialog! count: " + count);
            if (count <= 3) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNotInitializedError(settings.getCurrentActivity(), count + 1, e);
                    }
                }, 2);
            }
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A SydalioException gets a cancelable dialog with an OK button. Any other ConfigException
        // gets a non-cancelable dialog with no buttons.
        if (e instanceof SydalioException) {
            // Not enough storage space
            builder.setCancelable(true);
            builder.setMessage(translationEngine.translateHint(context, R.string.ID_SYDALIO_SETTINGS_FILE_MEMORY_ERROR));
            builder.setTitle(translationEngine.translateHint(context, R.string.ID_SYDALIO_TITLE_NOT_ENOUGH_SPACE));
            builder.setPositiveButton("OK", null);
        } else {
            // Report outdated error
            builder.setCancelable(false);
            builder.setMessage(translationEngine.translateHint(context, R.string.ID_SYDALIO_SETTINGS_FILE_OUTDATED));
            builder.setTitle(translationEngine.translateHint(context, R.string.ID_SYDALIO_TITLE_ERROR));
        }
        builder.show();
    }

    /**
     * Posting with zero delay moves the dialog onto the main thread even when initialize() failed
     * on the background thread. The first attempt uses count 1.
     */
    public final void handleInitError(final Context context, final ConfigException e) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showNotInitializedError(context, 1, e);
            }
        }, 0);
    }

    /**
     * TextViews are handled directly. Other views are updated through reflective getHint and
     * setHint lookups. In both paths the current hint becomes the default when no translation is
     * found: an empty string for TextViews and null for the reflective path.
     */
    public void localizeHint(View view, int id) {
        Context current = view.getContext();

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence old = textView.getHint();
            textView.setHint(stringResolver.getStringWithDefault(current, id, null != old ? old.toString() : ""));
        } else {
            try {
                // Get old hint/default value
                Method getHintMethod = view.getClass().getMethod("getHint");
                CharSequence hintValue = (CharSequence) getHintMethod.invoke(view);

                // New hint/value resolved from language resources
                CharSequence resourceText = stringResolver.getStringWithDefault(current, id, null != hintValue ? hintValue.toString() : null);

                // Set hint text.
                Method setHintMethod = view.getClass().getMethod("setHint", CharSequence.class);
                setHintMethod.invoke(view, resourceText);
            } catch (Exception e) {
                Log.warning("Error localizing view (hint) : %s", e.toString());
                e.printStackTrace();
                return;
            }
        }

        // Only reached on success. When reflection fails, the early return leaves the view
        // untagged.
        view.setTag(R.id.SYDALIO_HINT_STRINGID_KEY, translationEngine.translateText(current, id));
    }

    public void localizeText(TextView view, int id) {
        CharSequence old = view.getText();
        // The current text is the fallback, and a view with null text falls back to "".
        view.setText(stringResolver.getStringWithDefault(view.getContext(), id, null != old ? old.toString() : ""));

        view.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, translationEngine.getStringFromResource(view.getContext(), id));
    }

    // ActionBar
    public void localizeActionBarSubtitle(Toolbar toolbar, Object value) {
        // The subtitle's TextView is looked up as child 1 of the toolbar, and the tag is set only
        // when that child really is a TextView. Values that are neither an Integer nor a
        // CharSequence are ignored.
        try {
            View v = toolbar.getChildAt(1);
            if (value instanceof Integer) {
                toolbar.setSubtitle(stringResolver.getString(toolbar.getContext(), (Integer) value));
                if (v instanceof TextView) {
                    v.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, translationEngine.getStringFromResource(toolbar.getContext(), (Integer) value));
                }
            } else if (value instanceof CharSequence) {
                toolbar.setSubtitle((CharSequence) value);
            }
        } catch (Exception e) {
            Log.error("Sydalio: setActionBarSubtitle failed. ", e);
        }
    }

    /**
     * Same flow as the framework Toolbar variant, but for the AndroidX toolbar class.
     */
    public void localizeSupportActionBarSubtitle(androidx.appcompat.widget.Toolbar toolbar, Object value) {
        try {
            View v = toolbar.getChildAt(1);
            if (value instanceof Integer) {
                toolbar.setSubtitle(stringResolver.getString(toolbar.getContext(), (Integer) value));
                if (v instanceof TextView) {
                    v.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, translationEngine.getStringFromResource(toolbar.getContext(), (Integer) value));
                }
            } else if (value instanceof CharSequence) {
                toolbar.setSubtitle((CharSequence) value);
            }
        } catch (Exception e) {
            Log.error("Sydalio: setSupportActionBarSubtitle failed. ", e);
        }
    }

    /**
     * Starts the "Sydalio" HandlerThread with priority -4 on first use and reuses it afterwards.
     * Work is queued, so runnables run one at a time in posting order.
     */
    public final void postToBackground(final Runnable runnable) {
        if (null == backgroundThread || null == backgroundHandler) {
            backgroundThread = new HandlerThread("Sydalio", -4);
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        backgroundHandler.postDelayed(runnable, 0);
    }

    /**
     * Uses the main-looper handler, so it fails when mainHandler is null, which is the case under
     * JUnit.
     */
    public final void postDelayed(Runnable runnable, long delayMills) {
        this.mainHandler.postDelayed(runnable, delayMills);
    }

    /**
     * Titles and condensed titles are looked up in LanguageManager.languageStore by menu name and
     * item id name, then resolved as keys with a null context. Submenus are walked recursively.
     */
    public void localizeMenuItems(String menuId, Menu menu, boolean verbose) {
        if (verbose) {
            Log.info("localize Menu!");
        }

        // The walk runs only when translationEngine.isDraftMode() returns true. Otherwise it warns
        // and leaves the menu untouched.
        if (!translationEngine.isDraftMode()) {
            Log.warning("Error 177 - can't localize menu, did you run Sydalio.init()?");
            return;
        }

        String menuItemId;
        MenuItemModel mim;
        String title, titleCondensed;

        final int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem mi = menu.getItem(i);

            // Items without a positive id cannot be matched to metadata, so they are only warned
            // about and their submenus are not visited.
            if (mi.getItemId() > 0) {
                menuItemId = translationEngine.getStringById(mi.getItemId());
                if (menuItemId == null) {
                    Log.error("Could not find menuId!");
                }
                mim = LanguageManager.languageStore.findMenu(menuId, menuItemId);
                if (mim != null) {
                    title = mim.getTitle();
                    titleCondensed = mim.getTitleCondensed();
                    if (title != null) {
                        mi.setTitle(stringResolver.getStringByKey(null, title, null));
                    }
                    if (titleCondensed != null) {
                        mi.setTitleCondensed(stringResolver.getStringByKey(null, titleCondensed, null));
                    }
                } else {
                    Log.error("Could not find menu metadata for: " + menuId + " with id: " + menuItemId);
                }

                if (mi.hasSubMenu()) {
                    // Recursive calls pass verbose as false, so "localize Menu!" is logged at most
                    // once per top-level call.
                    localizeMenuItems(menuId, mi.getSubMenu(), false);
                }
            } else {
                Log.warning("Menu item with title : '%s' has no id! Sydalio can translate menus only if each item has a different id - rebuild your project and review your gradle logs or Sydalio documentation.", mi.getTitle());
            }
        }
    }

    // Common base method
    public final void fetchUpdates(List<StringFillable> strings, BaseEvent2.EventListener requestCallback) {
        // Missing strings are filled from the database for the given fillables. The completion is
        // delivered on the main handler and forwarded only when a listener was supplied.
        LocalStringFiller localizer = new LocalStringFiller(this.database, this.appId, this.settings);
        LocalStringFiller.LocaleResources rm = new LocalStringFiller.LocaleResources(translationEngine, null);

        final BaseEvent2.EventListener callback = requestCallback;
        localizer.fillMissingStrings(rm, strings, new LocalStringFiller.Callback2() {
            @Override
            public Handler getHandler() {
                return getMainHandler();
            }
            @Override
            public void onComplete(RequestStatus status) {
                if (callback != null) {
                    callback.onRequest(status);
                }
            }
        });
    }

    /**
     * Fails fast, reporting false to the callback, when the client, database or settings are not
     * ready. Under Robolectric it returns without calling the callback at all. Otherwise the
     * proxy-fallback update runs on the background thread, or inline when useBackgroundThread is
     * false.
     */
    public synchronized void update(final List<String> groups, final List<String> languages, final SydalioCallback callback) {
        if (LanguageManager.isRobolectric()) {
            return;
        }
        if (null == this.localizer || null == this.database || !this.database.isInitialized() || settings == null) {
            Log.info("update called when database is not initiated!");
            if (callback != null) {
                callback.onUpdateFinished(false);
            }
            return;
        }
        Log.verbose("update called with parameters groups: %s and languages: %s", groups, languages);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LocalizationManager.this.syncManager.updateWithProxyFallback(
                        groups,
                        languages,
                        null,
                        new ContentUpdater.UpdateCallback() {
                            @Override
                            public void onComplete(RequestStatus status) {
                                // Check-and-clear of the static flag, so only the first completed
                                // update after the flag was set queues the reporter and the
                                // deferred-keys fetch.
                                if (LocalizationManager.isUpdatePending()) {
                                    LocalizationManager.setUpdatePending(false);
                                    List<StringFillable> strings = new ArrayList<>();
                                    strings.add(uploader);
                                    strings.add(new DeferredKeysReporter(null, config, settings, localizer));
                                    fetchUpdates(strings, null);
                                }

                                if (callback != null) {
                                    // Only RequestStatus.SUCCESS counts as success, and every
                                    // other status reports false.
                                    callback.onUpdateFinished(status == RequestStatus.SUCCESS);
                                }
                            }
                        });
            }
        };

        if (useBackgroundThread) {
            this.postToBackground(runnable);
        } else {
            runnable.run();
        }
    }

    public void localizeMenuVerbose(int id, Menu menu) {
        localizeMenu(id, menu, true);
    }

    /**
     * A null context is rejected before logging is attached. When already initialized, the call
     * only refreshes resources. Otherwise it blocks until initRunnable has finished, even when
     * that work runs on the background thread.
     */
    public void init(Context context) {
        Log.verbose("Sydalio init");

        if (initialized) {
            Log.verbose("Sydalio already initialized");
            this.refreshResources(context);
            return;
        }
        if (context == null) {
            String errorMsg = "Error 162 - context can not be null";
            Log.error(errorMsg);
            return;
        }

        if (LanguageManager.isJUnitTest()) {
            Log.setup(context, false);
        } else {
            Log.attach(context);
        }

        translationEngine.initialize(context);

        // The snapshot is taken before posting, so a run that completes before this thread starts
        // waiting is still noticed and the loop does not block.
        final int runsBefore = initRunCount;
        if (this.useBackgroundThread) {
            this.postToBackground(initRunnable);
        } else {
            initRunnable.run();
        }

        // Wait until initialization has finished
        synchronized (initRunnable) {
            try {
                // Waiting ends either on success or on the count changing. A failed initialize()
                // therefore still releases the caller, with initialized left false.
                while (!isInitialized() && initRunCount == runsBefore) {
                    initRunnable.wait();
                }
            } catch (InterruptedException e) {
                Log.info("Init interrupted: " + e.getMessage());
                // After an interrupt, initialization is retried directly on this thread, unless
                // the background run has already completed it.
                if (!isInitialized()) {
                    try {
                        //Call initialize directly on this thread
                        initialize(context);
                    } catch (ConfigException exc) {
                        Log.error("Error 173a - Sydalio initialization went wrong: " + exc.getClass().getSimpleName() + " msg: " + exc.getMessage());
                    }
                }
            } catch (Exception e) {
                Log.error("Error 173 - Sydalio initialization went wrong: " + e.getClass().getSimpleName() + " msg: " + e.getMessage());
            }
        }
    }

    /**
     * Same as the subtitle helpers, but the title's TextView is taken from child index 0.
     */
    public void localizeActionBarTitle(Toolbar toolbar, Object value) {
        try {
            View v = toolbar.getChildAt(0);
            if (value instanceof Integer) {
                toolbar.setTitle(stringResolver.getString(toolbar.getContext(), (Integer) value));
                if (v instanceof TextView) {
                    v.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, translationEngine.getStringFromResource(toolbar.getContext(), (Integer) value));
                }
            } else if (value instanceof CharSequence) {
                toolbar.setTitle((CharSequence) value);
            }
        } catch (Exception e) {
            Log.error("Sydalio: setNativeActionBarTitle failed. ", e);
        }
    }

    public void localizeSupportActionBarTitle(androidx.appcompat.widget.Toolbar toolbar, Object value) {
        try {
            View v = toolbar.getChildAt(0);
            if (value instanceof Integer) {
                toolbar.setTitle(stringResolver.getString(toolbar.getContext(), (Integer) value));
                if (v instanceof TextView) {
                    v.setTag(R.id.SYDALIO_TEXT_STRINGID_KEY, translationEngine.getStringFromResource(toolbar.getContext(), (Integer) value));
                }
            } else if (value instanceof CharSequence) {
                toolbar.setTitle((CharSequence) value);
            }
        } catch (Exception e) {
            Log.error("Sydalio: setSupportActionBarTitle failed. ", e);
        }
    }

    /**
     * Objects that are neither toolbar class are ignored silently.
     */
    public void localizeToolbarSubtitle(Object toolbar, Object value) {
        if (toolbar instanceof androidx.appcompat.widget.Toolbar) {
            localizeSupportActionBarSubtitle((androidx.appcompat.widget.Toolbar) toolbar, value);
        } else if (toolbar instanceof Toolbar) {
            localizeActionBarSubtitle((Toolbar) toolbar, value);
        }
    }

    /**
     * Only the shared DraftState object changes here; the database keeps the draft flag it was
     * constructed with.
     */
    public final void applyDraftMode(boolean enable) {
        this.draftMode.setDraftMode(enable);
        isDraftMode();
    }

    public void localizeToolbarTitle(Object toolbar, Object value) {
        if (toolbar instanceof androidx.appcompat.widget.Toolbar) {
            localizeSupportActionBarTitle((androidx.appcompat.widget.Toolbar) toolbar, value);
        } else if (toolbar instanceof Toolbar) {
            localizeActionBarTitle((Toolbar) toolbar, value);
        }
    }

    /**
     * Refreshes the language when the resources or their locales have changed since the last call.
     *
     * @param context Used to get resources
     * @return true if resources have changed and language was refreshed, false otherwise
     */
    @SuppressLint("ObsoleteSdkInt")
    public boolean refreshResources(Context context) {
        Resources newResources = context.getResources();
        Resources oldResources = this.cachedResources.get();

        LocaleList nLocales = newResources.getConfiguration().getLocales();
        Object oLocales = this.cachedLocales.get();
        // Both comparisons use identity, not equality, so a new but equal LocaleList still counts
        // as a change. On the first call the caches are empty, so the call returns true and
        // settings, if present, refresh.
        if (newResources != oldResources || nLocales != oLocales) {
            if (null != this.settings) {
                this.settings.refreshLanguage(newResources);
            }
            this.cachedResources = new WeakReference<Resources>(newResources);

            this.cachedLocales = new WeakReference<Object>(nLocales);

            return true;
        }
        return false;
    }


}
