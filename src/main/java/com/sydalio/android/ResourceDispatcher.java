package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Used to traverse the object that contains all the default strings (typically a
 * class named `R` and optionally `R.string`). Each string value is passed to a dispatcher.
 */
public class ResourceDispatcher {

    public final LanguageManager config;

    /**
     * Every dispatcher gets each call in list order.
     */
    public final List<StringFillable> dispatchers;
    public final String lang;
    public final String locale;
    public final String bundleVersion;
    public final String pluginVersion;

    public ResourceDispatcher(LanguageManager config, String lang, String locale, String bundleVersion, String pluginVersion, List<StringFillable> dispatchers) {
        this.config = config;
        this.dispatchers = dispatchers;
        this.lang = lang;
        this.locale = locale;
        this.bundleVersion = bundleVersion;
        this.pluginVersion = pluginVersion;
    }

    /**
     * Passes all plurals of the given resource class to the dispatchers.
     *
     * @param std       The context whose package name is used for lookups.
     * @param resources Android resources class with all strings.
     * @param rClass    The class of the string resource.
     */
    public void dispatchPlurals(Context std, Resources resources, Class rClass) {
        Field[] fields = rClass.getFields();
        for (Field field : fields) {
            String name = field.getName();
            boolean requiresNormalLookup = false;

            // Non-skipped dispatchers get fillField with a null value. The resource is read only
            // when at least one dispatcher is skipped, and then every dispatcher receives
            // fillPlural.
            for (StringFillable sp : dispatchers) {
                if (sp.tracksValues()) {
                    requiresNormalLookup = true;
                } else {
                    sp.onMissingKey(this.lang, name, null);
                }
            }

            if (!requiresNormalLookup) continue;

            int resourceId = 0;
            try {
                resourceId = field.getInt(rClass);
                // verify the id is in the resource file
                if (!name.equals(resources.getResourceEntryName(resourceId)))
                    resourceId = 0;
            } catch (IllegalAccessException e) {
                // Falls back to a name lookup in the context's own package.
                resourceId = resources.getIdentifier(name, "plurals", std.getPackageName());
            } catch (Exception e) {
                resourceId = 0;
            }
            if (resourceId == 0)
                continue;

            // Rules come from the locale and bundle version, not from config. The first quantity
            // per rule is the one passed on.
            int[] sampleValues = new int[]{0, 1, 2, 3, 4, 5, 10, 11, 12, 13, 14, 15, 50, 100, 101, 1000, 1001, 9999, -1};
            Set<Sydalio.PluralRule> done = new HashSet<Sydalio.PluralRule>();
            for (int i = 0; i < sampleValues.length; ++i) {
                int qty = sampleValues[i];
                Sydalio.PluralRule rule = PluralRules.ruleForLocale(qty, this.locale, this.bundleVersion);
                if (done.contains(rule)) continue;
                done.add(rule);
                String pluralName = name + "[" + PluralRules.names.get(rule) + "]";

                for (StringFillable sp : dispatchers) {
                    sp.onQuantityString(std, this.lang, this.locale, this.bundleVersion, this.pluginVersion, name, resourceId, pluralName, qty, resources);
                }
            }
        }
    }

    /**
     * Passes all string arrays of the given resource class to the dispatchers.
     *
     * @param std       The context whose package name is used for lookups.
     * @param resources Android resources class with all strings.
     * @param rClass    The class of the string resource.
     */
    public void dispatchStringArrays(Context std, Resources resources, Class rClass) {
        Field[] fields = rClass.getFields();
        for (Field field : fields) {
            String name = field.getName();
            boolean requiresNormalLookup = false;

            for (StringFillable sp : dispatchers) {
                if (sp.tracksValues()) {
                    requiresNormalLookup = true;
                } else {
                    sp.onMissingKey(this.lang, name, null);
                }
            }

            if (!requiresNormalLookup) continue;

            // The allow filter comes after the fillField round, so non-skipped dispatchers hear
            // about every field.
            if (!config.isKeyAllowed(name)) continue;
            int resourceId = 0;
            try {
                resourceId = field.getInt(rClass);
                // verify the id is in the resource file
                if (!name.equals(resources.getResourceEntryName(resourceId)))
                    resourceId = 0;
            } catch (IllegalAccessException e) {
                resourceId = resources.getIdentifier(name, "array", std.getPackageName());
            } catch (Exception e) {
                resourceId = 0;
            }
            if (resourceId == 0)
                continue;

            String[] trans = null;
            try {
                trans = resources.getStringArray(resourceId);
            } catch (Resources.NotFoundException e) {
                Log.error(e.toString());
                Log.error("Exception trying to get StringArray with key(6) : %s and id : %s for locale : %s - %s", name, resourceId, config.getResourceLocale(resources).getLanguage(), e.getMessage());
            }
            if (trans == null) continue;

            for (int i = 0; i < trans.length; ++i) {
                String k = name + "[" + i + "]";

                for (StringFillable sp : dispatchers) {
                    // Array items are passed on as read, including null items.
                    sp.onStringValue(std, this.lang, this.locale, this.bundleVersion, this.pluginVersion, name, k, trans[i], resourceId, resources);
                }
            }
        }
    }

    /**
     * Passes all strings of the given resource class to the dispatchers.
     *
     * @param std       The context whose package name is used for lookups.
     * @param resources Android resources class with all strings.
     * @param rClass    The class of the string resource.
     */
    public void dispatchStrings(Context std, Resources resources, Class rClass) {
        Field[] fields = rClass.getFields();

        for (Field field : fields) {
            String name = field.getName();
            boolean isAllowed = config.isKeyAllowed(name);
            boolean requiresNormalLookup = false;

            for (StringFillable sp : dispatchers) {
                if (sp.tracksValues()) {
                    requiresNormalLookup = true;
                } else if (isAllowed) {
                    sp.onMissingKey(this.lang, name, null);
                }
            }

            if (!requiresNormalLookup) continue;

            int resourceId = 0;
            try {
                // An override resource in the context's package replaces the field's own id.
                String overrideName = "ID_SYDALIO_OVERRIDE_" + name;
                resourceId = resources.getIdentifier(overrideName, "string", std.getPackageName());
                if (resourceId == 0) {
                    resourceId = field.getInt(rClass);
                    // verify the id is in the resource file
                    if (!name.equals(resources.getResourceEntryName(resourceId)))
                        resourceId = 0;
                }

            } catch (IllegalAccessException e) {
                resourceId = resources.getIdentifier(name, "string", std.getPackageName());
            } catch (Exception e) {
                resourceId = 0;
            }
            if (resourceId == 0)
                continue;

            for (StringFillable sp : dispatchers) {
                sp.onStringResource(std, this.lang, this.locale, this.bundleVersion, this.pluginVersion, name, resourceId, resources);
            }
        }
    }
}
