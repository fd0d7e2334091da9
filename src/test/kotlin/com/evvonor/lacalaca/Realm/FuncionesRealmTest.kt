/*
 * Checks FuncionesRealm's reads and writes of branches and notifications, each test on a new,
 * empty default Realm. Results are taken before or between writes and asserted on again
 * afterwards. This shows the queries are live: later saves, replacements and deletes appear in
 * results already held.
 */
package com.evvonor.lacalaca.Realm

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.UUID

class FuncionesRealmTest {

    private val funRealm = FuncionesRealm()

    @Before
    fun almacenNuevo() {
        // A random name gives each test a store of its own.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(UUID.randomUUID().toString()).build())
    }

    // Saves the branch with one closed date, one schedule and one area, then clears the lists as SplashScreen does.
    private fun guardarSucursal(id: String, nombre: String, fechas: RealmList<Fechas>, horarios: RealmList<Horarios>, areas: RealmList<Areas>) {
        // Child ids start with the branch id, so branch 2 gets 22024-12-25, 217 and 2Terraza and
        // cannot collide with branch 1's.
        fechas.add(Fechas().apply { this.id = id + "2024-12-25"; id_sucursal = id; fecha = "2024-12-25" })
        horarios.add(Horarios().apply { this.id = id + "17"; id_sucursal = id; dia_semana_inicio = "1"; dia_semana_fin = "7" })
        areas.add(Areas().apply { setId(id + "Terraza"); setId_sucursal(id); setNombre_area("Terraza $id") })
        funRealm.guardarSucursales(id, nombre, "13.7", "-89.2", "1", fechas, horarios, areas)
        // Clearing lets the caller pass the same lists for the next branch.
        fechas.clear()
        horarios.clear()
        areas.clear()
    }

    @Test
    fun sucursalesSeLeenOrdenadasConSusListasYPorSucursal() {
        val fechas = RealmList<Fechas>()
        val horarios = RealmList<Horarios>()
        val areas = RealmList<Areas>()
        // Branch 2 is saved first, so the next check shows the read is not in insertion order.
        guardarSucursal("2", "Zona Rosa", fechas, horarios, areas)
        guardarSucursal("1", "Escalon", fechas, horarios, areas)

        val sucursales = funRealm.obtenerSucursales()
        assertEquals(listOf("Escalon", "Zona Rosa"), sucursales.map { it.nombre_sucursal })
        // Index 1 is Zona Rosa, with one area, one schedule and one closed date, not two, even
        // though the lists were reused.
        assertEquals(listOf(1, 1, 1), sucursales[1].let { listOf(it.areas!!.size, it.horarios!!.size, it.fechas_no_disponibles!!.size) })
        assertEquals(listOf("Terraza 2"), funRealm.obtenerAreas("2").map { it.getNombre_area() })
        assertEquals(listOf("2"), funRealm.obtenerHorario("2").map { it.id_sucursal })
        assertEquals("2024-12-25", funRealm.obtenerSucursal("1")[0].fechas_no_disponibles!![0].fecha)
    }

    @Test
    fun guardarOtraVezReemplazaYBorrarVaciaLaLista() {
        guardarSucursal("1", "Escalon", RealmList(), RealmList(), RealmList())
        val sucursales = funRealm.obtenerSucursales()
        guardarSucursal("2", "Antiguo", RealmList(), RealmList(), RealmList())
        // Saving id 1 again replaces it: the list held since the first save now has two branches,
        // with the new name.
        guardarSucursal("1", "Zona Rosa", RealmList(), RealmList(), RealmList())
        assertEquals(listOf("Antiguo", "Zona Rosa"), sucursales.map { it.nombre_sucursal })
        assertEquals(1, funRealm.obtenerAreas("1").size)

        funRealm.BorrarSucurs()
        // The result held since before the delete is now empty.
        assertEquals(0, sucursales.size)
    }

    @Test
    fun notificacionSinLeerLeidaYBorrada() {
        val visibles = funRealm.selectNorificacionAll()
        val sinLeer = funRealm.selectNotificacionEstado()
        val porId = funRealm.selectNotificacionID("7")
        funRealm.guardaNotificacion("7", "Hola", "Bienvenido", "1", "2024-01-01", "10:00", "0", "false")
        funRealm.guardaNotificacion("8", "Otra", "Promo", "1", "2024-01-02", "11:00", "1", "false")
        // Only message 7 has estado 0, so the unread query finds one of the two.
        assertEquals(listOf(2, 1, 1), listOf(visibles.size, sinLeer.size, porId.size))

        funRealm.guardaNotificacion("7", "Hola", "Bienvenido", "1", "2024-01-01", "10:00", "1", "false")
        assertEquals(listOf(2, 0, "1"), listOf(visibles.size, sinLeer.size, porId[0].estado))

        // The last argument true takes message 7 out of selectNorificacionAll, while
        // selectNotificacionID still finds it.
        funRealm.guardaNotificacion("7", "Hola", "Bienvenido", "1", "2024-01-01", "10:00", "1", "true")
        assertEquals(listOf("8"), visibles.map { it.id_mensaje })
        assertEquals(1, porId.size)

        funRealm.BorrarNoti()
        assertEquals(listOf(0, 0), listOf(visibles.size, porId.size))
    }
}
