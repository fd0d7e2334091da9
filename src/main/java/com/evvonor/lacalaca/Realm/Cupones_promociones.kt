package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Cupones_promociones : RealmObject() {
    /**
     * id_cupon is the Realm primary key, so each stored coupon needs a distinct value.
     */
    @PrimaryKey
    var id_cupon: String? = null
    /**
     * All values, even numeric-looking ones like descuento_cupon and puntos_requeridos_canje, are
     * nullable strings that callers must parse.
     */
    var descuento_cupon: String? = null
    var estado_cupon: String? = null
    var id_tipo_cupon: String? = null
    var nombre_cupon: String? = null

    var puntos_requeridos_canje: String? = null

    var descripcion: String? = null
    var qr_para_mostrar: String? = null
    var url_absoluta_imagen: String? = null
}
