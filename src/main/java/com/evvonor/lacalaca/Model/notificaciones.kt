/*
 * Immutable value holding a Notificacione list and two String fields.
 */
package com.evvonor.lacalaca.Model

data class notificaciones(
    val notificaciones: List<Notificacione>,
    val codigo_respuesta: String,
    val mensaje: String
)
