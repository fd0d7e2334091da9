/*
 * Immutable holder of two Int flags and a list of UrlServicio values; equality compares the list
 * elementwise.
 */
package com.evvonor.lacalaca.Model

data class Licencia(
    val _licence: Int,
    val _must_upgrade: Int,
    val url_servicios: List<UrlServicio>
)
