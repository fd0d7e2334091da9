/*
 * Fills a grid with only the names of Ingrediente rows from a RealmResults, using the
 * item_ingrediente_especial cell layout and no prices. The count, the items and the cells all come
 * from data, which starts as the results given to the constructor. Each getView call inflates a
 * new cell and sets the bebas-neue font and the name.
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

class GridAdapterEspecial : BaseAdapter
{

    private val context: Context
    private val item: RealmResults<Ingrediente>?
    var data: RealmResults<Ingrediente>? = null
    var contexto:Context
    var mInflater: LayoutInflater? = null

    constructor(context: Context, item: RealmResults<Ingrediente>?, globales: Globales?)
    {
        this.context = context
        this.item = item
        this.contexto = context
        // data starts as the constructor's results; assigning a new one changes what getCount and
        // getView read.
        this.data = item
        mInflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        // This throws if data was set to null.
        return data!!.size
    }

    override fun getItem(position: Int): Any {
        return data!![position]!!
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    internal class ViewHolder
    {
        internal var textIngre: TextView? = null
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new cell is inflated on every call instead of reusing convertView.
        val view = mInflater!!.inflate(R.layout.item_ingrediente_especial, parent, false)

        val viewHolder = ViewHolder()
        viewHolder.textIngre = view.findViewById(R.id.textIngre)
        view.tag = viewHolder

        // position must lie inside data's current size, and the entry must be non-null.
        val ingrediente = data!![position]!!

        viewHolder.textIngre!!.typeface = Typeface.createFromAsset(context.getAssets(), "font/bebas-neue-bold.ttf")
        viewHolder.textIngre!!.text = ingrediente.nombre

        return view
    }


}
