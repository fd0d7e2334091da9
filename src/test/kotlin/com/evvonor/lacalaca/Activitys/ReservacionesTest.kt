package com.evvonor.lacalaca.Activitys

import android.app.AlertDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.ServidorBackend
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.Fragment.FragmentReservacion
import com.evvonor.lacalaca.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

class ReservacionesTest : Escenario() {

    private lateinit var reservas: Reservaciones
    private lateinit var v: View

    // The app's own start fills the store with the branches (SplashScreen); then the sign-in, and the home's button
    private fun abrirReservas() {
        siguiente(abrir(SplashScreen::class.java))
        val inicio = iniciarSesion()
        inicio.findViewById<View>(R.id.btnReservas).performClick()
        reservas = abrir(Reservaciones::class.java, siguiente(inicio))
        v = reservas.supportFragmentManager.findFragmentById(R.id.contenedor)!!.requireView()
    }

    private fun dialogo(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing }

    // The alert's text; its close button dismisses it
    private fun alerta(): String {
        val d = dialogo()
        val texto = d.findViewById<TextView>(R.id.texto).text.toString()
        d.findViewById<View>(R.id.btnCerrar).performClick()
        return texto
    }

    private fun campo(id: Int) = v.findViewById<EditText>(id)

    // Taps the field, then the row with that name in the list dialog, then its accept button
    private fun elegir(id: Int, nombre: String) {
        campo(id).performClick()
        val d = dialogo()
        val lista = d.findViewById<RecyclerView>(R.id.recyclerSucursales)
        esperar("la lista") { lista.childCount > 0 }
        (0 until lista.childCount).map { lista.getChildAt(it) }.first { textos(it).trim() == nombre }.performClick()
        d.findViewById<View>(R.id.btnAceptarS).performClick()
    }

    private fun buscarPicker(vista: View): DatePicker? = when (vista) {
        is DatePicker -> vista
        is ViewGroup -> (0 until vista.childCount).firstNotNullOfOrNull { buscarPicker(vista.getChildAt(it)) }
        else -> null
    }

    // The next given weekday (Calendar.MONDAY...) after today
    private fun proximo(diaSemana: Int): Calendar = Calendar.getInstance().apply {
        do add(Calendar.DAY_OF_MONTH, 1) while (get(Calendar.DAY_OF_WEEK) != diaSemana)
    }

    private fun elegirFecha(fecha: Calendar) {
        campo(R.id.EditFechaR).performClick()
        val d = dialogo() as AlertDialog
        buscarPicker(d.window!!.decorView)!!.updateDate(fecha[Calendar.YEAR], fecha[Calendar.MONTH], fecha[Calendar.DAY_OF_MONTH])
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()   // an AlertDialog's button reports through the looper
    }

    private fun elegirHora(hora: Int, minuto: Int) {
        campo(R.id.EditHora).performClick()
        esperar("el reloj") { ShadowDialog.getShownDialogs().any { it is TimePickerDialog && it.isShowing } }
        val d = dialogo() as TimePickerDialog
        d.updateTime(hora, minuto)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()   // an AlertDialog's button reports through the looper
    }

    private fun enviar() = v.findViewById<View>(R.id.btnEnviarR).performClick()

    @Suppress("UNCHECKED_CAST")
    private fun recibidas(): List<JsonObject> =
        ServidorBackend::class.java.getDeclaredField("reservas").apply { isAccessible = true }.get(backend) as List<JsonObject>

    @Test
    fun reservarMesaEnviaLaReservaYLaConfirma() {
        abrirReservas()
        elegir(R.id.EditSucursalR, "La Calaca Escalón")
        elegir(R.id.EditRestaurante, "Terraza")
        val lunes = proximo(Calendar.MONDAY)
        elegirFecha(lunes)
        elegirHora(20, 30)
        assertEquals("08:30 PM", campo(R.id.EditHora).text.toString())
        campo(R.id.EditAdultos).setText("2")
        campo(R.id.EditNiños).setText("1")
        v.findViewById<View>(R.id.btnSilla).performClick()
        v.findViewById<CheckBox>(R.id.checkboxTerminosR).performClick()
        assertTrue(textos(dialogo().window!!.decorView).isNotEmpty())
        dialogo().findViewById<View>(R.id.btnCerrar).performClick()
        enviar()

        esperar("la confirmación") { dialogo().findViewById<TextView>(R.id.texto)?.text == "Tu reservación fue enviada." }
        val r = recibidas().single()
        assertEquals("%1\$tY%1\$tm%1\$td".format(lunes), r["fecha"].asString)
        assertEquals(listOf("08:30 PM", "Ana", "ana@lacalaca.test", "2", "1", "1", "1"),
            listOf("hora", "nombres", "correo", "numero_adultos", "numero_ninos", "sucursal", "area").map { r[it].asString })
        assertEquals(1, r["silla_ruedas"].asInt)
        dialogo().findViewById<View>(R.id.btnCerrar).performClick()
        assertTrue(reservas.isFinishing)
    }

    @Test
    fun laHoraSeComparaConElHorarioDelDiaDeLaSucursal() {
        abrirReservas()
        elegir(R.id.EditSucursalR, "La Calaca Escalón")
        elegirFecha(proximo(Calendar.MONDAY))
        elegirHora(22, 30)   // Monday to Friday it closes at 10:00PM
        assertEquals("La sucursal está cerrada a esa hora.", alerta())
        elegirFecha(proximo(Calendar.SATURDAY))
        elegirHora(22, 30)   // weekends until 11:00PM
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.texto) != null })
        elegir(R.id.EditSucursalR, "La Calaca Santa Tecla")
        assertEquals("", campo(R.id.EditHora).text.toString())
        elegirFecha(proximo(Calendar.MONDAY))
        elegirHora(12, 0)    // Santa Tecla opens Tuesday to Sunday
        assertEquals("La sucursal está cerrada a esa hora.", alerta())
    }

    @Test
    fun elFormularioPideCadaPasoYCadaCampo() {
        abrirReservas()
        campo(R.id.EditRestaurante).performClick()
        assertEquals("Selecciona una sucursal.", alerta())
        campo(R.id.EditFechaR).performClick()
        assertEquals("Selecciona una sucursal.", alerta())
        enviar()
        assertEquals("Campo requerido", campo(R.id.EditSucursalR).error)
        elegir(R.id.EditSucursalR, "La Calaca Zona 10")
        campo(R.id.EditHora).performClick()
        assertEquals("Selecciona una fecha.", alerta())
        elegirFecha(proximo(Calendar.WEDNESDAY))
        elegirHora(13, 0)
        enviar()
        assertEquals("Campo requerido", campo(R.id.EditAdultos).error)
        campo(R.id.EditAdultos).setText("02")
        campo(R.id.EditNiños).setText("0")
        campo(R.id.EditEmailR).setText("ana@")
        enviar()
        assertEquals("2", campo(R.id.EditAdultos).text.toString())
        assertEquals("El correo electrónico no es válido.", alerta())
        campo(R.id.EditEmailR).setText("ana@lacalaca.test")
        enviar()
        assertEquals("Debes aceptar los términos y condiciones.", alerta())
        assertTrue(recibidas().isEmpty())
    }
}
