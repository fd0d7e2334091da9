/*
 * Shows the dishes of one menu category one at a time, with left and right arrows to page between
 * them and a row of dot indicators. onCreate injects Globales and FuncionesRealm and reads the
 * text and the category id from the launching intent. It then loads that category's dishes from
 * Realm, picks a header image by category id and builds one dot per dish. Each arrow press moves
 * posPlato and calls comprobarCarga, which loads the dish image, swaps in a FragmentPlatos for
 * that position and then moves the dot selection. If no dishes are found, a dialog is shown that
 * can only be closed by finishing the activity.
 */
package com.evvonor.lacalaca.Activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evvonor.lacalaca.R
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Fragment.FragmentPlatos
import com.evvonor.lacalaca.Model.ModelArgs
import com.evvonor.lacalaca.Model.ModelPlatos
import com.evvonor.lacalaca.Realm.FuncionesRealm
import com.evvonor.lacalaca.Realm.Plato
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_menu_seleccion.*
import javax.inject.Inject

class MenuSeleccion : AppCompatActivity() {
    var contexto: Context? = null

    /**
     * Deserialized lazily on first access, which happens inside onCreate's try block after
     * injection.
     */
    private val args: ModelArgs by lazy { ModelArgs.deserializeFrom(intent) }

    var Datos: String? = null
    /**
     * Stays 0 when args.arg2 does not parse as an integer, because the exception is caught and
     * printed.
     */
    var IdCategoria: Int = 0

    @Inject
    lateinit var funciones: Globales
    @Inject
    lateinit var funRealm: FuncionesRealm

