/*
 * Shows a list of CuponesEstatu coupons as cards, with a view holder and an adapter nested inside
 * it. The holder looks up every child view once. The adapter fills those views on each bind. Row 0
 * is a table card, row 1 is a level card, and later rows are flip cards with a coupon image,
 * texts, an optional QR code and lock overlays. Every bind reloads fonts, reads estatus at the
 * same index for every row, sets the shared field codigo and records itself in ultimaPosicion and
 * ultimoHolder. Click listeners on the card parts flip the card between its two sides.
 */
package com.evvonor.lacalaca.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.zxing.EncodeHintType
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Api.isvisible
import com.evvonor.lacalaca.Model.CuponesEstatu
import com.evvonor.lacalaca.R
import com.muddzdev.styleabletoastlibrary.StyleableToast
import com.wajahatkarim3.easyflipview.EasyFlipView

import java.util.ArrayList

import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.image.ImageType

/**
 * Caches every child view of item_estatus1 when the holder is created, so onBindViewHolder only
 * assigns content and visibility.
 */
class RecyclerEstatusHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ImgCupon: ImageView = itemView.findViewById(R.id.ImgCupon)
    val linText: LinearLayout = itemView.findViewById(R.id.linText)
    val CardCuponActivar: RelativeLayout = itemView.findViewById(R.id.CardCuponActivar)

    val CardCuponExelente: CardView = itemView.findViewById(R.id.CardCuponExelente)
    val cartaDefault: CardView = itemView.findViewById(R.id.cartaDefault)
    val cartaTabla: CardView = itemView.findViewById(R.id.cartaTabla)
    val Bloqueado: LinearLayout = itemView.findViewById(R.id.Bloqueado)
    val BloqueadoNivel: LinearLayout = itemView.findViewById(R.id.BloqueadoNivel)
    val btnCerrar: ImageView = itemView.findViewById(R.id.btnCerrar)

    val ImgCargador: RelativeLayout = itemView.findViewById(R.id.ImgCargador)
    val NiveBloq: RelativeLayout = itemView.findViewById(R.id.NiveBloq)

    val textPlato: TextView = itemView.findViewById(R.id.textPlato)
    val textNivel: TextView = itemView.findViewById(R.id.textNivel)
    val textPuntos: TextView = itemView.findViewById(R.id.textPuntos)
    val porcentNivel: TextView = itemView.findViewById(R.id.porcentNivel)
    val textNivelCard: TextView = itemView.findViewById(R.id.textNivelCard)
    val textDescripcionPlato: TextView = itemView.findViewById(R.id.textDescripcionPlato)
    val textDescripNivel: TextView = itemView.findViewById(R.id.textDescripNivel)
    val textActivado: TextView = itemView.findViewById(R.id.textActivado)
    val textMuestraQR: TextView = itemView.findViewById(R.id.textMuestraQR)
    val textBloqueado: TextView = itemView.findViewById(R.id.textBloqueado)

    val QRlaca: ImageView = itemView.findViewById(R.id.QRlaca)

    val flipView: EasyFlipView = itemView.findViewById(R.id.flipView)
    /**
     * Declared as a plain nested class, not inner, so an adapter keeps no reference to any holder
     * instance. Rows map one-to-one to estatus by index, and getItemCount returns the list size.
     */
    class RecyclerEstatusAdapter1(private val contexto: Context, private val estatus: ArrayList<CuponesEstatu>, private val funciones: Globales): RecyclerView.Adapter<RecyclerEstatusHolder1>(){
        private val inflater: LayoutInflater = LayoutInflater.from(contexto)
        var IdUsuario: Int? = null
        var morgab: Typeface? = null
        var bebasBold: Typeface? = null
        var robotoreg: Typeface? = null
        var Datos: String? = null
        // Holds the QR text for the row being bound. Each bind resets it to an empty string, so a
        // row without a QR value never reuses the previous row's code.
        var codigo: String = ""

        // Both are overwritten on every bind. They point to the most recently bound row, which
        // depends on scrolling order and is not necessarily the last row on screen.
        var ultimaPosicion: Int? = null
        var ultimoHolder: RecyclerEstatusHolder1? = null
        override fun getItemCount(): Int {
            return  estatus.size
        }

        var conexion: Boolean? = false
        // Maps levels 1 to 3 to their name strings, and any other value to an empty string. For
        // example, 2 gives nivel_inmortal and 0 or 4 gives "".
        fun Nivel(nivel: Int): String{
            return if(nivel == 1){
                contexto.resources.getString(R.string.nivel_mortal)
            }else if(nivel == 2){
                contexto.getString(R.string.nivel_inmortal)
            }else if(nivel == 3){
                contexto.getString(R.string.nivel_ultratumba)
            }else{
                ""
            }
        }
        // Uses the same 1 to 3 numbering for the locked-level message and returns an empty string
        // outside that range.
        fun NivelBloquedo(nivel: Int): String{
            return if(nivel == 1){
                contexto.getString(R.string.BloqueadoMortal)
            }else if(nivel == 2){
                contexto.getString(R.string.BloqueadoInmortal)
            }else if(nivel == 3){
                contexto.getString(R.string.BloqueadoUltratumba)
            }else{
                ""
            }
        }
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(
            holder: RecyclerEstatusHolder1,
            position: Int)
        {
            // Row 0 shows only the table card. Row 1 is the default card with the user's level
            // name. Other positions show the flip card and are handled further down. A recycled
            // holder may come from any row, so each branch sets every card it depends on.
            when(position){
                0->{
                    holder.cartaTabla.isvisible(true)
                    holder.flipView.isvisible(false)
                    holder.cartaDefault.isvisible(false)
                    holder.BloqueadoNivel.isvisible(false)
                }
                1->{
                    holder.cartaTabla.isvisible(false)
                    holder.cartaDefault.isvisible(true)
                    holder.textActivado.text = Nivel(Globales.nivelStatus)

                    // Only level 1 keeps the flip card on this row. For example, nivelStatus 2
                    // shows the inmortal name and the BloqueadoNivel overlay and hides the flip
                    // card.
                    if(Globales.nivelStatus > 1){
                        holder.BloqueadoNivel.isvisible(true)
                        holder.flipView.isvisible(false)
                    }else{
                        holder.BloqueadoNivel.isvisible(false)
                        holder.flipView.isvisible(true)
                    }
                }
                else->{
                    holder.cartaTabla.isvisible(false)
                    holder.cartaDefault.isvisible(false)
                    holder.BloqueadoNivel.isvisible(false)
                    holder.flipView.isvisible(true)
                }

            }
            // The three fonts are read from assets again on every bind, and the fields keep only
            // the latest instances. createFromAsset throws if a path is not found in assets.
            morgab =     Typeface.createFromAsset(contexto.assets,  "font/MorganAvecBoldCaps.otf")
            bebasBold =   Typeface.createFromAsset(contexto.assets,  "font/bebas-neue-bold.ttf")
            robotoreg =   Typeface.createFromAsset(contexto.assets,  "font/Roboto-Regular.ttf")

            holder.textPlato.typeface = morgab
            holder.textNivel.typeface = morgab
            holder.textDescripcionPlato.typeface = robotoreg
            holder.textDescripNivel.typeface = robotoreg
            holder.textPuntos.typeface  = bebasBold
            holder.porcentNivel.typeface  = bebasBold
            holder.textMuestraQR.typeface  = robotoreg
            holder.textNivelCard.typeface  = bebasBold
            holder.textActivado.typeface  = bebasBold
            holder.textBloqueado.typeface  = bebasBold

            ultimaPosicion = position
            ultimoHolder = holder


                    // Runs for every position, including rows 0 and 1. Their cards still receive
                    // image and text from estatus[0] and estatus[1], so those entries must exist
                    // even though the rows show fixed cards. textNivelCard gets its locked text
                    // but is made INVISIBLE here.
                    funciones.fondoURLCar(contexto, estatus[position].url_absoluta_imagen, holder.ImgCupon,holder.ImgCargador)
                    holder.textPlato.text = estatus[position].nombre_cupon
                    holder.textDescripcionPlato.text = estatus[position].descripcion
                    holder.textPuntos.text = estatus[position].descuento_cupon
                    holder.textNivelCard.visibility = View.INVISIBLE
                    holder.textNivelCard.text = NivelBloquedo(estatus[position].nivel)
                    codigo = ""

                // Only a non-null, non-empty qr_para_mostrar replaces the empty codigo. Otherwise
                // no QR is generated for this row.
                if (estatus[position].qr_para_mostrar != null && estatus[position].qr_para_mostrar.isNotEmpty())
                codigo = estatus[position].qr_para_mostrar
            // Clearing the image first means a recycled holder shows no QR when this row has none
            // or when generation fails.
            holder.QRlaca.setImageBitmap(null)
            if(codigo.isNotEmpty()){
            try {
                // Encodes codigo as a 300 by 300 pixel PNG with the ZXing MARGIN hint set to 2.
                // The bitmap is then passed with the QRlaca view to funciones.BackgroundBitmap.
                // Any exception is printed, and the image stays cleared.
                val bitmap: Bitmap = QRCode.from(codigo)
                    .withSize(300, 300)
                    .to(ImageType.PNG)
                    .withHint(EncodeHintType.MARGIN, "2").bitmap()
                funciones.BackgroundBitmap(contexto,bitmap,holder.QRlaca)
            } catch (e: Exception) { println("Error QR: " + e) }
            }

            // Rows 0 and 1 are the fixed cards, so the per-coupon lock overlay applies only from
            // row 2 on; on them it is hidden.
            if(position > 1){
            // A coupon with visible set to false shows both lock overlays. A visible coupon hides
            // them.
            if(!estatus[position].visible){
                holder.Bloqueado.isvisible(true)
                holder.NiveBloq.isvisible(true)

            }else{
                holder.Bloqueado.isvisible(false)
                holder.NiveBloq.isvisible(false)
            }
            }else{
                holder.Bloqueado.isvisible(false)
                holder.NiveBloq.isvisible(false)
            }
            // Every bind replaces the previous listeners. CardCuponActivar, ImgCupon and btnCerrar
            // all call flipTheView with a 1000 ms duration, so a tap on any of them turns the card
            // to its other side.
            holder.CardCuponActivar.setOnClickListener {
                holder.flipView.setFlipDuration(1000)
                holder.flipView.flipTheView()
            }

            holder.linText.setOnClickListener {
                // The position is captured at bind time. Taps on linText are forwarded to ImgCupon
                // only for rows 2 and later, so the text area of the fixed rows does nothing.
                if (position > 1)  {
                    holder.ImgCupon.performClick()
                }
            }
            holder.ImgCupon.setOnClickListener {
                holder.flipView.setFlipDuration(1000)
                holder.flipView.flipTheView()
            }

            holder.btnCerrar.setOnClickListener {
                holder.flipView.setFlipDuration(1000)
                holder.flipView.flipTheView()
            }
        }


        // Builds a red toast with white text and the given icon. The let block returns its last
        // expression, the result of icon, and build and show are called on that value.
        fun showToastError(mensaje: String, drawable: Int) {
            StyleableToast.Builder(this.contexto).let {
                it.text(mensaje)
                it.textColor(Color.WHITE)
                it.backgroundColor(
                    ContextCompat.getColor(
                        this.contexto,
                        R.color.Red
                    )
                )
                it.icon(drawable)
            }.build().show()
        }
        // Inflates with the parent but with attachToRoot false. The item gets layout parameters
        // from the RecyclerView, which attaches the view itself.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerEstatusHolder1 {
            return RecyclerEstatusHolder1(
                inflater.inflate(R.layout.item_estatus1,parent,false)
            )

        }


    }


}
