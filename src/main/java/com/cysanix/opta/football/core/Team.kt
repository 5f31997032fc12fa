package com.cysanix.opta.football.core

import androidx.annotation.ColorInt

/**
 * Teams with a colour of their own, by data id; any other team gets the screen's default colour.
 */
enum class Team(val id: String, @ColorInt val primaryColor: Int) {
    CLUB("t100", 0xFF1B2A6B.toInt());

    companion object {
        fun fromId(id: String): Team? = values().firstOrNull { it.id == id }
    }
}
