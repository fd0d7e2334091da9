/*
 * Response payload pairing the user's coupons and point movements with a response code and
 * message.
 */
package com.evvonor.lacalaca.Model

data class MisCuponesModel(
    val mis_cupones: List<MisCupone>,
    val movimientos_puntos: List<MovimientosPunto>,
    val codigo_respuesta: String,
    val mensaje: String
)
