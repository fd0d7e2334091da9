/*
 * Realm record with its own id plus id_plato, name and price, so several rows may share one
 * id_plato.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Ingredientes_especiale : RealmObject() {

    @PrimaryKey
    var id:String?=null
    var id_plato:String?=null
    var precio:String?=null
    var nombre:String?=null
}
