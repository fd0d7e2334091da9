/*
 * Lists Realm Areas as single-choice rows and writes the chosen area's id and name into the
 * FragmentReservacion passed in. The adapter keeps the selected row index in pos, starting at -1
 * so no row is checked. Each bind checks the radio button only on the row whose index equals pos.
 * Tapping either the radio button or the row refreshes the old and new rows and copies getId_area
 * and getNombre_area into the fragment's IdArea and AreaSeleccionada.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Fragment.FragmentReservacion
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Areas
import io.realm.RealmResults
import android.view.View

class AreaAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var NombreSucursal :TextView = itemView.findViewById(R.id.NombreSucursal)
        var radioButton : RadioButton = itemView.findViewById(R.id.radioButton)

    class RecyclerAreaAdapter /**
     RecyclerAreaAdapter constructor
     @param context
            */
        constructor(
            context: Context,
            areas : RealmResults<Areas>?,
            globales: Globales?,
            fragment : FragmentReservacion
        ) : RecyclerView.Adapter<AreaAdapter>() {


            var mInflater: LayoutInflater? = null
            var contexto: Context = context
            val item : RealmResults<Areas>? = areas
            var funciones:Globales?=globales
            var FragmentReservacion = fragment

            var pos: Int? = -1

        private val inflater: LayoutInflater = LayoutInflater.from(contexto)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaAdapter {
                val view: View = inflater.inflate(R.layout.item_sucursal, parent, false)
                return AreaAdapter(view)
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: AreaAdapter, position: Int) {
                holder.NombreSucursal.typeface = Typeface.createFromAsset(contexto.assets, "font/bebas-neue-bold.ttf")

                holder.NombreSucursal.text = item!![position]!!.getNombre_area()

                // If the row view is flagged as selected, that row's position becomes the
                // remembered selection.
                if (holder.itemView.isSelected) {
                    pos = position;
                }

                // Set on every bind so a recycled view loses a check that belonged to another
                // area.
                holder.radioButton.isChecked = pos!! == position;

                // The old row is notified before pos moves, so it rebinds unchecked; then the new
                // row rebinds checked. For example, with pos 2, tapping row 5 rebinds rows 2 and
                // 5. If a lookup throws after pos has changed, the error is printed and the
                // fragment keeps its previous values.
                holder.radioButton.setOnClickListener {
                    try {
                        notifyItemChanged(pos!!)
                        pos = position
                        notifyItemChanged(pos!!)
                        FragmentReservacion.IdArea = item[position]!!.getId_area()!!

                        FragmentReservacion.AreaSeleccionada = item[position]!!.getNombre_area()!!
                    }catch(e:Exception){
                        println("Error: "+e)
                    }
                }

                // Tapping anywhere on the row repeats the radio-button handler.
                holder.itemView.setOnClickListener {
                    try {
                        notifyItemChanged(pos!!)
                        pos = position
                        notifyItemChanged(pos!!)
                        FragmentReservacion.IdArea = item[position]!!.getId_area()!!

                        FragmentReservacion.AreaSeleccionada = item[position]!!.getNombre_area()!!
                    }catch(e:Exception){
                        println("Error: "+e)
                    }
                }
            }

            // A null areas result makes this throw.
            override fun getItemCount(): Int {
                return item!!.size
            }

    }
}
