/*
 * A third type with the nombre and precio String pair, kept separate from Ingrediente and
 * Ingredientes.
 */
package com.evvonor.lacalaca.Model

data class IngredientesEspeciale(
    val nombre:String,
    val precio: String
)
