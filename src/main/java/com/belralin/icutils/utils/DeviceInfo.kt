package com.belralin.icutils.utils

import java.io.File
import java.util.UUID

object DeviceInfo {

    private const val DEVICE_ID_FILE = "device_id"

    /**
     * A random id made on first use and kept in the file [fileName] under [directory], so it stays
     * the same until the app's data is cleared.
     */
    fun getDeviceId(directory: File, fileName: String = DEVICE_ID_FILE): String {
        val file = File(directory, fileName)
        if (!file.exists()) file.writeText(UUID.randomUUID().toString())
        return file.readText()
    }
}
