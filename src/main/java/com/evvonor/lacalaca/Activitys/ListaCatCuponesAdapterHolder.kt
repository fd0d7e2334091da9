/*
 * Shows coupons as a single-choice list where each row has a coupon name and a radio button. The
 * holder looks up both views, and the nested adapter inflates, binds and tracks which row is
 * selected in pos. Tapping the radio button or the row moves the selection, redraws the old and
 * new rows, and writes that coupon's id_cupon and id_tipo_cupon into the RecyclerCuponesAdapter1
 * passed in. Until a row is tapped, nothing is written to that adapter.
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

import com.evvonor.lacalaca.Adapters.RecyclerItemsHolder1
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.CuponesList
import com.evvonor.lacalaca.R

class ListaCatCuponesAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var NombreSucursal: TextView = itemView.findViewById(R.id.NombreSucursal)
    var radioButton: RadioButton = itemView.findViewById(R.id.radioButton)


    /**
     * Item entries may be null in the list type, but binding and clicks dereference them with !!.
     */
    class ListaCatCuponesAdapter(context: Context, cupones: List<CuponesList?>, globales: Globales?, recyclerCuponesAdapter1: RecyclerItemsHolder1.RecyclerCuponesAdapter1) : RecyclerView.Adapter<ListaCatCuponesAdapterHolder>() {
        var mInflater: LayoutInflater? = null
        var contexto = context
        val item = cupones
        var funciones = globales
        // Selected row, -1 while nothing is selected
        var pos: Int? = -1
        val adapter = recyclerCuponesAdapter1

        private val inflater: LayoutInflater

        init {
            // Built once here so that onCreateViewHolder can reuse it for every row.
            this.inflater = LayoutInflater.from(contexto)
        }
        override fun getItemCount(): Int {
            return item.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ListaCatCuponesAdapterHolder, position: Int) {
            // The font is read from the app assets on each bind.
            val tf = Typeface.createFromAsset(contexto.assets, "font/bebas-neue-bold.ttf")

            holder.NombreSucursal.typeface = tf
            holder.NombreSucursal.text = item[position]!!.nombre_cupon

            if (holder.itemView.isSelected) {
                pos = position
            }

            // With pos 2, only the row at position 2 is checked, so a recycled view never keeps an
            // old check.
            holder.radioButton.isChecked = pos!! == position

            holder.radioButton.setOnClickListener {

                try {

                    // Refresh the old and the new selected row, then pass the chosen coupon on
                    notifyItemChanged(pos!!)
                    pos = position
                    notifyItemChanged(pos!!)

                    adapter.IdCupon = item[position]!!.id_cupon
                    adapter.IdCuponTipo = item[position]!!.id_tipo_cupon

                } catch (e: Exception) {
                    println("Error: $e")
                }
            }

            // Gives a tap anywhere on the row the same effect as tapping its radio button.
            holder.itemView.setOnClickListener {

                try {

                    notifyItemChanged(pos!!)
                    pos = position
                    notifyItemChanged(pos!!)

                    adapter.IdCupon = item[position]!!.id_cupon
                    adapter.IdCuponTipo = item[position]!!.id_tipo_cupon

                } catch (e: Exception) {
                    println("Error: $e")
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListaCatCuponesAdapterHolder {
           // The RecyclerView attaches the row itself, so attachToRoot is false.
           val view: View = inflater.inflate(R.layout.item_lista_categorias, parent, false)
            return ListaCatCuponesAdapterHolder(view)
        }
    }

}
