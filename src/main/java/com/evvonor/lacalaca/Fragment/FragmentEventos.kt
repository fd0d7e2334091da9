/*
 * Collects an event reservation form from the user, checks it, and posts it as a JSON request to a
 * server through Retrofit and RxJava, then answers with an alert. onCreateView inflates the
 * layout, has a Dagger component inject retrofit, funciones and funRealm, and reads the "Dato"
 * argument. onActivityCreated then styles the views, builds the progress dialog, loads the stored
 * login, and wires the date field, the time field and the send button. The chosen date lands in
 * fecha through onDateSet, and ObtenerHora sets Reserva by checking a time against the clock
 * through ValidarHora, so a date must exist before a time can be judged. The send handler runs the
 * field, count, email, terms, Reserva and network checks in that order, and only then shows the
 * dialog and calls DescagaPostReserva, whose callbacks dismiss it.
 */
package com.evvonor.lacalaca.Fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Activitys.Reservaciones
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.Respuesta
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Areas
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Horarios
import com.evvonor.lacalaca.Realm.Sucursales
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit
import com.evvonor.lacalacapedidos.Api.CustomTypefaceSpan
import com.muddzdev.styleabletoastlibrary.StyleableToast
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.Retrofit

/**
 * Acts as its own date picker callback, so onDateSet receives whatever the dialog opened by
 * SelectorFecha returns.
 */
class FragmentEventos : Fragment(), DatePickerDialog.OnDateSetListener {
    /**
     * Filled by component.inject in onCreateView. If that step throws, the exception is only
     * printed, and the first later read of this field throws UninitializedPropertyAccessException;
     * the same holds for funciones and funRealm.
     */
    @Inject
    lateinit var retrofit: Retrofit
    /**
     * Rebuilt from retrofit on every send, right before the request is made.
     */
    var apiService: apiGexRetrofit? = null
    @Inject
    lateinit var funciones: Globales
    @Inject
    lateinit var funRealm: FuncionesRealm
    /**
     * Raw JSON of the stored login, read under the key "datosLogin"; DatosUsuario parses it into
     * mDatosLogin.
     */
    var Datos: String? = null
    /**
     * Taken from the "Dato" entry of the fragment arguments in onCreateView; stays null when no
     * arguments were passed.
     */
    var codigo: String? = null
    /**
     * Host activity, assigned in onCreateView before anything else uses it; the code casts it to
     * Reservaciones for closing and for the time picker.
     */
    var contexto: Context? = null
    var sucursales: RealmResults<Sucursales>? =
        null
    var areas: RealmResults<Areas>? =
        null
    var horarios: RealmResults<Horarios>? =
        null
    /**
     * Today's day, month and year, refreshed each time the date field is tapped and passed to
     * SelectorFecha; mes is Calendar's zero-based month.
     */
    var dia = 0
    var mes = 0
    var ano = 0
    /**
     * Timer of the error banner in llamarError; cancelled in onDestroy.
     */
    var timer: CountDownTimer? = null
    /**
     * Result of the last network check made by the send button.
     */
    var conexion: Boolean? = false
    internal val DURACION_ERROR = 4000
    /**
     * Starts false and is set only by ObtenerHora, so the send button refuses the reservation
     * until a picked time has passed ValidarHora.
     */
    var Reserva: Boolean = false
    /**
     * Progress dialog built by configureDialog; shown before DescagaPostReserva and dismissed in
     * each of its callback branches.
     */
    var dialog: Dialog? = null
    // The running reservation request; disposed with the view, so its answer never reaches a
    // fragment that has left the screen.
    var disposable: Disposable? = null
    var dialogSucursal: Dialog? = null
    var dialogArea: Dialog? = null
    /**
     * Parsed login; its id and token feed IdUsuario and TokenSesionApp.
     */
    var mDatosLogin: DataLogin? = null
    /**
     * Date as shown in the field, in dd/MM/yyyy form.
     */
    var date = ""
    val list = ArrayList<String>()
    var IdSucursal: String = "0"
    var SucursalSeleccionada: String = ""
    var AreaSeleccionada: String = ""
    var IdArea: String = "0"
    /**
     * Chosen date as yyyyMMdd, empty until onDateSet runs; it is sent as "fecha" and compared with
     * today in ValidarHora.
     */
    var fecha: String = ""
    /**
     * Stays "0" unless DatosUsuario finds a stored login; sent as "id_usuario".
     */
    var IdUsuario: String = "0"
    /**
     * Sent as the "TokenSessionApp" header of the reservation request; empty when no login was
     * found.
     */
    var TokenSesionApp:String = ""

