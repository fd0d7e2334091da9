/*
 * Shows a list of point movements parsed from a JSON string passed in the "Dato" argument, plus a
 * country-dependent accumulation text once location permission is granted. onCreateView inflates
 * the layout, stores the activity as contexto, injects funciones and reads the argument.
 * onActivityCreated then parses the data and switches between the list and the host's
 * ErrorMisCupones layout. On every resume VericarGps either shows the GPS dialog or requests
 * location permissions. The host activity must be MisCupones, since contexto is cast to it.
 */
package com.evvonor.lacalaca.Fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evvonor.lacalaca.Activitys.EstadoAdapter
import com.evvonor.lacalaca.Activitys.MisCupones
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Api.MyTracker
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.MisCuponesModel
import com.evvonor.lacalaca.Model.notificaciones
import com.evvonor.lacalaca.R
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject

class FragmentEstado : Fragment(){

    /**
     * Raw JSON from the "Dato" argument, set in onCreateView; it stays null when the fragment has
     * no arguments.
     */
    var Datos:String?=null
    var contexto: Context? = null
    var mMisCuponesModel:MisCuponesModel?=null

    @SuppressLint("CheckResult")
    fun CheckPermisos(){
        // Below API 23 location permissions are granted at install time, so the location is read
        // directly.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            val rxPermissions = RxPermissions(activity!!)
            // request emits one combined result that is true only if both permissions are granted;
            // on denial nothing is shown.
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION).subscribe {
                    granted ->
                if (granted) {
                    getLocation()
                }
            }
        }else{ getLocation() }
    }

    val list = arrayListOf<String>()

    // Shows the accumulation text for the detected country; unknown countries fall back to SV
    @SuppressLint("SetTextI18n")
    private fun getLocation() {
        // Any exception, such as the view being gone when the permission result arrives, is
        // printed and swallowed.
        try {
            var myTracker=MyTracker(this.activity)
            var codigoPais=myTracker.countryCode

            // A null country code leaves the text as it was.
            if (codigoPais != null) {
                when (codigoPais) {
                    "SV" -> {
                        view!!.findViewById<TextView>(R.id.textAcumula).text =resources.getText(R.string.textSV)
                    }
                    "GT" -> {
                        view!!.findViewById<TextView>(R.id.textAcumula).text = resources.getText(R.string.textGT)
                    }
                    "NI" -> {
                        view!!.findViewById<TextView>(R.id.textAcumula).text = resources.getText(R.string.textNI)
                    }
                    else ->{
                        view!!.findViewById<TextView>(R.id.textAcumula).text = resources.getText(R.string.textSV)
                    }
                }

            }
        }catch (e: Exception){
            println("Error: $e")
        }
    }

    /**
     * Keeps CheckPermisos to a single run per fragment instance, because onResume calls VericarGps
     * every time the fragment resumes.
     */
    var Permisos:Boolean = false
    fun VericarGps(){
        // When VerificarGPS returns true, the settings dialog is shown instead of the permission
        // request; a host other than MisCupones throws ClassCastException here.
        if ((this.contexto as MisCupones).VerificarGPS()){
            dialodoGPS()
        }else{
            if (!Permisos){ CheckPermisos(); Permisos = true }
        }
    }

    @SuppressLint("WrongConstant")
    fun LLenarRecyclerView(data: MisCuponesModel?){
        // The old adapter is cleared and a fresh layout manager is set, so repeated calls replace
        // the list rather than add to it.
        view!!.findViewById<RecyclerView>(R.id.recyclerActivos).adapter = null
        view!!.findViewById<RecyclerView>(R.id.recyclerActivos).layoutManager = LinearLayoutManager(this.contexto,RecyclerView.VERTICAL,false)
        // The adapter receives the injected funciones, so this needs the injection in onCreateView
        // to have succeeded or the lateinit access throws.
        var mAdapter = EstadoAdapter.RecyclerEstadoAdapter(this.contexto!!,data,this.funciones)
        view!!.findViewById<RecyclerView>(R.id.recyclerActivos).adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<TextView>(R.id.textAcumula).typeface = Typeface.createFromAsset(contexto!!.assets,  "font/Helvetica-Regular.ttf")
        // When Datos is null the check still passes: Datos.toString() gives "null", Gson returns
        // null for that JSON, and the null check below skips all view changes.
        if (!Datos.equals("",true)){
            mMisCuponesModel = Gson().fromJson(Datos.toString(), MisCuponesModel::class.java)
            if (mMisCuponesModel!=null){
                // A non-empty movement list shows the list and the text and hides the host's error
                // layout; a null or empty list does the reverse.
                if (mMisCuponesModel!!.movimientos_puntos!=null&&!mMisCuponesModel!!.movimientos_puntos.isEmpty()){
                    LLenarRecyclerView(mMisCuponesModel)
                    (this.contexto as MisCupones).findViewById<LinearLayout>(R.id.ErrorMisCupones).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.recyclerActivos).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.textAcumula).visibility = View.VISIBLE
                }else{
                    (this.contexto as MisCupones).findViewById<LinearLayout>(R.id.ErrorMisCupones).visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.recyclerActivos).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.textAcumula).visibility = View.GONE
                }
            }
        }
    }

    var data: notificaciones?=null

    @Inject
    lateinit var funciones: Globales

    var conexion:Boolean?= false

    var precarga:String = ""

    var codigo: String?=null

    var IdSucursal:String = "0"
    var IdUsuario:String = "0"
    var TokenSesionApp:String = ""
    var dialog: Dialog?= null
    var mDatosLogin: DataLogin?= null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_activos, container, false)
        // contexto must be set here, because onActivityCreated and getLocation dereference it with
        // !!.
        contexto = activity!!
        try {
            val app = App()
            // A failed injection is only printed, which leaves funciones uninitialized for
            // LLenarRecyclerView.
            app.getNetComponent(Globales().decrypt(Globales().getPrefijoURL()), contexto!!, activity!!)!!.inject(this)
        }catch (e: Exception){
            println("Error: $e")
        }
        arguments?.let {
            Datos = it.getString("Dato")
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the GPS dialog can reappear each time the user returns while
        // VerificarGPS keeps returning true.
        VericarGps()
    }

    fun dialodoGPS(){
        var alertDialog = AlertDialog.Builder(this.activity)
        alertDialog.setTitle("Activar GPS")
        alertDialog.setMessage("¿Debe activar la Ubicación GPS?")
        // The positive button opens the system location settings; returning from there triggers
        // onResume and another check.
        alertDialog.setPositiveButton("SI", DialogInterface.OnClickListener() { dialog, id ->
            startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        })
        // The negative button only dismisses the dialog.
        alertDialog.setNegativeButton("CANCELAR", DialogInterface.OnClickListener() { dialog, id ->

        })
        val dialog: AlertDialog = alertDialog.create()
        dialog.show()
    }

}
