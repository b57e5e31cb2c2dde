package com.mibevo.MibevoClient.CalendarManager;

/**
 * Text wrapping of a FormField; the first constant is its default.
 */
public enum FormFieldTextWrapMode {
    /**
     * Keep this first, since the first constant is the default.
     */
    MIBEVO_FORMFIELDTEXTWRAPMODE_Soft,
}