    var timer: CountDownTimer? = null
    var mModelPlatos: ModelPlatos? = null
    var mPlatos: RealmResults<Plato>? = null
    /**
     * Index into mPlatos of the dish on screen; the arrow listeners keep it between 0 and size -
     * 1.
     */
    var posPlato: Int = 0
    var conexion: Boolean? = false
    internal val SPLASH_TIME_OUT: Int = 1500


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_seleccion)
        contexto = this
        // Injection must run before funciones or funRealm are used; any exception here is printed
        // and onCreate carries on.
        try {
            val app = App()
            val netComponent = app.getNetComponent("", contexto!!, this)
            netComponent!!.inject(this)

            Datos = args.arg1

            IdCategoria = args.arg2.toInt()

            funciones.fondo(contexto!!, R.drawable.footer, ImgFooterM)
        } catch (e: Exception) {
            println("Error: $e")
        }

        // The category id is passed as a string. An empty result shows the dialog and the error
        // layout, but setup continues and the loops below simply do nothing.
        mPlatos = funRealm.obtenerPlatos(IdCategoria.toString())
        if (mPlatos!!.size == 0){
            dialogoAlerta()
            linErrorlin.visibility = View.VISIBLE
        }
        // Ids 6 and 7 hide the normal header and show the bar image instead. Ids with no branch,
        // such as 5 or 8, leave the header as the layout defines it.
        when (IdCategoria) {
            1 -> {
                funciones.fondo(contexto!!, R.drawable.pa_compartir, ImgCategoria)
            }
            2 -> {
                funciones.fondo(contexto!!, R.drawable.los_especiales, ImgCategoria)
            }
            3 -> {
                funciones.fondo(contexto!!, R.drawable.otras_delicias, ImgCategoria)
            }
            4 -> {
                funciones.fondo(contexto!!, R.drawable.pa_muertos_sed, ImgCategoria)
            }
            6 -> {
                ImgCategoria.visibility = View.GONE
                ImgCategoriaBar.visibility = View.VISIBLE

                funciones.fondo(contexto!!, R.drawable.el_bar, ImgCategoriaBar)
            }
            7 -> {
                ImgCategoria.visibility = View.GONE
                ImgCategoriaBar.visibility = View.VISIBLE

                funciones.fondo(contexto!!, R.drawable.el_bar, ImgCategoriaBar)
            }
            9 -> {
                funciones.fondo(contexto!!, R.drawable.pa_llevar, ImgCategoria)
            }
            10 -> {
                funciones.fondo(contexto!!, R.drawable.lo_dulcito_header, ImgCategoria)
            }
            11 -> {
                funciones.fondo(contexto!!, R.drawable.los_desayunos_text, ImgCategoria)
            }
        }
        // Un indicador por plato; el primero queda seleccionado
        if (mPlatos!!.size > 0) {
            for (i in 0 until mPlatos!!.size) {
                // Each dot is a square of _11sdp with _2sdp padding. Its tag equals its dish
                // index, and actualizaPlato relies on that to find it with findViewWithTag.
                val imagelayoutParams = LinearLayout.LayoutParams(
                        this.resources.getDimension(R.dimen._11sdp).toInt(),
                        this.resources.getDimension(R.dimen._11sdp).toInt()
                )

                val imageView = ImageButton(this)
                imageView.tag = i
                imageView.setImageResource(R.drawable.dot_selector)
                imageView.setBackgroundResource(0)
                imageView.setPadding(
                        this.resources.getDimension(R.dimen._2sdp).toInt(),
                        this.resources.getDimension(R.dimen._2sdp).toInt(),
                        this.resources.getDimension(R.dimen._2sdp).toInt(),
                        this.resources.getDimension(R.dimen._2sdp).toInt()
                )

                imageView.layoutParams = imagelayoutParams
                if (i == 0) {
                    imageView.isSelected = true
                }
                llDots.addView(imageView)
            }
        }
        // With 3 dishes, posPlato stops at 2; pressing again still calls comprobarCarga and
        // reloads the same dish. When the list is empty, size - 1 is -1, so the index stays 0.
        ImgFlechaDerecha.setOnClickListener {
            if (posPlato < mPlatos!!.size - 1) {
                posPlato++
            }
            comprobarCarga()
        }
        ImgFlechaIzquierda.setOnClickListener {
            if (posPlato > 0) {
                posPlato--
            }
            comprobarCarga()
        }
        AtrasPlato.setOnClickListener {
            finish()
        }
        comprobarCarga()
    }

    /**
     * The position, category and dish type reach the fragment through its arguments Bundle. Every
     * call adds a back-stack entry.
     */
    fun irFragment(fragment: Fragment, pos: Int, categoria: String, tipoPlato: String) {
        val arg = Bundle()
        arg.putInt("Position", pos)
        arg.putString("Categoria", categoria)
        arg.putString("TipoPlato", tipoPlato)
        fragment.arguments = arg

        supportFragmentManager.beginTransaction().replace(R.id.containerPlato, fragment).addToBackStack(null).commit()
    }

    /**
     * Both branches finish the activity, so the back key never pops the fragments pushed by
     * irFragment.
     */
    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount

        if (count == 1) {
            finish()
        } else {
            finish()
        }
    }

    /**
     * Picks the TipoPlato by priority: the sizes flag first, then special ingredients, then
     * ingredients, else "normal". For example, a dish with posee_tamanios false, 0 specials and 2
     * ingredients gets "ingredientes". Every branch loads the same dish image.
     */
    fun comprobarCarga() {
        if (mPlatos!!.size > 0) {
            var ingredientes = funRealm.obtenerIngre(mPlatos!![posPlato]!!.id_plato.toString())
            funRealm.obtenertamanios(mPlatos!![posPlato]!!.id_plato.toString())
            var especiales = funRealm.obtenerIngreEsp(mPlatos!![posPlato]!!.id_plato.toString())

            if (mPlatos!![posPlato]!!.posee_tamanios!!) {
                funciones.fondoURLCar(contexto!!, mPlatos!![posPlato]!!.url_imagen!!, ImgPlato, ImgCargadorPlato)
                irFragment(FragmentPlatos(), posPlato, IdCategoria.toString(), "tamanos")
            } else if (especiales.size > 0) {
                funciones.fondoURLCar(contexto!!, mPlatos!![posPlato]!!.url_imagen!!, ImgPlato, ImgCargadorPlato)
                irFragment(FragmentPlatos(), posPlato, IdCategoria.toString(), "especial")
            } else if (ingredientes.size > 0) {
                funciones.fondoURLCar(contexto!!, mPlatos!![posPlato]!!.url_imagen!!, ImgPlato, ImgCargadorPlato)
                irFragment(FragmentPlatos(), posPlato, IdCategoria.toString(), "ingredientes")
            } else {
                funciones.fondoURLCar(contexto!!, mPlatos!![posPlato]!!.url_imagen!!, ImgPlato, ImgCargadorPlato)
                irFragment(FragmentPlatos(), posPlato, IdCategoria.toString(), "normal")
            }
        }
        // A failed dot lookup or update is only printed, so the fragment change above still
        // stands.
        try {
            actualizaPlato()
        } catch (e: Exception) {
            println(e.message)
        }
    }

    @SuppressLint("SetTextI18n")
    fun actualizaPlato() {
        // Deselects every dot except the current one, then selects the current one. For example,
        // moving from dish 0 to dish 1 clears dot 0 and selects dot 1.
        for (i in 0 until mPlatos!!.size) {
            if (i != posPlato) {
                if (llDots.childCount > 0) {
                    val punto = llDots.findViewWithTag<ImageView>(i)
                    punto.isSelected = false
                }
            }
        }
        if (llDots.childCount > 0) {
            val puntoActual = llDots.findViewWithTag<ImageView>(posPlato)
            puntoActual.isSelected = true
        }
    }

    /**
     * Frees the images Glide holds in memory when the system reports low memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()

        Glide.get(this).clearMemory()
    }

    /**
     * Passes the system's trim level to Glide so it shrinks its memory cache to match.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        Glide.get(this).trimMemory(level)
    }

    /**
     * The dialog is not cancelable and its key listener consumes back, so the close button is the
     * only way out, and it also finishes the activity.
     */
    fun dialogoAlerta() {
        val dialog = Dialog(contexto!!, R.style.hidetitle)
        dialog.setContentView(R.layout.dialog_platos)

        val btncerrar = dialog.findViewById<ImageView>(R.id.btnCerrar)
        val texto = dialog.findViewById<TextView>(R.id.texto)

        texto.typeface = Typeface.createFromAsset(contexto!!.assets, "font/bebas-neue-bold.ttf")
        dialog.setCancelable(false)

        btncerrar.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        // Consume la tecla atrás mientras el diálogo está abierto
        dialog.setOnKeyListener({ _: DialogInterface, keyCode: Int, _: KeyEvent ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        })

        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }
}
