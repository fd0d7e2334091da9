/*
 * Shows one dish from a category and fills the fragment's views according to a mode string.
 * onCreateView injects dependencies and reads three arguments: Position, Categoria and TipoPlato.
 * onActivityCreated sets fonts, loads the category's dishes from Realm, picks the dish at position
 * and branches on TipoPlato ("normal", "ingredientes", "especial" or "tamanos"). The non-normal
 * branches fill extra lists through the LLenar* helpers. LLenarGridIngredientes calls getMinValue,
 * which writes the shared agregaDesde flag that LLenarGridIngredientes then reads. Every helper
 * indexes mPlatos or calls requireView, so each one needs onActivityCreated to have loaded mPlatos
 * and the view to exist.
 */
package com.evvonor.lacalaca.Fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvonor.lacalaca.Activitys.EspecialesAdapter
import com.evvonor.lacalaca.Activitys.EspecialesIngreAdapter
import com.evvonor.lacalaca.Activitys.TamanoAdapter
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.ExpandableHeightGridView
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.DataLogin
import com.evvonor.lacalaca.Model.notificaciones
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Ingrediente
import com.evvonor.lacalaca.Realm.Ingredientes_especiale
import com.evvonor.lacalaca.Realm.Plato
import com.evvonor.lacalaca.Realm.Tamanio
import com.evvonor.lacalaca.Retrofit.apiGexRetrofit

import io.realm.RealmResults

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

import retrofit2.Retrofit

class FragmentPlatos: Fragment (){

    @Inject
    lateinit var  funciones : Globales
    @Inject
    lateinit var  funRealm : FuncionesRealm
    @Inject
    lateinit var  retrofit : Retrofit

