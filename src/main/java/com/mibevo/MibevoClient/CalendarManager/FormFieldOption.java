/*
 * Holds one option of a form field, a value and a selected flag, and counts two options equal only
 * when both match.
 */
package com.mibevo.MibevoClient.CalendarManager;

public class FormFieldOption {
    public FormFieldOption() {
        value = new String();
    }
    public boolean selected;
    public String value;
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof FormFieldOption) {
            FormFieldOption other = (FormFieldOption)obj;
            // value starts as an empty string, so equals works on a new option, while a null value
            // here would throw NullPointerException.
            return this.selected == other.selected &&
                    this.value.equals(other.value);
        }
        return false;
    }
}
