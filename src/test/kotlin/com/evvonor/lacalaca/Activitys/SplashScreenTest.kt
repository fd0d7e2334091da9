/*
 * Drives SplashScreen under Robolectric against the local servers Escenario starts before each
 * test: a normal start, no network, an unreachable licence server, and services that answer with
 * an error code. Every case ends on LoginSocial. The cases differ in the dialog that shows and in
 * what reaches the local Realm store, which is read back through FuncionesRealm and a direct
 * Paises query.
 */
package com.evvonor.lacalaca.Activitys

import android.net.ConnectivityManager
import android.os.Looper
import backend.ServidorLicencias
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Paises
import com.sun.net.httpserver.HttpServer
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

class SplashScreenTest : Escenario() {

    @Test
    fun arranqueMuestraLaLicenciaGuardaSucursalesYPaisesYAbreLoginSocial() {
        val splash = abrir(SplashScreen::class.java)
        val siguiente = siguiente(splash)
        assertEquals(LoginSocial::class.java.name, siguiente.component!!.className)
        // textosDialogo puts a newline after each visible TextView, so the title, message and
        // button come out as three lines, and trim removes the trailing newline.
        assertEquals("Licencia\nLa licencia de esta aplicación no está activa. Comunícate con el restaurante.\nAceptar", textosDialogo().trim())
        assertEquals(listOf("La Calaca Escalón", "La Calaca Express Managua", "La Calaca Santa Tecla", "La Calaca Zona 10"),
            FuncionesRealm().obtenerSucursales().map { it.nombre_sucursal })
        assertEquals(listOf("Terraza", "Salón principal", "Barra"), FuncionesRealm().obtenerAreas("1").map { it.getNombre_area() })
        // This is compared as a set, so the order the Paises query returns does not matter.
        assertEquals(setOf("El Salvador", "Guatemala", "Nicaragua"),
            Realm.getDefaultInstance().where(Paises::class.java).findAll().map { it.nombre }.toSet())
    }

    // Without network nothing is asked: LoginSocial opens once the 1.5 s delay has run out
    @Test
    fun sinRedAbreLoginSocialTrasLaEspera() {
        val conectividad = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // From here on getActiveNetworkInfo returns null for the app.
        shadowOf(conectividad).setActiveNetworkInfo(null)
        val splash = abrir(SplashScreen::class.java)
        // 1400 ms of looper time is still short of the 1.5 s delay, so no activity has started
        // yet. The next 200 ms bring it to 1600 ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(1400, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals(LoginSocial::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // An empty string means no dialog is showing.
        assertEquals("", textosDialogo())
        assertEquals(0, FuncionesRealm().obtenerSucursales().size)
    }

    @Test
    fun servidorDeLicenciasInalcanzableAbreLoginSocial() {
        // Binding port 0 gets a free port from the system, and use closes the socket at once, so
        // nothing listens on that port.
        val puertoCerrado = ServerSocket(0).use { it.localPort }
        // This overrides the address Escenario set; the next test's @Before sets it again.
        System.setProperty("lacalaca.licencias", "http://127.0.0.1:$puertoCerrado/")
        val splash = abrir(SplashScreen::class.java)
        assertEquals(LoginSocial::class.java.name, siguiente(splash).component!!.className)
        assertEquals("", textosDialogo())
        assertEquals(0, FuncionesRealm().obtenerSucursales().size)
    }

    // The services answer the initial data with an error code: LoginSocial still opens, with nothing stored
    @Test
    fun datosInicialesConCodigoDeErrorAbreLoginSocial() {
        val servicios = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        servicios.createContext("/") { intercambio ->
            val cuerpo = """{"codigo_respuesta":"500","mensaje":"ERROR_INTERNO"}""".toByteArray()
            // The HTTP status is 200; the failure is only in codigo_respuesta.
            intercambio.sendResponseHeaders(200, cuerpo.size.toLong())
            intercambio.responseBody.use { it.write(cuerpo) }
        }
        servicios.start()
        // This replaces Escenario's licence server with one given this server's URL where
        // Escenario passes backend.url(). Because licencias is reassigned, the @After stops the
        // new server.
        licencias.detener()
        licencias = ServidorLicencias.iniciar(0, "http://127.0.0.1:${servicios.address.port}/")
        System.setProperty("lacalaca.licencias", licencias.url())
        try {
            assertEquals(LoginSocial::class.java.name, siguiente(abrir(SplashScreen::class.java)).component!!.className)
            assertEquals(0, FuncionesRealm().obtenerSucursales().size)
        } finally {
            // This is in finally, so the extra server stops even when an assertion fails.
            servicios.stop(0)
        }
    }
}
