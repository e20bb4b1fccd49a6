/*
 * Flat set of public fields for per-user settings, with one derived flag and the root name
 * "settings" reported through SerializableWithRootName. PEApiService.updateInternalSettings
 * returns an Observable of this type, and User holds one in its settings field.
 */
package com.lanvoria.kit.models;

import com.lanvoria.kit.network.models.SerializableWithRootName;

public class Settings implements SerializableWithRootName {
    public String exceptionReportingAccessKey;
    public String exceptionReportingProjectId;
    public boolean hasReceipts;
    public boolean isExceptionReportingEnabled;
    public boolean isExperiencedWithMultiShoot;
    public boolean isExperiencedWithShooter;
    public boolean isExperiencedWithSingleShoot;
    public boolean isFunnelAnalysisEnabled;
    public boolean isMultipleCouponsPerReceiptEnabled;
    public boolean isMultishootAllowed;
    public boolean offerPublicRefunds;
    public String partnerName;
    public boolean previewsUploadEnabled;
    public String previewsUploadPath;
    public String s3AccessKey;
    public String s3AccessSecret;
    public String shooterPreference;
    public String shooterVersion;
    public String shootingEventsUploadPath;
    public boolean snapshotsUploadEnabled;
    public String snapshotsUploadPath;
    public String uploadPath;
    public long userId;

    /**
     * True only when shooterPreference is exactly "MULTI"; null, "multi" or any other value gives
     * false, and calling equals on the literal keeps a null preference from throwing.
     */
    public boolean defaultsToMultiShoot() {
        return "MULTI".equals(shooterPreference);
    }

    @Override
    public String rootName() {
        return "settings";
    }
}
