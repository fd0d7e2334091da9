/*
 * Drives the club screen end to end. Each test signs in, opens the club from a home-screen button
 * and waits for its cards. The helpers read the on-screen card rows, flip a card, redeem it with
 * or without a chosen coupon, and read saved promotions back from Realm. The tests cover redeeming
 * against points, refused redemptions, saved promotions, the status view with its levels, the
 * navigation buttons, and how recycled rows are rebound when scrolling.
 */
package com.evvonor.lacalaca.Activitys

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Cupones_promociones
import com.evvonor.lacalaca.Realm.FuncionesRealm
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * A tall, wide screen lets every card row be laid out at once. The helper that reads the cards
 * only sees attached children.
 */
@Config(qualifiers = "w1200dp-h1600dp")
class ClubLaca1Test : Escenario() {

    /**
     * This is kept so a later test step can check what the home screen starts after the club
     * closes.
     */
    lateinit var inicio: MainActivity

    // Signs in and opens the club with the given button of the home screen
    fun abrirClub(boton: Int = R.id.btnClubLaca): ClubLaca1 {
        inicio = iniciarSesion()
        inicio.findViewById<View>(boton).performClick()
        val intent = siguiente(inicio)
        // This check fails early if the button leads somewhere other than the club.
        assertEquals(ClubLaca1::class.java.name, intent.component!!.className)
        val club = abrir(ClubLaca1::class.java, intent)
        esperar("mis_cupones_todos") { tarjetas(club).isNotEmpty() }
        return club
    }

    /**
     * Returns only the rows currently attached to the list, not every adapter item.
     */
    fun tarjetas(club: ClubLaca1): List<View> {
        val lista = club.findViewById<RecyclerView>(R.id.view_pager1)
        return (0 until lista.childCount).map { lista.getChildAt(it) }
    }

    fun texto(vista: View, id: Int) = vista.findViewById<TextView>(id).text.toString()

