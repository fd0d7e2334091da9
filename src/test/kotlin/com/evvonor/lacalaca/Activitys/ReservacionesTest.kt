/*
 * Robolectric tests book a table and an event on the bookings screen. The screen shows one tab at
 * a time in a fragment container, and the tests read what the backend received. Helpers tap fields
 * and drive the branch and area list dialogs, the date picker inside an AlertDialog and the
 * TimePickerDialog. Each alert is read through its text view and closed. The shared fields must be
 * kept current: after every tab switch or recreation, verPestana refreshes the tab view that every
 * field lookup uses. Reflection into ServidorBackend reads the stored bookings, and clears the
 * sessions to force a rejection.
 */
package com.evvonor.lacalaca.Activitys

import android.app.AlertDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.ServidorBackend
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

class ReservacionesTest : Escenario() {

    /**
     * Kept so the rotation test can recreate the same activity.
     */
    private lateinit var controlador: ActivityController<Reservaciones>
    private lateinit var reservas: Reservaciones
    /**
     * Reassigned by verPestana; a stale value after a tab switch or recreation finds the old tab's
     * views.
     */
    private lateinit var v: View   // the view of the tab on show

    // The app's own start stores the branches (SplashScreen); then the sign-in and the home's bookings button
    private fun abrirReservas(eventos: Boolean = false) {
        // Runs the splash and sign-in first, so the branch list and the session come from the
        // app's own flow.
        siguiente(abrir(SplashScreen::class.java))
        val inicio = iniciarSesion()
        inicio.findViewById<View>(R.id.btnReservas).performClick()
        // Built through a controller rather than abrir, so that recreate() is available later.
        controlador = Robolectric.buildActivity(Reservaciones::class.java, siguiente(inicio)).setup()
        reservas = controlador.get()
        if (eventos) reservas.findViewById<View>(R.id.btnEventos).performClick()
        verPestana()
    }

    // Takes the view of the tab on show, once the looper has put it there
    private fun verPestana() {
        // Idles the looper so the fragment transaction has committed; requireView throws if the
        // tab has no view yet.
        shadowOf(Looper.getMainLooper()).idle()
        v = reservas.supportFragmentManager.findFragmentById(R.id.contenedor)!!.requireView()
    }

    /**
     * Dismissed dialogs stay in the shown list, so this takes the last one that is still showing.
     */
    private fun dialogo(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing }

    // The shown alert's text; its close button dismisses it
    private fun alerta(): String {
        val d = dialogo()
        val texto = d.findViewById<TextView>(R.id.texto).text.toString()
        d.findViewById<View>(R.id.btnCerrar).performClick()
        return texto
    }

