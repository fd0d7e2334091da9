/*
 * Tests the profile editor opened from the profile screen. It checks that fields start with the
 * signed-in user's data. It checks that the branch picker and gender dialog fill their fields, and
 * that saving updates the profile shown on return. A blank field is flagged locally, with nothing
 * sent and the stored login data unchanged. A server refusal shows its message and keeps the
 * screen open.
 */
package com.evvonor.lacalaca.Activitys

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class EditarPerfilTest : Escenario() {

    private fun abrirEdicion(): Pair<Perfil, EditarPerfil> {
        val perfil = abrirPerfil(iniciarSesion())
        perfil.findViewById<View>(R.id.btnEditar).performClick()
        return perfil to abrir(EditarPerfil::class.java, siguiente(perfil))
    }

    @Test
    fun loEditadoSeGuardaYElPerfilLoMuestraAlVolver() {
        // The branches are downloaded before the screen opens, so the picker has rows to show.
        descargarSucursales()
        val (perfil, editar) = abrirEdicion()
        fun campo(id: Int) = editar.findViewById<EditText>(id)
        // The fields start filled from Ana's stored data, in the order name, surname, phone, ID,
        // gender, branch.
        assertEquals(listOf("Ana", "Martínez", "7788-1234", "01234567-8", "Femenino", "La Calaca Escalón"),
            listOf(R.id.NombreE, R.id.ApellidoE, R.id.TelefonoE, R.id.DuiEdit, R.id.GeneroEdit, R.id.SucursalE).map { campo(it).text.toString() })
        // The branch picker
        campo(R.id.SucursalE).performClick()
        val selector = ShadowDialog.getLatestDialog()
        val lista = selector.findViewById<RecyclerView>(R.id.recyclerSucursales)
        // The picker lists four branches, and the test waits until all four rows are attached.
        esperar("las sucursales") { lista.childCount == 4 }
        (0 until 4).map { lista.getChildAt(it) }.first { textos(it).contains("La Calaca Zona 10") }.performClick()
        selector.findViewById<View>(R.id.btnAceptarS).performClick()
        assertEquals("La Calaca Zona 10", campo(R.id.SucursalE).text.toString())
        // The gender dialog
        campo(R.id.GeneroEdit).performClick()
        // Item 1 of the gender list is expected to be Masculino.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("Masculino", campo(R.id.GeneroEdit).text.toString())
        campo(R.id.NombreE).setText("Anita")
        editar.findViewById<View>(R.id.btnGuardar).performClick()
        esperar("el aviso de guardado") { textosDialogo().contains(editar.getString(R.string.TextInformacion)) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCerrar).performClick()
        assertTrue(editar.isFinishing)
        // Returning to the profile has to show the edited name, gender and branch.
        volver(perfil)
        assertEquals(listOf("Anita", "Masculino", "La Calaca Zona 10"),
            listOf(R.id.Nombre, R.id.GeneroText, R.id.Sucursal).map { perfil.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun unCampoVacioSeMarcaYNoSeEnvia() {
        val (_, editar) = abrirEdicion()
        val apellido = editar.findViewById<EditText>(R.id.ApellidoE)
        // Two spaces count as empty.
        apellido.setText("  ")
        editar.findViewById<View>(R.id.btnGuardar).performClick()
        // The error is set on the field itself and no dialog opens.
        assertEquals(editar.getString(R.string.requerido), apellido.error)
        assertFalse(editar.dialog!!.isShowing)
        // The stored login data still holds the old surname, so nothing was saved.
        assertTrue(editar.getSharedPreferences("UserGuardado", 0).getString("datosLogin", "")!!.contains("Martínez"))
    }

    // The server refuses the update (a session it no longer knows): its message shows and the screen stays
    @Test
    fun unRechazoDelServidorSeMuestra() {
        val (_, editar) = abrirEdicion()
        // Replacing the session token makes the server reject the request.
        editar.TokenSesionApp = "sesion-vencida"
        editar.findViewById<View>(R.id.btnGuardar).performClick()
        esperar("el aviso de sesión vencida") { textosDialogo().contains(editar.getString(R.string.error401)) }
        assertFalse(editar.isFinishing)
    }
}
