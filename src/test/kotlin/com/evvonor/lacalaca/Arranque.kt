/*
 * arrancar follows the app from screen to screen. It builds each activity from the intent the
 * previous one started, lets esperarSiguiente run it until it starts another, then hands it to
 * mostrar. The walk ends when a screen opens nothing within 8 s, or after 10 screens. mostrar
 * gathers the activity's window and its showing dialogs, then prints each one's texts through
 * textos and draws it through guardarPng.
 */
package com.evvonor.lacalaca

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.ServidorBackend
import backend.ServidorLicencias
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

// The start, not a test: runs the app from the manifest's launcher activity under Robolectric, with the
// backend and licence stand-ins on 127.0.0.1. For each screen the app opens it prints the activity's name
// and the texts on screen (dialogs included) and writes a PNG of it under target/arranque/.
// Run it with: mvn -q test -Dtest=Arranque
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Arranque {

    @Test
    fun arrancar() {
        val backend = ServidorBackend.iniciar(0)
        val licencias = ServidorLicencias.iniciar(0, backend.url())
        System.setProperty("lacalaca.licencias", licencias.url())
        System.setProperty("lacalaca.servicios", backend.url())
        try {
            val app = RuntimeEnvironment.getApplication()
            // This is the launcher intent from the manifest. With no launcher activity it is null,
            // and no screen is opened.
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var pantallas = 0
            while (intent != null && pantallas < 10) {
                // setup() takes the activity through create, start and resume and makes it
                // visible, so its views are laid out and have a size to draw.
                val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                pantallas++
                intent = esperarSiguiente(activity)
                mostrar(activity, pantallas)
            }
        } finally {
            licencias.detener()
            backend.detener()
        }
    }

    // Lets the app run (main looper, its timers and its server calls) until it opens another screen or settles
    private fun esperarSiguiente(activity: Activity): Intent? {
        val fin = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < fin) {
            // Each pass moves the looper clock 20 ms, and the sleep gives other threads real time.
            // So 8 s of wall time allows at most about 400 passes.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            shadowOf(activity).nextStartedActivity?.let { return it }
            // A screen can also be started through the application context, so both places are
            // checked.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun mostrar(activity: Activity, numero: Int) {
        println("== Pantalla $numero: ${activity.javaClass.simpleName}")
        val raices = mutableListOf(activity.window.decorView)
        // Dialogs from earlier screens stay in ShadowDialog's list, so only showing dialogs owned
        // by this activity are added.
        ShadowDialog.getShownDialogs().filter { it.isShowing && duenio(it) === activity }.forEach { dialog: Dialog -> raices.add(dialog.window!!.decorView) }
        raices.forEachIndexed { i, raiz ->
            if (i > 0) println("   -- dialogo")
            textos(raiz).forEach { println("   $it") }
            // For screen 2, MainActivity with one dialog, this writes 2-MainActivity.png and
            // 2-MainActivity-dialogo1.png.
            guardarPng(raiz, File("target/arranque/$numero-${activity.javaClass.simpleName}" + (if (i > 0) "-dialogo$i" else "") + ".png"))
        }
    }

    private fun duenio(dialog: Dialog): Context? {
        var contexto: Context? = dialog.context
        // A dialog's context may wrap the activity, so wrappers are peeled off until an Activity,
        // or a context that wraps nothing, is reached.
        while (contexto is ContextWrapper && contexto !is Activity) contexto = contexto.baseContext
        return contexto
    }

    private fun textos(vista: View): List<String> = when {
        vista.visibility != View.VISIBLE -> emptyList()
        // An EditText is a TextView, so typed text is printed too, unlike Escenario's textos.
        // Blank texts are dropped.
        vista is TextView -> listOf(vista.text.toString()).filter { it.isNotBlank() }
        vista is ViewGroup -> (0 until vista.childCount).flatMap { textos(vista.getChildAt(it)) }
        else -> emptyList()
    }

    private fun guardarPng(vista: View, archivo: File) {
        // Bitmap.createBitmap throws for a zero width or height, so a view that was never laid out
        // is skipped.
        if (vista.width == 0 || vista.height == 0) return
        val bitmap = Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)
        vista.draw(Canvas(bitmap))
        archivo.parentFile.mkdirs()
        FileOutputStream(archivo).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (imagen: ${archivo.path})")
    }
}
