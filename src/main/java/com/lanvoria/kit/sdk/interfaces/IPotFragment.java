/*
 * Pot screen contract adding nothing beyond the inherited loading show/hide methods.
 */
package com.lanvoria.kit.sdk.interfaces;

public interface IPotFragment extends ILoadingInterface
{
}
