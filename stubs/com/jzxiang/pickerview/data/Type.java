// Stand-in (not the real library): replaces TimePickerDialog's com.jzxiang.pickerview.data.Type, which is not served.
package com.jzxiang.pickerview.data;

/** Which fields the picker shows. */
public enum Type {
    YEAR_MONTH_DAY
}
