/*
 * Realm record for an ingredient with a name and a price, linked to a dish by id_plato.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Ingrediente : RealmObject() {

    @PrimaryKey
    var id:String?=null

    var id_plato:String?=null
    var precio:String?=null
    var nombre:String?=null
}
