/*
 * Immutable holder of four String fields, with value equality and copy() from the data class.
 */
package com.evvonor.lacalaca.Model

data class Horario(
    val dia_semana_inicio: String,
    val dia_semana_fin:String,
    val hora_inicio:String,
    val hora_fin: String
)
