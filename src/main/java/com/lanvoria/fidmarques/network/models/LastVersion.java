/*
 * Latest app version as returned by the API: number, install URL, whether it is mandatory and a
 * description, with version as root name.
 */
package com.lanvoria.fidmarques.network.models;

import com.lanvoria.fidmarques.models.SerializableWithRootName;

public class LastVersion implements SerializableWithRootName {

    public int number;
    public String installUrl;
    public boolean mandatory;
    public String description;

    @Override
    public String rootName() {
        return "version";
    }
}
