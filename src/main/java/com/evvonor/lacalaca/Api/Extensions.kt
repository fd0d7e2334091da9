package com.evvonor.lacalaca.Api

import android.content.Context
import android.view.View
import android.widget.Toast

//Visibilidad de elementos
//se llama asi: nombreElemento.isvisible(false o true)
fun View.isvisible(estado: Boolean) {
    if (estado) {
        visibility = View.VISIBLE
    } else {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        visibility = View.GONE
    }
}

//se encarga que sea posible hacer click en un elemento de la interfaz
//se llama asi: nOmbreBoton.onClick {}
fun View.onClick(listener: (View) -> Unit) {
    // The listener receives the clicked view as its argument.
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            listener(v)
        }
    })
}

//crea una vista de mensaje al usuario de acuerdo al contexto en que se encuentre
//se llama asi: this.toast("mensaje para el usuario que se desea mostrar")
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
