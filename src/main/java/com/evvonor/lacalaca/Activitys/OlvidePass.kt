/*
 * Runs the password-recovery screen: the user types an email, and the send button checks that it
 * is non-empty, matches the email pattern and that a network is available, then shows a modal
 * progress dialog and posts the address with the app version as JSON. The answer's
 * codigo_respuesta picks which alert is shown, and every callback path dismisses the dialog.
 * onCreate must finish injection and configureDialog before any listener runs, because the
 * listeners use funciones and dialog without null checks. The request's Disposable and the
 * error-banner timer are kept in fields so onDestroy can stop them.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Patterns
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.Model.Respuesta
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.muddzdev.styleabletoastlibrary.StyleableToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit

class OlvidePass : AppCompatActivity () {

    /**
     * Holds the countdown started by llamarError; each call replaces it, so onDestroy cancels only
     * the most recent one.
     */
    var timer: CountDownTimer?=null
    /**
     * Progress dialog built once by configureDialog; shown before each request and dismissed in
     * every response and error branch.
     */
    var dialog: Dialog?=null
    var contexto: Context? = null
    /**
     * Refreshed from funciones.isNetworkAvailable on every send tap, so an earlier value never
     * decides a later send.
     */
    var conexion: Boolean? = false
    /**
     * Filled by component.inject in onCreate; as a lateinit property, reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var funciones: Globales
    @Inject
    lateinit var retrofit: Retrofit
    /**
     * Recreated from retrofit on each request rather than cached.
     */
    var apiService: apiGexRetrofit? = null
    /**
     * Disposable of the latest request, overwritten on each send and disposed in onDestroy.
     */
    var suscripcion: Disposable? = null
    /**
     * Milliseconds the error banner stays visible.
     */
    internal val DURACION_ERROR = 4000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_olvide_pass)

        contexto = this

        // A setup failure is printed and closes the screen, whose listeners below can't work
        // without it.
        try {
            // The component built from the decrypted prefix supplies funciones and retrofit, so
            // injection has to come before funciones.fondo below.
            val app = App()
            val URL = Globales().decrypt(Globales().getPrefijoURL())
            val component = app.getNetComponent(URL, contexto!!, this)
            component!!.inject(this)

            val img = findViewById<ImageView>(R.id.ImgOlvide)
            funciones.fondo(contexto!!, R.drawable.recordar_contrasena, img)

            //Configuracion Dialog ProgressBar
            configureDialog()
            //++++++++++++++++++++++++++++
            //Estilos TypeFace
            val InputRecupera = findViewById<TextInputLayout>(R.id.InputRecupera)
            InputRecupera.typeface = Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf")
            val EditRecupera = findViewById<EditText>(R.id.EditRecupera)
            EditRecupera.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")
            val textConfirma = findViewById<TextView>(R.id.textConfirma)
            textConfirma.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")
            val textErrorOlvide = findViewById<TextView>(R.id.textErrorOlvide)
            textErrorOlvide.typeface = Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf")


            val btnEnviar = findViewById<Button>(R.id.btnEnviar)
            btnEnviar.typeface = Typeface.createFromAsset(assets, "font/BebasNeue.otf")

        } catch (e: Exception) {
            println("Error: " + e)
            finish()
            return
        }

        var AtrasOlvide = findViewById<LinearLayout>(R.id.AtrasOlvide)
        AtrasOlvide.setOnClickListener {
            finish()
        }

        // Checks run in order and stop at the first failure: "   " trims to empty and only sets
        // the required error; "abc" passes that check but fails the email pattern and opens the
        // EmailNoValido alert; a valid address with no network shows the wifi-off toast.
        findViewById<Button>(R.id.btnEnviar).setOnClickListener {
            var txtRecupera = findViewById<EditText>(R.id.EditRecupera)
            if(checkText(txtRecupera)){
                // Clears a required error left by an earlier empty tap once text is present.
                txtRecupera.error = null
                if(validaEmail(txtRecupera.text.toString())){
                    conexion = funciones.isNetworkAvailable(contexto!!)
                    if (conexion!!){
                        // The dialog is not cancelable, so it blocks further taps until a callback
                        // dismisses it.
                        dialog!!.show()
                        DescagaPostRecupera()
                    }else{
                        showToastError("Comprueba tu conexión.",R.drawable.ic_wifi_off)
                    }

                } else {
                    val  mensaje = resources.getString(R.string.EmailNoValido)
                    funciones.dialogoAlerta(contexto!!,mensaje,"")
                }
            }
        }

        findViewById<EditText>(R.id.EditRecupera).setOnTouchListener({ view: View?, event: MotionEvent? ->
            when (event?.action) {
                // Only ACTION_DOWN is handled; nothing in this activity hides EspacioOlvide again.
                MotionEvent.ACTION_DOWN -> findViewById<View>(R.id.EspacioOlvide).visibility = View.VISIBLE
            }

            // The touch is passed on to the EditText so it still takes focus and places the
            // cursor. Returning true without forwarding would swallow the tap, and when view is
            // null the event counts as consumed.
            view?.onTouchEvent(event) ?: true
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onFinish from touching the views after the activity is gone, and
        // disposing stops a running request from answering into it.
        if (timer!=null)timer?.cancel()
        suscripcion?.dispose()
    }

    /**limpiamos la cache de glide*/
    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    @SuppressLint("CheckResult")
    fun DescagaPostRecupera() {
        // Passed to DatoPOST next to the JSON body.
        val headers = HashMap<String,String>()
        headers["seccion"] = "recupera_password"

        val jsonParams = JsonObject()
        val txtRecupera = findViewById<EditText>(R.id.EditRecupera)
        jsonParams.addProperty("correo", txtRecupera.text.toString())
        jsonParams.addProperty("version_app",funciones.getVersionApp(contexto!!))

        val gson = GsonBuilder()
            .disableHtmlEscaping()
            .create()

        val output = gson.toJson(jsonParams)

        val mediatype = "application/json; charset=utf-8".toMediaTypeOrNull()
        // The media type carries charset utf-8, so the JSON string is encoded as UTF-8.
        val requestBody = RequestBody.create(mediatype, output)

        // The decrypted suffix is the path handed to DatoPOST as its first argument.
        val URLSEGURIDAD = funciones.decrypt(funciones.URL_SUFIJO)
        apiService = retrofit.create(apiGexRetrofit::class.java)
        suscripcion = apiService!!.DatoPOST(
            URLSEGURIDAD,
            headers,
            requestBody)
            // subscribeOn: especifica el hilo en el cual se realizará el llamado de la api.
            .subscribeOn(Schedulers.io())
            //observeOn: Especifica el hilo en el cual se notificará al observador el resultado del llamado a la api... cuando esto suceda se regiresará al hilo principal para actualizar la IU.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(

                { response ->
                    if (response.isSuccessful) {
                        // The body is turned back into text with toString and parsed into
                        // Respuesta; when that yields null, no alert appears but the dialog is
                        // still dismissed.
                        var datos= Gson().fromJson(response.body().toString(),Respuesta::class.java)

                        if (datos!= null) {
                            // Codes are compared as strings: "200" means the recovery email was
                            // sent, and "403" means the address is not registered.
                            when (datos!!.codigo_respuesta) {
                                "200" -> {
                                    val  mensaje = resources.getString(R.string.ContraEnviada)
                                    // Only this branch passes "Recuperar" as the third argument;
                                    // the other alerts pass "".
                                    funciones.dialogoAlerta(contexto!!,mensaje,"Recuperar")
                                }
                                "403" -> {
                                    val  mensaje = resources.getString(R.string.CorreoNoExiste)
                                    funciones.dialogoAlerta(contexto!!,mensaje,"")
                                }
                                else -> {
                                    // Codes other than "200" and "403" are logged and shown in
                                    // an alert.
                                    val mensajeDescarga = funciones.getMensaje(datos.codigo_respuesta,contexto!!)
                                    println(mensajeDescarga)
                                    funciones.dialogoAlerta(contexto!!,mensajeDescarga,"")
                                }
                            }
                        }
                        dialog!!.dismiss()
                    }else {
                        // A non-2xx HTTP reply is only printed, so the user sees the dialog close
                        // with no message.
                        println(response.errorBody().toString())
                        dialog!!.dismiss()
                    }

                }, { e ->
                    println("Error: " + e.toString())
                    // Transport or parsing failures land here and show the raw exception text to
                    // the user.
                    Toast.makeText(contexto!!, e.toString(), Toast.LENGTH_LONG).show()
                    dialog!!.dismiss()

                }
            )

    }

    /**
     * funcion para verificar si el editext no esta vacio
     */
    fun checkText(editText: EditText): Boolean{
        // Trimming makes whitespace-only input count as empty, but the untrimmed text is what
        // validaEmail later receives.
        if(editText.text.toString().trim().isEmpty()){
            compareEdit(editText)
            return false
        }
        return true
    }
    fun compareEdit(edit: EditText){
        // Only the EditRecupera id has a branch; any other EditText passed in gets no error set.
        when(edit.id){
            findViewById<EditText>(R.id.EditRecupera).id-> findViewById<EditText>(R.id.EditRecupera).error = resources.getString(R.string.requerido)
        }
    }

    /**funcion para preparar la configuracion del dialogprogress*/
    fun configureDialog() {
        // Tied to the activity context, so it cannot outlive this screen's window.
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        // Transparent background so only the progress_dialog layout is visible.
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Back press and outside touches cannot close it; only the dismiss calls in
        // DescagaPostRecupera do.
        dialog!!.setCancelable(false)
    }

    /**
     * Builds a non-cancelable confirmation dialog whose only exit is btnContinuar, which closes
     * both the dialog and the activity.
     */
    fun dialogoNuevaContra(){
        // Creamos un Dialog:

        val dialogReset = Dialog(contexto!!,R.style.hidetitle)
        dialogReset.setContentView(R.layout.dialog_reset)

        val btnDialog = dialogReset.findViewById<Button>(R.id.btnContinuar)
        val textHemos = dialogReset.findViewById<TextView>(R.id.textHemos)
        val textEnviado = dialogReset.findViewById<TextView>(R.id.textEnviado)
        val textNueva = dialogReset.findViewById<TextView>(R.id.textNueva)
        val imgDialog = dialogReset.findViewById<ImageView>(R.id.ImgOlvide)
        funciones.fondo(contexto!!,R.drawable.pop_up,imgDialog)

        textHemos.typeface = Typeface.createFromAsset(assets,"font/bebas-neue-bold.ttf")
        textEnviado.typeface = Typeface.createFromAsset(assets,"font/WisdomScript.otf")
        textNueva.typeface = Typeface.createFromAsset(assets,"font/bebas-neue-bold.ttf")
        btnDialog.typeface = Typeface.createFromAsset(assets,"font/bebas-neue-bold.ttf")

        dialogReset.setCancelable(false)

        // Dismissing first closes the dialog's window before the activity that owns it finishes.
        btnDialog.setOnClickListener {
            dialogReset.dismiss()
            finish()
        }
        // Consume la tecla atrás para que el diálogo no se cierre
        dialogReset.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@OnKeyListener true
            } else
                return@OnKeyListener false
        })

        // Makes the window background transparent so only the dialog_reset layout is drawn.
        dialogReset.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogReset.show()
    }

    /**
     * Packs the three strings into ModelArgs and launches toward act, passing this activity as the
     * origin.
     */
    fun irActivity(act: Class<*>, nombre: String,direccion: String, profile: String ){
        ModelArgs(nombre,direccion,profile).launch(this, act)
    }

    /**
     * Shows msj in the ErrorOlvide banner and schedules it to be hidden again.
     */
    fun llamarError(msj: String){
        findViewById<RelativeLayout>(R.id.ErrorOlvide).visibility = View.VISIBLE
        val msjError = findViewById<TextView>(R.id.textErrorOlvide)

        msjError.text = msj


        // Hides the error banner after DURACION_ERROR (4000 ms). The 1000 ms ticks do nothing.
        timer = object : CountDownTimer(DURACION_ERROR.toLong(), 1000) {
            override fun onFinish() {
                findViewById<RelativeLayout>(R.id.ErrorOlvide).visibility = View.GONE

            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }.start()

    }

    /**
     * Shows a white-on-red StyleableToast with the given icon, used here for the no-connection
     * case.
     */
    fun showToastError(mensaje: String,drawable:Int) {
        StyleableToast.Builder(contexto!!)
            .text(mensaje).textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
            .icon(drawable).build().show()

    }

    fun validaEmail(email: String):Boolean{
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

}
