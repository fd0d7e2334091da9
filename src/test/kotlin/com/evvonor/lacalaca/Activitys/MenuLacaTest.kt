package com.evvonor.lacalaca.Activitys

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MenuLacaTest : Escenario() {

    private val funRealm = FuncionesRealm()

    // Signed in, the home's menu button opens MenuLaca, which downloads the menu into the store
    private fun abrirMenu(): MenuLaca {
        val inicio = iniciarSesion()
        inicio.findViewById<View>(R.id.btnMenu).performClick()
        val menu = abrir(MenuLaca::class.java, siguiente(inicio))
        esperar("fin de la descarga del menú") { !menu.dialog!!.isShowing }
        return menu
    }

    private fun abrirCategoria(menu: MenuLaca, boton: Int): MenuSeleccion {
        menu.findViewById<View>(boton).performClick()
        val seleccion = abrir(MenuSeleccion::class.java, siguiente(menu))
        esperar("el plato") { seleccion.supportFragmentManager.findFragmentById(R.id.containerPlato)?.view != null }
        return seleccion
    }

    private fun texto(act: MenuSeleccion, id: Int) = act.findViewById<TextView>(id).text.toString()
    private fun visible(act: MenuSeleccion, id: Int) = act.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun elMenuSeDescargaYCadaBotonAbreSuCategoria() {
        val menu = abrirMenu()
        assertEquals(listOf("Desayuno típico", "Huevos al gusto"), funRealm.obtenerPlatos("11").map { it.nombre })
        assertEquals(listOf("Cerdo", "Pollo"), funRealm.obtenerIngre("5").map { it.nombre })

        val botones = mapOf(R.id.btnDesayuno to "Desayuno típico", R.id.btnCompartir to "Nachos de la casa",
            R.id.btnEspeciales to "Tacos al pastor", R.id.btnDelicias to "Quesadilla", R.id.btnSed to "Limonada",
            R.id.btnLlevar to "Burrito", R.id.btnBar to "Margarita", R.id.btnDulc to "Churros")
        for ((boton, primerPlato) in botones) {
            assertEquals(primerPlato, texto(abrirCategoria(menu, boton), R.id.textTitulo))
        }
    }

    @Test
    fun lasFlechasYLosPuntosRecorrenLosPlatos() {
        val sed = abrirCategoria(abrirMenu(), R.id.btnSed)
        val puntos = sed.findViewById<LinearLayout>(R.id.llDots)
        assertEquals(2, puntos.childCount)
        assertTrue(puntos.getChildAt(0).isSelected)
        // sizes, each with its name
        assertEquals("Limonada", texto(sed, R.id.textTitulo))
        val tamanos = sed.findViewById<RecyclerView>(R.id.recyclerTamanos)
        println(textos(tamanos))

        sed.findViewById<View>(R.id.ImgFlechaDerecha).performClick()
        esperar("otro plato") { texto(sed, R.id.textTitulo) == "Agua fresca" }
        assertTrue(puntos.getChildAt(1).isSelected)
        println(textos(sed.window.decorView))
    }
}