    fun girar(tarjeta: View, boton: Int) {
        tarjeta.findViewById<View>(boton).performClick()
        // Advances the main looper by two seconds, so whatever the click scheduled, such as the
        // flip, has run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    // Turns a redeem card over, picks the coupon of the category with the given name and activates it
    fun activar(tarjeta: View, cupon: String?) {
        girar(tarjeta, R.id.ImgCupon)
        val lista = tarjeta.findViewById<RecyclerView>(R.id.recycler_lista)
        // Passing null skips the choice, which is how the no-selection refusal is tested.
        if (cupon != null) {
            // first throws if no row has that name, failing the test at the pick rather than at
            // activation.
            val fila = (0 until lista.childCount).map { lista.getChildAt(it) }.first { texto(it, R.id.NombreSucursal) == cupon }
            fila.findViewById<View>(R.id.radioButton).performClick()
        }
        tarjeta.findViewById<View>(R.id.btnActivar).performClick()
    }

    /**
     * Names of every promotion coupon stored in the default Realm.
     */
    fun promocionesGuardadas() = Realm.getDefaultInstance().where(Cupones_promociones::class.java).findAll().map { it.nombre_cupon }

    @Test
    fun canjearUnCuponDelClubConMisPuntos() {
        val club = abrirClub()
        assertEquals("¡HOLA, ANA", texto(club.window.decorView, R.id.textUserLaca))
        // Ana starts with 1,800 points and 4 coupons. The 500-point drink card later leaves 1,300
        // points and 5 coupons.
        assertEquals("1,800", texto(club.window.decorView, R.id.PuntosLaca))
        assertEquals("4", texto(club.window.decorView, R.id.NumeroCupones))
        val app = ContextCompat.getColor(club, R.color.colorApp)
        // The first two level bars are painted with the app colour and the third is not.
        assertEquals(listOf(true, true, false), listOf(R.id.Nivel1Laca, R.id.Nivel2Laca, R.id.Nivel3Laca)
            .map { (club.findViewById<View>(it).background as? ColorDrawable)?.color == app })

        val tarjetas = tarjetas(club)
        assertEquals(listOf("Bebidas", "Postres", "Platos fuertes"), tarjetas.map { texto(it, R.id.textPlato) })
        assertEquals("500 PTS", texto(tarjetas[0], R.id.textPuntos))
        activar(tarjetas[0], "Horchata gratis")
        esperar("cupón activado") { tarjetas[0].findViewById<View>(R.id.CardCuponExelente).visibility == View.VISIBLE }
        // Once redeemed, the card's activate button stays disabled.
        assertFalse(tarjetas[0].findViewById<View>(R.id.btnActivar).isEnabled)
        assertEquals("1,300", texto(club.window.decorView, R.id.PuntosLaca))
        assertEquals("5", texto(club.window.decorView, R.id.NumeroCupones))

        // The new coupon is among my coupons
        club.findViewById<View>(R.id.btnMisCupones).performClick()
        val mis = abrir(MisCupones::class.java, siguiente(club))
        esperar("mis cupones") { mis.findViewById<RecyclerView>(R.id.recyclerActivos)?.childCount ?: 0 > 0 }
        val lista = mis.findViewById<RecyclerView>(R.id.recyclerActivos)
        assertTrue((0 until lista.childCount).any { texto(lista.getChildAt(it), R.id.TituloActivo) == "Horchata gratis" })
    }

    @Test
    fun sinElegirCuponOSinPuntosSuficientesNoSeCanjea() {
        // The third card is refused twice: first with no category picked, then for lack of points.
        val club = abrirClub()
        val tarjetas = tarjetas(club)
        activar(tarjetas[2], null)
        assertEquals("Debes de seleccionar una categoria", ShadowToast.getTextOfLatestToast())

        // Tapping the row itself, rather than its radio button, also picks the category.
        tarjetas[2].findViewById<RecyclerView>(R.id.recycler_lista).getChildAt(0).performClick()
        tarjetas[2].findViewById<View>(R.id.btnActivar).performClick()
        esperar("sin puntos") { tarjetas[2].findViewById<View>(R.id.CardCuponError).visibility == View.VISIBLE }
        assertEquals("Puntos insuficientes", texto(tarjetas[2], R.id.textCanjeado))
        assertFalse(tarjetas[2].findViewById<View>(R.id.btnActivar).isEnabled)
        // A refusal leaves the points unchanged.
        assertEquals("1,800", texto(club.window.decorView, R.id.PuntosLaca))

        // Closing the answer turns the card back, ready again
        girar(tarjetas[2], R.id.btnCerrar2)
        assertEquals(View.GONE, tarjetas[2].findViewById<View>(R.id.CardCuponError).visibility)
        assertTrue(tarjetas[2].findViewById<View>(R.id.btnActivar).isEnabled)
    }

    @Test
    fun promocionesGuardadasYActivadas() {
        // Opening through the promotions button starts the club with its promotions toggle
        // checked.
        val club = abrirClub(R.id.btnPromo)
        assertTrue(club.findViewById<CheckBox>(R.id.btnPromociones).isChecked)
        assertEquals(listOf("Nachos a mitad de precio"), promocionesGuardadas())
        val promo = tarjetas(club).single()
        assertEquals("Nachos a mitad de precio", texto(promo, R.id.textPlato))
        // For a promotion the points field shows the discount instead of a cost.
        assertEquals("50%", texto(promo, R.id.textPuntos))

        girar(promo, R.id.ImgCupon)
        promo.findViewById<View>(R.id.btnActivar).performClick()
        esperar("promoción activada") { club.findViewById<View>(R.id.ErrorCupones).visibility == View.VISIBLE }
        // Activating the single promotion removes it from Realm, shows the empty-list notice, and
        // the points read 1,500.
        assertEquals(emptyList<String>(), promocionesGuardadas())
        assertEquals("1,500", texto(club.window.decorView, R.id.PuntosLaca))
    }

    @Test
    fun estatusMuestraMiNivelYSusCupones() {
        val club = abrirClub()
        club.findViewById<View>(R.id.btnEstatus).performClick()
        assertEquals(View.VISIBLE, club.findViewById<View>(R.id.btnNivelLaca).visibility)
        shadowOf(Looper.getMainLooper()).idle()
        val filas = tarjetas(club)
        // The status view has five rows: two level rows, then three coupons, of which only the
        // last is locked.
        assertEquals(5, filas.size)
        assertEquals("Inmortal", texto(filas[1], R.id.textActivado))
        assertEquals(listOf("Postre de cumpleaños", "Descuento inmortal", "Descuento ultratumba"), filas.drop(2).map { texto(it, R.id.textPlato) })
        assertEquals(listOf(false, false, true), filas.drop(2).map { it.findViewById<View>(R.id.Bloqueado).visibility == View.VISIBLE })

        // The level button goes to the profile through the home screen
        club.findViewById<View>(R.id.btnNivelLaca).performClick()
        assertTrue(club.isFinishing)
        // Clearing the home screen's pending starts means the next intent read comes only from the
        // resume below.
        shadowOf(inicio).clearNextStartedActivities()
        // onResume is called by hand to stand in for returning to the home screen after the club
        // finishes.
        inicio.onResume() // the home screen is back in front
        assertEquals(Perfil::class.java.name, siguiente(inicio).component!!.className)
    }

    @Test
    fun losBotonesDelClubAbrenSusPantallas() {
        val club = abrirClub()
        val destinos = listOf(R.id.btnMisCupones, R.id.btnPuntosDisponiblesLaca, R.id.ImgFlorL).map {
            club.findViewById<View>(it).performClick()
            val intent = siguiente(club)
            // A missing extra would print as null, so an expected value ending in a colon means
            // the extra is an empty string.
            intent.component!!.className.substringAfterLast('.') + ":" + intent.getStringExtra("params1_key")
        }
        assertEquals(listOf("MisCupones:false", "MisCupones:true", "Notificaciones:"), destinos)
        club.findViewById<View>(R.id.AtrasClubLaca).performClick()
        assertTrue(club.isFinishing)
    }

    // A list with no spare views: scrolling binds the holders of rows left behind to the rows reached
    fun fila(lista: RecyclerView, posicion: Int): View {
        // With no item-view cache, views scrolled out go straight back to the pool and get rebound
        // for other positions.
        lista.setItemViewCacheSize(0)
        (lista.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(posicion, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails if the position is not laid out after the scroll.
        return lista.findViewHolderForAdapterPosition(posicion)!!.itemView
    }

    @Test
    fun masPromocionesQueCategoriasSeMuestranTodas() {
        val club = abrirClub(R.id.btnPromo)
        val url = Realm.getDefaultInstance().where(Cupones_promociones::class.java).findAll()[0].url_absoluta_imagen
        // Three more promotions, with ids 91 to 93, reuse the stored image address, so four rows
        // must now be shown.
        for (i in 1..3) FuncionesRealm().guardarCuponesPromos("9$i", "Promo $i", "", url, "0", "1", "2", "10%", "")
        club.adapter!!.notifyDataSetChanged()
        // Row 3 holds the last promotion added, which proves that rows beyond the original one are
        // bound.
        assertEquals("Promo 3", texto(fila(club.findViewById(R.id.view_pager1), 3), R.id.textPlato))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun estatusAlDesplazarseCadaFilaMuestraSuCarta() {
        val club = abrirClub()
        club.findViewById<View>(R.id.btnEstatus).performClick()
        val lista = club.findViewById<RecyclerView>(R.id.view_pager1)
        // For one row, reports whether the table card, the default card, the flip card and the
        // lock are each visible.
        fun cartas(posicion: Int) = listOf(R.id.cartaTabla, R.id.cartaDefault, R.id.flipView, R.id.Bloqueado)
            .map { fila(lista, posicion).findViewById<View>(it).visibility == View.VISIBLE }
        assertEquals(listOf(false, false, true, false), cartas(2))
        assertEquals(listOf(false, false, true, true), cartas(4))
        // Coming back to row 2 after the locked row 4 checks that the lock from row 4 is not
        // carried over.
        assertEquals(listOf(false, false, true, false), cartas(2))
        // Row 0 shows the table card and row 1 the default card, each with the flip card hidden.
        assertEquals(listOf(true, false, false, false), cartas(0))
        assertEquals(listOf(false, true, false, false), cartas(1))
    }
}
