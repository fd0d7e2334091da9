/*
 * Gathers helpers that the app's screens call through a Globales instance: Base64-wrapped service
 * addresses, login and settings values kept in SharedPreferences, branded dialogs, Glide image
 * loading, a device identifier, version and amount formatting, a connectivity check and mapping of
 * status codes to messages. Values written by the Guardar methods are read back through
 * obtenerDatos (file "UserGuardado") or ActualizarNoti (file "Notificacion"). Addresses are stored
 * Base64-encoded and must go through decrypt before use. The companion object holds flags and base
 * addresses shared by every instance, and dialogoAlerta writes one of those flags.
 */
package com.evvonor.lacalaca.Api

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.evvonor.lacalaca.Activitys.CambiarPass
import com.evvonor.lacalaca.Activitys.EditarPerfil
import com.evvonor.lacalaca.Activitys.OlvidePass
import com.evvonor.lacalaca.Activitys.Perfil
import com.evvonor.lacalaca.Activitys.RegalarCupon
import com.evvonor.lacalaca.Activitys.Reservaciones
import com.evvonor.lacalaca.R
import com.muddzdev.styleabletoastlibrary.StyleableToast

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.DecimalFormat

import kotlin.jvm.Throws

/**
 * Instance fields such as URL_SUFIJO are per object, so a change made on one Globales is not seen
 * by another; only companion members are shared.
 */
class Globales {

    val ID_APP = "49"
    val OS = "2"
    val SECTION = "2"

    /**
     * Stored in the same Base64 form as the other address parts; decrypt gives the plain text.
     */
    var URL_SUFIJO = "c2VydmljZXMuYXNweA=="
    // The setting lacalaca.licencias (a base URL) points the licence server elsewhere
    var PREFIJO_LIC = System.getProperty("lacalaca.licencias")?.let { encrypt(it) } ?: "aHR0cDovL2NvbnRyb2wtZGUtbGljZW5jaWFzLmF6dXJld2Vic2l0ZXMubmV0Lw=="
    /**
     * When the lacalaca.licencias property is set, PREFIJO_LIC is passed through encrypt so that
     * it decodes the same way as this default-style value.
     */
    var SUFIJO_URL_LIC = "ZGVmYXVsdC5hc3B4"

    var ambienteTest: Boolean = false

    /**
     * Returns the companion URL_PRO still Base64-encoded, whatever ambienteTest holds; run it
     * through decrypt to get the address.
     */
    fun getPrefijoURL(): String {
        return URL_PRO
    }

    //Variable de version Testing
    val VersionTesting: String = "1.3.4"

    //Decodificar texto en Base64
    fun decrypt(string: String): String {
        // Base64.DEFAULT decoding ignores line breaks, so it accepts what encrypt produces; badly
        // padded input throws IllegalArgumentException.
        val data = Base64.decode(string, Base64.DEFAULT)
        return String(data, Charsets.UTF_8)
    }

