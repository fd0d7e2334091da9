/*
 * Checks the menu flow, from the home's menu button to MenuLaca, which downloads the menu into the
 * Realm store, and from each category button to MenuSeleccion, which pages through that category's
 * dishes. abrirMenu waits until MenuLaca's progress dialog hides before any store or screen check,
 * because the download finishes later than the click. The dishes, prices and ingredients asserted
 * are the ones the test backend serves. The extension helpers read a MenuSeleccion's texts and
 * visibility by view id and step one dish to the right. The last test stops the backend to see a
 * category with nothing downloaded.
 */
package com.evvonor.lacalaca.Activitys

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Plato
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MenuLacaTest : Escenario() {

    /**
     * One store helper, used both to seed data before the download and to read what the download
     * saved.
     */
    private val funRealm = FuncionesRealm()

    // Signed in, the home's menu button opens MenuLaca, which downloads the menu into the store
    private fun abrirMenu(): MenuLaca {
        val inicio = iniciarSesion()
        inicio.findViewById<View>(R.id.btnMenu).performClick()
        val menu = abrir(MenuLaca::class.java, siguiente(inicio))
        // The !! requires MenuLaca to have made its dialog; the wait ends when the download hides
        // it.
        esperar("fin de la descarga del menú") { !menu.dialog!!.isShowing }
        return menu
    }

    private fun abrirCategoria(menu: MenuLaca, boton: Int): MenuSeleccion {
        menu.findViewById<View>(boton).performClick()
        // The category screen is built from the intent the button's click started.
        return abrir(MenuSeleccion::class.java, siguiente(menu))
    }

    private fun MenuSeleccion.texto(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MenuSeleccion.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun MenuSeleccion.siguientePlato(titulo: String) {
        findViewById<View>(R.id.ImgFlechaDerecha).performClick()
        // Waits until the title reads titulo; on the last dish the title is already titulo, so the
        // wait passes at once.
        esperar(titulo) { texto(R.id.textTitulo) == titulo }
    }

    @Test
    fun elMenuSeDescargaYCadaBotonAbreSuCategoria() {
        // Seeds category 3 with a dish before the download, so the next assertion can show that
        // the download replaces the category's dishes instead of adding to them.
        funRealm.guardarCategorias("3", "DEL", "Otras delicias", RealmList<Plato>().apply { add(Plato().apply { id_plato = "99"; id_categoria = "3"; nombre = "Plato retirado" }) })
        val menu = abrirMenu()
        // Only the served dish remains; "Plato retirado" is gone.
        assertEquals(listOf("Quesadilla"), funRealm.obtenerPlatos("3").map { it.nombre })
        // Ingredients of dish 5, in stored order.
        assertEquals(listOf("Cerdo", "Pollo"), funRealm.obtenerIngre("5").map { it.nombre })

        // Each button paired with the title of the first dish its category should show.
        val botones = mapOf(R.id.btnDesayuno to "Desayuno típico", R.id.btnCompartir to "Nachos de la casa",
            R.id.btnEspeciales to "Tacos al pastor", R.id.btnDelicias to "Quesadilla", R.id.btnSed to "Limonada",
            R.id.btnLlevar to "Burrito", R.id.btnBar to "Margarita", R.id.btnDulc to "Churros")
        for ((boton, primerPlato) in botones) {
            assertEquals(primerPlato, abrirCategoria(menu, boton).texto(R.id.textTitulo))
        }
    }

    @Test
    fun cadaPlatoYCadaTamanoSeGuardanConSusPropiasPartes() {
        abrirMenu()
        // The first two dishes of category 4, in stored order.
        val (limonada, agua) = funRealm.obtenerPlatos("4").toList()
        // Limonada has no ingredients of its own and two sizes, each with its own ingredient
        // names; Agua fresca has 3 ingredients and no sizes.
        assertEquals(listOf(listOf(0, 3, 0), listOf(listOf("Natural", "Con hierbabuena"), listOf("Natural jarra", "Con hierbabuena jarra"))),
            listOf(listOf(limonada.ingredientes!!.size, agua.ingredientes!!.size, agua.tamanios!!.size),
                limonada.tamanios!!.map { tamano -> tamano.tingredientes!!.map { it.nombre } }))
    }

    @Test
    fun lasFlechasYLosPuntosRecorrenLosPlatosDeLaCategoria() {
        val sed = abrirCategoria(abrirMenu(), R.id.btnSed)
        val puntos = sed.findViewById<LinearLayout>(R.id.llDots)
        // One dot per dish, and only the current one is selected.
        assertEquals(listOf(true, false), (0..1).map { puntos.getChildAt(it).isSelected })
        // a dish with sizes: each size with its ingredients and prices
        val tamanos = sed.findViewById<RecyclerView>(R.id.recyclerTamanos)
        // A size row lists its article, size name, then each ingredient with a two-decimal price.
        assertEquals(" el \nVaso\nNatural\n\$2.00\nCon hierbabuena\n\$2.25\n", textos(tamanos.getChildAt(0)))
        assertEquals(listOf(" la ", "Jarra"), textos(tamanos.getChildAt(1)).lines().take(2))
        // A dish with sizes hides its single price.
        assertTrue(!sed.visible(R.id.textPrecio))

        sed.siguientePlato("Agua fresca")
        assertEquals(listOf(false, true), (0..1).map { puntos.getChildAt(it).isSelected })
        // ingredients: the lowest price "from", and (in this category) their names
        assertEquals(listOf("Desde", "\$2.00"), listOf(sed.texto(R.id.textIngre), sed.texto(R.id.textIngrePrecio)))
        assertTrue(sed.visible(R.id.textIngre))
        assertEquals("Horchata\nJamaica\nTamarindo\n", textos(sed.findViewById(R.id.recyclerIngreEspeciales)))

        sed.siguientePlato("Agua fresca")   // the last dish stays
        sed.findViewById<View>(R.id.ImgFlechaIzquierda).performClick()
        esperar("el primer plato") { sed.texto(R.id.textTitulo) == "Limonada" }
        assertTrue(puntos.getChildAt(0).isSelected)
    }

    @Test
    fun cadaClaseDePlatoMuestraSusPartes() {
        val menu = abrirMenu()
        val compartir = abrirCategoria(menu, R.id.btnCompartir)
        // A shared dish shows its article and price; the house image and order text swap on the
        // next dish.
        assertEquals(listOf("Los", "\$9.00"), listOf(compartir.texto(R.id.textArticulo), compartir.texto(R.id.textPrecio)))
        assertEquals(listOf(true, false), listOf(compartir.visible(R.id.ImgPlatoCasa), compartir.visible(R.id.textOrden)))
        compartir.siguientePlato("Alitas picantes")
        assertEquals("ORDEN DE 12", compartir.texto(R.id.textOrden))
        assertEquals(listOf(false, true), listOf(compartir.visible(R.id.ImgPlatoCasa), compartir.visible(R.id.textOrden)))

        val especiales = abrirCategoria(menu, R.id.btnEspeciales)
        assertEquals(listOf("\$7.50", "ORDEN DE 3", "Elige tu carne"),
            listOf(R.id.textIngrePrecio, R.id.textOrden, R.id.textTituloPlato).map { especiales.texto(it) })
        // Each extra shows as "+ name" followed by its price.
        assertEquals("+ Queso extra\n\$1.00\n+ Guacamole\n\$1.50\n", textos(especiales.findViewById(R.id.recyclerEspeciales)))

        val desayunos = abrirCategoria(menu, R.id.btnDesayuno)
        // A breakfast with a single price shows it and hides the time text.
        assertEquals(listOf(true, false), listOf(desayunos.visible(R.id.textPrecio), desayunos.visible(R.id.textTempo)))
        desayunos.siguientePlato("Huevos al gusto")
        assertEquals(listOf(true, true, false), listOf(R.id.textIngre, R.id.textTempo, R.id.textPrecio).map { desayunos.visible(it) })
        assertEquals("\$5.00", desayunos.texto(R.id.textIngrePrecio))
    }

    @Test
    fun sinMenuDescargadoLaCategoriaMuestraSuAvisoYSeCierra() {
        val inicio = iniciarSesion()
        // Stopped after signing in, so the sign-in still works but the menu download fails.
        backend.detener()
        inicio.findViewById<View>(R.id.btnMenu).performClick()
        val menu = abrir(MenuLaca::class.java, siguiente(inicio))
        esperar("el error de la descarga") { !menu.dialog!!.isShowing }
        // Only that some toast appeared is checked, not its text.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())

        val delicias = abrirCategoria(menu, R.id.btnDelicias)
        // The notice is the last dialog still showing.
        val aviso = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertEquals("Aún no hay platos en esta categoría.", aviso.findViewById<TextView>(R.id.texto).text.toString())
        // No dishes means no dots.
        assertEquals(0, delicias.findViewById<LinearLayout>(R.id.llDots).childCount)
        aviso.findViewById<View>(R.id.btnCerrar).performClick()
        // Closing the notice finishes the category screen.
        assertTrue(delicias.isFinishing)
    }
}
