/*
 * Binds a SucursalAdapter1.PageModel, takes per-index horizontal offsets as a rate and in pixels,
 * and reacts to selection.
 */
package com.evvonor.lacalaca.Interfaces

import androidx.annotation.Px
import com.evvonor.lacalaca.Activitys.SucursalAdapter1

interface IDemoVH {

    fun setRealtimeAttr(index: Int, centerXText: String, horizOffsetRate: Float, @Px horizOffsetPx: Int)

    fun bind(model: SucursalAdapter1.PageModel)

    fun onSelected()
}
