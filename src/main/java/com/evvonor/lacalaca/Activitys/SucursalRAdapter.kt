/*
 * Offers the same single-choice branch list as SucursalEditAdapter, but reports the choice to the
 * Registro activity. The outer class is the row holder with the name label and radio button. The
 * nested adapter fills each row from RealmResults<Sucursales>. It tracks the one checked row in
 * pos, and a tap on either the row or its button moves pos. The tap also refreshes both affected
 * rows and sets IdSucursal and SucursalSeleccionada on Registro.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Sucursales

import io.realm.RealmResults

class SucursalRAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var NombreSucursal: TextView = itemView.findViewById<TextView>(R.id.NombreSucursal)
        var radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.radioButton)

        /**
         * The click handlers cast the context to Registro, so this adapter needs to be created
         * from that activity.
         */
        class RecyclerSucursalAdapter(
            context: Context,
            sucursales: RealmResults<Sucursales>?,
            globales: Globales?,
        ) : RecyclerView.Adapter<SucursalRAdapter>() {
            var contexto: Context = context
            val item: RealmResults<Sucursales>? = sucursales
            var mInflater: LayoutInflater? = null
            private val inflater: LayoutInflater
            var funciones: Globales? = globales
            // -1 means nothing is chosen yet, and no bound position equals it.
            var pos: Int? = -1

            init {
                inflater = LayoutInflater.from(contexto)
            }

            override fun getItemCount(): Int {
                return item!!.size
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: SucursalRAdapter, position: Int) {
                // The typeface is loaded from assets again on every bind, not cached.
                holder.NombreSucursal.typeface = Typeface.createFromAsset(contexto.assets,"font/bebas-neue-bold.ttf")
                holder.NombreSucursal.text =  item!![position]!!.nombre_sucursal

                // A view that is already marked selected takes over the selection, replacing any
                // earlier pos.
                if (holder.itemView!!.isSelected) {
                    pos = position
                }
                holder.radioButton.isChecked = pos!! == position
                holder.radioButton.setOnClickListener {
                    try {
                        // The old row is redrawn first so its button clears before the new index
                        // is stored.
                        notifyItemChanged(pos!!)
                        pos = position
                        notifyItemChanged(pos!!)
                        (contexto as Registro).IdSucursal = item!![position]!!.id_sucursal!!
                        (contexto as Registro).SucursalSeleccionada = item!![position]!!.nombre_sucursal!!
                    } catch (e: Exception) {
                        // Errors such as a non-Registro context or a null id_sucursal are printed,
                        // and selection state may already have moved.
                        println("Error: $e")
                    }
                }

                holder.itemView.setOnClickListener {
                    try {
                        notifyItemChanged(pos!!)
                        pos = position
                        notifyItemChanged(pos!!)

                        (contexto as Registro).IdSucursal = item!![position]!!.id_sucursal!!
                        (contexto as Registro).SucursalSeleccionada = item!![position]!!.nombre_sucursal!!

                    } catch (e: Exception) {
                        println("Error: $e")
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SucursalRAdapter {
                // The row is inflated without attaching to the parent, because RecyclerView
                // attaches it itself.
                val v: View = inflater.inflate(R.layout.item_sucursal, parent, false)
                return SucursalRAdapter(v)
            }
        }

}
