/*
 * Runs the launch screen: it injects network dependencies, shows the logo and app version, and,
 * when a network is available, fetches license data and then initial data before opening
 * LoginSocial. descargaLicencias checks the license and upgrade flags, stores encrypted production
 * and test service URLs in Globales, then calls DatosIniciales. DatosIniciales injects again with
 * another URL prefix and requests the initial data. A "200" result goes to guardarData, which
 * rewrites branches and countries in Realm and moves on. Request errors, other result codes and a
 * missing network go through llamarLogin, whose timer is shared with the dialogs and onDestroy,
 * which cancel it.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.DataInicial
import com.evvonor.lacalaca.Model.Licencia
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Fechas
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Horarios
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap

import javax.inject.Inject

import retrofit2.Retrofit

class SplashScreen : AppCompatActivity(){

    /**
     * Replaced on every inject call, so apiService has to be rebuilt after each injection to reach
     * the newly chosen base URL.
     */
    @Inject lateinit var retrofit: Retrofit
    /**
     * Rebuilt from retrofit at the start of each request method rather than once.
     */
    var apiService: apiGexRetrofit? = null
    @Inject lateinit var funciones:Globales
    @Inject lateinit var funRealm:FuncionesRealm

    /**
     * Set only by llamarLogin; null until then, so each cancel goes through a safe call or a null
     * check.
     */
    var timer: CountDownTimer? = null
    /**
     * Assigned in onCreate; each method that reads it with !! must run after onCreate.
     */
    var contexto:Context? = null
    var licencia: Licencia? = null
    var dataInicial: DataInicial? = null
    val app = App()

    /**
     * Filled from the network check in onCreate and read once there to pick the license request or
     * the timed login.
     */
    var conexion:Boolean? = false

    /**
     * Milliseconds before llamarLogin opens LoginSocial.
     */
    internal val SPLASH_TIME_OUT = 1500

    /**
     * Looks up this app's package by its fixed name and prints one digest per signing certificate;
     * any failure is only logged, so startup continues.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private fun getHash(){
        try {
            val info = packageManager.getPackageInfo(
                "com.evvonor.lacalaca",
                PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashKey = String(Base64.encode(md.digest(), Base64.DEFAULT))
                println( "hash key: $hashKey")
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("no such an algorithm", e.toString())
        } catch (e: Exception) {
            Log.e("exception", e.toString())
        }
    }

    @SuppressLint("CheckResult")
    fun DatosIniciales(){

        // Must come before retrofit.create on the next line: injection swaps retrofit for one
        // built on the decrypted data prefix, and the service is then made from it.
        app.getNetComponent(Globales().decrypt(Globales().getPrefijoURL()),contexto!!,this)!!.inject(this)
        apiService = retrofit.create(apiGexRetrofit::class.java)

        val fields = HashMap<String, String>()
        fields["seccion"] = "datos_iniciales"

        // Work runs on an I/O thread and results come back on the main thread, so the callbacks
        // can save data and start activities directly.
        apiService?.getDatosGET("${funciones.decrypt(funciones.URL_SUFIJO)}",fields)?.subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe({ response ->
            if (response.isSuccessful){
                //Pasar el json a objeto
                dataInicial = Gson().fromJson(response.body().toString(), DataInicial::class.java)
                if (dataInicial!=null){
                    // The response code is compared as the string "200". Any other code, or none,
                    // is printed and falls back to the delayed login screen.
                    when(dataInicial?.codigo_respuesta){
                        "200" -> {
                            // Only this branch saves data; it also opens LoginSocial and finishes
                            // the splash, with no timer involved.
                            guardarData(dataInicial!!)
                        }else -> {
                        dataInicial?.codigo_respuesta?.let { println(funciones.getMensaje(it,contexto!!)) }
                        llamarLogin()
                    }
                    }
                }
            }else{
                println("${response.errorBody()}")
                llamarLogin()
            }
        }, { error ->
            println("${error}")
            llamarLogin()
        })
    }

    @SuppressLint("CheckResult")
    fun descargaLicencias(){
        // Uses the retrofit injected in onCreate with the license prefix, since this runs before
        // DatosIniciales injects again.
        apiService = retrofit.create(apiGexRetrofit::class.java)

        val fields = HashMap<String, String>()
        fields["id"] = funciones.ID_APP
        fields["appversion"] = funciones.getVersionApp(contexto!!)
        fields["section"] = funciones.SECTION
        fields["os"] = funciones.OS

        apiService?.getDatosGET(funciones.decrypt(funciones.SUFIJO_URL_LIC),fields)?.subscribeOn(
            Schedulers.io()
        )?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe({ response ->
            if (response.isSuccessful){
                //Pasar el json a objeto
                licencia = Gson().fromJson(response.body().toString(), Licencia::class.java)

                //Verificamos la licencia se este activa y el upgrade para actualizar
                dialogoLicencia(licencia!!._licence, "licencia")
                // Both flags are checked with every call; for example _licence 1 and _must_upgrade
                // 0 match no branch in either call, so no dialog appears.
                dialogoLicencia(licencia!!._must_upgrade, "upgrade")

                //Viajar por la lista de servicios y conectar a produccion o pruebas
                licencia?.url_servicios?.forEach { data ->
                    when(data.seccion_url){
                        // Section 2 sets the test URL, kept in encrypted form in the shared
                        // Globales field.
                        2 -> {
                            Globales.URL_TEST = funciones.encrypt(data.url_servicios)
                        }
                        // Section 1 sets the production URL; any other section value is skipped.
                        1 -> {
                            Globales.URL_PRO = funciones.encrypt(data.url_servicios)
                        }
                    }
                }

                // Chains the second request after the URLs above are stored.
                DatosIniciales()
            }else{
                println("${response.errorBody()}")
            }
        }, { error ->
            println("${error}")
            llamarLogin()
        })
    }

    /**
     * Shows a dialog only for the pairs (0, "licencia") and (1, "upgrade"); any other value or
     * tipo does nothing. Both dialogs share R.layout.alert_dialog and differ in title, text and
     * button action.
     */
    fun dialogoLicencia(valor: Int, tipo:String){
        when(valor){
            0 -> {
                if (tipo.contentEquals("licencia") && valor == 0){
                    val builder = AlertDialog.Builder(contexto!!, R.style.hidetitle)
                    val inflater = this.layoutInflater
                    val dialogView = inflater.inflate(R.layout.alert_dialog, null)
                    builder.setView(dialogView)
                    val alertDialog = builder.create()
                    alertDialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    alertDialog.window!!.setGravity(Gravity.CENTER)

                    val titulo = dialogView.findViewById<TextView>(R.id.textTitle)
                    val descrip = dialogView.findViewById<TextView>(R.id.description)

                    titulo?.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
                    descrip?.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-regular.ttf")

                    titulo?.text = "Licencia"
                    descrip?.text = resources.getString(R.string.licencia)

                    val disponible = dialogView.findViewById<Button>(R.id.button)

                    disponible.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            alertDialog.hide()
                            // Closes the splash itself, so an inactive license ends here unless
                            // another screen was opened.
                            finish()
                        }
                    })
                    alertDialog.show()

                    // Stops a pending delayed login, which would otherwise open LoginSocial over
                    // the dialog.
                    timer?.cancel()
                }
            }
            1 -> {
                if (tipo.contentEquals("upgrade") && valor == 1){
                    val builder = AlertDialog.Builder(contexto!!, R.style.hidetitle)
                    val inflater = this.layoutInflater
                    val dialogView = inflater.inflate(R.layout.alert_dialog, null)
                    builder.setView(dialogView)
                    val alertDialog = builder.create()
                    alertDialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    alertDialog.window!!.setGravity(Gravity.CENTER)

                    val titulo = dialogView.findViewById<TextView>(R.id.textTitle)
                    val descrip = dialogView.findViewById<TextView>(R.id.description)

                    titulo?.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
                    descrip?.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-regular.ttf")

                    titulo?.text = "Actualizar"
                    descrip?.text = resources.getString(R.string.actualiza)

                    val disponible = dialogView.findViewById<Button>(R.id.button)

                    disponible.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Opens the store page with a view intent; the dialog is hidden but
                            // the splash stays open.
                            val browserIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store?hl=es")
                            )
                            startActivity(browserIntent)
                            alertDialog.hide()
                        }
                    })

                    alertDialog.show()
                    // Same reason as the license dialog: no timed login runs behind this dialog.
                    timer?.cancel()
                }
            }
        }
    }

    /**
     * Clears stored branches first, then saves each branch with its dates, schedules and areas,
     * then each country, then opens LoginSocial and finishes. Called only on the main thread from
     * the initial-data callback.
     */
    fun guardarData(dataInicial: DataInicial){

        //Borramos los datos de la iniciales
        funRealm.BorrarSucurs()

        //Sucursales
        val listF = RealmList<Fechas>()
        // The three lists are reused for every branch and emptied after each save.
        val listH = RealmList<Horarios>()
        val listA = RealmList<com.evvonor.lacalaca.Realm.Areas>()

        for (sucursales in dataInicial.sucursales){

            for (fecha in sucursales.fechas_no_disponibles){
                val insertar = Fechas()
                // Key is the branch id joined with the date text, so the same date in two branches
                // gives two distinct keys.
                insertar?.id = sucursales.id_sucursal+fecha.fecha
                insertar?.fecha = fecha.fecha
                insertar?.razon = fecha.razon
                insertar?.id_sucursal = sucursales.id_sucursal
                listF.add(insertar)
            }

            for (horario in sucursales.horarios){

                val insertar = Horarios()
                // Key joins branch id, start and end weekday and start and end hour; for example
                // branch "3", days 1 and 5, hours "9" and "18" give "315918".
                insertar?.id = sucursales.id_sucursal+horario.dia_semana_inicio+ horario.dia_semana_fin + horario.hora_inicio + horario.hora_fin
                insertar?.id_sucursal = sucursales.id_sucursal
                insertar?.dia_semana_inicio = horario.dia_semana_inicio
                insertar?.dia_semana_fin = horario.dia_semana_fin
                insertar?.hora_inicio = horario.hora_inicio
                insertar?.hora_fin = horario.hora_fin
                listH.add(insertar)
            }

            for (area in sucursales.areas){
                val insertar = com.evvonor.lacalaca.Realm.Areas()
                // Key joins branch id, area id and area name; branch "3", area "7" and "Caja" give
                // "37Caja".
                insertar.setId(sucursales.id_sucursal+area.id_area+area.nombre_area)
                insertar?.setId_sucursal(sucursales.id_sucursal)
                insertar?.setId_area(area.id_area)
                insertar?.setNombre_area(area.nombre_area)
                listA.add(insertar)
            }

            funRealm.guardarSucursales(sucursales.id_sucursal,sucursales.nombre_sucursal,sucursales.latitud, sucursales.longitud,sucursales.id_pais, listF, listH, listA)

            //Limpiar las listas
            listF.clear();
            listH.clear();
            listA.clear();

        }

        //Paises
        for (paises in dataInicial.paises){
            // Countries are saved after all branches; stored countries are not cleared first in
            // the code shown here.
            funRealm.guardarPaises(paises.id_pais,paises.nombre)
        }

        // Empty strings are passed because no user data exists yet at this point.
        irActivity(LoginSocial::class.java,"","","")

        finish()
    }

    /**
     * Hands the three values and the target class to ModelArgs, which starts the activity from
     * this one.
     */
    fun irActivity(act: Class<*>, nombre:String, direccion:String, profile:String) {
        ModelArgs(nombre,direccion,profile).launch(this, act)
    }

    /**
     * Starts a 1500 ms countdown with one-second ticks; onTick does nothing, and only onFinish
     * acts.
     */
    fun llamarLogin(){
        timer = object : CountDownTimer(SPLASH_TIME_OUT.toLong(), 1000){
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                // Replaces the activity's intent property with the LoginSocial intent before
                // starting it, then finishes the splash.
                intent = Intent(contexto, LoginSocial::class.java)
                startActivity(intent)
                finish()
            }
        }
        timer!!.start()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash_screen)
        contexto = this

        // Injection here uses the decrypted license prefix, so the first request goes to the
        // license service.
        try {
            //Inyectar las dependencias con la URL de licencias
            app.getNetComponent(Globales().decrypt(Globales().PREFIJO_LIC),contexto!!,this)!!.inject(this)
        }catch (e:Exception) {
            println("Error: $e")
        }

        //Cargar la imagen del logo
        funciones.fondo(contexto!!, R.drawable.icono_laca_laca, findViewById<ImageView>(R.id.Imglogo))
        findViewById<TextView>(R.id.version).typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
        findViewById<TextView>(R.id.version).text = "V.${funciones.getVersionApp(contexto!!)}"

        // Decides the path: online goes to the license request, offline goes straight to the timed
        // login.
        conexion = funciones.isNetworkAvailable(contexto!!)
        if (conexion!!){
            descargaLicencias()
        }else{
            llamarLogin()
        }

        // This only prints a Base64 SHA-1 digest of each signing certificate. Base64.DEFAULT
        // ends each printed key with a newline.
        getHash()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps onFinish from starting LoginSocial after the splash is destroyed.
        if (timer != null) timer!!.cancel()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Frees Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passes the system's trim level to Glide, which frees cached memory to match.
        Glide.get(this).trimMemory(level)
    }

    //Toast personalizada
    fun showToastError(mensaje:String, drawable:Int){
        // Builds a toast with white text on R.color.Red and the given icon; needs contexto, so it
        // can only run after onCreate.
        StyleableToast.Builder(contexto!!)
            .text(mensaje)
            .textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
            .icon(drawable)
            .build().show()
    }
}
