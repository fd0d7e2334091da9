/*
 * Groups a list of Plato items under a category id, code and name.
 */
package com.evvonor.lacalaca.Model

data class Categoria(
    val id_categoria: String,
    val codigo: String,
    val nombre_categoria: String,
    val platos: List<Plato>
)
