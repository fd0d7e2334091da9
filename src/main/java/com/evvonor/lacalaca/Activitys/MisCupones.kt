/*
 * Shows the user's coupon screen. On creation it injects its dependencies through a network
 * component built from a decrypted URL prefix, reads the saved login to get the user id and
 * session token, and posts a request for the "mis_cupones" section. On a "200" answer it enables
 * the two tab checkboxes, stores and badges the coupon count, and places either the active-coupons
 * or the status fragment in the container. Each fragment gets the whole response as JSON under
 * "Dato". The tabs later swap fragments using that cached model, and onResume reloads only when a
 * global flag is set.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.location.LocationManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Fragment.FragmentActivos
import com.evvonor.lacalaca.Fragment.FragmentEstado
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.MisCuponesModel
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.Model.notificaciones
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_mis_cupones.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

class MisCupones : AppCompatActivity(){

    var conexion : Boolean? = false
    internal val SPLASH_TIME_OUT = 1500
    var contexto : Context? = null

    var apiService: apiGexRetrofit? = null
    var dialog: Dialog ?= null

    var timer : CountDownTimer ?= null
    var precarga = ""
    val list: ArrayList<String> = ArrayList()
    var data : notificaciones ?= null

    /**
     * Set from every successful HTTP response, whatever its codigo_respuesta. The tab listeners
     * serialize it with !!, which is why the tabs are enabled only after a "200" answer.
     */
    var mMisCuponesModel : MisCuponesModel?= null

    /**
     * Both ids stay "0" when no saved login exists or it fails to parse. IdUsuario is sent in the
     * request body.
     */
    var IdSucursal : String = "0"
    var IdUsuario : String = "0"

    /**
     * Sent as a request header, so DatosUsuario must run before DescagaPostMisCup, as it does in
     * onCreate.
     */
    var TokenSesionApp : String = ""

    var mDatosLogin : DataLogin ?= null
    var Datos : String ?= null
    /**
     * Read from the launching intent on first access. Only arg1 is used, in onCreate.
     */
    private val args: ModelArgs by lazy { ModelArgs.deserializeFrom(this.intent) }

    /**
     * These three are set only by netComponent.inject in onCreate, and every later use depends on
     * that call having succeeded.
     */
    @Inject
    lateinit var funciones: Globales
    @Inject
    lateinit var retrofit: Retrofit
    @Inject
    lateinit var funRealm : FuncionesRealm

    var count: Int = 0
    /**
     * When true, a successful load opens the status tab with the points panel visible instead of
     * the active tab.
     */
    var Puntos : Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mis_cupones)
        contexto = this

        // Setup failures here are only printed, and execution continues to the tab setup below.
        try {
            val app = App()
            // The stored prefix is encrypted and is decrypted before it is handed to the component
            // as its base URL.
            val url = Globales().decrypt(Globales().getPrefijoURL())
            val netComponent = app.getNetComponent(url, contexto!!, this)
            netComponent!!.inject(this)

            funciones.fondo(contexto!!, R.drawable.mis_cupones, ImgMisCup)
            funciones.fondo(contexto!!, R.drawable.cupon, ImgMisCupones)

            NumeroMisCupones.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            textNingunCuponMisCupones.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            PuntosCupo.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            textPuntosCup.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")

            // A missing or non-numeric "puntos" value shows as 0, and 12500 shows as "12,500".
            PuntosCupo.text = ConvertirMonto(funciones.obtenerDatos(contexto!!, "puntos").toIntOrNull() ?: 0)

            // Must run before the dialog!!.show calls below and in onResume.
            configureDialog()
            DatosUsuario()

            // toBoolean gives true only for "true" in any letter case, so any other value opens
            // the active tab.
            Puntos = args.arg1.toBoolean()

        }catch (e: Exception){
            println("Error: "+e)
        }

        // Kept disabled until a "200" response because their listeners need mMisCuponesModel.
        btnActivos.isEnabled = false
        btnEstado.isEnabled = false

        btnActivos.isChecked = true
        btnEstado.isChecked = false

        // Both tabs are restyled so the checked one is bold and larger and the other is light.
        selectMenu(btnActivos)
        selectMenu(btnEstado)

        conexion = funciones.isNetworkAvailable(contexto!!)

        if (conexion!!){
            dialog!!.show()
            DescagaPostMisCup()
        }else{
            showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
        }

        // Switching tabs unchecks the other tab, restyles both, and replaces the container with a
        // fresh fragment built from the cached model.
        btnActivos.setOnClickListener {
            btnEstado.isChecked = false

            selectMenu(btnActivos)
            selectMenu(btnEstado)

            // Removing the previous tab's entry first keeps one back-stack entry for the tab, so a
            // back press from a tab closes the screen.
            supportFragmentManager.popBackStack()
            irFragment(FragmentActivos(), Gson().toJson(mMisCuponesModel!!) )
            // The points panel is shown only on the status tab.
            DatosPerfilPuntos.visibility = View.GONE
        }

        btnEstado.setOnClickListener {
            btnActivos.isChecked = false

            selectMenu(btnActivos)
            selectMenu(btnEstado)

            supportFragmentManager.popBackStack()
            irFragment(FragmentEstado(), Gson().toJson(mMisCuponesModel!!) )
            DatosPerfilPuntos.visibility = View.VISIBLE
        }

        AtrasCup.setOnClickListener { finish() }
        ImgSelloCup.setOnClickListener { finish() }
    }

    @SuppressLint("SetTextI18n")
    fun DatosUsuario() {
        try{
            Datos = funciones.obtenerDatos( contexto!!, "datosLogin" )
        
            if(!Datos.equals("", true)) {
                mDatosLogin = Gson().fromJson(Datos.toString(), DataLogin::class.java)

                if (mDatosLogin != null) {
                    IdSucursal = mDatosLogin!!.id_sucursal_favorita
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                }
            }
        }catch (e: Exception){
            println("Error: "+e)
        }
    }

    @SuppressLint("CheckResult")
    fun DescagaPostMisCup(){

        // The session token travels as a header, while the section name goes as a query map
        // entry.
        val headers = HashMap<String, String>()
        headers["TokenSessionApp"] = TokenSesionApp

        val parametros = HashMap<String,String>()
        parametros["seccion"] = "mis_cupones"

        val payload = JsonObject().apply {
            addProperty("version_app", funciones.getVersionApp(contexto!!))
            addProperty("os", funciones.OS)
            addProperty("device_id", funciones.getDeviceId(contexto!!))
            addProperty("id_usuario",  IdUsuario )
        }

        val payloadAsJson = GsonBuilder().disableHtmlEscaping().create().toJson(payload)
        val body = payloadAsJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val sufijoURL = funciones.decrypt(funciones.URL_SUFIJO)
        // A new service proxy is created from the injected Retrofit on every call.
        apiService = retrofit.create(apiGexRetrofit::class.java)
        apiService!!.DatoHeaderPOST(headers, sufijoURL, parametros, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { if (it.isSuccessful) {
                    // The body is turned back into text and parsed into MisCuponesModel.
                    mMisCuponesModel = Gson().fromJson(it.body().toString(), MisCuponesModel::class.java)

                    if(mMisCuponesModel != null){
                        // The business code inside the body is compared as the string "200", apart
                        // from the HTTP status.
                        if (mMisCuponesModel!!.codigo_respuesta == "200") {

                            btnActivos.isEnabled = true
                            btnEstado.isEnabled = true

                            funciones.GuardarCupones(contexto!!, mMisCuponesModel!!.mis_cupones.size.toString())
                            Contador()
                            // Clears the current tab first so a reload from onResume does not
                            // stack a second tab fragment.
                            supportFragmentManager.popBackStack()

                            if(Puntos){

                                btnActivos.isChecked = false
                                btnEstado.isChecked = true

                                selectMenu(btnActivos)
                                selectMenu(btnEstado)

                                irFragment(FragmentEstado(), Gson().toJson(mMisCuponesModel!!))
                                DatosPerfilPuntos.visibility = View.VISIBLE
                            }else{
                                irFragment(FragmentActivos(), Gson().toJson(mMisCuponesModel!!))
                                DatosPerfilPuntos.visibility = View.GONE
                            }
                        }
                        else { println(funciones.getMensaje(mMisCuponesModel!!.codigo_respuesta, contexto!!)) }
                    }
                    // The loading dialog is dismissed here for any HTTP-successful answer, in the
                    // error-body branch, and in the failure handler, so every outcome closes it.
                    dialog!!.dismiss()
                } else { println(it.errorBody().toString()); dialog!!.dismiss() } },
            { println("Error: $it"); Toast.makeText(contexto!!, it.toString(), Toast.LENGTH_LONG ).show(); dialog!!.dismiss() })
    }

    /**
     * Packs three strings into ModelArgs and starts act with them, the same shape this screen
     * reads arg1 from.
     */
    fun irActivity(act : Class<*>, dato1 : String, dato2 : String, dato3 : String){
        ModelArgs(dato1, dato2, dato3).launch(
            this,
            act
        )
    }

    /**
     * Passes the JSON under "Dato" and adds the replacement to the back stack, which is what
     * onBackPressed counts.
     */
    fun irFragment(fragment: Fragment, dato : String) {
        val bundle = Bundle()
        bundle.putString("Dato", dato)
        fragment.arguments = bundle

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.contenedor, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Works like irFragment but targets the QR container and makes it visible. onBackPressed hides
     * it again after popping.
     */
    fun irFragmentQR(fragment: Fragment, dato : String) {
        val bundle = Bundle()
        bundle.putString("Dato", dato)
        fragment.arguments = bundle

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.contenedorQR, fragment)
            .addToBackStack(null)
            .commit()

        contenedorQR.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, but it reloads only when the global flag is
        // set. The flag is cleared even when offline, so that reload is not retried.
        if (Globales.CargarCupones){
            conexion = funciones.isNetworkAvailable(contexto!!)

            if (conexion!!){
                dialog!!.show()
                DescagaPostMisCup()
            }else{ showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off) }
            Globales.CargarCupones = false
        }
    }

    /**
     * Checked boxes get 15sdp bold text and unchecked ones get 13sdp light text. The size is set
     * in pixels because getDimension already returns pixels.
     */
    fun selectMenu(btnCheck: CheckBox) {
        if(btnCheck.isChecked){
            btnCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen._15sdp))
            btnCheck.typeface = Typeface.createFromAsset(assets, "font/Roboto-Bold.ttf")
        }else{
            btnCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen._13sdp))
            btnCheck.typeface = Typeface.createFromAsset(assets, "font/Roboto-Light.ttf")
        }
    }

    /**
     * Shows the badge for the cached list size, for example 150 coupons as "99+" and 7 as "7". An
     * empty list hides the badge and saves "0".
     */
    fun Contador(){
        if (mMisCuponesModel!!.mis_cupones.size > 0) {
            if (mMisCuponesModel!!.mis_cupones.size > 99) {
                ContadorMisCupones.visibility = View.VISIBLE
                NumeroMisCupones.text = "99+"
            } else {
                ContadorMisCupones.visibility = View.VISIBLE
                NumeroMisCupones.text = mMisCuponesModel!!.mis_cupones.size.toString()
            }
        } else {
            funciones.GuardarCupones(contexto!!, "0")
            ContadorMisCupones.visibility = View.GONE
        }
    }

    fun showToastError(mensaje : String ,drawable: Int) {
        val mToast = StyleableToast.Builder(contexto!!).text(mensaje).textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red)).icon(drawable).build()
        mToast.show()
    }

    /**
     * The dialog cannot be cancelled, so the back key or an outside touch cannot close it while a
     * request runs. The transparent window shows only the progress layout.
     */
    fun configureDialog() {
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    /**
     * DecimalFormat groups with the default locale's separator, and replacing "." with "," makes
     * dot-grouping locales show commas, for example 1234567 gives "1.234.567" and then
     * "1,234,567".
     */
    fun ConvertirMonto(cantidad: Int): String {
        var monto = DecimalFormat("#,###,###").format(cantidad)
        monto = monto.replace(".", ",")
        return monto
    }

    /**
     * With one entry left (the tab fragment) or none (no answer loaded), back closes the screen
     * instead of leaving the container empty. Otherwise the top entry is popped and the QR
     * container is hidden, undoing irFragmentQR.
     */
    override fun onBackPressed() {
        count = supportFragmentManager.backStackEntryCount
        if (count <= 1) {
            finish()
        }else{
            supportFragmentManager.popBackStack()
            contenedorQR.visibility = View.GONE
        }
    }

    /**
     * Returns true when the GPS provider is disabled and false when it is enabled.
     */
    fun VerificarGPS(): Boolean {
        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return !statusOfGPS
    }

    /**
     * Builds and shows the gift dialog with its fonts and background.
     */
    fun dialogoRegalar(QR : String){
        val dialogRegalar = Dialog(this.contexto!!, R.style.hidetitle)
        dialogRegalar.setContentView(R.layout.dialog_regalar)

        val cerrar : LinearLayout = dialogRegalar.findViewById(R.id.AtrasOlvide)
        val fondo : ImageView = dialogRegalar.findViewById(R.id.ImgRegalar)
        val textTituloCorreo : TextInputLayout = dialogRegalar.findViewById(R.id.InputCorreo)
        val textTituloConfirmar : TextInputLayout = dialogRegalar.findViewById(R.id.InputConfirmar)

        val textCorreo : EditText = dialogRegalar.findViewById(R.id.EditCorreo)
        val textConfirmar : EditText = dialogRegalar.findViewById(R.id.EditConfirmar)
        val textRegalarCupon : TextView = dialogRegalar.findViewById(R.id.textEscribeCorreo)

        val btnRegalar : Button = dialogRegalar.findViewById(R.id.btnEnviar)

        textTituloCorreo.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
        textTituloConfirmar.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
        textCorreo.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")
        textConfirmar.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")
        textRegalarCupon.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")
        btnRegalar.typeface = Typeface.createFromAsset(assets, "font/BebasNeue.otf")

        funciones.fondo(this.contexto!!, R.drawable.regalar_cupon, fondo)

        // The dialog closes only through the cerrar view: it is not cancellable, and the key
        // listener returns true for KEYCODE_BACK, which consumes that key while other keys pass
        // through.
        dialogRegalar.setCancelable(false)
        cerrar.setOnClickListener { dialogRegalar.dismiss() }
        dialogRegalar.setOnKeyListener {_,keyCode,_ ->  keyCode == KeyEvent.KEYCODE_BACK }

        // The FondoTrans color resource is used as the window background drawable.
        dialogRegalar.window!!.setBackgroundDrawable(ContextCompat.getDrawable(contexto!!,R.color.FondoTrans))
        dialogRegalar.show()
    }
}
