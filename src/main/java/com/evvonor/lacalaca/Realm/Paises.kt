/*
 * Realm record for a country: a unique id_pais and a name.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Paises : RealmObject() {

    @PrimaryKey
    var id_pais: String? = null
    var nombre: String? = null


}
