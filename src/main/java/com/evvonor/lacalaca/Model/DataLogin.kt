/*
 * Immutable holder of user fields, all plain strings except one nested ClubLacaDatos record.
 */
package com.evvonor.lacalaca.Model

/**
 * Dates and counts stay strings here, so callers must parse them.
 */
data class DataLogin(
    val id_usuario: String,
    val nombres: String,
    val apellidos: String,
    val correo: String,
    val genero: String,
    val dui: String,
    val telefono: String,
    val fecha_nacimiento: String,
    val id_sucursal_favorita: String,
    val token_sesion_app: String,
    val mis_cupones_cantidad: String,
    val club_laca_datos: ClubLacaDatos,
    val codigo_respuesta: String,
    val mensaje: String
)
