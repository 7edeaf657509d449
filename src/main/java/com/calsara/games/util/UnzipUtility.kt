/*
 * Extracts a zip bundled in the APK assets onto disk, streaming it entry by entry.
 */
package com.calsara.games.util

import android.content.Context
import java.io.File
import java.util.zip.ZipInputStream

object UnzipUtility {
    /** Unpacks the zip asset [assetName], folders and files, under [destPath]. */
    fun unzip(context: Context, assetName: String, destPath: String) {
        ZipInputStream(context.assets.open(assetName)).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val file = File(destPath, entry.name)
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    // A file entry may come before its folder's entry.
                    file.parentFile?.mkdirs()
                    // copyTo stops at the end of the current entry; an existing file is
                    // overwritten.
                    file.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}