    /**
     * Loads the stored login and copies its user id and session token into IdUsuario and
     * TokenSesionApp. An empty stored string leaves both at their defaults. A null one passes the
     * check and turns into the text "null", which Gson parses to null, so the defaults stay as
     * well. Any exception, such as malformed JSON, is printed and swallowed.
     */
    @SuppressLint("SetTextI18n")
    fun DatosUsuario() {
        try {
            Datos = funciones!!.obtenerDatos(contexto!!, "datosLogin")
            if (!Datos.equals("", ignoreCase = true)) {
                mDatosLogin = Gson().fromJson<DataLogin>(
                    Datos.toString(),
                    DataLogin::class.java
                )
                if (mDatosLogin != null) {
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                }
            }
        } catch (e: Exception) {
            println("Error: $e")
        }
    }

    /**
     * Sends the reservation as three parts: a header map with the session token, a query map
     * naming the "crear_reserva_evento" section, and a JSON body. The body holds the app version,
     * OS, device id, user id, fecha and the raw text of each form field, read straight from the
     * views without trimming. The method needs view to exist and dialog to be built, since both
     * are dereferenced with !!. The call runs on the io scheduler and reports on the main thread,
     * and the subscription is kept in disposable so onDestroyView can drop it.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostReserva() {
        val datosHeaders =
            HashMap<String?, String?>()
        datosHeaders["TokenSessionApp"] = TokenSesionApp

        val parametros =
            HashMap<String?, String?>()
        parametros["seccion"] = "crear_reserva_evento"

        val jsonObject = JsonObject()
        // The first three values describe the app and the device through funciones; the rest
        // describe the booking itself.
        jsonObject.addProperty("version_app", funciones!!.getVersionApp(contexto!!))
        jsonObject.addProperty("os", funciones!!.OS)
        jsonObject.addProperty("device_id", funciones!!.getDeviceId(contexto!!))
        jsonObject.addProperty("id_usuario", IdUsuario)
        jsonObject.addProperty("fecha", fecha)
        jsonObject.addProperty("hora", view!!.findViewById<EditText>(R.id.EditHoraE).text.toString())
        jsonObject.addProperty("nombres", view!!.findViewById<EditText>(R.id.EditNombreE).text.toString())
        jsonObject.addProperty("apellidos", view!!.findViewById<EditText>(R.id.EditApellidoE).text.toString())
        jsonObject.addProperty("correo", view!!.findViewById<EditText>(R.id.EditEmailE).text.toString())
        jsonObject.addProperty("telefono", view!!.findViewById<EditText>(R.id.EditTelefonoE).text.toString())
        jsonObject.addProperty("numero_ninos", view!!.findViewById<EditText>(R.id.EditNiñosE).text.toString())
        jsonObject.addProperty("numero_adultos", view!!.findViewById<EditText>(R.id.EditAdultosE).text.toString())
        jsonObject.addProperty("direccion", view!!.findViewById<EditText>(R.id.EditDireccion).text.toString())

        val gson = GsonBuilder().disableHtmlEscaping().create()
        val jsonString = gson.toJson(jsonObject)
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString)

        // The request path comes from funciones.decrypt applied to URL_SUFIJO and is resolved
        // against the base URL of the injected retrofit.
        val URL = funciones!!.decrypt(funciones!!.URL_SUFIJO)

        apiService = retrofit!!.create(apiGexRetrofit::class.java)
        // DatoHeaderPOST receives the headers, path, query parameters and body, in that order.
        disposable = apiService!!.DatoHeaderPOST(datosHeaders,URL,parametros,body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Response<JsonObject>> {
                override fun accept(response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        // The body is turned back into a string and parsed again as Respuesta.
                        // Only code "200" counts as success. Any other code shows its message
                        // from getMensaje.
                        val respuesta: Respuesta? =
                            Gson().fromJson<Respuesta>(
                                response.body().toString(),
                                Respuesta::class.java
                            )
                        // A null body becomes the string "null", which parses to a null respuesta,
                        // so no alert shows but the dialog is still dismissed below.
                        if (respuesta != null) when (respuesta.codigo_respuesta) {
                            "200" -> {
                                funciones!!.dialogoAlerta(
                                    contexto!!,
                                    resources.getString(R.string.ReservaEnviada),
                                    "Reservacion"
                                )
                            }
                            else -> funciones!!.dialogoAlerta(
                                contexto!!,
                                funciones!!.getMensaje(
                                    respuesta.codigo_respuesta,
                                    contexto!!
                                ),
                                ""
                            )
                        }

                        // The dialog is dismissed on every path (success, HTTP error and thrown
                        // error) because configureDialog made it non-cancelable; a branch that
                        // skipped this would leave the progress dialog on screen.
                        dialog!!.dismiss()
                    } else {
                        // For a non-2xx response only the error body is printed; the user sees
                        // nothing besides the dialog closing.
                        println(response.errorBody().toString())
                        dialog!!.dismiss()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    println("Error: $e.toString()")
                    // Network and parsing failures show the exception text to the user in a long
                    // toast.
                    Toast.makeText(contexto!!, e.toString(), Toast.LENGTH_LONG).show()
                    dialog!!.dismiss()
                }
            })
    }

    /**
     * Builds the current time in the same "hh:mmaa" form that ValidarHora parses, stores the
     * verdict in Reserva, and shows the OtraHora alert when the time is refused. At 14:05, hora 14
     * gives meridian "PM", hou "2", h "02" and m "05", so "02:05PM" is compared with Hora. At 9:07
     * the string is "09:07AM".
     */
    fun ObtenerHora(Hora: String) {
        var meridian: String

        val hora: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val minutos: Int = Calendar.getInstance().get(Calendar.MINUTE)
        val segundos: Int = Calendar.getInstance().get(Calendar.SECOND)

        // Hours 12 to 23 count as PM and 0 to 11 as AM. Only hours above 12 are shifted down, so
        // noon stays "12" with "PM".
        meridian = if (hora > 11) "PM" else "AM"

        val hou = if (hora > 12) {
            (hora - 12).toString()
        } else {
            hora.toString()
        }
        var h = ""

        if (Integer.parseInt(hou) <= 9) {
            h = "0$hou"
        }else {
            h = hou
        }

        var m: String
        m = if (minutos <= 9) {
            "0$minutos"
        } else {
            minutos.toString()
        }

        Reserva = ValidarHora(Hora,"$h:$m"+meridian)
        if(!Reserva){
            funciones!!.dialogoAlerta(contexto!!,resources.getString(R.string.OtraHora),"")
        }

    }


