/*
 * Immutable record of three Strings, two Ints and a Boolean; equals and hashCode cover all six
 * fields.
 */
package com.evvonor.lacalaca.Model

data class MisCupone(
    val nombre_cupon: String,
    val descripcion: String,
    val qr_para_mostrar: String,
    val dias_restantes: Int,
    val estado_cupon: Int,
    val se_puede_transferir: Boolean
)
