/*
 * The four states a loading screen shows: loading, loaded, empty, failed.
 */
package com.cysanix.opta.football.core

enum class ViewStatus {
    LOADING,
    SUCCESS,
    EMPTY,
    ERROR
}
