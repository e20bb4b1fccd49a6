/*
 * Drives a RecyclerView list in which row 0 is an introduction view and every later row is a brand
 * card for one Program, so adapter positions are shifted by one from the list held by
 * RecyclerViewAdapterBase. The adapter tracks a single selected position. Tapping either kind of
 * row first passes the tap to the registered click listener, then marks that row selected, which
 * rebinds every row so the highlight moves. Both row views are built from the Android context
 * injected by the annotation framework.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.listener.RecyclerItemClickListener;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.view.AddProgramsBrandView;
import com.lanvoria.fidmarques.view.AddProgramsBrandView_;
import com.lanvoria.fidmarques.view.AddProgramsBrandsIntroductionView;
import com.lanvoria.fidmarques.view.AddProgramsBrandsIntroductionView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AddProgramsBrandsAdapter extends RecyclerViewAdapterBase<Program, ViewGroup> {

    /**
     * View type for the introduction row; getItemViewType returns it only for position 0, and
     * every other position gets the brand type.
     */
    private static final int ITEM_VIEW_TYPE_FIRST = 1;
    private static final int ITEM_VIEW_TYPE_BRAND = 2;

    @RootContext Context context;

    RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    /**
     * Adapter position, not list index, of the highlighted row; it starts at 0, which is the
     * introduction row.
     */
    int selectedPosition = 0;

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding everything redraws both the previously selected row and the new one, so
        // exactly one row shows as selected.
        notifyDataSetChanged();
    }

    // One extra row for the introduction view at position 0
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    protected ViewGroup onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_FIRST) {
            AddProgramsBrandsIntroductionView view = AddProgramsBrandsIntroductionView_.build(context);
            return view;
        } else {
            AddProgramsBrandView view = AddProgramsBrandView_.build(context);
            return view;
        }
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<ViewGroup> holder, final int position) {
        if (holder.getItemViewType() == ITEM_VIEW_TYPE_BRAND) {
            AddProgramsBrandView view = (AddProgramsBrandView) holder.getView();
            // position - 1 maps the adapter position back into the program list, so adapter row 3
            // shows the program at index 2.
            view.bindProgram(getItem(position-1), selectedPosition == position);
            view.getCardView().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // setOnItemClickListener must have been called before any row is tapped,
                    // because onItemClick is invoked directly here and in the introduction branch.
                    onItemClickListener.onItemClick(holder.getView(), position);
                    setSelectedPosition(position);
                }
            });
        } else {
            AddProgramsBrandsIntroductionView view = (AddProgramsBrandsIntroductionView) holder.getView();
            // Because selectedPosition starts at 0, the introduction row is highlighted until
            // another row is chosen.
            view.setSelected(selectedPosition == position);
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    onItemClickListener.onItemClick(holder.getView(), position);
                    setSelectedPosition(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return ITEM_VIEW_TYPE_FIRST; else return ITEM_VIEW_TYPE_BRAND;
    }
}
