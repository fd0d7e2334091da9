/*
 * Lets the user give a coupon, whose QR code arrives in the intent arguments, to another person by
 * email. onCreate injects Retrofit and Globales, styles the views, builds the progress dialog,
 * loads the stored login through DatosUsuario and reads the QR code. The send button checks both
 * email fields, then network access, and only then calls DescagaPostRegalar. That method posts a
 * JSON body with the user id, token and QR code, and shows an alert that depends on the response
 * code. IdUsuario, TokenSesionApp and QREnviar are shared state that onCreate fills before any
 * send.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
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

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.Model.Respuesta
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Sucursales
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import java.util.regex.Matcher
import java.util.regex.Pattern

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_regalar_cupon.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit

class RegalarCupon : AppCompatActivity() {
    //INTERFACE
    var apiService: apiGexRetrofit? = null

    //VARIABLES
    var conexion: Boolean? = false
    /**
     * Set to this in onCreate and then dereferenced with !! everywhere, so no method that uses it
     * can run before onCreate.
     */
    var contexto: Context? = null

    //CLASES
    var dialog: Dialog? = null
    /**
     * Stays null when no login is stored or parsing fails, so the defaults below stay in place.
     */
    var mDatosLogin: DataLogin? = null

    var sucursales: RealmResults<Sucursales>? = null
    internal val DURACION_ERROR = 4000
    var timer: CountDownTimer? = null
    /**
     * If login data is missing, these defaults mean a request can go out with user id "0" and an
     * empty token.
     */
    var IdSucursal = "0"
    var IdUsuario = "0"
    var Recordar = false
    var TokenSesionApp = ""

    var Datos : String? = null

    //RETROFIT
    @Inject lateinit var retrofit: Retrofit

    //GLOBAL
    @Inject lateinit var funciones: Globales
    /**
     * Filled from args.arg1 in onCreate and stays "" if an earlier step in that try block throws.
     */
    var QREnviar : String = ""

    //UTILIZANDO ARGUMENTOS DE LA VENTANA ANTERIOR
    private val args: ModelArgs by lazy { ModelArgs.deserializeFrom(intent) }

    @SuppressLint("SetTextI18n")
    fun DatosUsuario(){
        // A null Datos passes the empty check and becomes the text "null", which Gson parses to
        // null, so the null check below catches it. Any exception is printed and the fields keep
        // their defaults.
        try {
            Datos = funciones.obtenerDatos(contexto!!,"datosLogin")
            if (!Datos.equals("",true)) {
                mDatosLogin = Gson().fromJson(Datos.toString(), DataLogin::class.java)
                if (mDatosLogin != null) {
                    IdSucursal = mDatosLogin!!.id_sucursal_favorita
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                }
            }

        } catch (e: Exception) { println("Error: $e") }
    }

    /**
     * Shows the modal dialog, sends the transfer request on the io scheduler and handles the
     * result on the main thread. Every path (parsed reply, HTTP error, throwable) dismisses the
     * dialog.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostRegalar() {
        dialog!!.show()

        // Sent untrimmed, but validaEmail has already rejected values with surrounding spaces,
        // because the email pattern must match the whole string.
        var Destino = EditCorreo.getText().toString()
        // **************************************************** Enviar Cupones
        //Enviar Cuponaes
        // Header
        var Header = HashMap<String, String>()
        Header.put("TokenSessionApp", TokenSesionApp)

        // Datos
        var Data = HashMap<String, String>()
        Data.put("seccion", "transferir_cupon")

        // Body
        var Body = JsonObject()
        Body.addProperty("id_usuario",IdUsuario)
        Body.addProperty("os",funciones.OS)
        Body.addProperty("device_id", funciones.getDeviceId(contexto!!))
        Body.addProperty("codigo_qr_cupon", QREnviar)
        Body.addProperty("correo_destino", Destino)

        val jsonString = GsonBuilder().disableHtmlEscaping().create().toJson(Body)
        //BODY
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString)

        //Retrofit
        apiService = retrofit.create(apiGexRetrofit::class.java)
        // The path suffix is decrypted on every call. The header carries the session token, and
        // the data map selects the transfer_cupon section.
        val llamada = apiService?.DatoHeaderPOST(Header, funciones.decrypt(funciones.URL_SUFIJO),Data, requestBody)
        llamada?.subscribeOn(Schedulers.io())!!.observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            if (response.isSuccessful) {
                // The body is turned back into a string and parsed into Respuesta. Codes are
                // compared as strings: "200" confirms the gift, "408" shows the PersonaNO text,
                // and any unlisted code only prints the text from getMensaje.
                val respuesta = Gson().fromJson(response.body().toString(), Respuesta::class.java)
                if (respuesta != null) {
                    // Server messages use underscores as spaces, so "a_b" is shown as "a b".
                    var mensaje = respuesta.mensaje.replace("_", " ")
                    when (respuesta.codigo_respuesta) {
                        "200" -> { funciones.dialogoAlerta(contexto!!, resources.getString(R.string.CuponEnviado), "Regalar") }
                        "503" -> { funciones.dialogoAlerta(contexto!!, mensaje, "")}
                        "407" -> { funciones.dialogoAlerta(contexto!!, mensaje, "")}
                        "409" -> { funciones.dialogoAlerta(contexto!!, mensaje, "")}
                        "408" -> { funciones.dialogoAlerta(contexto!!, resources.getString(R.string.PersonaNO), "PersonaNO")}
                        else -> { println(funciones.getMensaje(respuesta.codigo_respuesta,contexto!!)) }
                    }
                }
                // Runs even when parsing gave null, so the dialog never stays open after a
                // successful HTTP reply.
                dialog!!.dismiss()
            } else {
                println(response.errorBody().toString())
                dialog!!.dismiss()
            }
        }) { throwable ->
            println("Error: ${throwable}.toString()")
            // Network or parse failures surface to the user as a long toast with the raw throwable
            // text.
            Toast.makeText(contexto!!,throwable.toString(), Toast.LENGTH_LONG).show()
            dialog!!.dismiss()
        }
    }

    /**
     * Text made only of whitespace counts as empty. For example, "  " puts the required error on
     * the field and returns false. Otherwise the field's error is cleared.
     */
    fun checkText(editText: EditText): Boolean {
        val Texto = editText.text.toString()
        if (Texto.trim().length == 0) {
            compareEdit(editText)
            return false
        }
        editText.error = null
        return true
    }

    /**
     * Only EditCorreo and EditConfirmar get the required message. Any other EditText is left as it
     * is.
     */
    fun compareEdit(edit: EditText) {
        val id = edit.id
        if (id == EditCorreo.id) {
            EditCorreo.error = resources.getString(R.string.requerido)
        } else if (id == EditConfirmar.id) {
            EditConfirmar.error = resources.getString(R.string.requerido)
        }
    }

    fun compareEmail(email1: String, email2: String): Boolean {
        return email1 == email2
    }

    // **************************************************** Dialogo
    fun configureDialog() {
        //Objetos
        dialog = Dialog(contexto!!)
        // The window feature must be requested before setContentView, or Android throws.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The user cannot cancel the dialog, so only the request callbacks close it.
        dialog!!.setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regalar_cupon)

        contexto = this

        try {
            //GLOBALES
            val netComponent = App().getNetComponent(Globales().decrypt(Globales().getPrefijoURL()) , contexto!!,this)
            // Must run before any use of funciones or retrofit, since both are lateinit. If it
            // throws, the catch only prints, and later clicks that use funciones throw.
            netComponent!!.inject(this)

            funciones.fondo(contexto!!,R.drawable.regalar_cupon,ImgRegalar)

            configureDialog()

            // ***************************************************** Fuente
            InputCorreo.setTypeface(Typeface.createFromAsset(getAssets(), "font/bebas-neue-bold.ttf"))
            InputConfirmar.setTypeface(Typeface.createFromAsset(getAssets(), "font/bebas-neue-bold.ttf"))
            EditCorreo.setTypeface(Typeface.createFromAsset(getAssets(), "font/Roboto-Regular.ttf"))
            EditConfirmar.setTypeface(Typeface.createFromAsset(getAssets(), "font/Roboto-Regular.ttf"))
            textEscribeCorreo.setTypeface(Typeface.createFromAsset(getAssets(), "font/Roboto-Regular.ttf"))
            btnEnviarRegalo.setTypeface(Typeface.createFromAsset(getAssets(), "font/BebasNeue.otf"))

            // Called after injection because it reads through funciones.
            DatosUsuario()

            QREnviar = args.arg1

        }catch (e: Exception){
            println("Error: $e")
        }

        // ***************************************************** Click
        AtrasRegalar.setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
              finish()
            }
        })

        // ***************************************************** Eliminar Validar Espacio
        EditCorreo.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) { Espacio1.visibility = View.VISIBLE }
            // Passes the event to the view's own handling so focus and cursor still work. It
            // returns true only when the view is null.
            v?.onTouchEvent(event) ?: true
        }

        // ************************************** Validar Espacios
        EditCorreo.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val correo = EditCorreo.getText().toString()
                // Shows the spacer again whenever the email field is cleared.
                if (correo.length == 0) { Espacio1.visibility = View.VISIBLE }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // *************************************************************************** REGALAR BONO
        btnEnviarRegalo.setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (checkText(EditCorreo)) {
                    // Shows the confirmation field once the first email is present. The next check
                    // then marks the confirmation as required if it is empty.
                    Confirmar.setVisibility(View.VISIBLE)
                    if (checkText(EditConfirmar)) {
                        // Both entries must match the platform email pattern before they are
                        // compared, and a failure gives the EmailNoValido alert.
                        if (validaEmail(EditCorreo.getText().toString()) && validaEmail(EditConfirmar.getText().toString())) {
                            if (compareEmail(EditCorreo.getText().toString().trim(), EditConfirmar.getText().toString().trim())) {
                                // Connectivity is checked on each tap, so going offline gives the
                                // wifi-off toast and sends no request.
                                conexion = funciones.isNetworkAvailable(contexto!!)
                                if (conexion!!) {
                                    DescagaPostRegalar()
                                }
                                else{ showToastError("Comprueba tu conexi\u00f3n.", R.drawable.ic_wifi_off) }

                            }
                            else{funciones.dialogoAlerta(contexto!!, resources.getString(R.string.CorreosNo), "")}

                        }
                        else{funciones.dialogoAlerta(contexto!!, resources.getString(R.string.EmailNoValido), "")}
                    }
                }
            }
        })
    }

    fun showToastError(mensaje: String, drawable: Int){
        // A red toast with white text and the given icon, used here for the no-connection case.
        StyleableToast.Builder(contexto!!).text(mensaje).textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red) ).icon(drawable).build().show()
    }

    fun validaEmail(email: String): Boolean {
        val pattern: Pattern
        val matcher: Matcher

        pattern = Patterns.EMAIL_ADDRESS
        matcher = pattern.matcher(email)
        return matcher.matches()
    }
}
