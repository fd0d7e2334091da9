// Stand-in for SpinnerDatePicker's DatePicker: android's DatePicker in spinner mode, without the calendar.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        // The framework's Widget.DatePicker style selects the spinner mode and hides the calendar.
        super(context, null, 0, android.R.style.Widget_DatePicker);
    }
}
