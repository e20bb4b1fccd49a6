/*
 * Empty class; only its type distinguishes it from other payloads.
 */
package com.lanvoria.fidmarques.network.models.events;

public class TransferEvent {
}
