/*
 * Request payload holding a uuid, an image URL and an access token.
 */
package com.lanvoria.fidmarques.network.rest;

public class BrandSelfieRequest {
    /**
     * Package-private fields with no getters, so code outside this package can read them only
     * through reflection.
     */
    String uuid;
    String imageUrl;
    String accessToken;

    public BrandSelfieRequest(String uuid, String imageUrl, String accessToken) {
        this.uuid = uuid;
        this.imageUrl = imageUrl;
        this.accessToken = accessToken;
    }
}
