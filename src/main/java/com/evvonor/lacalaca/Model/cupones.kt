/*
 * Immutable value grouping four typed lists with three String fields; value equality comes from
 * the data class.
 */
package com.evvonor.lacalaca.Model

data class cupones(
    val cupones_canjea: List<CuponesCanjea>,
    val cupones_canjea_categorias: List<CuponesCanjeaCategoria>,
    val cupones_promociones: List<CuponesPromocione>,
    val cupones_estatus: List<CuponesEstatu>,
    val mis_cupones_cantidad: String,
    val codigo_respuesta: String,
    val mensaje: String
)
