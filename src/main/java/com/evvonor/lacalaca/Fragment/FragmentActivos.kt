/*
 * Fragment that lists the user's active coupons from JSON passed under the "Dato" argument.
 * onCreateView inflates the layout, stores the host activity in contexto, injects the fields
 * through a new component and reads the argument. onActivityCreated, which runs after the view
 * exists, parses the JSON into MisCuponesModel. It then shows either the RecyclerView filled by
 * LLenarRecyclerView or the error layout of the host MisCupones. That adapter needs the funciones
 * injected in onCreateView.
 */
package com.evvonor.lacalaca.Fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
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
import com.evvonor.lacalaca.Activitys.ActivosAdapter
import com.evvonor.lacalaca.Activitys.MisCupones
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.MisCuponesModel
import com.evvonor.lacalaca.Model.notificaciones
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit

import javax.inject.Inject

import retrofit2.Retrofit

class FragmentActivos(): Fragment() {
    @Inject
    lateinit var retrofit: Retrofit
    var apiService: apiGexRetrofit? = null
    @Inject
    lateinit var funRealm: FuncionesRealm
    var contexto: Context? = null
    @Inject
    lateinit var funciones: Globales
    var Datos: String? = null
    var mMisCuponesModel: MisCuponesModel? = null
    var mDatosLogin: DataLogin? = null
    var dialog: Dialog? = null
    var data: notificaciones? = null
    var codigo: String? = null
    var conexion: Boolean? = false
    var precarga: String = ""
    val list = ArrayList<String>()
    var IdSucursal: String = "0"
    var IdUsuario: String = "0"
    var TokenSesionApp: String = ""

    /**
     * Clears the adapter, then sets a vertical LinearLayoutManager and a new adapter, so a
     * repeated call replaces the list instead of appending to it.
     */
    @SuppressLint("WrongConstant")
    fun LLenarRecyclerView(data: MisCuponesModel?) {
            requireView().findViewById<RecyclerView>(R.id.recyclerActivos).adapter = null
            val layoutManager =
                LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.recyclerActivos).layoutManager = layoutManager
            // Needs contexto set and funciones injected by onCreateView; otherwise the !! or the
            // lateinit access throws.
            val adapter = ActivosAdapter.RecyclerActivosAdapter(contexto!!,data,funciones);
            requireView().findViewById<RecyclerView>(R.id.recyclerActivos).adapter = adapter
            adapter.notifyDataSetChanged()


    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
         requireView().findViewById<TextView>(R.id.textAcumula).visibility = View.GONE
        // Passes when Datos is null or non-empty. A null Datos becomes the text "null", which Gson
        // parses to null, so the model check below skips all view changes.
        if (Datos?.equals("") != true) {
            mMisCuponesModel = Gson().fromJson(Datos.toString(), MisCuponesModel::class.java)
            if(mMisCuponesModel!=null){
                // A missing or empty mis_cupones list shows the error layout, which lives in the
                // host activity, hence the cast to MisCupones; any other host throws
                // ClassCastException.
                if(mMisCuponesModel?.mis_cupones==null || mMisCuponesModel?.mis_cupones!!.isEmpty() ){
                    (contexto as MisCupones).findViewById<LinearLayout>(R.id.ErrorMisCupones).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerActivos).visibility = View.GONE
                }
                else{
                    LLenarRecyclerView(mMisCuponesModel)
                    (contexto as MisCupones).findViewById<LinearLayout>(R.id.ErrorMisCupones).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.recyclerActivos).visibility = View.VISIBLE
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_activos, container, false)
        // activity!! throws if the fragment is not attached at this point.
        contexto = activity!!
        try{
            // Builds a fresh component through a new App object, passing the decrypted URL prefix,
            // this context and the host activity, then fills this fragment's @Inject fields.
            val application = App();
            application.getNetComponent(Globales().decrypt(Globales().getPrefijoURL()),contexto!!,this.activity!!)!!.inject(this);
        }catch (e: Exception){
            println("Error: $e")
        }
        if (arguments != null) {
            // Returns null when the "Dato" key is absent, a case the check in onActivityCreated
            // handles.
            this.Datos = requireArguments().getString("Dato")
        }
        return view
    }
}
