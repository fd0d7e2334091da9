/*
 * Immutable data class holding a plato's text fields, two Int counts, a Double precio, two flags
 * and three nested lists.
 */
package com.evvonor.lacalaca.Model

data class Plato(
    val id_plato: String,
    val articulo: String,
    val nombre: String,
    val descripcion: String,
    val cantidad_orden: Int,
    val precio: Double,
    val encabezado: String,
    val id_categoria: String,
    val url_imagen: String,
    val es_plato_casa: Boolean,
    val posee_tamanios: Boolean,
    val cantidad_de_elementos_en_orden: Int,
    val ingredientes: List<Ingrediente>,
    val ingredientes_especiales: List<IngredientesEspeciale>,
    val tamanios: List<Tamanio>
)
