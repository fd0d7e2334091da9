/*
 * Defines a Realm record keyed by id_sucursal that links lists of Fechas, Horarios and Areas;
 * longitud and latitud are strings, so numeric use must parse them.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Sucursales : RealmObject() {
    @PrimaryKey
    var id_sucursal: String? = null
    var id_pais: String? = null
    var nombre_sucursal: String? = null
    var fechas_no_disponibles: RealmList<Fechas>? = null
    var horarios: RealmList<Horarios>? = null
    var longitud: String? = null
    var latitud: String? = null
    var areas: RealmList<Areas>? = null
}
