/*
 * Error callback paired with program deletion: one shared instance prints the received Throwable's
 * stack trace and does nothing else.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class DeleteProgramErrorAction implements Action1 {

    private static final DeleteProgramErrorAction instance = new DeleteProgramErrorAction();

    private DeleteProgramErrorAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
