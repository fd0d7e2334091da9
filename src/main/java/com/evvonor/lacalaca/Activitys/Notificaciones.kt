/*
 * Shows the push notifications stored in Realm in a RecyclerView and lets the user turn a delete
 * mode on or off and switch push notifications on or off on the server. onCreate injects the
 * dependencies, reads the saved login data, builds the progress dialog, then loads the Realm
 * results and wires the click listeners. A switch click saves the new state locally, sets estado
 * and, if the network was up at creation, calls DescagaPostEstadoNoti, whose response sets the
 * bell icon. The trash icon flips modoBorrar, and the list is rebuilt with a fresh adapter that
 * gets the new mode.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.daimajia.swipe.SwipeLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.notificaciones
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.NotificacionesRealm
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit

class Notificaciones : AppCompatActivity() {
    @Inject
    lateinit var retrofit: Retrofit
    /**
     * Created again from retrofit on every call to DescagaPostEstadoNoti.
     */
    var apiService: apiGexRetrofit? = null

    @Inject
    lateinit var funciones: Globales

    var contexto: Context? = null
    var dialog: Dialog? = null
    /**
     * Checked once in onCreate, so the switch uses that snapshot even if the network changes
     * later.
     */
    var conexion: Boolean? = false
    /**
     * Sent as the "estado" field: 1 when the switch is turned on, 0 when it is turned off.
     */
    var estado = 0
    var Datos: String? = null
    var mDatosLogin: DataLogin? = null
    var mNotificacion: notificaciones? = null
    var data: notificaciones? = null
    internal val DURACION_ERROR = 4000
    /**
     * parseBoolean returns true only for "true" in any case, so a missing or unexpected stored
     * value reads as false.
     */
    var EstadoNoti = false
    /**
     * Passed to the adapter as borrar each time the list is rebuilt.
     */
    var modoBorrar = false

    var precarga = ""

    val list: ArrayList<String> = ArrayList()
    var IdSucursal = "0"
    var IdUsuario = "0"
    var TokenSesionApp = ""
    var timer: CountDownTimer? = null
    var holder: NotificationAdapter? = null
    /**
     * Holds only the latest request. A new call replaces it, and onDestroy disposes whichever one
     * is current.
     */
    var disposable: Disposable? = null

    @Inject
    lateinit var funRealm: FuncionesRealm

    /**
     * Null until onCreate queries Realm. llenarNotificaciones dereferences it with !!, so it must
     * be set first.
     */
    var notificacionesRealm: RealmResults<NotificacionesRealm>? = null

    fun ColorBorrado(color: Boolean) {
        if (color) {
            findViewById<ImageView>(R.id.imgBasurero).setBackgroundResource(R.drawable.ic_red_trash)
        } else {
            findViewById<ImageView>(R.id.imgBasurero).setBackgroundResource(R.drawable.ic_black_trash)
        }
    }

    @SuppressLint("SetTextI18n")
    fun DatosUsuario() {
        try {
            // If the stored string is empty or parsing throws, IdSucursal, IdUsuario and
            // TokenSesionApp keep their previous values ("0", "0", "" on first run).
            Datos = funciones.obtenerDatos(contexto!!, "datosLogin")
            if (!Datos.equals("", ignoreCase = true)) {
                mDatosLogin = Gson().fromJson(Datos.toString(), DataLogin::class.java)
                if (mDatosLogin != null) {
                    IdSucursal = mDatosLogin!!.id_sucursal_favorita
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                }
            }
        } catch (e: Exception) {
            println("Error: $e")
        }
    }

    /**
     * Sends the token as a header, the section name as a query map and the device and user data
     * plus estado as JSON. The dialog is dismissed on success, on an HTTP error and on a thrown
     * error alike.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostEstadoNoti() {
        dialog!!.show()
        val headers: MutableMap<String, String> = HashMap()
        headers["TokenSessionApp"] = TokenSesionApp
        val map: MutableMap<String, String> = HashMap()
        map["seccion"] = "cambiar_estado_notificaciones_push"
        val obj = JsonObject()
        obj.addProperty("version_app", funciones.getVersionApp(contexto!!))
        obj.addProperty("os", funciones.OS)
        obj.addProperty("device_id", funciones.getDeviceId(contexto!!))
        obj.addProperty("id_usuario", IdUsuario)
        obj.addProperty("estado", estado)
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(obj)

        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            json
        )
        val url = funciones.decrypt(funciones.URL_SUFIJO)
        apiService = retrofit.create(apiGexRetrofit::class.java)
        disposable = apiService!!.DatoHeaderPOST(headers, url, map, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    mNotificacion = Gson().fromJson(response.body().toString(), notificaciones::class.java)
                    if (mNotificacion != null) {
                        // Only code "200" updates the bell icon; any other code shows the alert
                        // with the text getMensaje gives for it.
                        when (mNotificacion!!.codigo_respuesta) {
                            "200" -> when {
                                // Reads the switch at response time, not at send time, so the icon
                                // matches whatever the user sees now.
                                findViewById<ToggleButton>(R.id.Switch).isChecked -> {
                                    findViewById<ImageView>(R.id.ImgCampana).setBackgroundResource(R.drawable.ic_campana_rosa)
                                    showToastError(
                                        "Notificaciones activadas.",
                                        R.drawable.ic_error
                                    )
                                }
                                else -> {
                                    findViewById<ImageView>(R.id.ImgCampana).setBackgroundResource(R.drawable.ic_campana)
                                    showToastError(
                                        "Notificaciones desactivadas.",
                                        R.drawable.ic_error
                                    )
                                }
                            }
                            else -> funciones.dialogoAlerta(
                                contexto!!,
                                funciones.getMensaje(
                                    mNotificacion!!.codigo_respuesta,
                                    contexto!!
                                ),
                                ""
                            )
                        }
                    }
                    dialog!!.dismiss()
                } else {
                    // The state already saved by GuardarEstadoNoti is not reverted here, so local
                    // and server state can differ.
                    println(response.errorBody().toString())
                    dialog!!.dismiss()
                }
            }) { e ->
                println("Error: $e")
                // Network and parsing failures end here and are shown as a long Toast with the
                // exception text.
                Toast.makeText(contexto!!, e.toString(), Toast.LENGTH_LONG).show()
                dialog!!.dismiss()
            }
    }

    @SuppressLint("WrongConstant")
    fun LLenarRecyclerView(data: RealmResults<NotificacionesRealm>, borrar: Boolean) {
        // A new layout manager and adapter are built on every call, so the adapter always receives
        // the current borrar flag.
        val llm = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = llm
        val notificacionAdapter =
            NotificationAdapter.RecyclerNotificationAdapter(contexto!!, data, funciones, borrar, funRealm)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = notificacionAdapter
        notificacionAdapter.notifyDataSetChanged()
    }

    fun configureDialog() {
        // Not cancelable, so the user cannot close it while a request runs. Only the dismiss calls
        // in DescagaPostEstadoNoti close it.
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    fun llenarNotificaciones(borrar: Boolean) {
        // With zero results nothing is bound and any adapter already set stays in place.
        if (notificacionesRealm!!.size > 0) {
            LLenarRecyclerView(notificacionesRealm!!, borrar)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Both exit paths, the back button and imgAtras, save true through GuardarActualiza before
        // closing.
        funciones.GuardarActualiza(contexto!!, true)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notificaciones)
        contexto = this
        try {
            val app = App()
            // Builds the network component from the decrypted URL prefix and injects this
            // activity's fields. A failure is only printed, which leaves dialog null and the
            // injected fields unset.
            app.getNetComponent(Globales().decrypt(Globales().getPrefijoURL()), contexto!!, this)!!.inject(this)
            findViewById<TextView>(R.id.textActivar).typeface =
                Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            funciones.fondo(contexto!!, R.drawable.mis_alertas, findViewById(R.id.ImgAlertas))
            funciones.fondo(contexto!!, R.drawable.footer, findViewById(R.id.ImgFooterNoti))
            DatosUsuario()
            configureDialog()
        } catch (e: Exception) {
            println("Error: $e")
        }
        notificacionesRealm = funRealm.selectNorificacionAll()
        // Turning delete mode on with zero notifications shows a toast and leaves the mode off.
        // Turning it off always succeeds.
        findViewById<ImageView>(R.id.imgBasurero).setOnClickListener {
            if (notificacionesRealm != null) {
                if (modoBorrar) {
                    modoBorrar = false
                    findViewById<ImageView>(R.id.imgBasurero).setBackgroundResource(R.drawable.ic_black_trash)
                } else {
                    if (notificacionesRealm!!.size > 0) {
                        modoBorrar = true
                        findViewById<ImageView>(R.id.imgBasurero).setBackgroundResource(R.drawable.ic_red_trash)
                        // holder is the last row bound; with no row bound yet the list below opens them.
                        if (holder?.swipeLayout?.openStatus === SwipeLayout.Status.Close) {
                            holder!!.swipeLayout.post {
                                holder!!.swipeLayout.open(true)
                            }
                        }
                    } else {
                        showToastError("Aun no tienes notificaciones", R.drawable.ic_error)
                    }
                }
            }
            // Runs on every tap so the rebuilt adapter reflects modoBorrar.
            llenarNotificaciones(modoBorrar)
        }

        findViewById<LinearLayout>(R.id.imgAtras).setOnClickListener {
            funciones.GuardarActualiza(contexto!!, true)
            finish()
        }

        llenarNotificaciones(modoBorrar)

        EstadoNoti = java.lang.Boolean.parseBoolean(funciones.obtenerDatos(contexto!!, "estadoNoti"))
        // Restores the switch from stored state. Setting isChecked does not fire the click
        // listener, so no request is sent here.
        findViewById<ToggleButton>(R.id.Switch).isChecked = EstadoNoti

        if (findViewById<ToggleButton>(R.id.Switch).isChecked) {
            findViewById<ImageView>(R.id.ImgCampana).setBackgroundResource(R.drawable.ic_campana_rosa)
        } else {
            findViewById<ImageView>(R.id.ImgCampana).setBackgroundResource(R.drawable.ic_campana)
        }

        conexion = funciones.isNetworkAvailable(contexto!!)
        findViewById<ToggleButton>(R.id.Switch).setOnClickListener {
            if (findViewById<ToggleButton>(R.id.Switch).isChecked) {
                estado = 1
                // The state is saved before the connectivity check. For example, turning it on
                // while offline still stores true and shows the wifi toast, with no request sent.
                funciones.GuardarEstadoNoti(contexto!!,true)
                if (conexion!!) {
                    // DescagaPostEstadoNoti shows the same dialog again, and showing an already
                    // visible dialog has no further effect.
                    dialog!!.show()
                    DescagaPostEstadoNoti()
                } else {
                    showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                }
            } else {
                estado = 0
                funciones.GuardarEstadoNoti(contexto!!,false)
                if (conexion!!) {
                    dialog!!.show()
                    DescagaPostEstadoNoti()
                } else {
                    showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                }
            }
        }
    }

    override fun onDestroy() {
        // Disposing stops a pending response from touching views of a destroyed activity.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Frees Glide's in-memory image cache when the system is low on memory.
        Glide.get(this).clearMemory()
    }

    override fun onResume() {
        super.onResume()
        // Rereading the login data here picks up a token or user saved while the activity was in
        // the background.
        DatosUsuario()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    /**
     * Used for errors and for the activation messages alike, always with a red background and the
     * given icon.
     */
    fun showToastError(mensaje: String, drawable: Int) {
        val toast = StyleableToast.Builder(contexto!!)
            .text(mensaje)
            .textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
            .icon(drawable)
            .build()
        toast.show()
    }
}
