/*
 * Shows the signed-in user's profile screen: personal data, loyalty level, points, coupon count
 * and favourite branch. It also offers buttons to edit the profile, change or recover the
 * password, and sign out. onCreate injects Globales, FuncionesRealm and Retrofit, styles the
 * views, builds the shared progress dialog and calls DatosUsuarioPerfil, which refreshes the
 * session through DescagaPostPerfil; a "200" answer is stored and DatosUsuario redraws the screen
 * from stored data, as onResume also does on every return. Both network calls run on the io
 * scheduler, answer on the main thread and dismiss the progress dialog in their success and error
 * callbacks. Sign-out clears stored session data and Realm tables before restarting at
 * LoginSocial.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.Model.Respuesta
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.LoginRealm
import com.evvonor.lacalaca.Realm.NotificacionesRealm
import com.evvonor.lacalaca.Realm.Sucursales
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit

/**
 * Also serves as the connection-failure listener for the Google client built in onCreate, so a
 * failed connection lands in onConnectionFailed.
 */
class Perfil : AppCompatActivity(), GoogleApiClient.OnConnectionFailedListener {
    @Inject
    lateinit var funciones: Globales
    /**
     * Set to this in onCreate and dereferenced with !! everywhere, so no method here may run
     * before that assignment.
     */
    var contexto: Context? = null
    internal val DURACION_ERROR = 4000
    /**
     * Holds the most recent connectivity check; it is re-read right before each request instead of
     * being trusted from earlier.
     */
    var conexion: Boolean? = false
    internal var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Stays "0" until a stored login is parsed; it is sent as id_usuario in the profile request.
     */
    var IdUsuario = "0"
    /**
     * Filled only by DatosUsuario and sent by the password recovery request, so recovery uses the
     * address last drawn on screen.
     */
    var Correo = ""
    var sucursales: RealmResults<Sucursales>? = null
    var diasRestantesNivel = ""
    /**
     * Session token copied from the stored login and sent as the TokenSessionApp header of the
     * profile request.
     */
    var TokenSesionApp: String = ""
    var Datos: String? = null
    /**
     * Shared by DatosUsuario and DescagaPostPerfil; the request overwrites it with the parsed
     * response even when the code is not "200".
     */
    var mDatosLogin: DataLogin? = null
    var LoginDatos: RealmResults<LoginRealm>? = null
    @Inject
    lateinit var funRealm: FuncionesRealm
    var notificacionesRealm: RealmResults<NotificacionesRealm>? = null
    var timer: CountDownTimer? = null
    /**
     * Single non-cancelable progress dialog from configureDialog, shown before each request and
     * dismissed by that request's callbacks.
     */
    var dialog: Dialog? = null

