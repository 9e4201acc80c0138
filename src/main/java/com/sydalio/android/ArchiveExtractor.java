/*
 * Reads a tar archive shipped with the app and writes its settings file and per-language files
 * into a private directory, then can prune stale branch folders and unused languages. unpack and
 * unpackWithFilter open the stream through openSettingsStream, pass its available length to
 * unpackArchive, and close it afterwards. unpackArchive uses the static tar helpers to read
 * headers and copy data. Parsed settings, the unpacked flag and unpackedNames persist on the
 * instance across calls, so a later unpackLanguage reuses the settings from the first run.
 * Settings versions are kept per branch in a Store, so an archive that is not newer only fills in
 * missing files.
 */
package com.sydalio.android;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import com.sydalio.android.util.ResponseReader;
import com.sydalio.android.util.TokenType;

/**
 * Unpacks a tar archive, read from a raw resource or asset, into the private "Sydalio" directory.
 * Every helper calls skip, read and reset on the same stream and relies on reset returning to the
 * archive start, so all offsets are absolute.
 */
public class ArchiveExtractor {

    /**
     * Base name looked up as a raw resource and, with ".sydalio" appended, as an asset.
     */
    public final String rawName;
    /**
     * Null until unpackArchive parses app.sydalio; the getters and both cleanup methods depend on
     * it being set.
     */
    public AppSettings settings;

    public final File baseDir;

    public final Context context;

    public final LanguageManager settingsProvider;

    public final Store prefStore;

    /**
     * Language names taken from every sub-folder file name seen in the archive, whether or not the
     * file was written, so isUnpacked reports presence in the archive.
     */
    public final Set<String> unpackedNames = new HashSet<>();

    /**
     * Set once app.sydalio has been read; it gates directory creation and language-file writing,
     * and stops the settings being parsed again on later passes or calls.
     */
    public boolean unpacked = false;

    public ArchiveExtractor(Context context, LanguageManager settingsProvider, String assetName)
    {
        this.context = context;
        this.rawName = assetName;
        this.settingsProvider = settingsProvider;
        // getDir creates the directory when it is missing, so the exists check and mkdirs only act
        // if it is still absent afterwards.
        this.baseDir = context.getDir("Sydalio", Context.MODE_PRIVATE);
        if ( !this.baseDir.exists() ) {
            this.baseDir.mkdirs();
        }

        this.prefStore = new SharedPrefStore(context);
    }

    /**
     * Returns bufferLength bytes read from absolute fileOffset plus one extra trailing zero byte,
     * so callers scanning for a terminator always find one inside the buffer. Any IOException
     * becomes InvalidConfigException.
     */
    public static byte[] readFileBytes(InputStream is, int fileOffset, int bufferLength) throws InvalidConfigException {
        byte[] buffer = new byte[bufferLength + 1];
        Arrays.fill(buffer, (byte) 0);

        try {
            is.skip(fileOffset);
            is.read(buffer, 0, bufferLength);
            // reset returns to the mark so the next helper can skip from the archive start again.
            is.reset();
        }
        catch (IOException e) {
            throw new InvalidConfigException("Error 180 - dataForFile Exception");
        }

        return buffer;
    }

    public static byte readTypeFlag(InputStream is, int tarOffset) throws InvalidConfigException {
        // The tar header keeps its one-byte type flag at offset 156.
        int fileOffset = tarOffset + 156;
        try {
            byte result;
            is.skip(fileOffset);
            result = (byte) is.read();
            is.reset();
            return result;
        }
        catch (IOException e) {
            throw new InvalidConfigException("Error 180 - typeForFile Exception");
        }
    }

