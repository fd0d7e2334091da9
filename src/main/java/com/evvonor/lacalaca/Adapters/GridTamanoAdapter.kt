/*
 * Fills a grid with Tingrediente entries from a plain List, showing each name and its price as US
 * dollars in the item_ingrediente cell. RecyclerTamanoAdapter builds one of these for each size
 * row, passing that size's list. The count and the items come from data, which starts as the
 * constructor list. getView inflates a new cell per call and fills it from data.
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
import com.evvonor.lacalaca.Realm.Tingrediente

import java.text.NumberFormat
import java.util.Locale

class GridTamanoAdapter : BaseAdapter
{

    private val context: Context
    private val item: List<Tingrediente>?
    var data: List<Tingrediente>? = null
    var contexto:Context
    var mInflater: LayoutInflater? = null

    constructor(context: Context, item: List<Tingrediente>?, globales: Globales?){
        this.context = context
        this.item = item
        this.contexto = context
        // Because data is the same list reference as item, changes made by its owner appear at the
        // next redraw.
        this.data = item
        mInflater = LayoutInflater.from(context)

    }


    // Always formats in en-US currency style, so 3.0 shows as "$3.00" on any device locale.
    fun ConvertirMonto(monto: Double): String {
        val formatter = NumberFormat.getCurrencyInstance(Locale("en", "US"))
        return formatter.format(monto)
    }



    override fun getCount(): Int {
        return data!!.size
    }

    override fun getItem(position: Int): Any {
        // Both !! operators throw on a null list or a null entry at position.
        return data!![position]!!
    }

    override fun getItemId(position: Int): Long {
        // The id equals the position, so it is not stable across list changes.
        return position.toLong()
    }

    internal class ViewHolder {

        internal var textIngre: TextView? = null
        internal var textIngrePrecio: TextView? = null
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // This is the same cell layout GridAdapter uses, so the two grids share the textIngre and
        // textIngrePrecio ids.
        val view = mInflater!!.inflate(R.layout.item_ingrediente, parent, false)

        val viewHolder = ViewHolder()
        viewHolder.textIngre = view.findViewById(R.id.textIngre)
        viewHolder.textIngrePrecio = view.findViewById(R.id.textIngrePrecio)
        view.tag = viewHolder

        val ingrediente = data!![position]!!




        viewHolder.textIngre!!.typeface = Typeface.createFromAsset(context.getAssets(), "font/bebas-neue-bold.ttf")
        viewHolder.textIngrePrecio!!.typeface = Typeface.createFromAsset(context.getAssets(), "font/bebas-neue-bold.ttf")

        viewHolder.textIngre!!.text = ingrediente.nombre
        // precio must be non-null; it is converted to Double and then formatted as currency.
        viewHolder.textIngrePrecio!!.text = ConvertirMonto(ingrediente.precio!!.toDouble())

        return view
    }


}