    /**
     * Only dialogs with a texto view count as alerts; showing list or picker dialogs do not.
     */
    private fun sinAlerta() = ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.texto) != null }

    private fun campo(id: Int) = v.findViewById<EditText>(id)
    private fun tocar(id: Int) = v.findViewById<View>(id).performClick()

    // Taps the field, then the row with that name in the list dialog, then its accept button; gives the names listed
    private fun elegir(id: Int, nombre: String): List<String> {
        tocar(id)
        val d = dialogo()
        val lista = d.findViewById<RecyclerView>(R.id.recyclerSucursales)
        // Polls until the list has rows before reading them.
        esperar("la lista") { lista.childCount > 0 }
        val filas = (0 until lista.childCount).map { lista.getChildAt(it) }
        // first throws if no row has that name, which fails the test.
        filas.first { textos(it).trim() == nombre }.performClick()
        d.findViewById<View>(R.id.btnAceptarS).performClick()
        return filas.map { textos(it).trim() }
    }

    /**
     * Depth-first search of the dialog's view tree; it returns the first DatePicker found, or
     * null.
     */
    private fun buscarPicker(vista: View): DatePicker? = when (vista) {
        is DatePicker -> vista
        is ViewGroup -> (0 until vista.childCount).firstNotNullOfOrNull { buscarPicker(vista.getChildAt(it)) }
        else -> null
    }

    // Today moved on to the next given weekday (Calendar.MONDAY...), or by a number of days
    private fun proximo(diaSemana: Int) = Calendar.getInstance().apply {
        // The do-while always moves at least one day, so on a Monday proximo(Calendar.MONDAY)
        // gives the Monday a week later, never today.
        do add(Calendar.DAY_OF_MONTH, 1) while (get(Calendar.DAY_OF_WEEK) != diaSemana)
    }
    private fun enDias(dias: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, dias) }

    private fun aceptar(d: AlertDialog) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()   // an AlertDialog's button reports through the looper
    }

    private fun elegirFecha(id: Int, fecha: Calendar) {
        tocar(id)
        val d = dialogo() as AlertDialog
        // Passes Calendar's zero-based month straight to the picker, which uses the same
        // convention.
        buscarPicker(d.window!!.decorView)!!.updateDate(fecha[Calendar.YEAR], fecha[Calendar.MONTH], fecha[Calendar.DAY_OF_MONTH])
        aceptar(d)
    }

    private fun elegirHora(id: Int, hora: Int, minuto: Int) {
        tocar(id)
        // Polls until a showing TimePickerDialog exists, since the clock opens only when the tap
        // passes the screen's checks.
        esperar("el reloj") { ShadowDialog.getShownDialogs().any { it is TimePickerDialog && it.isShowing } }
        val d = dialogo() as TimePickerDialog
        d.updateTime(hora, minuto)
        aceptar(d)
    }

    // Ticking the terms opens them; they are closed again
    private fun aceptarTerminos(id: Int) {
        tocar(id)
        // !! fails the test if the dialog that opened is not the terms dialog with its web view.
        dialogo().findViewById<View>(R.id.webviewPol)!!
        dialogo().findViewById<View>(R.id.btnCerrar).performClick()
    }

    private fun llenar(vararg campos: Pair<Int, String>) = campos.forEach { (id, texto) -> campo(id).setText(texto) }

    @Suppress("UNCHECKED_CAST")
    private fun recibidas(): List<JsonObject> =
        ServidorBackend::class.java.getDeclaredField("reservas").apply { isAccessible = true }.get(backend) as List<JsonObject>

    private fun esperarConfirmacion() =
        esperar("la confirmación") { dialogo().findViewById<TextView>(R.id.texto)?.text == "Tu reservación fue enviada." }

    /**
     * Formats the one Calendar argument three times (1$): four-digit year, then two-digit month
     * and day, with no separators.
     */
    private fun fechaEnviada(c: Calendar) = "%1\$tY%1\$tm%1\$td".format(c)

    @Test
    fun reservarMesaEnviaLaReservaYLaConfirma() {
        abrirReservas()
        // only the branches that have areas
        assertEquals(listOf("La Calaca Escalón", "La Calaca Santa Tecla", "La Calaca Zona 10"), elegir(R.id.EditSucursalR, "La Calaca Escalón"))
        assertEquals(listOf("Terraza", "Salón principal", "Barra"), elegir(R.id.EditRestaurante, "Terraza"))
        assertEquals("Terraza", campo(R.id.EditRestaurante).text.toString())
        val lunes = proximo(Calendar.MONDAY)
        elegirFecha(R.id.EditFechaR, lunes)
        elegirHora(R.id.EditHora, 20, 30)
        // 20:30 shows in 12-hour form with a zero-padded hour and AM/PM.
        assertEquals("08:30 PM", campo(R.id.EditHora).text.toString())
        llenar(R.id.EditAdultos to "2", R.id.EditNiños to "1")
        tocar(R.id.btnSilla)
        aceptarTerminos(R.id.checkboxTerminosR)
        tocar(R.id.btnEnviarR)

        esperarConfirmacion()
        val r = recibidas().single()
        // The name and address are not typed in the table form, so they come from Ana's session.
        // silla_ruedas is "1" after the wheelchair tap.
        assertEquals(listOf(fechaEnviada(lunes), "08:30 PM", "Ana", "ana@lacalaca.test", "2", "1", "1", "1", "1", "false"),
            listOf("fecha", "hora", "nombres", "correo", "numero_adultos", "numero_ninos", "sucursal", "area", "silla_ruedas", "evento").map { r[it].asString })
        alerta()
        // Closing the confirmation finishes the bookings screen.
        assertTrue(reservas.isFinishing)
    }

    @Test
    fun reservarEventoEnviaLaReservaYLaConfirma() {
        abrirReservas(eventos = true)
        val pasado = enDias(2)
        elegirFecha(R.id.EditFechaE, pasado)
        elegirHora(R.id.EditHoraE, 0, 5)    // a later date takes a time of day earlier than now
        // The midnight hour shows as 00, not 12.
        assertEquals("00:05 AM", campo(R.id.EditHoraE).text.toString())
        llenar(R.id.EditNombreE to "Ana", R.id.EditApellidoE to "Martínez", R.id.EditEmailE to "ana@lacalaca.test",
            R.id.EditTelefonoE to "7788-1234", R.id.EditDireccion to "Colonia Escalón, casa 5", R.id.EditAdultosE to "30", R.id.EditNiñosE to "4")
        aceptarTerminos(R.id.checkboxTerminosE)
        tocar(R.id.btnEnviarE)

        esperarConfirmacion()
        val r = recibidas().single()
        assertEquals(listOf(fechaEnviada(pasado), "00:05 AM", "Colonia Escalón, casa 5", "30", "4", "true"),
            listOf("fecha", "hora", "direccion", "numero_adultos", "numero_ninos", "evento").map { r[it].asString })
    }

    @Test
    fun laHoraDeLaMesaSeComparaConElHorarioDelDiaDeLaSucursal() {
        abrirReservas()
        elegir(R.id.EditSucursalR, "La Calaca Escalón")
        elegirFecha(R.id.EditFechaR, proximo(Calendar.MONDAY))
        elegirHora(R.id.EditHora, 22, 30)   // Monday to Friday it closes at 10:00PM
        // The alert comes as soon as the time is chosen, before anything is sent.
        assertEquals("La sucursal está cerrada a esa hora.", alerta())
        elegirFecha(R.id.EditFechaR, proximo(Calendar.SATURDAY))
        assertEquals("", campo(R.id.EditHora).text.toString())
        elegirHora(R.id.EditHora, 22, 30)   // weekends until 11:00PM
        assertTrue(sinAlerta())
        elegir(R.id.EditSucursalR, "La Calaca Santa Tecla")
        assertEquals("", campo(R.id.EditHora).text.toString())
        elegirFecha(R.id.EditFechaR, proximo(Calendar.MONDAY))
        elegirHora(R.id.EditHora, 12, 0)    // Santa Tecla opens Tuesday to Sunday
        assertEquals("La sucursal está cerrada a esa hora.", alerta())
    }

    @Test
    fun elFormularioDeMesaPideCadaPasoYCadaCampo() {
        abrirReservas()
        tocar(R.id.EditRestaurante)
        // Both the area and the date ask for a branch first.
        assertEquals("Selecciona una sucursal.", alerta())
        tocar(R.id.EditFechaR)
        assertEquals("Selecciona una sucursal.", alerta())
        tocar(R.id.btnEnviarR)
        assertEquals("Campo requerido", campo(R.id.EditSucursalR).error)
        elegir(R.id.EditSucursalR, "La Calaca Zona 10")
        tocar(R.id.EditHora)
        assertEquals("Selecciona una fecha.", alerta())
        elegirFecha(R.id.EditFechaR, proximo(Calendar.WEDNESDAY))
        elegirHora(R.id.EditHora, 13, 0)
        tocar(R.id.btnEnviarR)
        assertEquals("Campo requerido", campo(R.id.EditAdultos).error)
        llenar(R.id.EditAdultos to "02", R.id.EditNiños to "0", R.id.EditEmailR to "ana@")
        tocar(R.id.btnEnviarR)
        // On send, the leading zero in "02" is dropped before the e-mail check rejects the
        // address.
        assertEquals("2", campo(R.id.EditAdultos).text.toString())
        assertEquals("El correo electrónico no es válido.", alerta())
        llenar(R.id.EditEmailR to "ana@lacalaca.test")
        tocar(R.id.btnEnviarR)
        assertEquals("Debes aceptar los términos y condiciones.", alerta())
        aceptarTerminos(R.id.checkboxTerminosR)
        elegirHora(R.id.EditHora, 11, 0)    // Zona 10 opens at noon
        // Dismisses the alert raised by the closed hour; the send below repeats the opening-hours
        // check and refuses again.
        alerta()
        tocar(R.id.btnEnviarR)
        assertEquals("La sucursal está cerrada a esa hora.", alerta())
        assertTrue(recibidas().isEmpty())
    }

    @Test
    fun elFormularioDeEventoPideFechaHoraValidaYCadaCampo() {
        abrirReservas(eventos = true)
        tocar(R.id.EditHoraE)
        assertEquals("Selecciona una fecha.", alerta())
        tocar(R.id.btnEnviarE)
        assertEquals("Campo requerido", campo(R.id.EditFechaE).error)
        elegirFecha(R.id.EditFechaE, enDias(0))
        // Midnight today is already past, so it is less than an hour ahead.
        elegirHora(R.id.EditHoraE, 0, 0)    // today it must be at least an hour ahead
        assertEquals("Selecciona otra hora.", alerta())
        llenar(R.id.EditNombreE to "Ana", R.id.EditApellidoE to "Martínez", R.id.EditEmailE to "ana@lacalaca.test", R.id.EditTelefonoE to "7788-1234")
        tocar(R.id.btnEnviarE)
        assertEquals("Campo requerido", campo(R.id.EditDireccion).error)
        llenar(R.id.EditDireccion to "Colonia Escalón", R.id.EditAdultosE to "010", R.id.EditNiñosE to "0", R.id.EditEmailE to "ana")
        tocar(R.id.btnEnviarE)
        assertEquals("10", campo(R.id.EditAdultosE).text.toString())
        assertEquals("El correo electrónico no es válido.", alerta())
        llenar(R.id.EditEmailE to "ana@lacalaca.test")
        tocar(R.id.btnEnviarE)
        assertEquals("Debes aceptar los términos y condiciones.", alerta())
        aceptarTerminos(R.id.checkboxTerminosE)
        tocar(R.id.btnEnviarE)
        // The invalid time stays in the field and is refused on send, after every other check has
        // passed.
        assertEquals("La hora del evento no es válida.", alerta())
        assertTrue(recibidas().isEmpty())
        elegirFecha(R.id.EditFechaE, Calendar.getInstance().apply { add(Calendar.MONTH, 1) })
        elegirHora(R.id.EditHoraE, 0, 0)    // the same day of a later month is not today
        assertTrue(sinAlerta())
    }

    @Test
    fun unaReservaRechazadaLoDice() {
        abrirReservas()
        (ServidorBackend::class.java.getDeclaredField("sesiones").apply { isAccessible = true }.get(backend) as MutableMap<*, *>).clear()
        elegir(R.id.EditSucursalR, "La Calaca Escalón")
        elegir(R.id.EditRestaurante, "Terraza")
        elegirFecha(R.id.EditFechaR, proximo(Calendar.MONDAY))
        elegirHora(R.id.EditHora, 20, 30)
        llenar(R.id.EditAdultos to "2", R.id.EditNiños to "0")
        aceptarTerminos(R.id.checkboxTerminosR)
        tocar(R.id.btnEnviarR)
        esperar("el rechazo") { dialogo().findViewById<TextView>(R.id.texto)?.text == "Tu sesión ha expirado, vuelve a iniciar sesión." }
        alerta()

        reservas.findViewById<View>(R.id.btnEventos).performClick()
        // After switching tabs, v must be taken from the new fragment before any field is used.
        verPestana()
        elegirFecha(R.id.EditFechaE, enDias(2))
        elegirHora(R.id.EditHoraE, 20, 0)
        llenar(R.id.EditNombreE to "Ana", R.id.EditApellidoE to "Martínez", R.id.EditEmailE to "ana@lacalaca.test",
            R.id.EditTelefonoE to "7788-1234", R.id.EditDireccion to "Colonia Escalón", R.id.EditAdultosE to "30", R.id.EditNiñosE to "0")
        aceptarTerminos(R.id.checkboxTerminosE)
        tocar(R.id.btnEnviarE)
        esperar("el rechazo del evento") { dialogo().findViewById<TextView>(R.id.texto)?.text == "Tu sesión ha expirado, vuelve a iniciar sesión." }
        assertTrue(recibidas().isEmpty())
    }

    // Turning the device while the clock is open recreates the screen and the clock with it
    @Test
    fun elRelojSobreviveAGirarLaPantalla() {
        // Recreates the screen while the clock is showing, then takes the new activity, tab and
        // TimePickerDialog, because the old ones belong to the destroyed instance.
        fun girarConElReloj(id: Int, hora: Int, minuto: Int): String {
            tocar(id)
            esperar("el reloj") { ShadowDialog.getShownDialogs().any { it is TimePickerDialog && it.isShowing } }
            controlador.recreate()
            reservas = controlador.get()
            verPestana()
            val d = ShadowDialog.getShownDialogs().last { it is TimePickerDialog && it.isShowing } as TimePickerDialog
            d.updateTime(hora, minuto)
            aceptar(d)
            return campo(id).text.toString()
        }
        abrirReservas()
        elegir(R.id.EditSucursalR, "La Calaca Escalón")
        elegirFecha(R.id.EditFechaR, proximo(Calendar.MONDAY))
        assertEquals("08:30 PM", girarConElReloj(R.id.EditHora, 20, 30))

        reservas.findViewById<View>(R.id.btnEventos).performClick()
        verPestana()
        elegirFecha(R.id.EditFechaE, enDias(2))
        // The event tab's clock also survives recreation and keeps the time picked after it.
        assertEquals("08:00 PM", girarConElReloj(R.id.EditHoraE, 20, 0))
    }
}
