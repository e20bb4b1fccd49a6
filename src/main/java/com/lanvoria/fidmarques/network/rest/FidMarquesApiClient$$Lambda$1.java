/*
 * Adapts FidMarquesApiClient to OpenUDID_manager.OpenUDIDListener. The listener holds one client
 * in arg$1. When openUDIDInitialized delivers the identifier string, it passes both the client and
 * that string to the static FidMarquesApiClient._lambda$init$0 helper.
 */
package com.lanvoria.fidmarques.network.rest;

import com.lanvoria.kit.internal.manager.OpenUDID_manager;

final class FidMarquesApiClient$$Lambda$1 implements OpenUDID_manager.OpenUDIDListener {
    private final FidMarquesApiClient arg$1;

    private FidMarquesApiClient$$Lambda$1(FidMarquesApiClient fidMarquesApiClient) {
        this.arg$1 = fidMarquesApiClient;
    }

    public static OpenUDID_manager.OpenUDIDListener lambdaFactory$(FidMarquesApiClient fidMarquesApiClient) {
        return new FidMarquesApiClient$$Lambda$1(fidMarquesApiClient);
    }

    public void openUDIDInitialized(String str) {
        FidMarquesApiClient._lambda$init$0(this.arg$1, str);
    }
}
