/*
 * Optional counts of a player's goals and substitutions, serializable with kotlinx.serialization
 * and writable to a Parcel.
 */
package com.cysanix.opta.football.core.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PlayerStats(
    val goals: Int? = null,
    val subsOn: Int? = null,
    val subsOff: Int? = null
) : Parcelable {

    /** Each field is a presence flag, then the value when present; CREATOR reads the same. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order must match read() below: e.g. goals 2, subsOn null, subsOff 1 writes 1, 2, 0,
        // 1, 1.
        listOf(goals, subsOn, subsOff).forEach {
            out.writeInt(if (it == null) 0 else 1)
            if (it != null) out.writeInt(it)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerStats> {
            override fun createFromParcel(parcel: Parcel): PlayerStats {
                // Reads a flag, then a value only when the flag is nonzero; arguments evaluate
                // left to right, so the three reads give goals, subsOn, subsOff.
                fun read() = if (parcel.readInt() == 0) null else parcel.readInt()
                return PlayerStats(read(), read(), read())
            }

            override fun newArray(size: Int): Array<PlayerStats?> = arrayOfNulls(size)
        }
    }
}
