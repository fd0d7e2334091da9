/*
 * Exercises the e-mail and password login only through its widgets: text is put in the fields, and
 * the enter button or the remember box is clicked. Field errors are read from EditText.error,
 * messages from the dialog text via textosDialogo, and navigation from the next started activity.
 * entrar bundles one login attempt, so a test can try several in a row on the same screen.
 */
package com.evvonor.lacalaca.Activitys

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : Escenario() {

    @Test
    fun iniciarSesionAbreElInicioConLaSesionGuardada() {
        // iniciarSesion returns the home screen, whose preferences hold the session flag.
        val inicio = iniciarSesion()
        val prefs = inicio.getSharedPreferences("UserGuardado", 0)
        assertEquals(true, prefs.getBoolean("sesion", false))
    }

    // Checked, the box keeps the e-mail for the next time; unchecked, it forgets it
    @Test
    fun recordarmeLlenaElCorreoLaProximaVez() {
        val login = abrir(Login::class.java)
        login.findViewById<EditText>(R.id.EditUsuario).setText("ana@lacalaca.test")
        // The e-mail is typed before the click, and nothing else happens before the next Login
        // opens, so the click must be what stores it.
        login.findViewById<CheckBox>(R.id.checkboxRecordar).performClick()

        // Each abrir builds a fresh Login, so whatever it shows comes only from what was stored.
        val otra = abrir(Login::class.java)
        assertEquals("ana@lacalaca.test", otra.findViewById<EditText>(R.id.EditUsuario).text.toString())
        assertEquals(true, otra.findViewById<CheckBox>(R.id.checkboxRecordar).isChecked)
        // Unchecking is stored too, which is why the third screen opens empty and unchecked.
        otra.findViewById<CheckBox>(R.id.checkboxRecordar).performClick()

        val tercera = abrir(Login::class.java)
        assertEquals("", tercera.findViewById<EditText>(R.id.EditUsuario).text.toString())
        assertEquals(false, tercera.findViewById<CheckBox>(R.id.checkboxRecordar).isChecked)
    }

    @Test
    fun claveIncorrectaYUsuarioDesconocidoLoDicenSinSalirDelLogin() {
        val login = abrir(Login::class.java)
        entrar(login, "ana@lacalaca.test", "otra-clave")
        // The answer comes from the server, so the test waits for it; trim drops surrounding
        // whitespace of the dialog text.
        esperar("clave incorrecta") { textosDialogo().trim() == "La contraseña es incorrecta." }
        entrar(login, "nadie@lacalaca.test", "clave-ana")
        esperar("usuario desconocido") { textosDialogo().trim() == "El usuario no existe." }
        assertNull(shadowOf(login).nextStartedActivity)
    }

    // The form's checks, in their order; none of them asks the server
    @Test
    fun camposVaciosYCorreoInvalidoMuestranSusMensajes() {
        val login = abrir(Login::class.java)
        // An empty e-mail is checked first: it sets a field error and opens no dialog at all.
        entrar(login, "", "clave-ana")
        assertEquals("Campo requerido", login.findViewById<EditText>(R.id.EditUsuario).error?.toString())
        assertEquals("", textosDialogo())
        // A password of only spaces counts as empty.
        entrar(login, "ana@lacalaca.test", "  ")
        assertEquals("Escribe tu contraseña.", textosDialogo().trim())
        // "ana@lacalaca" has no dot in its domain and is rejected, and the earlier field error is
        // cleared by now.
        entrar(login, "ana@lacalaca", "clave-ana")
        assertEquals("El correo electrónico no es válido.", textosDialogo().trim())
        assertNull(login.findViewById<EditText>(R.id.EditUsuario).error)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    private fun entrar(login: Login, correo: String, clave: String) {
        login.findViewById<EditText>(R.id.EditUsuario).setText(correo)
        login.findViewById<EditText>(R.id.EdittPassword).setText(clave)
        login.findViewById<View>(R.id.btnEntrarL).performClick()
    }
}
