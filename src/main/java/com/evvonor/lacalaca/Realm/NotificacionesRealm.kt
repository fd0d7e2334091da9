/*
 * Realm record of one notification keyed by id_mensaje, with type, title, text, date, time and two
 * status fields, estado and borrar, stored as strings.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class NotificacionesRealm : RealmObject(){

    @PrimaryKey
    var id_mensaje:String?=null

    var tipo_notificacion:String?=null
    var titulo:String?=null
    var mensaje:String?=null
    var fecha:String?=null
    var hora:String?=null
    var estado:String?=null
    var borrar:String?=null
}
