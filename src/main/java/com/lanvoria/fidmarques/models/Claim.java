/*
 * Parcel-annotated claim record carrying an EAN, a picture-upload bucket and path, a picture state
 * string and an id, serialized under the root name claim. Its fields are package-private, so
 * Claim$$Parcelable copies them directly.
 */
package com.lanvoria.fidmarques.models;

import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.kit.internal.shooter.Util;

import org.parceler.Parcel;
import org.parceler.Transient;

@SuppressWarnings({"unused"})
@Parcel
public class Claim implements SerializableWithRootName {

    String productPictureUploadBucket;
    String productPictureUploadPath;
    String ean;
    String productPictureState;

    long id;

    // Marked @Transient, so the parcel wrapper skips it and it lives only in memory.
    @Transient
    private boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public long getId() {
        return id;
    }

    public String getEan() {
        return ean;
    }

    public String getProductPictureUploadPath() {
        return productPictureUploadPath;
    }

    public String getProductPictureUploadBucket() {
        return productPictureUploadBucket;
    }

    public String getPhotoStorageDir() {
        return Util.getImagesStorageDir(FMApplication.getContext(), "products").getPath();
    }

    public String getPhotoUrl() {
        return String.format("https://%s.s3.amazonaws.com/%s", productPictureUploadBucket, productPictureUploadPath);
    }

    @Override
    public String rootName() {
        return "claim";
    }

    public String getPhotoFileName() {
        // Uses the id alone, so id 42 gives the file name 42.
        return String.valueOf(id);
    }

    public boolean isProductPictureNeeded() {
        return "product_picture_needed".equals(productPictureState);
    }

    public void setPictureProvided() {
        productPictureState = "product_picture_provided";
    }
}
