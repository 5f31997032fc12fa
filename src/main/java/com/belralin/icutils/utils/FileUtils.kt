package com.belralin.icutils.utils

import java.io.File

object FileUtils {
    /**
     * Creates the directory when it is missing and gives its path.
     */
    fun writableFileDirectory(directory: File): String {
        directory.mkdirs()
        return directory.path
    }
}
