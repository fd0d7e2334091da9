/*
 * Realm model with the same fields as Cupones_canjea but its own table. One id_cupon can therefore
 * exist in both classes without clashing, and the two copies are updated separately.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Cupones_estatus  : RealmObject() {
    private var descripcion : String? = null
    private var descuento_cupon : String? = null
    private var estado_cupon : String? = null
    /**
     * A plain insert of a second row with the same id_cupon in this table fails;
     * copyToRealmOrUpdate replaces the row instead.
     */
    @PrimaryKey
    private var id_cupon : String? = null
    private var id_tipo_cupon : String? = null
    private var nombre_cupon : String? = null
    /**
     * Kept as text, so comparing or summing points requires parsing, and null or non-numeric
     * values have to be handled by the caller.
     */
    private var puntos_requeridos_canje : String? = null
    private var qr_para_mostrar : String? = null
    /**
     * Stored exactly as given; this class does no validation.
     */
    private var url_absoluta_imagen : String? = null

    fun getDescripcion() : String?{return descripcion }
    fun setDescripcion(value: String?) { descripcion = value }
    fun getDescuento_cupon() : String?{return descuento_cupon }
    fun setDescuento_cupon(value: String?) { descuento_cupon = value }
    fun getEstado_cupon() : String?{return estado_cupon }
    fun setEstado_cupon(value: String?) { estado_cupon = value }
    fun getId_cupon() : String?{return id_cupon }
    fun setId_cupon(value: String?) { id_cupon = value }
    fun getId_tipo_cupon() : String?{return id_tipo_cupon }
    fun setId_tipo_cupon(value: String?) { id_tipo_cupon = value }
    fun getNombre_cupon() : String?{return nombre_cupon }
    fun setNombre_cupon(value: String?) { nombre_cupon = value }
    fun getPuntos_requeridos_canje() : String?{return puntos_requeridos_canje }
    fun setPuntos_requeridos_canje(value: String?) { puntos_requeridos_canje = value }
    fun getQr_para_mostrar() : String?{return qr_para_mostrar }
    fun setQr_para_mostrar(value: String?) { qr_para_mostrar = value }
    fun getUrl_absoluta_imagen() : String?{return url_absoluta_imagen }
    fun setUrl_absoluta_imagen(value: String?) { url_absoluta_imagen = value }
}
