/*
 * Runs a reservation form in a fragment: the user picks a branch and one of its areas from
 * Realm-backed list dialogs, a date from a spinner picker and an hour through the host activity,
 * then fills in contact fields and party sizes. onCreateView injects the Retrofit instance and
 * helpers before onActivityCreated styles the fields, builds the progress dialog, prefills contact
 * data from the stored login and wires the click listeners. Choices reach the send step through
 * shared fields: fecha and diaReserva from onDateSet, Reserva from ObtenerHora's schedule check,
 * and the branch and area ids. The send button validates in a fixed order and only then posts the
 * JSON reservation through Rx, showing the server's answer in an alert.
 */
package com.evvonor.lacalaca.Fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.evvonor.lacalaca.Activitys.AreaAdapter
import com.evvonor.lacalaca.Activitys.Reservaciones
import com.evvonor.lacalaca.Activitys.SucursalAdapter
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
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_reservacion.*
import kotlinx.android.synthetic.main.fragment_reservacion.view.*
import kotlinx.android.synthetic.main.list_sucursal.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit

/**
 * Implements OnDateSetListener so the spinner picker built in SelectorFecha reports the chosen
 * date straight to onDateSet. Most state lives in mutable fields that the listeners share, so the
 * order in which the user picks branch, date and hour decides what is sent.
 */
@Suppress("NAME_SHADOWING")
class FragmentReservacion : Fragment(), DatePickerDialog.OnDateSetListener {
    //retrofit
    var apiService : apiGexRetrofit? = null
    //Variables
    var contexto: Context? = null;
    /**
     * Set from the "Dato" argument in onCreateView; null when there are no arguments or no such
     * key.
     */
    var codigo: String? = null;
    /**
     * Progress overlay from configureDialog, shown before the POST and dismissed in every branch
     * of its result; stays null if configureDialog never ran.
     */
    var dialog : Dialog? = null
    // The running reservation request; disposed with the view, so its answer never reaches a
    // fragment that has left the screen.
    var disposable: Disposable? = null
    /**
     * Result of the network check in the send handler; it is read only right after being set.
     */
    var conexion : Boolean? = false
    /**
     * Milliseconds that llamarError keeps the error panel up.
     */
    internal val DURACION_ERROR = 4000
    var timer: CountDownTimer? = null

    /**
     * Today's day, month (zero-based, as Calendar gives it) and year, refreshed on each date-field
     * click and passed to SelectorFecha as both the default and the minimum date.
     */
    var dia =0
    var mes =0
    var ano =0
    /**
     * Weekday of the chosen date, 1 = Monday through 7 = Sunday, from DiaSemana; 0 until a date is
     * picked. ObtenerHora turns it into a string to match against the schedules.
     */
    var diaReserva =0
    /**
     * Date as shown to the user: dd/MM/yyyy with zero padding.
     */
    var date = ""
    val list = ArrayList<String>()
    /**
     * Branch and area ids go into the request as sucursal and area. Both stay "0" until something
     * assigns them, and EditRestaurante's click loads areas using whatever IdSucursal holds.
     */
    var IdSucursal =  "0"
    var SucursalSeleccionada =  ""
    var AreaSeleccionada =  ""
    var IdArea =  "0"
    /**
     * Date as sent to the server, in yyyyMMdd form; empty until onDateSet runs.
     */
    var fecha =  ""

    var mDatosLogin: DataLogin? = null
    var Datos: String? =null
    /**
     * Defaults used when no stored login parses: id "0" and an empty session-token header.
     */
    var IdUsuario: String = "0"
    var TokenSesionApp: String = ""
    /**
     * Wheelchair flag sent as silla_ruedas: 1 when the checkbox is ticked, else 0.
     */
    var SillaRuedas: Int = 0
    /**
     * Gate for sending. It becomes true only after ObtenerHora finds the chosen hour inside one of
     * the branch's schedules, and it is reset to false when a different branch is accepted.
     */
    var Reserva: Boolean = false

    var dialogSucursal: Dialog? = null
    var dialogArea: Dialog? = null
    /**
     * Realm results from the last lookup; each click queries again rather than reusing them.
     */
    var sucursales : RealmResults<Sucursales>? = null
    var areas : RealmResults<Areas>? = null
    var horarios : RealmResults<Horarios>? = null

