/*
 * Realm record keyed by id that links Tingrediente objects; id_plato is a plain string rather than
 * a Realm link.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Tamanio : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var id_plato: String? = null
    var nombre: String? = null
    var articulo: String? = null
    var tingredientes: RealmList<Tingrediente>? = null
}
