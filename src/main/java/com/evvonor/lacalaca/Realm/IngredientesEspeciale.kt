package com.evvonor.lacalaca.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class IngredientesEspeciale : RealmObject() {

    /**
     * As the primary key, id_plato must be unique here, so stored rows hold at most one entry per
     * dish id.
     */
    @PrimaryKey
    var id_plato:String?=null

    var precio:String?=null
    var nombre:String?=null
}
