/*
 * Lets the user pick a reservation time and returns it in 12-hour form. onCreateDialog opens the
 * platform time picker at the current time, follows the device's 24-hour setting and uses this
 * fragment as the listener. onTimeSet turns the 0–23 hour into a two-digit 12-hour value with AM
 * or PM. It writes the result into the activity's EditHora field and also passes it to ObtenerHora
 * on the reservation fragment.
 */
package com.evvonor.lacalaca.Fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.EditText
import android.widget.TimePicker

import androidx.fragment.app.DialogFragment

import com.evvonor.lacalaca.R

import java.util.Calendar

// The no-argument form is the one Android uses to recreate the dialog after a rotation or a
// restore; the form is then the fragment showing in the screen's container.
@SuppressLint("ValidFragment")
class TimePickerFragment(fragment: FragmentReservacion? = null):  DialogFragment(), TimePickerDialog.OnTimeSetListener {
    var FragmentReservacion: FragmentReservacion?=fragment
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val hourOfDay = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)

        return TimePickerDialog(activity, this, hourOfDay, minute,
            DateFormat.is24HourFormat(activity))
    }

    @SuppressLint("SetTextI18n")
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val editText: EditText = activity!!.findViewById(R.id.EditHora)
        var meridian: String="AM";
        var MinString: String=minute.toString();
        var HoraString: String=hourOfDay.toString();
        // Hours 12 to 23 are PM. Hour 12 keeps its number, so 12:05 shows as "12:05 PM".
        if(hourOfDay>11){
            meridian="PM";
        }
        // Only hours 13 to 23 are shifted, so 15:07 becomes "03:07 PM". Midnight stays 0, so 0:30
        // becomes "00:30 AM" rather than 12:30.
        if(hourOfDay>12){
            HoraString=(hourOfDay-12).toString()
        }
        if(minute <=9){
            MinString= "0"+ minute.toString()
        }
        // After the shift the hour is between 0 and 12, so only single digits get the leading
        // zero.
        if(Integer.parseInt(HoraString) <=9){
            HoraString=  "0"+HoraString;
        }
        // The field shows a space before the meridian. The string passed to ObtenerHora has no
        // space, for example "03:07PM".
        editText.setText("$HoraString:$MinString $meridian")
        (FragmentReservacion ?: activity!!.supportFragmentManager.findFragmentById(R.id.contenedor) as FragmentReservacion).ObtenerHora(HoraString+":"+MinString+meridian)
    }
}
