/*
 * Immutable holder pairing two lists with a code and message string.
 */
package com.evvonor.lacalaca.Model

data class DataInicial(
    val sucursales: List<Sucursale>,
    val paises: List<Paise>,
    val codigo_respuesta: String,
    val mensaje: String
)
