/*
 * Resolves Android string resources and the app package name for translation lookups, preferring
 * an application context and Resources cached on the instance by initialize or setEnabled. Until
 * something is cached, each lookup derives Resources or a Context from the object it is given
 * (Resources, Context, a platform Fragment on API 23 or later, or an AndroidX Fragment), and
 * deriving from a fragment, or Resources from a Context, also caches the application context
 * through initialize. When no Resources can be found, hint and formatted lookups call a getString
 * method on the given object by reflection. The first time a context is cached, the optional
 * ContextInitializer receives it.
 */
package com.sydalio.android;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.lang.reflect.Method;

public class AndroidResourceResolver implements TranslationEngine {

    /**
     * Application context cached by setEnabled; once set, resolveContext, getLanguage and
     * isDraftMode use it and ignore any object passed to them.
     */
    public Context appContext;
    /**
     * Cached Resources; while non-null, every resolveResources call returns it regardless of its
     * argument, and while null, indexOf returns -1.
     */
    public Resources appResources;
    /**
     * Set to true whenever a lookup must derive resources or a context from its argument or goes
     * through the reflection fallback; nothing in this class resets it.
     */
    public boolean fallbackUsed;
    public final ContextInitializer listener;
    public final VersionSource sdkVersion;

    public AndroidResourceResolver(ContextInitializer listener) {
        this.appContext = null;
        this.appResources = null;
        this.fallbackUsed = false;
        this.listener = listener;
        // Its getResourceId value is compared against 23 before platform Fragment methods are
        // used.
        this.sdkVersion = new AndroidSdkVersion();
    }

    @Override
    public int indexOf(String name, String defType, String defPackage) {
        // Identifier lookup needs cached Resources, so -1 is returned until initialize or
        // setEnabled has run.
        if (this.appResources == null)
            return -1;
        int res = this.appResources.getIdentifier(name, defType, defPackage);
        if (res == -1)
            return res;
        // make sure input was not already an index
        try {
            // A non-numeric name throws and is ignored; a numeric name equal to the found id means
            // an id was passed instead of a name, e.g. name "42" resolving to 42 gives -1.
            int _res = Integer.parseInt(name);
            if (_res == res)
                return -1;
        } catch (NumberFormatException e) {
        }
        return res;
    }

    @Override
    public String translateText(Object ref, int sourceTextId) {
        // getResourceEntryName gives the resource's name rather than its text, e.g. "app_title"
        // for R.string.app_title.
        Resources resources = resolveResources(ref);

        if (resources == null) {
            Log.debug("getResourceEntryName no resources found.");
            return null;
        }

        return resources.getResourceEntryName(sourceTextId);
    }

    @Override
    public String translateHint(Object ref, int sourceHintId) {
        Resources resources = resolveResources(ref);
        // Without Resources, ref is read directly if it is a TypedArray, otherwise asked for
        // getString(int) by reflection.
        if (resources == null)
            return getStringViaReflection(ref, sourceHintId);
        return resources.getString(sourceHintId);
    }

    @Override
    public String getViewKey(Object ref) {
        // The key is the package name of the cached context, or of the one resolved from ref;
        // formatTranslation uses it as the package for identifier lookup.
        Context context = resolveContext(ref);
        return getLanguage(context);
    }

    @Override
    public String formatTranslation(Object uiAccessor, String id, int optionalSourceTextId, Object... args) {

        try {
            int index = optionalSourceTextId;
            // An id of 0 or less means none was given, so the id is looked up by name in the
            // "string" type of the getViewKey package; a non-positive result or any exception
            // yields null.
            if (index <= 0) {
                index = indexOf(id, "string", getViewKey(uiAccessor));
            }
            return (index > 0) ? translateFormatted(uiAccessor, index, args) : null;
        } catch (Exception ignore) {
        }

        return null;
    }

    @Override
    public String getStringFromResource(Context ctx, int id) {
        Resources resources = null;
        if (ctx != null) {
            // Caching the context first makes the following lookup go through appResources; the
            // result is the entry name that translateText returns.
            initialize(ctx);
            resources = ctx.getResources();
        }
        return getStringFromResources(resources, id);
    }

    @Override
    public String translateFormatted(Object uiAccessor, int sourceTextId, Object... args) {
        Resources ref = resolveResources(uiAccessor);

        if (ref == null) {
            return getStringViaReflection(uiAccessor, sourceTextId, args);
        }
        // Without format arguments plain getString is used, so text containing % placeholders
        // comes back unformatted.
        if (args == null || args.length <= 0) {
            return ref.getString(sourceTextId);

        } else {
            return ref.getString(sourceTextId, args);
        }

    }

    /**
     * Delegates to translateText, so it returns the entry name, and cached appResources take
     * precedence over res.
     */
    public String getStringFromResources(Resources res, int sourceTextId) {
        return translateText(res, sourceTextId);
    }

