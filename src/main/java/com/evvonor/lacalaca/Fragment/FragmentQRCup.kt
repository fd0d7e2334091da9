/*
 * Shows a QR code for a string passed in the fragment's arguments and lets the user close it.
 * onCreateView runs first: it inflates the layout, keeps the activity as the context, injects
 * funciones through App's component and reads the "Dato" argument into codigo. onActivityCreated
 * depends on all of that. It sets the close icon, wires the close button, and draws the QR when
 * codigo is present. The close handler casts the context to MisCupones, so the fragment has to be
 * hosted by that activity.
 */
package com.evvonor.lacalaca.Fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.google.zxing.EncodeHintType
import com.evvonor.lacalaca.Activitys.MisCupones
import com.evvonor.lacalaca.Api.App
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.R

import javax.inject.Inject

import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.image.ImageType

class FragmentQRCup:Fragment(){
    /**
     * Set only by the inject call in onCreateView and must be filled before onActivityCreated uses
     * it.
     */
    @Inject lateinit var funciones: Globales
    var contexto: Context?=null
    var conexion:Boolean?=false
    /**
     * This is the text that gets encoded. It stays null when there is no "Dato" argument, and then
     * no QR is drawn.
     */
    var codigo:String?=null
    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        funciones.fondo(contexto!!, R.drawable.close_qr ,view!!.findViewById<ImageView>(R.id.ImgCerrar))
        // Popping the back stack removes this fragment. The activity's contenedorQR frame is
        // hidden separately so that an empty area does not stay on screen.
        view!!.findViewById<ImageView>(R.id.ImgCerrar).setOnClickListener{
            fragmentManager!!.popBackStack()
            val layout:FrameLayout=(contexto as MisCupones).findViewById(R.id.contenedorQR);
            layout.setVisibility(View.GONE)
        }
        if(codigo!=null){
            try {
                // Builds a 300x300 pixel PNG bitmap. The ZXing MARGIN hint of "2" sets the width
                // of the quiet border.
                var bmp: Bitmap = QRCode.from(codigo).withSize(300,300)
                    .to(ImageType.PNG)
                    .withHint(EncodeHintType.MARGIN, "2")
                    .bitmap();
                funciones.BackgroundBitmap(contexto!!, bmp, view!!.findViewById<ImageView>(R.id.QRActivo));
            }catch (e: Exception){
                println("Error: "+e)
            }

        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_qr_activos, container, false)
        // activity!! throws if the fragment is not attached at this point.
        contexto = activity!!
        try {
            val app = App()
            app.getNetComponent("", contexto!!, activity!!)!!.inject(this)

        }catch (e: Exception){
            println("Error: "+e)
        }
        val args = arguments
        if(args!=null){
            codigo=args.getString("Dato")
        }
        return rootView
    }
}
