/*
 * Runs the account sign-up screen: it validates a form, posts the data as JSON to the server and,
 * on success, stores the session and opens MainActivity. onCreate injects the dependencies, styles
 * the views and wires the listeners. The date picker, gender dialog and branch dialog fill fields
 * that DescagaPostRegistro later reads. The register button runs a fixed chain of checks and then
 * starts the request. The shared progress dialog is shown before the request and dismissed in each
 * callback branch.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Patterns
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cryptography.CipherUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Componente.InyectComponent
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Sucursales
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.evvonor.lacalacapedidos.Api.CustomTypefaceSpan
import com.muddzdev.styleabletoastlibrary.StyleableToast
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_registro.*
import kotlinx.android.synthetic.main.list_sucursal.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit

/**
 * Implementing OnDateSetListener lets showDate pass this activity as the picker callback, so the
 * chosen date arrives in onDateSet.
 */
class Registro : AppCompatActivity(),DatePickerDialog.OnDateSetListener {
    /**
     * These lateinit fields are filled by netComponent.inject in onCreate. Reading one before that
     * call throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var retrofit: Retrofit
    @Inject lateinit var funciones: Globales
    @Inject lateinit var funRealm: FuncionesRealm
    /**
     * Recreated from retrofit on each DescagaPostRegistro call.
     */
    var apiService: apiGexRetrofit?=null
    /**
     * Holds the Disposable of the latest registration request so onDestroy can dispose it.
     */
    var suscripcion: Disposable? = null
    /**
     * Non-cancelable progress dialog built in configureDialog. It is shown before a request and
     * dismissed in every response and error branch.
     */
    var dialog:Dialog?=null
    /**
     * Timer of the error banner started by llamarError, cancelled in onDestroy.
     */
    var timer: CountDownTimer? = null
    var dialogSucursal:Dialog?=null
    var contexto: Context? = null
    /**
     * Result of the latest network check, set just before it is read with !!.
     */
    var conexion: Boolean? = false
    /**
     * Time in milliseconds that the error banner stays visible.
     */
    internal val DURACION_ERROR = 4000
    /**
     * Birth date as shown to the user, in the form dd/MM/yyyy, built in onDateSet.
     */
    var date=""
    /**
     * Gender code sent as genero: "0" until a choice is made, "1" for the first dialog entry and
     * "2" for the second.
     */
    var generoNum="0"
    val list: ArrayList<String> = ArrayList()
    /**
     * Holds only the birth year as text, which is what calcularEdad parses.
     */
    var edad=""
    /**
     * Birth date in the form yyyyMMdd, sent as fecha_nacimiento.
     */
    var FechaService=""
    /**
     * Reloaded from Realm each time the branch field is tapped.
     */
    var sucursales: RealmResults<Sucursales>? = null
    /**
     * Sent as id_sucursal_fav in the registration body.
     */
    var IdSucursal="0"
    var tokenNoti=""
    /**
     * Copied into EditSucursal when the branch dialog's accept button is pressed.
     */
    var SucursalSeleccionada=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registro)
        // Set first, because configureDialog and most calls below read contexto with !!.
        contexto = this

        // Any exception in this block is only printed, and onCreate goes on to set up the
        // listeners below.
        try {
            val app = App()
            // Globales decrypts the stored URL prefix, and the result is used to build the network
            // component.
            var url: String = Globales().decrypt(Globales().getPrefijoURL())
            // A null component makes !! throw NullPointerException, which lands in the catch
            // below.
            val netComponent: InyectComponent = app.getNetComponent(url, contexto!!, this)!!
            // Must run before funciones is used on the next lines.
            netComponent.inject(this)
            val imgCamara = findViewById<ImageView>(R.id.ImgCrea)
            funciones.fondo(contexto!!,R.drawable.crear_cuenta,imgCamara)

            // Builds the progress dialog here, before any button click can show it.
            configureDialog()

            // Each createFromAsset call loads the font asset again. Labels use Bebas Neue, and
            // inputs and messages use Roboto.
            InputNombre.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            InputApellido.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            InputEmail.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            InputContra.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            InputPassConfirmar.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            InputTelefono.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            InputFecha.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            InputSucursal.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))

            InputGenero.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
            InputDui.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))


            EditNombre.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            EditApellido.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            EditDui.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            EditGenero.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            EditEmail.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            EdittContra.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            EditPassConfirmar.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            EditTelefono.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            EditFecha.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            EditSucursal.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            textCampos.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            textErrorRegistro.setTypeface(Typeface.createFromAsset(assets, "font/Roboto-Regular.ttf"))
            btnRegistro.setTypeface(Typeface.createFromAsset(assets, "font/BebasNeue.otf"))
        }catch (e:Exception){
            println("Error: "+e)
        }

        AtrasRegistro.setOnClickListener {
            finish()
        }
        // Builds the required-fields note from a black part and a pink part, each followed by a
        // space and both set in Roboto.
        val builder = SpannableStringBuilder()

        val font1 = Typeface.createFromAsset(this.assets, "font/Roboto-Regular.ttf")
        val textoNegro = resources.getString(R.string.los_campos_con_asteriscos) + " "
        val spanNegro = SpannableString(textoNegro)
        val colorTextoFooter: Int = Color.parseColor("#000000")
        val colorRosado: Int = getResources().getColor(R.color.textRosado)
        val textoRosado = resources.getString(R.string.son_obligatorios) + " "

        // A flag of 0 and SPAN_EXCLUSIVE_INCLUSIVE differ only when text is inserted at the span's
        // ends, which this static label never does.
        spanNegro.setSpan(ForegroundColorSpan(colorTextoFooter), 0, textoNegro.length, 0)
        spanNegro.setSpan(CustomTypefaceSpan("", font1), 0, textoNegro.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.append (spanNegro)

        val spanRosado = SpannableString(SpannableStringBuilder(textoRosado))
        spanRosado.setSpan(ForegroundColorSpan(colorRosado), 0, textoRosado.length, 0)
        spanRosado.setSpan(CustomTypefaceSpan("", font1), 0, textoRosado.length, 0)
        builder.append (spanRosado)

        textCampos.setText(builder, TextView.BufferType.SPANNABLE)

        // Opens the picker on 1 January 1990, since the month argument is zero-based and 0 means
        // January.
        EditFecha.setOnClickListener(View.OnClickListener {
            showDate(1990, 0,
                1,
                R.style.DatePickerSpinner
            )
        })

        // The dialog opens only when Realm returns at least one branch. Otherwise the tap does
        // nothing.
        EditSucursal.setOnClickListener(View.OnClickListener {
            sucursales = funRealm.obtenerSucursales()
            if (sucursales != null) {
                if (sucursales!!.size > 0) {
                    dialogoSucursal(sucursales)
                }
            }
        })

        EditGenero.setOnClickListener(View.OnClickListener {
            configDialogGen()
        })

        TextCustom()

        // The terms dialog appears each time the box becomes checked. Unchecking it shows nothing.
        checkboxTerminosReg.setOnClickListener(View.OnClickListener {
            if (checkboxTerminosReg.isChecked) {
                funciones.dialogoTerminos(contexto!!)
            }
        })

        // The required-field checks run in the order name, email, password, confirmation, gender,
        // date. The first empty field reports through compareEdit and ends the click. Surname,
        // phone, DUI and branch are not required.
        btnRegistro.setOnClickListener(View.OnClickListener {
            if (checkText(EditNombre))
            {
                if (checkText(EditEmail))
                {
                    if (checkText(EdittContra))
                    {
                        if (checkText(EditPassConfirmar))
                        {
                            if (checkText(EditGenero))
                            {
                                if (checkText(EditFecha))
                                {
                                    // Clears the inline errors that compareEdit may have set on an
                                    // earlier attempt.
                                    EditNombre.setError(null)
                                    EditEmail.setError(null)
                                    EditFecha.setError(null)
                                    if (validaEmail(EditEmail.getText().toString())) {
                                        // The values are compared as typed, the same untrimmed text
                                        // that DescagaPostRegistro sends.
                                        if (comparePass(EdittContra.getText().toString(),
                                                EditPassConfirmar.getText().toString()))
                                        {
                                            // Checks the year stored in edad, not the full date.
                                            if (calcularEdad(edad))
                                            {
                                                if (checkboxTerminosReg.isChecked)
                                                {
                                                    // Connectivity is checked again on every tap, so a
                                                    // lost connection shows the toast instead of
                                                    // sending.
                                                    conexion = funciones.isNetworkAvailable(contexto!!)
                                                    if (conexion!!) {
                                                        // The dialog is shown before the request. Every
                                                        // outcome of DescagaPostRegistro dismisses it.
                                                        dialog!!.show()
                                                        DescagaPostRegistro()
                                                    }else{
                                                        showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                                                    }
                                                }else{
                                                    funciones.dialogoAlerta(contexto!!,resources.getString(R.string.TextAceptarTerminos),"")
                                                }
                                            }else{
                                                funciones.dialogoAlerta(contexto!!,resources.getString(R.string.TextMayor),"")
                                            }
                                        }else{
                                            funciones.dialogoAlerta(contexto!!,resources.getString(R.string.ContraNoCoinciden),"")

                                        }
                                    }else{
                                        funciones.dialogoAlerta(contexto!!,resources.getString(R.string.EmailNoValido),"")
                                    }

                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Shows msj in the error banner and starts the timer that hides it again.
     */
    fun llamarError(msj:String){
        MostrarErrorR.setVisibility(View.VISIBLE)
        textErrorRegistro.setText(msj)

        // The error banner hides itself after DURACION_ERROR (4000 ms). The one-second ticks do
        // nothing.
        timer = object : CountDownTimer(DURACION_ERROR.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                MostrarErrorR.setVisibility(View.GONE)
            }
        }.start()
    }

    /**
     * Cancelling stops onFinish from touching views after the activity is destroyed, and disposing
     * stops a running registration request from answering into it.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
        }
        suscripcion?.dispose()
    }

    /**
     * The dialog has no title, uses the progress layout on a transparent window and cannot be
     * cancelled, so back cannot close it while a request runs.
     */
    fun configureDialog() {
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    /**
     * Compares years only. A birth year exactly 13 below the current year passes whatever the
     * month and day, so a user who turns 13 later that year is accepted.
     */
    fun calcularEdad(fecha: String): Boolean {
        val now = Calendar.getInstance(Locale.US)
        var edad=now.get(Calendar.YEAR)
        // parseInt throws NumberFormatException on empty or non-numeric text.
        edad -= Integer.parseInt(fecha)
        return edad>=13
    }

    /**
     * Builds the JSON body from the form and the picker fields, posts it with DatoPOST on an IO
     * thread, and handles the answer on the main thread.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostRegistro() {
        val map: MutableMap<String, String> = HashMap()
        // seccion is passed to DatoPOST as a map beside the URL and body.
        map["seccion"] = "registro_usuaio"
        val postRegistro = JsonObject()
        postRegistro.addProperty("correo", EditEmail.getText().toString())
        // Only the password is transformed, with CipherUtils.encryptText. Every other value is
        // sent as entered.
        postRegistro.addProperty("clave", CipherUtils.encryptText(EdittContra.getText().toString()))
        postRegistro.addProperty("version_app", funciones.getVersionApp(contexto!!))
        postRegistro.addProperty("os", funciones.OS)
        postRegistro.addProperty("version_os", Build.VERSION.RELEASE)
        postRegistro.addProperty("device_id", funciones.getDeviceId(contexto!!))
        postRegistro.addProperty("token_notificaciones", tokenNoti)
        postRegistro.addProperty("nombre", EditNombre.getText().toString())
        postRegistro.addProperty("apellido", EditApellido.getText().toString())
        postRegistro.addProperty("telefono", EditTelefono.getText().toString())
        postRegistro.addProperty("fecha_nacimiento", FechaService)
        postRegistro.addProperty("id_sucursal_fav", IdSucursal)
        postRegistro.addProperty("genero", generoNum)
        // DUI is added only when non-empty. The other optional fields are sent even when blank.
        if (EditDui.getText().toString().length>0) {
            postRegistro.addProperty("dui", EditDui.getText().toString())
        }

        val gson = GsonBuilder().disableHtmlEscaping().create()
        val postRegistroJson =gson.toJson(postRegistro)
        // The string is encoded as UTF-8 under the application/json media type.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), postRegistroJson)
        var url = funciones.decrypt(funciones.URL_SUFIJO)
        apiService = retrofit.create(apiGexRetrofit::class.java)
        // Observing on the main thread lets the callbacks touch views and dialogs directly.
        suscripcion = apiService!!.DatoPOST(url,map, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccessful()) {
                        // The body is turned into text through the string template and then
                        // parsed. A null body becomes "null", which Gson parses to null, so the
                        // check below skips it.
                        val datos = Gson().fromJson("${response.body()}", DataLogin::class.java)
                        // When parsing yields null, no alert is shown, but the dialog below is
                        // still dismissed.
                        if (datos!=null) {
                            // codigo_respuesta is compared as a string. Any code not listed falls
                            // to getMensaje, whose result is printed and shown in an alert.
                            when(datos.codigo_respuesta) {
                                "200" -> {
                                    // On success the session flag and token, the whole DataLogin
                                    // as JSON, points, notification state, social-login flag,
                                    // coupon count and the Realm login record are saved before
                                    // MainActivity opens.
                                    funciones.GuardarSesion(contexto!!, true, datos.token_sesion_app)
                                    val formatoJson: String = Gson().toJson(datos)
                                    funciones.GuardarDatos(contexto!!, formatoJson)
                                    funciones.GuardarPuntos(
                                        contexto!!,
                                        datos.club_laca_datos.puntos_disponibles
                                    )
                                    funciones.GuardarEstadoNoti(contexto!!, true)
                                    funciones.GuardarSesionRedes(contexto!!, false)
                                    funciones.GuardarCupones(
                                        contexto!!,
                                        datos.mis_cupones_cantidad
                                    )
                                    guardarLogin(datos)
                                    irActividad(
                                        contexto!!,
                                        MainActivity::class.java,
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
                                "405" -> {
                                    funciones.dialogoAlerta(
                                        contexto!!,
                                        resources.getString(R.string.existecorreo),
                                        ""
                                    )
                                }
                                "402" -> {
                                    funciones.dialogoAlerta(
                                        contexto!!,
                                        resources.getString(R.string.TextContraInco),
                                        ""
                                    )
                                }
                                else -> {
                                    val mensaje = funciones.getMensaje(datos.codigo_respuesta, contexto!!)
                                    println(mensaje)
                                    funciones.dialogoAlerta(contexto!!, mensaje, "")
                                }
                            }
                        }
                        // Runs after every branch of the when and also when datos is null.
                        dialog!!.dismiss()
                    } else {
                        // Non-2xx responses are printed and shown in an alert with the message for
                        // their HTTP status.
                        println("${response.errorBody()}")
                        // The HTTP status is turned into text and looked up with the same
                        // getMensaje used for unknown response codes.
                        funciones.dialogoAlerta(contexto!!, funciones.getMensaje(response.code().toString(), contexto!!), "")
                        dialog!!.dismiss()
                    }
                },
                { error ->
                    println("Error: " + error + ".toString()")
                    Toast.makeText(contexto!!, error.toString(), Toast.LENGTH_LONG).show()
                    dialog!!.dismiss()
                }
            )
    }

    /**
     * CLEAR_TASK together with NEW_TASK makes the target the root of a fresh task, so back from it
     * cannot return here. valor travels as the mensaje extra, and finish closes this screen.
     */
    fun irActividad(contexto: Context,act:Class<*>,valor:String) {
        val intent = Intent(contexto, act)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("mensaje",valor)
        startActivity(intent)
        finish()
    }

    /**
     * Shows a red StyleableToast with white text and the given icon.
     */
    fun showToastError(mensaje:String,drawable:Int){
        StyleableToast.Builder(contexto!!)
            .text(mensaje)
            .textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
            .icon(drawable)
            .build()
            .show()
    }

    /**
     * Delegates the launch to ModelArgs, which carries the three strings.
     */
    fun irActivity(act: Class<*>, nombre:String, direccion:String, profile:String) {
        ModelArgs(nombre,direccion,profile).launch(this, act)
    }


    //-----------------------------------------AREA DE VALIDACIONES--------------------------------//
    // - Metodo utilizado para validar el email.
    fun validaEmail(email:String):Boolean{
        // matches requires the whole string to fit the pattern. The text is not trimmed, so a
        // trailing space fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    // - Valida que el campo de texto no este vacio
    fun checkText(editText:EditText):Boolean{
        // Trimming makes a field holding only spaces count as empty.
        if (editText.getText().toString().trim().length == 0) {
            compareEdit(editText)
            return false
        }else{
            return true
        }
    }

    //- Verifica que id pertenece el edito para imprimir error
    fun compareEdit(edit: EditText){
        // Name and email get an inline error. Password, confirmation, date and gender get an alert
        // dialog. Any other field id gets nothing.
        val id = edit.id
        when {
            id == EditNombre.id -> {
                EditNombre.error = resources.getString(R.string.requerido)
            }
            id == EditEmail.id -> {
                EditEmail.error = resources.getString(R.string.requerido)
            }
            id == EdittContra.id -> {
                funciones.dialogoAlerta(contexto!!, resources.getString(R.string.CampoContraRequerido),"")
            }
            id == EditPassConfirmar.id -> {
                funciones.dialogoAlerta(contexto!!, resources.getString(R.string.ConfirmarContra),"")
            }
            id == EditFecha.id -> {
                funciones.dialogoAlerta(contexto!!, resources.getString(R.string.FechaRequerida),"")
            }
            id == EditGenero.id -> {
                funciones.dialogoAlerta(contexto!!, resources.getString(R.string.GeneroRequerido),"")
            }
        }
    }

    // - Verifica que el texto de ambos campos sea igual
    fun comparePass(pass1:String,pass2:String): Boolean {
        // Exact, case-sensitive comparison.
        return (pass1 == pass2)
    }
    // - fin del area de validaciones//

    override fun onLowMemory() {
        super.onLowMemory()
        // Frees Glide's in-memory image cache when the system is low on memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Lets Glide shrink its caches according to the trim level.
        Glide.get(this).trimMemory(level)
    }

    /**
     * Builds the checkbox label with the same black-then-pink Roboto span pattern as the
     * required-fields note.
     */
    fun TextCustom(){
        val font1 = Typeface.createFromAsset(contexto!!.getAssets(), "font/Roboto-Regular.ttf")
        val builder = SpannableStringBuilder()
        val textoNegro = resources.getString(R.string.textHeLeido) + " "
        val spanNegro = SpannableString(textoNegro)
        val colorTextoFooter: Int = Color.parseColor("#000000")
        val colorRosado: Int = getResources().getColor(R.color.textRosado)
        val textoRosado = resources.getString(R.string.textTerminos) + " "
        spanNegro.setSpan(
            ForegroundColorSpan(colorTextoFooter),
            0,
            textoNegro.length,
            0
        )
        spanNegro.setSpan(
            CustomTypefaceSpan("", font1),
            0,
            textoNegro.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        builder.append (spanNegro)

        val spanRosado = SpannableString(SpannableStringBuilder(textoRosado))
        spanRosado.setSpan(
            ForegroundColorSpan(colorRosado),
            0,
            textoRosado.length,
            0
        )
        spanRosado.setSpan(
            CustomTypefaceSpan("", font1),
            0,
            textoRosado.length,
            0
        )
        builder.append (spanRosado)
        checkboxTerminosReg.setText(builder, TextView.BufferType.SPANNABLE)
    }

    @VisibleForTesting
    fun showDate(year: Int, monthOfYear: Int, dayOfMonth: Int, spinnerTheme: Int) {
        // The activity is the callback, so the picked date is delivered to onDateSet.
        SpinnerDatePickerDialogBuilder()
            .context(contexto)
            .callback(this)
            .spinnerTheme(spinnerTheme)
            .defaultDate(year, monthOfYear, dayOfMonth)
            .build()
            .show()
    }

    /**
     * monthOfYear is zero-based, so 1 is added, and month and day are padded to two digits. Year
     * 1990, month index 2, day 5 gives "05/03/1990", edad "1990" and FechaService "19900305".
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        var mes=""
        var dia=""
        val month=monthOfYear+1

        mes = if (month<=9) "0$month" else month.toString()
        dia = if (dayOfMonth<=9) "0$dayOfMonth" else dayOfMonth.toString()
        date=dia+"/"+mes+"/"+year
        EditFecha.setText(date)
        edad=year.toString()
        FechaService=year.toString()+mes+dia
    }

    fun configDialogGen(){
        var alertDialog: AlertDialog? = null
        // The array order fixes the codes: index 0 gives "1" and index 1 gives "2".
        var genero=arrayOf("Femenino","Masculino")
        val ab = AlertDialog.Builder(this)
        ab.setTitle("Seleccione su Genero")
        // -1 leaves nothing preselected. alertDialog is assigned after the listener is created but
        // before any tap, so dismiss reaches the shown dialog.
        ab.setSingleChoiceItems(genero, -1,DialogInterface.OnClickListener { dialogInterface, i ->
            val seleccion = genero[i]
            try {
                generoNum=(i+1).toString()
                EditGenero.setText(seleccion)
            } catch (e: IllegalArgumentException) {
            }
            alertDialog?.dismiss()
        })
        alertDialog = ab.create()
        alertDialog.show()

    }

    /**
     * Builds a new non-cancelable dialog each time it opens, styles its buttons and fills its list
     * from data.
     */
    fun dialogoSucursal(data:RealmResults<Sucursales>?) {
        dialogSucursal = Dialog(contexto!!,R.style.hidetitle)
        dialogSucursal!!.setContentView(R.layout.list_sucursal)
        val btnCerrar = dialogSucursal!!.findViewById<Button>(R.id.btnCerrarS)
        val btnAcep = dialogSucursal!!.findViewById<Button>(R.id.btnAceptarS)
        val recycler = dialogSucursal!!.findViewById<RecyclerView>(R.id.recyclerSucursales)
        btnCerrar.setTypeface(Typeface.createFromAsset(assets, "font/bebas-neue-bold.ttf"))
        btnAcep.setTypeface(Typeface.createFromAsset(assets , "font/bebas-neue-bold.ttf"))

        dialogSucursal!!.setCancelable(false)

        // LLenarRecyclerView reads dialogSucursal, so it must come after the assignment above.
        LLenarRecyclerView(data)

        btnCerrar.setOnClickListener {
            dialogSucursal!!.dismiss()
        }

        btnAcep.setOnClickListener {
            // Shows SucursalSeleccionada in the form field and closes the dialog.
            EditSucursal.setText(SucursalSeleccionada)
                dialogSucursal!!.dismiss()
        }

        // Consume la tecla atrás para que el diálogo no se cierre con ella
        dialogSucursal!!.setOnKeyListener { dialogInterface, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        // A transparent window background lets the layout's own shape show.
        dialogSucursal!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogSucursal!!.show()

    }

    @SuppressLint("WrongConstant")
    fun LLenarRecyclerView(data:RealmResults<Sucursales>?){
        // Clears the old adapter before attaching the layout manager and the new adapter.
        dialogSucursal!!.recyclerSucursales.adapter = null
        val mlayoutManager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
        dialogSucursal!!.recyclerSucursales.layoutManager = mlayoutManager
        // The adapter receives the context, the Realm results and funciones.
        val adapter = SucursalRAdapter.RecyclerSucursalAdapter(contexto!!, data, funciones)
        dialogSucursal!!.recyclerSucursales.adapter = adapter
        // Asks the newly attached adapter to draw all rows.
        adapter.notifyDataSetChanged()
    }

    /**
     * datos!! throws if datos is null. The success branch passes the parsed response, which was
     * checked for null. The chosen user fields and the session token are written to Realm through
     * guardaDataLogin.
     */
    fun guardarLogin(datos:DataLogin?){
        funRealm.guardaDataLogin(datos!!.id_usuario,datos.nombres,datos.apellidos,datos.correo,datos.telefono,
            datos.fecha_nacimiento,datos.id_sucursal_favorita,datos.token_sesion_app)
    }
}//fin de clase
