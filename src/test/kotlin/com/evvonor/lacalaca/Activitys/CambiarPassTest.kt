/*
 * Tests the password-change screen, which is reached from the profile. Each test signs in, opens
 * the profile, presses its change button and opens the screen from the intent that press produced.
 * It then fills the three fields, presses continue and reads the dialog that answers. One test
 * changes the password and signs in with the new one. One walks four bad inputs through the same
 * open screen, and one sends a wrong current password.
 */
package com.evvonor.lacalaca.Activitys

import android.view.View
import android.widget.EditText
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class CambiarPassTest : Escenario() {

    private fun abrirCambio(): CambiarPass {
        val perfil = abrirPerfil(iniciarSesion())
        perfil.findViewById<View>(R.id.btnCambiar).performClick()
        return abrir(CambiarPass::class.java, siguiente(perfil))
    }

    /**
     * The fields are filled in the order current, new, confirmation, and then the form is
     * submitted.
     */
    private fun enviar(pantalla: CambiarPass, actual: String, nueva: String, confirmar: String) {
        pantalla.findViewById<EditText>(R.id.EdittPassActual).setText(actual)
        pantalla.findViewById<EditText>(R.id.EdittNewPass).setText(nueva)
        pantalla.findViewById<EditText>(R.id.EditConfirmarPass).setText(confirmar)
        pantalla.findViewById<View>(R.id.btnContinuarC).performClick()
    }

    /**
     * Closes the most recently shown dialog through its close button.
     */
    private fun cerrarAviso() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCerrar).performClick()

    @Test
    fun laClaveNuevaQuedaEnElServidor() {
        val pantalla = abrirCambio()
        enviar(pantalla, "clave-ana", "nueva-ana", "nueva-ana")
        esperar("el aviso de guardado") { textosDialogo().contains(pantalla.getString(R.string.TextInformacion)) }
        cerrarAviso()
        assertTrue(pantalla.isFinishing)
        // Signing in with the new password is what shows the server kept the change.
        iniciarSesion("ana@lacalaca.test", "nueva-ana")
    }

    @Test
    fun losCamposVaciosYLasClavesDistintasSeAvisanSinEnviar() {
        val pantalla = abrirCambio()
        // The cases are checked in order: empty current, a new password of one space (so blank
        // counts as empty), empty confirmation, and two passwords that differ. The same screen is
        // reused, so each case closes its notice before the next.
        for ((valores, aviso) in listOf(
            listOf("", "nueva", "nueva") to R.string.ContraActual,
            listOf("clave-ana", " ", "nueva") to R.string.ContraNueva,
            listOf("clave-ana", "nueva", "") to R.string.ConfirmarContra,
            listOf("clave-ana", "nueva", "otra") to R.string.ContraNoCoinciden)) {
            enviar(pantalla, valores[0], valores[1], valores[2])
            // This is read without waiting, because these notices are expected at once, before any
            // request.
            assertTrue(textosDialogo().contains(pantalla.getString(aviso)))
            cerrarAviso()
            assertFalse(pantalla.dialog!!.isShowing)
        }
    }

    @Test
    fun unaClaveActualIncorrectaSeRechaza() {
        val pantalla = abrirCambio()
        enviar(pantalla, "otra-clave", "nueva-ana", "nueva-ana")
        esperar("el aviso de clave incorrecta") { textosDialogo().contains(pantalla.getString(R.string.TextContraInco)) }
        cerrarAviso()
        // After a rejection the screen stays open, so the user can try again.
        assertFalse(pantalla.isFinishing)
    }
}
