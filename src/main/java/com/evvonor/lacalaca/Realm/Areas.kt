/*
 * Realm model for an area record, keyed by id. It refers to id_sucursal only as a plain string,
 * not as a Realm link.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Areas  : RealmObject() {
    /**
     * Only copyToRealmOrUpdate replaces a stored Areas with the same id; a plain insert of a
     * duplicate id fails.
     */
    @PrimaryKey
    private var id : String? = null
    private var id_area : String? = null
    private var id_sucursal : String? = null
    private var nombre_area : String? = null

    fun getId() : String?{return id }
    fun setId(value: String?) { id = value }
    fun getId_area() : String?{return id_area }
    fun setId_area(value: String?) { id_area = value }
    fun getId_sucursal() : String?{return id_sucursal }
    fun setId_sucursal(value: String?) { id_sucursal = value }
    fun getNombre_area() : String?{return nombre_area }
    fun setNombre_area(value: String?) { nombre_area = value }
}
