/*
 * Runs the home screen: it greets the stored user, shows points and club level, slides a bottom
 * menu up and down, opens other screens through ModelArgs and hosts a QR fragment in
 * FragmentContenedor. onCreate must build the injected component first, because funciones,
 * retrofit and funRealm are lateinit and nearly every later call goes through them. Two POST
 * requests share one Retrofit path: the notification request saves new messages to Realm and
 * refreshes the badge, and the session request saves the fresh login data and then reloads the
 * screen through DatosUsuario. Menu state is shared by menuAbierto, the two animators and this
 * activity, which as Animator listener hides the menu views when a closing slide ends.
 */
package com.evvonor.lacalaca.Activitys

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Api.Globales.Companion.clublaca
import com.evvonor.lacalaca.Api.Globales.Companion.cupones
import com.evvonor.lacalaca.Api.Globales.Companion.perfil
import com.evvonor.lacalaca.Componente.InyectComponent
import com.evvonor.lacalaca.Fragment.FragmentQR
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.Model.Notificacione
import com.evvonor.lacalaca.Model.notificaciones
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.NotificacionesRealm
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.evvonor.lacalacapedidos.Api.CustomTypefaceSpan
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import java.text.DecimalFormat
import java.util.HashMap

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit

class MainActivity : AppCompatActivity(), Animator.AnimatorListener {

    /**
     * Loading dialog built by configureDialog; every show and dismiss uses !!, so configureDialog
     * must have run before either download or the network branch of onCreate.
     */
    var dialog: Dialog? = null

    /**
     * Filled by appComponent.inject in onCreate; reading any of these three fields before that
     * throws.
     */
    @Inject
    lateinit var funciones: Globales

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var funRealm: FuncionesRealm

    /**
     * Created again from retrofit on each download call.
     */
    var apiService: apiGexRetrofit? = null
    /**
     * Both subscriptions are kept only so onDestroy can dispose them.
     */
    var suscripcionNotificaciones: Disposable? = null
    var suscripcionPerfil: Disposable? = null

    /**
     * Parsed from the stored "datosLogin" JSON by DatosUsuario and replaced by the parsed response
     * of DescagaPostPerfil.
     */
    var mDatosLogin: DataLogin? = null
    /**
     * Last parsed notification response; guardarNotificacion reads its list.
     */
    var mNotificacion: notificaciones? = null

    var Datos: String? = null

    /**
     * True after up() and false after down(); the ImgSello tap and bajarMenu both use it to choose
     * between opening and closing.
     */
    var menuAbierto: Boolean = false
    var contexto: Context? = null
    var timer: CountDownTimer? = null
    var animadorSubir: ObjectAnimator? = null
    /**
     * Shared by down and downd, so it always holds the most recent closing animator.
     */
    var animadorBajar: ObjectAnimator? = null
    internal val SPLASH_TIME_OUT =1500
    /**
     * Result of the network check made once in onCreate.
     */
    var conexion: Boolean? = false

    /**
     * parseBoolean gives true only for the text "true" in any letter case; any other stored value,
     * or none, keeps the help dialog hidden.
     */
    var MostrarHelp = false

    /**
     * Unread set from selectNotificacionEstado; its size drives the badge in actualizaNoti.
     */
    var notificacionesRealm: RealmResults<NotificacionesRealm>? = null

    /**
     * Stay "0" and empty until DatosUsuario reads stored login data; both request bodies and
     * headers send whatever these hold at the time.
     */
    var IdUsuario = "0"
    var IdSucursal = "0"

    var TokenSesionApp = ""

