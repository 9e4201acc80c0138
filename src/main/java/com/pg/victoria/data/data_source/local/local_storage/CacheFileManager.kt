/*
 * Manages files under the app's cache directory, mostly by joining cacheDir with a relative
 * directory and file name as strings. A null or blank directory argument means the cache root
 * itself. Callers can create or list files in subfolders, write text or stream a URL into a file,
 * and delete single files or whole directory trees.
 */
package com.pg.victoria.data.data_source.local.local_storage

import android.content.Context
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlin.io.writeText

class CacheFileManager(private val context: Context) {

    fun deleteDirectory(dirName: String) {
        val folder = File("${context.cacheDir}/$dirName")
        if (folder.exists()) {
            // Deletes the folder and everything in it recursively, and throws IOException if that
            // fails.
            org.apache.commons.io.FileUtils.deleteDirectory(folder)
        }
    }

    /**
     * Returns false rather than throwing when the file is missing or is a non-empty directory.
     */
    fun deleteFile(path: String) = File("${context.cacheDir}/$path").delete()

    /**
     * Downloads file from provided absoluteURL
     * and save the data to fileDestination.
     * @throws IOException if download failed
     */
    @Throws(IOException::class)
    fun downloadFile(url: String, fileDestination: File) {
        URL(url).openStream().use { inputStream ->
            BufferedInputStream(inputStream).use { reader ->
                FileOutputStream(fileDestination).use { writer ->
                    val buffer = ByteArray(1024)
                    var counter: Int
                    // read returns the number of bytes read (1 to 1024) or -1 at the end.
                    // Capturing it in counter means only the filled part of the buffer is written,
                    // so a final 300-byte read writes 300 bytes.
                    while (reader.read(buffer, 0, buffer.size).also { counter = it } != -1) {
                        writer.write(buffer, 0, counter)
                    }
                }
            }
        }
    }

    fun getOrCreateFile(name: String, pathDir: String?): File {
        if (!pathDir.isNullOrBlank()) {
            val folder = File("${context.cacheDir}/$pathDir")
            // Only the parent folder is created; the returned File is not created on disk.
            folder.mkdirs()
        }
        return File("${context.cacheDir}${if (!pathDir.isNullOrBlank()) "/$pathDir" else ""}/$name")
    }

    fun listFileNames(pathDir: String?): List<String> {
        val folderPath = "${context.cacheDir}${if (!pathDir.isNullOrBlank()) "/$pathDir" else ""}"
        val cacheDir = File(folderPath)
        // listFiles returns null when the folder is missing or is not a directory, and that
        // becomes an empty list. Subdirectory names are included.
        return cacheDir.listFiles()?.map { it.name }?: emptyList()
    }

    fun getCacheDirPath() = context.cacheDir.toString()

    fun writeTextFile(text: String, fileName: String, dirName: String): File {
        val file = File("${context.cacheDir}/$dirName", fileName)
        file.parentFile?.mkdirs() // Don't throw.
        // Returns false for an existing file, and writeText then overwrites its contents.
        file.createNewFile() // Throws IOException if it fails.
        file.writeText(text)

        return file
    }
}
