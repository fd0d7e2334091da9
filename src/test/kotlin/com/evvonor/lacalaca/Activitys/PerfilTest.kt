/*
 * Robolectric tests open the profile screen after signing in and check three things: the refreshed
 * data it shows, the recovery e-mail and terms dialogs, and sign-out. Sign-out is checked through
 * SharedPreferences, the Realm inbox and the next started activity. One step changes data on the
 * backend from outside the app, so only the profile's own refresh can bring the new values. The
 * last test then signs in again through the Google button. It sets the google.cuenta system
 * property, which the @After method clears again.
 */
package com.evvonor.lacalaca.Activitys

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PerfilTest : Escenario() {

    /**
     * Runs after every test, so an account set by one test cannot carry over into the next.
     */
    @After
    fun sinCuentaGoogle() {
        System.clearProperty("google.cuenta")
    }

    @Test
    fun elPerfilMuestraLaSesionGuardadaYLaRefresca() {
        descargarSucursales()
        val inicio = iniciarSesion()
        // On another device Ana redeems a 500-point coupon: the refresh brings the new points and coupon count
        otroDispositivo("activar_cupon", """{"id_cupon":"101","id_tipo_cupon":"1"}""")
        val perfil = abrirPerfil(inicio)
        val puntos = perfil.findViewById<TextView>(R.id.PuntosP)
        esperar("el perfil refrescado") { puntos.text.toString() == "1,300" }
        // The two lists pair by position: each expected text belongs to the view id at the same
        // index.
        assertEquals(
            listOf("¡HOLA, ANA", "Ana", "Martínez", "ana@lacalaca.test", "7788-1234", "12/05/1990", "Femenino", "01234567-8",
                "La Calaca Escalón", "INMORTAL", "Vence en 45 días", "5 visitas para el siguiente nivel.", "10%", "5"),
            listOf(R.id.textUserP, R.id.Nombre, R.id.Apellido, R.id.Email, R.id.Telefono, R.id.Fecha, R.id.GeneroText, R.id.DuiText,
                R.id.Sucursal, R.id.TituloNivel, R.id.textVence, R.id.textSiguiente, R.id.Nivel, R.id.NumeroCuponesP)
                .map { perfil.findViewById<TextView>(it).text.toString() })
        // pintada compares each bar's background with colorApp: the first two level bars are
        // filled and the third is not.
        assertEquals(listOf(true, true, false), listOf(R.id.Nivel1, R.id.Nivel2, R.id.Nivel3).map { pintada(perfil.findViewById(it)) })
    }

    @Test
    fun elPerfilEnviaElCorreoDeRecuperacionYMuestraLosTerminos() {
        val perfil = abrirPerfil(iniciarSesion())
        perfil.findViewById<View>(R.id.btnRecuperar).performClick()
        // Uses contains rather than equality, so the check passes as long as the ContraEnviada
        // text is somewhere in the dialog.
        esperar("el aviso de correo enviado") { textosDialogo().contains(perfil.getString(R.string.ContraEnviada)) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCerrar).performClick()
        perfil.findViewById<View>(R.id.textTerminos).performClick()
        val terminos = ShadowDialog.getLatestDialog()
        assertTrue(textosDialogo().contains("Términos y condiciones"))
        // The web view's last loaded URL shows that the terms come from the app's bundled raw
        // resource.
        assertEquals("file:///android_res/raw/terminos.html", shadowOf(terminos.findViewById<WebView>(R.id.webviewPol)).lastLoadedUrl)
        terminos.findViewById<View>(R.id.btnCerrar).performClick()
        assertFalse(terminos.isShowing)
    }

    @Test
    fun cerrarSesionBorraLaSesionYElAlmacenTambienConGoogle() {
        val inicio = iniciarSesion()
        // Waiting for three stored notifications first makes the later count of zero prove that
        // sign-out deleted them.
        esperar("el buzón guardado") { FuncionesRealm().selectNorificacionAll().size == 3 }
        val social = cerrarSesion(abrirPerfil(inicio))
        val prefs = social.getSharedPreferences("UserGuardado", 0)
        // The defaults passed (true, null) are the opposite of what is expected, so a missing key
        // fails instead of passing.
        assertEquals(listOf(false, "", ""), listOf(prefs.getBoolean("sesion", true), prefs.getString("token", null), prefs.getString("datosLogin", null)))
        assertEquals(0, FuncionesRealm().selectNorificacionAll().size)
        assertEquals(null, shadowOf(social).nextStartedActivity)
        // Signed in again through Google, the profile hides the password buttons, and signing out leaves Google too
        System.setProperty("google.cuenta", "ana@lacalaca.test|Ana|Martínez|g-1")
        social.findViewById<Button>(R.id.btnGoogle).performClick()
        val p = shadowOf(social).nextStartedActivityForResult
        shadowOf(social).nextStartedActivity
        // Builds the started activity from the intent's class name and hands its result code and
        // intent back to LoginSocial, as if it had finished.
        val s = Robolectric.buildActivity(Class.forName(p.intent.component!!.className) as Class<Activity>, p.intent).setup().get()
        shadowOf(social).receiveResult(p.intent, shadowOf(s).resultCode, shadowOf(s).resultIntent)
        val perfil = abrirPerfil(abrir(MainActivity::class.java, siguiente(social)))
        assertEquals(View.GONE, perfil.findViewById<View>(R.id.BotonesFooter2).visibility)
        cerrarSesion(perfil)
        // The default is true, so false must have been written by this sign-out.
        assertFalse(prefs.getBoolean("estadoRedes", true))
    }

    /**
     * Taps sign-out, checks the confirmation text and continues. The profile must be finishing by
     * then, and the LoginSocial built from its next intent is returned.
     */
    private fun cerrarSesion(perfil: Perfil): LoginSocial {
        perfil.findViewById<View>(R.id.btnCerraSesion).performClick()
        assertTrue(textosDialogo().contains(perfil.getString(R.string.TextCerraS)))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnContinuar).performClick()
        val intent = siguiente(perfil)
        assertTrue(perfil.isFinishing)
        return abrir(LoginSocial::class.java, intent)
    }
}
