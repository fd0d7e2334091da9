/*
 * Handles the confirm tap of the sign-out dialog opened from Perfil. It resets the stored session
 * flags and data, clears the Realm categories, promotions and notifications, then opens
 * LoginSocial. A social-network session first logs out of its provider. On the Google path that
 * reset is handed to PerfilDialogoCerrarResultCallback, which runs it when the asynchronous
 * sign-out reports back.
 */
package com.evvonor.lacalaca.Activitys

import android.app.Dialog
import android.view.View
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.Status

internal class PerfilDialogoCerrarListener(val perfil: Perfil, private val dialog: Dialog) : View.OnClickListener{
    override fun onClick(view: View?) {
        // toBoolean gives true only for the text "true" in any letter case, so any other stored
        // value takes the plain-session branch.
        if(perfil.funciones!!.obtenerDatos(perfil.contexto!!,"estadoRedes").toBoolean()){
            if(perfil.funciones!!.obtenerDatos(perfil.contexto!!,"RedSocial").equals("G",true)){
                // Google session: local data is cleared once sign-out completes
                Auth.GoogleSignInApi.signOut(perfil.mGoogleApiClient).setResultCallback(PerfilDialogoCerrarResultCallback<Status>(this))

            }
            else{
                LoginManager.getInstance().logOut();
                perfil.funciones!!.GuardarSesion(perfil.contexto!!,false,"")
                perfil.funciones!!.GuardarDatos(perfil.contexto!!,"")
                perfil.funciones!!.GuardarSesionRedes(perfil.contexto!!,false)

                perfil.funRealm!!.BorrarCategorias()
                perfil.funRealm!!.BorrarPromos()
                perfil.funRealm!!.BorrarNoti()

                perfil.irActividad(perfil.contexto!!, LoginSocial::class.java,"")
            }

        }
        else{
            perfil.funciones!!.GuardarSesion(perfil.contexto!!,false,"")
            perfil.funciones!!.GuardarDatos(perfil.contexto!!,"")
            perfil.funciones!!.GuardarSesionRedes(perfil.contexto!!,false)

            perfil.funRealm!!.BorrarCategorias()
            perfil.funRealm!!.BorrarPromos()
            perfil.funRealm!!.BorrarNoti()

            perfil.irActividad(perfil.contexto!!, LoginSocial::class.java,"")
        }

        // Runs on every branch; on the Google path it runs before the sign-out result arrives.
        dialog.dismiss()
    }
}
