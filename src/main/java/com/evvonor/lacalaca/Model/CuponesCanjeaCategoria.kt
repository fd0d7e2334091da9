/*
 * Groups a list of CuponesList entries under one category, with its own code, name, points and
 * image.
 */
package com.evvonor.lacalaca.Model

data class CuponesCanjeaCategoria(
    val codigo: String,
    val cupones: List<CuponesList>,
    val descripcion: String,
    val id_categoria: Int,
    val nombre_categoria: String,
    val puntos_requeridos_canje: Int,
    val url_absoluta_imagen: String
)
