/*
 * One form entry with a key, placeholder, type, mandatory flag and value; value is the only field
 * with a setter.
 */
package com.lanvoria.fidmarques.models;

public class FormField {
    String key;
    String placeholder;
    String value;
    String type;
    boolean mandatory;

    public String getKey() {
        return key;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * Form.buildUserInformations sends whatever value holds here.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
