/*
 * Immutable record of string identifiers, with latitud and longitud held as strings rather than
 * numbers, plus lists of Fecha, Horario and Area.
 */
package com.evvonor.lacalaca.Model

data class Sucursale(
    val id_sucursal: String,
    val nombre_sucursal: String,
    val latitud: String,
    val longitud: String,
    val id_pais: String,
    val fechas_no_disponibles: List<Fecha>,
    val horarios: List<Horario>,
    val areas: List<Area>
)