    public static String readNullTerminatedString(InputStream is, int fileOffset) throws InvalidConfigException {
        // 100 bytes is the width of the tar header name field, which starts at offset 0 of the
        // header.
        int maxSize = 100;
        byte[] data = readFileBytes(is, fileOffset, maxSize);

        int realSize = 0;
        Charset charset = Charset.forName("UTF-8");
        // length up to the first zero byte
        int i;
        for (i = 0; i < data.length; i++) {
            if(data[i] == 0) {
                break;
            }
        }
        // Because readFileBytes appends a zero byte at index 100, realSize is at most 100 even
        // when the name fills the whole field.
        realSize = i;

        return new String(data, 0, realSize, charset);
    }

    public static int readTarSize(InputStream is, int tarOffset) throws InvalidConfigException {
        // The tar size field is 12 bytes wide at header offset 124 and holds octal ASCII digits.
        int charSize = 12;
        int fileOffset = tarOffset + 124;

        byte[] numBuffer = readFileBytes(is, fileOffset, charSize);
        Charset charset = Charset.forName("UTF-8");
        // length up to the first zero byte; the size is stored in octal
        int i;
        for (i = 0; i < numBuffer.length; i++) {
            if(numBuffer[i] == 0) {
                break;
            }
        }
        String container = new String(numBuffer, 0, i, charset);
        container = container.trim();
        // Example: the field "00000001750" followed by a zero byte gives 1*512 + 7*64 + 5*8 = 1000
        // bytes. Blank or non-octal text makes parseInt throw NumberFormatException, which is not
        // converted here.
        int size = Integer.parseInt(container, 8);

        return size;
    }

    /**
     * Copies pMaxSize bytes starting at absolute offset pFileOffset into fullPath, replacing any
     * existing file; a ".gz" target is then decompressed beside itself and the compressed copy
     * removed. If createNewFile returns false, nothing is written and no error is raised.
     */
    public static void writeFileData(InputStream is, int pFileOffset, int pMaxSize, String fullPath) throws SydalioException, InvalidConfigException {
        int fileOffset = pFileOffset;
        int maxSize = pMaxSize;
        final int MAX_BATCH_SIZE = 50 * 1024;
        FileOutputStream fileOutStream = null;

        try {
            File targetFile = new File(fullPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            boolean fileCreated = targetFile.createNewFile();

            if (fileCreated) {
                fileOutStream = new FileOutputStream(targetFile);

                // Copies in 50 KiB batches, each one skipping from the archive start to the
                // running offset. Example: 120000 bytes gives two 51200-byte batches, then a final
                // 17600-byte read below.
                while (maxSize > MAX_BATCH_SIZE) {
                    byte[] buffer = new byte[MAX_BATCH_SIZE];

                    is.skip(fileOffset);
                    is.read(buffer, 0, MAX_BATCH_SIZE);
                    is.reset();

                    fileOutStream.write(buffer);

                    fileOffset += MAX_BATCH_SIZE;
                    maxSize -= MAX_BATCH_SIZE;
                }

                // The remainder is at most 51200 bytes; with pMaxSize 0 an empty file is created.
                byte[] buffer = new byte[maxSize];

                is.skip(fileOffset);
                is.read(buffer, 0, maxSize);
                is.reset();

                fileOutStream.write(buffer);

                fileOutStream.close();

                // The decompressed file takes the same path without ".gz", so "de.db.gz" becomes
                // "de.db".
                if ( fullPath.endsWith(".gz") ) {
                    extractGzip(targetFile);
                    targetFile.delete();
                }
            }

        }
        catch (IOException e) {
            // Only the output stream is closed here; the archive stream stays open for the caller.
            closeQuietly(fileOutStream);
            throw new InvalidConfigException("Error 180 - writeFileData Exception");
        }
    }

    /**
     * Decompresses gZip into a sibling file named by dropping the last extension, leaving the
     * compressed file for the caller to delete. Any IOException, including a corrupt stream, is
     * reported as SydalioException.
     */
    public static void extractGzip(File gZip) throws SydalioException {
        byte[] buffer = new byte[50 * 1024];
        FileInputStream fis = null;
        GZIPInputStream gz = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(gZip);
            gz = new GZIPInputStream(fis);

            String filePath = gZip.getAbsolutePath();

            // lastIndexOf finds the final dot, so "a.b.gz" yields "a.b".
            filePath = filePath.substring(0, filePath.lastIndexOf("."));

            fos = new FileOutputStream(filePath);

            int actualSize;
            while((actualSize = gz.read(buffer, 0, 50 * 1024)) != -1) {
                fos.write(buffer, 0, actualSize);
            }

            // Closing the GZIPInputStream also closes the FileInputStream it wraps.
            fos.close();
            gz.close();
        }
        catch (IOException e) {
            closeQuietly(fos);
            closeQuietly(gz);
            closeQuietly(fis);
            throw new SydalioException("Error 180 - extractFile Exception. The device has not enough space left.");
        }
    }

