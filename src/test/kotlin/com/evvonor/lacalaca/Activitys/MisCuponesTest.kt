/*
 * Tests the coupons and points screen and the gift screen under Robolectric's native graphics, so
 * that QR bitmaps are really drawn and can be read back with ZXing. GeocoderDePrueba replaces
 * Geocoder.getFromLocation so any position resolves to the country in its companion field pais,
 * which ubicacion sets together with the GPS state and the location permissions. abrirMisCupones
 * signs in, follows a home button's intent and keeps the ActivityController in pantalla, so that a
 * test can pause and resume the screen as when coming back from another one. The h1600dp qualifier
 * gives a tall screen for lists read by child index.
 */
package com.evvonor.lacalaca.Activitys

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

// Geocoder for the tests: the address of any place is in the country the test names
@Implements(Geocoder::class)
class GeocoderDePrueba {
    /**
     * Replaces the real lookup: maximo is ignored and exactly one address is returned, with the
     * given coordinates and the country in pais.
     */
    @Implementation
    protected fun getFromLocation(latitud: Double, longitud: Double, maximo: Int): List<Address> =
        listOf(Address(Locale.getDefault()).apply { latitude = latitud; longitude = longitud; countryCode = pais })

    companion object {
        // Static state shared by every test in the JVM; each test that needs a country sets it
        // through ubicacion, and otherwise the last value set stays.
        var pais = "SV"
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp", shadows = [GeocoderDePrueba::class])
class MisCuponesTest : Escenario() {

    /**
     * Read on each use, so it is the application of the test that is running.
     */
    val app get() = RuntimeEnvironment.getApplication()

    // The device is in the country given, with the GPS on or off and the location permission given or not
    fun ubicacion(pais: String, gps: Boolean, permiso: Boolean) {
        GeocoderDePrueba.pais = pais
        val gestor = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // Location stays on overall; only the GPS provider follows the gps flag.
        gestor.setLocationEnabled(true)
        gestor.setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        // Gives the location manager a last known position to report.
        gestor.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 14.6; longitude = -90.5; time = 1 })
        if (permiso) {
            // Without permiso nothing is granted, so the screen cannot read the location.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Set only by abrirMisCupones; tests that open MisCupones another way must not touch it.
     */
    lateinit var pantalla: ActivityController<MisCupones>

    // Signs in and opens My coupons with the given button of the home screen
    fun abrirMisCupones(boton: Int): MisCupones {
        val inicio = iniciarSesion()
        inicio.findViewById<View>(boton).performClick()
        val intent = siguiente(inicio)
        assertEquals(MisCupones::class.java.name, intent.component!!.className)
        // Built here and not with abrir so the controller is kept for pause and resume.
        pantalla = Robolectric.buildActivity(MisCupones::class.java, intent).setup()
        val mis = pantalla.get()
        // btnActivos turning enabled is taken as the end of loading.
        esperar("mis_cupones") { mis.findViewById<View>(R.id.btnActivos).isEnabled }
        return mis
    }

    // Fills in the gift form and sends it
    fun regalar(regalo: RegalarCupon, correo: String, confirmacion: String) {
        regalo.findViewById<EditText>(R.id.EditCorreo).setText(correo)
        regalo.findViewById<View>(R.id.btnEnviarRegalo).performClick()
        regalo.findViewById<EditText>(R.id.EditConfirmar).setText(confirmacion)
        regalo.findViewById<View>(R.id.btnEnviarRegalo).performClick()
    }

    fun cerrarDialogo() {
        // Closes the top dialog that is still showing, through its btnCerrar.
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.btnCerrar).performClick()
    }

    // The rows of the list on show, once they have the given view
    fun filas(act: MisCupones, vista: Int): List<View> {
        // Coupons and the statement share one RecyclerView, so the id of a view only one row kind
        // has tells which list is on show.
        esperar("filas") { act.findViewById<RecyclerView>(R.id.recyclerActivos)?.findViewById<View>(vista) != null }
        val lista = act.findViewById<RecyclerView>(R.id.recyclerActivos)
        // Only rows that are laid out are children, which is why the screen is tall.
        return (0 until lista.childCount).map { lista.getChildAt(it) }
    }

    fun leerQR(imagen: ImageView): String {
        esperar("el QR") { imagen.drawable is BitmapDrawable }
        // Copied to ARGB_8888 so getPixels gives packed ARGB ints, the layout RGBLuminanceSource
        // reads.
        val bmp = (imagen.drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val pixeles = IntArray(bmp.width * bmp.height)
        bmp.getPixels(pixeles, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        // HybridBinarizer turns the luminance into black and white for QRCodeReader; decode throws
        // if no QR code is found.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, pixeles)))).text
    }

    @Test
    fun misCuponesMuestraLosActivosSuQRYElEstadoDeCuenta() {
        ubicacion("GT", gps = true, permiso = true)
        val mis = abrirMisCupones(R.id.btnCupones)
        assertEquals("4", mis.findViewById<TextView>(R.id.NumeroMisCupones).text.toString())
        assertEquals(View.GONE, mis.findViewById<View>(R.id.DatosPerfilPuntos).visibility)

        val filas = filas(mis, R.id.TituloActivo)
        assertEquals(listOf("Limonada gratis", "Churros gratis", "2x1 en margaritas", "Tacos al pastor gratis"),
            filas.map { it.findViewById<TextView>(R.id.TituloActivo).text.toString() })
        // Days left are written as "en 12 dias", singular "1 dia", "hoy", or in months.
        assertEquals(listOf("Vence en 12 dias", "Vence en 1 dia", "Vence hoy", "Vence en 1 mes"),
            filas.map { it.findViewById<TextView>(R.id.textDia).text.toString() })
        // Only the first two coupons offer a gift.
        assertEquals(listOf(true, true, false, false), filas.map { it.findViewById<View>(R.id.btnRegalar).visibility == View.VISIBLE })

        // The QR of a coupon shows over the list and closes
        filas[1].findViewById<View>(R.id.btnQR).performClick()
        esperar("el QR del cupón") { mis.findViewById<View>(R.id.QRActivo) != null }
        assertEquals(View.VISIBLE, mis.findViewById<View>(R.id.contenedorQR).visibility)
        assertEquals("LC-ANA-2", leerQR(mis.findViewById(R.id.QRActivo)))
        mis.findViewById<View>(R.id.ImgCerrar).performClick()
        esperar("QR cerrado") { mis.findViewById<View>(R.id.QRActivo) == null }
        assertEquals(View.GONE, mis.findViewById<View>(R.id.contenedorQR).visibility)

        // The points statement, with the text of the country the device is in
        mis.findViewById<View>(R.id.btnEstado).performClick()
        esperar("estado de cuenta") { mis.findViewById<View>(R.id.DatosPerfilPuntos).visibility == View.VISIBLE }
        // Points use a comma as thousands separator: 1800 shows as "1,800".
        assertEquals("1,800", mis.findViewById<TextView>(R.id.PuntosCupo).text.toString())
        val movimientos = filas(mis, R.id.TituloEstado)
        assertEquals("TRANSFERENCIA", movimientos[0].findViewById<TextView>(R.id.TituloEstado).text.toString())
        // A transfer row names the receiver after "A: ".
        assertEquals("A: beto@lacalaca.test", movimientos[0].findViewById<TextView>(R.id.textIdtranfer).text.toString())
        assertEquals("500PTS", movimientos[1].findViewById<TextView>(R.id.textPuntos).text.toString())
        assertEquals("+1300PTS", movimientos[3].findViewById<TextView>(R.id.textPuntos).text.toString())
        // The device is placed in GT, so the GT text is shown.
        assertEquals(app.getString(R.string.textGT), mis.findViewById<TextView>(R.id.textAcumula).text.toString())
    }

    // A row of the statement reused for another movement keeps nothing of the one before
    @Test
    fun unaFilaReusadaDelEstadoNoGuardaTextosDeOtroMovimiento() {
        ubicacion("SV", gps = true, permiso = true)
        val mis = abrirMisCupones(R.id.Puntos)
        filas(mis, R.id.TituloEstado)
        val lista = mis.findViewById<RecyclerView>(R.id.recyclerActivos)
        val adaptador = lista.adapter as EstadoAdapter.RecyclerEstadoAdapter
        // One holder is bound to row 1, then to the transfer in row 0, then to row 1 again, so any
        // text left by an earlier binding would show.
        val fila = adaptador.onCreateViewHolder(lista, 0)
        adaptador.onBindViewHolder(fila, 1)
        adaptador.onBindViewHolder(fila, 0)
        val fechaEnLaTransferencia = fila.textfecha.text.toString()
        adaptador.onBindViewHolder(fila, 1)
        // The transfer's own date field is expected empty, and after rebinding to row 1 the
        // transfer fields are empty too.
        assertEquals(listOf("", "", ""), listOf(fechaEnLaTransferencia, fila.textTranferTo.text.toString(), fila.textDateTranfer.text.toString()))
    }

    // With no points stored and no server, the screen still opens, and back closes it
    @Test
    fun sinPuntosNiServidorLaPantallaAbreYAtrasLaCierra() {
        backend.detener()
        // The screen is opened directly, with no sign-in before it.
        val mis = abrir(MisCupones::class.java, ModelArgs("false", "", "").intent(app, MisCupones::class.java))
        // The dialog hides once the failed request ends.
        esperar("el error de la petición") { !mis.dialog!!.isShowing }
        mis.onBackPressed()
        assertTrue(mis.isFinishing)
    }

    @Test
    fun regalarUnCuponLoQuitaDeMisCuponesAlVolver() {
        val mis = abrirMisCupones(R.id.btnCupones)
        filas(mis, R.id.TituloActivo)[0].findViewById<View>(R.id.btnRegalar).performClick()
        val intent = siguiente(mis)
        assertEquals(RegalarCupon::class.java.name, intent.component!!.className)
        // Paused while the gift screen is on top, as it would be under it; the resume later makes
        // it reload.
        pantalla.pause()
        val regalo = abrir(RegalarCupon::class.java, intent)
        regalar(regalo, "beto@lacalaca.test", "beto@lacalaca.test")
        esperar("cupón enviado") { textosDialogo().startsWith(app.getString(R.string.CuponEnviado)) }
        cerrarDialogo()
        assertTrue(regalo.isFinishing)

        pantalla.resume()
        // The count drops from 4 to 3 once the reload ends.
        esperar("la lista sin el cupón") { mis.findViewById<TextView>(R.id.NumeroMisCupones).text.toString() == "3" }
        assertEquals(listOf("Churros gratis", "2x1 en margaritas", "Tacos al pastor gratis"),
            filas(mis, R.id.TituloActivo).map { it.findViewById<TextView>(R.id.TituloActivo).text.toString() })
        mis.onBackPressed()
        assertTrue(mis.isFinishing)
    }

    @Test
    fun estadoDeCuentaSinGpsPideActivarloYSinPermisoNoLeeElPais() {
        ubicacion("NI", gps = false, permiso = false)
        val mis = abrirMisCupones(R.id.Puntos)
        // The Puntos button opens the screen already on the statement.
        assertTrue(mis.findViewById<CheckBox>(R.id.btnEstado).isChecked)
        assertEquals(View.VISIBLE, mis.findViewById<View>(R.id.DatosPerfilPuntos).visibility)
        esperar("aviso del GPS") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val aviso = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Activar GPS", shadowOf(aviso).title.toString())
        aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The dialog's positive button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, siguiente(mis).action)

        // Back with the GPS on but no permission: the country is not read
        ubicacion("NI", gps = true, permiso = false)
        // The pause and resume make the screen look again; the geocoder would answer NI, but with
        // no permission the SV text stays.
        pantalla.pause().resume()
        assertEquals(app.getString(R.string.textSV), mis.findViewById<TextView>(R.id.textAcumula).text.toString())
    }

    @Test
    fun regalarRevisaLosCorreosAntesDeEnviar() {
        iniciarSesion()
        val regalo = abrir(RegalarCupon::class.java, ModelArgs("LC-ANA-1", "", "").intent(app, RegalarCupon::class.java))
        val correo = regalo.findViewById<EditText>(R.id.EditCorreo)
        // Sending empty marks the e-mail as required, and the confirmation stays hidden.
        regalo.findViewById<View>(R.id.btnEnviarRegalo).performClick()
        assertEquals(app.getString(R.string.requerido), correo.error)
        assertEquals(View.GONE, regalo.findViewById<View>(R.id.Confirmar).visibility)

        correo.setText("beto@lacalaca.test")
        // A filled e-mail reveals the confirmation field, which is then required.
        regalo.findViewById<View>(R.id.btnEnviarRegalo).performClick()
        assertEquals(View.VISIBLE, regalo.findViewById<View>(R.id.Confirmar).visibility)
        assertEquals(app.getString(R.string.requerido), regalo.findViewById<EditText>(R.id.EditConfirmar).error)

        // An address without a dot in its domain is rejected before anything is sent.
        regalar(regalo, "beto@lacalaca", "beto@lacalaca")
        assertTrue(textosDialogo().startsWith(app.getString(R.string.EmailNoValido)))
        cerrarDialogo()
        // Different addresses are refused as well, and the screen stays open.
        regalar(regalo, "beto@lacalaca.test", "carla@lacalaca.test")
        assertTrue(textosDialogo().startsWith(app.getString(R.string.CorreosNo)))
        cerrarDialogo()
        assertFalse(regalo.isFinishing)
    }

    @Test
    fun regalarMuestraLaRespuestaDelServidor() {
        iniciarSesion()
        // Returns the answer text, with " +aviso" added when the second text is visible.
        fun respuesta(qr: String, correo: String): String {
            val regalo = abrir(RegalarCupon::class.java, ModelArgs(qr, "", "").intent(app, RegalarCupon::class.java))
            regalar(regalo, correo, correo)
            esperar("respuesta a $qr") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(R.id.texto) != null }
            val dialogo = ShadowDialog.getShownDialogs().last { it.isShowing }
            val texto = dialogo.findViewById<TextView>(R.id.texto).text.toString()
            val aviso = dialogo.findViewById<View>(R.id.texto2).visibility == View.VISIBLE
            cerrarDialogo()
            assertFalse(regalo.isFinishing)
            return texto + if (aviso) " +aviso" else ""
        }
        // An unknown receiver gets the PersonaNO text plus the extra notice; the other answers
        // appear as the server's text only.
        assertEquals(app.getString(R.string.PersonaNO) + " +aviso", respuesta("LC-ANA-1", "nadie@lacalaca.test"))
        assertEquals("NO PUEDES REGALARTE UN CUPON", respuesta("LC-ANA-1", "ana@lacalaca.test"))
        assertEquals("CUPON VENCIDO", respuesta("LC-ANA-5", "beto@lacalaca.test"))
        assertEquals("CUPON NO ENCONTRADO", respuesta("LC-OTRO-9", "beto@lacalaca.test"))
    }
}