    //Codificar texto en Base64
    fun encrypt(string: String): String {
        // With DEFAULT flags the encoded text ends with a newline, which decrypt tolerates.
        val data = Base64.encode(string.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        return String(data, Charsets.UTF_8)
    }

    //Guardar datos del login
    fun GuardarDatos(ctx: Context, datos: String) {
        // All Guardar methods except GuardarActualiza write to this private file, which
        // obtenerDatos reads; apply() updates memory at once and writes to disk later.
        val shared = ctx.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        editorData.putString("datosLogin", datos)
        editorData.apply()
    }

    //Guardar valor de ayuda
    fun GuardarHelp(ctx: Context, datos: Boolean?) {
        val shared = ctx.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        // datos!! throws NullPointerException for a null argument before anything is stored; every
        // nullable Boolean setter here behaves the same way.
        editorData.putBoolean("help", datos!!)
        editorData.apply()
    }

    //Guardar estado de la sesion y el token
    fun GuardarSesion(ctx: Context, datos: Boolean?, token: String) {
        val shared = ctx.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        editorData.putBoolean("sesion", datos!!)
        // Flag and token go in one edit, so they are applied together.
        editorData.putString("token", token)
        editorData.apply()
    }

    //Guardar Usuario
    fun GuardarUsuario(ctx: Context, datos: Boolean?, usuario: String) {
        val shared = ctx.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        editorData.putBoolean("recordar", datos!!)
        editorData.putString("Usuario", usuario)
        editorData.apply()
    }


    //Guardar los Puntos
    fun GuardarPuntos(ctx: Context, datos: String) {
        val shared = ctx.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        // Points are stored as text and come back unchanged through obtenerDatos(ctx, "puntos").
        editorData.putString("puntos", datos)
        editorData.apply()
    }


    //Guardar estado de activado o desactivado de la notificacion
    fun GuardarEstadoNoti(ctx: Context, datos: Boolean?) {
        val shared = ctx.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        editorData.putBoolean("estadoNoti", datos!!)
        editorData.apply()
    }

    //Guardar si inicio con redes sociales
    fun GuardarSesionRedes(ctx: Context, datos: Boolean?) {
        val shared = ctx.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        editorData.putBoolean("estadoRedes", datos!!)
        editorData.apply()
    }

    //Guardar la red social usada
    fun GuardarRed(ctx: Context, datos: String) {
        val shared = ctx.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        editorData.putString("RedSocial", datos)
        editorData.apply()
    }

    //Guardar Cantidad de Cupones
    fun GuardarCupones(ctx: Context, datos: String) {
        val shared = ctx.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        editorData.putString("CuponesCantidad", datos)
        editorData.apply()
    }

    //Guardar si hubo actualizacion de datos
    fun GuardarActualiza(ctx: Context, datos: Boolean?) {
        // Uses the separate "Notificacion" file, so obtenerDatos cannot see this flag;
        // ActualizarNoti reads it.
        val shared = ctx.getSharedPreferences("Notificacion", Context.MODE_PRIVATE)
        val editorData = shared.edit()
        editorData.putBoolean("actualiza", datos!!)
        editorData.apply()
    }

    fun ActualizarNoti(contexto: Context): Boolean {
        val shared = contexto.getSharedPreferences(
            "Notificacion", Context.MODE_PRIVATE
        )
        // Gives false until GuardarActualiza has stored a value.
        return shared.getBoolean("actualiza", false)
    }

    //Mostrar mensaje en un dialog para cualquier cuestion
    fun dialogoAlerta(contexto: Context, mensaje: String, pantalla: String) {
        // pantalla decides both the extra views and the close action: "PersonaNO" shows the second
        // text, "Sesion" shows the continue button, and "Recuperar", "Editar", "Cambiar",
        // "Reservacion" and "Regalar" finish the calling activity when the close icon is tapped.
        val alerta = Dialog(contexto, R.style.hidetitle)
        alerta.setContentView(R.layout.dialog_new)
        val btnCerrar = alerta.findViewById<ImageView>(R.id.btnCerrar)
        val texto = alerta.findViewById<TextView>(R.id.texto)
        val texto2 = alerta.findViewById<TextView>(R.id.texto2)
        val continuar = alerta.findViewById<Button>(R.id.btnContinuar)
        val vista = alerta.findViewById<View>(R.id.vista)

        // Fonts are read from assets on every call; a missing font file throws here.
        texto.typeface = Typeface.createFromAsset(contexto.assets, "font/bebas-neue-bold.ttf")
        texto2.typeface = Typeface.createFromAsset(contexto.assets, "font/bebas-neue-regular.ttf")
        continuar.typeface = Typeface.createFromAsset(contexto.assets, "font/BebasNeue.otf")

        texto.text = mensaje
        when (pantalla) {
            "PersonaNO" -> {
                texto2.visibility = View.VISIBLE
            }
            "Sesion" -> {
                continuar.visibility = View.VISIBLE
            }
        }
        // vista is shown only while continuar is GONE, so with "Sesion" it keeps the visibility
        // set by the layout.
        if (continuar.visibility == View.GONE) {
            vista.visibility = View.VISIBLE
        }

        // The cast means this button works only when the dialog was opened from a Perfil activity;
        // any other context throws ClassCastException on tap.
        continuar.setOnClickListener {
            (contexto as Perfil).CerrarSesion()
            alerta.dismiss()
        }

        // With cancel disabled and the back key consumed below, the close icon and the continue
        // button are the only ways out.
        alerta.setCancelable(false)
        btnCerrar.setOnClickListener {
            // Each cast assumes pantalla matches the activity that opened the dialog; any other
            // pantalla only dismisses.
            when (pantalla) {
                "Recuperar" -> {
                    (contexto as OlvidePass).finish()
                }
                "Editar" -> {
                    (contexto as EditarPerfil).finish()
                }
                "Cambiar" -> {
                    (contexto as CambiarPass).finish()
                }
                "Reservacion" -> {
                    (contexto as Reservaciones).finish()
                }
                "Regalar" -> {
                    (contexto as RegalarCupon).finish()
                    // Raises the shared companion flag after the gift screen is finished.
                    CargarCupones = true
                }
            }
            alerta.dismiss()
        }

        alerta.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Consuming back keeps the dialog open.
                return@OnKeyListener true
            }
            false
        })
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        alerta.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alerta.show()
    }

    @SuppressLint("CheckResult")
    fun fondo(contexto: Context, id: Int, img: ImageView) {
        try {
            // The resource id is both the placeholder and the image to load; PREFER_RGB_565 uses
            // half the memory per pixel of ARGB_8888 but has no alpha.
            val options = RequestOptions()
                .centerCrop()
                .placeholder(id)
                .priority(Priority.NORMAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
            // Exceptions thrown while building or starting the request are swallowed, so img keeps
            // what it showed.
            Glide.with(contexto).asBitmap().load(id).apply(options)
                .into(img)
        } catch (ex: java.lang.Exception) {
        }
    }

    //Cargar imagen por url mostrando el cargador hasta que este lista
    @SuppressLint("CheckResult")
    fun fondoURLCar(contexto: Context, url: String, img: ImageView, layout: RelativeLayout) {
        // The loader is shown before the request starts and hidden only when the bitmap is ready;
        // after a failure or exception it stays visible.
        layout.visibility = View.VISIBLE
        try {
            val options = RequestOptions()
                .priority(Priority.NORMAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).fitCenter()
            Glide.with(contexto).asBitmap().load(url).apply(options)
                .listener(
                    object : RequestListener<Bitmap?> {
                        // Returning false from both callbacks lets Glide go on with its normal
                        // handling, so the target still gets the bitmap or the error.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            layout.visibility = View.VISIBLE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            layout.visibility = View.GONE
                            return false
                        }
                    }).into(img)
        } catch (ex: Exception) {
            layout.visibility = View.VISIBLE
        }
    }

    //Cargar Bitmap
    @Throws(IOException::class)
    fun BackgroundBitmap(contexto: Context, bitmap: Bitmap, img: ImageView) {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val options = RequestOptions()
            .priority(Priority.NORMAL)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate().centerCrop()
        // The bitmap is handed to Glide directly from memory, and DiskCacheStrategy.NONE keeps it
        // out of the disk cache.
        Glide.with(contexto).asBitmap().load(bitmap)
            .apply(options).into(img)
        stream.close()
    }

    @SuppressLint("CheckResult")
    fun fondoURL(contexto: Context, url: String, img: ImageView) {
        try {
            val options = RequestOptions()
                .priority(Priority.NORMAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).fitCenter()
            // Works like fondoURLCar without a loader view; failures inside the try are ignored.
            Glide.with(contexto).asBitmap().load(url).apply(options).into(img)
        } catch (ex: java.lang.Exception) {
        }
    }

    //Mostrar Dialog de terminos
    fun dialogoTerminos(contexto: Context) {
        // Shows the bundled terms page in a WebView; like dialogoAlerta it can be left only
        // through its close button.
        val alerta = Dialog(contexto, R.style.hidetitle)
        alerta.setContentView(R.layout.dialog_terminos)
        val categoria = alerta.findViewById<TextView>(R.id.TituloTerminos)
        val btnCerrar = alerta.findViewById<Button>(R.id.btnCerrar)
        val webviewPol = alerta.findViewById<WebView>(R.id.webviewPol)
        cargarwebview(webviewPol)
        categoria.typeface = Typeface.createFromAsset(contexto.assets, "font/bebas-neue-bold.ttf")
        btnCerrar.typeface = Typeface.createFromAsset(contexto.assets, "font/BebasNeue.otf")
        alerta.setCancelable(false)
        btnCerrar.setOnClickListener {
            alerta.dismiss()
        }
        alerta.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@OnKeyListener true
            }
            false
        })
        alerta.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alerta.show()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun cargarwebview(webviewPol: WebView) {
        // A scale of 0 leaves the initial zoom to the WebView's default.
        webviewPol.setInitialScale(0)
        webviewPol.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webviewPol.settings.defaultTextEncodingName = "utf-8"
        // The android_res scheme reads res/raw/terminos.html from the app package.
        webviewPol.loadUrl("file:///android_res/raw/terminos.html")
        webviewPol.settings.javaScriptEnabled = true
        webviewPol.isHorizontalScrollBarEnabled = false
        webviewPol.isVerticalScrollBarEnabled = false
        webviewPol.settings.builtInZoomControls = true
        webviewPol.settings.setSupportZoom(false)
        webviewPol.isFocusable = false
        webviewPol.isFocusableInTouchMode = false
        webviewPol.settings.useWideViewPort = false
        webviewPol.settings.loadWithOverviewMode = true

        //Fondo
        webviewPol.setBackgroundColor(Color.TRANSPARENT)

        //Evitar Copiar textos dentro del dialog al mantener presionado
        webviewPol.setOnLongClickListener { true }
        webviewPol.isLongClickable = false
        // Turning off haptic feedback also removes the vibration a long press would give.
        webviewPol.isHapticFeedbackEnabled = false
    }

    //Obtener los datos guardados por preferencias
    fun obtenerDatos(contexto: Context, campo: String): String {
        // Keys in the list below are read with getBoolean and returned as "true" or "false", with
        // false when absent; any other key is read as a string with "" as default. A boolean key
        // missing from the list makes getString throw ClassCastException.
        val shared =
            contexto.getSharedPreferences("UserGuardado", Context.MODE_PRIVATE)
        val retorno =
            if (campo == "recordar") shared.getBoolean(
                campo,
                false
            ).toString() else if (campo == "sesion") shared.getBoolean(
                campo,
                false
            ).toString() else if (campo == "activado") shared.getBoolean(
                campo,
                false
            ).toString() else if (campo == "noti") shared.getBoolean(
                campo,
                false
            ).toString() else if (campo == "estadoNoti") shared.getBoolean(
                campo,
                false
            ).toString() else if (campo == "estadoRedes") shared.getBoolean(
                campo,
                false
            ).toString() else if (campo == "help") shared.getBoolean(
                campo,
                false
            ).toString() else shared.getString(campo, "")
        // The !! fails only if null had been stored as the string under campo.
        return retorno!!
    }

    //Convertir numeros a formato con separador de miles
    fun ConvertirMonto(n: Int): String {
        // Grouping follows the default locale: 1234567 gives "1,234,567", or "1.234.567" where the
        // locale groups with a dot, which the replace turns into "1,234,567". A negative value
        // keeps its minus sign.
        val numberFormat = DecimalFormat("#,###,###")
        val thousands = numberFormat.format(n)
        return thousands.replace(".", ",")
    }

    //Obtener Version de la APP
    fun getVersionApp(context: Context): String {
        // Each step has its own try, so a failure keeps the last good value; if the package lookup
        // fails the result is "". Example: "1.3.4-Beta" becomes "1.3.4-beta" and then "1.3.4".
        var version = ""
        try {
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
        }
        try {
            version = version.toLowerCase()
        } catch (e: Exception) {
        }
        try {
            version = version.replace("[^\\d.]".toRegex(), "")
        } catch (e: Exception) {
        }
        return version
    }

    //Mostrar mensaje de error con toast
    fun showToastError(mensaje: String, contexto: Context) {
        // Builds and shows the toast at once, with white text on the app color and the error icon.
        StyleableToast.Builder(contexto)
            .text(mensaje)
            .textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(contexto, R.color.colorApp))
            .icon(R.drawable.ic_error)
            .build().show()
    }

    //Obtener el id del dispositivo usado
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        // Uses getUniqueID's result and falls back to ANDROID_ID only when it is null; any
        // exception yields "".
        var deviceId: String? = null
        try {
            deviceId = getUniqueID(context)
            if (deviceId == null) {
                deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            }
            return deviceId!!
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Combines hashes of ANDROID_ID and the telephony device id into "xxxx-xxxx-yyyy-yyyy". A
     * source that cannot be read, or that returns null, keeps its marker text, and the marker is
     * hashed instead.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun getUniqueID(context: Context): String? {
        var telId: String? = "NoTelephonyId"
        var andId: String? = "NoAndroidId"
        try {
            val tm = context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Throws SecurityException when the app lacks the required permission; the catch keeps
            // the marker.
            val tmp = tm.deviceId
            if (tmp != null) {
                telId = tmp
            }
        } catch (e: Exception) {
        }
        try {
            val tmp = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            if (tmp != null) {
                andId = tmp
            }
        } catch (e: Exception) {
        }
        try {
            // Each 32-bit hash becomes two blocks of four hex digits; a hash of 255, for example,
            // gives "0000-00ff".
            val hexAndId: String = getStringIntegerHexBlocks("$andId".hashCode())
            val hexTelId: String? = getStringIntegerHexBlocks("$telId".hashCode())
            return "$hexAndId-$hexTelId"
        } catch (e: Exception) {
        }
        // Reached only if hashing or formatting throws.
        return "0000-0000-1111-1111"
    }

    //Convertir un entero en hexadecimal de 8 digitos separado en bloques de 4
    fun getStringIntegerHexBlocks(value: Int): String {
        // toHexString reads the int as unsigned, so negative values give eight digits: -1 becomes
        // "ffffffff".
        var s = Integer.toHexString(value)
        // Left-pads to eight digits: "ff" becomes "000000ff"; an eight-digit value gets no
        // padding.
        s = "00000000".substring(s.length) + s
        var ret = ""
        var digitosBloque = 0
        var posicion = s.length - 1
        // Walks right to left, prepending each digit and a dash after every fourth, so "000000ff"
        // builds "-0000-00ff".
        while (posicion >= 0) {
            digitosBloque++
            ret = s.substring(posicion, posicion + 1) + ret
            if (digitosBloque == 4) {
                ret = "-$ret"
                digitosBloque = 0
            }
            posicion--
        }
        // Drops the dash added after the last block, giving "0000-00ff"; the result is always nine
        // characters.
        if (ret.startsWith("-")) {
            ret = ret.substring(1, ret.length)
        }
        return ret
    }

    //Validar si cuenta con internet
    fun isNetworkAvailable(contexto: Context): Boolean {
        // activeNetworkInfo is null when there is no default network; isConnected tells only that
        // the link is up, not that a server answers.
        val cm =
            contexto.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    //Convertir codigo de la respuesta en mensaje
    fun getMensaje(code: String, contexto: Context): String {
        var mensaje = ""
        // code must be numeric text, or toInt throws NumberFormatException; codes not listed, such
        // as 404, return "".
        when (code.toInt()) {
            500 -> mensaje = "" + contexto.getString(R.string.error500)
            501 -> mensaje = "" + contexto.getString(R.string.error501)
            502 -> mensaje = "" + contexto.getString(R.string.error502)
            401 -> mensaje = "" + contexto.getString(R.string.error401)
            403 -> mensaje = "" + contexto.getString(R.string.error403)
            406 -> mensaje = "" + contexto.getString(R.string.error406)
        }
        return mensaje
    }

    /**
     * Companion members are shared by all instances and keep their values for as long as the
     * process runs.
     */
    companion object {
        var perfil = false
        var clublaca = false
        var cupones = false
        var nivelStatus = 0
        /**
         * dialogoAlerta sets this flag when the gift dialog is closed; the other flags are not
         * written in this class.
         */
        var CargarCupones = false

        // The setting lacalaca.servicios (a base URL) points the services elsewhere
        var URL_PRO = System.getProperty("lacalaca.servicios")?.let { Globales().encrypt(it) } ?:
            "aHR0cDovLzE5MC41LjEzOC4zNDozMDMwL2xhY2FhcHAv"
        /**
         * Kept in the same Base64 form as URL_PRO, but getPrefijoURL never returns it. Building
         * URL_PRO creates a Globales to call encrypt, which also runs that instance's field
         * initialisers.
         */
        var URL_TEST =
            "aHR0cDovLzE5MC41LjEzOC4zNDozMDMwL2xhY2FhcHBfZGV2Lw=="
    }
}
