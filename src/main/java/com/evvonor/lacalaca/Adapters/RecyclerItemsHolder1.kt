/*
 * Shows coupon offers as flippable cards in a RecyclerView, each with an image, a name, a
 * description and a points or discount label on both faces. RecyclerItemsHolder1 holds the views
 * of one item_cupones1 card, and its nested adapter fills the card from one of two sources chosen
 * by the opcion string: the Canjea categories of a cupones model or a Realm list of
 * Cupones_promociones. In Canjea mode the back of each card hosts an inner list that
 * LLenarRecyclerView builds. The adapter keeps a selected coupon id, a type id and a tipo flag as
 * state shared by all rows. Activar sends the ids to the ClubLaca1 activity, and the
 * flip-completion listener reads tipo and then clears both ids.
 */
package com.evvonor.lacalaca.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvonor.lacalaca.Activitys.ClubLaca1
import com.evvonor.lacalaca.Activitys.ListaCatCuponesAdapterHolder
import com.evvonor.lacalaca.Activitys.SucursalAdapter1
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Interfaces.IDemoVH
import com.evvonor.lacalaca.Model.CuponesList
import com.evvonor.lacalaca.Model.cupones
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Cupones_promociones
import com.muddzdev.styleabletoastlibrary.StyleableToast
import com.wajahatkarim3.easyflipview.EasyFlipView
import io.realm.RealmResults

/**
 * Looks up every view of one card once, in the constructor, so the adapter binds by field access.
 * Its IDemoVH callbacks do nothing; all content comes from
 * RecyclerCuponesAdapter1.onBindViewHolder.
 */
class RecyclerItemsHolder1 (itemView: View) : RecyclerView.ViewHolder(itemView), IDemoVH {

    val ImgCupon: ImageView =itemView.findViewById(R.id.ImgCupon);
    val linText: LinearLayout =itemView.findViewById(R.id.linText);
    /**
     * Result cards: the flip listener hides CardCuponExelente after a canjeado flip and
     * CardCuponError after an error flip.
     */
    val CardCuponExelente: CardView =itemView.findViewById(R.id.CardCuponExelente);
    val CardCuponError: CardView =itemView.findViewById(R.id.CardCuponError);
    val btnCerrar2: ImageView =itemView.findViewById(R.id.btnCerrar2);
    val btnCerrar: ImageView =itemView.findViewById(R.id.btnCerrar);
    val ImgCargador: RelativeLayout =itemView.findViewById(R.id.ImgCargador);
    val flipView: EasyFlipView =itemView.findViewById(R.id.flipView)
    /**
     * Inner list, visible only in Canjea mode; each rebuild gives it a new layout manager and a
     * new adapter.
     */
    val recycler_lista:RecyclerView=itemView.findViewById(R.id.recycler_lista);

    val textPlato: TextView=itemView.findViewById(R.id.textPlato);
    val textPuntos:TextView=itemView.findViewById(R.id.textPuntos);
    val textNivelCard: TextView =itemView.findViewById(R.id.textNivelCard);
    val textDescripcionPlato: TextView=itemView.findViewById(R.id.textDescripcionPlato);

    //plato back
    val textPlatoBack:TextView=itemView.findViewById(R.id.textPlatoBack);
    val textPuntosBack:TextView=itemView.findViewById(R.id.textPuntosBack);
    val textDescripcionPlatoBack:TextView=itemView.findViewById(R.id.textDescripcionPlatoBack);

    //cupones
    val textActivado:TextView=itemView.findViewById(R.id.textActivado)
    val textError:TextView=itemView.findViewById(R.id.textError)
    val textCanjeado:TextView=itemView.findViewById(R.id.textCanjeado)


    //boton plato back
    val btnActivar:Button=itemView.findViewById(R.id.btnActivar);
    val btnCancelar:Button=itemView.findViewById(R.id.btnCancelar);


    override fun bind(model: SucursalAdapter1.PageModel) {
    }

    override fun onSelected() {
    }

