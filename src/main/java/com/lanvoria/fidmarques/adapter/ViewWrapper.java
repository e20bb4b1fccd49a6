package com.lanvoria.fidmarques.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the adapters of this package: it only keeps the row view, which the adapters bind
 * themselves.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}
