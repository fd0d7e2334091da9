/*
 * Defines a Realm-persisted record whose scalar fields are all nullable, with three RealmList
 * fields linking Ingrediente, Ingredientes_especiale and Tamanio objects stored in their own Realm
 * tables.
 */
package com.evvonor.lacalaca.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Plato : RealmObject() {
    /**
     * Realm keeps id_plato unique among stored Plato objects.
     */
    @PrimaryKey
    var id_plato: String? = null
    var nombre: String? = null
    var descripcion: String? = null
    var url_imagen: String? = null
    var es_plato_casa: Boolean? = null
    var cantidad_de_elementos_en_orden: Int? = null
    var encabezado: String? = null
    var id_categoria: String? = null
    var precio: Double? = null
    var posee_tamanios: Boolean? = null
    var articulo: String? = null
    var ingredientes: RealmList<Ingrediente>? = null
    var ingredientes_especiales: RealmList<Ingredientes_especiale>? = null
    var tamanios: RealmList<Tamanio>? = null
    var cantidad_orden: Int? = null
}
