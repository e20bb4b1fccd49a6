/*
 * Represents a pot event with an id, creation date and description, filled from JSON by
 * fromJSONObject. The date string goes through Entity's parseDate. equals and hashCode use the
 * same three fields, so events parsed from identical JSON compare equal and hash alike.
 */
package com.lanvoria.kit.sdk.entity;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PotEvent extends Entity
{
    private long id;
    private Date createdAt;
    private String description;

    public PotEvent(JSONObject object, boolean fromChild)
    {
        super(object, fromChild);
    }

    /**
     * Leaves id at 0 and createdAt and description null until set.
     */
    public PotEvent()
    {
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Date getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public String toString()
    {
        return "PotEvent [id=" + id + ", createdAt=" + createdAt + ", description=" + description + "]";
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((createdAt == null) ? 0 : createdAt.hashCode());
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half. For id 5
        // the high half is 0, so it contributes 5.
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means an instance of a subclass never equals a plain PotEvent,
        // which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        PotEvent other = (PotEvent) obj;
        if (createdAt == null)
        {
            if (other.createdAt != null)
                return false;
        } else if (!createdAt.equals(other.createdAt))
            return false;
        if (description == null)
        {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (id != other.id)
            return false;
        return true;
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean fromChild) throws IllegalArgumentException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException
    {
        // fromChild is ignored here and the object is read directly. A missing id gives 0 and a
        // missing description gives "".
        this.setId(object.optLong("id"));
        this.setDescription(object.optString("description"));

        // A missing created_at reaches parseDate as an empty string, and the result then depends
        // on Entity.
        this.setCreatedAt(this.parseDate(object.optString("created_at")));
    }

    @Override
    public JSONObject toJSONObject()
    {
        return null;
    }
}
