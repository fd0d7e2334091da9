/*
 * Holds club level, points, benefit and progress fields as strings; only posee_beneficio is a
 * Boolean.
 */
package com.evvonor.lacalaca.Model

data class ClubLacaDatos(
    val nivel_actual: String,
    val puntos_disponibles: String,
    val beneficio_valor: String,
    val beneficio_texto: String,
    val numero_visitas_proximo_nivel: String,
    val posee_beneficio : Boolean,
    val dias_restantes_nivel: String
)