    // Retrofit
    @Inject
    lateinit var retrofit: Retrofit
    /**
     * Recreated from the injected Retrofit on each request.
     */
    var apiService: apiGexRetrofit? = null
    /**
     * Kept, like the one below, so onDestroy can dispose it.
     */
    var suscripcionRecupera: Disposable? = null
    var suscripcionPerfil: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfil)
        // Must come first, since every later call dereferences contexto with !!.
        contexto = this
        try {
            val app = App()
            // The base URL is decrypted through Globales before the network component is built;
            // inject must run before the first use of funciones, funRealm or retrofit, which are
            // lateinit.
            val url = Globales().decrypt(Globales().getPrefijoURL())
            val mNetComponent = app.getNetComponent(url, this.contexto!!, this)
            mNetComponent!!.inject(this)
            // fondo loads each background drawable into its ImageView.
            funciones!!.fondo(this.contexto!!, R.drawable.mi_perfil, findViewById<ImageView>(R.id.ImgMiPerfil))
            funciones!!.fondo(this.contexto!!, R.drawable.cupon, findViewById<ImageView>(R.id.ImgCuponesP))
            funciones!!.fondo(this.contexto!!, R.drawable.barra_status_android, findViewById<ImageView>(R.id.ImgNivelPerfil))
            funciones!!.fondo(this.contexto!!, R.drawable.footer, findViewById<ImageView>(R.id.ImgFooterPerfil))
            // Each createFromAsset reads the font file from assets again; a missing file throws
            // and, through the catch below, skips the rest of this block.
            findViewById<TextView>(R.id.textUserP).setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            findViewById<TextView>(R.id.PuntosP).setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            findViewById<TextView>(R.id.textPuntosP).setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            findViewById<TextView>(R.id.Nivel).setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            findViewById<TextView>(R.id.textDescuento).setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            findViewById<TextView>(R.id.TituloNivel).setTypeface(Typeface.createFromAsset(assets, "font/MorganAvecBoldCaps.otf"))
            findViewById<Button>(R.id.btnEditar).setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
            findViewById<Button>(R.id.btnCerraSesion).setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
            findViewById<Button>(R.id.btnRecuperar).setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
            findViewById<Button>(R.id.btnCambiar).setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
            findViewById<TextView>(R.id.TextBtnRecupera).setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
            findViewById<TextView>(R.id.TextBtnContra).setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
            findViewById<TextView>(R.id.TextBtnCambiar).setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
            findViewById<TextView>(R.id.TextBtnCambiarContra).setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
            findViewById<TextView>(R.id.textSiguiente).setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            findViewById<TextView>(R.id.textVence).setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            findViewById<TextView>(R.id.Nombre).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica-Regular.ttf"))
            findViewById<TextView>(R.id.GeneroText).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica-Regular.ttf"))
            findViewById<TextView>(R.id.DuiText).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica-Regular.ttf"))
            findViewById<TextView>(R.id.Apellido).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica-Regular.ttf"))
            findViewById<TextView>(R.id.Email).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica-Regular.ttf"))
            findViewById<TextView>(R.id.Telefono).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica-Regular.ttf"))
            findViewById<TextView>(R.id.Fecha).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica-Regular.ttf"))
            findViewById<TextView>(R.id.Sucursal).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica-Regular.ttf"))
            findViewById<TextView>(R.id.textTerminos).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica-Regular.ttf"))
            findViewById<TextView>(R.id.textNombre).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textApellido).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textDui).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textGenero).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textEmail).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textTelefono).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textFecha).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.textSucursal).setTypeface(Typeface.createFromAsset(assets, "font/Helvetica_bold.ttf"))
            findViewById<TextView>(R.id.NumeroCuponesP).setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            // configureDialog must run before DatosUsuarioPerfil, because that call may show the
            // dialog straight away.
            configureDialog()
            DatosUsuarioPerfil()

            // Email-scoped sign-in options for the Google client that CerrarSesion later signs out
            // through.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build()

            // enableAutoManage ties the client's connection to this activity's lifecycle and
            // reports failures to onConnectionFailed.
            mGoogleApiClient = GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build()
        } catch (e: Exception) {
            // An exception here is only printed; the steps after the failing one, including the
            // dialog, the profile load and the Google client, then stay unset.
            println("Error: $e")
        }

        // The back arrow closes only this screen.
        findViewById<LinearLayout>(R.id.AtrasPerfil).setOnClickListener { finish() }

        findViewById<Button>(R.id.btnEditar).setOnClickListener {
            // EditarPerfil and CambiarPass receive empty strings for all three ModelArgs values.
            irActivity(EditarPerfil::class.java, "", "", "")
        }

        findViewById<Button>(R.id.btnCambiar).setOnClickListener {
            irActivity(CambiarPass::class.java, "", "", "")
        }

        findViewById<Button>(R.id.btnRecuperar).setOnClickListener {
            // Connectivity is checked at tap time; offline, only the red toast appears and no
            // request starts.
            conexion = funciones!!.isNetworkAvailable(this@Perfil.contexto!!)
            if (conexion!!) {
                // The dialog is shown before the request because only the request's callbacks
                // dismiss it.
                dialog!!.show()
                DescagaPostRecupera()
            } else {
                showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
            }
        }

        findViewById<Button>(R.id.btnCerraSesion).setOnClickListener {
            // Opens the shared alert with the close-session text and the "Sesion" type.
            funciones!!.dialogoAlerta(this@Perfil.contexto!!, resources.getString(R.string.TextCerraS), "Sesion")
        }

        findViewById<LinearLayout>(R.id.btnMisCuponesP).setOnClickListener {
            // Both this button and the data panel below open MisCupones, passing "false" here and
            // "true" there as the first ModelArgs value.
            irActivity(MisCupones::class.java, "false", "", "")
        }

        findViewById<LinearLayout>(R.id.DatosPerfil).setOnClickListener { irActivity(MisCupones::class.java, "true", "", "") }

        findViewById<TextView>(R.id.textTerminos).setOnClickListener { funciones!!.dialogoTerminos(this@Perfil.contexto!!) }

        findViewById<LinearLayout>(R.id.barraPerfil).setOnClickListener {
            // Sets the shared Globales.clublaca flag before closing, so it is already set when the
            // screen underneath resumes.
            Globales.clublaca = true
            finish()
        }

        findViewById<TextView>(R.id.PuntosP).setOnClickListener {
            // Same pattern as above with the Globales.cupones flag.
            Globales.cupones = true
            finish()
        }

        val content = SpannableString("Ver términos y condiciones")
        // The underline and italic spans both cover the whole text, from 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        content.setSpan(StyleSpan(Typeface.ITALIC), 0, content.length, 0)
        findViewById<TextView>(R.id.textTerminos).setText(content)
    }

    /**
     * Starts the server refresh: reads the stored login JSON and, only if it is non-empty and
     * parses to a DataLogin, takes the user id and token, then, when online, shows the progress
     * dialog and calls DescagaPostPerfil. It draws nothing itself; drawing happens in DatosUsuario
     * after a "200" answer.
     */
    @SuppressLint("SetTextI18n")
    fun DatosUsuarioPerfil() {
        try {
            Datos = funciones!!.obtenerDatos(this.contexto!!, "datosLogin")
            // An empty stored string means no saved login, and the method then does nothing.
            if (!Datos.equals("", ignoreCase = true)) {
                mDatosLogin = Gson().fromJson(Datos, DataLogin::class.java)
                if (mDatosLogin != null) {
                    // The id and token are copied into fields before DescagaPostPerfil, which
                    // reads them to build its header and body.
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                    conexion = funciones!!.isNetworkAvailable(this@Perfil.contexto!!)
                    if (conexion!!) {
                        dialog!!.show()
                        DescagaPostPerfil()
                    } else {
                        showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions such as malformed JSON are printed and no request starts.
            println("Error: $e")
        }

    }

    /**
     * Draws the whole profile from the stored login JSON, field by field, ending with the branch
     * and coupon badge. Each text field is blanked when its value is null or empty. All steps run
     * in order inside one try, so a parse failure, such as a non-numeric day count or an invalid
     * birth date, is printed and leaves every later view as it was.
     */
    @SuppressLint("SetTextI18n")
    fun DatosUsuario() {
        try {
            Datos = funciones!!.obtenerDatos(this.contexto!!, "datosLogin")
            if (!Datos.equals("", ignoreCase = true)) {
                mDatosLogin = Gson().fromJson(Datos, DataLogin::class.java)
                if (mDatosLogin != null) {
                    // Points come from the separately stored "puntos" value; missing or
                    // non-numeric text shows 0, and ConvertirMonto adds grouping.
                    findViewById<TextView>(R.id.PuntosP).setText(ConvertirMonto(funciones!!.obtenerDatos(this.contexto!!, "puntos").toIntOrNull() ?: 0))
                    IdUsuario = mDatosLogin!!.id_usuario
                    Correo = mDatosLogin!!.correo

                    // equals on a null String? returns false, so the == null test is what catches
                    // null; either case blanks the field.
                    if (mDatosLogin!!.nombres.equals("", ignoreCase = true) || mDatosLogin!!.nombres == null) {
                        findViewById<TextView>(R.id.textUserP).setText("HOLA!")
                        findViewById<TextView>(R.id.Nombre).text = ""
                    } else {
                        // The greeting shows the first names upper-cased after "¡HOLA, ".
                        findViewById<TextView>(R.id.textUserP).text = "¡HOLA, " + mDatosLogin!!.nombres!!.toUpperCase()
                        findViewById<TextView>(R.id.Nombre).text = mDatosLogin!!.nombres
                    }

                    if (mDatosLogin!!.apellidos.equals("", ignoreCase = true) || mDatosLogin!!.apellidos == null) {
                        findViewById<TextView>(R.id.Apellido).text = ""
                    } else {
                        findViewById<TextView>(R.id.Apellido).text = mDatosLogin!!.apellidos
                    }

                    if (mDatosLogin!!.correo.equals("", ignoreCase = true) || mDatosLogin!!.correo == null) {
                        findViewById<TextView>(R.id.Email).text = ""
                    } else {
                        findViewById<TextView>(R.id.Email).text = mDatosLogin!!.correo
                    }

                    if (mDatosLogin!!.telefono.equals("", ignoreCase = true) || mDatosLogin!!.telefono == null) {
                        findViewById<TextView>(R.id.Telefono).text = ""
                    } else {
                        findViewById<TextView>(R.id.Telefono).text = mDatosLogin!!.telefono
                    }

                    if (mDatosLogin!!.fecha_nacimiento.equals("", ignoreCase = true) || mDatosLogin!!.fecha_nacimiento == null) {
                        findViewById<TextView>(R.id.Fecha).text = ""
                    } else {
                        // The birth date is stored as yyyyMMdd and shown through Fecha as
                        // dd/MM/yyyy.
                        findViewById<TextView>(R.id.Fecha).text = Fecha(mDatosLogin!!.fecha_nacimiento)
                    }

                    if (mDatosLogin!!.genero.equals("", ignoreCase = true) || mDatosLogin!!.genero == null) {
                        findViewById<TextView>(R.id.GeneroText).text = ""
                    } else {
                        // "1" shows Femenino and "2" Masculino; any other non-empty value leaves
                        // the previous text.
                        if (mDatosLogin!!.genero.equals("1", ignoreCase = true)) {
                            findViewById<TextView>(R.id.GeneroText).setText("Femenino")
                        } else if (mDatosLogin!!.genero.equals("2", ignoreCase = true)) {
                            findViewById<TextView>(R.id.GeneroText).setText("Masculino")
                        }
                    }

                    if (mDatosLogin!!.dui.equals("", ignoreCase = true) || mDatosLogin!!.dui == null) {
                        findViewById<TextView>(R.id.DuiText).text = ""
                    } else {
                        findViewById<TextView>(R.id.DuiText).text = mDatosLogin!!.dui
                    }

                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                    diasRestantesNivel = mDatosLogin!!.club_laca_datos.dias_restantes_nivel
                    // The ==1 test comes before >0 so one day gets the singular: 1 gives "Vence en
                    // 1 día", 5 gives "Vence en 5 días", 0 gives "Vence hoy", and a negative count
                    // hides the line.
                    if (Integer.parseInt(diasRestantesNivel) == 1) {
                        findViewById<TextView>(R.id.textVence).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textVence).text = "Vence en $diasRestantesNivel día"
                    } else if (Integer.parseInt(diasRestantesNivel) > 0) {
                        findViewById<TextView>(R.id.textVence).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textVence).text = "Vence en $diasRestantesNivel días"
                    } else if (Integer.parseInt(diasRestantesNivel) == 0) {
                        findViewById<TextView>(R.id.textVence).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textVence).text = "Vence hoy"
                    } else {
                        findViewById<TextView>(R.id.textVence).visibility = View.GONE
                    }

                    // parseBoolean is true only for "true" in any letter case; then the edit panel
                    // and the second footer row are hidden.
                    if (java.lang.Boolean.parseBoolean(funciones!!.obtenerDatos(this.contexto!!, "estadoRedes"))) {
                        findViewById<LinearLayout>(R.id.Editar).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.BotonesFooter2).visibility = View.GONE
                    }

                    // nivel_actual must be numeric; Nivel colours the bars up to that level.
                    Nivel(Integer.parseInt(mDatosLogin!!.club_laca_datos.nivel_actual))

                    // Example: "3" shows "3 visitas para el siguiente nivel." and "1" the singular
                    // form; zero or less hides the line.
                    if (Integer.parseInt(mDatosLogin!!.club_laca_datos.numero_visitas_proximo_nivel) > 1) {
                        findViewById<TextView>(R.id.textSiguiente).text = mDatosLogin!!.club_laca_datos.numero_visitas_proximo_nivel + " visitas para el siguiente nivel."
                    } else if (Integer.parseInt(mDatosLogin!!.club_laca_datos.numero_visitas_proximo_nivel) == 1) {
                        findViewById<TextView>(R.id.textSiguiente).text = mDatosLogin!!.club_laca_datos.numero_visitas_proximo_nivel + " visita para el siguiente nivel."
                    } else if (Integer.parseInt(diasRestantesNivel) == 0) {
                        findViewById<TextView>(R.id.textSiguiente).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.textSiguiente).visibility = View.GONE
                    }

                    // The discount box is shown and filled with the benefit value and text only
                    // when posee_beneficio is true.
                    if (mDatosLogin!!.club_laca_datos.posee_beneficio) {
                        findViewById<LinearLayout>(R.id.CajonDescuento).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.Nivel).text = mDatosLogin!!.club_laca_datos.beneficio_valor
                        findViewById<TextView>(R.id.textDescuento).text = mDatosLogin!!.club_laca_datos.beneficio_texto
                    } else {
                        findViewById<LinearLayout>(R.id.CajonDescuento).visibility = View.GONE
                    }

                    // Looks up the favourite branch by id in Realm; a null result leaves the text
                    // unchanged and an empty one shows the no-branch message.
                    sucursales = funRealm!!.obtenerSucursal(mDatosLogin!!.id_sucursal_favorita)
                    if (sucursales != null) {
                        if (sucursales!!.size > 0) {
                            findViewById<TextView>(R.id.Sucursal).setText(sucursales!!.get(0)!!.nombre_sucursal)
                        } else {
                            findViewById<TextView>(R.id.Sucursal).setText("No tienes sucursal favorita")
                        }
                    }
                    // The badge is refreshed last, from the stored coupon count.
                    Contador()
                }
            }
        } catch (e: Exception) {
            println("Error: $e")
        }

    }

    /**
     * Asks the server to recover the password for Correo with a POST built from the section
     * header, a JSON body with the email and app version, and the decrypted endpoint suffix. The
     * progress dialog shown by the button is dismissed whether the response is successful,
     * unsuccessful or an error.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostRecupera() {
        val headerMap = HashMap<String, String>()
        headerMap["seccion"] = "recupera_password"

        val jsonObj = JsonObject()
        jsonObj.addProperty("correo", Correo)
        jsonObj.addProperty("version_app", funciones!!.getVersionApp(this.contexto!!))
        // HTML escaping is disabled so characters such as < or = in values are sent literally
        // rather than as unicode escapes.
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(jsonObj)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val mBody = json.toRequestBody(mediaType)

        val API = funciones!!.decrypt(funciones!!.URL_SUFIJO)
        apiService = retrofit!!.create(apiGexRetrofit::class.java)
        // The Disposable is stored so onDestroy can stop the callback from reaching a destroyed
        // activity.
        suscripcionRecupera = apiService!!.DatoPOST(API, headerMap, mBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (response.isSuccessful) {
                        // The body's string form is parsed into Respuesta; a null parse skips the
                        // alert but still dismisses the dialog.
                        val mDato = Gson().fromJson(response.body().toString(), Respuesta::class.java)
                        if (mDato != null) {
                            // Code "200" shows the sent notice, and any other code its error message.
                            when (mDato.codigo_respuesta) {
                                "200" -> funciones!!.dialogoAlerta(this.contexto!!, resources.getString(R.string.ContraEnviada), "")
                                else -> {
                                    // getMensaje maps the response code to a user message, which
                                    // is printed and shown in an alert.
                                    val mensaje = funciones!!.getMensaje(mDato.codigo_respuesta, this.contexto!!)
                                    println(mensaje)
                                    funciones!!.dialogoAlerta(this.contexto!!, mensaje, "")
                                }
                            }
                        }
                        dialog!!.dismiss()
                    } else {
                        // For unsuccessful HTTP responses only the error body is printed; the user
                        // sees no message.
                        println(response.errorBody().toString())
                        dialog!!.dismiss()
                    }
                }, Consumer { e ->
                    println("Error: $e.toString()")
                    // Transport and parsing errors are shown with the raw exception text in a long
                    // toast.
                    Toast.makeText(this.contexto!!, e.toString(), Toast.LENGTH_LONG).show()
                    dialog!!.dismiss()
                })
    }

    /**
     * Refreshes the session data for IdUsuario: the token goes in the TokenSessionApp header, the
     * section in the query, and the user id, OS and device id in the JSON body. On a "200" answer
     * it stores the session token, the whole response as JSON, the points and the coupon count,
     * then calls DatosUsuario to redraw; other codes are only printed.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostPerfil() {
        val headerMap = HashMap<String, String>()
        headerMap["TokenSessionApp"] = TokenSesionApp

        val query = HashMap<String, String>()
        query["seccion"] = "recuperar_datos_sesion"

        val jsonObj = JsonObject()
        jsonObj.addProperty("id_usuario", IdUsuario)
        jsonObj.addProperty("os", funciones!!.OS)
        jsonObj.addProperty("device_id", funciones!!.getDeviceId(this.contexto!!))
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(jsonObj)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val mBody = json.toRequestBody(mediaType)

        val API = funciones!!.decrypt(funciones!!.URL_SUFIJO)
        apiService = retrofit!!.create(apiGexRetrofit::class.java)
        suscripcionPerfil = apiService!!.DatoHeaderPOST(headerMap, API, query, mBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (response.isSuccessful) {
                        mDatosLogin = Gson().fromJson(response.body().toString(), DataLogin::class.java)
                        if (mDatosLogin != null) {
                            when (mDatosLogin!!.codigo_respuesta) {
                                "200" -> {
                                    funciones!!.GuardarSesion(this.contexto!!, true, mDatosLogin!!.token_sesion_app)
                                    // DatosUsuario reads its values back through obtenerDatos
                                    // rather than from this object, so these saves run before it.
                                    funciones!!.GuardarDatos(this.contexto!!, Gson().toJson(mDatosLogin))
                                    funciones!!.GuardarPuntos(this.contexto!!, mDatosLogin!!.club_laca_datos.puntos_disponibles)
                                    funciones!!.GuardarCupones(this.contexto!!, mDatosLogin!!.mis_cupones_cantidad)
                                    DatosUsuario()
                                }
                                else -> println(funciones!!.getMensaje(mDatosLogin!!.codigo_respuesta, this.contexto!!))
                            }
                        }
                        // Dismissed on every successful-response path, including codes other than
                        // "200" and a null parse.
                        dialog!!.dismiss()
                    } else {
                        println(response.errorBody().toString())
                        dialog!!.dismiss()
                    }
                }, Consumer { e ->
                    println("Error: $e.toString()")
                    // Network and parse failures appear as a long toast with the exception text.
                    Toast.makeText(this.contexto!!, e.toString(), Toast.LENGTH_LONG).show()
                    dialog!!.dismiss()
                })
    }

    // Converts a yyyyMMdd date into dd/MM/yyyy
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun Fecha(fecha: String): String {
        var dateFr = ""
        var monthFr = ""
        var yearFr = ""

        // SimpleDateFormat is lenient by default, so out-of-range parts roll over, e.g. "20230230"
        // becomes 02/03/2023; unparsable text throws ParseException to the caller.
        val inputFormat = SimpleDateFormat("yyyyMMdd")
        val calendar = Calendar.getInstance()
        calendar.time = inputFormat.parse(fecha)

        val date = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, hence the +1 below.
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)

        // Single digits get a leading zero: "19900705" gives day 5 → "05" and month 6+1 → "07", so
        // the result is "05/07/1990".
        dateFr = if (date <= 9) {
            "0" + date.toString()
        } else {
            date.toString()
        }

        monthFr = if (month + 1 <= 9) {
            "0" + (month + 1).toString()
        } else {
            (month + 1).toString()
        }
        yearFr = year.toString()

        return "$dateFr/$monthFr/$yearFr"
    }

    /**
     * Colours the level bars cumulatively with colorApp and sets the title: 1 colours Nivel1
     * ("MORTAL"), 2 adds Nivel2 ("INMORTAL"), 3 adds Nivel3 ("ULTRATUMBA"). Any other value
     * changes nothing, so the bars keep the backgrounds they already had.
     */
    fun Nivel(nivel: Int) {
        when (nivel) {
            1 -> {
                findViewById<RelativeLayout>(R.id.Nivel1).background = ContextCompat.getDrawable(this.contexto!!, R.color.colorApp)
                findViewById<TextView>(R.id.TituloNivel).text = "MORTAL"
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.Nivel1).background = ContextCompat.getDrawable(this.contexto!!, R.color.colorApp)
                findViewById<RelativeLayout>(R.id.Nivel2).background = ContextCompat.getDrawable(this.contexto!!, R.color.colorApp)
                findViewById<TextView>(R.id.TituloNivel).text = "INMORTAL"
            }
            3 -> {
                findViewById<RelativeLayout>(R.id.Nivel1).background = ContextCompat.getDrawable(this.contexto!!, R.color.colorApp)
                findViewById<RelativeLayout>(R.id.Nivel2).background = ContextCompat.getDrawable(this.contexto!!, R.color.colorApp)
                findViewById<RelativeLayout>(R.id.Nivel3).background = ContextCompat.getDrawable(this.contexto!!, R.color.colorApp)
                findViewById<TextView>(R.id.TituloNivel).text = "ULTRATUMBA"
            }
        }
    }

    /**
     * Formats with the default locale's grouping separator and then turns dots into commas, so
     * 1234567 shows as 1,234,567 whether the locale groups with commas or dots.
     */
    fun ConvertirMonto(cantidad: Int): String {
        return DecimalFormat("#,###,###").format(cantidad.toLong()).replace(".", ",")
    }

    /**
     * Shows the coupon badge from the stored "CuponesCantidad" text: 0 or less hides it, 1 to 99
     * shows the number as stored, and above 99 shows "99+", e.g. 150 gives "99+". An empty value
     * leaves the badge as it is; non-numeric text throws NumberFormatException to the caller.
     */
    fun Contador() {
        val CuponesCantidad = funciones!!.obtenerDatos(this.contexto!!, "CuponesCantidad")
        if (!CuponesCantidad.equals("", ignoreCase = true) && CuponesCantidad != null) {
            if (Integer.parseInt(CuponesCantidad) > 0) {
                if (Integer.parseInt(CuponesCantidad) > 99) {
                    findViewById<RelativeLayout>(R.id.ContadorP).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.NumeroCuponesP).text = "99+"
                } else {
                    findViewById<RelativeLayout>(R.id.ContadorP).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.NumeroCuponesP).text = CuponesCantidad
                }
            } else {
                findViewById<RelativeLayout>(R.id.ContadorP).visibility = View.GONE
            }
        }
    }

    /**
     * Red styleable toast with white text and the given icon, used for the offline, sign-out
     * failure and connection error messages.
     */
    fun showToastError(mensaje: String, drawable: Int) {
        StyleableToast.Builder(this.contexto!!)
                .text(mensaje)
                .textColor(Color.WHITE)
                .backgroundColor(ContextCompat.getColor(this.contexto!!, R.color.Red))
                .icon(drawable)
                .build()
                .show()
    }

    /**
     * Signs out through a GoogleSignInClient built with the same email options as onCreate; the
     * returned task is not observed.
     */
    private fun signOut() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        mGoogleSignInClient.signOut()
    }

    /**
     * Signs out in one of three ways chosen from stored flags: "estadoRedes" true with "RedSocial"
     * equal to "G" uses the Google API client, "estadoRedes" true otherwise logs out of Facebook,
     * and false skips provider sign-out. Every path clears the session, stored data and social
     * flag, deletes Realm categories, promos and notifications, and restarts at LoginSocial.
     */
    fun CerrarSesion() {
        if (java.lang.Boolean.parseBoolean(funciones!!.obtenerDatos(this.contexto!!, "estadoRedes"))) {
            if (funciones!!.obtenerDatos(this.contexto!!, "RedSocial").equals("G", ignoreCase = true)) {
                // The Google result arrives asynchronously, so the two calls at the end of this
                // method run before this callback; success and failure both clear local data, and
                // failure also shows a toast.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback { status ->
                    if (status.isSuccess()) {
                        funciones!!.GuardarSesion(this@Perfil.contexto!!, false, "")
                        funciones!!.GuardarDatos(this@Perfil.contexto!!, "")
                        funciones!!.GuardarSesionRedes(this@Perfil.contexto!!, false)
                        funRealm!!.BorrarCategorias()
                        funRealm!!.BorrarPromos()
                        funRealm!!.BorrarNoti()
                        irActividad(this@Perfil.contexto!!, LoginSocial::class.java, "")
                    } else {
                        showToastError("No se pudo cerrar sesión.", R.drawable.ic_error)
                        funciones!!.GuardarSesion(this@Perfil.contexto!!, false, "")
                        funciones!!.GuardarDatos(this@Perfil.contexto!!, "")
                        funciones!!.GuardarSesionRedes(this@Perfil.contexto!!, false)
                        funRealm!!.BorrarCategorias()
                        funRealm!!.BorrarPromos()
                        funRealm!!.BorrarNoti()
                        irActividad(this@Perfil.contexto!!, LoginSocial::class.java, "")
                    }
                }
            } else {
                LoginManager.getInstance().logOut()
                funciones!!.GuardarSesion(this.contexto!!, false, "")
                funciones!!.GuardarDatos(this.contexto!!, "")
                funciones!!.GuardarSesionRedes(this.contexto!!, false)
                funRealm!!.BorrarCategorias()
                funRealm!!.BorrarPromos()
                funRealm!!.BorrarNoti()
                irActividad(this.contexto!!, LoginSocial::class.java, "")
            }
        } else {
            funciones!!.GuardarSesion(this.contexto!!, false, "")
            funciones!!.GuardarDatos(this.contexto!!, "")
            funciones!!.GuardarSesionRedes(this.contexto!!, false)
            funRealm!!.BorrarCategorias()
            funRealm!!.BorrarPromos()
            funRealm!!.BorrarNoti()
            irActividad(this.contexto!!, LoginSocial::class.java, "")
        }

        // Runs after every branch above, so Facebook and Google client sign-out both happen
        // whatever the login method; finish() inside irActividad does not stop these lines.
        LoginManager.getInstance().logOut()
        signOut()
    }

    override fun onResume() {
        super.onResume()
        // Redraws from stored data each time the screen becomes visible, for instance on coming
        // back from EditarPerfil, without a network call.
        DatosUsuario()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops running requests from answering into the destroyed activity.
        suscripcionRecupera?.dispose()
        suscripcionPerfil?.dispose()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Empties Glide's memory cache when the system reports low memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Lets Glide release cached memory in proportion to the trim level.
        Glide.get(this).trimMemory(level)
    }

    /**
     * Shows a non-cancelable confirmation pop-up on the reservation dialog layout with the
     * close-session text; its button dismisses it and then calls CerrarSesion.
     */
    fun dialogoCerrar() {
        val dialogo = Dialog(this.contexto!!, R.style.hidetitle)
        dialogo.setContentView(R.layout.dialog_reserva)
        val Boton = dialogo.findViewById<Button>(R.id.btnContinuarR)
        val TextTuReserva = dialogo.findViewById<TextView>(R.id.textTuReserva)
        val TextEnviada = dialogo.findViewById<TextView>(R.id.textEnviada)
        val fondoAlert = dialogo.findViewById<ImageView>(R.id.ImgFondoR)
        funciones!!.fondo(this.contexto!!, R.drawable.pop_up, fondoAlert)
        TextTuReserva.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        TextEnviada.setTypeface(Typeface.createFromAsset(assets, "font/WisdomScript.otf"))
        Boton.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
        TextEnviada.visibility = View.GONE
        TextTuReserva.text = resources.getString(R.string.textCerrar)
        dialogo.setCancelable(false)
        Boton.setOnClickListener {
            dialogo.dismiss()
            CerrarSesion()
        }

        // Returns true for every key so all are consumed; only a released back key dismisses the
        // dialog.
        dialogo.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialogo.dismiss()
            }
            true
        }

        // A transparent window background leaves only the layout's own background visible.
        dialogo.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogo.show()
    }

    /**
     * Shows a non-cancelable pop-up from dialog_reset with the pop_up background and custom fonts;
     * only its button closes it.
     */
    fun dialogoNuevaContra() {
        val dialogo = Dialog(this.contexto!!, R.style.hidetitle)
        dialogo.setContentView(R.layout.dialog_reset)
        val Boton = dialogo.findViewById<Button>(R.id.btnContinuar)
        val TextHemos = dialogo.findViewById<TextView>(R.id.textHemos)
        val TextEnviado = dialogo.findViewById<TextView>(R.id.textEnviado)
        val Texto = dialogo.findViewById<TextView>(R.id.textNueva)
        val fondo = dialogo.findViewById<ImageView>(R.id.ImgOlvide)
        funciones!!.fondo(this.contexto!!, R.drawable.pop_up, fondo)
        TextHemos.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        TextEnviado.setTypeface(Typeface.createFromAsset(assets, "font/WisdomScript.otf"))
        Texto.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        Boton.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
        dialogo.setCancelable(false)
        Boton.setOnClickListener { dialogo.dismiss() }
        // Consumes every key event, so the back key does not close the dialog
        dialogo.setOnKeyListener { _, _, _ -> true }
        dialogo.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogo.show()
    }

    /**
     * Builds the shared progress dialog once, untitled, with a transparent window background and
     * not cancelable, so the back key cannot hide it while a request runs.
     */
    fun configureDialog() {
        dialog = Dialog(this.contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    // Starts the activity on a fresh task and closes this one
    fun irActividad(contexto: Context, act: Class<*>, valor: String) {
        val intent = Intent(contexto, act)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // CLEAR_TASK together with NEW_TASK empties the current task, so back from the new screen
        // cannot return here; the value travels as the "mensaje" extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("mensaje", valor)
        startActivity(intent)
        finish()
    }

    /**
     * Packs the three strings into ModelArgs and lets its launch start the given activity from
     * this one.
     */
    fun irActivity(act: Class<*>, nombre: String, direccion: String, profile: String) {
        ModelArgs(nombre, direccion, profile).launch(this, act)
    }

    /**
     * Shows a generic error toast when the auto-managed Google client cannot connect.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        showToastError("Error.", R.drawable.ic_error)
    }
}
