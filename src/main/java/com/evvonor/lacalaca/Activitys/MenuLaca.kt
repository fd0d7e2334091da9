/*
 * Screen that loads the restaurant menu from a remote service into local Realm storage and then
 * opens a category listing. In onCreate it injects its dependencies, sets the background images
 * and checks the network. When online, it shows a blocking progress dialog and calls
 * DescagaGetPlatos. A "200" reply with at least one category wipes the stored menu through
 * clearDataMen, and guardarPlatos then rebuilds Realm objects one category at a time. Each menu
 * button calls irActivity with a fixed category id, and onDestroy disposes the pending request.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.Model.ModelPlatos
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Ingrediente
import com.evvonor.lacalaca.Realm.Ingredientes_especiale
import com.evvonor.lacalaca.Realm.Plato
import com.evvonor.lacalaca.Realm.Tamanio
import com.evvonor.lacalaca.Realm.Tingrediente
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.util.HashMap

import javax.inject.Inject

import retrofit2.Response
import retrofit2.Retrofit

class MenuLaca : AppCompatActivity() {

    /**
     * Filled by component.inject in onCreate. It must be set before DescagaGetPlatos runs, because
     * that method builds apiService from it.
     */
    @Inject
    lateinit var retrofit: Retrofit
    /**
     * Stays null until configureDialog runs. It is shown before the download starts, and each
     * branch of the response handler dismisses it.
     */
    var  dialog: Dialog? = null
    var contexto : Context? =null
    /**
     * Set in onCreate from funciones.isNetworkAvailable. It alone decides whether the download
     * starts or the offline toast is shown.
     */
    var conexion : Boolean? =false
    var apiService : apiGexRetrofit?=null
    /**
     * Holds the most recently parsed response so the handler branches can read its code and
     * categories.
     */
    var mModelPlatos: ModelPlatos? = null
    /**
     * Kept so onDestroy can dispose the subscription, which stops callbacks from reaching an
     * activity that is being torn down.
     */
    var disposable: Disposable? = null

    @Inject
    lateinit var  funRealm : FuncionesRealm
    @Inject
    lateinit var  funciones: Globales

    var timer: CountDownTimer? = null
    internal val SPLASH_TIME_OUT = 1500

    /**
     * Deletes the stored categories, dishes, ingredients, special ingredients, sizes and size
     * ingredients. Its only caller runs it right before guardarPlatos, so a new download replaces
     * the stored menu instead of merging into it.
     */
    private fun clearDataMen() {
        funRealm.BorrarCategorias()
        funRealm.BorrarPlatos()
        funRealm.BorrarIng()
        funRealm.BorrarIngEsp()
        funRealm.BorrarTam()
        funRealm.BorrarTingr()

    }

    @SuppressLint("CheckResult")
    fun DescagaGetPlatos(  ){
        // The request carries one query entry, "seccion" set to "platos_ingredientes", together
        // with the decrypted path suffix.
        val seccion: MutableMap<String, String> = HashMap()
        seccion["seccion"] = "platos_ingredientes"
        val sufijo= funciones.decrypt(funciones.URL_SUFIJO)
        // A new service instance is created on every call from the injected Retrofit.
        apiService = retrofit.create(apiGexRetrofit::class.java)

        // The request runs on the io scheduler, and results are handled on the main thread, so the
        // dialog, Toast and Realm writes in the handlers run on the UI thread.
        disposable = apiService!!
            .getDatosGET(sufijo, seccion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<JsonObject> ->
                if (response.isSuccessful) {
                    // The body is turned into text and parsed again by Gson. If body() is null,
                    // the template yields the text null, Gson returns null for it, and the null
                    // check below skips all processing.
                    mModelPlatos = Gson().fromJson<ModelPlatos>(
                        "${response.body()}",
                        ModelPlatos::class.java
                    )
                    if (mModelPlatos != null) {
                        when (mModelPlatos!!.codigo_respuesta) {
                            "200" -> {
                                // A "200" reply with an empty category list leaves the stored menu
                                // untouched rather than wiping it.
                                if (!mModelPlatos!!.categorias.isEmpty()) {
                                    clearDataMen()
                                    guardarPlatos( mModelPlatos!!)
                                }

                            }
                            else ->  {
                                // Any other code is mapped to a message that is only printed, so
                                // the user sees nothing beyond the dialog closing.
                                var mensaje =   funciones.getMensaje(mModelPlatos!!.codigo_respuesta,contexto!!)
                                println(mensaje)
                            }

                        }
                    }
                    dialog!!.dismiss()
                } else {
                    println("${response.errorBody()}")
                    dialog!!.dismiss()
                }
            }, { e: Throwable ->
                println("Error: $e")
                // Transport or parsing failures reach the user as a long Toast with the exception
                // text.
                Toast.makeText(contexto!!,e.toString(),Toast.LENGTH_LONG).show()
                dialog!!.dismiss()
            })
    }


    /**
     * The dialog has no title and a transparent window, and it cannot be cancelled, so the back
     * key cannot close it while the download runs. This must run before dialog!!.show() in
     * onCreate.
     */
    fun configureDialog() {
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    /**
     * Builds Realm objects for each category and saves them one category at a time. Each plato gets
     * new ingredient, special and size lists, and each size its own ingredient list.
     */
    fun guardarPlatos(dataInicial: ModelPlatos?) {
        // These lists act as accumulators. The ingredient, special and size lists fill up for one
        // plato, are attached to its Plato, and are then replaced with new lists, so no two Plato
        // objects share a list.
        var platosRealm: RealmList<Plato> = RealmList()
        var realmListIng : RealmList<Ingrediente> = RealmList()
        var realmListIngEsp : RealmList<Ingredientes_especiale> = RealmList()
        var realmListTam : RealmList<Tamanio> = RealmList()
        var realmListTIngTam : RealmList<Tingrediente> = RealmList()

        dataInicial!!.categorias.forEach { categoria ->

            categoria.platos.forEach { plato ->

                if (plato!!.ingredientes != null && !plato.ingredientes.toString()
                        .equals("[]", true)
                ) {
                    // Ingredient ids join id_plato and nombre with no separator. For example,
                    // id_plato "12" and nombre "Queso" give "12Queso", so two ingredients with the
                    // same name in one plato get the same id.
                    plato.ingredientes.forEach { ing ->
                        var modelIngr = Ingrediente()
                        modelIngr.id = "${plato.id_plato}${ing.nombre}"
                        modelIngr.id_plato = plato.id_plato
                        modelIngr.nombre = ing.nombre
                        modelIngr.precio = ing.precio
                        realmListIng.add(modelIngr)
                    }
                }

                // Special ingredients are skipped when the list is null or prints as "[]". Their
                // ids use the same id_plato-plus-name scheme.
                if (plato.ingredientes_especiales != null && !plato.ingredientes_especiales.toString()
                        .equals("[]", true)
                ) {
                    plato.ingredientes_especiales.forEach { ingesp ->
                        var modelIngEsp = Ingredientes_especiale()
                        modelIngEsp.id = "${plato.id_plato}${ingesp.nombre}"
                        modelIngEsp.id_plato = plato.id_plato
                        modelIngEsp.nombre = ingesp.nombre
                        modelIngEsp.precio = ingesp.precio
                        realmListIngEsp.add(modelIngEsp)
                    }
                }

                if (plato.tamanios != null && !plato.tamanios.toString()
                        .equals("[]", true)) {
                    plato.tamanios.forEach { tama ->

                        if (tama.ingredientes != null && tama.ingredientes.toString().length > 0 && !tama.ingredientes.toString().equals("[]", true) ) {
                            tama.ingredientes.forEach { ingre ->
                                var modelTingre = Tingrediente()
                                // Tingrediente ids join id_plato, the size name and the item name,
                                // so two sizes can hold an item of the same name.
                                modelTingre.id = "${plato.id_plato}${tama.nombre}${ingre.nombre}"
                                modelTingre.id_plato = plato.id_plato
                                modelTingre.nombre = ingre.nombre
                                modelTingre.precio = ingre.precio
                                realmListTIngTam.add(modelTingre)

                            }
                        }

                        // A size id is id_plato followed by the size name. For example, "12" and
                        // "Grande" give "12Grande".
                        var modelTaman = Tamanio()
                        modelTaman.id = "${plato.id_plato}${tama.nombre}"
                        modelTaman.id_plato = plato.id_plato
                        modelTaman.articulo = tama.articulo
                        modelTaman.nombre = tama.nombre
                        modelTaman.tingredientes = realmListTIngTam
                        realmListTam.add(modelTaman)
                        // A new list is created after each size takes the current one, so the next
                        // size starts with no ingredients.
                        realmListTIngTam = RealmList()
                    }
                }


                // The plato's scalar fields are copied one by one from the response model. The
                // lists built above are attached and then replaced right after.
                var modelPlato = Plato()
                modelPlato.id_plato = plato.id_plato
                modelPlato.articulo = plato.articulo
                modelPlato.nombre = plato.nombre
                modelPlato.descripcion = plato.descripcion
                modelPlato.cantidad_orden = plato.cantidad_orden
                modelPlato.precio = plato.precio
                modelPlato.encabezado = plato.encabezado
                modelPlato.id_categoria = plato.id_categoria
                modelPlato.url_imagen = plato.url_imagen
                modelPlato.es_plato_casa = plato.es_plato_casa
                modelPlato.posee_tamanios = plato.posee_tamanios
                modelPlato.cantidad_de_elementos_en_orden = plato.cantidad_de_elementos_en_orden
                modelPlato.ingredientes = realmListIng
                modelPlato.ingredientes_especiales = realmListIngEsp
                modelPlato.tamanios = realmListTam
                platosRealm.add(modelPlato)
                realmListIng = RealmList()
                realmListIngEsp = RealmList()
                realmListTam = RealmList()
            }

            // Saves one category at a time, together with every Plato built for it.
            funRealm.guardarCategorias(
                categoria.id_categoria,
                categoria.codigo,
                categoria.nombre_categoria,
                platosRealm
            )
            // platosRealm is emptied so the next category starts without the previous dishes. The
            // other lists were already replaced after the last plato.
            platosRealm.clear()
            realmListTam.clear()
            realmListIng.clear()
            realmListIngEsp.clear()
            realmListTIngTam.clear()
        }

    }

    /**
     * Packs the three strings into ModelArgs and launches the given activity class. The menu
     * buttons pass an empty string for datos and profile.
     */
    fun irActivity(act:  Class<*>,datos: String,id_categoria: String,profile: String){
        ModelArgs(datos, id_categoria, profile)
            .launch(this, act)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_laca)
        this.contexto =this
        try {
            // Builds the network component from the decrypted URL prefix, and inject fills
            // retrofit, funRealm and funciones. Any exception here is only printed.
            val app = App()
            val component = app.getNetComponent(Globales().decrypt(Globales().getPrefijoURL()),
                this.contexto!!, this)
            component!!.inject(this)
            val imagenFondo = findViewById<ImageView>(R.id.ImgMemuLaca)
            funciones.fondo(this.contexto!!,R.drawable.menu_laca,imagenFondo)
            val imgFooter = findViewById<ImageView>(R.id.ImgFooterMenu)
            funciones.fondo(this.contexto!!,R.drawable.footer,imgFooter)
            configureDialog()

        }
        catch (e: Exception){
            println("Error: $e")
        }

        // The network check happens once in onCreate. It runs even if the try block above failed,
        // because that failure was only printed.
        conexion  =  funciones.isNetworkAvailable(this.contexto!!)
        if(conexion!!){
            dialog!!.show()
            DescagaGetPlatos()
        }
        else{
            // When offline, no download is made and whatever menu is already stored stays as it
            // is.
            showToastError("Comprueba tu conexi\u00f3n.",R.drawable.ic_wifi_off)
        }


        val btnAtras = findViewById<LinearLayout>(R.id.AtrasMenu)
        btnAtras.setOnClickListener{
            finish()
        }

        // Each button opens MenuSeleccion with a fixed id_categoria string that is hard-coded
        // here.
        val btnDesayunoLaca = findViewById<RelativeLayout>(R.id.btnDesayuno)
        btnDesayunoLaca.setOnClickListener {
            irActivity(MenuSeleccion::class.java,"","11","")
        }
        val btnCompartir = findViewById<RelativeLayout>(R.id.btnCompartir)
        btnCompartir.setOnClickListener {
            irActivity(MenuSeleccion::class.java,"","1","")
        }
        val btnEspeciales = findViewById<RelativeLayout>(R.id.btnEspeciales)
        btnEspeciales.setOnClickListener {
            irActivity(MenuSeleccion::class.java,"","2","")
        }
        val btnDelicias = findViewById<RelativeLayout>(R.id.btnDelicias)
        btnDelicias.setOnClickListener {
            irActivity(MenuSeleccion::class.java,"","3","")
        }
        val btnSed = findViewById<RelativeLayout>(R.id.btnSed)
        btnSed.setOnClickListener {
            irActivity(MenuSeleccion::class.java,"","4","")
        }
        val btnLlevar = findViewById<RelativeLayout>(R.id.btnLlevar)
        btnLlevar.setOnClickListener {
            irActivity(MenuSeleccion::class.java,"","9","")

        }
        val btnBar = findViewById<RelativeLayout>(R.id.btnBar)
        btnBar.setOnClickListener {
            irActivity(MenuSeleccion::class.java,"","7","")
        }
        val btnDulces = findViewById<RelativeLayout>(R.id.btnDulc)
        btnDulces.setOnClickListener {
            irActivity(MenuSeleccion::class.java,"","10","")

        }
    }

    /**
     * Disposing before super.onDestroy keeps a late response from dismissing the dialog or writing
     * to Realm after the activity is gone.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Low-memory and trim callbacks are passed on to Glide so it can release its cached images.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    /**
     * Shows white text on the Red color resource with the given icon. onCreate uses it for the
     * no-connection message.
     */
    fun showToastError(mensaje: String,drawable:Int) {

        StyleableToast.Builder(this.contexto!!)
            .text(mensaje)
            .textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(this.contexto!!,R.color.Red))
            .icon(drawable)
            .build().show()
    }
}