    /**
     * Opens a spinner date picker whose default and earliest day are both the given date, so no
     * earlier day can be chosen. The result comes back through onDateSet because this fragment is
     * the callback. The tap handler passes today, which limits picks to today or later.
     */
    @VisibleForTesting
    fun SelectorFecha(year: Int, monthOfYear: Int, dayOfMonth: Int, spinnerTheme: Int) {
        val  dialog = SpinnerDatePickerDialogBuilder()
            .context(contexto)
            .callback(this)
            .defaultDate(year, monthOfYear, dayOfMonth)
            .minDate(year, monthOfYear, dayOfMonth)
            .spinnerTheme(spinnerTheme)
            .build()
        dialog.show()
    }

    /**
     * Both strings use the "hh:mmaa" pattern with Locale.US, for example "02:05PM". Both parse
     * onto the same default day, so only the time of day is compared. A later date than today takes
     * any time. When the booked date (fecha) is today's, the selection must be at least one hour
     * after now. For example, at 10:30AM a selection of "11:00AM" is rejected and "11:30AM" is
     * accepted. After 11 PM the shifted time crosses midnight onto the next day, so every selection
     * for today compares as earlier and is rejected.
     */
    fun ValidarHora(horaSeleccionada: String, horaActual: String): Boolean {
        // A string that doesn't fit the pattern, such as an empty one, makes parse throw
        // ParseException, and nothing in this method catches it.
        val sdf: SimpleDateFormat = SimpleDateFormat("hh:mmaa",Locale.US)
        val horaSeleccionada1: Date = sdf.parse(horaSeleccionada)
        var horaActual1: Date = sdf.parse(horaActual)
        // A later date takes any time; on the same day, the booking must be at least one hour ahead
        if (fecha != SimpleDateFormat("yyyyMMdd").format(Date())) return true
        val milliseconds = horaActual1.time + TimeUnit.HOURS.toMillis(1)
        horaActual1 = Date(milliseconds)

        return horaSeleccionada1 >= horaActual1
    }

