/*
 * Receives the result of the Google sign-out started by PerfilDialogoCerrarListener, then performs
 * the same local reset as that listener through the Perfil it holds. Both outcomes clear the
 * session flags, stored data and Realm records, then open LoginSocial. A failed sign-out also
 * shows an error toast first.
 */
package com.evvonor.lacalaca.Activitys

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

internal class PerfilDialogoCerrarResultCallback<R : Result>(private val listener:PerfilDialogoCerrarListener) : ResultCallback<Status> {
    override fun onResult(status: Status) {
        // isSuccess reads the Status returned by the Google API; any non-success code, such as an
        // interrupted or cancelled call, goes to the else branch.
        if(status.isSuccess){
            listener.perfil.funciones!!.GuardarSesion(listener.perfil.contexto!!,false,"")
            listener.perfil.funciones!!.GuardarDatos(listener.perfil.contexto!!,"")
            listener.perfil.funciones!!.GuardarSesionRedes(listener.perfil.contexto!!,false)

            listener.perfil.funRealm!!.BorrarCategorias()
            listener.perfil.funRealm!!.BorrarPromos()
            listener.perfil.funRealm!!.BorrarNoti()

            listener.perfil.irActividad(listener.perfil.contexto!!, LoginSocial::class.java,"")
        }
        else{
            // Local session is cleared even when Google sign-out fails
            listener.perfil.showToastError("No se pudo cerrar sesi\u00f3n.",com.evvonor.lacalaca.R.drawable.ic_error)
            listener.perfil.funciones!!.GuardarSesion(listener.perfil.contexto!!,false,"")
            listener.perfil.funciones!!.GuardarDatos(listener.perfil.contexto!!,"")
            listener.perfil.funciones!!.GuardarSesionRedes(listener.perfil.contexto!!,false)

            listener.perfil.funRealm!!.BorrarCategorias()
            listener.perfil.funRealm!!.BorrarPromos()
            listener.perfil.funRealm!!.BorrarNoti()

            listener.perfil.irActividad(listener.perfil.contexto!!, LoginSocial::class.java,"")
        }
    }
}
