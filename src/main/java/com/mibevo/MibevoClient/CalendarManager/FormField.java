/*
 * Plain data holder for one form field, with public mutable fields and value equality that
 * compares every field. The constructor gives the reference fields non-null defaults so that
 * equals can call methods on them.
 */
package com.mibevo.MibevoClient.CalendarManager;

import java.util.ArrayList;

public class FormField {
    public FormField() {
        name = new String();
        options = new ArrayList<FormFieldOption>();
        // values()[0] picks the first declared constant, so reordering FormFieldType or
        // FormFieldTextWrapMode changes what a new field starts with.
        type = FormFieldType.values()[0];
        value = new String();
        wrap = FormFieldTextWrapMode.values()[0];
    }
    public int cols;
    public int maxlength;
    public boolean multiple;
    public String name;
    public ArrayList<FormFieldOption> options;
    public int rows;
    public int size;
    public FormFieldType type;
    public String value;
    public FormFieldTextWrapMode wrap;
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof FormField) {
            FormField other = (FormField)obj;
            // options is compared with ArrayList.equals, which checks size and order and uses
            // FormFieldOption.equals for each element. A null name, options or value on this side
            // throws NullPointerException.
            return this.cols == other.cols &&
                    this.maxlength == other.maxlength &&
                    this.multiple == other.multiple &&
                    this.name.equals(other.name) &&
                    this.options.equals(other.options) &&
                        this.rows == other.rows &&
                        this.size == other.size &&
                        this.type == other.type &&
                        this.value.equals(other.value) &&
                        this.wrap == other.wrap;
        }
        return false;
    }
}
