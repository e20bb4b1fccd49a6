/*
 * Backs a ListView-style widget with one row per Program. Each row is a CGUListItemView, either
 * built from the injected context or reused from convertView. setPrograms keeps the list reference
 * it is given, and the adapter counts as empty while that list is null.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.view.CGUListItemView;
import com.lanvoria.fidmarques.view.CGUListItemView_;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CGUListAdapter extends BaseAdapter {

    @RootContext Context context;

    List<Program> programs;

    public void setPrograms(List<Program> programs) {
        this.programs = programs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return programs != null ? programs.size() : 0;
    }

    @Override
    public Program getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CGUListItemView itemView;

        // A reused view can be cast to CGUListItemView because this adapter creates no other row
        // type; either way, the row is then rebound to its program.
        if (convertView != null)
            itemView = (CGUListItemView) convertView;
        else
            itemView = CGUListItemView_.build(context);

        itemView.setProgram(getItem(position));
        return itemView;
    }
}
