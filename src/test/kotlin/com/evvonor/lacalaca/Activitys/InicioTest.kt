/*
 * Tests the home screen after sign-in. It checks the greeting, points, level bars and inbox badge;
 * a one-time help overlay; a refresh of points from the server after another device redeems; the
 * sliding menu panel and where each button leads; and the member QR code, which must decode to the
 * user id and close both by its button and by Back.
 */
package com.evvonor.lacalaca.Activitys

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Native graphics give bitmaps real pixels, which the QR decoding below needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InicioTest : Escenario() {

    /**
     * True while any shown dialog containing the help image is still open.
     */
    private fun ayudaVisible() =
        ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.ImgHelpHome) != null }

    @Test
    fun elInicioMuestraLaSesionElBuzonYLaAyuda() {
        val inicio = iniciarSesion()
        assertEquals("¡HOLA, ANA", inicio.findViewById<TextView>(R.id.textUser).text.toString())
        assertEquals("1,800", inicio.findViewById<TextView>(R.id.Puntos).text.toString())
        // The first two level bars are painted and the third is not.
        assertEquals(listOf(true, true, false), listOf(R.id.Nivel1Home, R.id.Nivel2Home, R.id.Nivel3Home).map { pintada(inicio.findViewById(it)) })
        // The inbox sync stores Ana's three messages as unread and the badge counts them
        val numero = inicio.findViewById<TextView>(R.id.NumeroNotificaciones)
        esperar("la insignia del buzón") { numero.visibility == View.VISIBLE }
        // The badge reads 3, and the flower icon hides while the badge shows.
        assertEquals("3", numero.text.toString())
        assertEquals(View.GONE, inicio.findViewById<View>(R.id.imgflor).visibility)
        assertEquals(3, FuncionesRealm().selectNotificacionEstado().size)
        // The help overlay covers the first entry until it is tapped, and never shows again
        val ayuda = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.ImgHelpHome) != null }
        ayuda.findViewById<View>(R.id.ImgHelpHome).performClick()
        assertFalse(ayudaVisible())
        abrir(MainActivity::class.java)
        assertFalse(ayudaVisible())
    }

    @Test
    fun alVolverAlInicioLaSesionSeRefrescaDelServidor() {
        val inicio = iniciarSesion()
        // On another device Ana redeems a 500-point coupon
        otroDispositivo("activar_cupon", """{"id_cupon":"101","id_tipo_cupon":"1"}""")
        volver(inicio)
        val puntos = inicio.findViewById<TextView>(R.id.Puntos)
        // 1,800 minus the 500-point coupon gives 1,300.
        esperar("los puntos del servidor") { puntos.text.toString() == "1,300" }
        val prefs = inicio.getSharedPreferences("UserGuardado", 0)
        // Preferences keep the number without a separator, while the screen shows 1,300.
        assertEquals("1300", prefs.getString("puntos", ""))
        assertEquals("5", prefs.getString("CuponesCantidad", ""))
    }

    @Test
    fun elPanelDelMenuSeAbreYSeCierraYCadaBotonAbreSuPantalla() {
        val inicio = iniciarSesion()
        val menu = inicio.findViewById<View>(R.id.Menu)
        // When collapsed, the panel sits moved down by this dimension; open, it sits at -10.
        val recogido = inicio.resources.getDimension(R.dimen._135sdp)
        esperar("el panel recogido") { menu.translationY == recogido }
        inicio.findViewById<View>(R.id.ImgSello).performClick()
        esperar("el panel abierto") { menu.translationY == -10f }
        assertEquals(View.VISIBLE, inicio.findViewById<View>(R.id.ListMenu).visibility)
        // Each pair is the button and the expected screen's simple name, a space, and the
        // params1_key extra. A trailing space means an empty extra.
        val destinos = listOf(
            R.id.btnClubLaca to "ClubLaca1 false", R.id.btnPromo to "ClubLaca1 true", R.id.btnReservas to "Reservaciones ",
            R.id.btnMenu to "MenuLaca ", R.id.btnCupones to "MisCupones false", R.id.btnPerfil to "Perfil ",
            R.id.btnNivel to "Perfil ", R.id.Puntos to "MisCupones true", R.id.btnPuntosDisponibles to "MisCupones true",
            R.id.ImgFlorHome to "Notificaciones ")
        for ((boton, pantalla) in destinos) {
            inicio.findViewById<View>(boton).performClick()
            val intent = siguiente(inicio)
            assertEquals(pantalla, intent.component!!.className.substringAfterLast('.') + " " + intent.getStringExtra("params1_key"))
        }
        inicio.findViewById<View>(R.id.ImgSello).performClick()
        esperar("el panel cerrado") { menu.translationY == recogido && inicio.findViewById<View>(R.id.ListMenu).visibility == View.INVISIBLE }
    }

    /**
     * Copies the bitmap's pixels into an int array and decodes them as a QR code. The decode
     * throws if no code is found.
     */
    private fun leerQr(bitmap: Bitmap): String {
        val pixeles = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixeles, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixeles)))).text
    }

    @Test
    fun elQrDeSocioMuestraElIdDelUsuarioYSeCierra() {
        val inicio = iniciarSesion()
        val contenedor = inicio.findViewById<View>(R.id.FragmentContenedor)
        // The same checks run twice, once closing with the X button and once with Back.
        for (cerrar in listOf<() -> Unit>({ inicio.findViewById<View>(R.id.ImgCerrar).performClick() }, { inicio.onBackPressed() })) {
            inicio.findViewById<View>(R.id.btnImgQR).performClick()
            esperar("el código QR") { (inicio.findViewById<ImageView>(R.id.QR)?.drawable as? BitmapDrawable) != null }
            // The code decodes to 1, Ana's user id.
            assertEquals("1", leerQr((inicio.findViewById<ImageView>(R.id.QR).drawable as BitmapDrawable).bitmap))
            // While the code is open its container shows and the QR button hides.
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(contenedor.visibility, inicio.findViewById<View>(R.id.ImgQR).visibility))
            cerrar()
            // The code counts as closed once the fragment back stack is empty.
            esperar("el QR cerrado") { inicio.supportFragmentManager.backStackEntryCount == 0 }
            // After closing, the container and footer are hidden and the QR button is back.
            assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE),
                listOf(contenedor.visibility, inicio.findViewById<View>(R.id.FondoFooter).visibility, inicio.findViewById<View>(R.id.ImgQR).visibility))
        }
    }
}
