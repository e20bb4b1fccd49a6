/*
 * Empty type with no state; Java supplies the no-argument constructor.
 */
package com.lanvoria.fidmarques.network.models.events;

public class OptOutEvent {
}
