/*
 * Realm container that groups three lists of coupons, one list per coupon class. It has no
 * @PrimaryKey, so every saved Cupones becomes a new row. Its lists point at coupon rows keyed by
 * id_cupon.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmList
import io.realm.RealmObject

open class Cupones  : RealmObject() {
    private var cupones_canjea : RealmList<Cupones_canjea>? = null
    private var cupones_estatus : RealmList<Cupones_estatus>? = null
    private var cupones_promociones : RealmList<Cupones_promociones>? = null

    fun getCupones_canjea() : RealmList<Cupones_canjea>?{return cupones_canjea }
    fun setCupones_canjea(value: RealmList<Cupones_canjea>?) { cupones_canjea = value }
    fun getCupones_estatus() : RealmList<Cupones_estatus>?{return cupones_estatus }
    fun setCupones_estatus(value: RealmList<Cupones_estatus>?) { cupones_estatus = value }
    fun getCupones_promociones() : RealmList<Cupones_promociones>?{return cupones_promociones }
    fun setCupones_promociones(value: RealmList<Cupones_promociones>?) { cupones_promociones = value }
}
