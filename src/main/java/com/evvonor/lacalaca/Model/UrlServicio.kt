/*
 * Immutable value pairing an Int seccion_url with a String url_servicios.
 */
package com.evvonor.lacalaca.Model

data class UrlServicio (
    val seccion_url: Int,
    val url_servicios: String
)
