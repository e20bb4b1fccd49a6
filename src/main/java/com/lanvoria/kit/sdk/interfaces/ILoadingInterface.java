/*
 * Contract for components that can show and hide a loading indicator.
 */
package com.lanvoria.kit.sdk.interfaces;

public interface ILoadingInterface
{
    public void hideLoading();

    public void showLoading();
}
