/*
 * Realm record of a user profile keyed by id_usuario: names, birth date, email, phone, favourite
 * branch id and an app session token, all nullable strings.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LoginRealm : RealmObject() {

    @PrimaryKey
    var id_usuario:String?=null

    var nombres:String?=null
    var apellidos:String?=null
    var fecha_nacimiento:String?=null
    var correo:String?=null
    var telefono:String?=null
    var id_sucursal_favorita:String?=null
    var token_sesion_app:String?=null
}
