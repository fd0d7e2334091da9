/*
 * Drives the social sign-in screen through Robolectric, with the Facebook and Google accounts set
 * as pipe-separated system properties. After a provider button is clicked, the external sign-in
 * screen is really launched and its result is fed back by hand. Each test must call
 * responderInicioExterno after the click, because LoginSocial only goes on once that result
 * arrives. Outcomes are read from the next started activity, the "UserGuardado" preferences, the
 * Realm store, the birth-date dialog and the latest toast.
 */
package com.evvonor.lacalaca.Activitys

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginSocialTest : Escenario() {

    /**
     * System properties are process-wide, so without this an account set by one test would still
     * be set in every later test.
     */
    @After
    fun sinCuentas() {
        System.clearProperty("facebook.cuenta")
        System.clearProperty("google.cuenta")
    }

    // The sign-in screen of the stand-in, started for a result, answers the one that started it
    private fun responderInicioExterno(act: Activity) {
        // receiveResult matches the returned result against this recorded for-result request.
        val pedido = shadowOf(act).nextStartedActivityForResult
        // Also drops the same launch from the plain started-activity queue, so that a later
        // siguiente or the null check in the cancel test sees only what started afterwards.
        shadowOf(act).nextStartedActivity
        // Runs the requested screen through setup with the same intent, so it sets its result as
        // it would on a real launch.
        val pantalla = Robolectric.buildActivity(Class.forName(pedido.intent.component!!.className) as Class<Activity>, pedido.intent).setup().get()
        shadowOf(act).receiveResult(pedido.intent, shadowOf(pantalla).resultCode, shadowOf(pantalla).resultIntent)
    }

    // A new Google account: the dialog asks for birth date and gender, which the server gets with red_social G
    @Test
    fun googleSinFechaGuardadaPideFechaYGeneroYAbreElInicio() {
        // The fields are e-mail, first name, last name and one more; the stored name is later
        // expected as "Nora Paz", first and last joined by a space.
        System.setProperty("google.cuenta", "nora@lacalaca.test|Nora|Paz|77")
        val social = abrir(LoginSocial::class.java)
        social.findViewById<View>(R.id.btnGoogle).performClick()
        responderInicioExterno(social)

        // The dialog exists only because no birth date is stored for this e-mail; the !! fails the
        // test otherwise.
        val dialogo = social.dialogFecha!!
        assertEquals(true, dialogo.isShowing)
        assertEquals(View.GONE, dialogo.findViewById<View>(R.id.btnContinuarF).visibility)
        dialogo.findViewById<View>(R.id.EditFechaF).performClick()
        // The picker month counts from zero: 4 becomes May, shown as 20/05/1995.
        elegirFecha(1995, 4, 20)
        assertEquals("20/05/1995", dialogo.findViewById<EditText>(R.id.EditFechaF).text.toString().trim())
        dialogo.findViewById<View>(R.id.EditGene).performClick()
        elegirOpcion(0)
        assertEquals("Femenino", dialogo.findViewById<EditText>(R.id.EditGene).text.toString())
        dialogo.findViewById<View>(R.id.btnContinuarF).performClick()

        assertEquals(MainActivity::class.java.name, siguiente(social).component!!.className)
        val prefs = social.getSharedPreferences("UserGuardado", 0)
        assertEquals("G", prefs.getString("RedSocial", ""))
        val datos = Gson().fromJson(prefs.getString("datosLogin", ""), DataLogin::class.java)
        // The shown date 20/05/1995 is stored as 19950520, and the first gender option,
        // "Femenino", as "1".
        assertEquals(listOf("nora@lacalaca.test", "Nora Paz", "19950520", "1"), listOf(datos.correo, datos.nombres, datos.fecha_nacimiento, datos.genero))
        assertEquals("19950520", FuncionesRealm().obtenerCorreoLogin("nora@lacalaca.test")[0]!!.fecha_nacimiento)
    }

    // With the birth date already stored for the e-mail, Facebook signs in without asking
    @Test
    fun facebookConFechaGuardadaNoPreguntaYAbreElInicio() {
        // Stores birth date 19920315 for the same e-mail the Facebook account uses, so no question
        // is needed.
        FuncionesRealm().guardaDataLogin("3", "Carla", "", "carla@lacalaca.test", "", "19920315", "0", "")
        System.setProperty("facebook.cuenta", "carla@lacalaca.test|Carla|Mena|1003")
        val social = abrir(LoginSocial::class.java)
        social.findViewById<View>(R.id.btnFacebookD).performClick()
        responderInicioExterno(social)

        assertEquals(MainActivity::class.java.name, siguiente(social).component!!.className)
        // The dialog was never created, not just hidden.
        assertNull(social.dialogFecha)
        val prefs = social.getSharedPreferences("UserGuardado", 0)
        assertEquals("F", prefs.getString("RedSocial", ""))
        assertEquals(true, prefs.getBoolean("sesion", false))
    }

    @Test
    fun sesionGuardadaVaDirectoAlInicio() {
        iniciarSesion()
        val social = abrir(LoginSocial::class.java)
        // No click happens: opening the screen with a saved session is enough to start the home
        // and finish.
        assertEquals(MainActivity::class.java.name, shadowOf(social).nextStartedActivity.component!!.className)
        assertEquals(true, social.isFinishing)
    }

    // With no account set, both stand-ins report a cancel, and the screen says so and stays
    @Test
    fun sinCuentaLosIniciosSocialesSeCancelanYLoDicen() {
        val social = abrir(LoginSocial::class.java)
        social.findViewById<View>(R.id.btnFacebookD).performClick()
        responderInicioExterno(social)
        assertEquals("Se cancelo operación.", ShadowToast.getTextOfLatestToast())
        social.findViewById<View>(R.id.btnGoogle).performClick()
        responderInicioExterno(social)
        // The two providers report their cancel with different messages.
        assertEquals("No se pudo iniciar sesión.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(social).nextStartedActivity)
        assertNull(social.dialogFecha)
    }
}
