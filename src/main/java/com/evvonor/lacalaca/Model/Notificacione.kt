/*
 * A single notification with its id, title, message, date, time and type.
 */
package com.evvonor.lacalaca.Model

data class Notificacione(
    val id_mensaje: String,
    val titulo: String,
    val mensaje: String,
    val fecha: String,
    val hora: String,
    val tipo_notificacion: String
)
