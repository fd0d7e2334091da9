/*
 * Realm-stored hours row: start and end times and first and last weekday, linked to a branch by
 * id_sucursal, all kept as text.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Horarios : RealmObject() {

    @PrimaryKey
    var id:String?=null
    var id_sucursal: String? = null
    var hora_inicio: String? = null
    var hora_fin: String? = null
    var dia_semana_inicio:String?=null
    var dia_semana_fin:String?=null
}
