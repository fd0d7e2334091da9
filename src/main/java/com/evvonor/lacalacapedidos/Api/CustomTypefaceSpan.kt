/*
 * Replaces the paint's typeface both for drawing and for measuring, so the measured width matches
 * the drawn glyphs.
 */
package com.evvonor.lacalacapedidos.Api

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

// Draws its text with the given typeface
class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = newType
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = newType
    }
}