    /**
     * Treats a field as filled when its text, with leading and trailing characters up to the space
     * code stripped, is not empty. A blank field gets the required error through compareEdit and
     * the method returns false; a filled field has its error cleared.
     */
    fun checkText(editText: EditText): Boolean {
        val text = editText.text.toString()
        if (text.trim { it <= ' ' }.isEmpty()) {
            compareEdit(editText)
            return false
        }
        editText.error = null
        return true
    }

    /**
     * Finds which of the nine form fields edit is by id and sets the "requerido" error on that
     * field. For the nine known ids this marks edit itself, and any other id is left untouched.
     * Each branch looks views up again through requireView, so this must run while the view
     * exists.
     */
    fun compareEdit(edit: EditText) {
        val id = edit.id
        if (id == requireView().findViewById<EditText>(R.id.EditFechaE).id) {
            requireView().findViewById<EditText>(R.id.EditFechaE)
                .error = resources.getString(R.string.requerido)
        } else if (id == requireView().findViewById<EditText>(R.id.EditHoraE).id) {
            requireView().findViewById<EditText>(R.id.EditHoraE)
                .error = resources.getString(R.string.requerido)
        } else if (id == requireView().findViewById<EditText>(R.id.EditNombreE).id) {
            requireView().findViewById<EditText>(R.id.EditNombreE)
                .error = resources.getString(R.string.requerido)
        } else if (id == requireView().findViewById<EditText>(R.id.EditApellidoE).id) {
            requireView().findViewById<EditText>(R.id.EditApellidoE)
                .error = resources.getString(R.string.requerido)
        } else if (id == requireView().findViewById<EditText>(R.id.EditAdultosE).id) {
            requireView().findViewById<EditText>(R.id.EditAdultosE)
                .error = resources.getString(R.string.requerido)
        } else if (id == requireView().findViewById<EditText>(R.id.EditNiñosE).id) {
            requireView().findViewById<EditText>(R.id.EditNiñosE)
                .error = resources.getString(R.string.requerido)
        } else if (id == requireView().findViewById<EditText>(R.id.EditEmailE).id) {
            requireView().findViewById<EditText>(R.id.EditEmailE)
                .error = resources.getString(R.string.requerido)
        } else if (id == requireView().findViewById<EditText>(R.id.EditTelefonoE).id) {
            requireView().findViewById<EditText>(R.id.EditTelefonoE)
                .error = resources.getString(R.string.requerido)
        } else if (id == requireView().findViewById<EditText>(R.id.EditDireccion).id) {
            requireView().findViewById<EditText>(R.id.EditDireccion)
                .error = resources.getString(R.string.requerido)
        }
    }

