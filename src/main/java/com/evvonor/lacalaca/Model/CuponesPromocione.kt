/*
 * Holds a read-only coupon record with image URL, required redemption points, discount text and QR
 * value, but no visibility or level fields.
 */
package com.evvonor.lacalaca.Model

data class CuponesPromocione(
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
