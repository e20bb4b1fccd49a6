/*
 * Reply to a code validation: title, message, success flag and two URLs, with validation_reply as
 * root name.
 */
package com.lanvoria.fidmarques.network.models;

import com.lanvoria.fidmarques.models.SerializableWithRootName;

public class ValidateCodeResult implements SerializableWithRootName {

    public String title;
    public String message;
    public boolean success;
    public String schemeUrl;
    public String intersticialUrl;

    @Override
    public String rootName() {
        return "validation_reply";
    }

}
