/*
 * Immutable value holding two strings and a list of Ingredientes entries.
 */
package com.evvonor.lacalaca.Model

data class Tamanio (
    val articulo: String,
    val nombre: String,
    val ingredientes: List<Ingredientes>
)
