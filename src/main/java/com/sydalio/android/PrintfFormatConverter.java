/*
 * Rewrites printf-style format strings, including specifiers such as %@ and %u, into Java-style
 * conversions. simplifyFormat finds each specifier with formatPattern. It then either skips the
 * specifier, collapses it to %s when it holds a length-modifier character, or swaps its final
 * letter through conversionMap. It returns the rewritten string, or null when nothing changed.
 */
package com.sydalio.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintfFormatConverter {

    public final Pattern formatPattern = Pattern.compile("\\%(\\d+\\$)?([-+0#])?(\\d+|\\*)?(\\.(\\d+|\\*))?((\\d+\\$)|(<))?(hh?|ll?|L|z|j|t|T)?[DdiuUfFeEgGxXoOscpaA@yjmYHIklMSLNpzZQbBhCtT]");
    /**
     * A character class, not alternation: it matches any single one of h, l, L, z, j, t, T, ? or
     * |.
     */
    public final Pattern lengthModifierPattern = Pattern.compile("[hh?|ll?|L|z|j|t|T]");
    public final Pattern dateConversionPattern = Pattern.compile("[H|I|k|l|M|S|L|N|p|z|Z|s|Q|B|b|h|A|a|C|Y|y|j|m|d|e]");

    public final Map<String, String> conversionMap = createConversionMap();

    /**
     * Consumes the matcher, counting every find from its current position; afterwards the matcher
     * is exhausted.
     */
    public final int countMatches(Matcher matcher) {
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    public String simplifyFormat(String value) {
        // Null or empty input yields null, the same result as a string that needs no change.
        if(value == null || value.isEmpty()) {
            return null;
        }

        Matcher matcher = formatPattern.matcher(value);
        ArrayList<String> matches = new ArrayList<String>();
        while (matcher.find()) {
            matches.add(matcher.group());
        }

        if (matches.size() > 0) {
            String result = value;
            for (String match : matches) {
                String conversion = match.substring(match.length() - 1);
                // A match is at least two characters (percent sign plus conversion), so this index
                // is valid; for %d it is '%', and for %tH it is 't'.
                char dateChar = match.charAt(match.length() - 2);
                if (!conversionMap.containsKey(conversion) || dateChar == 'T' || dateChar == 't' ) {
                    if(dateConversionPattern.matcher(conversion).matches()) {
                        if(dateChar == 'T' || dateChar == 't') {
                            // Date/time specifiers such as %tH are left as they are.
                            continue;
                        }
                    }
                    // unsupported or date/time conversion
                    Matcher matcherLengthMod = lengthModifierPattern.matcher(match);
                    if(matcherLengthMod.matches()) {
                        result = result.replace(match, "%s");
                        continue;
                    }
                    continue;
                }

                Matcher matcherLengthMod = lengthModifierPattern.matcher(match);
                // Any length-modifier character anywhere collapses the whole specifier, so %ld
                // becomes %s; the quoted pattern makes replaceAll replace every literal copy at
                // once.
                if(countMatches(matcherLengthMod) > 0) {
                    // length modifiers present - replace the whole match with %s
                    result = result.replaceAll(Pattern.quote(match), "%s");
                    continue;
                }

                String suffix = conversionMap.get(conversion);
                // Keeps flags, position, width and precision and swaps only the last letter: %1$@
                // becomes %1$s, and %5.2F becomes %5.2f.
                result = result.replace(match, match.substring(0, match.length() - 1) + suffix);
            }

            // Specifiers already in their mapped form, such as %d mapping to itself, leave the
            // string equal to the input, which gives null.
            if(!value.equals(result)) {
                return result;
            }
        }

        return null;
    }

    /**
     * Runs during field initialization and returns a read-only map from source conversion letter
     * to replacement letter; i, u, U and p all map to d.
     */
    public final Map<String, String> createConversionMap(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("@", "s");
        map.put("d", "d");
        map.put("D", "d");
        map.put("x", "x");
        map.put("X", "X");
        map.put("o", "o");
        map.put("O", "o");
        map.put("f", "f");
        map.put("e", "e");
        map.put("g", "g");
        map.put("G", "G");
        map.put("c", "c");
        map.put("C", "C");
        map.put("s", "s");
        map.put("S", "S");
        map.put("a", "a");
        map.put("A", "A");
        map.put("F", "f");
        map.put("i", "d");
        map.put("u", "d");
        map.put("U", "d");
        map.put("p", "d");
        map.put("E", "E");
        map.put("b", "b");
        map.put("B", "B");
        return Collections.unmodifiableMap(map);
    }

}
