/*
 * Coupon screen contract: loading indicator plus pot-touch and coupon-click callbacks returning
 * booleans.
 */
package com.lanvoria.kit.sdk.interfaces;

import com.lanvoria.kit.sdk.entity.Coupon;

public interface ICouponsFragment extends ILoadingInterface
{
	boolean onMyPotTouched();
    boolean onItemClick(Coupon coupon);
}
