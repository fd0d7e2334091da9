/*
 * Shows a list of ingredient names from a Realm result of Ingrediente, one row per result. The
 * outer class is the row ViewHolder and holds the textIngre view from item_ingrediente_especial.
 * The nested adapter inflates that layout in onCreateViewHolder, then sets each row's font and
 * name in onBindViewHolder. The count and every bind assume a non-null result list.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Ingrediente

import io.realm.RealmResults

class EspecialesIngreAdapter (itemView: View) : RecyclerView.ViewHolder(itemView) {
    // Stores and recycles views as they are scrolled off screen
    var textIngre: TextView = itemView.findViewById(R.id.textIngre)

    class RecyclerEspecialesIngreAdapter(
        context: Context,
        item: RealmResults<Ingrediente>?,
        globales: Globales?
    ) : RecyclerView.Adapter<EspecialesIngreAdapter>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        var mInflater: LayoutInflater? = null
        var contexto : Context = context
        val item : RealmResults<Ingrediente>? = item
        var funciones : Globales? = globales


        override fun getItemCount(): Int {
            // A null result list makes this throw, so the adapter cannot report zero rows in that
            // case.
            return item!!.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: EspecialesIngreAdapter, position: Int) {

            // The asset font is reloaded each time a row is bound, and a missing file makes
            // createFromAsset throw.
            holder.textIngre.typeface = Typeface.createFromAsset(
                contexto.assets, "font/bebas-neue-bold.ttf"
            )


            // A row whose nombre is null throws here at the !! instead of showing empty text.
            holder.textIngre.text =  item!![position]!!.nombre!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EspecialesIngreAdapter {
            // Inflate the item layout
            val view: View = inflater.inflate(R.layout.item_ingrediente_especial, parent, false)
            return EspecialesIngreAdapter(view)
        }

    }
}
