package com.mibevo.MibevoClient.CalendarManager;

/**
 * Type of a FormField; the first constant is its default.
 */
public enum FormFieldType {
    /**
     * Keep this first, since the first constant is the default.
     */
    MIBEVO_FORMFIELDTYPE_Text,
}
