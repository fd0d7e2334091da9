/*
 * Persists a Realm record that links an id_sucursal to a fecha and a razon, keyed by a unique id.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Fechas : RealmObject() {
    @PrimaryKey
    var id: String? = null // el id de fecha
    var id_sucursal: String? = null
    var fecha: String? = null
    var razon: String? = null
}
