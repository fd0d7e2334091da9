/*
 * Shows a scrolling list of sizes (Tamanio), where each row has the size's articulo and nombre in
 * two asset fonts above a nested GridView of that size's own ingredients. The holder looks up its
 * three views once, when a row is created. The nested adapter inflates item_tamano rows in
 * onCreateViewHolder and refills them in onBindViewHolder. The bind step hands each size's
 * tingredientes list, together with funciones, to a new GridTamanoAdapter.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvonor.lacalaca.Adapters.GridTamanoAdapter
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Tamanio
import com.evvonor.lacalaca.Realm.Tingrediente

import io.realm.RealmResults

class TamanoAdapter( itemView: View): RecyclerView.ViewHolder(itemView)
{

    var GridIngreTamano: GridView
    var textTamano: TextView
    var textTamano2: TextView

    init {

        textTamano = itemView.findViewById(R.id.textTamano)
        textTamano2 = itemView.findViewById(R.id.textTamano2)
        GridIngreTamano = itemView.findViewById(R.id.GridIngreTamano)

    }

    /**
     * item is read again at every bind and count, so changes to the live RealmResults show up on
     * the next layout pass; funciones is passed unchanged to every nested grid adapter.
     */
    class RecyclerTamanoAdapter(context: Context, val item: RealmResults<Tamanio>?,
	                            var funciones: Globales?,
                                var funRealm: FuncionesRealm?): RecyclerView.Adapter<TamanoAdapter>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)
        var contexto: Context
        var mInflater: LayoutInflater? = null

        /**
         * This shared field is overwritten on every bind, so it only ever holds the list of the
         * position bound last.
         */
        var tingredientes: List<Tingrediente>? = null
        init {
            this.contexto = context
        }



        override fun getItemCount(): Int {
            // The count follows the live results size, and item must be non-null here or this
            // throws.
            return item!!.size
        }
	
	    @SuppressLint("SetTextI18n")
	    override fun onBindViewHolder(holder: TamanoAdapter, position: Int) {

            // Both typefaces are loaded from assets again on every bind, not cached per holder.
            holder.textTamano.typeface = Typeface.createFromAsset(contexto.assets, "font/LaPorteniadelaRecoleta.ttf")
            holder.textTamano2.typeface = Typeface.createFromAsset(contexto.assets, "font/MorganAvecBoldCaps.otf")

            // The articulo gets one space on each side, so "Grande" shows as " Grande ".
            holder.textTamano.text = " "+item!!.get(position)!!.articulo+" "
            holder.textTamano2.text = item!!.get(position)!!.nombre

            // Each size shows its own ingredients, not every size's of the plato.
            tingredientes = item!!.get(position)!!.tingredientes

            // Recycled holders must not keep the previous size's ingredients
            holder.GridIngreTamano.adapter = null
            // A null or empty list leaves the adapter cleared above, so that size shows an empty
            // grid.
            if (tingredientes!=null) {
               if (tingredientes!!.size > 0) {
                   val adaptersub: BaseAdapter = GridTamanoAdapter(contexto, tingredientes, funciones)
                   holder.GridIngreTamano.adapter = adaptersub
                   adaptersub.notifyDataSetChanged()
               }
            }

        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TamanoAdapter {

            // The row takes the parent's layout params but is not attached (false), because
            // RecyclerView attaches it itself.
            val convertView = inflater.inflate(R.layout.item_tamano,viewGroup,false)

            return TamanoAdapter(convertView)
        }

    }
}
