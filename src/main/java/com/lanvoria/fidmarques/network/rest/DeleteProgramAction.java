/*
 * Stateless success callback for deleting a program: one shared instance passes the Void item to
 * FidMarquesApiClient's static handler.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class DeleteProgramAction implements Action1 {

    private static final DeleteProgramAction instance = new DeleteProgramAction();

    private DeleteProgramAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        FidMarquesApiClient._lambda$deleteProgram$5((Void) o);
    }
}
