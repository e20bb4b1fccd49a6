/*
 * Describes a loyalty preference by program id, flavor id, composition id and availability. Two
 * preferences are equal when program and composition ids match, whatever their flavor or
 * availability.
 */
package com.lanvoria.fidmarques.models;

public class LoyaltyPreference {

    public long loyaltyProgramId;

    public long flavorId;

    public long compositionId;
    public boolean available;

    public LoyaltyPreference(long loyaltyProgramId, long flavorId, long compositionId, boolean available){
        this.loyaltyProgramId = loyaltyProgramId;
        this.flavorId = flavorId;
        this.compositionId = compositionId;
        this.available = available;
    }

    /**
     * flavorId and available are ignored: two preferences that differ only in flavor are equal, so
     * a HashSet keeps only the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoyaltyPreference that = (LoyaltyPreference) o;

        if (loyaltyProgramId != that.loyaltyProgramId) return false;
        return compositionId == that.compositionId;

    }

    /**
     * Each long is folded to an int by XOR-ing its high and low 32 bits and combined with factor
     * 31, using the same two fields as equals so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int result = (int) (loyaltyProgramId ^ (loyaltyProgramId >>> 32));
        result = 31 * result + (int) (compositionId ^ (compositionId >>> 32));
        return result;
    }
}
