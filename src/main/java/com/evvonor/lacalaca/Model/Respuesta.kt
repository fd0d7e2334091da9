/*
 * Immutable pair of a codigo_respuesta string and a mensaje string.
 */
package com.evvonor.lacalaca.Model

data class Respuesta(
    val codigo_respuesta: String,
    val mensaje: String
)
