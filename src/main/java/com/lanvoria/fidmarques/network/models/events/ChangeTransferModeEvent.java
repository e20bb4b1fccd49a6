/*
 * Has no fields or constructor; only the type itself carries meaning.
 */
package com.lanvoria.fidmarques.network.models.events;

public class ChangeTransferModeEvent {
}
