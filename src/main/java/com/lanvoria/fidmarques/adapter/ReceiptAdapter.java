/*
 * Empty bean class with no fields or methods beyond its annotation.
 */
package com.lanvoria.fidmarques.adapter;

import org.androidannotations.annotations.EBean;

@EBean
public class ReceiptAdapter {
}
