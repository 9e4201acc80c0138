/*
 * Walks the public int fields of a generated resource class and reads the matching string, array
 * or plural values into one shared map. Each field's id is checked against the resource entry name
 * before use, falling back to a name lookup under engine.getBranch() when the field cannot be
 * read. Every collect method returns this so calls can be chained, and entries accumulates across
 * calls, with later keys overwriting earlier ones.
 */
package com.sydalio.android;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper class for extracting strings out of resource bundle classes
 */
@SuppressWarnings("rawtypes")
public class ResourceStringReader {

	public final LanguageManager config;
	/**
	 * Key is the resource name, "name[index]" for array items, or "name[label]" for plural forms.
	 */
	public HashMap<String, String> entries = new HashMap<String, String>();

	public ResourceStringReader(LanguageManager config)
	{
		this.config = config;
	}

	/**
	 * A null class adds nothing and returns this unchanged.
	 */
	public ResourceStringReader collectPlurals(TranslationEngine engine, Resources resources, Class rClass) {
		if (rClass == null) return this;
        Field[] fields = rClass.getFields();

		for (Field field : fields) {
			String name = field.getName();
			int resourceId = 0;
			try {
				// The field's value is only trusted if resources maps it back to the same entry
				// name; otherwise the field is skipped.
				resourceId = field.getInt(rClass);
				// verify the id is in the resource file
				if (!name.equals(resources.getResourceEntryName(resourceId)))
					resourceId = 0;
			} catch (Resources.NotFoundException e) {
				resourceId = 0;
			} catch (IllegalAccessException e) {
				// getBranch() is passed as the package argument of the identifier lookup.
				resourceId = resources.getIdentifier(name, "plurals", engine.getBranch());
			} catch (Exception e) {
				resourceId = 0;
			}
			if (resourceId == 0)
				continue;
			
			// Quantities spread across ranges, including a negative, so that every plural category
			// the locale's rules produce is hit at least once.
			int[] sampleValues = new int[] { 0, 1, 2, 3, 4, 5, 10, 11, 12, 13, 14, 15, 50, 100, 101, 1000, 1001, 9999, -1 };
			Set<Sydalio.PluralRule> done = new HashSet<Sydalio.PluralRule>();
			for (int i = 0; i < sampleValues.length; ++i) {
				int qty = sampleValues[i];
				Sydalio.PluralRule rule = PluralRules.ruleFor(config, qty);
				// Only the first quantity reaching each rule is read; e.g. if 2 and 3 share a
				// rule, 3 is skipped, so each category is stored once.
				if (done.contains(rule)) continue;
				done.add(rule);
				String pluralName = name + "[" + PluralRules.names.get(rule) + "]";
				String trans = "";
				try {
					trans = resources.getQuantityString(resourceId, qty);
				} catch (Resources.NotFoundException e) {
					Log.error(e.toString());
					Log.error("Exception trying to get String with key(2) : %s and id : %s for locale : %s - %s", name, resourceId, config.getResourceLocale(resources).getLanguage(), e.getMessage());
				}
				// The allow filter is applied after the lookup. A failed lookup stores "".
				if (config.isKeyAllowed(name)) entries.put(pluralName, trans);
			}
		}
		return this;
	}
	
	/**
	 * Unlike plurals, disallowed names are skipped before any resource lookup.
	 */
	public ResourceStringReader collectStringArrays(TranslationEngine engine, Resources resources, Class rClass) {
		if (rClass == null) return this;
        Field[] fields = rClass.getFields();
		
		for (Field field : fields) {
			String name = field.getName();
			if (!config.isKeyAllowed(name)) continue;
			int resourceId = 0;
			try {
				resourceId = field.getInt(rClass);
				// verify the id is in the resource file
				if (!name.equals(resources.getResourceEntryName(resourceId)))
					resourceId = 0;
			} catch (IllegalAccessException e) {
				resourceId = resources.getIdentifier(name, "array", engine.getBranch());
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
				Log.error("Exception trying to get StringArray with key(3) : %s and id : %s for locale : %s - %s", name, resourceId, config.getResourceLocale(resources).getLanguage(), e.getMessage());
			}
			if (trans == null) continue;
			
			for (int i = 0; i < trans.length; ++i) {
				// Item keys are zero-based, so a three-item array "colors" yields colors[0] to
				// colors[2].
				String k = name + "[" + i + "]";
				String v = trans[i];
				// Null items are left out instead of stored as null.
				if (v == null) continue;
				entries.put(k, v);
			}
		}
		return this;
	}

	/**
	 * A lookup failure leaves trans at "", so an allowed key can be stored with an empty value.
	 */
	public ResourceStringReader collectStrings(TranslationEngine engine, Resources resources, Class rClass) {
		if (rClass == null) return this;
        Field[] fields = rClass.getFields();

		for (Field field : fields) {
			String name = field.getName();
			String trans = "";
			int resourceId = 0;
			try {
                // An ID_SYDALIO_OVERRIDE_ resource wins over the field's own id. The value is
                // still stored under the original name.
                String overrideName = "ID_SYDALIO_OVERRIDE_" + name;
                resourceId = resources.getIdentifier(overrideName, "string", engine.getBranch());
                if (resourceId == 0) {
                    resourceId = field.getInt(rClass);
					// verify the id is in the resource file
					if (!name.equals(resources.getResourceEntryName(resourceId)))
						resourceId = 0;
				}
			} catch (IllegalAccessException e) {
				// Reached only if reading the field fails.
				resourceId = resources.getIdentifier(name, "string", engine.getBranch());
			} catch (Exception e) {
				resourceId = 0;
			}
			if (resourceId == 0)
				continue;
			
			try {
				trans = resources.getString(resourceId);
			} catch (Resources.NotFoundException e) {
				Log.error(e.toString());
				Log.error("Exception trying to get String with key(1) : %s and id : %s for locale : %s - %s", name, resourceId, config.getResourceLocale(resources).getLanguage(), e.getMessage());
			}

            // The allow filter runs after the lookup here too, so disallowed names still cost a
            // lookup.
            if (config.isKeyAllowed(name)) {
                entries.put(name, trans);
            }
		}
		return this;
	}

}
