/*
 * Hosts the reservation screen, which has two tabs, restaurant and events, each shown as a
 * fragment in R.id.contenedor. onCreate gets its dependencies injected through the network
 * component, then loads the stored login data and opens the restaurant tab. The two CheckBoxes act
 * as tab buttons. Each click sets both check states, restyles both boxes through selectMenu and
 * swaps the fragment. Fragments call back into the activity for time pickers and error toasts, and
 * those calls rely on contexto having been set in onCreate.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Fragment.FragmentEventos
import com.evvonor.lacalaca.Fragment.FragmentReservacion
import com.evvonor.lacalaca.Fragment.TimePickerFragment
import com.evvonor.lacalaca.Fragment.TimePickerFragmentE
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Areas
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Horarios
import com.evvonor.lacalaca.Realm.Sucursales
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.realm.RealmResults

import java.util.ArrayList

import javax.inject.Inject

import retrofit2.Retrofit

class Reservaciones : AppCompatActivity() {

    var contexto: Context? = null

    var dialog: Dialog? = null
    var Datos: String? = null
    var mDatosLogin: DataLogin? = null

    @Inject
    lateinit var retrofit: Retrofit
    var apiService:apiGexRetrofit? = null
    @Inject
    lateinit var funciones: Globales
    @Inject
    lateinit var funRealm: FuncionesRealm


    var sucursales: RealmResults<Sucursales>? = null
    var horarios: RealmResults<Horarios>? = null
    var areas: RealmResults<Areas>? = null

    var conexion: Boolean? = false
    var timer: CountDownTimer? = null
    var Reserva: Boolean = false


    var dia = 0
    var mes = 0
    var ano = 0

    internal val DURACION_ERROR = 4000

    var date: String = ""

    val list = ArrayList<String>()

    var IdSucursal = "0"
    var SucursalSeleccionada: String = ""
    var AreaSeleccionada: String = ""
    var dialogSucursal: Dialog? = null
    var dialogArea: Dialog? = null

    var IdArea = "0"
    var fecha = ""
    var IdUsuario: String = "0"
    var TokenSesionApp: String = ""

    var diaReserva: Int = 0

    fun Cerrar() {
        finish()
    }

    @SuppressLint("SetTextI18n")
    fun DatosUsuario() {
        try {

            // Fills IdUsuario and TokenSesionApp from the saved login JSON. When that is an empty
            // string they keep their defaults, "0" and "". If Datos is null, equals returns false,
            // so Gson receives the text "null" and returns null, which the null check below
            // catches.
            Datos = funciones.obtenerDatos(contexto!!, "datosLogin")
            if (!Datos.equals("", true)) {
                mDatosLogin = Gson().fromJson(Datos.toString(), DataLogin::class.java)

                if (mDatosLogin != null) {
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                }

            }

        } catch (e: Exception) {
            // A malformed login record is only printed, so the user fields keep their defaults
            // instead of crashing the screen.
            println("Error: $e")
        }

    }

    fun SelectorHora(fragment: FragmentReservacion) {
        // The picker is built around the fragment that asked for it. Both pickers share the
        // "TimePicker" tag.
        val timePicker = TimePickerFragment(fragment)
        timePicker.show(supportFragmentManager, "TimePicker")
    }

    fun SelectorHoraEvento(fragment: FragmentEventos) {
        val timePicker = TimePickerFragmentE(fragment)
        timePicker.show(supportFragmentManager, "TimePicker")
    }

    /**
     * Every call adds one back-stack entry, so the first tab shown is entry 1.
     */
    fun irFragment(fragment: Fragment, dato: String) {
        val bundle = Bundle()
        bundle.putString("Dato", dato)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .replace(R.id.contenedor, fragment)
                .addToBackStack(null)
                .commit()
    }


    override fun onBackPressed() {
        // With only the tab's own entry left, popping would leave the container empty, so the
        // activity closes instead.
        if(supportFragmentManager.backStackEntryCount == 1){
            finish()
        }else{
            supportFragmentManager.popBackStack()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservaciones)


        contexto = this

        try {
            // Injection has to run before anything below uses funciones. If it throws, the
            // lateinit fields stay unset, and the catch only prints the error.
            val netComponent = App().getNetComponent(Globales().decrypt(Globales().getPrefijoURL()), contexto!!, this)
            netComponent!!.inject(this)

            //Cargar imagen
            funciones.fondo(contexto!!, R.drawable.pa_reservar_en_linea, findViewById(R.id.ImgReserva))

            // Must follow injection, because it reads through funciones.
            DatosUsuario()

            val Restaurante = findViewById<CheckBox>(R.id.btnRestaurante)
            Restaurante.typeface = Typeface.createFromAsset(assets, "font/Roboto-Bold.ttf")
            val Evento = findViewById<CheckBox>(R.id.btnEventos)
            Evento.typeface = Typeface.createFromAsset(assets, "font/Roboto-Bold.ttf")

            // After a rotation or a restore the fragment manager brings back the tab that was on
            // show, with its open dialogs.
            if (savedInstanceState == null) irFragment(FragmentReservacion(), "")

        } catch (e: Exception) {
            println("Error: $e")
        }

        findViewById<LinearLayout>(R.id.AtrasReserva).setOnClickListener {
            finish()
        }

        // Starts with the restaurant tab selected. Then both boxes are restyled so that the
        // selected one is large and bold and the other small and light.
        findViewById<CheckBox>(R.id.btnRestaurante).isChecked = true
        findViewById<CheckBox>(R.id.btnEventos).isChecked = false


        selectMenu(findViewById(R.id.btnRestaurante))
        selectMenu(findViewById(R.id.btnEventos))

        // A CheckBox toggles itself on click, so tapping the tab that is already selected would
        // uncheck it. Setting both states explicitly keeps exactly one tab checked.
        findViewById<CheckBox>(R.id.btnRestaurante).setOnClickListener {

            findViewById<CheckBox>(R.id.btnRestaurante).isChecked = true
            findViewById<CheckBox>(R.id.btnEventos).isChecked = false


            selectMenu(findViewById(R.id.btnRestaurante))
            selectMenu(findViewById(R.id.btnEventos))

            // Pops the current tab before pushing the new one, so switching tabs doesn't grow the
            // stack. Back from a tab then still hits the count-of-one case in onBackPressed.
            supportFragmentManager.popBackStack()

            irFragment(FragmentReservacion(), "")
        }

        findViewById<CheckBox>(R.id.btnEventos).setOnClickListener {

            findViewById<CheckBox>(R.id.btnRestaurante).isChecked = false
            findViewById<CheckBox>(R.id.btnEventos).isChecked = true

            selectMenu(findViewById(R.id.btnRestaurante))
            selectMenu(findViewById(R.id.btnEventos))

            supportFragmentManager.popBackStack()

            irFragment(FragmentEventos(), "")

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running countdown so it doesn't fire after the activity is gone.
        if (timer != null) {
            timer!!.cancel()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

        // Limpiar memoria caché de Glide cuando el sistema esta bajo en memoria
        Glide.get(this).clearMemory()
    }

    //Metodo para solicitar liberar memoria
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // Limpiar memoria al nivel requerido
        Glide.get(this).trimMemory(level)
    }

    /**
     * Must be called for both boxes after any change to isChecked. Checked boxes get _15sdp in
     * Roboto-Bold and unchecked ones _13sdp in Roboto-Light. getDimension returns pixels, hence
     * COMPLEX_UNIT_PX.
     */
    fun selectMenu(btnCheck: CheckBox) {
        if (btnCheck.isChecked) {
            btnCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._15sdp))
            btnCheck.typeface = Typeface.createFromAsset(assets, "font/Roboto-Bold.ttf")
        } else {
            btnCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._13sdp))
            btnCheck.typeface = Typeface.createFromAsset(assets, "font/Roboto-Light.ttf")
        }
    }

    /**
     * drawable is a resource id for the toast icon. Relies on contexto, so the method must not be
     * called before onCreate has run.
     */
    fun showToastError(mensaje: String, drawable: Int) {
        StyleableToast.Builder(contexto!!)
                .text(mensaje)
                .textColor(Color.WHITE)
                .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
                .icon(drawable)
                .build()
                .show()
    }


}
