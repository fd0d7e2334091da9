/*
 * Same four String fields as Horario, but a separate type, so the two are not interchangeable.
 */
package com.evvonor.lacalaca.Model

data class HorariosTemp(
    val dia_semana_inicio: String,
    val dia_semana_fin:String,
    val hora_inicio:String,
    val hora_fin: String
)
