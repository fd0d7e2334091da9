/*
 * Holds the current level and available points as integers.
 */
package com.evvonor.lacalaca.Model

data class ClubLacaDato(
    val nivel_actual: Int,
    val puntos_disponibles: Int

)
