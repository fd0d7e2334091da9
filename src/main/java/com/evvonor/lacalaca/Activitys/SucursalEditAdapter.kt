/*
 * Shows a list of Sucursales rows, each with a name and a radio button, so the user can pick one
 * on the EditarPerfil screen. The outer ViewHolder holds one row's views, and the nested adapter
 * binds the Realm results to those rows. The adapter keeps the chosen row's index in pos. Tapping
 * a row or its radio button moves pos, redraws the old and new rows, and writes the branch id and
 * name into the hosting EditarPerfil activity.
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

class SucursalEditAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both views must exist in R.layout.item_sucursal, which onCreateViewHolder inflates for
         * every row.
         */
        var NombreSucursal: TextView = itemView.findViewById<TextView>(R.id.NombreSucursal)
        var radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.radioButton)

        /**
         * The context is expected to be an EditarPerfil activity, because the click handlers cast
         * it to that class.
         */
        class RecyclerSucursalAdapter(
            context: Context,
            sucursales: RealmResults<Sucursales>?,
            globales: Globales?,
        ) : RecyclerView.Adapter<SucursalEditAdapter>() {
            var contexto: Context = context
            val item: RealmResults<Sucursales>? = sucursales
            var mInflater: LayoutInflater? = null
            private val inflater: LayoutInflater
            var funciones: Globales? = globales
            // Index of the checked row. It starts at -1, so no row is checked until one is tapped
            // or a selected view is bound.
            var pos: Int? = -1

            init {
                inflater = LayoutInflater.from(contexto)
            }

            override fun getItemCount(): Int {
                // Throws if the adapter was built with null results.
                return item!!.size
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: SucursalEditAdapter, position: Int) {
                holder.NombreSucursal.typeface = Typeface.createFromAsset(contexto.assets,"font/bebas-neue-bold.ttf")
                holder.NombreSucursal.text =  item!![position]!!.nombre_sucursal

                if (holder.itemView!!.isSelected) {
                    pos = position
                }
                // Recycled holders are reset every bind, so only the row at pos shows as checked.
                holder.radioButton.isChecked = pos!! == position
                holder.radioButton.setOnClickListener {
                    try {
                        // For example, with pos 2 and row 5 tapped, row 2 is redrawn unchecked,
                        // pos becomes 5, and row 5 is redrawn checked.
                        notifyItemChanged(pos!!)
                        pos = position
                        notifyItemChanged(pos!!)
                        (contexto as EditarPerfil).IdSucursal = item!![position]!!.id_sucursal!!
                        (contexto as EditarPerfil).SucursalSeleccionada = item[position]!!.nombre_sucursal!!
                    } catch (e: Exception) {
                        // Catches a failed cast or a null id or name, and only prints it.
                        println("Error: $e")
                    }
                }

                // The whole row acts like its radio button, so a tap anywhere on it selects the
                // branch.
                holder.itemView.setOnClickListener {
                    try {
                        notifyItemChanged(pos!!)
                        pos = position
                        notifyItemChanged(pos!!)

                        (contexto as EditarPerfil).IdSucursal = item!![position]!!.id_sucursal!!
                        (contexto as EditarPerfil).SucursalSeleccionada = item[position]!!.nombre_sucursal!!

                    } catch (e: Exception) {
                        println("Error: $e")
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SucursalEditAdapter {
                val v: View = inflater.inflate(R.layout.item_sucursal, parent, false)
                return SucursalEditAdapter(v)
            }
        }

}
