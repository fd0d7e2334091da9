/*
 * Realm model for a category, keyed by id_categoria, that holds an ordered list of Plato objects
 * as Realm links.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Categoria  : RealmObject() {
    /**
     * codigo is not the key, so two categories may share the same value.
     */
    private var codigo : String? = null
    @PrimaryKey
    private var id_categoria : String? = null
    private var nombre_categoria : String? = null
    /**
     * Holds links to stored Plato rows, so adding or removing entries changes only this category's
     * list.
     */
    private var platos : RealmList<Plato>? = null

    fun getCodigo() : String?{return codigo }
    fun setCodigo(value: String?) { codigo = value }
    fun getId_categoria() : String?{return id_categoria }
    fun setId_categoria(value: String?) { id_categoria = value }
    fun getNombre_categoria() : String?{return nombre_categoria }
    fun setNombre_categoria(value: String?) { nombre_categoria = value }
    fun getPlatos() : RealmList<Plato>?{return platos }
    fun setPlatos(value: RealmList<Plato>?) { platos = value }
}
