/*
 * Immutable pair of Strings; precio is text, so any numeric use must parse it first.
 */
package com.evvonor.lacalaca.Model

data class Ingrediente(
    val nombre:String,
    val precio: String
)
