/*
 * Holds a date with its download count and a short day-month label.
 */
package com.evvivan.mapsofcoc2017.model

import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class DownloadDay(val date: LocalDate, val count: Long) {
    /**
     * Formatted anew on each read, and the year is dropped, so dates a year apart share a label.
     */
    val label: String get() = date.format(DateTimeFormatter.ofPattern("dd/MM"))
}
