package com.belralin.icutils.utils

import java.io.File
import java.util.UUID

object DeviceInfo {

    private const val DEVICE_ID_FILE = "device_id"

    /**
     * A random id made on first use and kept in a file under [directory], so it stays the same
     * until the app's data is cleared.
     */
    fun getDeviceId(directory: File): String {
        val file = File(directory, DEVICE_ID_FILE)
        if (!file.exists()) file.writeText(UUID.randomUUID().toString())
        return file.readText()
    }
}
