package com.evvonor.lacalaca.Activitys

import android.content.DialogInterface
import android.view.KeyEvent

// Consumes the back key so the dialog cannot be dismissed with it
internal object PerfilDialogoNuevaContraKeyListener:DialogInterface.OnKeyListener{
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK) return true
        // Any other key falls through to the dialog's default handling.
        return false
    }
}
