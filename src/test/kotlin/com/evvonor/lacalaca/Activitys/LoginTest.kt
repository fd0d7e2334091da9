package com.evvonor.lacalaca.Activitys

import android.widget.TextView
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginTest : Escenario() {

    @Test
    fun iniciarSesionAbreElInicioConLaSesionGuardada() {
        val inicio = iniciarSesion()
        val prefs = inicio.getSharedPreferences("UserGuardado", 0)
        assertEquals(true, prefs.getBoolean("sesion", false))
    }
}
