/*
 * Fills a grid with Ingrediente rows from a RealmResults, showing each name and its price
 * formatted as US dollars. The count and the items are read from data, which starts as the same
 * results passed to the constructor. getView inflates a fresh item_ingrediente view on each call,
 * fills it and returns it. The globales argument is accepted but not stored.
 */
package com.evvonor.lacalaca.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.Ingrediente

import io.realm.RealmResults

import java.text.NumberFormat
import java.util.Locale

class GridAdapter : BaseAdapter {

    private val context: Context
    private val item: RealmResults<Ingrediente>?
    var data: RealmResults<Ingrediente>? = null
    /**
     * contexto and context hold the same Context given to the constructor.
     */
    var contexto: Context
    var mInflater: LayoutInflater? = null

    constructor(context: Context, item : RealmResults<Ingrediente>?, globales: Globales?) {
        this.context = context
        this.item = item
        this.contexto = context
        this.data = item
        mInflater = LayoutInflater.from(context)
    }

    /**
     * The currency format is always en-US, whatever the device locale, so 12.5 becomes "$12.50".
     */
    fun ConvertirMonto(monto: Double): String {
        val formatter = NumberFormat.getCurrencyInstance(Locale("en", "US"))
        return formatter.format(monto)
    }

    override fun getCount(): Int {
        // Reassigning data changes what the grid reports and draws, while item keeps the
        // constructor value; data must be non-null.
        return data!!.size
    }

    override fun getItem(position: Int): Any {
        return data!![position]!!
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it does not stay with an ingredient if the results
        // reorder.
        return position.toLong()
    }

    internal class ViewHolder {

        internal var textIngre: TextView? = null
        internal var textIngrePrecio: TextView? = null
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Each call inflates and fills a new cell, and the holder is only attached as the tag.
        val view = mInflater!!.inflate(R.layout.item_ingrediente, parent, false)

        val viewHolder = ViewHolder()
        viewHolder.textIngre = view.findViewById(R.id.textIngre)
        viewHolder.textIngrePrecio = view.findViewById(R.id.textIngrePrecio)

        view.tag = viewHolder

        val ingrediente = data!![position]!!

        viewHolder.textIngre!!.typeface = Typeface.createFromAsset(context.getAssets(), "font/bebas-neue-bold.ttf")
        viewHolder.textIngrePrecio!!.typeface = Typeface.createFromAsset(context.getAssets(), "font/bebas-neue-bold.ttf")

        viewHolder.textIngre!!.text = ingrediente.nombre
        // precio must be non-null; it is widened to Double before it is formatted.
        viewHolder.textIngrePrecio!!.text = ConvertirMonto(ingrediente.precio!!.toDouble())

        return view
    }


}
