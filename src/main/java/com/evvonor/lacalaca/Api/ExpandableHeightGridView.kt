package com.evvonor.lacalaca.Api

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

// A grid that grows to show all its rows, for use inside a scrolling screen
class ExpandableHeightGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
    }
}
