/*
 * Shows a user's coupons in a RecyclerView, one row per entry of the mis_cupones list in a
 * MisCuponesModel. The outer holder looks up each row's views once. The nested adapter inflates
 * item_activos rows. On each bind it sets fonts, shows or hides the gift button, builds an expiry
 * label, and wires two buttons that call back into the host activity with the coupon's
 * qr_para_mostrar. The context passed in must be a MisCupones, or both click handlers fail their
 * cast.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Fragment.FragmentQRCup
import com.evvonor.lacalaca.Model.MisCuponesModel
import com.evvonor.lacalaca.R
import java.util.Locale

class ActivosAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var TituloActivo :TextView = itemView.findViewById(R.id.TituloActivo)
        var textDia      :TextView = itemView.findViewById(R.id.textDia)
        var textDescripcionActivo :TextView = itemView.findViewById(R.id.textDescripcionActivo)
        var textRegalar :TextView = itemView.findViewById(R.id.textRegalar)

        var btnQR        : LinearLayout = itemView.findViewById(R.id.btnQR)
        var btnRegalar        : LinearLayout = itemView.findViewById(R.id.btnRegalar)
    /**
     * Every bind and getItemCount read cupones with !!, so a null model throws as soon as the list
     * asks for its size.
     */
    class RecyclerActivosAdapter /**
     RecyclerActivosAdapter constructor
     @param context
            */
        constructor(
            context: Context,
            cupones : MisCuponesModel?,
            globales: Globales?
        ) : RecyclerView.Adapter<ActivosAdapter>() {


            var mInflater:LayoutInflater? = null
            var contexto: Context = context
            val item : MisCuponesModel? = cupones
            var funciones:Globales?=globales

        // Built once from contexto and reused for every row that onCreateViewHolder inflates.
        private val inflater: LayoutInflater = LayoutInflater.from(contexto)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivosAdapter {
                val view: View = inflater.inflate(R.layout.item_activos, parent, false)
                return ActivosAdapter(view)
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ActivosAdapter, position: Int) {
                holder.TituloActivo.typeface = Typeface.createFromAsset(contexto.assets, "font/Roboto-Bold.ttf")
                holder.textDia.typeface = Typeface.createFromAsset(contexto.assets, "font/Roboto-Regular.ttf")
                holder.textDescripcionActivo.typeface = Typeface.createFromAsset(contexto.assets, "font/Roboto-Regular.ttf")
                holder.textRegalar.typeface = Typeface.createFromAsset(contexto.assets, "font/SugarPie.otf")

                // Both branches set visibility because recycled holders keep whatever the previous
                // coupon left. GONE also removes the button's space from the row.
                if(item!!.mis_cupones[position]!!.se_puede_transferir){
                    holder.btnRegalar.visibility = View.VISIBLE
                }else{
                    holder.btnRegalar.visibility = View.GONE
                }

                // Cases in order: 1 gives red "Vence en 1 dia", 0 gives red "Vence hoy", more than
                // 30 gives a grey month count, anything else gives grey "Vence en N dias". Each
                // branch sets its own colour so a reused row does not stay red.
                if(item!!.mis_cupones[position]!!.dias_restantes == 1){
                    holder.textDia.setTextColor(ContextCompat.getColor(contexto, R.color.Rojo))
                    holder.textDia.text = "Vence en "+item!!.mis_cupones[position]!!.dias_restantes+" dia"
                }else{
                    if(item!!.mis_cupones[position]!!.dias_restantes == 0){
                        holder.textDia.setTextColor(ContextCompat.getColor(contexto, R.color.Rojo))
                        holder.textDia.text = "Vence hoy"
                    }else {
                        if (item!!.mis_cupones[position]!!.dias_restantes > 30) {
                            // Dividing as Double lets Math.round round halves up. For example, 45
                            // days gives 1.5, which becomes "Vence en 2 meses", while 31 days
                            // gives 1.03, which becomes "Vence en 1 mes".
                            var meses = item!!.mis_cupones[position]!!.dias_restantes.toDouble() / 30
                            holder.textDia.setTextColor(ContextCompat.getColor(contexto, R.color.colorGris))

                            if (Math.round(meses) > 1) {
                                holder.textDia.text = "Vence en " + Math.round(meses) + " meses"
                            } else {
                                holder.textDia.text = "Vence en " + Math.round(meses) + " mes"
                            }
                        } else {
                            holder.textDia.setTextColor(ContextCompat.getColor(contexto, R.color.colorGris))
                            holder.textDia.text = "Vence en " + item!!.mis_cupones[position]!!.dias_restantes + " dias"
                        }
                    }
                }

                // Lowercases with the device locale, trims, then uppercases the first character,
                // so " PIZZA GRATIS " shows as "Pizza gratis".
                holder.TituloActivo.text = item!!.mis_cupones[position]!!.nombre_cupon.lowercase(Locale.getDefault()).trim().capitalize()
                holder.textDescripcionActivo.text = item!!.mis_cupones[position]!!.descripcion.lowercase(Locale.getDefault()).trim().capitalize()

                // The lambda uses the position captured at bind time. It casts contexto to
                // MisCupones and hands it a new FragmentQRCup plus the coupon's QR string.
                holder.btnQR.setOnClickListener {
                    (contexto as MisCupones).irFragmentQR(FragmentQRCup(), item!!.mis_cupones[position]!!.qr_para_mostrar)
                }

                // Passes the same QR string to MisCupones.irActivity for RegalarCupon, with two
                // empty strings for the remaining arguments.
                holder.btnRegalar.setOnClickListener {
                    (contexto as MisCupones).irActivity(RegalarCupon::class.java,item!!.mis_cupones[position]!!.qr_para_mostrar,"","")
                }
            }

            override fun getItemCount(): Int {
                return item!!.mis_cupones.size
            }

    }
}
