/*
 * Immutable holder for a club record, coupon list and status strings.
 */
package com.evvonor.lacalaca.Model

data class CuponesPromos(
    val club_laca_datos: ClubLacaDato,
    val cupones: List<Cupone>,
    val mis_cupones_cantidad: String,
    val codigo_respuesta: String,
    val mensaje: String
)