    /**
     * Filled by netComponent.inject in onCreateView; if that injection fails, any later access
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var retrofit : Retrofit
    @Inject lateinit var funciones : Globales
    @Inject lateinit var funRealm : FuncionesRealm

    /* Metodos Para cargar los datos de usuario ****/
    @SuppressLint("SetTextI18n")
    fun DatosUsuario(){
        // Prefills the contact fields from the JSON saved under "datosLogin" and keeps its user id
        // and session token for the request. Fields are touched only when the stored text parses
        // to a non-null DataLogin; any exception, such as a missing view, is printed and the
        // fields stay as they were.
        try {
            Datos = funciones?.obtenerDatos(contexto!!, "datosLogin")
            if(!Datos.equals("",true)){
                mDatosLogin = Gson().fromJson(Datos.toString(), DataLogin::class.java)
                if (mDatosLogin != null) {
                    // These two values feed the request: id_usuario goes in the body and the token
                    // goes in the TokenSessionApp header.
                    IdUsuario = mDatosLogin!!.id_usuario
                    TokenSesionApp = mDatosLogin!!.token_sesion_app
                    requireView().EditNombreR.setText(mDatosLogin!!.nombres)
                    requireView().EditApellidoR.setText(mDatosLogin!!.apellidos)
                    requireView().EditEmailR.setText(mDatosLogin!!.correo)
                    requireView().EditTelefonoR.setText(mDatosLogin!!.telefono)
                }
            }
        }catch (e: Exception){
            println("Error: $e")
        }
    }

