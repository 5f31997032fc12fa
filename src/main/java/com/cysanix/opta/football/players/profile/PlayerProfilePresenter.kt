/*
 * Turns a Player into display strings and hands each one to an IPlayerProfileView setter.
 * onPlayerSet is the entry point. It picks fallback fields, reformats the birth date and adds unit
 * suffixes, then calls the view's setters. Null values are passed on as null, so the view decides
 * how to show a missing field.
 */
package com.cysanix.opta.football.players.profile

import com.belralin.icutils.utils.formatDate
import com.cysanix.opta.football.core.models.Player
import java.text.SimpleDateFormat
import java.util.Locale

class PlayerProfilePresenter(val view: IPlayerProfileView) {

    /**
     * For a null player nothing is sent to the view, so it keeps whatever values it showed before.
     */
    fun onPlayerSet(player: Player?) {
        player?.let {
            view.setPlayerId(player.playerId)
            view.setNumber(player.shirtNumber?.toString())
            view.setPosition(player.position)
            setPlayerName(
                player.known ?: player.knownName,
                player.firstName,
                player.lastName)
            setDate(player.birthDate)
            setNationality(player.nationality, player.country)
            setHeight(player.height)
            setWeight(player.weight)
        }
    }

    fun setPlayerName(knownName: String?, firstName: String?, lastName: String?) {
        // The known name wins. Otherwise first and last name are joined as they are, so a null
        // part shows up as the text "null", e.g. "Ana null".
        val name = knownName
            ?: "$firstName $lastName"
        view.setName(name)
    }

    fun setDate(birthDate: String?) {
        var date: String? = null
        if (birthDate != null) {
            // The input must match this pattern exactly, or parse throws a ParseException. The
            // trailing Z is a quoted literal, so the time is read in the default time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            val dobDate = sdf.parse(birthDate)
            date = dobDate.formatDate("dd/MM/yyy")
        }

        view.setDob(date)
    }

    fun setNationality(
        nationality: String?,
        country: String?
    ) {
        val value = nationality ?: country
        view.setNationality(value)
    }

    fun setHeight(height: String?) {
        // Values get no conversion, only a suffix: "1.85" becomes "1.85m".
        view.setHeight(height?.let { "${it}m" })
    }

    fun setWeight(weight: String?) {
        view.setWeight(weight?.let { "${it}kg" })
    }
}
