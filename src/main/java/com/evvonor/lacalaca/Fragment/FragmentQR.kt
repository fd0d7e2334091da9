/*
 * Displays the code passed in the "Dato" argument as a QR image inside MainActivity's fragment
 * container. onCreateView injects funciones and reads the code, then onActivityCreated applies the
 * font, hides the host's ImgQR button and draws the bitmap. The close button undoes those host
 * changes and pops this fragment off the back stack.
 */
package com.evvonor.lacalaca.Fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.EncodeHintType
import com.evvonor.lacalaca.Activitys.MainActivity
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.R
import javax.inject.Inject
import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.image.ImageType

class FragmentQR : Fragment(){

    var contexto: Context? = null

    var codigo: String?=null

    @Inject
    lateinit var funciones: Globales

    var conexion:Boolean?= false

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<TextView>(R.id.textTarjeta).typeface = Typeface.createFromAsset(contexto!!.assets,  "font/bebas-neue-bold.ttf")
        funciones.fondo(contexto!!,R.drawable.close_qr,view!!.findViewById<ImageView>(R.id.ImgCerrar))
        (this.contexto as MainActivity).findViewById<ImageView>(R.id.ImgQR).visibility = View.GONE
        // Hides the host's container and footer and restores ImgQR, so the host views return to
        // their state before this fragment opened.
        view!!.findViewById<ImageView>(R.id.ImgCerrar).setOnClickListener {
            (this.contexto as MainActivity).findViewById<FrameLayout>(R.id.FragmentContenedor).visibility = View.GONE
            (this.contexto as MainActivity).findViewById<RelativeLayout>(R.id.FondoFooter).visibility = View.GONE
            (this.contexto as MainActivity).findViewById<ImageView>(R.id.ImgQR).visibility = View.VISIBLE
            fragmentManager!!.popBackStack()
        }
        // With a null code the QR ImageView is left empty.
        if (codigo!=null){
            try {
                // Encodes a 300×300 PNG, using a MARGIN hint of 2 for a narrower quiet zone around
                // the code.
                val mBitmap = QRCode.from(codigo).withSize(300, 300)
                        .to(ImageType.PNG).withHint(EncodeHintType.MARGIN, "2").bitmap()
                funciones.BackgroundBitmap(contexto!!,mBitmap,view!!.findViewById<ImageView>(R.id.QR))
            } catch (e: Exception) {
                // Encoding or drawing errors are printed, and the rest of the screen is still
                // shown.
                println("Error: $e")
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_qr, container, false)
        contexto = activity!!
        try {
            val app = App()
            // Passes an empty string to getNetComponent, while FragmentEstado passes a value
            // derived from getPrefijoURL; a failure here leaves funciones uninitialized, and
            // onActivityCreated then throws.
            app.getNetComponent("", contexto!!, activity!!)!!.inject(this)
        }catch (e: Exception){
            println("Error: $e")
        }
        arguments?.let {
            codigo = it.getString("Dato")
        }
        return view
    }

}
