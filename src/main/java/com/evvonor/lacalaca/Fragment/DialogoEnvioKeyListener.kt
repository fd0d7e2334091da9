package com.evvonor.lacalaca.Fragment

import android.content.DialogInterface
import android.view.KeyEvent

// Consumes the back key so the dialog cannot be dismissed with it
internal object  DialogoEnvioKeyListener: DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Any other key returns false, so the dialog still handles it normally.
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
