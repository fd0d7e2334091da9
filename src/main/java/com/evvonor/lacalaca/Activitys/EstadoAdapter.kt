/*
 * Shows a list of point movements, one row per entry of item.movimientos_puntos. EstadoAdapter is
 * the row holder and looks up each view of one inflated item_estado layout once. The nested
 * RecyclerEstadoAdapter creates those holders and fills them in. Binding picks one of three
 * layouts from the upper-cased movimiento text: "ACUMULADO" shows a green "+N PTS",
 * "TRANSFERENCIA" shows the coupon name, recipient and transfer date, and any other value shows "N
 * PTS" in the TextCanjeado color. Both the count and binding use !! on item and on each list
 * entry, so neither may be null.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Model.MisCuponesModel
import com.evvonor.lacalaca.Model.MovimientosPunto
import com.evvonor.lacalaca.R
import com.evvonor.lacalacapedidos.Api.CustomTypefaceSpan

import java.text.SimpleDateFormat

/**
 * Each field is bound once when the holder is built, and the adapter rewrites them on every bind
 * because RecyclerView reuses holders across positions.
 */
class EstadoAdapter(itemView:View): RecyclerView.ViewHolder(itemView) {

    var TituloEstado:TextView = itemView.findViewById(R.id.TituloEstado)
    var textLugar:TextView = itemView.findViewById(R.id.textLugar)
    var textPuntos:TextView = itemView.findViewById(R.id.textPuntos)
    var textfecha:TextView = itemView.findViewById(R.id.textfecha)
    var btnEstado:RelativeLayout = itemView.findViewById(R.id.btnEstado)
    var linSpacing:LinearLayout = itemView.findViewById(R.id.linSpacing)
    var ImgEstado: ImageView = itemView.findViewById(R.id.ImgEstado)
    /**
     * Only the TRANSFERENCIA branch fills this line and textDateTranfer; the other branches set
     * both to empty text.
     */
    var textTranferTo:TextView = itemView.findViewById(R.id.textIdtranfer)
    var textDateTranfer:TextView = itemView.findViewById(R.id.textfechatranfer)

    /**
     * item must be non-null before the list is measured, because getItemCount dereferences it with
     * !!.
     */
    class RecyclerEstadoAdapter(context: Context, val item: MisCuponesModel?, var funciones: Globales?) : RecyclerView.Adapter<EstadoAdapter>() {
        // Built from the constructor context and used by onCreateViewHolder to inflate every row.
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        var mInflater: LayoutInflater? = null

        // Source of the font assets, dimensions and colors read during binding.
        var contexto: Context = context


        // Converts a yyyyMMdd date into dd/MMM/yy without abbreviation dots
        @SuppressLint("SimpleDateFormat")
        fun ConvertDate(fecha:String):String{
            // Parsing uses the default locale and a lenient parser, and unparseable text throws
            // ParseException. Nothing here catches it, so the exception leaves onBindViewHolder.
            val formato = "yyyyMMdd"
            val fechaLeida = SimpleDateFormat(formato).parse(fecha)
            // The output is the two-digit day, the abbreviated month name in the default locale,
            // and the two-digit year, separated by slashes.
            val formatoSalida = "dd/MMM/yy"
            var FormatoFechaStr = SimpleDateFormat(formatoSalida).format(fechaLeida)
            // Removes every dot in the result, which strips the trailing dot that some locales add
            // to abbreviated month names.
            FormatoFechaStr = FormatoFechaStr.replace(".","")
            return  FormatoFechaStr
        }


        // One row per movement entry. A null item throws here.
        override fun getItemCount(): Int =item!!.movimientos_puntos.size




