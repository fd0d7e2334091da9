package com.evvonor.lacalaca.Activitys

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.test.platform.app.InstrumentationRegistry
import com.evvonor.lacalaca.Escenario
import com.evvonor.lacalaca.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue

// Steps the home, profile and inbox tests share.

// The app's own start: the splash screen stores the branches, then opens LoginSocial
fun Escenario.descargarSucursales() {
    siguiente(abrir(SplashScreen::class.java))
}

// Another device, signed in as Ana (her seeded session), changes her data on the backend
fun Escenario.otroDispositivo(seccion: String, cuerpo: String) {
    val peticion = Request.Builder().url(backend.url() + "?seccion=" + seccion)
        .header("TokenSessionApp", "token-ana")
        .post(cuerpo.toRequestBody("application/json; charset=utf-8".toMediaType()))
        .build()
    OkHttpClient().newCall(peticion).execute().use { assertTrue(it.body!!.string().contains("\"200\"")) }
}

// Back to a screen that another one covered (Robolectric leaves it resumed underneath)
fun volver(activity: Activity) {
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)
}

fun pintada(vista: View): Boolean =
    (vista.background as? ColorDrawable)?.color == ContextCompat.getColor(vista.context, R.color.colorApp)