    override fun setRealtimeAttr(index: Int, centerXText: String, horizOffsetRate: Float, horizOffsetPx: Int) {
    }


    /**
     * Nested rather than inner, so it reaches card views only through the holder passed to each
     * call. Row count and content come from models.cupones_canjea_categorias when opcion equals
     * Canjea in any letter case, and from promociones otherwise.
     */
    class RecyclerCuponesAdapter1( private val contexto: Context,private val models:cupones,
            private  val funciones:Globales, private val opcion: String,  private val promociones:RealmResults<Cupones_promociones>) : RecyclerView.Adapter<RecyclerItemsHolder1>() {

        private val inflater: LayoutInflater = LayoutInflater.from(contexto)
        /**
         * Refer to the most recently bound row, not the visible or selected one; every bind
         * overwrites them.
         */
        var ultimoHolder: RecyclerItemsHolder1? =null;
        var pos:Int?=-1
        var oldPos:Int?=-1
        var ultimaPosicion:Int?=null
        var myEasyFlipView: EasyFlipView? =null
        /**
         * Unit suffix added after the required points in Canjea mode.
         */
        var textP:String="PTS"
        /**
         * Set by btnCerrar2 or btnCerrar and read when the flip completes. It is shared by all
         * rows and never reset, so later flip completions repeat the same branch.
         */
        var tipo:String ="";
        var conexion:Boolean?=false;
        var robotoreg: Typeface? =null
        var bebasBold: Typeface? =null
        var morgab: Typeface? =null
        /**
         * Selected coupon and coupon type, shared by all rows; null means nothing is chosen.
         * LLenarRecyclerView and every flip completion set both back to null. On a promotion row,
         * pressing Activar fills them from that row.
         */
        var IdCupon:Int?=null;
        var IdCuponTipo:Int?=null;
        public var IdUsuario:Int?=null
        var Datos:String?=null



    @SuppressLint("WrongConstant")
    fun LLenarRecyclerView( recycler:RecyclerView,  list:List<CuponesList>){

        IdCupon=null;
        IdCuponTipo=null;


        recycler.setAdapter(null);
        val layoutManager: LinearLayoutManager = LinearLayoutManager(contexto, RecyclerView.VERTICAL, false)
        recycler.setLayoutManager(layoutManager)



        val response_canjeaAdapter: RecyclerView.Adapter<ListaCatCuponesAdapterHolder> = ListaCatCuponesAdapterHolder.ListaCatCuponesAdapter(contexto, list, funciones,this)

        recycler.setAdapter(response_canjeaAdapter)
        response_canjeaAdapter.notifyDataSetChanged()


    }

    override
    fun getItemCount(): Int {
        // Example: with opcion "canjea" and 4 categories, the list shows 4 cards whatever the size
        // of promociones.
        return if (opcion.equals("Canjea", ignoreCase = true)) models.cupones_canjea_categorias.size else promociones.size

    }
    /**
     * Builds a StyleableToast with white text on the Red colour resource and the given drawable as
     * its icon.
     */
    fun showToastError(mensaje: String, drawable: Int) {
        val styleableToast: StyleableToast = StyleableToast.Builder(contexto)
                .text(mensaje)
                .textColor(Color.WHITE)
                .backgroundColor(ContextCompat.getColor(contexto, R.color.Red))
                .icon(drawable)

                .build()
        styleableToast.show()
    }

    @SuppressLint("SetTextI18n")
    override
    fun onBindViewHolder(holder: RecyclerItemsHolder1, position: Int) {

        // Keeps this holder out of RecyclerView's recycle pool, so the position captured by the
        // listeners below stays tied to this holder.
        holder.setIsRecyclable(false)
        // The three typefaces are loaded from assets again on every bind, and each load replaces
        // the previous value in the adapter fields.
        morgab = Typeface.createFromAsset(contexto.getAssets(), "font/MorganAvecBoldCaps.otf")
        bebasBold = Typeface.createFromAsset(contexto.getAssets(), "font/bebas-neue-bold.ttf")
        robotoreg = Typeface.createFromAsset(contexto.getAssets(), "font/Roboto-Regular.ttf")


        holder.textPlato.setTypeface(morgab);

        holder.textDescripcionPlato.setTypeface(robotoreg)

        holder.textPuntos.setTypeface(bebasBold);

        holder.textPlatoBack.setTypeface(morgab)
        holder.textPuntosBack.setTypeface(bebasBold)

        holder.textDescripcionPlatoBack.setTypeface(robotoreg)


        holder.textNivelCard.setTypeface(bebasBold);

        //botones
        holder.btnActivar.setTypeface(bebasBold);
        holder.btnCancelar.setTypeface(bebasBold);
        holder.textActivado.setTypeface(bebasBold);
        holder.textError.setTypeface(bebasBold);
        holder.textCanjeado.setTypeface(robotoreg);


        ultimaPosicion=position;
        ultimoHolder=holder;
        myEasyFlipView=holder.flipView

        // se llena con Cupones Canjea
        if (opcion.equals("Canjea", ignoreCase = true)) {
            // In Canjea mode the back face shows the inner coupon list in place of the back name
            // and description.
            holder.recycler_lista.visibility=View.VISIBLE
            holder.textDescripcionPlatoBack.visibility=View.GONE
            holder.textPlatoBack.visibility=View.GONE


            funciones.fondoURLCar(contexto, models.cupones_canjea_categorias[position].url_absoluta_imagen, holder.ImgCupon, holder.ImgCargador)
            holder.textPlato.setText(models.cupones_canjea_categorias[position].nombre_categoria)
            holder.textDescripcionPlato.setText(models.cupones_canjea_categorias[position].descripcion)
            // The front label has a space before the suffix, so 150 points reads "150 PTS"; the
            // back label two lines down has none and reads "150PTS".
            holder.textPuntos.setText(models.cupones_canjea_categorias[position].puntos_requeridos_canje.toString() + " " + textP)

            holder.textPlatoBack.setText(models.cupones_canjea_categorias[position].nombre_categoria)
            holder.textDescripcionPlatoBack.setText(models.cupones_canjea_categorias[position].descripcion)
            holder.textPuntosBack.setText(models.cupones_canjea_categorias[position].puntos_requeridos_canje.toString() + textP)

        } else {

            holder.recycler_lista.visibility=View.GONE
            holder.textDescripcionPlatoBack.visibility=View.VISIBLE
            holder.textPlatoBack.visibility=View.VISIBLE


            // Each !! throws NullPointerException if the Realm entry or its image URL is null. The
            // discount text below is shown as stored, with no suffix.
            funciones.fondoURLCar(contexto, promociones[position]!!.url_absoluta_imagen!!, holder.ImgCupon, holder.ImgCargador)

            holder.textPlato.setText(promociones[position]!!.nombre_cupon)
            holder.textDescripcionPlato.setText(promociones[position]!!.descripcion)
            holder.textPuntos.setText(promociones[position]!!.descuento_cupon)

            holder.textPlatoBack.setText(promociones[position]!!.nombre_cupon)
            holder.textDescripcionPlatoBack.setText( promociones[position]!!.descripcion)
            holder.textPuntosBack.setText(promociones[position]!!.descuento_cupon)


        }

        //este es el textview plato
        holder.linText.setOnClickListener {
            // Tapping the text area runs the image's click listener, so both of them flip the
            // card.
            holder.ImgCupon.performClick()

        }

        holder.ImgCupon.setOnClickListener {
            // Every flip in this adapter runs for 1000 ms and ends in onViewFlipCompleted below.
            holder.flipView.setFlipDuration(1000);
            holder.flipView.flipTheView();

        }
        holder.btnCancelar.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {
                        holder.flipView.setFlipDuration(1000);
                        holder.flipView.flipTheView();
                        // In Canjea mode Cancelar flips the card and rebuilds the inner list, which
                        // also clears the selected ids. A promotion row has no category list.
                        if (opcion.equals("Canjea", ignoreCase = true))
                        LLenarRecyclerView( holder.recycler_lista, models.cupones_canjea_categorias[position].cupones)


                    }

                })
       holder.btnActivar.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {

                        // In Canjea mode the ids must already be set through the inner list; if
                        // either one is null, only a toast appears and nothing is sent.
                        if (opcion.equals("Canjea", ignoreCase = true)) {
                           if(IdCupon==null || IdCuponTipo==null){
                               funciones.showToastError("Debes de seleccionar una categoria",contexto);
                           }
                        } else {


                            // A promotion row carries its own ids as strings. parseInt throws
                            // NumberFormatException on non-numeric text, and !! throws if a value
                            // is null.
                            IdCupon = Integer.parseInt(promociones[position]!!.id_cupon!!)
                            IdCuponTipo = Integer.parseInt( promociones[position]!!.id_tipo_cupon!!)

                            }

                        // Both ids are set at this point. contexto must be a ClubLaca1 activity or
                        // the cast throws ClassCastException; the ids go as strings along with the
                        // holder and opcion.
                        if(IdCupon!=null && IdCuponTipo!=null){
                            (contexto as ClubLaca1).DescagaPostActivar(IdCupon.toString(),IdCuponTipo.toString(),holder,opcion)
                        }

                    }
                })

        holder.btnCerrar2.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {


                        holder.flipView.setFlipDuration(1000);
                        holder.flipView.flipTheView();
                        // flipTheView only starts the animation, so this value is in place when
                        // the completion listener reads it.
                        tipo="error";
                        if (opcion.equals("Canjea", ignoreCase = true))
                        LLenarRecyclerView( holder.recycler_lista, models.cupones_canjea_categorias[position].cupones)

                    }
                })

        holder.btnCerrar.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {

                        holder.flipView.setFlipDuration(1000);
                        holder.flipView.flipTheView();
                        tipo="canjeado";
                        if (opcion.equals("Canjea", ignoreCase = true))
                        LLenarRecyclerView( holder.recycler_lista, models.cupones_canjea_categorias[position].cupones)


                    }
                })


        holder.flipView.setOnFlipListener( object : EasyFlipView.OnFlipAnimationListener{


            override fun onViewFlipCompleted(easyFlipView: EasyFlipView?, newCurrentSide: EasyFlipView.FlipState?) {


                // Both known outcomes re-enable the two back buttons and the front tap targets and
                // hide the matching result card. Any other tipo, such as the initial empty one,
                // leaves the views unchanged.
                when (tipo) {

                    "canjeado" -> {

                        holder.btnActivar.isEnabled=true
                        holder.btnCancelar.isEnabled=true

                        holder.ImgCupon.isEnabled=true
                        holder.linText.isEnabled=true

                        holder.CardCuponExelente.visibility=View.GONE

                    }
                    "error" -> {

                        holder.btnActivar.isEnabled=true
                        holder.btnCancelar.isEnabled=true

                        holder.ImgCupon.isEnabled=true
                        holder.linText.isEnabled=true

                        holder.CardCuponError.visibility=View.GONE
                    }
                }

                // Every completed flip on any row clears the shared selection, including the flip
                // that opens a card. A category therefore has to be chosen after the card has
                // turned.
                IdCupon=null
                IdCuponTipo=null

            }
        })


        // In Canjea mode each bind rebuilds the inner list from the category at this position, and
        // this resets IdCupon and IdCuponTipo. Promotion rows have no category of their own.
        if (opcion.equals("Canjea", ignoreCase = true))
        LLenarRecyclerView( holder.recycler_lista, models.cupones_canjea_categorias[position].cupones)

    }


        override
        fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemsHolder1 {

        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        val view: View = inflater.inflate(R.layout.item_cupones1, parent, false)

        return RecyclerItemsHolder1(view)
    }


}
}