    /**
     * Builds the untitled, transparent, non-cancelable progress dialog that covers the screen
     * while a request runs. It must run before the send button is used, since the handler shows
     * dialog with !!.
     */
    fun configureDialog() {
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    /**
     * Shows a confirmation dialog styled with the pop_up background and three asset fonts. Its
     * button closes the host activity through Reservaciones.Cerrar when the terms checkbox in the
     * form is ticked; otherwise it only closes the dialog. The dialog can't be cancelled by
     * touching outside it.
     */
    fun dialogoEnvio() {
        val dialogEnvio = Dialog(contexto!!, R.style.hidetitle)
        dialogEnvio.setContentView(R.layout.dialog_reserva)
        val btnOK = dialogEnvio.findViewById<Button>(R.id.btnContinuarR)
        val textoTuReserva: TextView = dialogEnvio.findViewById(R.id.textTuReserva)
        val textoEnviada: TextView = dialogEnvio.findViewById(R.id.textEnviada)
        val img: ImageView = dialogEnvio.findViewById(R.id.ImgFondoR)

        funciones!!.fondo(contexto!!, R.drawable.pop_up, img)
        textoTuReserva.setTypeface(
            Typeface.createFromAsset(
                contexto!!.getAssets(),
                "font/bebas-neue-bold.ttf"
            )
        )
        textoEnviada.setTypeface(
            Typeface.createFromAsset(
                contexto!!.getAssets(),
                "font/WisdomScript.otf"
            )
        )
        btnOK.setTypeface(
            Typeface.createFromAsset(
                contexto!!.getAssets(),
                "font/bebas-neue-bold.ttf"
            )
        )
        dialogEnvio.setCancelable(false)


        btnOK.setOnClickListener {
            val mCheck: CheckBox = requireView().findViewById(R.id.checkboxTerminosE)
            if (mCheck.isChecked) {
            (contexto as Reservaciones?)!!.Cerrar()
            } else dialogEnvio.dismiss()
        }
        // Swallow the back key so the dialog can't be dismissed with it
        dialogEnvio.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        })

