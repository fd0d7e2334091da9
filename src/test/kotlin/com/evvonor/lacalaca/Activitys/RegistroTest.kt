/*
 * Robolectric tests fill the registration form and read the outcome from dialogs, field errors,
 * the next started activity and the saved SharedPreferences. One test starts from the splash
 * screen, so the branch picker lists what the splash stored, and checks the session and DataLogin
 * saved after a successful sign-up. Another uses an address the backend already holds and expects
 * its refusal. The last submits one form again and again, fixing one problem each time, which pins
 * down the order of the local checks.
 */
package com.evvonor.lacalaca.Activitys

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

class RegistroTest : Escenario() {

    private fun escribir(registro: Registro, id: Int, texto: String) = registro.findViewById<EditText>(id).setText(texto)

    // Name, e-mail, both passwords and gender (Masculino); the date is left to each test
    private fun llenar(registro: Registro, correo: String) {
        escribir(registro, R.id.EditNombre, "Rosa")
        escribir(registro, R.id.EditApellido, "Lima")
        escribir(registro, R.id.EditEmail, correo)
        escribir(registro, R.id.EdittContra, "clave-rosa")
        escribir(registro, R.id.EditPassConfirmar, "clave-rosa")
        registro.findViewById<View>(R.id.EditGenero).performClick()
        elegirOpcion(1)
    }

    private fun fecha(registro: Registro, anio: Int) {
        registro.findViewById<View>(R.id.EditFecha).performClick()
        elegirFecha(anio, 4, 20)
    }

    // Ticking the box shows the terms; their close button closes them
    private fun aceptarTerminos(registro: Registro) {
        registro.findViewById<View>(R.id.checkboxTerminosReg).performClick()
        val terminos = ShadowDialog.getLatestDialog()
        assertEquals("Términos y condiciones", terminos.findViewById<TextView>(R.id.TituloTerminos).text.toString())
        assertEquals("file:///android_res/raw/terminos.html", shadowOf(terminos.findViewById<WebView>(R.id.webviewPol)).lastLoadedUrl)
        terminos.findViewById<View>(R.id.btnCerrar).performClick()
    }

    private fun registrar(registro: Registro) = registro.findViewById<View>(R.id.btnRegistro).performClick()

    // From the start: the branches the splash stored fill the picker, and the chosen one is sent
    @Test
    fun registroConSucursalFechaGeneroYTerminosAbreElInicio() {
        val social = abrir(LoginSocial::class.java, siguiente(abrir(SplashScreen::class.java)))
        social.findViewById<View>(R.id.btnRegistrate).performClick()
        val registro = abrir(Registro::class.java, siguiente(social))

        registro.findViewById<View>(R.id.EditSucursal).performClick()
        // The picker dialog exists only after the field was tapped; !! fails the test if it was
        // not created.
        val lista = registro.dialogSucursal!!
        // Idles the main looper so the RecyclerView lays out its rows before childCount is read.
        shadowOf(Looper.getMainLooper()).idle()
        val filas = lista.findViewById<RecyclerView>(R.id.recyclerSucursales)
        assertEquals(listOf("La Calaca Escalón", "La Calaca Express Managua", "La Calaca Santa Tecla", "La Calaca Zona 10"),
            (0 until filas.childCount).map { filas.getChildAt(it).findViewById<TextView>(R.id.NombreSucursal).text.toString() })
        // Child 2 is the third row, "La Calaca Santa Tecla", which the field then shows.
        filas.getChildAt(2).performClick()
        lista.findViewById<View>(R.id.btnAceptarS).performClick()
        assertEquals("La Calaca Santa Tecla", registro.findViewById<TextView>(R.id.EditSucursal).text.toString())

        llenar(registro, "rosa@lacalaca.test")
        fecha(registro, 1995)
        assertEquals("20/05/1995", registro.findViewById<EditText>(R.id.EditFecha).text.toString())
        aceptarTerminos(registro)
        registrar(registro)

        // A successful sign-up opens MainActivity and stores the session, with no dialog in
        // between.
        assertEquals(MainActivity::class.java.name, siguiente(registro).component!!.className)
        val prefs = registro.getSharedPreferences("UserGuardado", 0)
        assertEquals(true, prefs.getBoolean("sesion", false))
        val datos = Gson().fromJson(prefs.getString("datosLogin", ""), DataLogin::class.java)
        // The date is sent as year, month and day without separators: "20/05/1995" becomes
        // "19950520".
        assertEquals(listOf("rosa@lacalaca.test", "Rosa", "Lima", "19950520", "2", "2"),
            listOf(datos.correo, datos.nombres, datos.apellidos, datos.fecha_nacimiento, datos.genero, datos.id_sucursal_favorita))
    }

    @Test
    fun correoYaRegistradoLoDice() {
        // Opened directly, without the splash; the address is the seeded user Ana's, so the
        // backend's answer must be the refusal.
        val registro = abrir(Registro::class.java)
        llenar(registro, "ana@lacalaca.test")
        fecha(registro, 1995)
        aceptarTerminos(registro)
        registrar(registro)
        esperar("correo ya registrado") { textosDialogo().trim() == "Ya existe una cuenta con ese correo." }
        // After the refusal, no next screen is started.
        assertNull(shadowOf(registro).nextStartedActivity)
    }

    // The form's checks, in their order; none of them asks the server
    @Test
    fun comprobacionesDelFormularioMuestranSusMensajes() {
        val registro = abrir(Registro::class.java)
        registrar(registro)
        // With an empty form, the first failure is the name's field error, not a dialog.
        assertEquals("Campo requerido", registro.findViewById<EditText>(R.id.EditNombre).error?.toString())

        escribir(registro, R.id.EditNombre, "Rosa")
        // The bad address is kept on purpose, so the next steps show that the gender and date
        // checks run before the e-mail check.
        escribir(registro, R.id.EditEmail, "rosa@lacalaca")
        escribir(registro, R.id.EdittContra, "clave-rosa")
        escribir(registro, R.id.EditPassConfirmar, "clave-rosa")
        registrar(registro)
        assertEquals("Selecciona tu género.", textosDialogo().trim())

        // Fills the form again (the name, both passwords and the gender), still with the invalid
        // address.
        llenar(registro, "rosa@lacalaca")
        registrar(registro)
        assertEquals("Selecciona tu fecha de nacimiento.", textosDialogo().trim())

        fecha(registro, 1995)
        registrar(registro)
        assertEquals("El correo electrónico no es válido.", textosDialogo().trim())

        escribir(registro, R.id.EditEmail, "rosa@lacalaca.test")
        escribir(registro, R.id.EditPassConfirmar, "clave-otra")
        registrar(registro)
        assertEquals("Las contraseñas no coinciden.", textosDialogo().trim())

        escribir(registro, R.id.EditPassConfirmar, "clave-rosa")
        // Twelve years back fails the age check; thirteen years back, on the next step, passes it
        // and leaves only the unticked terms.
        fecha(registro, Calendar.getInstance().get(Calendar.YEAR) - 12)
        registrar(registro)
        assertEquals("Debes tener al menos 13 años para registrarte.", textosDialogo().trim())

        fecha(registro, Calendar.getInstance().get(Calendar.YEAR) - 13)
        registrar(registro)
        assertEquals("Debes aceptar los términos y condiciones.", textosDialogo().trim())
        // The box was never ticked in this test, and no screen was started by any of the attempts.
        assertEquals(false, registro.findViewById<CheckBox>(R.id.checkboxTerminosReg).isChecked)
        assertNull(shadowOf(registro).nextStartedActivity)
    }
}
