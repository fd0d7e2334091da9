/*
 * Has the same nine fields and types as Cupone, but as a separate type it needs explicit copying
 * to convert.
 */
package com.evvonor.lacalaca.Model

data class CuponesCanjea(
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
