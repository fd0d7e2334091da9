/*
 * Immutable value type pairing an id_pais string with a nombre string.
 */
package com.evvonor.lacalaca.Model

data class Paise(
    val id_pais: String,
    val nombre: String
)
