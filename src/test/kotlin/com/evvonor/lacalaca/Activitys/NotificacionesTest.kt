package com.evvonor.lacalaca.Activitys

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar

// A tall screen, so that every message of the inbox shows at once
@Config(qualifiers = "h800dp")
class NotificacionesTest : Escenario() {

    private fun titulos(lista: RecyclerView) =
        (0 until lista.childCount).map { lista.getChildAt(it).findViewById<TextView>(R.id.TituloNoti).text.toString() }

    private fun deslizarALaIzquierda(fila: View) {
        val t = SystemClock.uptimeMillis()
        fun toque(accion: Int, x: Float, ms: Long) = MotionEvent.obtain(t, t + ms, accion, x, fila.height / 2f, 0)
        fila.dispatchTouchEvent(toque(MotionEvent.ACTION_DOWN, 300f, 0))
        for (paso in 1..10) fila.dispatchTouchEvent(toque(MotionEvent.ACTION_MOVE, 300f - 20 * paso, 10L * paso))
        fila.dispatchTouchEvent(toque(MotionEvent.ACTION_UP, 100f, 110))
    }

    // Robolectric draws no frames: drawing the list lets its rows' slide animations run
    private fun dibujar(vista: View) = vista.draw(Canvas(Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)))

    @Test
    fun elBuzonListaMarcaLeidosBorraYCambiaElPush() {
        val inicio = iniciarSesion()
        val numero = inicio.findViewById<TextView>(R.id.NumeroNotificaciones)
        esperar("la insignia del buzón") { numero.visibility == View.VISIBLE }
        inicio.findViewById<View>(R.id.ImgFlorHome).performClick()
        val buzon = abrir(Notificaciones::class.java, siguiente(inicio))
        val lista = buzon.findViewById<RecyclerView>(R.id.recycler_view)
        esperar("los mensajes") { lista.childCount == 3 }
        assertEquals(listOf("Tu cupón está listo", "Visita registrada", "¡Feliz cumpleaños!"), titulos(lista))
        assertEquals("1 mes", lista.getChildAt(2).findViewById<TextView>(R.id.textHora).text.toString())
        // Shown means read
        assertEquals(0, FuncionesRealm().selectNotificacionEstado().size)
        // A swipe to the left uncovers "Borrar", which removes the message from the list and the store
        val fila = lista.getChildAt(1) as SwipeLayout
        deslizarALaIzquierda(fila)
        assertEquals(SwipeLayout.Status.Open, fila.openStatus)
        fila.findViewById<View>(R.id.btnDelete).performClick()
        esperar("una fila menos") { lista.childCount == 2 }
        assertEquals(listOf("Tu cupón está listo", "¡Feliz cumpleaños!"), titulos(lista))
        assertEquals("true", FuncionesRealm().selectNotificacionID("3")[0]!!.borrar)
        assertEquals(2, FuncionesRealm().selectNorificacionAll().size)
        // The trash uncovers every row at once
        buzon.findViewById<View>(R.id.imgBasurero).performClick()
        esperar("las filas abiertas") { dibujar(lista); lista.childCount == 2 && (0..1).all { (lista.getChildAt(it) as SwipeLayout).openStatus == SwipeLayout.Status.Open } }
        // Push on/off: saved at sign-in as on; switching it off is sent to the server
        val interruptor = buzon.findViewById<ToggleButton>(R.id.Switch)
        assertTrue(interruptor.isChecked)
        interruptor.performClick()
        esperar("la respuesta del servidor") { ShadowToast.getTextOfLatestToast() == "Notificaciones desactivadas." }
        assertFalse(buzon.getSharedPreferences("UserGuardado", 0).getBoolean("estadoNoti", true))
        // Back home the badge is gone, and a new sync keeps read and deleted messages as they are
        buzon.findViewById<View>(R.id.imgAtras).performClick()
        assertTrue(buzon.isFinishing)
        volver(inicio)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(numero.visibility, inicio.findViewById<View>(R.id.imgflor).visibility))
        val otraVez = abrir(MainActivity::class.java)
        esperar("el buzón sincronizado") { otraVez.mNotificacion != null }
        assertEquals(View.GONE, otraVez.findViewById<View>(R.id.NumeroNotificaciones).visibility)
        assertEquals(2, FuncionesRealm().selectNorificacionAll().size)
    }

    // The home's sync stores the messages while the inbox is already open: the trash uncovers them
    @Test
    fun laPapeleraAbreLosMensajesLlegadosConElBuzonAbierto() {
        val buzon = abrir(Notificaciones::class.java)
        FuncionesRealm().guardaNotificacion("1", "Tu cupón está listo", "Ya puedes usarlo.", "1", "20260101", "10:30", "0", "false")
        buzon.findViewById<View>(R.id.imgBasurero).performClick()
        val lista = buzon.findViewById<RecyclerView>(R.id.recycler_view)
        esperar("el mensaje abierto") { dibujar(lista); lista.childCount == 1 && (lista.getChildAt(0) as SwipeLayout).openStatus == SwipeLayout.Status.Open }
    }

    // A change of the push that the server refuses (a session it no longer knows) is told, not passed over
    @Test
    fun unCambioDelPushRechazadoSeAvisa() {
        val buzon = abrir(Notificaciones::class.java)
        buzon.findViewById<View>(R.id.Switch).performClick()
        esperar("el aviso") { textosDialogo().contains(buzon.getString(R.string.error401)) }
    }

    // A row reused for another message shows that message's icon, and a time of 12:00 counts from noon
    @Test
    fun unaFilaReusadaMuestraSuIconoYElMediodiaCuentaDesdeLas12() {
        val mediodia = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            if (timeInMillis > System.currentTimeMillis()) add(Calendar.DATE, -1)
        }
        val fecha = SimpleDateFormat("yyyyMMdd").format(mediodia.time)
        FuncionesRealm().guardaNotificacion("3", "Visita registrada", "Sumaste puntos.", "3", fecha, "12:00", "0", "false")
        FuncionesRealm().guardaNotificacion("1", "Tu cupón está listo", "Ya puedes usarlo.", "1", fecha, "12:00", "0", "false")
        val lista = abrir(Notificaciones::class.java).findViewById<RecyclerView>(R.id.recycler_view)
        val adaptador = lista.adapter as NotificationAdapter.RecyclerNotificationAdapter
        val fila = adaptador.onCreateViewHolder(lista, 0)
        adaptador.onBindViewHolder(fila, 0)
        adaptador.onBindViewHolder(fila, 1)
        assertEquals(listOf(View.VISIBLE, adaptador.getTime(mediodia.timeInMillis)), listOf(fila.imgNoti.visibility, fila.textHora.text.toString()))
    }

    @Test
    fun unPushAbiertoAbreElSplash() {
        iniciarSesion()
        OneSignal.fireNotificationOpened()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashScreen::class.java.name, intent.component!!.className)
    }
}
