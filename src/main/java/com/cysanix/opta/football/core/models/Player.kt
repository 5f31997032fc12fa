/*
 * Player holds a football player's profile fields, which can be serialized with
 * kotlinx.serialization or passed through Android Parcels; every field is optional except id,
 * which defaults to an empty string. writeToParcel and CREATOR.createFromParcel must handle the
 * constructor fields in exactly the same order. Each nullable Int, Boolean and PlayerStats is
 * preceded by a 0/1 presence flag, while nullable strings rely on Parcel's own null handling. Two
 * computed properties build display names from the name fields.
 */
package com.cysanix.opta.football.core.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Player(
    val id: String = "",
    val playerId: String? = null,
    val seasonId: String? = null,
    val competitionId: String? = null,
    val onLoan: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val known: String? = null,
    val knownName: String? = null,
    val birthDate: String? = null,
    val birthPlace: String? = null,
    val nationality: String? = null,
    val preferredFoot: String? = null,
    val weight: String? = null,
    val height: String? = null,
    val shirtNumber: Int? = null,
    val captain: Boolean? = null,
    val position: String? = null,
    val positionSide: String? = null,
    val joinDate: String? = null,
    val leaveDate: String? = null,
    val newTeam: String? = null,
    val country: String? = null,
    val playerStats: PlayerStats? = null,
    val playerImageUrl: String? = null,
    val teamImageUrl: String? = null
) : Parcelable {
    /**
     * Properties outside the constructor: serialized, but not part of
     * equals, hashCode, copy or the parcel
     */
    var playsHome: Boolean? = null
    var teamId: String? = null
    var booked: Boolean? = null
    var sentOff: Boolean? = null
    var substituting: Pair<Int?, String?>? = null

    /**
     * Uses the first letter plus ". " when firstName is non-empty; for example "Lionel" and
     * "Messi" give "L. Messi". An empty or null firstName adds nothing, so the result is just
     * lastName, or an empty string when both are null.
     */
    val firstInitialAndLastName: String
        get() = (
            firstName?.takeIf { it.isNotEmpty() }?.substring(0, 1)
                ?.plus(". ") ?: (firstName ?: "")
            ) + (lastName ?: "")

    /**
     * Only null is skipped, so an empty known string is returned as it is. Otherwise the non-null
     * first and last names are joined with one space; for example a null firstName and lastName
     * "Silva" give "Silva".
     */
    val formationName: String get() = known ?: knownName ?: listOfNotNull(firstName, lastName).joinToString(" ").trim()

    /**
     * The write order is the wire format, so adding, removing or reordering a field here needs the
     * same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(playerId)
        writeString(seasonId)
        writeString(competitionId)
        writeString(onLoan)
        writeString(firstName)
        writeString(lastName)
        writeString(known)
        writeString(knownName)
        writeString(birthDate)
        writeString(birthPlace)
        writeString(nationality)
        writeString(preferredFoot)
        writeString(weight)
        writeString(height)
        // The flag keeps a null shirtNumber distinct from a real 0.
        when (shirtNumber) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(shirtNumber)
            }
        }
        // The flag marks presence and the second int stores the value as 1 or 0.
        when (captain) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(if (captain) 1 else 0)
            }
        }
        writeString(position)
        writeString(positionSide)
        writeString(joinDate)
        writeString(leaveDate)
        writeString(newTeam)
        writeString(country)
        // PlayerStats writes its own fields inline after the flag and is read back by
        // PlayerStats.CREATOR at that same position.
        when (playerStats) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                playerStats.writeToParcel(out, flags)
            }
        }
        writeString(playerImageUrl)
        writeString(teamImageUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Player> {
            // Arguments follow the constructor order, and the !! holds for parcels written by
            // writeToParcel because id is never null.
            override fun createFromParcel(parcel: Parcel) = Player(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    // A flag of 0 means the value was null; any other flag means the next int
                    // holds the value.
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // PlayerStats
                when (parcel.readInt()) {
                    0 -> null
                    else -> PlayerStats.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString()
            )

            // The array starts with every slot null.
            override fun newArray(size: Int): Array<Player?> = arrayOfNulls(size)
        }
    }
}