        dialogEnvio.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogEnvio.show()
    }

    /**
     * Swaps the send button for the error banner for DURACION_ERROR (4000 ms), then restores it.
     * The 1000 ms ticks do nothing.
     */
    fun llamarError(msj: String) {
        val btnEnviar: Button = requireView().findViewById(R.id.btnEnviarE)
        btnEnviar.visibility = View.GONE
        val ActError: RelativeLayout = requireView().findViewById(R.id.ErrorReservacionE)
        ActError.visibility = View.VISIBLE

        val MensajeError: TextView = requireView().findViewById(R.id.textErrorReservacionE)
        MensajeError.text = msj
        // Counts down DURACION_ERROR with a 1000 ms tick interval. onFinish looks the views up
        // again through requireView, so the fragment's view must still exist when it fires.
        timer = object : CountDownTimer(DURACION_ERROR.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                val btnEnviar: Button = requireView().findViewById(R.id.btnEnviarE)
                btnEnviar.visibility = View.VISIBLE
                val ActError: RelativeLayout = requireView().findViewById(R.id.ErrorReservacionE)
                ActError.visibility = View.GONE
            }
        }
        (timer as CountDownTimer).start()
    }

    /**
     * Styles the form, prepares the dialog and the login data, then builds the two coloured labels
     * and wires the checkbox, send button, date field and time field. configureDialog and
     * DatosUsuario sit at the end of the try block, so an exception from any earlier typeface load
     * skips both.
     */
    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            requireView().findViewById<TextInputLayout>(R.id.InputFechaE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/bebas-neue-bold.ttf"
                    )
                )
            requireView().findViewById<TextInputLayout>(R.id.InputHoraE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/bebas-neue-bold.ttf"
                    )
                )
            requireView().findViewById<TextInputLayout>(R.id.InputNombreE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/bebas-neue-bold.ttf"
                    )
                )
            requireView().findViewById<TextInputLayout>(R.id.InputApellidoE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/bebas-neue-bold.ttf"
                    )
                )
            requireView().findViewById<TextInputLayout>(R.id.InputAdultosE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/bebas-neue-bold.ttf"
                    )
                )
            requireView().findViewById<TextInputLayout>(R.id.InputNiñosE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/bebas-neue-bold.ttf"
                    )
                )
            requireView().findViewById<TextInputLayout>(R.id.InputEmailE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/bebas-neue-bold.ttf"
                    )
                )
            requireView().findViewById<TextInputLayout>(R.id.InputTelefonoE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/bebas-neue-bold.ttf"
                    )
                )
            requireView().findViewById<TextInputLayout>(R.id.InputDireccion)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/bebas-neue-bold.ttf"
                    )
                )
            requireView().findViewById<EditText>(R.id.EditFechaE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<EditText>(R.id.EditHoraE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<EditText>(R.id.EditNombreE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<EditText>(R.id.EditApellidoE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<EditText>(R.id.EditEmailE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<EditText>(R.id.EditTelefonoE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<EditText>(R.id.EditDireccion)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<EditText>(R.id.EditAdultosE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<EditText>(R.id.EditNiñosE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<TextView>(R.id.textCamposE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<TextView>(R.id.textErrorReservacionE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/Roboto-Regular.ttf"
                    )
                )
            requireView().findViewById<Button>(R.id.btnEnviarE)
                .setTypeface(
                    Typeface.createFromAsset(
                        contexto!!.getAssets(),
                        "font/BebasNeue.otf"
                    )
                )
            configureDialog()
            DatosUsuario()
        } catch (e: Exception) {
            println("Error: $e")
        }

        // The fields note is two spans joined together: the first translated string in black, the
        // second in the textRosado colour, both in Roboto, each followed by a space.
        val builderCampos = SpannableStringBuilder()
        val Roboto = Typeface.createFromAsset(
            contexto!!.assets,
            "font/Roboto-Regular.ttf"
        )

        val traducidolosCampos = resources.getString(R.string.los_campos_con_asteriscos) + " "
        val losCampos = SpannableString(traducidolosCampos)
        val colorLosCampos = Color.parseColor("#000000")
        losCampos.setSpan(
            ForegroundColorSpan(colorLosCampos),
            0,
            traducidolosCampos.length,
            0
        )
        losCampos.setSpan(
            CustomTypefaceSpan("", Roboto),
            0,
            traducidolosCampos.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        builderCampos.append(losCampos)

        val traducidosonObligatorios = resources.getString(R.string.son_obligatorios) + " "
        val son = SpannableString(traducidosonObligatorios)
        val colorObligatorios = resources.getColor(R.color.textRosado)
        son.setSpan(
            ForegroundColorSpan(colorObligatorios),
            0,
            traducidosonObligatorios.length,
            0
        )
        son.setSpan(
            CustomTypefaceSpan("", Roboto),
            0,
            traducidosonObligatorios.length,
            0
        )
        builderCampos.append(son)
        requireView().findViewById<TextView>(R.id.textCamposE).setText(
            builderCampos,
            TextView.BufferType.SPANNABLE
        )

        // The terms checkbox label follows the same pattern: the "have read" text in black, then
        // the terms text in textRosado.
        val builderTerminos = SpannableStringBuilder()
        val textHaLeido = resources.getString(R.string.textHeLeido) + " "
        val leido = SpannableString(textHaLeido)
        val colorleido = Color.parseColor("#000000")
        leido.setSpan(
            ForegroundColorSpan(colorleido),
            0,
            textHaLeido.length,
            0
        )
        leido.setSpan(
            CustomTypefaceSpan("", Roboto),
            0,
            textHaLeido.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        builderTerminos.append(leido)

        val textTerminos = resources.getString(R.string.textTerminos) + " "
        val terminos = SpannableString(textTerminos)
        val colorTerminos = resources.getColor(R.color.textRosado)
        terminos.setSpan(
            ForegroundColorSpan(colorTerminos),
            0,
            textTerminos.length,
            0
        )
        terminos.setSpan(CustomTypefaceSpan("", Roboto), 0, textTerminos.length, 0)
        builderTerminos.append(terminos)
        val checkTerminos = requireView().findViewById<CheckBox>(R.id.checkboxTerminosE)
        checkTerminos.setText(
            builderTerminos,
            TextView.BufferType.SPANNABLE
        )
        // Ticking the box opens the terms dialog from funciones; unticking it does nothing.
        checkTerminos.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val mCheck: CheckBox = requireView().findViewById(R.id.checkboxTerminosE)
                if (mCheck.isChecked) {
                    funciones!!.dialogoTerminos(contexto!!)
                }
            }
        })


        // The checks stop at the first blank field, in this order: date, time, first name, last
        // name, email, phone, address, adults, children. Only that field shows an error, and
        // nothing else happens on that click.
        requireView().findViewById<Button>(R.id.btnEnviarE)
            .setOnClickListener {
                if (checkText(requireView().findViewById(R.id.EditFechaE))) {
                    if (checkText(requireView().findViewById(R.id.EditHoraE))) {
                        if (checkText(requireView().findViewById(R.id.EditNombreE))) {
                            if (checkText(requireView().findViewById(R.id.EditApellidoE))) {
                                if (checkText(requireView().findViewById(R.id.EditEmailE))) {
                                    if (checkText(requireView().findViewById(R.id.EditTelefonoE))) {
                                        if (checkText(requireView().findViewById(R.id.EditDireccion))) {
                                            if (checkText(requireView().findViewById(R.id.EditAdultosE))) {
                                                if (checkText(requireView().findViewById(R.id.EditNiñosE))) {

                                                    // Once all nine fields are filled, every error mark
                                                    // is cleared before the stricter checks run.
                                                    requireView().findViewById<EditText>(R.id.EditFechaE).error = null
                                                    requireView().findViewById<EditText>(R.id.EditHoraE).error = null
                                                    requireView().findViewById<EditText>(R.id.EditNombreE).error = null
                                                    requireView().findViewById<EditText>(R.id.EditApellidoE).error = null
                                                    requireView().findViewById<EditText>(R.id.EditEmailE).error = null
                                                    requireView().findViewById<EditText>(R.id.EditTelefonoE).error = null
                                                    requireView().findViewById<EditText>(R.id.EditDireccion).error = null
                                                    requireView().findViewById<EditText>(R.id.EditAdultosE).error = null
                                                    requireView().findViewById<EditText>(R.id.EditNiñosE).error = null

                                                    // Both counts are rewritten in integer form before
                                                    // the email check; see validaNumeroPersonas.
                                                    validaNumeroPersonas(
                                                        requireView().findViewById(R.id.EditAdultosE),
                                                        requireView().findViewById<EditText>(R.id.EditAdultosE).text.toString()
                                                    )

                                                    validaNumeroPersonas(
                                                        requireView().findViewById(R.id.EditNiñosE),
                                                        requireView().findViewById<EditText>(R.id.EditNiñosE).text.toString()
                                                    )

                                                    if (validaEmail(requireView().findViewById<EditText>(R.id.EditEmailE).text.toString())){
                                                        val mCheck: CheckBox = requireView().findViewById(R.id.checkboxTerminosE)
                                                        if (mCheck!!.isChecked) {
                                                            // Reserva must be true from the last time picked,
                                                            // and the network must be up, before the request
                                                            // goes out. The dialog is shown first so the user
                                                            // sees progress while DescagaPostReserva runs.
                                                            if(Reserva) {
                                                                conexion = funciones!!.isNetworkAvailable(contexto!!)
                                                                if (conexion!!) {
                                                                    dialog!!.show()
                                                                    DescagaPostReserva()
                                                                } else {
                                                                    showToastError(
                                                                        "Comprueba tu conexión.",
                                                                        R.drawable.ic_wifi_off
                                                                    )
                                                                }
                                                            }else{
                                                            funciones!!.dialogoAlerta(contexto!!,resources.getString(R.string.HoraEvento),"")
                                                            }
                                                        }else{
                                                            funciones!!.dialogoAlerta(contexto!!,resources.getString(R.string.TextAceptarTerminos),"")
                                                        }

                                                    }else{
                                                        funciones!!.dialogoAlerta(contexto!!,resources.getString(R.string.EmailNoValido),"")
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }



        // dia, mes and ano are refreshed to today each time the picker opens.
        requireView().findViewById<EditText>(R.id.EditFechaE).setOnClickListener {
            dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            mes = Calendar.getInstance().get(Calendar.MONTH)
            ano = Calendar.getInstance().get(Calendar.YEAR)

            // mes is zero-based here, which is the form the picker takes; onDateSet adds 1 back.
            SelectorFecha( ano,mes, dia, R.style.DatePickerSpinner)
        }
        // A time can only be chosen after a date. ValidarHora depends on fecha, which is set in
        // onDateSet.
        requireView().findViewById<EditText>(R.id.EditHoraE).setOnClickListener {
            val editFecha = requireView().findViewById<EditText>(R.id.EditFechaE)
            if (editFecha.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                (contexto as Reservaciones?)!!.SelectorHoraEvento(this)
            } else {
                funciones!!.dialogoAlerta(contexto!!,resources.getString(R.string.SelecioneFecha),"")
            }
        }
    }

    /**
     * Inflates the layout without attaching it, stores the host activity in contexto, builds the
     * Dagger component and injects the fields, then reads the "Dato" argument into codigo.
     * Injection happens here so the injected fields are ready before onActivityCreated uses them.
     */
    @SuppressLint("CutPasteId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_eventos, container, false)
        //Obtiene un objeto del ciclo de vida del activity desde donde es llamado el fragment
        contexto = activity!!

        try {
            // The component is built from a new App instance, the decrypted URL prefix from a new
            // Globales, and the activity. Any exception during the build or the injection is
            // printed, and the view is returned anyway.
            val app = App()
            val URL: String = Globales().decrypt(Globales().getPrefijoURL())
            val component = app.getNetComponent(URL, contexto!!,activity!!)

            //Se inicializa la clase Dagger
            component!!.inject(this)


        } catch (e: Exception) {
            println("Error: $e")
        }

        // sacamos codigo del Bundle
        val bundle: Bundle? = arguments
        if (bundle != null) {
            codigo = bundle.getString("Dato")
        }

        return view
    }

    /**
     * Formats the picked date two ways, with zero padding. Day 5 and month index 2 give dia "05"
     * and mes "03", so the field shows "05/03/" plus the year and fecha becomes the year followed
     * by "0305". Calendar months start at 0, hence month + 1.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        var mes = (month + 1).toString()
        var dia = day.toString()
        if (month + 1 <= 9 ) {
            mes = "0$mes"
        }
        if (day <= 9) {
            dia = "0$dia"
        }
        date = "$dia/$mes/$year"
        requireView().findViewById<EditText>(R.id.EditFechaE).setText(date)
        fecha = "$year$mes$dia"

        // The time is cleared because a time checked against the old date may no longer hold.
        // Reserva keeps its old value, but the blank time field blocks the send until a new time
        // is picked.
        requireView().findViewById<EditText>(R.id.EditHoraE).setText("")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    /**
     * Cancels the error banner timer if llamarError has started one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
        }
    }

    /**
     * Shows a StyleableToast with white text on the Red colour and the given drawable as its icon;
     * the send button uses it when the device has no network.
     */
    fun showToastError(mensaje: String, drawable: Int) {
        val toast = StyleableToast.Builder(contexto!!)
            .text(mensaje)
            .textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
            .icon(drawable)
            .build()
        toast.show()
    }

    // metodo para validar numero personas
    fun validaNumeroPersonas(edit:EditText, numero: String) {
        // numero.toInt() throws NumberFormatException for text that isn't a whole number in Int
        // range, such as "2.5" or a value past 2147483647. Dividing by 1 keeps the value, so the
        // effect is to write back the canonical form: "007" becomes "7". Only the adults and
        // children fields are handled; any other edit changes nothing.
        val CanAdultos: Int
        val CanNiños:Int
        if (edit.getId() == requireView().findViewById<EditText>(R.id.EditAdultosE).id){
            CanAdultos =  (numero.toInt() / 1)
            requireView().findViewById<EditText>(R.id.EditAdultosE).setText(CanAdultos.toString())
        } else if (edit.getId() == requireView().findViewById<EditText>(R.id.EditNiñosE).id) {
            CanNiños =  (numero.toInt() / 1 )
            requireView().findViewById<EditText>(R.id.EditNiñosE).setText(CanNiños.toString())
        }
    }

    // validar formato email
     fun validaEmail(email: String): Boolean {
        // Uses Android's EMAIL_ADDRESS pattern and requires the whole string to match, so leading
        // or trailing spaces make it fail even though checkText accepted the field.
        val patron = Patterns.EMAIL_ADDRESS
        return patron.matcher(email).matches()
    }
}
