/*
 * Robolectric tests type an address into the password-recovery screen, tap send, and read back
 * either the field's error or the text of the latest dialog. The first test reaches the screen
 * from Login's link and checks that the answer dialog's close button finishes the screen. The
 * second test reuses one screen instance for a blank, a malformed and an unknown address. Each
 * step therefore starts from the field state that the previous step left.
 */
package com.evvonor.lacalaca.Activitys

import android.view.View
import android.widget.EditText
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class OlvidePassTest : Escenario() {

    /**
     * Sets the field's whole text before each tap, so repeated calls on one screen replace the
     * earlier input instead of adding to it.
     */
    private fun enviar(olvide: OlvidePass, correo: String) {
        olvide.findViewById<EditText>(R.id.EditRecupera).setText(correo)
        olvide.findViewById<View>(R.id.btnEnviar).performClick()
    }

    // From Login's link: the answer shows, and its close button returns to Login
    @Test
    fun recuperarClaveMuestraLaRespuestaYSuCierreVuelve() {
        val login = abrir(Login::class.java)
        login.findViewById<View>(R.id.textOlvidaste).performClick()
        val olvide = abrir(OlvidePass::class.java, siguiente(login))
        enviar(olvide, "ana@lacalaca.test")
        // The answer comes from the backend after the click, so esperar polls until the dialog
        // text matches.
        esperar("respuesta") { textosDialogo().trim() == "Te enviamos un correo para recuperar tu contraseña." }
        // The screen stays open while the answer shows; only the close button on the next lines
        // finishes it.
        assertEquals(false, olvide.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCerrar).performClick()
        assertEquals(true, olvide.isFinishing)
    }

    @Test
    fun correoVacioInvalidoODesconocidoLoDicen() {
        val olvide = abrir(OlvidePass::class.java)
        // A single space counts as empty: the error lands on the field itself, and no dialog
        // opens.
        enviar(olvide, " ")
        assertEquals("Campo requerido", olvide.findViewById<EditText>(R.id.EditRecupera).error?.toString())
        enviar(olvide, "nadie@lacalaca")
        // Asserted without waiting, so the format check runs on the screen before any request.
        assertEquals("El correo electrónico no es válido.", textosDialogo().trim())
        // The required-field error from the blank try is cleared once the field holds text.
        assertNull(olvide.findViewById<EditText>(R.id.EditRecupera).error)
        enviar(olvide, "nadie@lacalaca.test")
        esperar("correo desconocido") { textosDialogo().trim() == "El correo no está registrado." }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCerrar).performClick()
        // Unlike the successful send, closing the unknown-address dialog leaves the recovery
        // screen open.
        assertEquals(false, olvide.isFinishing)
    }
}
