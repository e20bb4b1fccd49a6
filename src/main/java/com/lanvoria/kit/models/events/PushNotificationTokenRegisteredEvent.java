/*
 * Empty event class; only its type conveys anything.
 */
package com.lanvoria.kit.models.events;

public class PushNotificationTokenRegisteredEvent {
}