    /**
     * Joins texto1 in the negro color and texto2 in textRosado, both in the asset font, into one
     * spannable text. For example, "MIS " and "PUNTOS" show as one line with the first word black
     * and the second pink. It reads contexto!!, so it works only after onCreate has set it.
     */
    fun CustomText(textView: TextView, texto1: String, texto2: String) {
        val ssBuilder = SpannableStringBuilder()
        val typeface = Typeface.createFromAsset(contexto!!.assets, "font/bebas-neue-bold.ttf")
        val spanNegro = SpannableString(texto1)
        val colorNegro: ForegroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.negro))
        spanNegro.setSpan(colorNegro, 0, texto1.length, 0)
        spanNegro.setSpan(CustomTypefaceSpan("", typeface), 0, texto1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ssBuilder.append(spanNegro)

        val spanRosado = SpannableString(texto2)
        val colorRosado: ForegroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.textRosado))
        spanRosado.setSpan(colorRosado, 0, texto2.length, 0)
        spanRosado.setSpan(CustomTypefaceSpan("", typeface), 0, texto2.length, 0)
        ssBuilder.append(spanRosado)
        textView.setText(ssBuilder, TextView.BufferType.SPANNABLE)
    }
    /**
     * The pattern groups digits in threes with the default locale's grouping sign, and the replace
     * turns a dot sign into a comma. For example, 1234567 becomes "1.234.567" under a dot locale
     * and then "1,234,567"; under a comma locale it is already "1,234,567".
     */
    fun ConvertirMonto(monto: Int): String {
        val df = DecimalFormat("#,###,###")
        val dfs: String = df.format(monto)
        return dfs.replace(".",",")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        contexto = this
        // Any exception in this block is only printed and the rest of the block is skipped, while
        // the code after the catch still runs and expects funciones and dialog to be set here.
        try {

            // Builds the component from App with a prefix passed through Globales.decrypt; inject
            // fills the three @Inject fields.
            val appComponent: InyectComponent? = App().getNetComponent(Globales().decrypt(Globales().getPrefijoURL()), contexto!!, this)
            appComponent!!.inject(this)

            // Each image is filled through funciones.fondo, which needs the injection above.
            val ImgQR = findViewById<ImageView>(R.id.ImgQR)
            funciones.fondo(contexto!!, R.drawable.qr, ImgQR)

            val ImgLinea = findViewById<ImageView>(R.id.ImgLinea)
            funciones.fondo(contexto!!, R.drawable.ic_linea_home, ImgLinea)

            val ImgCalaveraMenu = findViewById<ImageView>(R.id.ImgCalaveraMenu)
            funciones.fondo(contexto!!, R.drawable.calavera_home, ImgCalaveraMenu)

            val ImgFooterHome = findViewById<ImageView>(R.id.ImgFooterHome)
            funciones.fondo(contexto!!, R.drawable.footer, ImgFooterHome)

            val ImgNivel = findViewById<ImageView>(R.id.ImgNivel)
            funciones.fondo(contexto!!, R.drawable.barra_status_android, ImgNivel)

            val textUser = findViewById<TextView>(R.id.textUser)
            // Each text view loads the font from assets with its own createFromAsset call.
            textUser.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")) //assigning bebas-neue-bold font in textView

            val Puntos = findViewById<TextView>(R.id.Puntos)
            Puntos.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")) //assigning bebas-neue-bold font in textView

            val textPuntos = findViewById<TextView>(R.id.textPuntos)
            textPuntos.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")) //assigning bebas-neue-bold font in textView

            val textClub = findViewById<TextView>(R.id.textClub)
            textClub.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")) //assigning bebas-neue-bold font in textView

            val textPromo = findViewById<TextView>(R.id.textPromo)
            textPromo.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")) //assigning bebas-neue-bold font in textView

            val textReservas = findViewById<TextView>(R.id.textReservas)
            textReservas.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")) //assigning bebas-neue-bold font in textView

            val textMenu = findViewById<TextView>(R.id.textMenu)
            textMenu.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")) //assigning bebas-neue-bold font in textView

            val textCupones = findViewById<TextView>(R.id.textCupones)
            textCupones.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")) //assigning bebas-neue-bold font in textView

            val textPerfil = findViewById<TextView>(R.id.textPerfil)
            textPerfil.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")) //assigning bebas-neue-bold font in textView

            // Runs before the download below, so the request carries the stored user id and
            // session token instead of "0" and empty.
            DatosUsuario()

            configureDialog()

        } catch (e: Exception) {
            println("Error: "+ e)
        }

        val Menu = findViewById<ConstraintLayout>(R.id.Menu)
        // Starts with the menu collapsed, in 50 ms so the drop is barely seen. This matches
        // menuAbierto = false. No listener is attached, so visibility stays as the layout set it.
        downd(Menu)

        // Close path: down starts a fresh animator and this activity is then added as its
        // listener, so onAnimationEnd hides the menu views once the 300 ms slide ends, while the
        // fade_out plays over the same time.
        ImgSello.setOnClickListener {

            if (menuAbierto) {
                val Menu = findViewById<ConstraintLayout>(R.id.Menu)
                down(Menu)
                menuAbierto = false
                animadorBajar!!.addListener(this)

                val animacion = AnimationUtils.loadAnimation(contexto, R.anim.fade_out)
                ListMenu.startAnimation(animacion)
                ImgCalaveraMenu.startAnimation(animacion)
                ImgLinea.startAnimation(animacion)
            } else {
                // Stops a close animation still running from a quick earlier tap, so its end
                // cannot hide the menu views after they are shown again below.
                animadorBajar?.cancel()

                // Open path: the views are made visible here, because a previous close left them
                // INVISIBLE, and then the menu slides up.
                val animacion1 = AnimationUtils.loadAnimation(contexto, R.anim.fadein)
                ListMenu.startAnimation(animacion1)
                ImgCalaveraMenu.startAnimation(animacion1)
                ImgLinea.startAnimation(animacion1)

                ImgLinea.setVisibility(VISIBLE)
                ListMenu.setVisibility(VISIBLE)
                ImgCalaveraMenu.setVisibility(VISIBLE)

                val Menu = findViewById<ConstraintLayout>(R.id.Menu)
                up(Menu)
                menuAbierto = true
            }
        }

        // The user id goes to the fragment as its "Dato" argument.
        btnImgQR.setOnClickListener {
            irFragment(FragmentQR(), IdUsuario)
        }

        ImgFlorHome.setOnClickListener {
            irActivity(Notificaciones::class.java, "", "", "")
        }

        // Club and promo buttons open the same activity and differ only in the first value passed.
        btnClubLaca.setOnClickListener {
            irActivity(ClubLaca1::class.java, "false", "", "")
        }

        btnPromo.setOnClickListener {
            irActivity(ClubLaca1::class.java, "true", "", "")
        }

        btnReservas.setOnClickListener {
            irActivity(Reservaciones::class.java, "", "", "")
        }

        btnMenu.setOnClickListener {
            irActivity(MenuLaca::class.java, "", "", "")
        }

        // The coupons button passes "false", while both points views further down open the same
        // activity with "true".
        btnCupones.setOnClickListener {
            irActivity(MisCupones::class.java, "false", "", "")
        }

        btnPerfil.setOnClickListener {
            irActivity(Perfil::class.java, "", "", "")
        }

        btnNivel.setOnClickListener {
            irActivity(Perfil::class.java, "", "", "")
        }


        // An empty listener still makes the view clickable, so taps on it are consumed and do not
        // reach views beneath.
        ImgCalaveraMenu.setOnClickListener {
        }

        Puntos.setOnClickListener {
            irActivity(MisCupones::class.java, "true", "", "")
        }

        // When offline only the toast appears and no notification download is started.
        conexion = funciones.isNetworkAvailable(contexto!!)
        if (conexion!!){
            dialog!!.show()
            DescagaPostNotificaciones()
        }else{
            showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
        }

        btnPuntosDisponibles.setOnClickListener {
            irActivity(MisCupones::class.java, "true", "", "")
        }

        // The help dialog appears on every start until the stored "help" value stops reading as
        // true.
        MostrarHelp = java.lang.Boolean.parseBoolean(funciones.obtenerDatos(contexto!!,"help"))
        if (MostrarHelp){
            dialogoHelp()
        }

    }

    /**
     * Reloads the stored user data each time the screen returns. If the Globales flag from
     * ActualizarNoti is set, it is cleared first and the badge is then rebuilt from Realm. The
     * companion flags perfil, clublaca and cupones redirect to their screens and are reset so each
     * fires once; only when none is set does it fetch the session from the server. For example,
     * cupones = true opens MisCupones with "true" and skips the profile download this time. On a
     * first start this runs right after onCreate, so DatosUsuario runs twice.
     */
    public override fun onResume() {
        super.onResume()
        DatosUsuario()

        var bandera = funciones!!.ActualizarNoti(contexto!!)
        if (bandera) {
            funciones!!.GuardarActualiza(contexto!!, false)
            actualizaNoti()
        }
        if (!perfil && !clublaca && !cupones){
            DescagaPostPerfil()
        }
        if (perfil){
            irActivity(Perfil::class.java, "", "", "")
            perfil=false
        }
        if (clublaca){
            irActivity(ClubLaca1::class.java, "", "true", "")
            clublaca=false
        }
        if (cupones){
            irActivity(MisCupones::class.java, "true", "", "")
            cupones=false
        }
    }

    /**
     * The Retrofit callbacks write into this activity's views and dialog.
     */
    public override fun onDestroy() {
        super.onDestroy()
        // Stops running requests from answering into the destroyed activity.
        suscripcionNotificaciones?.dispose()
        suscripcionPerfil?.dispose()
    }
    public override fun onLowMemory() {
        super.onLowMemory()
        // Frees Glide's memory cache when the system reports low memory; onTrimMemory below passes
        // the level on so Glide trims to match it.
        Glide.get(this).clearMemory()
    }
    public override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    /**
     * The dialog cannot be canceled by the user, so only the dismiss calls in the download
     * callbacks close it.
     */
    fun configureDialog() {
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    /**
     * Builds the help overlay. The key listener returns true for the back key, which swallows it,
     * so tapping the image is the only way out; that tap calls GuardarHelp with false before
     * dismissing.
     */
    fun dialogoHelp() {
        val dialogoAyuda = Dialog(contexto!!, R.style.hidetitle)
        dialogoAyuda.setContentView(R.layout.dialog_help)
        val ImgHelpHome = dialogoAyuda.findViewById<ImageView>(R.id.ImgHelpHome)
        funciones.fondo(contexto!!,R.drawable.help_android, ImgHelpHome)
        dialogoAyuda.setCancelable(false)
        ImgHelpHome.setOnClickListener{
            funciones.GuardarHelp(contexto!!,false)
            dialogoAyuda.dismiss()
        }
        dialogoAyuda.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        })
        dialogoAyuda.window!!.setBackgroundDrawable(ContextCompat.getDrawable(contexto!!, R.color.TransHelp))
        dialogoAyuda.show()
    }

    /**
     * Badge rule: a count of 0 shows the flower and hides the number, 7 shows "7", and 150 shows
     * "99+". A null Realm result leaves both views as they were.
     */
    fun actualizaNoti() {
        notificacionesRealm = funRealm.selectNotificacionEstado()
        if (notificacionesRealm != null) {
            if (notificacionesRealm!!.size > 0) {
                if (notificacionesRealm!!.size > 99) {
                    imgflor.setVisibility(GONE)
                    NumeroNotificaciones.setVisibility(VISIBLE)
                    NumeroNotificaciones.text = "99+"
                } else {
                    imgflor.setVisibility(GONE)
                    NumeroNotificaciones.setVisibility(VISIBLE)
                    NumeroNotificaciones.text = notificacionesRealm!!.size.toString()
                }
            } else {
                NumeroNotificaciones.setVisibility(GONE)
                imgflor.setVisibility(VISIBLE)
            }
        }
    }

    /**
     * Replaces the container's content and adds the change to the back stack, so onBackPressed can
     * pop it. It then shows the container and footer background and closes the menu if it is open.
     */
    public fun irFragment(fragment: Fragment, dato: String) {
        val args = Bundle()
        args.putString("Dato", dato)

        fragment.arguments = args
        supportFragmentManager.beginTransaction().replace(R.id.FragmentContenedor, fragment).addToBackStack(null).commit()
        FragmentContenedor.setVisibility(VISIBLE)
        FondoFooter.setVisibility(VISIBLE)
        bajarMenu()
    }

    /**
     * Colors the level bars cumulatively: level 2 colors bars 1 and 2. Levels outside 1 to 3
     * change nothing, and no bar is ever set back to another color.
     */
    fun Nivel(nivel: Int){
        when(nivel){
            1 -> {
                Nivel1Home.setBackground(ContextCompat.getDrawable(contexto!!, R.color.colorApp))
            }
            2 -> {
                Nivel1Home.setBackground(ContextCompat.getDrawable(contexto!!, R.color.colorApp))
                Nivel2Home.setBackground(ContextCompat.getDrawable(contexto!!, R.color.colorApp))

            }
            3 -> {
                Nivel1Home.setBackground(ContextCompat.getDrawable(contexto!!, R.color.colorApp))
                Nivel2Home.setBackground(ContextCompat.getDrawable(contexto!!, R.color.colorApp))
                Nivel3Home.setBackground(ContextCompat.getDrawable(contexto!!, R.color.colorApp))
            }
        }

    }

    /**
     * Wraps the three strings in ModelArgs and hands them, with this activity and the target
     * class, to its launch.
     */
    fun irActivity(act: Class<*>, nombre: String, direccion: String, profile: String) {
        ModelArgs(nombre, direccion, profile).launch(this, act)
    }

    /**
     * With no fragment on the back stack the task moves to the background and the activity is not
     * finished. Otherwise the fragment views are hidden, the home controls are re-enabled and the
     * top fragment is popped.
     */
    override fun onBackPressed(){
        if (supportFragmentManager.backStackEntryCount == 0) {
            moveTaskToBack(true)
        } else {
            FragmentContenedor.setVisibility(GONE)
            FondoFooter.setVisibility(GONE)
            ImgQR.setVisibility(VISIBLE)
            ImgSello.setEnabled(true)
            btnNivel.setEnabled(true)
            btnPuntosDisponibles.setEnabled(true)
            ImgFlorHome.setEnabled(true)

            supportFragmentManager.popBackStack()
        }
    }

    /**
     * True when Realm holds no notification with this id, so only ids not yet stored get saved.
     */
    fun verificaGuardadoNoti(id: String): Boolean {
        return 0 >= funRealm.selectNotificacionID(id).size
    }

    /**
     * Does nothing when the response list is null or empty, and then the badge is left as it was.
     * Each new notification is stored with "0" and "false" as its last two values, and the badge
     * is recounted once after the loop.
     */
    fun guardarNotificacion() {
        if (mNotificacion!!.notificaciones != null && !mNotificacion!!.notificaciones.isEmpty()) {
            for (notificacion: Notificacione? in mNotificacion!!.notificaciones) {
                if (verificaGuardadoNoti(notificacion!!.id_mensaje)) funRealm.guardaNotificacion(notificacion.id_mensaje,notificacion.titulo,notificacion.mensaje, notificacion.tipo_notificacion, notificacion.fecha, notificacion.hora, "0", "false")
            }
            actualizaNoti()
        }
    }

    /**
     * Red toast with white text and the given icon; onCreate uses it to report a missing
     * connection.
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

    /**
     * Reads the stored "datosLogin" JSON and fills the greeting, points, ids, token and level bars
     * in that order. A stored empty string leaves everything untouched. A null or empty nombres
     * shows "HOLA!", and "Ana" shows "¡HOLA, ANA". An exception is only printed, so values set
     * before the failing step remain; for example, a nivel_actual that is not a number still
     * leaves the new ids and token in place.
     */
    @SuppressLint("SetTextI18n")
    fun DatosUsuario(){
        try {
            Datos = funciones.obtenerDatos(contexto!!, "datosLogin")
            if (!Datos.equals("",ignoreCase = true)) {
                mDatosLogin = Gson().fromJson(
                    Datos.toString(),
                    DataLogin::class.java
                )

                if (mDatosLogin != null) {
                    if (!mDatosLogin!!.nombres.equals("",ignoreCase = true) && mDatosLogin!!.nombres != null) {
                        textUser.setText("¡HOLA, "+ mDatosLogin!!.nombres.toUpperCase()+"")
                    } else {
                        textUser.setText("HOLA!")
                    }
                    // A stored "puntos" value that is not a number shows as 0.
                    Puntos.setText(ConvertirMonto(funciones.obtenerDatos(contexto!!, "puntos").toIntOrNull() ?: 0))

                    IdUsuario = mDatosLogin!!.id_usuario
                    IdSucursal = mDatosLogin!!.id_sucursal_favorita
                    TokenSesionApp = mDatosLogin!!.token_sesion_app

                    Nivel(mDatosLogin!!.club_laca_datos.nivel_actual.toInt())
                }
            }

        }catch (e: Exception) {
            println("Error: $e")
        }
    }

    /**
     * Posts the user, device and app version to the path from funciones.decrypt(URL_SUFIJO), with
     * the token as a header and seccion=buzon_notificaciones as a query. The request runs on the
     * io scheduler and the result arrives on the main thread. Only codigo_respuesta "200" stores
     * notifications; other codes are printed through getMensaje. The dialog is dismissed on
     * success, HTTP failure and error alike.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostNotificaciones() {
        //Start showing loading .
        dialog!!.show()
        // you also can use this one as a direct parameter of requestmethod
        val header: MutableMap<String, String> = HashMap()

        header["TokenSessionApp"] = TokenSesionApp

        val query: MutableMap<String, String> = HashMap()
        query["seccion"] = "buzon_notificaciones"

        val jsonBody = JsonObject()

        jsonBody.addProperty("version_app",funciones.getVersionApp(contexto!!))
        jsonBody.addProperty("os", funciones.OS)
        jsonBody.addProperty("device_id", funciones.getDeviceId(contexto!!))
        jsonBody.addProperty("id_usuario", IdUsuario)

        val jsonData: String = GsonBuilder().disableHtmlEscaping().create().toJson(jsonBody)

        val body: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonData)
        val url: String = funciones.decrypt(funciones.URL_SUFIJO)

        //LEE EL CANAL DE CONEXION RETROFIT
        apiService = retrofit!!.create(apiGexRetrofit::class.java)
        //HACE EL OBSERVABLE A TRAVEZ DEL POST
        suscripcionNotificaciones = apiService!!.DatoHeaderPOST(header, url, query, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response!!.isSuccessful) {
                        mNotificacion =Gson().fromJson(response.body().toString(),notificaciones::class.java)
                        if (mNotificacion != null) {
                            when (mNotificacion!!.codigo_respuesta){
                                "200" -> {
                                    guardarNotificacion()
                                }
                                else -> {
                                    println(funciones!!.getMensaje(mNotificacion!!.codigo_respuesta,contexto!!))
                                }
                            }
                        }
                        //Stop showing loading after getting response.
                        dialog!!.dismiss()
                    } else {
                        // If the response was not successful, then close the dialog.
                        println(response.errorBody().toString())
                        dialog!!.dismiss()
                    }
                }
            ) { e ->
                //Stop showing loading after getting error.
                println("Error: $e.toString()")
                dialog!!.dismiss()
            }
    }

    /**
     * Same request shape as the notification call but with seccion=recuperar_datos_sesion. On code
     * "200" it saves the session, data, points and coupon count, then runs DatosUsuario last,
     * since that method reads the stored login data and points rather than mDatosLogin. This
     * method never shows the dialog, and dismissing a dialog that is not showing has no effect.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostPerfil() {

        // you also can use this one as a direct parameter of requestmethod
        val header: MutableMap<String, String> = HashMap()

        header["TokenSessionApp"] = TokenSesionApp

        val query: MutableMap<String, String> = HashMap()
        query["seccion"] = "recuperar_datos_sesion"

        val jsonBody = JsonObject()

        jsonBody.addProperty("id_usuario", IdUsuario)
        jsonBody.addProperty("os", funciones.OS)
        jsonBody.addProperty("device_id", funciones.getDeviceId(contexto!!))

        val jsonData: String = GsonBuilder().disableHtmlEscaping().create().toJson(jsonBody)

        val body: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonData)
        val url: String = funciones.decrypt(funciones.URL_SUFIJO)

        //LEE EL CANAL DE CONEXION RETROFIT
        apiService = retrofit!!.create(apiGexRetrofit::class.java)
        //HACE EL OBSERVABLE A TRAVEZ DEL POST
        suscripcionPerfil = apiService!!.DatoHeaderPOST(header, url, query, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response!!.isSuccessful) {
                        mDatosLogin =Gson().fromJson(response.body().toString(),DataLogin::class.java)
                        if (mDatosLogin != null) {
                            when (mDatosLogin!!.codigo_respuesta){
                                "200" -> {
                                    // GUARDAR SESSION
                                    funciones.GuardarSesion(contexto!!, true, mDatosLogin!!.token_sesion_app)
                                    // Save DatosUser
                                    funciones.GuardarDatos(contexto!!, Gson().toJson(mDatosLogin))
                                    // Guarda cantidad de puntos del Usuario
                                    funciones.GuardarPuntos(contexto!!, mDatosLogin!!.club_laca_datos.puntos_disponibles)
                                    // Save cantidad Cupones disponibles
                                    funciones.GuardarCupones(contexto!!, mDatosLogin!!.mis_cupones_cantidad)
                                    // Cargar Datos Perfil
                                    DatosUsuario()
                                }
                                else -> {
                                    println(funciones!!.getMensaje(mDatosLogin!!.codigo_respuesta,contexto!!))
                                }
                            }
                        }
                        //Stop showing loading after getting response.
                        dialog!!.dismiss()
                    } else {
                        // If the response was not successful, then close the dialog.
                        println(response.errorBody().toString())
                        dialog!!.dismiss()
                    }
                }
            ) { e ->
                //Stop showing loading after getting error.
                println("Error: $e.toString()")
                dialog!!.dismiss()
            }
    }

    /**
     * Slides the view from the _135sdp offset to -10 px over 300 ms. For example, with the
     * dimension at 200 px the menu rises 210 px.
     */
    fun up(view: View){
        animadorSubir = ObjectAnimator.ofFloat(view, "translationY", resources.getDimension(R.dimen._135sdp), -10f)
        animadorSubir!!.duration = 300
        animadorSubir!!.start()
    }

    /**
     * Reverse of up, from -10 px down to the _135sdp offset.
     */
    fun down(view: View){
        // A new animator replaces animadorBajar on each call, so listeners added to earlier ones do
        // not carry over.
        animadorBajar = ObjectAnimator.ofFloat(view, "translationY",-10f, resources.getDimension(R.dimen._135sdp))
        animadorBajar!!.duration = 300
        animadorBajar!!.start()
    }

    /**
     * Same path as down in 50 ms, called only from onCreate.
     */
    fun downd(view: View){
        animadorBajar = ObjectAnimator.ofFloat(view, "translationY",-10f, resources.getDimension(R.dimen._135sdp))
        animadorBajar!!.duration = 50
        animadorBajar!!.start()
    }

    /**
     * The repeat, cancel and start callbacks are required by Animator.AnimatorListener and do
     * nothing.
     */
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {

    }

    /**
     * Animator.cancel also ends with this callback, so the cancel in the open path hides the views
     * just before that path makes them visible again.
     */
    override fun onAnimationEnd(animation: Animator?) {
        ImgLinea.setVisibility(INVISIBLE)
        ListMenu.setVisibility(INVISIBLE)
        ImgCalaveraMenu.setVisibility(INVISIBLE)
    }

    /**
     * Same closing steps as the ImgSello close path; irFragment calls it so the menu does not stay
     * open over the fragment. It does nothing while the menu is closed.
     */
    fun bajarMenu(){
        if (menuAbierto) {
            val Menu = findViewById<ConstraintLayout>(R.id.Menu)
            down(Menu)
            menuAbierto = false
            animadorBajar!!.addListener(this)

            val animacion = AnimationUtils.loadAnimation(contexto, R.anim.fade_out)
            ListMenu.startAnimation(animacion)
            ImgCalaveraMenu.startAnimation(animacion)
            ImgLinea.startAnimation(animacion)
        }
    }
}
