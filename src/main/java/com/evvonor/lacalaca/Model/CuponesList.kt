/*
 * Holds a reduced coupon record carrying only its id, type, status and name.
 */
package com.evvonor.lacalaca.Model

data class CuponesList(
    val estado_cupon: Int,
    val id_cupon: Int,
    val id_tipo_cupon: Int,
    val nombre_cupon: String
)
