/*
 * Realm record keyed by id whose precio is stored as a string, not a number.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Tingrediente : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var id_plato: String? = null
    var nombre: String? = null
    var precio: String? = null
}
