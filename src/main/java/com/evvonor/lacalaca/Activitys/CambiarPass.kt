/*
 * A screen that lets a signed-in user change their password. onCreate injects the Retrofit
 * instance and the Globales helper, styles the inputs, builds a progress dialog and loads the
 * stored login, so the user id and session token are ready before any request. The continue button
 * checks that all three fields are non-blank and that the new and confirmation texts match. It
 * then checks the network, shows the progress dialog and posts the encrypted current and new
 * passwords. The response code picks an alert, the progress dialog is dismissed whether the
 * request succeeds or fails, and onDestroy disposes the pending subscription.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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
import com.evvonor.lacalaca.Model.Respuesta
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Sucursales
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_cambiar_pass.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit

class CambiarPass : AppCompatActivity()
{

    internal val DURACION_ERROR = 4000

    /**
     * Refreshed from isNetworkAvailable on each tap, just before deciding whether to send.
     */
    var conexion: Boolean? = false

    var contexto: Context? = null

    var apiService: apiGexRetrofit? = null
    /**
     * Kept so onDestroy can dispose it, which drops a response that arrives after the screen is
     * gone.
     */
    var suscripcion: Disposable? = null

    /**
     * Filled by netComponent.inject in onCreate; reading either lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var retrofit: Retrofit
    @Inject
    lateinit var funciones: Globales

    var timer: CountDownTimer? = null

    /**
     * The progress dialog built once by configureDialog, shown before the post and dismissed in
     * each callback branch.
     */
    var dialog: Dialog? = null

    var mDatosLogin: DataLogin? = null
    var sucursales: RealmResults<Sucursales>? = null
    var Datos: String? = null

    /**
     * Stays empty until DatosUsuario finds a stored login; it is sent as the TokenSessionApp
     * header.
     */
    var TokenSesionApp = ""

    var Recordar = false

    /**
     * These "0" defaults remain when there is no stored login or parsing fails, and IdUsuario is
     * then sent as "0".
     */
    var IdSucursal = "0"

    var IdUsuario = "0"

    /**
     * Reads the saved "datosLogin" JSON through funciones, parses it into DataLogin and copies the
     * branch id, user id and token into fields. An empty stored string leaves the defaults, and
     * any exception is printed and swallowed, so the screen still opens.
     */
    @SuppressLint("SetTextI18n")
    fun DatosUsuario()
    {
        try
        {
            // The also block stores the read value in Datos before the emptiness test, so the
            // parse below uses the same string.
            if (!funciones.obtenerDatos(contexto!!, "datosLogin").also { Datos = it }.equals("", ignoreCase = true))
            {
                mDatosLogin = Gson().fromJson(Datos.toString(), DataLogin::class.java)

                if (mDatosLogin != null)
                {
                    IdSucursal = mDatosLogin!!.id_sucursal_favorita
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                }

            }
        }
        catch (e: Exception)
        {
            println("Error: $e")
        }
    }

    /**
     * Builds the header, the URL options and a JSON body with app version, OS, device id, both
     * passwords passed through CipherUtils.encryptText, and the user id. It then posts on the io
     * scheduler and observes on the main thread, so the alerts and dismiss calls run on the UI
     * thread.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostCambiarPass()
    {
        val headersOptions = HashMap<String, String>()
        headersOptions["TokenSessionApp"] = TokenSesionApp

        val urlOptions = HashMap<String, String>()
        urlOptions["seccion"] = "actualiza_password"

        val json = JsonObject()
        json.addProperty("version_app", funciones.getVersionApp(contexto!!))
        json.addProperty("os", funciones.OS)
        json.addProperty("device_id", funciones.getDeviceId(contexto!!))
        json.addProperty("clave", CipherUtils.encryptText(EdittPassActual.text.toString()))
        json.addProperty("nueva_clave", CipherUtils.encryptText(EdittNewPass.text.toString()))
        json.addProperty("id_usuario", IdUsuario)

        val jsonData = GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(json)

        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonData)
        // The path suffix is stored encrypted and decrypted on each call.
        val URL_SUFIJO: String = funciones.decrypt(funciones.URL_SUFIJO)

        apiService = retrofit.create(apiGexRetrofit::class.java)

        suscripcion = apiService!!.DatoHeaderPOST(headersOptions, URL_SUFIJO, urlOptions, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> // onNext

                            if (response.isSuccessful)
                            {
                                var mRespuesta: Respuesta? = null
                                // The body's string form is parsed again as Respuesta to read
                                // codigo_respuesta.
                                mRespuesta = Gson().fromJson(response.body().toString(), Respuesta::class.java)

                                if (mRespuesta != null)
                                {
                                    // "200" shows the information alert with "Cambiar" as the
                                    // third argument, "402" the wrong-password text and "403" the
                                    // no-such-user text. Any other code is only looked up with
                                    // getMensaje and printed, with no alert shown.
                                    when (mRespuesta.codigo_respuesta)
                                    {
                                        "200" ->
                                        {
                                            funciones.dialogoAlerta(contexto!!, resources.getString(R.string.TextInformacion), "Cambiar")
                                        }
                                        "402" ->
                                        {
                                            funciones.dialogoAlerta(contexto!!, resources.getString(R.string.TextContraInco), "")

                                        }
                                        "403" ->
                                        {
                                            funciones.dialogoAlerta(contexto!!, resources.getString(R.string.NoExisteUsuario), "")
                                        }
                                        else ->
                                        {
                                           val  mMensaje = funciones.getMensaje(mRespuesta.codigo_respuesta,contexto!!)
                                            println(mMensaje)
                                        }
                                    }
                                }

                                // Runs for every code and also when the parse yields null, so the
                                // progress dialog never stays up after a successful HTTP reply.
                                dialog!!.dismiss()

                            }
                            else
                            {
                                println(response.errorBody().toString())
                                dialog!!.dismiss()
                            }
                        },
                        { error ->  // onError

                            println("Error: $error.toString()")
                            // Network or parsing failures show the raw error text in a long toast.
                            Toast.makeText(contexto!!, error.toString(), Toast.LENGTH_LONG).show()
                            dialog!!.dismiss()
                        }
                )

    }

    /**
     * Returns true when the text is non-blank after trimming; a field holding only spaces, such as
     * "   ", counts as empty and triggers that field's alert through compareEdit.
     */
    fun checkText(editText: EditText): Boolean
    {
        return if (editText.text.toString().trim().isEmpty())
        {
            compareEdit(editText)
            false
        }
        else
        {
            true
        }
    }

    /**
     * Matches the view id against the three password fields to pick the alert text; any other id
     * shows nothing.
     */
    fun compareEdit(edit: EditText)
    {
        val id = edit.id

        if (id == EdittPassActual.id)
        {
            funciones.dialogoAlerta(contexto!!, resources.getString(R.string.ContraActual), "")
        }
        else if (id == EdittNewPass.id)
        {
            funciones.dialogoAlerta(contexto!!, resources.getString(R.string.ContraNueva), "")
        }
        else if (id == EditConfirmarPass.id)
        {
            funciones.dialogoAlerta(contexto!!, resources.getString(R.string.ConfirmarContra), "")
        }

    }

    /**
     * Exact, case-sensitive equality, so "Abc" and "abc" do not match.
     */
    fun comparePass(pass1: String, pass2: String): Boolean
    {
        return pass1 == pass2
    }

    /**
     * Makes a non-cancelable, title-less progress dialog with a transparent window; onCreate sets
     * contexto before calling this.
     */
    fun configureDialog()
    {
        dialog = if (contexto != null) Dialog(contexto!!) else null
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        val window = dialog!!.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)

    }

    /**
     * Builds a non-cancelable profile dialog with custom fonts; its button dismisses the dialog
     * and finishes the activity, and the back key is consumed.
     */
    fun dialogoActualizado()
    {
        val dialog = contexto?.let { Dialog(it, R.style.hidetitle) }
        dialog?.setContentView(R.layout.dialog_perfil)
        val btnPerfil = dialog!!.findViewById<Button>(R.id.btnPerfil)
        val textHemosP = dialog.findViewById<TextView>(R.id.textHemosP)
        val textActualizado = dialog.findViewById<TextView>(R.id.textActualizado)
        val textInfo = dialog.findViewById<TextView>(R.id.textInfo)
        val ImgFondoP = dialog.findViewById<ImageView>(R.id.ImgFondoP)
        funciones.fondo(contexto!!, R.drawable.pop_up, ImgFondoP)
        textHemosP.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
        textActualizado.typeface = Typeface.createFromAsset(assets, "font/WisdomScript.otf")
        textInfo.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
        btnPerfil.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
        dialog.setCancelable(false)
        btnPerfil.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        // Swallow the back key so the dialog can only be closed with its button
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    /**
     * Order matters here: contexto is set before the net component and configureDialog use it, and
     * injection happens before funciones is touched. A failure inside the try block is printed,
     * and the listeners below are still attached.
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cambiar_pass)

        contexto = this

        try
        {
            // A fresh Globales decrypts the URL prefix because funciones is not injected yet at
            // this point.
            val netComponent = App().getNetComponent(Globales().decrypt(Globales().getPrefijoURL()), contexto!!, this)

            netComponent!!.inject(this)

            funciones.fondo(contexto!!, R.drawable.cambiar_contrasena, ImgCambio)

            configureDialog()

            //region SE CONFIGURAN LOS INPUTS

            InputPassActual.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            InputNewPass.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            InputConfirmarPass.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            EdittPassActual.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")
            EdittNewPass.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")
            EditConfirmarPass.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")
            btnContinuarC.typeface = Typeface.createFromAsset(assets, "font/BebasNeue.otf")

            //endregion

            DatosUsuario()
        }
        catch (e: Exception)
        {
            println("Error: $e")
        }

        // The nested checks stop at the first blank field, so only one alert appears per tap.
        btnContinuarC.setOnClickListener {

            if (checkText(EdittPassActual))
            {
                if (checkText(EdittNewPass))
                {

                    if (checkText(EditConfirmarPass))
                    {

                        // The texts are compared as typed, the same untrimmed texts that
                        // DescagaPostCambiarPass sends, so "abc " and "abc" do not match.
                        if (comparePass(EdittNewPass.text.toString(), EditConfirmarPass.text.toString()))
                        {

                            conexion = funciones.isNetworkAvailable(contexto!!)

                            if (conexion!!)
                            {
                                // The dialog is shown before the call and cannot be cancelled, so
                                // the screen is blocked until a callback dismisses it.
                                dialog!!.show()
                                DescagaPostCambiarPass()
                            }
                            else
                            {
                                showToastError("Comprueba tu conexión.",R.drawable.ic_wifi_off)
                            }

                        }
                        else
                        {
                            funciones.dialogoAlerta(contexto!!, resources.getString(R.string.ContraNoCoinciden), "")
                        }

                    }

                }
            }

        }

        AtrasCambiar.setOnClickListener {

            finish()
        }

        // A touch-down on the current-password field reveals EspacioPass, and passing the event on
        // to v.onTouchEvent keeps normal focus and cursor handling.
        EdittPassActual.setOnTouchListener { v, event ->

            if (event?.action == MotionEvent.ACTION_DOWN)
            {
                EspacioPass.visibility = View.VISIBLE
            }

            v?.onTouchEvent(event) ?: true
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        // Disposing stops a still-running request from calling back into the destroyed activity.
        suscripcion?.dispose()
    }

    override fun onLowMemory()
    {
        super.onLowMemory()
        // Frees Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Lets Glide shrink its caches according to the trim level.
        Glide.get(this).trimMemory(level)
    }

    /**
     * Shows a red StyleableToast with white text and the given icon; it needs contexto, which
     * onCreate sets.
     */
    fun showToastError(mensaje: String, drawable: Int)
    {
        StyleableToast.Builder(contexto!!)
                .text(mensaje)
                .textColor(Color.WHITE)
                .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
                .icon(drawable)
                .build()
                .show()
    }

}