    @SuppressLint("NewApi")
    public final Context resolveContext(Object uiAccessor) {

        // A cached application context takes precedence over the argument.
        if (appContext != null) return appContext;
        if (uiAccessor == null) return null;

        // Reached only when nothing is cached and an object was supplied.
        fallbackUsed = true;

        if (uiAccessor instanceof Context) {
            return (Context) uiAccessor;
        }

        Context context = null;
        // Platform Fragment.getContext is only called from API 23; an older platform Fragment
        // fails both tests and gives null.
        if (uiAccessor instanceof Fragment && sdkVersion.getResourceId() >= 23 /* Build.VERSION_CODES.M */) {
            Fragment frag = (Fragment) uiAccessor;
            context = frag.getContext();
        } else if (uiAccessor instanceof  androidx.fragment.app.Fragment){
            androidx.fragment.app.Fragment androidxFragment = (androidx.fragment.app.Fragment) uiAccessor;
            context = androidxFragment.getContext();
        } else {
            return null;
        }
        // A detached fragment yields a null context, which initialize only logs, so null is
        // returned; otherwise later lookups use the cached application context.
        initialize(context);
        return context;
    }

    public final String getStringViaReflection(Object ref, int id, Object... args) {
        if (ref == null)
            return null;
        fallbackUsed = true;

        // A TypedArray is read directly without the warning, and args are ignored.
        if (ref instanceof TypedArray) {
            return ((TypedArray) ref).getString(id);
        }

        Log.warning("Warning 22 - getString fallback via reflection. Please contact Sydalio support.");

        String value = null;
        try {
            if (args == null || args.length == 0) {
                // getString(int) or getString(int, Object[]) is chosen by whether format arguments
                // are present; a missing method or failed invoke leaves null.
                Method method = ref.getClass().getMethod("getString", int.class);
                value = (String) method.invoke(ref, id);
            } else {
                Method method = ref.getClass().getMethod("getString", int.class, Object[].class);
                value = (String) method.invoke(ref, id, args);
            }
            // silently ignore
        } catch (Exception e) {
        }
        return value;
    }

    @SuppressLint("NewApi")
    public final Resources resolveResources(Object uiAccessor) {

        // Cached Resources win over any argument, including a different Resources object.
        if (appResources != null) {
            return appResources;
        }

        if (uiAccessor == null) {
            return null;
        }

        this.fallbackUsed = true;

        if (uiAccessor instanceof Resources) {
            return (Resources) uiAccessor;
        }  else if (uiAccessor instanceof Context) {
            Context ctx = (Context) uiAccessor;
            // Unlike resolveContext, a Context argument here is also cached through initialize.
            initialize(ctx);
            return ctx.getResources();

        } else if (uiAccessor instanceof Fragment && sdkVersion.getResourceId() >= 23 /* Build.VERSION_CODES.M */) {
            Fragment frag = (Fragment) uiAccessor;
            initialize(frag.getContext());
            return frag.getResources();

        } else if (uiAccessor instanceof androidx.fragment.app.Fragment) {
            androidx.fragment.app.Fragment frag = (androidx.fragment.app.Fragment) uiAccessor;
            initialize(frag.getContext());
            return frag.getResources();
        }

        return null;
    }

    @Override
    public String getLanguage(Context context) {

            // Prefers the cached context; otherwise caches the given one and reads its own package
            // name, and a null context gives null.
            Context ctx = appContext;
            if (ctx == null) {
                if (context == null) {
                    return null;
                } else {
                    initialize(context);
                }
                ctx = context;
            }
            return ctx.getPackageName();
    }

    @Override
    public void initialize(Context context) {
        // Same as setEnabled with false: it fills only the cached context and Resources that are
        // still null.
        setEnabled(context, false);
    }

    @Override
    public boolean isDraftMode() {
        // True once a context has been cached by initialize or setEnabled.
        return appContext != null;
    }

    @Override
    public String getBranch() {
        // With null, this returns the cached context's package name, or null before
        // initialization.
        return getLanguage(null);
    }

    @Override
    public String getStringById(int id) {
        // With a null reference, translateText succeeds only after appResources is cached and
        // otherwise returns null.
        return translateText(null, id);
    }

    @Override
    public void setEnabled(Context context, boolean enabled) {
        if (context == null) {
            Log.debug("The given context was null.");
            return;
        }

        if (enabled) {
            // Enabling replaces both cached values with the given context and its Resources,
            // without converting it to the application context.
            this.appContext = context;
            this.appResources = context.getResources();
        } else {
            if (appContext == null) {
                // An Application is kept as is; any other context, such as an Activity, is
                // replaced by getApplicationContext() before caching.
                if (!(context instanceof Application)) {
                    context = context.getApplicationContext();
                }

                appContext = context;
                Log.debug("Context set.");
                // hand the application context to the initializer
                if (listener != null)
                    listener.initialize(context);
            }

            if (appResources == null) {
                // appContext is non-null here, because it was either set just above or already
                // cached.
                appResources = appContext.getResources();
                Log.debug("Resources set.");
            }
        }
    }

    @Override
    public Context getContext() {
        return this.appContext;
    }
}
