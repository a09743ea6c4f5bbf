/*
 * Formats numbers as text in the device's default locale, rounding half up to a chosen number of
 * fraction digits. Each call builds a new NumberFormat. The two-argument forms set the minimum to
 * 0, so trailing zeros are dropped, and the WithoutSeparators forms turn grouping off.
 */
package com.cydevia.groz.mygrozbeckert.common;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class ValueFormatter {

    /**
     * With an English default locale, 1234.5 with 0 digits gives "1,235", and 2.5 with 3 digits
     * gives "2.5".
     */
    public static String valueToString(float value, int numOfDigits) {
        return valueToString(value, 0, numOfDigits);
    }


    public static String valueToString(double value, int numOfDigits) {
        return valueToString(value, 0, numOfDigits);
    }


    public static String valueToString(double value, int minimumFractionDigits, int maximumFractionDigits) {
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumFractionDigits(minimumFractionDigits);
        formatter.setMaximumFractionDigits(maximumFractionDigits);
        // HALF_UP rounds ties away from zero, so 1234.5 at 0 digits gives 1235 where the
        // NumberFormat default HALF_EVEN would give 1234.
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        return formatter.format(value);
    }


    public static String valueToString(float value, int minimumFractionDigits, int maximumFractionDigits) {
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumFractionDigits(minimumFractionDigits);
        formatter.setMaximumFractionDigits(maximumFractionDigits);
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        return formatter.format(value);
    }


    public static String valueToStringWithoutSeparators(double value, int minimumFractionDigits, int maximumFractionDigits) {
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumFractionDigits(minimumFractionDigits);
        formatter.setMaximumFractionDigits(maximumFractionDigits);
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        // Without grouping, 1234.5 at 0 digits gives "1235", and the decimal separator still
        // follows the locale.
        formatter.setGroupingUsed(false);
        return formatter.format(value);
    }


    public static String valueToStringWithoutSeparators(double value, int maximumFractionDigits) {
        return valueToStringWithoutSeparators(value, 0, maximumFractionDigits);
    }


    public static String valueToStringWithoutSeparators(double value) {
        // Rounds to a whole number, so 2.5 gives "3".
        return valueToStringWithoutSeparators(value, 0, 0);
    }
}
