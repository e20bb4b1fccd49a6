/*
 * Empty class with no declared constructor, so Java supplies the default one.
 */
package com.lanvoria.fidmarques.network.models.events;

public class NextEvent {
}
