/*
 * Shows a loyalty-club screen with the user's greeting, points, level bars, a badge of owned
 * coupons and a horizontal snapping list of coupons split into three tabs: redeem, promotions and
 * status. onCreate injects dependencies, reads the stored login JSON and, when a network is
 * available, posts one request whose reply fills mCupones, replaces the promotions kept in Realm
 * and picks the first tab from two launch arguments. The tabs are CheckBoxes: each handler flips
 * the three checks, restyles them through selectMenu and rebuilds the list through IniciarPager.
 * DescagaPostActivar activates one coupon and updates the given row holder, the stored points and
 * the coupon count. The progress dialog built by configureDialog is shown before each request, and
 * each outcome branch of the reply callbacks dismisses it.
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
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Adapters.RecyclerEstatusHolder1
import com.evvonor.lacalaca.Adapters.RecyclerItemsHolder1
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.CuponesEstatu
import com.evvonor.lacalaca.Model.CuponesPromos
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.Model.cupones
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Cupones_promociones
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.NotificacionesRealm
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import java.text.DecimalFormat
import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_club_laca1.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit

class ClubLaca1 : AppCompatActivity() {

    /**
     * Raw login JSON read from stored data under "datosLogin"; DatosUsuario parses it into
     * mDatosLogin.
     */
    var Datos: String? = null
    /**
     * Launch arguments, parsed from the intent on first use; onCreate reads arg1 and arg2 as
     * booleans to open the promotions or status tab.
     */
    private val args by lazy { ModelArgs.deserializeFrom(intent) }
    /**
     * Rebuilt from retrofit on every request, so it holds only the service of the latest call.
     */
    var apiService: apiGexRetrofit? = null
    /**
     * Non-cancelable progress dialog; it stays null until configureDialog runs in onCreate, so any
     * dialog!! before that throws.
     */
    var dialog: Dialog? = null

    var mDatosLogin: DataLogin? = null

    var timer: CountDownTimer? = null

    /**
     * Adapter of the latest redeem or promotions list; the status list uses its own adapter, which
     * is not kept here.
     */
    var adapter: RecyclerItemsHolder1.RecyclerCuponesAdapter1? = null

    /**
     * Parsed reply of the coupon download; null until a reply arrives, so tab handlers that reach
     * mCupones!! earlier throw, and their catch blocks only print the error.
     */
    var mCupones: cupones? = null
    /**
     * Parsed reply of the latest coupon activation; its cupones list refills the stored
     * promotions.
     */
    var mCuponesPromos: CuponesPromos? = null

    /**
     * Promotions read from Realm; refreshed by IniciarPager, VerPromociones and Updated before the
     * list is rebuilt.
     */
    var promociones: RealmResults<Cupones_promociones>? = null
    var notificacionesRealm: RealmResults<NotificacionesRealm>? = null

    internal val DURACION_ERROR = 4000


    /**
     * Both flags come from the launch arguments and are read only when the coupon download
     * succeeds with a non-empty redeem list; when both are true, promotions wins.
     */
    var MostrarPromo:Boolean = false
    var MostrarEstatus:Boolean = false

    /**
     * These defaults are sent with requests until DatosUsuario replaces them with the values from
     * the login JSON.
     */
    var IdSucursal = "0"
    var IdUsuario = "0"
    var TokenSesionApp = ""

    /**
     * Filled by componente.inject in onCreate; reading it or funciones before injection throws
     * because they are lateinit.
     */
    @Inject
    lateinit var retrofit: Retrofit
    @Inject
    lateinit var funciones: Globales

    private var position = 0

    /**
     * Set to this at the top of onCreate; every contexto!! in the class depends on that
     * assignment.
     */
    var contexto: Context? = null

    @Inject lateinit var funRealm: FuncionesRealm

    var conexion: Boolean? = false

    var precarga = ""

    // monto para formato
    fun ConvertirMonto(cantidad: Int): String {
        val formato = DecimalFormat("#,###,###")
        val montoFormato = formato.format(cantidad)
        return montoFormato.replace(".", ",")
    }

    // nivel laca
    fun Nivel(nivel: Int) {
        when (nivel) {
            1 -> Nivel1Laca.background = ContextCompat.getDrawable(contexto!!, R.color.colorApp)
            2 -> {
                Nivel1Laca.background = ContextCompat.getDrawable(contexto!!, R.color.colorApp)
                Nivel2Laca.background = ContextCompat.getDrawable(contexto!!, R.color.colorApp)
            }
            3 -> {
                Nivel1Laca.background = ContextCompat.getDrawable(contexto!!, R.color.colorApp)
                Nivel2Laca.background = ContextCompat.getDrawable(contexto!!, R.color.colorApp)
                Nivel3Laca.background = ContextCompat.getDrawable(contexto!!, R.color.colorApp)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun DatosUsuario() {
        try {
            Datos = funciones.obtenerDatos(contexto!!, "datosLogin")

            if (!Datos.equals("", ignoreCase = true)) {
                mDatosLogin =
                    Gson().fromJson(Datos.toString(), DataLogin::class.java)

                if (mDatosLogin != null) {
                    // Stored points that are not a number show as 0.
                    PuntosLaca.text = ConvertirMonto(funciones.obtenerDatos(contexto!!, "puntos").toIntOrNull() ?: 0)

                    // The ids and the session token are copied before the name and level steps, so
                    // a later failure still leaves them ready for the requests.
                    IdSucursal = mDatosLogin!!.id_sucursal_favorita
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app

                    // An empty or null name shows the plain greeting; otherwise the name is
                    // upper-cased into "¡HOLA, NAME".
                    if (!mDatosLogin!!.nombres.equals("", ignoreCase = true)) {
                        if (mDatosLogin!!.nombres != null) {
                            textUserLaca.text =
                                "¡HOLA, " + mDatosLogin!!.nombres.toUpperCase() + ""
                        } else {
                            textUserLaca.text = "HOLA!"
                        }
                    } else {
                        textUserLaca.text = "HOLA!"
                    }

                    Nivel(mDatosLogin!!.club_laca_datos.nivel_actual.toInt())
                    // Level also goes into a static on Globales, where other code can read it
                    // after this screen closes.
                    Globales.nivelStatus = mDatosLogin!!.club_laca_datos.nivel_actual.toInt()
                }
            }
        } catch (ex: Exception) {
            println("Error: $ex")
        }
    }

    /**
     * The order matters: the layout is set before any synthetic view is touched, contexto before
     * injection, injection before any use of funciones, and configureDialog plus DatosUsuario
     * before the request that needs the dialog, the token and the user id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_laca1)

        contexto = this

        try {
            val app = App()
            // The net component is built from a decrypted prefix and injects retrofit, funciones
            // and funRealm into this activity.
            val componente =
                app.getNetComponent(Globales().decrypt(Globales().getPrefijoURL()), contexto!!, this)
            componente!!.inject(this)

            funciones.fondo(contexto!!, R.drawable.clublaca, ImgClub)
            funciones.fondo(contexto!!, R.drawable.ic_sello, ImgSelloLaca)
            funciones.fondo(contexto!!, R.drawable.cupon, ImgCupones)
            funciones.fondo(contexto!!, R.drawable.barra_status_android, ImgNivelLaca)
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

            textUserLaca.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            PuntosLaca.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            textPuntosLaca.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            btnCanjea.typeface = Typeface.createFromAsset(assets, "font/Roboto-Bold.ttf")
            btnPromociones.typeface = Typeface.createFromAsset(assets, "font/Roboto-Light.ttf")
            btnEstatus.typeface = Typeface.createFromAsset(assets, "font/Roboto-Light.ttf")
            textMisCupones.typeface = Typeface.createFromAsset(assets, "font/WisdomScript.otf")
            textNingunCupon.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            NumeroCupones.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")

            configureDialog()
            DatosUsuario()

            actualizaNoti()

            // toBoolean is true only for "true" in any letter case, so an empty or missing
            // argument leaves the redeem tab as the default.
            MostrarPromo = args.arg1.toBoolean()
            MostrarEstatus = args.arg2.toBoolean()

        } catch (ex: Exception) {
            println("Error: $ex")
        }

        // This check runs outside the try above; without a network no request is sent and mCupones
        // stays null, so the tabs cannot build lists until the screen is opened again.
        conexion = funciones.isNetworkAvailable(contexto!!)

        if (conexion!!) {
            dialog!!.show()
            // The dialog is shown here because DescagaPostCupones does not show it itself, unlike
            // DescagaPostActivar.
            DescagaPostCupones("Canjea")
        } else {
            showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
        }

        // Styles the redeem tab by the checked state it has in the layout, before any reply
        // arrives.
        selectMenu(btnCanjea)

        btnCanjea.setOnClickListener {

            try {

                btnCanjea.isChecked = true
                btnEstatus.isChecked = false
                btnPromociones.isChecked = false

                // All three tabs are restyled because each one just changed its checked state; the
                // status check also decides whether btnNivelLaca shows.
                selectMenu(btnCanjea)
                selectMenu(btnPromociones)
                selectMenu(btnEstatus)

                // A missing or empty redeem list swaps the list for the error view; a null
                // mCupones throws, and the catch below prints it.
                if (mCupones!!.cupones_canjea != null) {
                    if (!mCupones!!.cupones_canjea.isEmpty()) {
                        IniciarPager(mCupones!!, "Canjea")
                        ErrorCupones.visibility = View.GONE
                        view_pager1.visibility = View.VISIBLE
                    } else {
                        ErrorCupones.visibility = View.VISIBLE
                        view_pager1.visibility = View.GONE
                    }
                } else {
                    ErrorCupones.visibility = View.VISIBLE
                    view_pager1.visibility = View.GONE
                }

            } catch (ex: Exception) {
                println("Error: $ex")
                println("Error: " + ex.cause)
                println("Error: " + ex.message)
            }


        }

        btnPromociones.setOnClickListener {

            VerPromociones()

        }

        btnEstatus.setOnClickListener {

            verEstatus()

        }

        btnNivelLaca.setOnClickListener {

            // Sets a shared flag before closing, for the screen that comes back to read.
            Globales.perfil = true
            finish()

        }

        AtrasClubLaca.setOnClickListener{
            finish()
        }

        ImgSelloLaca.setOnClickListener {
            finish()
        }

        btnMisCupones.setOnClickListener {
            // The first argument tells MisCupones which mode to open: "false" here, "true" from
            // the points button below.
            irActivity(MisCupones::class.java,"false","","")
        }
        ImgFlorL.setOnClickListener{
            irActivity(Notificaciones::class.java,"","","")
        }
        btnPuntosDisponiblesLaca.setOnClickListener{
            irActivity(MisCupones::class.java,"true","","")
        }

    }

    override fun onLowMemory() {
        super.onLowMemory()

        // Drops Glide's in-memory image cache so the many coupon images free memory.
        Glide.get(this).clearMemory()

    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        Glide.get(this).trimMemory(level)

    }

    /**
     * Whether the list shows depends on the promotions in Realm, not on mCupones, yet IniciarPager
     * still gets mCupones!!, so this throws and only prints while the download has not arrived.
     */
    fun VerPromociones(){
        try {

            btnPromociones.isChecked = true
            btnCanjea.isChecked = false
            btnEstatus.isChecked = false

            selectMenu(btnCanjea)
            selectMenu(btnPromociones)
            selectMenu(btnEstatus)

            promociones = funRealm.obtenerPromos()

            if (promociones != null){
                if (promociones!!.size > 0){
                    IniciarPager(mCupones!!,"Promociones")
                    ErrorCupones.visibility = View.GONE
                    view_pager1.visibility = View.VISIBLE
                    DotsIndicator.visibility = View.VISIBLE
                }else{
                    ErrorCupones.visibility = View.VISIBLE
                    view_pager1.visibility = View.GONE
                    DotsIndicator.visibility = View.GONE
                }
            }else{
                ErrorCupones.visibility = View.VISIBLE
                view_pager1.visibility = View.GONE
                DotsIndicator.visibility = View.GONE
            }

        }catch (ex: Exception) {
            println("Error: $ex")
        }
    }

    /**
     * Badge of notifications from selectNotificacionEstado: 150 shows "99+", 7 shows "7", and 0
     * hides the number and shows the flower image; a null result leaves both views as they are. It
     * runs only from onCreate.
     */
    fun actualizaNoti(){

        notificacionesRealm = funRealm.selectNotificacionEstado()

        if (notificacionesRealm != null){

            if (notificacionesRealm!!.size > 0){
                if (notificacionesRealm!!.size > 99){
                    ImgFlorLaca.visibility = View.GONE
                    NumeroNotificacionesLaca.visibility = View.VISIBLE
                    NumeroNotificacionesLaca.text = "99+"
                }else{
                    ImgFlorLaca.visibility = View.GONE
                    NumeroNotificacionesLaca.visibility = View.VISIBLE
                    NumeroNotificacionesLaca.text = notificacionesRealm!!.size.toString()
                }

            }else{
                NumeroNotificacionesLaca.visibility = View.GONE
                ImgFlorLaca.visibility = View.VISIBLE
            }

        }
    }
    /**
     * Same flow as the redeem tab, but it checks cupones_estatus and also toggles the dots
     * indicator.
     */
    fun verEstatus(){
        try {
            btnEstatus.isChecked = true
            btnCanjea.isChecked = false
            btnPromociones.isChecked = false

            selectMenu(btnCanjea)
            selectMenu(btnPromociones)
            selectMenu(btnEstatus)

            if (mCupones!!.cupones_estatus != null) {
                if (!mCupones!!.cupones_estatus.isEmpty()) {
                    IniciarPager(mCupones!!, "Estatus")
                    ErrorCupones.visibility = View.GONE
                    view_pager1.visibility = View.VISIBLE
                    DotsIndicator.visibility = View.VISIBLE
                } else {
                    ErrorCupones.visibility = View.VISIBLE
                    view_pager1.visibility = View.GONE
                    DotsIndicator.visibility = View.GONE
                }
            } else {
                ErrorCupones.visibility = View.VISIBLE
                view_pager1.visibility = View.GONE
                DotsIndicator.visibility = View.GONE
            }

        }catch (ex: Exception) {
            println("Error: $ex")
        }
    }

    /**
     * Coupon badge from the count stored under "CuponesCantidad": 0 hides it, 7 shows "7" and 150
     * shows "99+"; an empty value leaves the badge unchanged.
     */
    fun Contador() {

        val ultimoCupon = funciones.obtenerDatos(contexto!!, "CuponesCantidad")

        if (!ultimoCupon.equals("",true) && ultimoCupon != null){
            if (ultimoCupon.toInt() > 0) {
                if(ultimoCupon.toInt() > 99){
                    Contador.visibility = View.VISIBLE
                    NumeroCupones.text = "99+"
                }else{
                    Contador.visibility = View.VISIBLE
                    NumeroCupones.text = ultimoCupon.toString()
                }
            }else{
                Contador.visibility = View.GONE
            }
        }
    }

    /**
     * Runs again after other screens return, so points, name and coupon count saved meanwhile are
     * shown without a new request.
     */
    override fun onResume() {
        super.onResume()

        DatosUsuario()
        Contador()

    }

    @SuppressLint("CheckResult")
    fun DescagaPostCupones(opcion: String) {

        val headers = java.util.HashMap<String, String>()
        val parametros = java.util.HashMap<String, String>()

        // The token and IdUsuario come from DatosUsuario, which must run first or the defaults are
        // sent.
        headers["TokenSessionApp"] = TokenSesionApp
        parametros["seccion"] = "mis_cupones_todos"

        val paramObject = JsonObject()
        paramObject.addProperty("version_app", funciones.getVersionApp(contexto!!))
        paramObject.addProperty("os", funciones.OS)
        paramObject.addProperty("device_id", funciones.getDeviceId(contexto!!))
        paramObject.addProperty("id_usuario", IdUsuario)

        val gson = GsonBuilder().disableHtmlEscaping().create()
        val data = gson.toJson(paramObject)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

        val body = RequestBody.create(mediaType, data)

        val url = funciones.decrypt(funciones.URL_SUFIJO)

        apiService = retrofit.create(apiGexRetrofit::class.java)
        apiService!!.DatoHeaderPOST(headers, url, parametros, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->

                    if (response.isSuccessful) {

                        // The body is turned back into text and parsed into cupones; a null result
                        // skips all handling except the dismiss below.
                        mCupones = Gson().fromJson(response.body().toString(), cupones::class.java)

                        if (mCupones != null) {

                            when (mCupones!!.codigo_respuesta) {
                                "200" -> {

                                    // Old promotions are deleted before the new ones are saved, so
                                    // Realm holds exactly this reply's promotions and no copies
                                    // from earlier downloads.
                                    funRealm.BorrarPromos()

                                    if (!mCupones!!.cupones_promociones.isEmpty()) {
                                        guardarCuponesPromos()
                                    }

                                    if (mCupones!!.cupones_canjea != null) {
                                        if (!mCupones!!.cupones_canjea.isEmpty()) {

                                            // The launch flags are checked only inside the
                                            // non-empty redeem branch, so an empty redeem list
                                            // shows the error view even when promotions were asked
                                            // for.
                                            if (MostrarPromo){
                                                btnPromociones.isChecked = true
                                                VerPromociones()
                                            }else if (MostrarEstatus){
                                                btnEstatus.isChecked = true
                                                verEstatus()
                                            }else{
                                                IniciarPager(mCupones!!, opcion)
                                                ErrorCupones.visibility = View.GONE
                                                view_pager1.visibility = View.VISIBLE
                                                DotsIndicator.visibility = View.VISIBLE
                                            }

                                        } else {
                                            ErrorCupones.visibility = View.VISIBLE
                                            view_pager1.visibility = View.GONE
                                            DotsIndicator.visibility = View.GONE
                                        }
                                    } else {
                                        ErrorCupones.visibility = View.VISIBLE
                                        view_pager1.visibility = View.GONE
                                        DotsIndicator.visibility = View.GONE
                                    }

                                    // The count is stored first because Contador reads it back
                                    // from storage, not from mCupones.
                                    funciones.GuardarCupones(contexto!!, mCupones!!.mis_cupones_cantidad)
                                    Contador()
                                }
                                else -> {
                                    val mensaje = funciones.getMensaje(
                                        mCupones!!.codigo_respuesta,
                                        contexto!!
                                    )
                                    println(mensaje)
                                }
                            }

                        }

                        dialog!!.dismiss()

                    } else {

                        println(response.errorBody().toString())
                        dialog!!.dismiss()

                    }
                },
                { error ->

                    println("Error: $error.toString()")
                    println(error.toString())
                    println(error.message)
                    println(error.cause)

                    dialog!!.dismiss()
                }
            )
    }

    /**
     * Copies each promotion of the download into Realm, turning its numeric fields into strings; a
     * null entry throws at cupon!!.
     */
    fun guardarCuponesPromos(){
        for (cupon in mCupones!!.cupones_promociones){
            funRealm.guardarCuponesPromos(cupon!!.id_cupon.toString(), cupon.nombre_cupon, cupon.descripcion,cupon.url_absoluta_imagen,cupon.puntos_requeridos_canje.toString(),cupon.estado_cupon.toString(),cupon.id_tipo_cupon.toString(),cupon.descuento_cupon,cupon.qr_para_mostrar)
        }
    }

    /**
     * Same copy from the activation reply's list, then the promotions tab and the badge are
     * rebuilt; callers clear the stored promotions first, as DescagaPostActivar does.
     */
    fun guardarCuponesPromosCheck(){
        for (cupon in mCuponesPromos!!.cupones){
            funRealm.guardarCuponesPromos(cupon!!.id_cupon.toString(), cupon.nombre_cupon, cupon.descripcion,cupon.url_absoluta_imagen,cupon.puntos_requeridos_canje.toString(),cupon.estado_cupon.toString(),cupon.id_tipo_cupon.toString(),cupon.descuento_cupon,cupon.qr_para_mostrar)
        }
        VerPromociones()
        Contador()
    }

    @SuppressLint("WrongConstant")
    fun IniciarPager(data: cupones, opcion: String) {

        promociones = funRealm.obtenerPromos()

        val listCupones = ArrayList<CuponesEstatu>()
        listCupones.clear()

        if (opcion.equals("Estatus",true)){
            val espacio = CuponesEstatu(0,"","","",0,0,0,"","",false,0)
            listCupones.add(CuponesEstatu(0,"","","",0,0,0,"","",false,0))
            listCupones.add(espacio)
            for (cupon in data.cupones_estatus) {
                listCupones.add(CuponesEstatu(cupon!!.id_cupon, cupon.nombre_cupon, cupon.descripcion, cupon.url_absoluta_imagen, cupon.puntos_requeridos_canje, cupon.estado_cupon, cupon.id_tipo_cupon, cupon.descuento_cupon, cupon.qr_para_mostrar, cupon.visible, cupon.nivel))
            }
        }

        // The old adapter is detached before the layout manager is replaced, so the old rows are
        // not laid out by the new manager.
        view_pager1.adapter = null

        // HorizontalScroll
        view_pager1.layoutManager = LinearLayoutManager(
            contexto,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        if (opcion.equals("Estatus",true)){
            val dataAdapter = RecyclerEstatusHolder1.RecyclerEstatusAdapter1(contexto!!, listCupones, funciones)
            view_pager1.adapter = dataAdapter
            dataAdapter.notifyDataSetChanged()
        }else {

            // promociones!! throws here if Realm returned null.
            adapter = RecyclerItemsHolder1.RecyclerCuponesAdapter1(contexto!!, data, funciones, opcion, promociones!!)
            view_pager1.adapter = adapter
            adapter!!.notifyDataSetChanged()
        }

        // Snap
        if(view_pager1.onFlingListener == null) {
            val linearSnapHelper = LinearSnapHelper()
            linearSnapHelper.attachToRecyclerView(view_pager1)
        }

    }

    /**
     * Red toast with white text and the given icon, used when no network is found.
     */
    fun showToastError(mensaje: String, drawable: Int) {

        val builder = StyleableToast.Builder(contexto!!).text(mensaje).textColor(Color.WHITE)

        val toast = builder
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
            .icon(drawable)
            .build()

        toast.show()
    }

    /**
     * Not cancelable, so the user cannot dismiss it while a request runs; the transparent window
     * shows only the progress layout. It must run before any dialog!! use.
     */
    fun configureDialog() {
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    fun irActivity(act: Class<*>, dato1:String,dato2:String,dato3:String) {

        // ModelArgs carries the three strings to the target activity, which reads them back as its
        // own args.
        ModelArgs(dato1,dato2,dato3).launch(this,act)

    }

    @SuppressLint("CheckResult")
    fun DescagaPostActivar(IdCupon: String, IdTipoCupon: String, holder: RecyclerItemsHolder1,opcionTipo:String) {

        dialog!!.show()

        val headers = java.util.HashMap<String, String>()
        val parametros = java.util.HashMap<String, String>()

        headers["TokenSessionApp"] = TokenSesionApp
        parametros["seccion"] = "activar_cupon"

        val paramObject = JsonObject()
        paramObject.addProperty("version_app", funciones.getVersionApp(contexto!!))
        paramObject.addProperty("os", funciones.OS)
        paramObject.addProperty("device_id", funciones.getDeviceId(contexto!!))
        paramObject.addProperty("id_usuario", IdUsuario)
        paramObject.addProperty("id_cupon", IdCupon)
        paramObject.addProperty("id_tipo_cupon", IdTipoCupon)

        val gson = GsonBuilder().disableHtmlEscaping().create()
        val data = gson.toJson(paramObject)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

        val body = RequestBody.create(mediaType, data)

        val url = funciones.decrypt(funciones.URL_SUFIJO)

        apiService = retrofit.create(apiGexRetrofit::class.java)
        apiService!!.DatoHeaderPOST(headers, url, parametros, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->

                    if (response.isSuccessful) {

                        mCuponesPromos = Gson().fromJson(
                            response.body().toString(),
                            CuponesPromos::class.java
                        )

                        if (mCuponesPromos != null) {

                            // Turns a server code into text: "ERROR_SALDO_INSUFICIENTE" becomes "
                            // SALDO INSUFICIENTE", then "saldo insuficiente" after lower-casing
                            // and trimming, and "Saldo insuficiente" after capitalize. Only the
                            // "406" branch shows it.
                            val mensaje = mCuponesPromos!!.mensaje.replace("ERROR_", " ").replace("_"," ").toLowerCase().trim().capitalize()

                            when (mCuponesPromos!!.codigo_respuesta) {
                                "200" -> {

                                    holder.CardCuponExelente.visibility = View.VISIBLE
                                    holder.btnActivar.isEnabled = false
                                    holder.btnCancelar.isEnabled = false
                                    holder.ImgCupon.isEnabled = false
                                    holder.linText.isEnabled = false

                                    funciones.GuardarPuntos(contexto!!,mCuponesPromos!!.club_laca_datos.puntos_disponibles.toString())
                                    funciones.GuardarCupones(contexto!!,mCuponesPromos!!.mis_cupones_cantidad)
                                    
                                    // DatosUsuario reads the points back from storage, which is
                                    // why they are saved just above.
                                    DatosUsuario()
                                    Contador()

                                    if (opcionTipo.equals("Promociones",true)) {

                                        // Clearing before guardarCuponesPromosCheck keeps Realm
                                        // from holding the old and the new promotions at once.
                                        funRealm.BorrarPromos()
                                        guardarCuponesPromosCheck()

                                    }

                                }
                                "406" -> {
                                    holder.textCanjeado.text = mensaje
                                    holder.CardCuponError.visibility = View.VISIBLE
                                    holder.btnActivar.isEnabled = false
                                    holder.btnCancelar.isEnabled = false
                                    holder.ImgCupon.isEnabled = false
                                    holder.linText.isEnabled = false
                                }
                                else -> {
                                    val mensajeE = funciones.getMensaje(mCuponesPromos!!.codigo_respuesta, contexto!!)
                                    println(mensajeE)
                                }
                            }

                        }

                        dialog!!.dismiss()

                    } else {

                        println(response.errorBody().toString())
                        dialog!!.dismiss()

                    }
                },
                { error ->

                    println("Error: ${error.message}")
                    println("Error: ${error.cause}")

                    // The raw throwable text is shown to the user along with the printed details.
                    Toast.makeText(contexto!!, error.toString(), Toast.LENGTH_LONG).show()

                    dialog!!.dismiss()
                }
            )
    }

    /**
     * Switches to the promotions tab and rebuilds it from Realm without the empty-list check or
     * the visibility changes of VerPromociones, and outside any try, so a null mCupones throws out
     * of this method.
     */
    fun Updated(){
        btnPromociones.isChecked = true
        btnCanjea.isChecked = false
        btnEstatus.isChecked = false

        selectMenu(btnCanjea)
        selectMenu(btnPromociones)
        selectMenu(btnEstatus)

        promociones = funRealm.obtenerPromos()

        IniciarPager(mCupones!!,"Promociones")

        Contador()
    }

    /**
     * A checked tab gets the larger bold style and an unchecked one the smaller light style.
     * Whatever box is passed, btnNivelLaca is shown only while the status tab is checked, so every
     * call recomputes it.
     */
    fun selectMenu(btnCheck:CheckBox){

        if (btnCheck.isChecked){
            btnCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._15sdp))
            btnCheck.typeface = Typeface.createFromAsset(assets, "font/Roboto-Bold.ttf")
        }else{
            btnCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._13sdp))
            btnCheck.typeface = Typeface.createFromAsset(assets, "font/Roboto-Light.ttf")
        }

        if (btnEstatus.isChecked){
            btnNivelLaca.visibility = View.VISIBLE
        }else{
            btnNivelLaca.visibility = View.GONE
        }

    }

}
