/*
 * Closes the dialog when the view is clicked and does nothing else.
 */
package com.evvonor.lacalaca.Activitys

import android.app.Dialog
import android.view.View

internal class PerfilDialogoNuevaContraListener(private val dialog: Dialog):View.OnClickListener{
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
