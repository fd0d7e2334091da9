/*
 * Shows a list of Sucursales as single-choice rows, each with a name and a radio button, and
 * passes the picked row's data to a FragmentReservacion. The adapter's pos field holds the picked
 * position. A tap on a row or on its radio button rebinds the old and the new row, so only the row
 * at pos shows checked. It then writes the branch id and name into the fragment, empties its hour
 * field and sets its area id to "0".
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Fragment.FragmentReservacion
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Sucursales

/**
 * Holds the name label and radio button of one row, looked up once when the row view is inflated.
 */
class SucursalAdapter(itemView: View): RecyclerView.ViewHolder(itemView)  {
    var NombreSucursal: TextView= itemView.findViewById(R.id.NombreSucursal)

    //variables
    var radioButton: RadioButton=itemView.findViewById(R.id.radioButton)


    class RecyclerSucursalAdapter(
        context: Context,
        sucursales: List<Sucursales>,
        globales: Globales?,
        fragment: FragmentReservacion
    ) : RecyclerView.Adapter<SucursalAdapter>() {
        var mInflater:LayoutInflater?=null
        var contexto:Context=context
        val item:List<Sucursales>?=sucursales
        var funciones:Globales?=globales
        var FragmentReservacion:FragmentReservacion= fragment
        // Position of the picked row. It is -1 while none is picked, so no row starts checked.
        var pos:Int?=-1
        private val inflater: LayoutInflater
        init {
            inflater = LayoutInflater.from(contexto)
        }


        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: SucursalAdapter, position: Int) {
            // The font is loaded from the app assets again on every bind.
            holder.NombreSucursal.setTypeface(
                Typeface.createFromAsset(contexto.assets, "font/bebas-neue-bold.ttf")
            )
            holder.NombreSucursal.text = item!![position].nombre_sucursal
           // A row view marked selected also takes over pos.
           if (holder.itemView.isSelected){
               pos = position
            }
            // Each bind sets the check state both ways, so a recycled row never keeps an old
            // check. Example: with pos at 2, a tap on row 5 rebinds row 2 unchecked, sets pos to 5
            // and rebinds row 5 checked.
            holder.radioButton.isChecked = pos!! == position


            holder.radioButton.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    try {
                        notifyItemChanged(pos!!);
                        pos=position;
                        notifyItemChanged(pos!!);
                        // The branch id and name are forced non-null. A null one throws and is
                        // caught below, after pos has already moved and the rows were rebound.
                        FragmentReservacion.IdSucursal=(item!![position].id_sucursal)!!
                        FragmentReservacion.SucursalSeleccionada=item!![position].nombre_sucursal!!
                        FragmentReservacion.view!!.findViewById<EditText>(R.id.EditHora).setText("")
                        FragmentReservacion.IdArea="0"
                    }catch (e:Exception){
                        println("Error: $e")
                    }
                }
            })
            // A tap anywhere on the row runs the same steps as the radio button, so either one
            // picks the branch.
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    try {
                        notifyItemChanged(pos!!);
                        pos=position;
                        notifyItemChanged(pos!!);
                        FragmentReservacion.IdSucursal=(item!![position].id_sucursal)!!
                        FragmentReservacion.SucursalSeleccionada=item!![position].nombre_sucursal!!
                        FragmentReservacion.view!!.findViewById<EditText>(R.id.EditHora).setText("")
                        FragmentReservacion.IdArea="0"
                    }catch (e:Exception){
                        println("Error: $e")
                    }

                }

            })
        }

        override fun getItemCount(): Int {
            return item!!.size
        }

        // Every row uses the item_sucursal layout; viewType is not read.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):SucursalAdapter {
            val view = inflater.inflate(R.layout.item_sucursal, parent, false)
            return SucursalAdapter(view)
        }

    }
}
