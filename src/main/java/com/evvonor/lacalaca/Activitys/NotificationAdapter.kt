/*
 * Shows stored notifications in a RecyclerView, where each row is a swipeable item whose
 * right-edge panel holds a delete button. The outer class is the view holder that looks up a row's
 * views, and the nested adapter fills those holders from a RealmResults by position. Binding a row
 * picks an icon by notification type, shows the title and message, and computes an age label from
 * the stored date and hour. It also writes the notification back through FuncionesRealm with
 * estado "1" unless it already has that estado. Swipe events and the delete button call back into
 * the hosting Notificaciones screen and the Realm layer, so the adapter's context must be that
 * screen.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.NotificacionesRealm

import io.realm.RealmResults

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class NotificationAdapter(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val  swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipe)
    var TituloNoti: TextView = itemView.findViewById(R.id.TituloNoti)
    var textHora: TextView = itemView.findViewById(R.id.textHora)
    var textDescripcion: TextView = itemView.findViewById(R.id.textDescripcion)
    var imgNoti: ImageView = itemView.findViewById(R.id.ImgCampana)
    var ImgOk: ImageView = itemView.findViewById(R.id.ImgOk)
    var btnBorrar: RelativeLayout = itemView.findViewById(R.id.btnBorrar)
    var icondelete: ImageView = itemView.findViewById(R.id.icondelete)
    var btnDelete: LinearLayout = itemView.findViewById(R.id.btnDelete)
    // The swipe listener of the last bind, removed before the next bind adds its own
    var swipeListener: SwipeLayout.SwipeListener? = null

    /**
     * Every bind casts contexto to Notificaciones, so any other Context throws ClassCastException;
     * borrar true makes each bound row open its swipe panel.
     */
    class RecyclerNotificationAdapter(
            var contexto: Context,
            notificaciones: RealmResults<NotificacionesRealm>,
            globales: Globales?,
            val borrar: Boolean, private val funRealm: FuncionesRealm
    ) : RecyclerView.Adapter<NotificationAdapter>(){
        /**
         * Rows are read straight from these results by position, and the item count is their size.
         */
        val item : RealmResults<NotificacionesRealm>
        var mInflater: LayoutInflater? = null
        var funciones: Globales? = globales
        private val inflater: LayoutInflater

        override fun getItemCount(): Int {
            return item.size
        }
        /**
         * Turns an epoch-millisecond time into an age label, where each larger unit overrides the
         * smaller one: 75 minutes ago gives "1 hor" and 2 days ago gives "2 dias".
         */
        fun getTime(tiempo_noti: Long):String {
            val diff = System.currentTimeMillis() - tiempo_noti
            val suffix = "min"
            val dias = TimeUnit.MILLISECONDS.toDays(diff)
            val horas = TimeUnit.MILLISECONDS.toHours(diff)
            val minutos = TimeUnit.MILLISECONDS.toMinutes(diff)
            var total_time = (minutos.toString()) + " $suffix"
            if (horas > 0) total_time = (horas.toString()) + " hor"
            // Exactly one day uses the singular, and 2 to 30 days take the plural branch, so 30
            // days still reads "30 dias".
            if (dias > 0) {
                if (dias.toInt() == 1) {
                    total_time = dias.toString() + " dia"
                } else if (dias.toInt() > 30) {
                    // Beyond 30 days, months come from rounding days/30: 45 days gives 1.5, which
                    // rounds to "2 meses", while 31 days rounds to "1 mes".
                    total_time = if (Math.round(dias / 30.0) > 1) (Math.round(dias.toDouble() / 30).toString()) + " meses" else (Math.round(dias.toDouble() / 30)).toString() + " mes"
                } else {
                    total_time = dias.toString() + " dias"
                }
            }
            return total_time
        }

        /**
         * Saves only when verificaGuardadoNoti reports the id as unknown or not yet in estado 1,
         * so a row already stored as read is not written again; a null id throws at the !!.
         */
        fun guardarNotificacion(id_mensaje:String?,titulo:String?,mensaje: String?,
                                tipo_notificacion: String?,fecha: String?,hora: String?,
                                estado: String, borrar:String){
            if (verificaGuardadoNoti(id_mensaje!!)){
                funRealm.guardaNotificacion(id_mensaje, titulo,mensaje,tipo_notificacion,
                        fecha, hora, estado , borrar);
            }
        }
        /**
         * Writes without checking, so the delete button can overwrite a record that is already
         * read.
         */
        fun guardarNotificacionBorrar(id_mensaje:String?,titulo:String?,mensaje: String?,
                                      tipo_notificacion: String?,fecha: String?,hora: String?,
                                      estado: String,borrar: String){
            funRealm.guardaNotificacion(id_mensaje, titulo,mensaje,tipo_notificacion,
                    fecha, hora, estado , borrar);
        }
        /**
         * Returns true when no record has this id or the first match's estado is not "1" (compared
         * ignoring case), and false only when it is already "1".
         */
        fun verificaGuardadoNoti(id: String):Boolean{
            var sinLeer: Boolean = false
            var resultado: RealmResults<NotificacionesRealm> = funRealm.selectNotificacionID(id)
            if (resultado.size > 0){
                var noti: NotificacionesRealm = resultado.get(0)!!
                if (noti.estado.equals("1",true))
                    sinLeer = false
                else
                    sinLeer = true
            }else
                sinLeer = true
            return sinLeer
        }

        /**
         * Hands the holder to the Notificaciones screen, then sets up swipe, icon, fonts, texts
         * and age, and finally marks the notification as read in Realm.
         */
        @SuppressLint("SetTextI18n", "SimpleDateFormat")
        override fun onBindViewHolder(holder: NotificationAdapter, position: Int) {
            (contexto as Notificaciones).holder = holder

            // LayDown mode reveals bottom_wrapper in place beneath the surface as the row is
            // dragged from its right edge.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown)
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper))
            // Holders are recycled, so without this removal every rebind would stack one more
            // listener, each calling ColorBorrado.
            holder.swipeLayout.removeSwipeListener(holder.swipeListener)
            holder.swipeListener = object : SwipeLayout.SwipeListener{
                override fun onStartOpen(layout: SwipeLayout) {

                }

                // Opening the panel calls ColorBorrado with true, and closing it calls it with
                // false.
                override fun onOpen(layout: SwipeLayout) {
                    (contexto as Notificaciones).ColorBorrado(true)
                }

                override fun onStartClose(layout: SwipeLayout) {

                }

                override fun onClose(layout: SwipeLayout) {
                    (contexto as Notificaciones).ColorBorrado(false)
                }

                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {

                }

                override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {

                }
            }
            holder.swipeLayout.addSwipeListener(holder.swipeListener)
            // In delete mode the panel is opened with animation after layout via post, and only
            // when it is closed, so a row that is already open is left as it is.
            if(borrar){
                if (holder.swipeLayout.getOpenStatus() === SwipeLayout.Status.Close) {
                    holder.swipeLayout.post({ holder.swipeLayout.open(true) })
                }
            }else{
                holder.swipeLayout.setClickToClose(true)
            }
            // Types other than "1", "2" and "3" change neither image, so a recycled row keeps the
            // visibility and background of its previous item.
            when (item.get(position)!!.tipo_notificacion) {
                "1" -> {holder.ImgOk.setVisibility(View.GONE)
                    holder.imgNoti.setVisibility(View.VISIBLE)
                    holder.imgNoti.setBackgroundResource(R.drawable.ic_cupon_listo)
                }
                "2" -> {holder.ImgOk.setVisibility(View.GONE)
                    holder.imgNoti.setVisibility(View.VISIBLE)
                    holder.imgNoti.setBackgroundResource(R.drawable.ic_cumple)
                }
                "3" -> {holder.imgNoti.setVisibility(View.GONE)
                    holder.ImgOk.setVisibility(View.VISIBLE)
                    holder.ImgOk.setBackgroundResource(R.drawable.ic_ok)

                }

            }
            // The three typefaces are loaded from assets again on every bind.
            val fuenteTitulo = Typeface.createFromAsset(contexto.getAssets(),  "font/Roboto-Bold.ttf")
            holder.TituloNoti.setTypeface(fuenteTitulo)
            val fuenteHora = Typeface.createFromAsset(contexto.getAssets(),  "font/Roboto-Light.ttf")
            holder.textHora.setTypeface(fuenteHora)
            val fuenteDescripcion = Typeface.createFromAsset(contexto.getAssets(),  "font/Roboto-Regular.ttf")
            holder.textDescripcion.setTypeface(fuenteDescripcion)
            holder.TituloNoti.setText(item.get(position)!!.titulo)
            holder.textDescripcion.setText(item.get(position)!!.mensaje)
            val fecha = item.get(position)!!.fecha + " " + item.get(position)!!.hora
            // fecha and hora must join to this pattern, e.g. a yyyyMMdd date plus a space and
            // a 24-hour HH:mm, or parse throws.
            val sdf = SimpleDateFormat("yyyyMMdd HH:mm")
            // The parsed time feeds getTime below, and the !! throws if parse yields null.
            val date = sdf.parse(fecha)!!
            val milliseconds = date.getTime()
            holder.textHora.setText(getTime(milliseconds))

            // The listener keeps the position from this bind; a tap rewrites the record with
            // estado "1" and borrar "true", then refreshes the whole list.
            holder.btnDelete.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    guardarNotificacionBorrar(item.get(position)!!.id_mensaje,
                            item.get(position)!!.titulo,
                            item.get(position)!!.mensaje,
                            item.get(position)!!.tipo_notificacion,
                            item.get(position)!!.fecha,
                            item.get(position)!!.hora,
                            "1","true")
                    this@RecyclerNotificationAdapter.notifyDataSetChanged()
                }

            })
            // Runs on every bind, so displaying a row marks it read with estado "1" and borrar
            // "false"; the save is skipped when the record already has estado "1".
            guardarNotificacion(item.get(position)!!.id_mensaje,
                    item.get(position)!!.titulo,
                    item.get(position)!!.mensaje,
                    item.get(position)!!.tipo_notificacion,
                    item.get(position)!!.fecha,
                    item.get(position)!!.hora,
                    "1","false")
        }

        /**
         * Each row inflates item_notification without attaching it to the parent and wraps it in a
         * new holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationAdapter {

            val view: View = inflater.inflate(R.layout.item_notification, parent, false)
            return NotificationAdapter(view)
        }

        /**
         * Runs after the property initializers and assigns inflater and item from the constructor
         * values.
         */
        init {
            this.inflater = LayoutInflater.from(contexto)
            this.item = notificaciones
        }
    }
}
