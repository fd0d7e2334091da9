/*
 * Shows a form for editing the signed-in user's profile and posts the changes to the server.
 * onCreate builds the injection component and injects funRealm, funciones and retrofit, styles the
 * views, and loads branches from Realm. DatosUsuario then fills the form from the stored login
 * JSON and sets IdSucursal, IdUsuario, generoUser and TokenSesionApp, which DescagaPostEdit later
 * reads to build the request. The save button checks the fields in order, checks the network and
 * shows the progress dialog, then calls DescagaPostEdit. On code "200", that method stores the
 * returned session, user data, points and coupons.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Componente.InyectComponent
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Sucursales
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit

class EditarPerfil : AppCompatActivity() {

    /**
     * Set to this in onCreate; every contexto!! in this class relies on onCreate having run first.
     */
    var contexto: Context? = null
    var timer: CountDownTimer? = null

    /**
     * Filled by netComponent.inject(this) in onCreate; reading any of these lateinit fields before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var funRealm: FuncionesRealm
    @Inject
    lateinit var funciones: Globales
    var conexion: Boolean? = false
    /**
     * Progress dialog built once in configureDialog, shown by the save button before the request
     * and dismissed in each response and error branch of DescagaPostEdit.
     */
    var dialog: Dialog? = null
    @Inject
    lateinit var retrofit: Retrofit
    var apiService: apiGexRetrofit? = null
    /**
     * Holds the current request subscription so onDestroy can dispose it and stop its callbacks
     * from reaching a destroyed activity.
     */
    var suscripcion: Disposable? = null
    var Datos: String? = null
    var mDatosLogin: DataLogin? = null
    /**
     * Loaded in onCreate before DatosUsuario runs; DatosUsuario dereferences it with !! whenever
     * the favourite branch id is not "0".
     */
    var sucursales: RealmResults<Sucursales>? = null
    var dialogSucursal: Dialog? = null
    internal val DURACION_ERROR = 4000
    /**
     * These defaults are sent unchanged by DescagaPostEdit if DatosUsuario finds no stored login
     * data.
     */
    var IdSucursal: String = "0"
    var IdUsuario: String = "0"
    var generoUser: String = "0"
    var TokenSesionApp: String = ""
    var SucursalSeleccionada = ""

    @SuppressLint("SetTextI18n")
    fun DatosUsuario() {
        try {
            Datos = funciones.obtenerDatos(contexto!!, "datosLogin")
            if (!Datos.equals("", ignoreCase = true)) {
                mDatosLogin = Gson().fromJson(Datos.toString(), DataLogin::class.java)
                if (mDatosLogin != null) {
                    val nombre: EditText = findViewById(R.id.NombreE)
                    nombre.setText(mDatosLogin!!.nombres)
                    val apellido: EditText = findViewById(R.id.ApellidoE)
                    apellido.setText(mDatosLogin!!.apellidos)
                    val telefono: EditText = findViewById(R.id.TelefonoE)
                    telefono.setText(mDatosLogin!!.telefono)
                    val dui: EditText = findViewById(R.id.DuiEdit)
                    dui.setText(mDatosLogin!!.dui)
                    if (!mDatosLogin!!.genero.equals("", ignoreCase = true)) {
                        if (mDatosLogin!!.genero != null) {
                            // Gender codes map "1" to Femenino and "2" to Masculino. Any other
                            // non-empty code leaves the field text unchanged but is still copied
                            // into generoUser and sent on save.
                            if(mDatosLogin!!.genero.equals("1", ignoreCase = true)){
                                findViewById<EditText>(R.id.GeneroEdit).setText("Femenino")
                            }else if(mDatosLogin!!.genero.equals("2", ignoreCase = true)){
                                findViewById<EditText>(R.id.GeneroEdit).setText("Masculino")
                            }
                            generoUser = mDatosLogin!!.genero
                        } else {
                            findViewById<EditText>(R.id.GeneroEdit).setText("")
                        }
                    } else {
                        findViewById<EditText>(R.id.GeneroEdit).setText("")
                    }
                    IdSucursal = mDatosLogin!!.id_sucursal_favorita
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                    // Trimmed so that a padded " 0" also counts as having no favourite branch.
                    if (IdSucursal.trim().equals("0", ignoreCase = true)) {
                        val sucurs: EditText = findViewById(R.id.SucursalE)
                        sucurs.setText("Selecciona Sucursal Favorita")
                    } else {
                        // Linear scan over the cached branches. The loop does not break, so if two
                        // entries share an id the last one's name wins. If none matches, the field
                        // keeps its layout text.
                        for (i in 0 until sucursales!!.size) {
                            if (sucursales!![i]!!.id_sucursal == IdSucursal) {
                                val sucurs: EditText = findViewById(R.id.SucursalE)
                                sucurs.setText(sucursales!![i]!!.nombre_sucursal)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            println("Error: $e")
        }
    }

    @SuppressLint("CheckResult")
    fun DescagaPostEdit() {
        val headers = HashMap<String, String>()
        headers["TokenSessionApp"] = TokenSesionApp

        val query = HashMap<String, String>()
        query["seccion"] = "actualiza_perfil"

        val jsonObject = JsonObject()
        jsonObject.addProperty("version_app", funciones.getVersionApp(contexto!!))
        jsonObject.addProperty("os", funciones.OS)
        jsonObject.addProperty("device_id", funciones.getDeviceId(contexto!!))
        jsonObject.addProperty("nombre", findViewById<EditText>(R.id.NombreE).text.toString())
        jsonObject.addProperty("apellido", findViewById<EditText>(R.id.ApellidoE).text.toString())
        jsonObject.addProperty("telefono", findViewById<EditText>(R.id.TelefonoE).text.toString())
        jsonObject.addProperty("id_sucursal_fav", IdSucursal)
        jsonObject.addProperty("id_usuario", IdUsuario)
        jsonObject.addProperty("genero", generoUser)


        // The dui key is added only when the field is non-empty, so a blank DUI is left out of the
        // body instead of being sent as "".
        if(findViewById<EditText>(R.id.DuiEdit).text.toString().isNotEmpty()){
            jsonObject.addProperty("dui", findViewById<EditText>(R.id.DuiEdit).text.toString())
        }

        val gson = GsonBuilder().disableHtmlEscaping().create()
        val jsonString = gson.toJson(jsonObject)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, jsonString)

        val path = funciones.decrypt(funciones.URL_SUFIJO)
        // A new service proxy is created on each save; suscripcion is overwritten with the latest
        // request.
        this.apiService = retrofit.create(apiGexRetrofit::class.java)
        suscripcion = apiService!!.DatoHeaderPOST(headers, path, query, body).subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    // The body's string form is parsed again as DataLogin; its codigo_respuesta
                    // decides which branch runs.
                    val res = response.body().toString()
                    val gson = Gson()
                    val user = gson.fromJson(res, DataLogin::class.java)
                    if (user != null) {
                        when (user.codigo_respuesta) {
                            "200" -> {
                                // On "200", the session flag and new token, the whole user
                                // re-serialized as JSON, the available club points and the coupon
                                // count are each saved before the information alert is shown.
                                funciones.GuardarSesion(contexto!!, true, user.token_sesion_app)
                                val json = Gson().toJson(user)
                                funciones.GuardarDatos(contexto!!, json)
                                funciones.GuardarPuntos(
                                    contexto!!,
                                    user.club_laca_datos.puntos_disponibles
                                )
                                funciones.GuardarCupones(
                                    contexto!!,
                                    user.mis_cupones_cantidad
                                )
                                funciones.dialogoAlerta(contexto!!, resources.getString(R.string.TextInformacion),"Editar")
                            }
                            else -> {
                                // Any other code is turned into a message by getMensaje and shown
                                // in an alert with an empty tag.
                                val mensaje = funciones.getMensaje(
                                    user.codigo_respuesta,
                                    contexto!!
                                )
                                println(mensaje)
                                funciones.dialogoAlerta(contexto!!, mensaje, "")
                            }
                        }
                    }
                    // Runs after either branch, and also when the parsed user is null, so the
                    // progress dialog closes in every successful HTTP case.
                    dialog!!.dismiss()
                } else {
                    // Non-2xx responses are only printed; the user sees the progress dialog close
                    // with no alert.
                    println(response.errorBody().toString())
                    dialog!!.dismiss()
                }
            }, { error ->
                println("Error: $error.toString()")
                // Transport or conversion failures show the raw error text in a toast and then
                // close the progress dialog.
                Toast.makeText(contexto!!, error.toString(), Toast.LENGTH_LONG).show()
                dialog!!.dismiss()
            })
    }

    @SuppressLint("WrongConstant")
    fun LLenarRecyclerView(data: RealmResults<Sucursales>?) {
        dialogSucursal!!.findViewById<RecyclerView>(R.id.recyclerSucursales).adapter = null
        val VerticalLayout = LinearLayoutManager(contexto, RecyclerView.VERTICAL, false)
        dialogSucursal!!.findViewById<RecyclerView>(R.id.recyclerSucursales).layoutManager = VerticalLayout
        val mAdapter : SucursalEditAdapter.RecyclerSucursalAdapter = SucursalEditAdapter.RecyclerSucursalAdapter(contexto!!, data, funciones)
        dialogSucursal!!.findViewById<RecyclerView>(R.id.recyclerSucursales).adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Returns false for text that is empty after trimming, so "   " counts as missing. compareEdit
     * marks only name, surname and phone; a blank GeneroEdit blocks saving without showing an
     * error message.
     */
    fun checkText(editText: EditText): Boolean {
        val txt = editText.text.toString()
        if (txt.trim().isEmpty()) {
            compareEdit(editText)
            return false
        }
        return true
    }

    /**
     * Matches the given field by view id and sets the "requerido" error on that field; fields
     * outside these three are ignored.
     */
    fun compareEdit(edit: EditText) {
        if (edit.id == findViewById<EditText>(R.id.NombreE).id) {
            findViewById<EditText>(R.id.NombreE).error = resources.getString(R.string.requerido)
        } else if (edit.id == findViewById<EditText>(R.id.ApellidoE).id) {
            findViewById<EditText>(R.id.ApellidoE).error = resources.getString(R.string.requerido)
        } else if (edit.id == findViewById<EditText>(R.id.TelefonoE).id) {
            findViewById<EditText>(R.id.TelefonoE).error = resources.getString(R.string.requerido)
        }
    }

    fun configDialogGen() {
        // The selected index plus one gives the stored code: Femenino, at index 0, becomes "1" and
        // Masculino, at index 1, becomes "2", matching the mapping DatosUsuario reads.
        val items = arrayOf("Femenino", "Masculino")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Seleccione su Genero")
        // Declared before the listener that dismisses it; it is assigned at create() before
        // show(), so it is initialised by the time any item can be tapped.
        lateinit var alerta : AlertDialog
        // -1 starts the list with no item preselected, even when a gender is already set.
        builder.setSingleChoiceItems(
            items,
            -1
        ) { dialog, indice ->
            val genero = items[indice]
            try {
                generoUser = (indice+1).toString()
                findViewById<EditText>(R.id.GeneroEdit).setText(genero)
            }catch (e: IllegalArgumentException) {
            }
            alerta.dismiss()
        }
        alerta = builder.create()
        alerta.show()
    }

    fun configureDialog() {
        // Not cancelable, so touches and back presses cannot close it while a request is in
        // flight; only the response callbacks dismiss it.
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    fun dialogoActualizado() {
        // Builds a non-cancelable confirmation pop-up with custom fonts. Its only exit is the
        // accept button, because the key listener consumes back.
        val dialog = Dialog(contexto!!, R.style.hidetitle)
        dialog.setContentView(R.layout.dialog_perfil)

        var btnAceptar: Button = dialog.findViewById(R.id.btnPerfil)
        var hemos: TextView = dialog.findViewById(R.id.textHemosP)
        var actualizado: TextView = dialog.findViewById(R.id.textActualizado)
        var Info: TextView = dialog.findViewById(R.id.textInfo)
        var fondo: ImageView= dialog.findViewById(R.id.ImgFondoP)

        funciones.fondo(contexto!!,R.drawable.pop_up,fondo)
        hemos.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        actualizado.setTypeface(Typeface.createFromAsset(assets, "font/WisdomScript.otf"))
        Info.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        btnAceptar.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))

        dialog.setCancelable(false)

        // Dismisses the dialog before finishing, so the dialog is closed before the activity is
        // destroyed.
        btnAceptar.setOnClickListener{
            dialog.dismiss()
            finish()
        }

        // Swallow the back key so the dialog stays open
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                true
            } else false
        }

        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.show()
    }

    fun dialogoSucursal(data: RealmResults<Sucursales>?) {
        // Each call creates a new Dialog and replaces dialogSucursal. setContentView must come
        // before LLenarRecyclerView, which looks up the recycler inside this dialog.
        dialogSucursal = Dialog(contexto!!, R.style.hidetitle)
        dialogSucursal!!.setContentView(R.layout.list_sucursal)

        var btnCerrar: Button = dialogSucursal!!.findViewById(R.id.btnCerrarS)
        var btnAceptar: Button = dialogSucursal!!.findViewById(R.id.btnAceptarS)
        var recyclerView: RecyclerView= dialogSucursal!!.findViewById(R.id.recyclerSucursales)

        btnCerrar.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        btnAceptar.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))

        dialogSucursal!!.setCancelable(false)

        LLenarRecyclerView(data)

        btnCerrar.setOnClickListener{
            dialogSucursal!!.dismiss()
        }

        btnAceptar.setOnClickListener{
            // Copies whatever SucursalSeleccionada holds into the field; IdSucursal, which is what
            // DescagaPostEdit sends, is not changed here.
            findViewById<EditText>(R.id.SucursalE).setText(SucursalSeleccionada)
            dialogSucursal!!.dismiss()
        }

        // Swallow the back key so the dialog stays open
        dialogSucursal!!.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                true
            } else false
        }

        dialogSucursal!!.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogSucursal!!.show()
    }

    /**
     * Makes the field focusable first, because requestFocus has no effect on a view that is not
     * focusable. SHOW_IMPLICIT then asks the input method to show the keyboard for it.
     */
    fun llamarTeclado(Edit: EditText) {
        Edit.isFocusableInTouchMode = true
        Edit.isFocusable = true
        Edit.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(Edit, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editar_perfil)
        contexto = this


        // If building the component or injecting throws, the error is only printed and the
        // lateinit fields stay unset, so the later funRealm call throws.
        try {
            val app = App()
            // The base URL is passed through decrypt before the network component is built with
            // it.
            val url = Globales().decrypt(Globales().getPrefijoURL())
            val netComponent: InyectComponent  = app.getNetComponent(url, contexto!!, this)!!
            netComponent.inject(this)
            funciones.fondo(contexto!!,R.drawable.informacion_registro,findViewById(R.id.ImgEditar))
            configureDialog()
            findViewById<EditText>(R.id.NombreE).setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            findViewById<EditText>(R.id.ApellidoE).setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            findViewById<EditText>(R.id.TelefonoE).setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            findViewById<EditText>(R.id.SucursalE).setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            findViewById<EditText>(R.id.GeneroEdit).setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            findViewById<EditText>(R.id.DuiEdit).setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            findViewById<TextView>(R.id.textNombreE).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textApellidoE).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textTelefonoE).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textSucursalE).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textGeneroE).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textDuiE).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<Button>(R.id.btnGuardar).setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
        }catch (e: Exception){
            println("Error: $e")
        }

        findViewById<LinearLayout>(R.id.AtrasEditar).setOnClickListener {
            finish()
        }
        // Must run before DatosUsuario, which reads sucursales to resolve the favourite branch's
        // name.
        sucursales = funRealm.obtenerSucursales()
        DatosUsuario()
        // Both the row and the field open the branch picker, and only when the list is non-null
        // and non-empty; otherwise the tap does nothing.
        findViewById<LinearLayout>(R.id.btnSucursal).setOnClickListener {
            if (sucursales != null) {
                if (sucursales!!.size > 0) {
                    dialogoSucursal(sucursales)
                }
            }
        }
        findViewById<EditText>(R.id.SucursalE).setOnClickListener {
            if (sucursales != null) {
                if (sucursales!!.size > 0) {
                    dialogoSucursal(sucursales)
                }
            }
        }
        findViewById<TextView>(R.id.textNombreE).setOnClickListener {
            llamarTeclado(findViewById<EditText>(R.id.NombreE))
        }
        findViewById<TextView>(R.id.textApellidoE).setOnClickListener {
            llamarTeclado(findViewById<EditText>(R.id.ApellidoE))
        }
        findViewById<TextView>(R.id.textTelefonoE).setOnClickListener {
            llamarTeclado(findViewById<EditText>(R.id.TelefonoE))
        }
        // The nested checks stop at the first blank field, in the order name, surname, phone,
        // gender, so only that field gets an error. Errors are cleared only when all four pass.
        findViewById<Button>(R.id.btnGuardar).setOnClickListener {
            if (checkText(findViewById<EditText>(R.id.NombreE))) {
                if (checkText(findViewById<EditText>(R.id.ApellidoE))) {
                    if (checkText(findViewById<EditText>(R.id.TelefonoE))) {
                        if (checkText(findViewById<EditText>(R.id.GeneroEdit))) {
                            findViewById<EditText>(R.id.NombreE).error = null
                            findViewById<EditText>(R.id.ApellidoE).error = null
                            findViewById<EditText>(R.id.TelefonoE).error = null
                            findViewById<EditText>(R.id.GeneroEdit).error = null
                            // The network check happens before the progress dialog is shown, so an
                            // offline tap only shows the red toast.
                            conexion = funciones.isNetworkAvailable(contexto!!)
                            if (conexion!!) {
                                dialog!!.show()
                                DescagaPostEdit()
                            }else{
                                showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                            }
                        }
                    }
                }
            }
        }
        findViewById<EditText>(R.id.GeneroEdit).setOnClickListener {
            configDialogGen()
        }
    }
    /**
     * Cancels the timer if set and disposes the pending request, so late callbacks cannot reach
     * dismissed dialogs or contexto.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        suscripcion?.dispose()
    }
    /**
     * Releases Glide's memory cache when the system reports low memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }
    /**
     * Passes the trim level to Glide so it drops cache in proportion to the pressure.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    /**
     * Shows a toast with white text on the red colour resource, with the given drawable as its
     * icon.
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
