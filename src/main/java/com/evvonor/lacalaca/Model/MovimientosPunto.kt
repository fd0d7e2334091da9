/*
 * One entry of a points history, as listed in MisCuponesModel.movimientos_puntos.
 */
package com.evvonor.lacalaca.Model

data class MovimientosPunto(
    val nombre_cupon: String,
    val movimiento: String,
    val puntos: Int,
    val fecha: String,
    val sucursal: String,
    val transferido_a: String
)
