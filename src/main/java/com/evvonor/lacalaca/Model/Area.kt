/*
 * Holds an area's id and name, both as strings.
 */
package com.evvonor.lacalaca.Model

data class Area(
    val id_area: String,
    val nombre_area: String
)
