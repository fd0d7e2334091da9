/*
 * Runs the login screen: onCreate injects the network and storage helpers, styles the views, and
 * wires the enter button so that it posts credentials only after both fields are filled, the user
 * field is a well-formed email and a network is available. DescagaPostLogin builds a JSON body
 * with the encrypted password and device data. It sends the body on an IO thread and handles the
 * reply on the main thread. Code "200" stores the session in preferences and Realm, then opens
 * MainActivity in a cleared task. The progress dialog is built once by configureDialog, shown
 * before the request and dismissed by the reply or error handlers. The remember checkbox and a
 * text watcher keep the stored user name in step with the field.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.cryptography.CipherUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast
import com.onesignal.OSDeviceState
import com.onesignal.OneSignal

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_login.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit

class Login : AppCompatActivity() {
    /**
     * Set to this activity at the start of onCreate; every later `contexto!!` relies on that.
     */
    var contexto: Context? = null
    var Recordar = false
    /**
     * Result of the latest network check made by the enter button.
     */
    var conexion: Boolean? = false
    var apiService: apiGexRetrofit? = null
    /**
     * Holds the running login request so onDestroy can dispose it.
     */
    var suscripcion: Disposable? = null
    var timer: CountDownTimer? = null
    internal val DURACION_ERROR = 4000
    var dialog: Dialog? = null

    /**
     * Read once, when the activity object is created.
     */
    val device: OSDeviceState? = OneSignal.getDeviceState()
    /**
     * Evaluated on first use in DescagaPostLogin; it becomes an empty string when there is no
     * device state or no user id.
     */
    val tokenNoti: String by lazy { device?.userId ?: "" }

    /**
     * The lateinit fields are filled by daggerApp.inject in onCreate; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var funciones: Globales

    @Inject
    lateinit var funRealm: FuncionesRealm


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        contexto = this@Login

        // Any exception here is only printed and onCreate goes on, so the listeners below depend
        // on the injection in this block having succeeded.
        try {

            // The component is built from the decrypted URL prefix, the context and this activity,
            // and inject must run before funciones, funRealm or retrofit is touched.
            val daggerApp =
                App().getNetComponent(
                    Globales().decrypt(Globales().getPrefijoURL()),
                    contexto!!,
                    this
                )
            daggerApp!!.inject(this)

            funciones.fondo(contexto!!, R.drawable.iniciar_sesion, ImgInicio)
            funciones.fondo(contexto!!, R.drawable.footer, ImgFooterL)


            // Must run before any click on the enter button, which calls dialog!!.show().
            configureDialog()

            // A missing font asset throws here and skips the remaining setup in this block.
            btnEntrarL.typeface = Typeface.createFromAsset(assets, "font/BebasNeue.otf")

            InputUsuario.typeface =
                Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")

            InputPass.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")

            EditUsuario.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")

            EdittPassword.typeface =
                Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")

            checkboxRecordar.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")

            textOlvidaste.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")

            textError.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")

        } catch (e: Exception) {
            println("Error: " + e)
        }

        textOlvidaste.setOnClickListener {
            irActivity(OlvidePass::class.java, "", "", "")
        }

        btnEntrarL.setOnClickListener {
            // Checks run in order: non-blank user, non-blank password, email format, network; the
            // first failure ends the chain, and blank fields are reported through checkText and
            // compareEdit.
            if (checkText(EditUsuario)) {
                if (checkText(EdittPassword)) {

                    // Clears the inline error left by an earlier blank-user attempt.
                    EditUsuario.error = null
                    if (validaEmail(EditUsuario.text.toString())) {
                        conexion = funciones.isNetworkAvailable(contexto!!)
                        if (conexion!!) {
                            // The dialog cannot be cancelled, so it stays up until a reply handler
                            // dismisses it.
                            dialog!!.show()

                            DescagaPostLogin()
                        } else {
                            showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                        }

                    } else {
                        funciones.dialogoAlerta(
                            contexto!!,
                            resources.getString(R.string.EmailNoValido),
                            ""
                        )
                    }

                }
            }
        }

        // String toBoolean is true only for "true", case ignored, so any other stored value leaves
        // the box unchecked.
        Recordar = funciones.obtenerDatos(contexto!!, "recordar").toBoolean()
        if (Recordar) {
            checkboxRecordar.isChecked = true
            // The saved user name is restored only when remembering is on.
            EditUsuario.setText(funciones.obtenerDatos(contexto!!, "Usuario"))
        } else {
            checkboxRecordar.isChecked = false
        }

        EditUsuario.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit saves again: with the box checked the current text is stored; otherwise
            // the flag is saved as false with an empty name.
            override fun afterTextChanged(s: Editable?) {
                if (checkboxRecordar.isChecked) {
                    funciones.GuardarUsuario(contexto!!, true, s.toString())
                } else {
                    funciones.GuardarUsuario(contexto!!, false, "")
                }

            }
        })

        // On a press the EspacioLogin space is shown; the event is then passed to the field's own
        // handling, so focus and the cursor still work.
        EditUsuario.setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                EspacioLogin.visibility = View.VISIBLE
            }
            view?.onTouchEvent(event) ?: true
        }

        // Applies the same rule as the text watcher, so toggling alone saves or clears the name.
        checkboxRecordar.setOnClickListener {
            if (checkboxRecordar.isChecked) {
                funciones.GuardarUsuario(contexto!!, true, EditUsuario.text.toString())
            } else {
                funciones.GuardarUsuario(contexto!!, false, "")
            }
        }

        AtrasLogin.setOnClickListener {
            finish()
        }

    }

    @SuppressLint("CheckResult")
    fun DescagaPostLogin() {
        val header = HashMap<String?, String>()
        header["seccion"] = "iniciar_sesion"

        val jsonObject = JsonObject()
        jsonObject.addProperty("usuario", EditUsuario.text.toString())
        // Only the password is encrypted; the user name is sent as typed.
        jsonObject.addProperty("clave", CipherUtils.encryptText(EdittPassword.text.toString()))
        jsonObject.addProperty("version_app", funciones.getVersionApp(contexto!!))
        jsonObject.addProperty("os", funciones.OS)
        jsonObject.addProperty("version_os", Build.VERSION.RELEASE)
        jsonObject.addProperty("device_id", funciones.getDeviceId(contexto!!))
        jsonObject.addProperty("token_notificaciones", tokenNoti)

        val gson = GsonBuilder().disableHtmlEscaping().create()

        val json = gson.toJson(jsonObject)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)

        // The URL suffix is decrypted and the service is created again on each login attempt.
        val sufijoURL = funciones.decrypt(funciones.URL_SUFIJO)
        apiService = retrofit.create(apiGexRetrofit::class.java)
        // Work runs on the IO scheduler and results arrive on the main thread, so the handlers can
        // touch views and dialogs.
        suscripcion = apiService!!.DatoPOST(sufijoURL, header, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        val gson = Gson()
                        // The body is turned to text with toString and parsed again into
                        // DataLogin.
                        val recibirDataLogin = gson.fromJson<DataLogin>(response.body().toString(), DataLogin::class.java)
                        if (recibirDataLogin != null) {
                            // The code is compared as text: "200" is success, "403" shows the
                            // unknown-user message, "402" the wrong-password message.
                            when (recibirDataLogin.codigo_respuesta) {
                                "200" -> {
                                    // Session token, full login JSON, points, notification flag,
                                    // social-session flag, coupon count and help flag are saved,
                                    // then the Realm record; navigation comes last because
                                    // irActividad finishes this activity.
                                    funciones.GuardarSesion(contexto!!, true, recibirDataLogin.token_sesion_app)
                                    funciones.GuardarDatos(contexto!!, gson.toJson(recibirDataLogin))
                                    funciones.GuardarPuntos(contexto!!, recibirDataLogin.club_laca_datos.puntos_disponibles)
                                    funciones.GuardarEstadoNoti(contexto!!, true)
                                    funciones.GuardarSesionRedes(contexto!!, false)
                                    funciones.GuardarCupones(contexto!!, recibirDataLogin.mis_cupones_cantidad)
                                    funciones.GuardarHelp(contexto!!, true)
                                    guardarLogin(recibirDataLogin)
                                    irActividad(contexto!!, MainActivity::class.java, "")
                                }
                                "403" -> funciones.dialogoAlerta(
                                    contexto!!,
                                    resources.getString(R.string.NoExisteUsuario),
                                    ""
                                )
                                "402" -> funciones.dialogoAlerta(
                                    contexto!!,
                                    resources.getString(R.string.TextContraInco),
                                    ""
                                )
                                else -> {
                                    // Other codes are printed and shown in an alert.
                                    val mensaje = funciones.getMensaje(recibirDataLogin.codigo_respuesta, contexto!!)
                                    println(mensaje)
                                    funciones.dialogoAlerta(contexto!!, mensaje, "")
                                }
                            }
                        }

                        // Runs after any parsed reply, including after irActividad has called
                        // finish.
                        dialog!!.dismiss()
                    } else {
                        println(response.errorBody().toString())
                        // For a non-success HTTP reply the status code, for example 500 as "500",
                        // is turned into a message by getMensaje.
                        funciones.dialogoAlerta(contexto!!, funciones.getMensaje(response.code().toString(), contexto!!), "")

                        dialog!!.dismiss()
                    }

                }
            ) { t -> println("Error: $t.toString()")
                // Network or parsing failures show the throwable text in a long Toast.
                Toast.makeText(contexto!!, t.toString(), Toast.LENGTH_LONG).show()
                dialog!!.dismiss()
            }
    }

    /**
     * Text that is blank after trimming counts as empty, so "   " fails and compareEdit reports
     * which field.
     */
    fun checkText(editText: EditText): Boolean {
        val s = editText.text.toString()

        if (s.trim().isEmpty()) {
            compareEdit(editText)
            return false
        }
        return true
    }

    fun compareEdit(edit: EditText) {
        // The user field gets an inline error, the password field an alert dialog; any other
        // EditText is ignored.
        when (edit.id) {
            EditUsuario.id -> EditUsuario.error = resources.getString(R.string.requerido)
            EdittPassword.id -> funciones.dialogoAlerta(
                contexto!!,
                resources.getString(R.string.CampoContraRequerido),
                ""
            )
        }
    }

    fun configureDialog() {
        // No title, the progress layout, a transparent window background, and no dismissal by back
        // or by touching outside.
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    fun irActividad(contexto: Context, act: Class<*>, valor: String) {
        // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, removing this
        // and earlier activities; "mensaje" carries valor.
        val i = Intent(contexto, act)
        with(i) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("mensaje", valor)
        }
        startActivity(i)
        // Also ends this activity explicitly after the start.
        finish()
    }

    fun irActivity(act: Class<*>, nombre: String, direccion: String, profile: String) {
        // The three strings are wrapped in ModelArgs, whose launch is given this activity and the
        // target class.
        ModelArgs(
            nombre,
            direccion,
            profile
        ).launch(this, act)
    }

    /**
     * login must be non-null, or the `!!` throws; the only caller passes an already null-checked
     * value.
     */
    fun guardarLogin(login: DataLogin?) {
        funRealm.guardaDataLogin(
            login!!.id_usuario,
            login.nombres,
            login.apellidos,
            login.correo,
            login.telefono,
            login.fecha_nacimiento,
            login.id_sucursal_favorita,
            login.token_sesion_app
        )

    }

    fun llamarError(msj: String) {
        // Each call starts a new timer and keeps only the latest in timer, so onDestroy can cancel
        // only that one.
        MostrarError!!.visibility = View.VISIBLE
        textError.text = msj

        // Shows the error for DURACION_ERROR (4000 ms); the 1000 ms ticks do nothing.
        timer = object : CountDownTimer(
            DURACION_ERROR.toLong(),
            1000

        ) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                MostrarError!!.visibility = View.GONE
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending error timer so onFinish cannot touch views after the activity is
        // destroyed, and a running login request so its answer cannot either.
        timer?.cancel()
        suscripcion?.dispose()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Clears Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passes the trim level on so Glide decides how much of its cache to drop.
        Glide.get(this).trimMemory(level)
    }

    fun showToastError(mensaje: String, drawable: Int) {
        // A red toast with white text and the given icon; the enter button uses it for the offline
        // message.
        StyleableToast
            .Builder(contexto!!)
            .text(mensaje)
            .textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
            .icon(drawable)
            .build()
            .show()
    }

    fun validaEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()

    }

}