    /**
     * Set to the hosting activity in onCreateView. It is then used for asset typefaces, layout
     * managers and the adapters' context, each through a !! dereference.
     */
    var contexto: Context? =null
    var conexion: Boolean? =false
    var precarga: String =""
    val list = ArrayList<String>()
    var data : notificaciones? = null
    var IdSucursal: String="0"
    /**
     * Starts as "0" and is replaced by the "Categoria" argument. onActivityCreated passes it to
     * obtenerPlatos to select the dish list.
     */
    var IdCategoria: String="0"
    var IdUsuario:String ="0"
    var TokenSesionApp:String=""
    var apiService: apiGexRetrofit? = null
    /**
     * Chooses the branch in onActivityCreated. A value other than the four handled strings,
     * including the empty default, fills no dish fields; only the fonts and the closing empty-text
     * checks run.
     */
    var TipoPlato :String =""
    /**
     * Index into mPlatos. It must be below the size of that result, or every mPlatos!![position]
     * read throws.
     */
    var position: Int=0
    var mPlatos: RealmResults<Plato>? = null
    var mIngre: RealmResults<Ingrediente>? = null
    var mIngeEsp: RealmResults<Ingredientes_especiale>? = null
    var mTama: RealmResults<Tamanio>? = null
    /**
     * Only getMinValue writes this flag, and it only ever writes true. Once set it stays true for
     * this fragment instance and keeps the "desde" label visible on later calls.
     */
    var agregaDesde:Boolean = false
    var mDatosLogin: DataLogin? =null
    var codigo:String?=null
    var Datos:String? = null
    var dialog: Dialog? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_platos, container, false)
        // activity!! throws if the fragment is not attached when the view is created.
        contexto = activity!!
        try{
            // Builds the network component from a base URL returned by Globales, then injects this
            // fragment. Failure is caught and printed, so the view is still returned.
            App().getNetComponent(Globales().decrypt(Globales().getPrefijoURL()),requireContext(),requireActivity())!!.inject(this)
        }catch (e:Exception){
            println("Error: "+e)
        }

        // With no arguments bundle the defaults stay: position 0, category "0" and an empty
        // TipoPlato. With a bundle, a missing Categoria or TipoPlato string makes the !! throw.
        val args = arguments
        if (args != null){
            position = args.getInt("Position")
            IdCategoria = args.getString("Categoria")!!
            TipoPlato =args.getString("TipoPlato")!!
        }

        return  rootView
    }

    /**
     * Formats with the en-US currency format regardless of device locale. For example 8.5 becomes
     * "$8.50", with two decimals and a dollar sign.
     */
    fun ConvertirMonto(monto:Double):String{
        val format = NumberFormat.getCurrencyInstance(Locale("en", "US"))
        return format.format(monto) //"$1,234.57"
    }

    /**
     * Callers pass only non-null, non-empty results, which getMinValue needs because it reads
     * index 0 unchecked.
     */
    fun LLenarGridIngredientes(data: RealmResults<Ingrediente>?){

        // Category ids are compared as strings, ignoring case. Only dishes whose id_categoria is
        // "4", "7" or "9" get the two-column ingredient grid and the visible plate title.
        if (mPlatos!![position].id_categoria.equals("4",true) || mPlatos!![position].id_categoria.equals("7",true) || mPlatos!![position].id_categoria.equals("9",true)) {
            if (data!!.size > 0){
                requireView().findViewById<TextView>(R.id.textTituloPlato).visibility  = View.VISIBLE
                LLenarRecyclerViewIngreesp(data)
            }
        }
        // Hides the description and price rows when their current text is empty. This relies on
        // the branch in onActivityCreated having already set those texts.
        if (requireView().findViewById<TextView>(R.id.textDescripcionPlato).text.toString().length==0){
            requireView().findViewById<TextView>(R.id.textDescripcionPlato).visibility = View.GONE
        }

        if (requireView().findViewById<TextView>(R.id.textPrecio).text.toString().length==0){
            requireView().findViewById<TextView>(R.id.textPrecio).visibility = View.GONE
        }

        // Scans every item. textTempo becomes visible at the first name containing "*" and the
        // loop stops. With no items the loop does not run and textTempo keeps its current
        // visibility.
        for (i in 0 until data!!.size ){
            if (data[i].nombre!!.contains("*")){
                requireView().findViewById<TextView>(R.id.textTempo).visibility = View.VISIBLE
                break
            }else{
                requireView().findViewById<TextView>(R.id.textTempo).visibility = View.GONE
            }

        }

        // Shows the ingredient block and sets its label to the solicita_desde string resource. The
        // label's visibility is decided below.
        requireView().findViewById<LinearLayout>(R.id.ingrediente).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textIngre).text = resources.getString(R.string.solicita_desde)

        // getMinValue must run before the agregaDesde check, because that call is what may set the
        // flag. Both branches show the same minimum price; only the label visibility differs.
        val precioMinimo =getMinValue(data)

        if (agregaDesde==true){
            requireView().findViewById<TextView>(R.id.textIngre).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textIngrePrecio).text =precioMinimo
        }else{
            requireView().findViewById<TextView>(R.id.textIngre).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textIngrePrecio).text =precioMinimo
        }
    }

    /**
     * Detaches the old adapter, then installs a vertical list of sizes. The adapter receives
     * Globales and FuncionesRealm along with the data.
     */
    @SuppressLint("WrongConstant")
    fun LLenarRecyclerTamanos(data: RealmResults<Tamanio>? ){

        // Setting the adapter to null first releases the previous adapter before the new one
        // replaces it, so repeated calls do not keep the old list bound.
        requireView().findViewById<RecyclerView>(R.id.recyclerTamanos).adapter = null;
        val layoutmanager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerTamanos).layoutManager=layoutmanager
        val adapter = TamanoAdapter.RecyclerTamanoAdapter(contexto!!,data,funciones,funRealm)
        requireView().findViewById<RecyclerView>(R.id.recyclerTamanos).adapter=adapter
        adapter.notifyDataSetChanged()

    }

    /**
     * Same pattern as LLenarRecyclerTamanos, for special ingredients. Its adapter receives only
     * the context, the data and Globales.
     */
    @SuppressLint("WrongConstant")
    fun LLenarRecyclerView(data: RealmResults<Ingredientes_especiale>? ){
        requireView().findViewById<RecyclerView>(R.id.recyclerEspeciales).adapter = null;
        val layoutmanager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerEspeciales).layoutManager=layoutmanager
        val adapter = EspecialesAdapter.RecyclerEspecialesAdapter(contexto!!,data,funciones)
        requireView().findViewById<RecyclerView>(R.id.recyclerEspeciales).adapter=adapter
        adapter.notifyDataSetChanged()

    }
    /**
     * Makes the special-ingredient list visible and lays it out as a two-column grid.
     * setHasFixedSize tells RecyclerView that content changes will not alter its size.
     */
    fun LLenarRecyclerViewIngreesp(data: RealmResults<Ingrediente>? ){

        requireView().findViewById<RecyclerView>(R.id.recyclerIngreEspeciales).adapter = null
        requireView().findViewById<ViewGroup>(R.id.recyclerIngreEspeciales).visibility = View.VISIBLE
        val layoutManager = GridLayoutManager(contexto!!, 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerIngreEspeciales).layoutManager=layoutManager
        val adapter = EspecialesIngreAdapter.RecyclerEspecialesIngreAdapter(contexto!!,data,funciones)
        requireView().findViewById<RecyclerView>(R.id.recyclerIngreEspeciales).adapter=adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerIngreEspeciales).setHasFixedSize(true)
        adapter.notifyDataSetChanged()

    }

    // Lowest price as currency text; sets agregaDesde when the prices differ.
    fun getMinValue(numbers: RealmResults<Ingrediente>?):String {
        var min= numbers!![0].precio!!.toDouble()
        for (i in 1 until numbers.size){
            // For ordinary numbers, "less than or greater than" means the price differs from the
            // current minimum. With a single item the loop does not run and the flag is left as it
            // was.
            if (numbers[i].precio!!.toDouble() < min || numbers[i].precio!!.toDouble() > min ){
                agregaDesde=true
            }
            if (numbers[i].precio!!.toDouble() < min ) min = numbers[i].precio!!.toDouble()

        }
        return ConvertirMonto(min)
    }

    /**
     * Runs after onCreateView, so the arguments are already read and requireView works. Each
     * typeface is loaded from the app assets on every call.
     */
    @SuppressLint("SimpleDateFormat", "SetTextI18n", "RtlHardcoded")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.textArticulo).typeface = Typeface.createFromAsset(contexto!!.assets,"font/MorganAvecBoldCaps.otf");
        requireView().findViewById<TextView>(R.id.textTitulo).typeface = Typeface.createFromAsset(contexto!!.assets,"font/MorganAvecBoldCaps.otf");
        requireView().findViewById<TextView>(R.id.textOrden).typeface = Typeface.createFromAsset(contexto!!.assets,"font/bebas-neue-bold.ttf");
        requireView().findViewById<TextView>(R.id.textTituloPlato).typeface = Typeface.createFromAsset(contexto!!.assets,"font/bebas-neue-bold.ttf");
        requireView().findViewById<TextView>(R.id.textDescripcionPlato).typeface = Typeface.createFromAsset(contexto!!.assets,"font/Roboto-Regular.ttf");
        requireView().findViewById<TextView>(R.id.textPrecio).typeface = Typeface.createFromAsset(contexto!!.assets,"font/bebas-neue-bold.ttf");
        requireView().findViewById<TextView>(R.id.textIngre).typeface = Typeface.createFromAsset(contexto!!.assets,"font/bebas-neue-bold.ttf");
        requireView().findViewById<TextView>(R.id.textIngrePrecio).typeface = Typeface.createFromAsset(contexto!!.assets,"font/bebas-neue-bold.ttf");
        requireView().findViewById<TextView>(R.id.textTempo).typeface = Typeface.createFromAsset(contexto!!.assets,"font/bebas-neue-bold.ttf");

        // The Realm query for the category. Nothing below runs when it returns null or an empty
        // result, leaving the layout as inflated.
        mPlatos = funRealm.obtenerPlatos(IdCategoria)
        if (mPlatos != null) {
            if (mPlatos!!.size > 0) {
                when (TipoPlato) {
                    "normal" -> {
                        // The "normal" mode shows the formatted dish price and hides the
                        // ingredient grid and both lists.
                        requireView().findViewById<TextView>(R.id.textPrecio).visibility= View.VISIBLE
                        requireView().findViewById<ExpandableHeightGridView>(R.id.GridIngredientes).visibility= View.GONE
                        requireView().findViewById<ViewGroup>(R.id.recyclerEspeciales).visibility= View.GONE
                        requireView().findViewById<ViewGroup>(R.id.recyclerTamanos).visibility= View.GONE
                        requireView().findViewById<TextView>(R.id.textArticulo).text = mPlatos!![position].articulo.toString()
                        requireView().findViewById<TextView>(R.id.textTitulo).text = mPlatos!![position].nombre

                        requireView().findViewById<TextView>(R.id.textTituloPlato).text = mPlatos!![position].encabezado
                        requireView().findViewById<TextView>(R.id.textDescripcionPlato).text = mPlatos!![position].descripcion
                        // precio!! throws if the dish has no price.
                        requireView().findViewById<TextView>(R.id.textPrecio).text= ConvertirMonto(mPlatos!![position].precio!!)

                        // A non-zero count shows "ORDEN DE n". A zero count hides the order label.
                        // If the dish is also not a house dish, the Espacio block becomes
                        // INVISIBLE too, so it still keeps its layout space.
                        if (mPlatos!![position].cantidad_de_elementos_en_orden!=0){
                            requireView().findViewById<TextView>(R.id.textOrden).visibility =View.VISIBLE
                            requireView().findViewById<TextView>(R.id.textOrden).text = "ORDEN DE ${mPlatos!![position].cantidad_de_elementos_en_orden}"
                        }else{
                            requireView().findViewById<TextView>(R.id.textOrden).visibility =View.INVISIBLE
                            // es_plato_casa!! throws when the flag is null. The same holds for
                            // each later read of that field in every branch.
                            if (!mPlatos!![position].es_plato_casa!!){
                                requireView().findViewById<LinearLayout>(R.id.Espacio).visibility = View.INVISIBLE
                                requireView().findViewById<TextView>(R.id.textOrden).visibility =View.INVISIBLE
                            }
                        }


                        // The house-dish icon uses INVISIBLE rather than GONE, so the row keeps
                        // its width either way.
                        if (mPlatos!![position].es_plato_casa!!){
                            requireView().findViewById<ImageView>(R.id.ImgPlatoCasa).visibility =View.VISIBLE
                        }else{
                            requireView().findViewById<ImageView>(R.id.ImgPlatoCasa).visibility =View.INVISIBLE
                        }
                    }
                    "ingredientes" -> {
                        // The "ingredientes" mode hides the price and both lists and shows the
                        // ingredient grid.
                        requireView().findViewById<TextView>(R.id.textPrecio).visibility= View.GONE
                        requireView().findViewById<ViewGroup>(R.id.recyclerEspeciales).visibility= View.GONE
                        requireView().findViewById<ViewGroup>(R.id.recyclerTamanos).visibility= View.GONE
                        requireView().findViewById<TextView>(R.id.textArticulo).text = mPlatos!![position].articulo.toString()
                        requireView().findViewById<TextView>(R.id.textTitulo).text = mPlatos!![position].nombre

                        // The order text is set before the count check, so it is non-empty even
                        // for a count of 0. For example, it reads "ORDEN DE 0" and stays
                        // INVISIBLE, and the empty-text check at the end does not apply.
                        requireView().findViewById<TextView>(R.id.textOrden).text = "ORDEN DE ${mPlatos!![position].cantidad_de_elementos_en_orden}"
                        requireView().findViewById<TextView>(R.id.textTituloPlato).text = mPlatos!![position].encabezado
                        requireView().findViewById<TextView>(R.id.textDescripcionPlato).text = mPlatos!![position].descripcion

                        requireView().findViewById<ExpandableHeightGridView>(R.id.GridIngredientes).visibility= View.VISIBLE

                        if (mPlatos!![position].cantidad_de_elementos_en_orden!=0){
                            requireView().findViewById<TextView>(R.id.textOrden).visibility =View.VISIBLE
                            requireView().findViewById<TextView>(R.id.textOrden).text = "ORDEN DE ${mPlatos!![position].cantidad_de_elementos_en_orden}"
                        }else{
                            requireView().findViewById<TextView>(R.id.textOrden).visibility =View.INVISIBLE
                            if (!mPlatos!![position].es_plato_casa!!){
                                requireView().findViewById<LinearLayout>(R.id.Espacio).visibility = View.INVISIBLE
                                requireView().findViewById<TextView>(R.id.textOrden).visibility =View.INVISIBLE
                            }
                        }


                        if (mPlatos!![position].es_plato_casa!!){
                            requireView().findViewById<ImageView>(R.id.ImgPlatoCasa).visibility =View.VISIBLE
                        }else{
                            requireView().findViewById<ImageView>(R.id.ImgPlatoCasa).visibility =View.INVISIBLE
                        }



                        // The dish id is passed as a string. The size check guarantees that
                        // LLenarGridIngredientes and getMinValue get at least one item.
                        mIngre = funRealm.obtenerIngre(mPlatos!![position].id_plato.toString())
                        if (mIngre != null){
                        if (mIngre!!.size > 0){
                            LLenarGridIngredientes(mIngre!!)
                        }}
                    }

                    "especial" -> {
                        // The "especial" mode shows both the ingredient grid and the
                        // special-ingredient list, hides the price, and keeps the sizes list
                        // hidden.
                        requireView().findViewById<TextView>(R.id.textPrecio).visibility= View.GONE
                        requireView().findViewById<TextView>(R.id.textArticulo).text = mPlatos!![position].articulo.toString()
                        requireView().findViewById<TextView>(R.id.textTitulo).text = mPlatos!![position].nombre

                        requireView().findViewById<TextView>(R.id.textOrden).text = "ORDEN DE ${mPlatos!![position].cantidad_de_elementos_en_orden}"
                        requireView().findViewById<TextView>(R.id.textTituloPlato).text = mPlatos!![position].encabezado
                        requireView().findViewById<TextView>(R.id.textDescripcionPlato).text = mPlatos!![position].descripcion

                        requireView().findViewById<ViewGroup>(R.id.recyclerTamanos).visibility= View.GONE
                        requireView().findViewById<ExpandableHeightGridView>(R.id.GridIngredientes).visibility= View.VISIBLE
                        requireView().findViewById<ViewGroup>(R.id.recyclerEspeciales).visibility= View.VISIBLE
                        if (mPlatos!![position].cantidad_de_elementos_en_orden!=0) {
                            requireView().findViewById<TextView>(R.id.textOrden).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.textOrden).text = "ORDEN DE ${mPlatos!![position].cantidad_de_elementos_en_orden}"
                        } else {
                            requireView().findViewById<TextView>(R.id.textOrden).visibility = View.INVISIBLE
                            if (!mPlatos!![position].es_plato_casa!!) {
                                requireView().findViewById<LinearLayout>(R.id.Espacio).visibility = View.INVISIBLE
                                requireView().findViewById<TextView>(R.id.textOrden).visibility = View.INVISIBLE
                            }
                            }



                        if (mPlatos!![position].es_plato_casa!!){
                            requireView().findViewById<ImageView>(R.id.ImgPlatoCasa).visibility =View.VISIBLE
                        }else{
                            requireView().findViewById<ImageView>(R.id.ImgPlatoCasa).visibility =View.INVISIBLE
                        }

                        // Fills the ingredient block first. This may set agregaDesde before the
                        // special-ingredient list is built.
                        mIngre = funRealm.obtenerIngre(mPlatos!![position].id_plato.toString())
                        if (mIngre != null){
                            if (mIngre!!.size > 0){
                                LLenarGridIngredientes(mIngre!!)
                            }
                        }

                        // Special ingredients come from a separate Realm query by dish id. An
                        // empty result leaves the visible recyclerEspeciales without any adapter
                        // set by this fragment.
                        mIngeEsp = funRealm.obtenerIngreEsp(mPlatos!![position].id_plato.toString())
                        if (mIngeEsp != null){
                            if (mIngeEsp!!.size > 0){
                                LLenarRecyclerView(mIngeEsp!!)
                            }
                        }

                    }

                    "tamanos" -> {

                        // The "tamanos" mode hides the price, the grid and the special list and
                        // shows only the sizes list. The price text is filled below, but the view
                        // stays GONE in this branch.
                        requireView().findViewById<TextView>(R.id.textPrecio).visibility= View.GONE
                        requireView().findViewById<ExpandableHeightGridView>(R.id.GridIngredientes).visibility= View.GONE
                        requireView().findViewById<ViewGroup>(R.id.recyclerEspeciales).visibility= View.GONE
                        requireView().findViewById<TextView>(R.id.textArticulo).text = mPlatos!![position].articulo.toString()
                        requireView().findViewById<TextView>(R.id.textTitulo).text = mPlatos!![position].nombre

                        requireView().findViewById<TextView>(R.id.textOrden).text = "ORDEN DE ${mPlatos!![position].cantidad_de_elementos_en_orden}"
                        requireView().findViewById<TextView>(R.id.textTituloPlato).text = mPlatos!![position].encabezado
                        requireView().findViewById<TextView>(R.id.textDescripcionPlato).text = mPlatos!![position].descripcion

                        requireView().findViewById<ViewGroup>(R.id.recyclerTamanos).visibility= View.VISIBLE
                        requireView().findViewById<TextView>(R.id.textPrecio).text= ConvertirMonto(mPlatos!![position].precio!!)

                        if (mPlatos!![position].cantidad_de_elementos_en_orden!=0) {
                            requireView().findViewById<TextView>(R.id.textOrden).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.textOrden).text = "ORDEN DE ${mPlatos!![position].cantidad_de_elementos_en_orden}"
                        } else {
                            requireView().findViewById<TextView>(R.id.textOrden).visibility = View.INVISIBLE
                            if (!mPlatos!![position].es_plato_casa!!) {
                                requireView().findViewById<LinearLayout>(R.id.Espacio).visibility = View.INVISIBLE
                                requireView().findViewById<TextView>(R.id.textOrden).visibility = View.INVISIBLE
                            }
                        }


                        if (mPlatos!![position].es_plato_casa!!){
                            requireView().findViewById<ImageView>(R.id.ImgPlatoCasa).visibility =View.VISIBLE
                        }else{
                            requireView().findViewById<ImageView>(R.id.ImgPlatoCasa).visibility =View.INVISIBLE
                        }

                        // Size rows are looked up by dish id. LLenarRecyclerTamanos runs only when
                        // at least one size exists.
                        mTama = funRealm.obtenertamanios(mPlatos!![position].id_plato.toString())
                        if (mTama != null){
                            if (mTama!!.size > 0){
                                LLenarRecyclerTamanos(mTama)
                            }
                        }
                    }
                }

                // Closing checks for every mode. An empty encabezado makes the plate title GONE,
                // so it takes no space.
                if (requireView().findViewById<TextView>(R.id.textTituloPlato).text.isEmpty()){
                    requireView().findViewById<TextView>(R.id.textTituloPlato).visibility = View.GONE
                }

                // In the "normal" branch with a zero count, and when no branch matched, textOrden
                // keeps its layout text; every other path sets it to "ORDEN DE …". An empty result
                // makes the label INVISIBLE rather than GONE.
                if (requireView().findViewById<TextView>(R.id.textOrden).text.isEmpty()){
                    requireView().findViewById<TextView>(R.id.textOrden).visibility = View.INVISIBLE
                }

                // An empty articulo text removes the article label entirely with GONE.
                if (requireView().findViewById<TextView>(R.id.textArticulo).text.isEmpty()){
                    requireView().findViewById<TextView>(R.id.textArticulo).visibility = View.GONE
                }
            }
        }
    }
}
