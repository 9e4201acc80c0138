// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * The plural category of a quantity in a language, from the platform's ICU plural rules.
 */
public final class PluralRules {

    public static final Map<Sydalio.PluralRule, String> names = new EnumMap<>(Sydalio.PluralRule.class);

    static {
        for (Sydalio.PluralRule rule : Sydalio.PluralRule.all()) {
            names.put(rule, rule.name().toLowerCase(Locale.ROOT));
        }
    }

    /** The rule in the language the manager currently uses. */
    public static Sydalio.PluralRule ruleFor(LanguageManager config, int quantity) {
        return ruleForLocale(quantity, config.getLongLanguage(), config.getShortLanguage());
    }

    /** locale is a language tag; language, the bare language, stands in when it is missing. */
    public static Sydalio.PluralRule ruleForLocale(int quantity, String locale, String language) {
        Locale parsed = LanguageManager.parseLanguageTag(locale != null ? locale : language);
        String keyword = android.icu.text.PluralRules.forLocale(parsed != null ? parsed : Locale.ROOT).select(quantity);
        for (Map.Entry<Sydalio.PluralRule, String> entry : names.entrySet()) {
            if (entry.getValue().equals(keyword)) {
                return entry.getKey();
            }
        }
        return Sydalio.PluralRule.Other;
    }
}
