/*
 * Same fields as Ingrediente in a distinct type; data class equality compares both Strings.
 */
package com.evvonor.lacalaca.Model

data class Ingredientes(
    val nombre:String,
    val precio: String
)
