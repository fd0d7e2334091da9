/*
 * Immutable pair of two strings; equality compares both fields.
 */
package com.evvonor.lacalaca.Model

data class Fecha(
    val fecha: String,
    val razon: String
)