    /**
     * Posts the reservation. The body mixes device data from funciones with the form's current
     * text, so it must run after the fields pass validation. The dialog must already exist,
     * because every result path dismisses it.
     */
    @SuppressLint("CheckResult")
    fun DescagaPostReserva(){
        val headers = HashMap<String, String>()
        // The session token travels as a header and the action as the "seccion" query parameter.
        headers.put("TokenSessionApp", TokenSesionApp)
        val query = HashMap<String, String>()
        query.put("seccion", "crear_reserva")
        val body = JsonObject()
        body.addProperty("version_app", funciones!!.getVersionApp(contexto!!))
        body.addProperty("os", funciones!!.OS)
        body.addProperty("device_id", funciones!!.getDeviceId(contexto!!))
        body.addProperty("id_usuario", IdUsuario)
        // fecha is the yyyyMMdd text from onDateSet, while the hour is the field text exactly as
        // it stands.
        body.addProperty("fecha", fecha)
        body.addProperty("hora", requireView().EditHora.text.toString())
        body.addProperty("nombres", requireView().EditNombreR.text.toString())
        body.addProperty("apellidos", requireView().EditApellidoR.text.toString())
        body.addProperty("correo", requireView().EditEmailR.text.toString())
        body.addProperty("telefono", requireView().EditTelefonoR.text.toString())
        body.addProperty("numero_ninos", requireView().EditNiños.text.toString())
        body.addProperty("numero_adultos", requireView().EditAdultos.text.toString())
        body.addProperty("sucursal", IdSucursal)
        body.addProperty("area", IdArea)
        body.addProperty("silla_ruedas", SillaRuedas)
        // HTML escaping is off, so characters such as < or & in names go out literally rather than
        // as unicode escapes.
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val cadenaJson = gson.toJson(body)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = cadenaJson.toRequestBody(mediaType)
        // The path is decrypted from a stored constant on each call; the base URL belongs to the
        // injected Retrofit.
        val url = funciones!!.decrypt(funciones!!.URL_SUFIJO)
        apiService = retrofit.create(apiGexRetrofit::class.java)
        val observable = apiService!!.DatoHeaderPOST(headers, url, query, requestBody)
        // Network work runs on the io scheduler and the result on the main thread, where the
        // alerts and the dialog dismissal must happen.
        disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if(response.isSuccessful) {
                        // The server's own code in the body decides success; an HTTP success whose
                        // body code is not "200" shows the message for that code.
                        val respuesta = Gson().fromJson(response.body().toString(), Respuesta::class.java)
                        // A body that parses to null shows no alert, but the progress dialog is
                        // still dismissed below.
                        if (respuesta != null) {
                            val idrespuesta = respuesta.codigo_respuesta
                            when (idrespuesta) {
                                "200" -> {
                                    val Mensaje = resources.getString(R.string.ReservaEnviada)
                                    funciones!!.dialogoAlerta(contexto!!, Mensaje, "Reservacion")
                                }
                                else -> {
                                    val mensaje = funciones!!.getMensaje(idrespuesta, contexto!!)
                                    funciones!!.dialogoAlerta(contexto!!, mensaje, "")
                                }
                            }
                        }
                        dialog!!.dismiss()
                    }else{
                        // An HTTP failure only prints the error body; the user sees the progress
                        // dialog close with no message.
                        println(response.errorBody().toString())
                        dialog!!.dismiss()
                    }
                }, { error ->
                    println("Error: $error.toString()")
                    // Transport or parsing errors show as a long Toast with the exception text.
                    Toast.makeText(contexto!!,error.toString(),Toast.LENGTH_LONG).show()
                    dialog!!.dismiss()
                })
    }

    // Convierte el día de la semana de Calendar a 1 = lunes ... 7 = domingo
    @SuppressLint("SimpleDateFormat")
    fun DiaSemana(fechaReserva: String): Int{
        // Expects the date as yyyyMMdd, as onDateSet builds it; parse throws ParseException on any
        // other text. Calendar numbers Sunday as 1, so the when below maps it to 7 and moves each
        // other day down by one, e.g. Saturday 7 becomes 6.
        val format1 = SimpleDateFormat("yyyyMMdd")
        val c = Calendar.getInstance()
        val dt1 = format1.parse(fechaReserva)
        c.time = dt1
        val dayOfWeek = c[Calendar.DAY_OF_WEEK]
        return when (dayOfWeek) {
            Calendar.SUNDAY -> 7
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            else -> 1
        }
    }

    /*********** Se mandan llamar métodos ********/
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView has injected the helpers. Fonts, the progress dialog and the
        // login prefill share one try, so configureDialog and DatosUsuario run only if every
        // typeface before them loads; the spans and listeners below are set up either way.
        super.onActivityCreated(savedInstanceState)
        try {
        val bebasBold = Typeface.createFromAsset(contexto!!.assets, "font/bebas-neue-bold.ttf")
        requireView().InputSucursalR.setTypeface(bebasBold)
        requireView().InputRestaurante.setTypeface(bebasBold)
        requireView().InputFechaR.setTypeface(bebasBold)
        requireView().InputHora.setTypeface(bebasBold)
        requireView().InputNombreR.setTypeface(bebasBold)
        requireView().InputApellidoR.setTypeface(bebasBold)
        requireView().InputAdultos.setTypeface(bebasBold)
        requireView().InputNiños.setTypeface(bebasBold)
        requireView().InputEmailR.setTypeface(bebasBold)
        requireView().InputTelefonoR.setTypeface(bebasBold)
        requireView().textSilla.setTypeface(bebasBold)
        val roboto = Typeface.createFromAsset(contexto!!.assets, "font/Roboto-Regular.ttf")
        requireView().EditSucursalR.setTypeface(roboto)
        requireView().EditRestaurante.setTypeface(roboto)
        requireView().EditFechaR.setTypeface(roboto)
        requireView().EditHora.setTypeface(roboto)
        requireView().EditNombreR.setTypeface(roboto)
        requireView().EditApellidoR.setTypeface(roboto)
        requireView().EditAdultos.setTypeface(roboto)
        requireView().EditNiños.setTypeface(roboto)
        requireView().EditEmailR.setTypeface(roboto)
        requireView().EditTelefonoR.setTypeface(roboto)
        requireView().textCamposR.setTypeface(roboto)
        requireView().textErrorReservacion.setTypeface(roboto)
        val boton = Typeface.createFromAsset(contexto!!.assets, "font/BebasNeue.otf")
        requireView().btnEnviarR.setTypeface(boton)
            configureDialog()
            DatosUsuario()
        }catch (e: Exception){
            println("Error: $e")
        }
        // Builds the notice from two spans: the lead-in in black and the required part in the
        // textRosado color, both in Roboto. Each piece gets a trailing space so the two don't run
        // together.
        val ssBuilderCampos = SpannableStringBuilder()
        val roboto = Typeface.createFromAsset(contexto!!.assets, "font/Roboto-Regular.ttf")
            val spanLosCampos = SpannableString(resources.getString(R.string.los_campos_con_asteriscos)+" ")
            spanLosCampos.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, spanLosCampos.length, 0)
            spanLosCampos.setSpan(CustomTypefaceSpan("", roboto), 0, spanLosCampos.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ssBuilderCampos.append(spanLosCampos)
            val spanObligatorios = SpannableString(resources.getString(R.string.son_obligatorios)+" ")
            spanObligatorios.setSpan(ForegroundColorSpan(resources.getColor(R.color.textRosado)), 0, spanObligatorios.length, 0)
            spanObligatorios.setSpan(CustomTypefaceSpan("", roboto), 0, spanObligatorios.length, 0)
            ssBuilderCampos.append(spanObligatorios)
        requireView().textCamposR.setText(ssBuilderCampos, TextView.BufferType.SPANNABLE)

            // Same two-color pattern for the terms checkbox label, reusing the Roboto typeface
            // loaded above.
            val ssBuilderTerminos = SpannableStringBuilder()
            val spanHeLeido = SpannableString(resources.getString(R.string.textHeLeido)+" ")
            spanHeLeido.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, spanHeLeido.length, 0)
            spanHeLeido.setSpan(CustomTypefaceSpan("", roboto), 0, spanHeLeido.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ssBuilderTerminos.append(spanHeLeido)
            val spanTerminos = SpannableString(resources.getString(R.string.textTerminos)+" ")
            spanTerminos.setSpan(ForegroundColorSpan(resources.getColor(R.color.textRosado)), 0, spanTerminos.length, 0)
            spanTerminos.setSpan(CustomTypefaceSpan("", roboto), 0, spanTerminos.length, 0)
            ssBuilderTerminos.append(spanTerminos)
        requireView().checkboxTerminosR.setText(ssBuilderTerminos, TextView.BufferType.SPANNABLE)

        requireView().EditSucursalR.setOnClickListener(object: View.OnClickListener {
        override fun onClick(v: View?) {
            // Branches with no areas are left out, since an area must be picked next; if none
            // remain, the click does nothing. A branch whose areas list is null throws here.
            sucursales = funRealm.obtenerSucursales()
            val sucursalesConAreas =  sucursales!!.filter { sucursal -> sucursal.areas!!.isNotEmpty()}
            if(sucursalesConAreas.isNotEmpty()){
                dialogoSucursal(sucursalesConAreas)
            }
        } })

        requireView().checkboxTerminosR.setOnClickListener(object : View.OnClickListener{
        override fun onClick(v: View?) {
            // Only ticking the box opens the terms dialog; unticking it does nothing.
            if(checkboxTerminosR!!.isChecked) { funciones!!.dialogoTerminos(contexto!!) } }})

        requireView().btnEnviarR.setOnClickListener(object: View.OnClickListener {
        override fun onClick(v: View?) {
            // The && chain stops at the first empty field, so only that field gets its required
            // error; later fields are checked on the next press.
            if(checkText(requireView().EditSucursalR) &&
               checkText(requireView().EditFechaR) &&
               checkText(requireView().EditHora) &&
               checkText(requireView().EditNombreR) &&
               checkText(requireView().EditApellidoR) &&
               checkText(requireView().EditAdultos) &&
               checkText(requireView().EditNiños) &&
               checkText(requireView().EditEmailR) &&
               checkText(requireView().EditTelefonoR)){
                // Every field passed, so errors left over from earlier presses are cleared.
                requireView().EditSucursalR.error = null
                requireView().EditFechaR.error = null
                requireView().EditHora.error = null
                requireView().EditNombreR.error = null
                requireView().EditApellidoR.error = null
                requireView().EditAdultos.error = null
                requireView().EditNiños.error = null
                requireView().EditEmailR.error = null
                requireView().EditTelefonoR.error = null
                // Rewrites both counts as plain integers before the request reads them; text that
                // isn't a whole number throws NumberFormatException out of the click.
                validaNumeroPersonas(requireView().EditAdultos,requireView().EditAdultos.text.toString())
                validaNumeroPersonas(requireView().EditNiños,requireView().EditNiños.text.toString())
                // The remaining checks run in order, each with its own alert: email format,
                // accepted terms, Reserva from the hour check, then network. The progress dialog
                // appears just before the POST, so the non-cancelable overlay blocks further
                // presses.
                if(validaEmail(requireView().EditEmailR.text.toString())){
                    if(requireView().checkboxTerminosR!!.isChecked){
                        if(Reserva){
                        conexion = funciones!!.isNetworkAvailable(contexto!!)
                        if (conexion!!) {
                            dialog!!.show()
                            DescagaPostReserva()
                        }else{
                            showToastError("Comprueba tu conexión.", R.drawable.ic_wifi_off)
                        }
                        }else{
                            // This alert also appears when no hour check has set Reserva yet, not
                            // only when the hour falls outside the schedules.
                            val Mensaje = resources.getString(R.string.SucursalCerrada)
                            funciones!!.dialogoAlerta(contexto!!, Mensaje, "")

                        }
                } else{
                    val Mensaje = resources.getString(R.string.TextAceptarTerminos)
                    funciones!!.dialogoAlerta(contexto!!, Mensaje, "")
                }
            } else{
                val Mensaje = resources.getString(R.string.EmailNoValido)
                funciones!!.dialogoAlerta(contexto!!, Mensaje, "")
            }
        }}})

        requireView().EditRestaurante.setOnClickListener(object: View.OnClickListener {
        override fun onClick(v: View?) {
            val text = requireView().EditSucursalR.text.toString()
            if(!text.trim().isEmpty()){
                // Areas are looked up by IdSucursal on each click. A null result does nothing, and
                // an empty one shows the NoContamos alert.
                areas = funRealm.obtenerAreas(IdSucursal)
                if(areas != null){
                    if (areas!!.size > 0) {
                        dialogoArea(areas!!)
                    } else {
                        val Mensaje = resources.getString(R.string.NoContamos)
                        funciones!!.dialogoAlerta(contexto!!, Mensaje, "")
                    }
                }
            }else{
                val Mensaje = resources.getString(R.string.SelecioneSucursal)
                funciones!!.dialogoAlerta(contexto!!, Mensaje, "")
        }}})

    requireView().EditFechaR.setOnClickListener(object: View.OnClickListener {
        override fun onClick(v: View?) {
            val text = requireView().EditSucursalR.text.toString()
            if(!text.trim().isEmpty()){
                // Three separate Calendar instances; each reads the current day, month or year for
                // the picker.
                dia = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                mes = Calendar.getInstance()[Calendar.MONTH]
                ano = Calendar.getInstance()[Calendar.YEAR]
                // The minimum date is today, so past dates can't be chosen.
                SelectorFecha(ano,mes,dia, R.style.DatePickerSpinner)
            }else{
                val Mensaje = resources.getString(R.string.SelecioneSucursal)
                funciones!!.dialogoAlerta(contexto!!, Mensaje, "")
            }
        }
    })

            requireView().EditHora.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // An hour can be picked only once a date exists, because ObtenerHora needs
                    // diaReserva. The host activity must be Reservaciones, or the cast throws
                    // ClassCastException.
                    val text = requireView().EditFechaR.text.toString()
                if(!text.trim().isEmpty()){
                    (contexto!! as Reservaciones).SelectorHora(this@FragmentReservacion)
                }else{
                    val Mensaje = resources.getString(R.string.SelecioneFecha)
                    funciones!!.dialogoAlerta(contexto!!, Mensaje, "")
                }
                }
            })

        requireView().btnSilla.setOnClickListener(object: View.OnClickListener {
        override fun onClick(v: View?) {
            // The button toggles the checkbox in code. Setting isChecked does not fire the
            // checkbox's click listener, so SillaRuedas is set here too.
            if(chekcboxSilla.isChecked){
                chekcboxSilla.isChecked = false
                SillaRuedas = 0
            }else{
                chekcboxSilla.isChecked = true
                SillaRuedas = 1
            }
        }
        })

        chekcboxSilla.setOnClickListener(object: View.OnClickListener {
        override fun onClick(v: View?) {
            // A direct tap reaches this listener after the checkbox has already flipped, so
            // isChecked holds the new state.
            if(chekcboxSilla.isChecked){ SillaRuedas = 1
            }else{ SillaRuedas = 0 }
        }
        })
    }

    @SuppressLint("WrongConstant")
    fun LLenarRecyclerView(data: List<Sucursales>){
        // Clearing the adapter first drops the old one before the vertical layout manager and a
        // new adapter are attached; the adapter also receives this fragment.
        dialogSucursal!!.recyclerSucursales.adapter = null
        val layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
        dialogSucursal!!.recyclerSucursales.layoutManager = layoutManager
        val mAdapter = SucursalAdapter.RecyclerSucursalAdapter(
                contexto!!,
                data,
                funciones!!,
                this
        )
        dialogSucursal!!.recyclerSucursales.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    @SuppressLint("WrongConstant")
    fun LLenarRecyclerArea(data: RealmResults<Areas>?){
        // Reuses the recyclerSucursales list from the list_sucursal layout that dialogoArea
        // inflates; the RealmResults may be null and are passed through as they are.
        dialogArea!!.recyclerSucursales.adapter = null
        val layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
        dialogArea!!.recyclerSucursales.layoutManager = layoutManager
        val mAdapter = AreaAdapter.RecyclerAreaAdapter(
                contexto!!,
                data,
                funciones!!,
                this
        )
        dialogArea!!.recyclerSucursales.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    fun validaEmail(email: String):Boolean {
        // Whole-string match against Android's EMAIL_ADDRESS pattern, so empty text or surrounding
        // spaces fail.
        val pattern = Patterns.EMAIL_ADDRESS
        return pattern.matcher(email).matches()
    }

    fun validaNumeroPersonas(edit: EditText, numero: String) {
        // Picks which field to rewrite by its id. Dividing by 1 leaves the value unchanged, so the
        // effect is normalizing, e.g. "007" becomes "7". Ids other than the two count fields are
        // ignored.
        when (edit.getId()) {
            requireView().EditAdultos.getId() -> {
                val res: Int = numero.toInt() / 1
                requireView().EditAdultos.setText(res.toString())
            }
            requireView().EditNiños.getId() -> {
                val res: Int = numero.toInt() / 1
                requireView().EditNiños.setText(res.toString())
            }
        }
    }

    fun ObtenerHora(hora: String){
        // Checks the picked hour against the branch's schedules for the weekday in diaReserva and
        // stores the outcome in Reserva. When the branch has no schedules or the query gives null,
        // Reserva keeps its earlier value and no alert appears.
        horarios = funRealm.obtenerHorario(IdSucursal)
        if(horarios != null){
            if (horarios!!.size > 0) {
                val day = diaReserva.toString()
                Reserva = ValidarReserva(day,hora , horarios!!)
                if(!Reserva){
                    val Mensaje = resources.getString(R.string.SucursalCerrada)
                    funciones!!.dialogoAlerta(contexto!!, Mensaje, "")
                }
            }
        }
    }

    fun ValidarReserva(dia: String, hora: String , results: RealmResults<Horarios>?): Boolean {
        // Works in two passes: first it keeps the schedules whose weekday span covers dia, then it
        // stops at the first one whose hours include hora. Weekdays compare as strings, which for
        // single-digit values matches numeric order, e.g. "3" lies between "1" and "5".
        var horarioValido =false
        val partiallyFilteredList = ArrayList<Horarios>()
        // results must be non-null, and every schedule needs both weekday fields set, or the !!
        // throws.
        for (horario in results!!) {
            val diaMin = horario.dia_semana_inicio!!
            val diaMax = horario.dia_semana_fin!!
            if (dia >= diaMin && dia <=diaMax) {
                partiallyFilteredList.add(horario)
            }
        }
        for (horario in partiallyFilteredList) {
            val horaIn = horario.hora_inicio!!
            val horaFin = horario.hora_fin!!
            if(isTimeInRange(horaIn,horaFin,hora)){
                horarioValido = true
                break
            }
        }
        return horarioValido
    }

    fun isTimeInRange(HoraInicio: String, HoraFin: String, HoraCompleta: String): Boolean {
        // Times use a 12-hour clock with the AM/PM marker directly after the minutes, such as
        // "07:30PM"; Locale.US keeps the markers in English. Both ends count as inside, so 07:30PM
        // passes a 01:00PM–07:30PM schedule. parse throws on text in any other shape.
        val simpleDateFormat = SimpleDateFormat("hh:mmaa", Locale.US)
        val inicio = simpleDateFormat.parse(HoraInicio)
        val fin = simpleDateFormat.parse(HoraFin)
        val time = simpleDateFormat.parse(HoraCompleta)
        return time.compareTo(inicio) >= 0 && time.compareTo(fin) <= 0
    }

    fun checkText(editText: EditText) : Boolean{
        // Whitespace-only text counts as empty. On failure compareEdit marks the field; on success
        // its error is cleared.
        val value = editText.text.toString()
        return when {
            value.trim().isEmpty() -> { compareEdit(editText); false }
            else -> { editText.error = null; true }
        }
    }

    @VisibleForTesting
    fun SelectorFecha(year: Int, monthOfYear: Int, dayOfMonth: Int, spinnerTheme: Int) {
        // Opens the spinner picker with the given date as both start and lower bound; the choice
        // comes back through onDateSet on this fragment.
        SpinnerDatePickerDialogBuilder()
                .context(contexto)
                .callback(this)
                .defaultDate(year, monthOfYear, dayOfMonth)
                .minDate(year, monthOfYear, dayOfMonth)
                .spinnerTheme(spinnerTheme)
                .build()
                .show()
    }

    fun llamarError(msj: String){
        // Hides the send button and shows msj in the error panel.
        requireView().btnEnviarR.visibility = View.GONE
        requireView().ErrorReservacion.visibility = View.VISIBLE
        requireView().textErrorReservacion.text = msj
        // The send button is hidden for DURACION_ERROR (4000 ms) while the error shows; onTick
        // has no work, only onFinish restores the button.
        timer = object : CountDownTimer(DURACION_ERROR.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) { }
            override fun onFinish() {
                // onDestroy cancels this timer, so onFinish does not run once the fragment is
                // destroyed.
                requireView().btnEnviarR.visibility = View.VISIBLE
                requireView().ErrorReservacion.visibility = View.GONE
            }
        }.start()
    }

    fun compareEdit(edit: EditText) {
        // Each required field gets the same requerido message; an id not in the list is left
        // alone.
        when (edit.getId()) {
            requireView().EditSucursalR.getId() -> requireView().EditSucursalR.error = resources.getString(R.string.requerido)
            requireView().EditFechaR.getId()-> requireView().EditFechaR.error = resources.getString(R.string.requerido)
            requireView().EditHora.getId() -> requireView().EditHora.error = resources.getString(R.string.requerido)
            requireView().EditNombreR.getId() -> requireView().EditNombreR.error = resources.getString(R.string.requerido)
            requireView().EditApellidoR.getId() -> requireView().EditApellidoR.error = resources.getString(R.string.requerido)
            requireView().EditAdultos.getId() -> requireView().EditAdultos.error = resources.getString(R.string.requerido)
            requireView().EditNiños.getId() -> requireView().EditNiños.error = resources.getString(R.string.requerido)
            requireView().EditEmailR.getId() -> requireView().EditEmailR.error = resources.getString(R.string.requerido)
            requireView().EditTelefonoR.getId() -> requireView().EditTelefonoR.error = resources.getString(R.string.requerido)
            else -> {
            }
        }
    }

    fun configureDialog() {
        // Builds the blocking progress overlay once per onActivityCreated: no title, a transparent
        // window and not cancelable, so only the request's result closes it.
        dialog = Dialog(contexto!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.progress_dialog)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCancelable(false)
    }

    fun dialogoSucursal(data: List<Sucursales>) {
        // A new dialog is built on each open and filled through LLenarRecyclerView with the
        // branches passed in.
        dialogSucursal = Dialog(contexto!!,R.style.hidetitle)
        dialogSucursal!!.setContentView(R.layout.list_sucursal)
        val btnCancelar: Button = dialogSucursal!!.btnCerrarS
        val btnAceptar: Button = dialogSucursal!!.btnAceptarS
        val bebasBold = Typeface.createFromAsset(contexto!!.assets, "font/bebas-neue-bold.ttf")
        btnCancelar.typeface = bebasBold
        btnAceptar.typeface = bebasBold
        dialogSucursal!!.setCancelable(false)
        LLenarRecyclerView(data)
        btnCancelar.setOnClickListener {
            dialogSucursal!!.dismiss()
        }
        btnAceptar.setOnClickListener {
            // SucursalSeleccionada is whatever the list adapter last stored; the area field is
            // cleared because areas belong to the previous branch. Another branch has its own
            // closed dates and hours, so the date and the last hour check are dropped too.
            if (requireView().EditSucursalR.text.toString() != SucursalSeleccionada) {
                requireView().EditFechaR.setText("")
                Reserva = false
            }
            requireView().EditSucursalR.setText(SucursalSeleccionada)
            requireView().EditRestaurante.setText("")
            dialogSucursal!!.dismiss()
        }
        // Reports the back key's release as handled and, with cancel off, leaves the two buttons
        // as the only way out.
        dialogSucursal!!.setOnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP }
        dialogSucursal!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogSucursal!!.show()
    }

    fun dialogoArea(data: RealmResults<Areas>?) {
        // Same dialog shape as the branch picker, reusing list_sucursal; accepting writes
        // AreaSeleccionada into EditRestaurante and resets nothing else.
        dialogArea = Dialog(contexto!!,R.style.hidetitle)
        dialogArea!!.setContentView(R.layout.list_sucursal)
        val btnCancelar: Button = dialogArea!!.btnCerrarS
        val btnAceptar: Button = dialogArea!!.btnAceptarS
        val bebasBold = Typeface.createFromAsset(contexto!!.assets, "font/bebas-neue-bold.ttf")
        btnCancelar.typeface = bebasBold
        btnAceptar.typeface = bebasBold
        dialogArea!!.setCancelable(false)
        LLenarRecyclerArea(data)
        btnCancelar.setOnClickListener {
            dialogArea!!.dismiss()
        }
        btnAceptar.setOnClickListener {
            requireView().EditRestaurante.setText(AreaSeleccionada)
            dialogArea!!.dismiss()
        }
        dialogArea!!.setOnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP }
        dialogArea!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogArea!!.show()
    }

    fun dialogoEnvio() {
        // Confirmation dialog for a sent reservation; this local dialog is separate from the
        // progress-dialog field.
        val dialog = Dialog(contexto!!, R.style.hidetitle)
        dialog.setContentView(R.layout.dialog_reserva)
        val btnContinuar: Button = dialog.findViewById(R.id.btnContinuarR)
        val textoTuReserva: TextView = dialog.findViewById(R.id.textTuReserva)
        val textoEnviada: TextView = dialog.findViewById(R.id.textEnviada)
        val fondo: ImageView = dialog.findViewById(R.id.ImgFondoR)
        // fondo draws the pop_up drawable into the background image.
        funciones.fondo(contexto!!, R.drawable.pop_up, fondo)
        val bebasBold = Typeface.createFromAsset(contexto!!.assets, "font/bebas-neue-bold.ttf")
        val wisdom = Typeface.createFromAsset(contexto!!.assets, "font/WisdomScript.otf")
        textoTuReserva!!.typeface = bebasBold
        textoEnviada!!.typeface = wisdom
        btnContinuar!!.typeface = bebasBold
        dialog.setCancelable(false)
        btnContinuar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With the terms box ticked, Continuar asks the host activity, which must be
                // Reservaciones, to close; otherwise it only dismisses this dialog.
                if(requireView().checkboxTerminosR!!.isChecked){
                    (contexto!! as Reservaciones).Cerrar()
                } else{
                    dialog.dismiss()
                } }
        })
        dialog.setOnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets contexto to the host activity, then builds the network component from a decrypted
        // URL prefix and injects retrofit, funciones and funRealm. A failure is only printed,
        // leaving those lateinit fields unset. contexto must be set here, because
        // onActivityCreated uses it throughout.
        val view = inflater.inflate(R.layout.fragment_reservacion, container, false)
        contexto = activity!!
        try {
            val app = App()
            val prefijo = Globales().decrypt(Globales().getPrefijoURL())
            val  netComponent = app.getNetComponent(prefijo, contexto!!, activity!!)
            netComponent!!.inject(this)
        }catch (e: Exception){
            println("Error: $e")
        }
        // The optional "Dato" argument is kept in codigo.
        val bundle = this.arguments
        if (bundle != null) { codigo = bundle.getString("Dato") }
        return view
    }

    /**
     * Receives the picker result. month is zero-based, so month 2 with day 5 shows "05/03/" plus
     * the year, and fecha gets the year followed by "0305". The weekday is recomputed from the
     * same yyyyMMdd text, and the hour field is cleared because any earlier hour was checked
     * against the old weekday.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // correct the month.
        val monthOfYear = month + 1
        // set the date to the text box
        date = day.let { if(day <= 9) "0$day" else day.toString() } + "/" + monthOfYear.let { if(monthOfYear <= 9) "0$monthOfYear" else monthOfYear.toString() } + "/" + year
        requireView().EditFechaR.setText(date)
        diaReserva = DiaSemana(year.toString() + monthOfYear.let { if(monthOfYear <= 9) "0$monthOfYear" else monthOfYear.toString() }  + day.let { if(day <= 9) "0$day" else day.toString() } )
        fecha = (""+year.toString()+monthOfYear.let { if(monthOfYear <= 9) "0$monthOfYear" else monthOfYear.toString() } + day.let { if(day <= 9) "0$day" else day.toString()})
        requireView().EditHora.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running error countdown so that its onFinish cannot touch the view after
        // destruction.
        if(timer != null) {timer!!.cancel()}
    }

    fun showToastError(mensaje: String, icon: Int){
        // Error toast with white text on the Red color and the given icon; the send handler uses
        // it for the offline message.
        val toastBuilder = StyleableToast.Builder(contexto!!)
                .text(mensaje)
                .textColor(Color.WHITE)
        val customToast = toastBuilder
                .backgroundColor(ContextCompat.getColor(contexto!!, R.color.Red))
                .icon(icon)
                .build()
        customToast.show()
    }
}
