/*
 * Runs the entry screen where a user signs in with Google or Facebook, or opens the email login or
 * registration screens, and then sends the social-account login to the server. onCreate injects
 * Retrofit, Globales and FuncionesRealm, builds the progress dialog, checks for a stored session
 * and wires the buttons. A Google result reaches handleSignInResult through onActivityResult, and
 * a Facebook result reaches ObtenerDatosFacebook through the LoginButton callback. Both paths fill
 * Nombre, EmailUsuario and RedSocial and look the email up in Realm. They then either post at once
 * with DescagaPostLoginRedes or first collect birth date and gender in dialogoFecha. The mutable
 * fields are shared by all these callbacks, so the injection in onCreate has to succeed before any
 * of them runs.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.LoginRealm
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Retrofit

class LoginSocial : AppCompatActivity(),
    DatePickerDialog.OnDateSetListener,
    GoogleApiClient.OnConnectionFailedListener {
    var accessToken: AccessToken? = null
    /**
     * Set by verificasesion from the stored "sesion" value; true sends the user straight to
     * MainActivity.
     */
    var sesion: Boolean = false
    var timer: CountDownTimer? = null
    /**
     * Holds the latest isNetworkAvailable result, which is read right after each assignment to
     * choose between posting and showing the offline toast.
     */
    var conexion: Boolean? = false
    internal val SPLASH_TIME_OUT = 1500
    /**
     * Display form built by onDateSet, with a leading space, for example " 07/03/Y".
     */
    var date: String = ""
    /**
     * "0" means no gender chosen yet. configDialogGen sets "1" or "2", and the value is sent as
     * "genero".
     */
    var Typegenero: String = "0"
    /**
     * Request code passed to startActivityForResult for Google sign-in; onActivityResult matches
     * it to pick out that result.
     */
    private var SIGN_IN_CODE: Int = 777
    var tokenNoti: String = ""
    /**
     * Birth date in year-month-day digits, taken from onDateSet or from the stored Realm record;
     * empty means none is known yet.
     */
    var FechaService: String = ""
    /**
     * "G" for Google or "F" for Facebook; sent as red_social and saved with GuardarRed after a
     * successful login.
     */
    var RedSocial: String = ""
    /**
     * Filled from the provider account and sent, together with Nombre, as the "usuario" field.
     */
    var EmailUsuario: String = ""
    var Nombre: String = ""

    /**
     * Birth-date and gender dialog; onDateSet writes into its views, so it must exist before a
     * date is picked.
     */
    var dialogFecha: Dialog? = null
    /**
     * Permission names handed to the Facebook LoginButton in onCreate.
     */
    private val EMAIL = "email"
    private val USER_POSTS = "user_posts"
    private val AUTH_TYPE = "rerequest"

    /**
     * Built in onCreate and used by the Google button to obtain the sign-in intent.
     */
    private lateinit var mGoogleApiClient: GoogleApiClient

    /**
     * Filled by netComponent.inject in onCreate and used for the local login lookup and save.
     */
    @Inject
    lateinit var funRealm: FuncionesRealm

    /**
     * Computes a SHA digest of each signing certificate of the package, Base64-encodes it and
     * prints it. A missing algorithm or package is only logged.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private fun getHash() {
        try {
            val info = packageManager.getPackageInfo(
                "com.evvonor.lacalaca",
                PackageManager.GET_SIGNATURES
            ) //Cadena de su paquete
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashkey = String(Base64.encode(md.digest(), Base64.DEFAULT))
                println("hash key: $hashkey")
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("no such an algorithm", e.toString())
        } catch (e: Exception) {
            Log.e("exception", e.toString())
        }
    }

    /**
     * Reads name and email from a successful Google account; the !! assertions require both to be
     * present. An email already found in Realm reuses its stored birth date and posts at once,
     * while an unknown email opens dialogoFecha first. A null lookup result does nothing.
     */
    private fun handleSignInResult(result: GoogleSignInResult) {
        if (result.isSuccess) {
            val cuenta: GoogleSignInAccount = result.getSignInAccount()!!
            Nombre = cuenta.displayName!!
            EmailUsuario = cuenta.email!!
            RedSocial = "G"

            mLoginRealm = funRealm.obtenerCorreoLogin(EmailUsuario)
            mLoginRealm?.let {
                if (it.size > 0) {
                    // A null stored birth date leaves FechaService at whatever it held before,
                    // which is "" on a first attempt.
                    if (mLoginRealm!![0]!!.fecha_nacimiento != null) {
                        FechaService = mLoginRealm!![0]!!.fecha_nacimiento.toString()
                    }
                    conexion = funciones.isNetworkAvailable(contexto!!)
                    if (conexion!!) {
                        // The non-cancelable progress dialog is shown before the request; every
                        // subscriber branch in DescagaPostLoginRedes dismisses it.
                        dialog!!.show()
                        DescagaPostLoginRedes()
                    } else {
                        showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                    }
                } else {
                    dialogoFecha()
                }
            }

        } else {
            showToastError("No se pudo iniciar sesión.", R.drawable.ic_error)
        }

    }

    /**
     * Builds the JSON login body from the shared fields, posts it through apiGexRetrofit.DatoPOST
     * with header seccion=iniciar_sesion on the IO scheduler, and handles the answer on the main
     * thread. Requires configureDialog to have run, because each outcome dismisses dialog.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostLoginRedes() {
        val header: MutableMap<String, String> = HashMap()
        header["seccion"] = "iniciar_sesion"

        val Body = JsonObject()
        Body.addProperty("usuario", "$EmailUsuario $Nombre")
        Body.addProperty("fecha_nacimiento", FechaService)
        Body.addProperty("version_app", funciones.getVersionApp(contexto!!))
        Body.addProperty("os", funciones.OS)
        Body.addProperty("version_os", Build.VERSION.RELEASE)
        Body.addProperty("device_id", funciones.getDeviceId(contexto!!))
        Body.addProperty("red_social", RedSocial)
        Body.addProperty("genero", Typegenero)
        Body.addProperty("token_notificaciones", tokenNoti)

        val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
        val jsonBodyString = gson.toJson(Body)

        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonBodyString)
        // The endpoint path is derived by funciones.decrypt from URL_SUFIJO on every call.
        val URL = funciones.decrypt(funciones.URL_SUFIJO)

        // A new service and subscription are created on each call; suscripcion keeps only the
        // latest one, which is the one onDestroy disposes.
        apiService = retrofit.create(apiGexRetrofit::class.java)
        suscripcion = apiService!!.DatoPOST(URL, header, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                // Success Function
                if (response.isSuccessful) {
                    // The body is turned into text by the string template and parsed into
                    // DataLogin. A null body becomes the text "null", Gson returns null for it,
                    // the let block is skipped, and only the dialog is dismissed.
                    val datoLogin = Gson().fromJson("${response.body()}", DataLogin::class.java)
                    datoLogin?.let {
                        // codigo_respuesta is compared as a string: "200" completes the login,
                        // "402" and "403" show fixed string resources, and any other code gets its
                        // text from getMensaje.
                        when (it.codigo_respuesta) {
                            "200" -> {
                                // Session, user data, points and flags are stored before
                                // irActividad, because irActividad finishes this activity.
                                funciones.GuardarSesion(contexto!!, true, it.token_sesion_app)
                                val json = Gson().toJson(it)
                                funciones.GuardarDatos(contexto!!, json)
                                funciones.GuardarPuntos(
                                    contexto!!,
                                    it.club_laca_datos.puntos_disponibles
                                )
                                funciones.GuardarEstadoNoti(contexto!!, true)
                                funciones.GuardarSesionRedes(contexto!!, true)
                                funciones.GuardarRed(contexto!!, RedSocial)
                                funciones.GuardarHelp(contexto!!, true)
                                guardarLogin(it)
                                irActividad(contexto!!, MainActivity::class.java, "")
                            }
                            "402" -> {
                                funciones.dialogoAlerta(
                                    contexto!!,
                                    resources.getString(R.string.TextContraInco),
                                    ""
                                )
                            }
                            "403" -> {
                                funciones.dialogoAlerta(
                                    contexto!!,
                                    resources.getString(R.string.NoExisteUsuario),
                                    ""
                                )
                            }
                            else -> {
                                val mensaje = funciones.getMensaje(it.codigo_respuesta, contexto!!)
                                println(mensaje)
                                funciones.dialogoAlerta(contexto!!, mensaje, "")
                            }
                        }
                    }
                    // Dismissed after every response-code branch, including an unparsed body.
                    dialog!!.dismiss()
                } else {
                    // A non-2xx HTTP status only prints the error body; the user sees no message.
                    println("${response.errorBody()}")
                    dialog!!.dismiss()
                }
            }, { e ->
                // Error Function
                println("Error: $e.toString()")
                // Network and parsing failures are shown as a long Toast with the exception text.
                Toast.makeText(contexto!!, e.toString(),
                    Toast.LENGTH_LONG).show()
                dialog!!.dismiss()
            })
    }

    /**
     * Asks the Graph API "me" endpoint for id, name and email with the login's access token; the
     * callback runs asynchronously and then follows the same Realm lookup as the Google path.
     */
    fun ObtenerDatosFacebook(result: LoginResult) {
        val request = GraphRequest.newMeRequest(
            result.accessToken, object : GraphRequest.GraphJSONObjectCallback {
                override fun onCompleted(json: JSONObject?, response: GraphResponse?) {
                    try {
                        if (json != null) {
                            if (json.has("name")) {
                                Nombre = json.getString("name")
                            }
                            if (json.has("email")) {
                                EmailUsuario = json.getString("email")
                            }
                        }
                        // EmailUsuario is a field, so a response without an email keeps the value
                        // of an earlier attempt; only an empty value leads to
                        // dialogoErrorFacebook.
                        if (EmailUsuario.isNotEmpty()) {
                            mLoginRealm = funRealm.obtenerCorreoLogin(EmailUsuario)
                            mLoginRealm?.let {
                                if (it.size > 0) {
                                    // A null stored birth date becomes "", which dialogoFecha's
                                    // continue button later treats as missing.
                                    FechaService = mLoginRealm!![0]?.fecha_nacimiento ?: ""
                                    conexion = funciones.isNetworkAvailable(contexto!!)
                                    if (conexion!!) {
                                        dialog!!.show()
                                        DescagaPostLoginRedes()
                                    } else {
                                        showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                                    }
                                } else {
                                    dialogoFecha()
                                }
                            }
                        } else {
                            dialogoErrorFacebook()
                        }
                    } catch (e: Exception) {
                        // Exceptions from reading the JSON or showing dialogs are only printed.
                        e.printStackTrace()
                    }
                }
            })
        val parameters = Bundle()
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Single-choice gender picker with no preselection (-1). Index 0 stores "1" and index 1 stores
     * "2"; the chosen label is written into editGene and the picker closes.
     */
    fun configDialogGen(editGene: TextView) {
        val item = arrayOf("Femenino", "Masculino")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Seleccione su Genero")
        // lateinit local captured by the click lambda; it is assigned by create() before the
        // dialog is shown, so it is set before any click.
        lateinit var dialog: AlertDialog
        builder.setSingleChoiceItems(item, -1,
            { dialogInterface: DialogInterface, i: Int ->
                val seleccion = item[i]
                Typegenero = (i + 1).toString()
                try {
                    editGene.text = seleccion
                } catch (e: IllegalArgumentException) {
                }
                dialog.dismiss()
            })
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Creates the shared untitled, transparent, non-cancelable progress dialog that every login
     * request shows and dismisses.
     */
    fun configureDialog() {
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    /**
     * Clears the Facebook login so a new attempt starts fresh, then shows an error dialog that
     * closes only through its close icon.
     */
    fun dialogoErrorFacebook() {
        LoginManager.getInstance().logOut()
        val myDialog = Dialog(contexto!!, R.style.hidetitle)
        myDialog.setContentView(R.layout.dialog_error_facebook)
        val BtnCerrarF = myDialog.findViewById<ImageView>(R.id.btnCerrar)
        myDialog.setCancelable(false)
        BtnCerrarF.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                myDialog!!.cancel()
            }
        })

        myDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        myDialog!!.show()
    }

    /**
     * Collects birth date and gender for an email with no local record. Continue posts only when
     * Typegenero is not "0" and FechaService is not empty, and closes the dialog whether or not
     * the network is available. Back closes it without posting.
     */
    fun dialogoFecha() {
        dialogFecha = Dialog(contexto!!, R.style.hidetitle)
        dialogFecha!!.setContentView(R.layout.dialog_fecha)
        val btn = dialogFecha!!.findViewById<Button>(R.id.btnContinuarF)
        val InpuFecha = dialogFecha!!.findViewById<TextInputLayout>(R.id.InputFechaF)
        val texto = dialogFecha!!.findViewById<TextView>(R.id.texto)
        val EditFecha = dialogFecha!!.findViewById<TextView>(R.id.EditFechaF)
        val EditGene = dialogFecha!!.findViewById<TextView>(R.id.EditGene)
        texto!!.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        InpuFecha!!.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        EditFecha!!.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
        EditGene!!.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
        btn!!.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        dialogFecha!!.setCancelable(false)
        EditFecha!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Opens the spinner picker at a fixed default date; the chosen date comes back
                // through onDateSet.
                showDate(
                    1990,
                    0,
                    1,
                    R.style.DatePickerSpinner
                )
            }
        })
        EditGene!!.setOnClickListener {
            configDialogGen(EditGene)
        }
        btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Typegenero stays "0" until a gender is chosen.
                if (Typegenero != "0" && FechaService.isNotEmpty()) {
                    conexion = funciones.isNetworkAvailable(contexto!!)
                    if (conexion!!) {
                        dialog!!.show()
                        DescagaPostLoginRedes()
                    } else {
                        showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                    }
                    // Closes the form after either starting the request or showing the offline
                    // toast.
                    dialogFecha!!.dismiss()
                } else {
                    showToastError("Debes de elejir todas las opciones.", R.drawable.ic_error)
                }
            }
        })

        // The dialog is non-cancelable, so the back key is caught here and dismisses it by hand;
        // returning true consumes the key.
        dialogFecha!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogFecha!!.dismiss()
                    return true
                }
                return false
            }
        })

        dialogFecha!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogFecha!!.show()
    }

    /**
     * Stores the server's login fields through funRealm.guardaDataLogin; datoLogin must not be
     * null.
     */
    fun guardarLogin(datoLogin: DataLogin?) {
        funRealm.guardaDataLogin(
            datoLogin!!.id_usuario, datoLogin.nombres, datoLogin.apellidos,
            datoLogin.correo, datoLogin.telefono, datoLogin.fecha_nacimiento, datoLogin.id_sucursal_favorita, datoLogin.token_sesion_app
        )
    }

    /**
     * The clear-task and new-task flags make the target the root of a fresh task, so back cannot
     * return to this screen; "mensaje" carries valor.
     */
    fun irActividad(contexto: Context, act: Class<*>, valor: String) {
        val intent = Intent(contexto, act)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("mensaje", valor)
        startActivity(intent)
        finish()
    }

    /**
     * Passes the three strings to ModelArgs.launch together with this activity and the target
     * class.
     */
    fun irActivity(act: Class<*>, nombre: String, direccion: String, profile: String) {
        ModelArgs(nombre, direccion, profile).launch(this, act)
    }

    /**
     * Every result is forwarded to the Facebook callback manager so the LoginButton callbacks
     * fire; only SIGN_IN_CODE results are read as Google sign-in results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (mFacebookCallbackManager != null) {
            mFacebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SIGN_IN_CODE) {
            val result: GoogleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            handleSignInResult(result)
        }
    }

    /**
     * Called through enableAutoManage when the Google client cannot connect.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        showToastError("Error.",R.drawable.ic_error)
    }
    /**
     * Created in onCreate and shared by both Facebook callback registrations.
     */
    private var mFacebookCallbackManager: CallbackManager? = null
    /**
     * Last Realm lookup by email, read right after it is assigned.
     */
    var mLoginRealm: RealmResults<LoginRealm>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_social)
        // Set first because every helper in this class dereferences contexto with !!.
        contexto = this@LoginSocial
        try {
            // netComponent.inject fills retrofit, funciones and funRealm; verificasesion below
            // reads funciones, so it depends on this block succeeding.
            val app = App()
            val prefijoURL = Globales().decrypt(Globales().getPrefijoURL())
            val netComponent = app.getNetComponent(
                prefijoURL, contexto!!, this@LoginSocial
            )
            netComponent!!.inject(this)
            val ImageBienvenido = findViewById<ImageView>(R.id.ImgBienvenido)
            funciones.fondo(
                contexto!!, R.drawable.logoapp,
                ImageBienvenido!!
            )
            val ImageFooter = findViewById<ImageView>(R.id.ImgFooter)
            funciones.fondo(contexto!!, R.drawable.footer, ImageFooter!!)
            val btnLogin = this.findViewById<Button>(R.id.btnEntrar)
            btnLogin!!.typeface = Typeface.createFromAsset(assets, "font/BebasNeue.otf")
            val btnRegistrate = this.findViewById<Button>(R.id.btnRegistrate)
            btnRegistrate!!.typeface = Typeface.createFromAsset(assets, "font/BebasNeue.otf")
            configureDialog()
        } catch (e: Exception) {
            println("Error: $e")
        }
        // Runs before the buttons are wired, so a stored session leaves this screen at once.
        verificasesion()
        val btnLog = this.findViewById<Button>(R.id.btnEntrar)
        btnLog!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                irActivity(Login::class.java, "", "", "")
            }
        })
        val btnReg = this.findViewById<Button>(R.id.btnRegistrate)
        btnReg!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                irActivity(Registro::class.java, "", "", "")
            }
        })
        mFacebookCallbackManager = CallbackManager.Factory.create()
        val btnFacebook = this.findViewById<Button>(R.id.btnFacebookD)
        btnFacebook!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // The visible button forwards its click to the Facebook LoginButton, which
                    // runs the login flow.
                    findViewById<LoginButton>(R.id.btnFacebook).performClick()
                } catch (e: Exception) {
                    println(e.message)
                }

            }
        })

        // The Facebook login asks for the email and user_posts permissions set here.
        findViewById<LoginButton>(R.id.btnFacebook).setReadPermissions(EMAIL)
       findViewById<LoginButton>(R.id.btnFacebook).setPermissions(listOf(EMAIL,USER_POSTS))
        findViewById<LoginButton>(R.id.btnFacebook).registerCallback(
            mFacebookCallbackManager!!,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // Marks the provider before the Graph data is fetched, because the later post
                    // sends it.
                    RedSocial = "F"
                    ObtenerDatosFacebook(result)
                }

                override fun onCancel() {
                    showToastError("Se cancelo operación.", R.drawable.ic_error)
                }

                override fun onError(error: FacebookException) {
                    showToastError("Error.", R.drawable.ic_error)

                }
            })


        // requestEmail makes the account carry an email, which handleSignInResult asserts is
        // present.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        // enableAutoManage connects and disconnects the client with the activity lifecycle and
        // reports failures to onConnectionFailed.
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build()


        val btnGoogle = this.findViewById<Button>(R.id.btnGoogle)
        btnGoogle!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient)
                // The result returns through onActivityResult with SIGN_IN_CODE.
                startActivityForResult(signInIntent, SIGN_IN_CODE)
            }
        })
        LoginManager.getInstance().registerCallback(
            mFacebookCallbackManager,
            object : FacebookCallback<LoginResult?> {
                override fun onSuccess(loginResult: LoginResult?) {
                }

                override fun onCancel() {
                }

                override fun onError(exception: FacebookException) {
                }
            })
    }

    //poner icon toas
    fun showToastError(mensaje: String,drawable:Int) {
        // Shows a toast with white text on the R.color.Red background and the given icon.
        StyleableToast.Builder(contexto!!).text(mensaje).textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
            .icon(drawable).build().show()
    }

    /**
     * monthOfYear is zero-based. For year Y, monthOfYear 2 and dayOfMonth 7, mes is "03", dia is
     * "07", date is " 07/03/Y" and FechaService is "Y0307".
     */
    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        var dia = ""
        var mes = ""
        mes = if (monthOfYear + 1 <= 9) {
            "0${monthOfYear + 1}"
        } else {
            (monthOfYear + 1).toString()
        }
        dia = if (dayOfMonth <= 9) {
            "0${dayOfMonth}"
        } else {
            dayOfMonth.toString()
        }

        date = " $dia/$mes/$year"
        // Writes the chosen date into the open date dialog, so dialogFecha must have been created.
        dialogFecha!!.findViewById<EditText>(R.id.EditFechaF).setText(date)
        val BtnCarga = dialogFecha!!.findViewById<Button>(R.id.btnContinuarF)
        // Shows the continue button once a date has been chosen.
        BtnCarga.setVisibility(View.VISIBLE)
        // Year, month and day digits without separators, the form sent as fecha_nacimiento.
        FechaService = "$year$mes$dia"
    }

    /**
     * Recreated on each login post; suscripcion is disposed in onDestroy.
     */
    var apiService: apiGexRetrofit? = null
    var suscripcion: Disposable? = null

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var funciones: Globales

    /**
     * Builds and shows the spinner date picker with this activity as the callback, so the
     * selection arrives in onDateSet.
     */
    @VisibleForTesting
    fun showDate(
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        spinnerTheme: Int
    ) {
        SpinnerDatePickerDialogBuilder()
            .context(contexto)
            .callback(this)
            .spinnerTheme(spinnerTheme)
            .defaultDate(year, monthOfYear, dayOfMonth)
            .build()
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running login request from answering into the destroyed activity.
        suscripcion?.dispose()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Releases Glide's in-memory image cache when the system runs low on memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Lets Glide shrink its memory caches according to the trim level.
        Glide.get(this).trimMemory(level)
    }

    /**
     * parseBoolean returns true only for "true" in any letter case, so a missing or other stored
     * value keeps the user on this screen. A true value opens MainActivity and finishes this
     * activity.
     */
    fun verificasesion() {
        sesion = java.lang.Boolean.parseBoolean(
            funciones.obtenerDatos(
                contexto!!,
                "sesion"
            )
        )
        if (sesion) {
            //Envío a la actividad principal

            irActivity(MainActivity::class.java, "", "", "")
            finish()
        }
    }

    /**
     * Set to this activity in onCreate and used as the Context for every dialog, toast and
     * Globales helper.
     */
    var contexto: Context? = null
    /**
     * Shared progress dialog built by configureDialog.
     */
    var dialog: Dialog? = null
}
