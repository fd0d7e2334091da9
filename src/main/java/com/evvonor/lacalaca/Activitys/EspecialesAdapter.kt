/*
 * Shows a list of extra items, each with a name and a price, from a Realm result of
 * Ingredientes_especiale. The outer class is the row ViewHolder: it looks up the name, price and
 * ImgPunto views in the item_especiales layout once. The nested adapter inflates that layout in
 * onCreateViewHolder and fills the name and price in onBindViewHolder, using the item at each
 * position. The result list has to be non-null by the time RecyclerView asks for the count or
 * binds a row.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Ingredientes_especiale

import io.realm.RealmResults

import java.text.NumberFormat
import java.util.Locale

class EspecialesAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // Stores and recycles views as they are scrolled off screen
    var texteEspecial: TextView = itemView.findViewById(R.id.texteEspecial)
    var EspecialPrecio: TextView = itemView.findViewById(R.id.EspecialPrecio)
    var ImgPunto : ImageView = itemView.findViewById(R.id.ImgPunto)

    class RecyclerEspecialesAdapter(
        context: Context,
        item: RealmResults<Ingredientes_especiale>?,
        globales: Globales?
    ) : RecyclerView.Adapter<EspecialesAdapter>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        var mInflater: LayoutInflater? = null
        var contexto : Context = context
        val item : RealmResults<Ingredientes_especiale>? = item
        var funciones : Globales? = globales

        // Formats with the en-US currency pattern, so 12.5 becomes "$12.50".
        fun ConvertirMonto(d: Double): String {
            val usCostCurrencyFormat = NumberFormat.getCurrencyInstance(Locale("en", "US"))
            return usCostCurrencyFormat.format(d)
        }

        override fun getItemCount(): Int {
            // Throws a NullPointerException if the adapter was built with a null result list.
            return item!!.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: EspecialesAdapter, position: Int) {


            // The font is loaded from assets on every bind, for both text views, and
            // createFromAsset throws if the path is missing.
            holder.texteEspecial.typeface = Typeface.createFromAsset(
                contexto.assets, "font/bebas-neue-bold.ttf"
            )
            holder.EspecialPrecio.typeface = Typeface.createFromAsset(
                contexto.assets, "font/bebas-neue-bold.ttf"
            )


            // A null nombre still shows here, as "+ null", because string concatenation turns null
            // into that text.
            holder.texteEspecial.text = "+ " +  item!![position]!!.nombre
            // A null precio throws at the !! before the value is converted to Double and
            // formatted.
            holder.EspecialPrecio.text = ConvertirMonto(item!![position]!!.precio!!.toDouble())

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EspecialesAdapter {
            // Inflate the item layout
            val view: View = inflater.inflate(R.layout.item_especiales, parent, false)
            return EspecialesAdapter(view)
        }

    }
}
