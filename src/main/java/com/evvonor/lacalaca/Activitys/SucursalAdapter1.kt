/*
 * Shows a row of cards that flip between a front and a back face when tapped, with one card
 * flipped at a time. A tap records the card in pos and oldPos, sets which face the flip ends on,
 * and rebinds the former and the new card. Binding the tapped card starts the to_middle animation
 * on its shown face, and onAnimationEnd then swaps the faces and plays from_middle. Rows bound
 * while another card is selected are put back on their front. The click handlers, onBindViewHolder
 * and onAnimationEnd all share the two animations, the kept holder and the position fields.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evvonor.lacalaca.Interfaces.IDemoVH
import com.evvonor.lacalaca.R
import com.muddzdev.styleabletoastlibrary.StyleableToast

/**
 * Holds one card's front and back views; the IDemoVH callbacks do nothing here.
 */
class SucursalAdapter1(itemView: View): RecyclerView.ViewHolder(itemView), IDemoVH {
    //variables
    val cardfront: CardView= itemView.findViewById(R.id.cardview)
    val cardBack: CardView= itemView.findViewById(R.id.cardviewBack)

    //cuando una carta del viewpager es seleccionada
    override fun onSelected() {}

    override fun bind(model: PageModel) {}

    override fun setRealtimeAttr(
        index: Int,
        centerXText: String,
        horizOffsetRate: Float,
        horizOffsetPx: Int
    ) {
    }
    /**
     * The adapter never reads bkgColor; only the number of models sets how many cards show.
     */
    data class PageModel(val bkgColor: Int)

    class RecyclerSucursalAdapter1( private val contexto: Context, private val models: List<PageModel>):RecyclerView.Adapter<SucursalAdapter1>() , Animation.AnimationListener {
        private val inflater:LayoutInflater
        /**
         * holderSeleccionado and posSeleccionada hold the selected card's most recent bind, and
         * onAnimationEnd works on that holder.
         */
        var holderSeleccionado: SucursalAdapter1?=null
        /**
         * Set to true by a front tap and false by a back tap, it tells the flip which face to end
         * on.
         */
        var isBackOfCardShowing:Boolean=false
        var posSeleccionada:Int?=null

        //carga la animación desde archivos de recursos
        val animacionAlMedio = AnimationUtils.loadAnimation(contexto, R.anim.to_middle)
        val animacionDesdeMedio = AnimationUtils.loadAnimation(contexto, R.anim.from_middle)
        /**
         * pos is the card being flipped and oldPos the last one tapped; both are -1 until the
         * first tap.
         */
        var pos: Int?=-1
        var oldPos:Int?=-1

        init {
            inflater = LayoutInflater.from(contexto)
        }

        override fun onAnimationEnd(animation: Animation?) {
            // Only the end of to_middle continues the flip, and only while the selected card's
            // bind is the one kept. The faces are swapped and from_middle plays on the face now
            // shown.
            if (animation == animacionAlMedio && pos==posSeleccionada) {
                if (isBackOfCardShowing){
                    holderSeleccionado!!.cardBack.visibility=View.VISIBLE
                    holderSeleccionado!!.cardfront.visibility=View.GONE
                } else {
                    holderSeleccionado!!.cardBack.visibility=View.GONE
                    holderSeleccionado!!.cardfront.visibility=View.VISIBLE
                }
                val cara = if (isBackOfCardShowing) holderSeleccionado!!.cardBack else holderSeleccionado!!.cardfront
                cara.clearAnimation()
                cara.animation = animacionDesdeMedio
                cara.startAnimation(animacionDesdeMedio)
            }
        }

        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        /**
         * Builds a toast with the given message and icon, white text and the Red colour resource
         * as background, and shows it at once.
         */
        fun showToastError(mensaje:String, drawable:Int){
            val toast: StyleableToast = StyleableToast.Builder(contexto)
                .text(mensaje)
                .textColor(Color.WHITE)
                .backgroundColor(ContextCompat.getColor(contexto, R.color.Red))
                .icon(drawable)
                .build()
            toast.show()
        }
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: SucursalAdapter1, position: Int) {
            // The listener is set again on every bind, but it is always this adapter, so each
            // animation keeps one listener.
            animacionAlMedio.setAnimationListener(this)
            animacionDesdeMedio.setAnimationListener(this)
            // A row view marked selected becomes the flip target too.
            if (holder.itemView.isSelected){
                pos = position
            }

            if (pos!! == position){
                // Only the selected card's bind is kept, whichever rows are bound after it.
                posSeleccionada = position
                holderSeleccionado = holder
                // to_middle shrinks the face on show: the front after a front tap, the back after
                // a back tap.
                val cara = if (isBackOfCardShowing) holder.cardfront else holder.cardBack
                cara.clearAnimation()
                cara.animation = animacionAlMedio
                cara.startAnimation(animacionAlMedio)
            }else{
                // Before any tap (oldPos is -1) other rows are left as they are. After one, every
                // other row that is bound is reset to its front.
                if (oldPos==null || oldPos!=-1) {
                    if (oldPos==null || oldPos!=position){
                        holder.cardfront.visibility=View.VISIBLE
                        holder.cardBack.visibility=View.GONE
                        // This row's back card gets its own from_middle, so the shared one keeps
                        // running on the selected card.
                        val animacion = AnimationUtils.loadAnimation(contexto, R.anim.from_middle)
                        holder.cardBack.clearAnimation()
                        holder.cardBack.animation = animacion
                        holder.cardBack.startAnimation(animacion)
                    }

                }
            }
            // Worked flip: with no card yet tapped, a tap on card 0's front sets pos and oldPos to
            // 0 and rebinds card 0, whose front runs to_middle. onAnimationEnd then hides the
            // front, shows the back and runs from_middle on it. A later tap on card 3's front
            // rebinds cards 0 and 3. The rebinds run in the next layout, when oldPos is already 3,
            // so card 0 goes back to its front.
            holder.cardfront.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                   try {
                       pos = position
                       isBackOfCardShowing=true
                       if (oldPos==null || oldPos!=-1){
                           if (oldPos==null || oldPos!=position){
                               // Rebinds the former card so it leaves its flipped state. This is
                               // skipped when the same card is tapped again.
                               notifyItemChanged(oldPos!!)
                           }
                       }
                       oldPos = position
                       // Rebinding the tapped card, with pos equal to its position, starts
                       // to_middle on its front view.
                       notifyItemChanged(pos!!)
                   }catch (e:Exception){
                       println("error en: $e")
                   }
                }
            })
            // A tap on the back flips the card back to its front by the same steps, with the flip
            // ending on the front face.
            holder.cardBack.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                   try {
                       pos = position
                       isBackOfCardShowing=false
                       if (oldPos==null || oldPos!=-1){
                           if (oldPos==null || oldPos!=position){
                               notifyItemChanged(oldPos!!)
                           }
                       }
                       oldPos = position
                       notifyItemChanged(pos!!)
                   }catch (e:Exception){
                       println("error en: $e")
                   }
                }
            })
        }
        /**
         * One card is shown per model.
         */
        override fun getItemCount(): Int {
            return models.size
        }
            /**
             * All cards use the item_carta layout.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):SucursalAdapter1 {
            val view = inflater.inflate(R.layout.item_carta, parent, false)
            return SucursalAdapter1(view)
        }
    }
}
