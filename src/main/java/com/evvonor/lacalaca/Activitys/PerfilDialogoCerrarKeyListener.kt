/*
 * Lets the back key cancel the given dialog and consumes it; any other key returns false so normal
 * handling still applies.
 */
package com.evvonor.lacalaca.Activitys

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

internal class PerfilDialogoCerrarKeyListener(private val dialog: Dialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel()
            return true
        }
        return false
    }
}
