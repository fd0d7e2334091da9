package com.evvonor.lacalaca

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import backend.ServidorBackend
import backend.ServidorLicencias
import com.evvonor.lacalaca.Activitys.Login
import com.evvonor.lacalaca.Activitys.MainActivity
import com.evvonor.lacalaca.Activitys.Perfil
import com.evvonor.lacalaca.Api.Globales
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.UUID
import java.util.concurrent.TimeUnit

// What the screen tests share: the stand-in servers on 127.0.0.1 (fresh state each test), the app pointed at
// them, an empty local store, waiting on the main looper, and a start signed in through the real Login screen.
@RunWith(RobolectricTestRunner::class)
abstract class Escenario {

    lateinit var backend: ServidorBackend
    lateinit var licencias: ServidorLicencias

    @Before
    fun arrancarServidores() {
        backend = ServidorBackend.iniciar(0)
        licencias = ServidorLicencias.iniciar(0, backend.url())
        System.setProperty("lacalaca.licencias", licencias.url())
        Globales.URL_PRO = Globales().encrypt(backend.url())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(UUID.randomUUID().toString()).build())
    }

    @After
    fun detenerServidores() {
        licencias.detener()
        backend.detener()
    }

    fun <T : Activity> abrir(clase: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), clase)): T =
        Robolectric.buildActivity(clase, intent).setup().get()

    // Runs the main looper (and its clock) until the condition holds; fails after 10 s
    fun esperar(que: String, condicion: () -> Boolean) {
        val fin = System.currentTimeMillis() + 10000
        while (!condicion()) {
            if (System.currentTimeMillis() > fin) fail("no llegó: $que")
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    // The next screen the activity opens, waiting for it
    fun siguiente(activity: Activity): Intent {
        var intent: Intent? = null
        esperar("otra pantalla desde ${activity.javaClass.simpleName}") {
            intent = shadowOf(activity).nextStartedActivity; intent != null
        }
        return intent!!
    }

    // The texts of the newest dialog that is showing (its visible views)
    fun textosDialogo(): String {
        val dialog: Dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } ?: return ""
        return textos(dialog.window!!.decorView)
    }

    fun textos(vista: View): String = when {
        vista.visibility != View.VISIBLE || vista is EditText -> ""
        vista is TextView -> vista.text.toString() + "\n"
        vista is ViewGroup -> (0 until vista.childCount).joinToString("") { textos(vista.getChildAt(it)) }
        else -> ""
    }

    // Signs in on the real Login screen and returns the MainActivity it opens, with the session it saved
    fun iniciarSesion(correo: String = "ana@lacalaca.test", clave: String = "clave-ana"): MainActivity {
        val login = abrir(Login::class.java)
        login.findViewById<EditText>(R.id.EditUsuario).setText(correo)
        login.findViewById<EditText>(R.id.EdittPassword).setText(clave)
        login.findViewById<View>(R.id.btnEntrarL).performClick()
        val intent = siguiente(login)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val inicio = abrir(MainActivity::class.java, intent)
        // The home's session refresh has saved its answer before the test goes on, so it cannot land after a sign-out
        esperar("el refresco del inicio") { inicio.suscripcionPerfil?.isDisposed != false }
        return inicio
    }

    // The profile from the home's button, once its session refresh has saved its answer (its progress dialog keeps the user off till then)
    fun abrirPerfil(inicio: MainActivity): Perfil {
        inicio.findViewById<View>(R.id.btnPerfil).performClick()
        val perfil = abrir(Perfil::class.java, siguiente(inicio))
        esperar("el refresco del perfil") { perfil.suscripcionPerfil?.isDisposed != false }
        return perfil
    }

    // Sets the date on the date picker dialog that is showing and presses its OK
    fun elegirFecha(anio: Int, mes: Int, dia: Int) {
        val dialogo = ShadowDialog.getLatestDialog() as AlertDialog
        fun picker(v: View): DatePicker? = v as? DatePicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        picker(dialogo.window!!.decorView)!!.updateDate(anio, mes, dia)
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Picks an item of the list dialog that is showing (e.g. the gender choice)
    fun elegirOpcion(posicion: Int) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(posicion)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
