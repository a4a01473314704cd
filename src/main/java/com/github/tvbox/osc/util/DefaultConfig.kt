/*
 * Compares two millisecond timestamps by calendar day in the default time zone.
 */
package com.github.tvbox.osc.util

import java.util.Calendar

object DefaultConfig {

    /** Whether the two times fall on the same calendar day. */
    fun isSameData(time1: Long, time2: Long): Boolean {
        val day1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val day2 = Calendar.getInstance().apply { timeInMillis = time2 }
        // The year must match too, so the same day number a year apart gives false.
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) &&
            day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR)
    }
}