    /**
     * Used on error paths so a failing close does not replace the exception being thrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Deletes depth first, because File.delete only removes empty directories; a missing path is a
     * no-op.
     */
    public static void deleteRecursively(File dir) {

        if ( !dir.exists() ) {
            return;
        }

        if(dir.isDirectory()) {

            File[] directoryContantFiles = dir.listFiles();
            // listFiles returns null when the directory cannot be listed, and the directory is
            // then left in place.
            if ( directoryContantFiles == null ) return;
            for(File contant : directoryContantFiles) {
                if(contant.isDirectory()) {
                    deleteRecursively(contant);
                }
                else {
                    contant.delete();
                }
            }

        }
        dir.delete();
    }

    /**
     * Parses the JSON settings object starting at absolute fileOffset and builds AppSettings from
     * the known keys. Missing keys keep their defaults: version -1, strings null, both flags
     * false. A failure reading one value is only logged, while a failure in the overall structure
     * becomes InvalidConfigException.
     */
    public static AppSettings readSettings(InputStream is, int fileOffset) throws InvalidConfigException {

        AppSettings settings;

        try {
            is.skip(fileOffset);
            ResponseReader settingsReader = new ResponseReader(new InputStreamReader(is));
            settingsReader.expect(TokenType.BEGIN_OBJECT);

            int version = -1;
            String baseLanguage = null;
            String appId = null;
            String branchId = null;
            String apiSecret = null;
            String branchName = null;
            boolean collectMissingEnabled = false;
            boolean draftModeEnabled = false;

            while (settingsReader.hasNext()) {
                String nextName = settingsReader.nextName();
                if (nextName.equals("__v")) {
                    try {
                        version = settingsReader.nextInt();
                    } catch (IOException e) {
                        Log.error("Error 113 - Missing Version Info.", e);
                    }
                }
                else if (nextName.equals("baseLanguage") || nextName.equals("masterLanguage")) {
                    try {
                        baseLanguage = settingsReader.nextString();
                    } catch (IOException e) {
                        Log.error("Error 114 - Missing Base Language Info.", e);
                    }
                }
                else if (nextName.equals("_id")) {
                    try {
                        appId = settingsReader.nextString();
                    } catch (IOException e) {
                        Log.error("Error 115 - Missing App Id Info.", e);
                    }
                }
                else if (nextName.equals("branchId")) {
                    try {
                        branchId = settingsReader.nextString();
                    } catch (IOException e) {
                        Log.debug("Missing Branch Id Info.", e);
                    }
                }
                else if (nextName.equals("branchName")) {
                    try {
                        branchName = settingsReader.nextString();
                    } catch (IOException e) {
                        Log.verbose("Missing Branch Name Info.", e);
                    }
                }
                else if (nextName.equals("apiSecret")) {
                    try {
                        apiSecret = settingsReader.nextString();
                    } catch (IOException e) {
                        Log.error("Error 117 - Missing API Secret Info.", e);
                    }
                }
                else if(nextName.equals("collectMissingEnabled")) {
                    try {
                        collectMissingEnabled = settingsReader.nextBoolean();
                    } catch (IOException e) {
                        Log.error("Error 118 - Missing Collect Missing Enabled Info.", e);
                    }
                }
                else if(nextName.equals("draftModeEnabled")) {
                    try {
                        draftModeEnabled = settingsReader.nextBoolean();
                    } catch (IOException e) {
                        Log.error("Error 119 - Missing Draft Mode Enabled Info.", e);
                    }
                }
                else {
                    // Unknown keys are skipped so settings files with extra fields still parse.
                    settingsReader.skipValue();
                }
            }

            settings = new AppSettings(baseLanguage, version, appId, branchId, branchName, apiSecret, collectMissingEnabled, draftModeEnabled);
        }
        catch (IOException e) {
            throw new InvalidConfigException(String.format("Error 110 - Error reading Settings File. %s",
                                             e.getLocalizedMessage()));
        }

        try {
            // reset restores the archive start for the next header read; a failure here is only
            // printed, not thrown.
            is.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return settings;
    }


    public File getBaseDir() {
        return this.baseDir;
    }

    /**
     * Lookup order: raw resource rawName, then asset rawName + ".sydalio", then the Flutter asset
     * path. Error 108 is thrown only when all three fail.
     */
    public InputStream openSettingsStream() throws MissingFileException {
        InputStream is;
        // getIdentifier returns 0 when no raw resource has that name, which selects the asset
        // lookups below.
        int assetId = this.context.getResources().getIdentifier(rawName, "raw", this.context.getPackageName());

        if (assetId == 0) {
            Log.debug("Error 107 - Could not find %s file in raw folder!", rawName);
            // if not found in raw, try assets folder
            try {
                is = this.context.getAssets().open(this.rawName + ".sydalio");
            }
            catch (IOException e) {
                //for flutter using assets
                try {
                    is = this.context.getAssets().open("flutter_assets/assets/sydalio_settings.sydalio");
                } catch (IOException IOex) {
                    throw new MissingFileException(108, this.rawName);
                }
            }
        }
        else {
            is = this.context.getResources().openRawResource(assetId);
        }

        return is;
    }

    /**
     * True only when the loaded settings hold a non-null, non-empty apiSecret; settings must
     * already be loaded.
     */
    public boolean hasApiSecret() {
        assert(this.settings != null);
        String apiSecret = this.settings.apiSecret;
        return apiSecret != null && !apiSecret.isEmpty();
    }

    /**
     * Walks 512-byte headers up to length; each entry advances by its header plus its data blocks.
     * Language files are written only after app.sydalio has been read. If regular files came
     * before it, the scan restarts once at offset 0, and unpacked stops the settings from being
     * read again. The filter passed in is extended with the languages settingsProvider allows.
     * Returns the languages written.
     */
    public final Set<String> unpackArchive(InputStream is, int length, Set<String> filter) throws SydalioException, InvalidConfigException {
        // Holds only the languages whose files were actually written during this call.
        HashSet<String> addedSet = new HashSet<>();
        // Counts regular-file headers seen so far in this scan.
        int numDbFiles = 0;
        // Stays true until app.sydalio is read; then it is true when the stored version is at
        // least the archive's, meaning existing files are kept and only missing ones are written.
        boolean skipResources = true;
        // i is the absolute byte offset of the current 512-byte header within the archive.
        for (int i = 0; i < length;) {
            int fileOffset = i;

            int blocks = 1;

            byte type = (byte) readTypeFlag(is, fileOffset);

            int tarSize = 0;
            String fullPath;
            String filename;
            
            // A zero type byte, as in the zero-filled blocks that close an archive, is passed over
            // one block at a time.
            if( type != 0 ) {
                
                // 'g' is the tar global extended header; it is skipped together with its data
                // blocks.
                if( type == 'g' ) {
                    Log.error("Error 105 - Archive unsupported block");
                    tarSize = readTarSize(is, fileOffset);
                    // Example: a 1000-byte payload gives ceil(1000 / 512.0) + 1 = 3 blocks, the
                    // header plus two data blocks.
                    blocks = (int) (Math.ceil( tarSize / 512.0 ) + 1);
                }
                else if( type == 49 || type == 50 || type == 52 || type == 51 || type == 55 || type == 54 ) {
                    Log.error("Error 105 - Archive unsupported block");
                    tarSize = readTarSize(is, fileOffset);
                    blocks = (int) (Math.ceil( tarSize / 512.0 ) + 1);
                }
                else if ( type == 120 ) {
                    // extended header: skip the header and its data block
                    blocks = 2;
                }
                else if (type == 53) { // directory
                    // Directories met before the settings are read are not created here; they are
                    // only created if a rescan happens.
                    if ( this.unpacked ) {
                        filename = readNullTerminatedString(is, fileOffset);

                        // ignore entries at the root-folder (./ or .)
                        if ( !filename.contentEquals("./") && !filename.contentEquals(".") ) {

                            if ( filename.startsWith("./") ) {
                                filename = filename.substring(2); // substring to remove leading './'
                            }

                            // Example: "./de/" becomes "de/" and resolves under baseDir.
                            fullPath = this.baseDir.getAbsolutePath() + File.separator + filename;
                            File directory = new File(fullPath);
                            // When resources are skipped, only nested paths that already exist as
                            // directories are left alone; top-level names and anything missing are
                            // still created.
                            if (!skipResources || (!filename.contains("/") || !directory.isDirectory() || !directory.exists())) {
                                directory.mkdirs();
                            }
                        }
                    }

                }
                else if (type == 48) {
                    // The count includes app.sydalio itself, so a value above 1 at that point
                    // means at least one regular file came before it.
                    numDbFiles++;
                    // The name is read from the header start, where the tar name field lies.
                    String archiveFilename = readNullTerminatedString(is, fileOffset);
                    if (archiveFilename.startsWith("./")) {
                        archiveFilename = archiveFilename.substring(2);
                    }
                    fullPath = baseDir.getAbsolutePath() + File.separator + archiveFilename;
                    tarSize = readTarSize(is, fileOffset);
                    int maxSize = tarSize;
                    // A zero-size file is only logged, and blocks stays 1 so just its header is
                    // stepped over.
                    if (tarSize == 0) {
                        Log.error("Error 104 - Archive empty_file - %s", fullPath);
                    }
                    else {
                        // Header plus ceil(size / 512) data blocks: 1000 bytes gives 2 + 999 / 512
                        // = 3, and 512 bytes gives 2.
                        blocks = 2 + (maxSize - 1) / 512;


                        if ("app.sydalio".equals(archiveFilename)) {

                            if (!this.unpacked) {
                                // File data begins right after its 512-byte header.
                                int settingsOffset = fileOffset;
                                settingsOffset += 512;

                                writeFileData(is, settingsOffset, maxSize, fullPath);

                                // The settings are parsed from the archive stream itself, not from
                                // the copy just written.
                                this.settings  = readSettings(is, settingsOffset);

                                if ( this.settings == null ) {
                                    throw new InvalidConfigException("Error 181 - No app.sydalio found.");
                                }


                                // Versions are stored per branchId, so each branch is compared
                                // against its own stored version.
                                int storedSettingsFileVersion = getStoredVersion(this.settings.branchId);
                                int newSettingsFileVersion = this.settings.version;
                                Log.debug(String.format("storedSettingsFileVersion = %s, newSettingsFileVersion = %s",
                                        storedSettingsFileVersion, newSettingsFileVersion));

                                // Example: stored 5 and archive 5 keep existing files; stored 4
                                // and archive 5 rewrite every selected file.
                                skipResources = storedSettingsFileVersion >= newSettingsFileVersion;
                                // The new version is stored before any language file is written.
                                storeVersion(this.settings.branchId, newSettingsFileVersion);
                                this.unpacked = true;

                                if (numDbFiles > 1) {
                                    // files before app.sydalio were skipped, scan again from the start
                                    i = 0;
                                    continue;
                                }
                            }

                            assert ( this.settings != null );
                            // Runs on every pass over app.sydalio, including the rescan.
                            filter.addAll(this.settingsProvider.getFilteredLanguagesFor(this.settings.appId, this.settings.branchId, null));
                        }

                        // files in sub folders are only unpacked once the settings are known
                        if ( this.unpacked && !filter.isEmpty() &&  archiveFilename.contains("/")  &&  !archiveFilename.startsWith(".") ) {
                            File file = new File(fullPath);
                            // The language is the file name up to its first dot, so
                            // "branch/de.db.gz" gives "de".
                            String lang = file.getName().substring(0, file.getName().indexOf('.'));
                            this.unpackedNames.add( lang );

                            // Writes when the language passes the filter and either the archive is
                            // newer, or neither the file nor, for a ".gz" entry, its decompressed
                            // form exists yet.
                            if (filter.contains(lang) && (!skipResources ||
                                                            (!file.exists() && !(fullPath.endsWith(".gz") 
                                                                                        && new File(fullPath.substring(0, fullPath.lastIndexOf("."))).exists())))) {
                                int fileOffset512 = fileOffset + 512;
                                writeFileData(is, fileOffset512, maxSize, fullPath);
                                addedSet.add(lang);
                            }
                        }
                    }
                }
                else {
                    // Any other flag aborts the whole unpack; files already written stay on disk.
                    throw new InvalidConfigException(String.format("Error 106 - Archive invalid block type %c", type));
                }
            }

            int tarBlockSize = 512;
            // blocks defaults to 1, so every entry advances by at least its header.
            i = i + blocks * tarBlockSize;
        }
        return addedSet;
    }

    /**
     * Answers from names recorded by unpackArchive, so it is false for every language until an
     * unpack has run.
     */
    public boolean isUnpacked(String lang) {
        return this.unpackedNames.contains(lang);
    }

    /**
     * Returns the live set, so later unpacks change what callers already hold.
     */
    public Set<String> getUnpackedNames() {
        return this.unpackedNames;
    }

    /**
     * This and the other settings getters require a prior unpack that read app.sydalio.
     */
    public String getAppId() {
        assert (this.settings != null );
        return this.settings.appId;
    }

    public String getBranchId() {
        assert(this.settings != null);
        return this.settings.branchId;
    }

    public String getBranchName() {
        assert(this.settings != null);
        return this.settings.branchName;
    }

    public String getApiSecret() {
        assert(this.settings != null);
        return this.settings.apiSecret;
    }

    public boolean isCollectMissingEnabled() {
        assert(this.settings != null);
        return this.settings.collectMissingEnabled;
    }

    public boolean isDraftModeEnabled() {
        assert(this.settings != null);
        return this.settings.draftModeEnabled;
    }

    /**
     * Returns the settings' baseLanguage value.
     */
    public String getFallbackUrl() { // fallback baseLanguage
        assert(this.settings != null);
        return this.settings.baseLanguage;
    }

    /**
     * Starts with an empty filter, which unpackArchive fills with the languages settingsProvider
     * allows for the app and branch.
     */
    public Set<String> unpack(boolean cleanup) throws SydalioException, MissingFileException, InvalidConfigException {
        Set<String> filter = new HashSet<>();
        return unpackWithFilter(cleanup, filter);
    }

    /**
     * Opens the archive, scans its available length, and optionally prunes afterwards, since both
     * cleanups need the settings read during the scan. The stream is closed in every case,
     * including on exceptions.
     */
    public Set<String> unpackWithFilter(boolean cleanup, Set<String> filter) throws SydalioException, MissingFileException, InvalidConfigException {
        Set<String> addedSet = new HashSet<>();

        // read raw asset
        InputStream is = this.openSettingsStream();

        try {
            // Check length
            int length = 0;
            try {
                // available() supplies the scan bound; an IOException here becomes
                // MissingFileException 101.
                length = is.available();

            }
            catch (IOException e) {
                throw new MissingFileException(101, rawName);
            }

            // unpack asset in archive
            addedSet = unpackArchive(is, length, filter);
            if (cleanup) {
                deleteUnusedProjectDirs();
                deleteUnusedLanguages();
            }
            return addedSet;
        }
        finally {
            closeQuietly(is);
        }
    }

    /**
     * Deletes every directory directly under baseDir whose name differs from the current branchId;
     * plain files there are kept.
     */
    public final void deleteUnusedProjectDirs() throws InvalidConfigException {
        if (this.settings == null) {
            throw new InvalidConfigException("Error 183 - cannot clean up project directories. 'app.sydalio' not found.");
        }
        String currentlySaved = this.settings.branchId;
        File root = this.baseDir;
        File[] folders = root.listFiles();

        if(folders != null) {
            for (File folder : folders) {
                if(folder.exists() && folder.isDirectory() && !folder.getName().equals(currentlySaved)) {
                    Log.verbose("Deleting folder " + folder.getAbsolutePath());
                    deleteRecursively(folder);
                }
            }
        }
    }

    /**
     * Narrows the single requested language through settingsProvider and rescans the archive
     * without cleanup. Settings must already be loaded, since getAppId and getBranchId read them.
     * Returns null after logging when a ConfigException is raised.
     */
    public Set<String> unpackLanguage(String lang) {
        assert (this.settings != null);
        Set<String> filesSet = new HashSet<>();
        filesSet.add(lang);
        filesSet = this.settingsProvider.getFilteredLanguagesFor(this.getAppId(), this.getBranchId(), filesSet);
        try {
            return this.unpackWithFilter(false, filesSet);
        } catch (ConfigException e) {
            Log.error("Error 201 - failed to unpack language: %s", lang );
            return null;
        }
    }

    /**
     * Deletes files in the current branch folder that prefStore marks unused for this branch. The
     * last extension is removed first, so "de.db" is checked as "de" and "de.db.gz" as "de.db". A
     * missing branch folder makes requireNonNull throw NullPointerException.
     */
    public final void deleteUnusedLanguages() throws InvalidConfigException {
        if (this.settings == null) {
            throw new InvalidConfigException("Error 184 - cannot clean up languages. 'app.sydalio' not found.");
        }
        String currentlySaved = this.settings.branchId;
        File actual = new File(baseDir.getAbsolutePath() + "/" + currentlySaved);
        for(File file : Objects.requireNonNull(actual.listFiles())) {
            String langString = file.getName().replaceFirst("[.][^.]+$", "");
            if (prefStore.isUnusedLanguage(getBranchId(), langString)) {
                if (!file.delete()) {
                    Log.warning("Warning 31 - couldn't delete unused db: " + file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Delegates to prefStore so the version outlives the instance and is keyed by branch.
     */
    public final void storeVersion(String branchId, int version) {
        prefStore.setSettingsVersion(version, branchId);
    }

    public final int getStoredVersion(String branchId) {
        return prefStore.getSettingsVersion(branchId);
    }

    /**
     * Deletes everything below baseDir depth first; with top true the directory itself is kept,
     * while nested calls pass false so each child is removed once emptied.
     */
    public void clearDirectory(String baseDir, boolean top) {
        File baseFile = new File(baseDir);
        if (baseFile.isDirectory()) {
            File[] children = baseFile.listFiles();
            if (children != null) {
                for (File child : children) {
                    clearDirectory(child.getAbsolutePath(), false);
                }
            }
        }
        if (!top) {
            baseFile.delete();
        }
    }
}
