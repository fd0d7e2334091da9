/*
 * Response payload holding the dish categories with a response code and message.
 */
package com.evvonor.lacalaca.Model

data class ModelPlatos(
    val categorias: List<Categoria>,
    val codigo_respuesta: String,
    val mensaje: String
)