        // These are defaults. Each when branch below sets the title and points fonts again, and
        // every createFromAsset call loads the font file anew.
        override fun onBindViewHolder(holder: EstadoAdapter, position: Int) {
            holder.TituloEstado.typeface = Typeface.createFromAsset(contexto.assets, "font/Roboto-Regular.ttf")
            holder.textLugar.typeface = Typeface.createFromAsset(contexto.assets, "font/Roboto-Regular.ttf")
            holder.textPuntos.typeface = Typeface.createFromAsset(contexto.assets, "font/bebas-neue-bold.ttf")
            holder.textfecha.typeface = Typeface.createFromAsset(contexto.assets, "font/Roboto-Regular.ttf")


            // Upper-casing makes the match ignore the case of the stored text. A null entry throws
            // before any branch runs.
            when (item!!.movimientos_puntos[position]!!.movimiento.toUpperCase()) {
                "ACUMULADO" -> {
                    holder.TituloEstado.typeface = Typeface.createFromAsset(contexto.assets, "font/Roboto-Regular.ttf")
                    holder.textPuntos.typeface = Typeface.createFromAsset(contexto.assets, "font/bebas-neue-bold.ttf")
                    holder.TituloEstado.setTextSize(TypedValue.COMPLEX_UNIT_PX, contexto.resources.getDimension(R.dimen._13sdp))
                    holder.textPuntos.setTextSize(TypedValue.COMPLEX_UNIT_PX, contexto.resources.getDimension(R.dimen._16sdp))
                    // Builds the amount as two spans. The number is green with a leading plus and
                    // "PTS" is black, with no space between them, so 50 points renders as
                    // "+50PTS".
                    var textoPuntos = SpannableStringBuilder()
                    var font = Typeface.createFromAsset(this.contexto.assets, "font/bebas-neue-bold.ttf")
                    var cantidad = "+"+item.movimientos_puntos[position]!!.puntos
                    var spanCantidad = SpannableString(cantidad)
                    var colorCantidad = contexto.resources.getColor(R.color.Verde)
                    spanCantidad.setSpan(ForegroundColorSpan(colorCantidad),0,cantidad.length,0)
                    spanCantidad.setSpan(CustomTypefaceSpan("",font),0,cantidad.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    textoPuntos.append(spanCantidad)
                    var sufijo = "PTS"
                    var spanSufijo = SpannableString(sufijo)
                    var colorSufijo = contexto.resources.getColor(R.color.negro)
                    // The span end 3 matches the length of "PTS".
                    spanSufijo.setSpan(ForegroundColorSpan(colorSufijo),0,3,0)
                    spanSufijo.setSpan(CustomTypefaceSpan("",font),0,3,0)
                    textoPuntos.append(spanSufijo)
                    holder.textPuntos.setText(textoPuntos,TextView.BufferType.SPANNABLE);
                    holder.TituloEstado.setTextColor(ContextCompat.getColor(contexto, R.color.Verde));
                    holder.textLugar.visibility = View.VISIBLE
                    // Writes the date to the regular date line and clears the transfer lines that
                    // a reused TRANSFERENCIA row may have filled.
                    holder.textfecha.text = ConvertDate(item.movimientos_puntos[position]!!.fecha)
                    holder.textTranferTo.text = ""
                    holder.textDateTranfer.text = ""
                }

                "TRANSFERENCIA" -> {
                    // Transfer rows use a bold Helvetica font, smaller sizes and black text
                    // instead of a points amount.
                    holder.TituloEstado.typeface = Typeface.createFromAsset(contexto.assets, "font/Helvetica_bold.ttf")
                    holder.textPuntos.typeface = Typeface.createFromAsset(contexto.assets, "font/Helvetica_bold.ttf")
                    holder.TituloEstado.setTextSize(TypedValue.COMPLEX_UNIT_PX, contexto.resources.getDimension(R.dimen._12sdp))
                    holder.textPuntos.setTextSize(TypedValue.COMPLEX_UNIT_PX, contexto.resources.getDimension(R.dimen._13sdp))
                    holder.TituloEstado.setTextColor(ContextCompat.getColor(contexto, R.color.negro));
                    holder.textPuntos.setTextColor(ContextCompat.getColor(contexto, R.color.negro));
                    // Recycled holders keep old state, so this branch hides the place line and
                    // empties the date line, and the other branches set them again and empty the
                    // transfer lines.
                    holder.textLugar.visibility = View.GONE
                    holder.textfecha.text = ""

                    // The points line holds the coupon name, lower-cased, trimmed and with its
                    // first letter capitalized, so "  CAFE GRATIS " becomes "Cafe gratis".
                    holder.textPuntos.text = item.movimientos_puntos[position]!!.nombre_cupon.toLowerCase().trim().capitalize()
                    // The recipient is shown after an "A: " prefix.
                    holder.textTranferTo.text = "A: "+item.movimientos_puntos[position]?.transferido_a
                    // Transfer rows put their date on the transfer date line, because textfecha
                    // was emptied above.
                    holder.textDateTranfer.text = ConvertDate(item.movimientos_puntos[position]!!.fecha)

                }
                else -> {
                    holder.TituloEstado.typeface = Typeface.createFromAsset(contexto.assets, "font/Roboto-Regular.ttf")
                    holder.textPuntos.typeface = Typeface.createFromAsset(contexto.assets, "font/bebas-neue-bold.ttf")
                    holder.TituloEstado.setTextSize(TypedValue.COMPLEX_UNIT_PX, contexto.resources.getDimension(R.dimen._13sdp))
                    holder.textPuntos.setTextSize(TypedValue.COMPLEX_UNIT_PX, contexto.resources.getDimension(R.dimen._16sdp))
                    var textoPuntos = SpannableStringBuilder()
                    var font = Typeface.createFromAsset(this.contexto.assets, "font/bebas-neue-bold.ttf")
                    // Same layout as ACUMULADO without the plus sign and with the TextCanjeado
                    // color, so 30 points renders as "30PTS".
                    var cantidad = ""+item.movimientos_puntos[position]!!.puntos
                    var spanCantidad = SpannableString(cantidad)
                    var colorCantidad = contexto.resources.getColor(R.color.TextCanjeado)
                    spanCantidad.setSpan(ForegroundColorSpan(colorCantidad),0,cantidad.length,0)
                    spanCantidad.setSpan(CustomTypefaceSpan("",font),0,cantidad.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    textoPuntos.append(spanCantidad)
                    var sufijo = "PTS"
                    var spanSufijo = SpannableString(sufijo)
                    var colorSufijo = contexto.resources.getColor(R.color.negro)
                    spanSufijo.setSpan(ForegroundColorSpan(colorSufijo),0,3,0)
                    spanSufijo.setSpan(CustomTypefaceSpan("",font),0,3,0)
                    textoPuntos.append(spanSufijo)
                    holder.textPuntos.setText(textoPuntos,TextView.BufferType.SPANNABLE);
                    holder.TituloEstado.setTextColor(ContextCompat.getColor(contexto, R.color.TextCanjeado));
                    holder.textLugar.visibility = View.VISIBLE
                    holder.textfecha.text = ConvertDate(item.movimientos_puntos[position]!!.fecha)
                    holder.textTranferTo.text = ""
                    holder.textDateTranfer.text = ""
                }
            }
            // The title is set for every branch and shows the movement text in upper case.
            holder.TituloEstado.text = item.movimientos_puntos[position]!!.movimiento.toUpperCase()
            // The place is always written, even though TRANSFERENCIA rows hide this view.
            holder.textLugar.text = item.movimientos_puntos[position]!!.sucursal
            // Only the final position shows the spacer, leaving extra room under the last row.
            if(position==(itemCount-1)){
                holder.linSpacing.visibility = View.VISIBLE
            } else {
                holder.linSpacing.visibility = View.GONE
            }




        }

        // Only one row layout exists, so viewType is ignored.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EstadoAdapter {
            // Passing parent with attachToRoot false applies the parent's layout params and leaves
            // attaching the view to RecyclerView.
            val view = inflater.inflate(R.layout.item_estado, parent, false)
            return EstadoAdapter(view)
        }














    }

}
