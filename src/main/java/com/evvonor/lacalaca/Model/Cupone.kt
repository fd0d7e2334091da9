/*
 * Holds one coupon record in nine read-only fields, compared, hashed and copied by value as a data
 * class.
 */
package com.evvonor.lacalaca.Model

data class Cupone(
    val id_cupon: Int,
    val nombre_cupon: String,
    val descripcion: String,
    val url_absoluta_imagen: String,
    val puntos_requeridos_canje: Int,
    val estado_cupon: Int,
    val id_tipo_cupon: Int,
    val descuento_cupon: String,
    val qr_para_mostrar: String
)
