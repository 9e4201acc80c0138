// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

import android.content.Context;

import com.sydalio.android.util.ResponseReader;
import com.sydalio.android.util.TokenType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's translation store: the project settings and language files bundled with the app (the
 * "sydalio_settings" archive that ArchiveExtractor unpacks), and the texts and group versions that
 * update responses bring, kept per language. Without the bundled archive it cannot be built, and
 * the SDK serves the app's own strings.
 */
public class LocalDatabase implements SdkConfig {

    public final ArchiveExtractor archive;
    public final boolean draftMode;
    public final boolean convertPlaceholders;
    public final ProjectInfo projectInfo;
    public final Map<String, Map<String, TranslationEntry>> translations = new HashMap<>();
    public final Map<String, Map<String, Integer>> versions = new HashMap<>();

    public LocalDatabase(Context context, LanguageManager languageManager, boolean draftMode, ProjectInfo projectInfo, boolean convertPlaceholders) throws ConfigException {
        this.draftMode = draftMode;
        this.projectInfo = projectInfo;
        this.convertPlaceholders = convertPlaceholders;
        this.archive = new ArchiveExtractor(context, languageManager, "sydalio_settings");
        archive.unpack(true);
        File[] files = new File(archive.getBaseDir(), archive.getBranchId()).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.indexOf('.') <= 0 || name.endsWith(".gz")) {
                    continue;
                }
                try {
                    String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    StringSource source = new ParserFactory().createParser(content, name.endsWith(".xml"));
                    for (Map.Entry<String, String> entry : source.strings.entrySet()) {
                        put(name.substring(0, name.indexOf('.')), entry.getKey(), entry.getValue());
                    }
                } catch (IOException e) {
                    throw new SydalioException("Error 182 - could not read " + name);
                }
            }
        }
    }

    public final synchronized void put(String language, String key, String value) {
        Map<String, TranslationEntry> entries = translations.get(language);
        if (entries == null) {
            entries = new HashMap<>();
            translations.put(language, entries);
        }
        TranslationEntry entry = entries.get(key);
        if (entry == null) {
            entry = new TranslationEntry();
            entries.put(key, entry);
        }
        if (convertPlaceholders && value != null) {
            value = new PrintfFormatConverter().simplifyFormat(value);
        }
        if (draftMode) {
            entry.draftValue = value;
        } else {
            entry.value = value;
        }
    }

    /**
     * Reads an update: an object of languages, each an object of groups, each with its "version"
     * and its "strings" (key to text). Unknown members are skipped.
     */
    @Override
    public boolean applyResponse(ResponseReader reader) throws IOException {
        reader.expect(TokenType.BEGIN_OBJECT);
        while (reader.hasNext()) {
            String language = reader.nextName();
            reader.expect(TokenType.BEGIN_OBJECT);
            while (reader.hasNext()) {
                String group = reader.nextName();
                reader.expect(TokenType.BEGIN_OBJECT);
                while (reader.hasNext()) {
                    String member = reader.nextName();
                    if (member.equals("version")) {
                        setVersion(language, group, reader.nextInt());
                    } else if (member.equals("strings")) {
                        reader.expect(TokenType.BEGIN_OBJECT);
                        while (reader.hasNext()) {
                            String key = reader.nextName();
                            put(language, key, reader.nextString());
                        }
                        reader.expect(TokenType.END_OBJECT);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.expect(TokenType.END_OBJECT);
            }
            reader.expect(TokenType.END_OBJECT);
        }
        reader.expect(TokenType.END_OBJECT);
        return true;
    }

    public final synchronized void setVersion(String language, String group, int version) {
        Map<String, Integer> groups = versions.get(language);
        if (groups == null) {
            groups = new HashMap<>();
            versions.put(language, groups);
        }
        groups.put(group, version);
    }

    @Override
    public synchronized String getTranslation(String key, String language) {
        TranslationEntry entry = getTranslationRecord(key, language);
        return entry == null ? null : entry.value;
    }

    @Override
    public synchronized TranslationEntry getTranslationRecord(String key, String language) {
        Map<String, TranslationEntry> entries = translations.get(language);
        return entries == null ? null : entries.get(key);
    }

    /** Whether missing strings are collected for upload. */
    @Override
    public boolean isCollectMissingEnabled() {
        return archive.isCollectMissingEnabled();
    }

    /** Whether requests name the branch. */
    @Override
    public boolean hasBranch() {
        return archive.getBranchId() != null && !archive.getBranchId().isEmpty();
    }

    @Override
    public boolean isInitialized() {
        return archive.settings != null;
    }

    @Override
    public String getBranchId() {
        return archive.getBranchId();
    }

    @Override
    public String getAppId() {
        return archive.getAppId();
    }

    @Override
    public String getSdkVersion() {
        return Sydalio.getVersion();
    }

    /** The version of the bundled settings, sent as the last known version. */
    @Override
    public int getSettingsVersion() {
        return archive.settings.version;
    }

    /** A language counts as supported when the base language or when texts of it are held. */
    @Override
    public synchronized boolean isLanguageSupported(String language) {
        return language != null && (language.equals(getLocale()) || translations.containsKey(language));
    }

    /** The version of a group held for a language, 0 when none is. */
    @Override
    public synchronized int getGroupVersion(String group, String language) {
        Map<String, Integer> groups = versions.get(language);
        Integer version = groups == null ? null : groups.get(group);
        return version == null ? 0 : version;
    }

    /** The project's base language. */
    @Override
    public String getLocale() {
        return archive.getFallbackUrl();
    }

    @Override
    public synchronized Set<String> getLanguages() {
        return translations.keySet();
    }
}
