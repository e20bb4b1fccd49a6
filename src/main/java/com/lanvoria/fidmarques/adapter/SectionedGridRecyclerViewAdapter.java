/*
 * Wraps another RecyclerViewAdapterBase and inserts title header rows at the positions given by
 * setSections. Headers use view type 0, and the wrapped adapter's view types are shifted up by
 * one. Wrapped rows are mapped between outer (sectioned) and inner positions by counting the
 * headers placed before them. An observer on the wrapped adapter forwards its change notifications
 * with translated start positions and updates mValid, so an empty wrapped adapter makes this one
 * report no rows, headers included.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

public class SectionedGridRecyclerViewAdapter extends RecyclerViewAdapterBase {

    /**
     * Wrapped view types get 1 added, so none of them collides with this value.
     */
    private static final int SECTION_TYPE = 0;

    /**
     * Starts true and turns false whenever the wrapped adapter reports zero items; getItemCount
     * then returns 0.
     */
    private boolean mValid = true;
    private int mSectionResourceId;
    private int mTextResourceId;
    private LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Keyed by sectionedPosition, the row index that the header occupies in this adapter.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();

    private RecyclerViewAdapterBase mBaseAdapter;
    private RecyclerView mRecyclerView;

    /**
     * firstPosition is the wrapped-adapter index the header precedes; setSections fills in
     * sectionedPosition.
     */
    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    /**
     * @param mContext The context used to inflate the section headers
     * @param sectionResourceId The layout resource for the section headers
     * @param textResourceId The resource id of the {@link android.widget.TextView} in the
     *                       sectionResourceId layout
     */
    public SectionedGridRecyclerViewAdapter(Context mContext, int sectionResourceId,
                                            int textResourceId, RecyclerView recyclerView,
                                            RecyclerViewAdapterBase baseAdapter) {


        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        this.mContext = mContext;
        this.mRecyclerView = recyclerView;

        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(final int startPos, final int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                // Only the start position is translated; itemCount is forwarded as is.
                notifyItemRangeChanged(positionToSectionedPosition(startPos), itemCount);
            }

            @Override
            public void onItemRangeInserted(final int positionStart, final int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(final int positionStart, final int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
            }
        });
    }

    /**
     * Headers take the full spanCount; other rows ask the wrapped adapter, using their inner
     * position.
     */
    @Override
    public int getSpanCount(int position, int spanCount) {
        if(!isSectionHeaderPosition(position)) {
            return mBaseAdapter.getSpanCount(sectionedPositionToPosition(position), spanCount);
        } else
            return spanCount;
    }

    /**
     * title stays null when the resource id is 0, and onBindViewHolder then skips setting the
     * text.
     */
    public static class SectionViewHolder extends ViewWrapper {
        public TextView title;

        public SectionViewHolder(View view, int mTextResourceid) {
            super(view);
            if(mTextResourceid != 0)
                title = (TextView) view.findViewById(mTextResourceid);

        }
    }

    @Override public final ViewWrapper onCreateViewHolder(ViewGroup parent, int typeView) {
        if (typeView == SECTION_TYPE) {
            final View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        } else {
            return new ViewWrapper<>(onCreateItemView(parent,typeView));
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Removes the 1 that getItemViewType added, so the wrapped adapter sees its own view
        // types.
        return mBaseAdapter.onCreateItemView(parent,viewType - 1);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        if (isSectionHeaderPosition(position)) {
            if(((SectionViewHolder) sectionViewHolder).title != null)
                ((SectionViewHolder) sectionViewHolder).title.setText(mSections.get(position).title);
        } else {
            // The wrapped adapter binds the row at its inner position.
            mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }


    @Override public int getItemViewType(int position) {
        return (isSectionHeaderPosition(position))
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    /**
     * Sorts the caller's array in place by firstPosition. Each header's sectionedPosition is then
     * its firstPosition plus the number of headers before it. For sections at 0 and 3, the headers
     * land on rows 0 and 4, giving H, 0, 1, 2, H, 3.
     */
    public void setSections(Section[] sections) {
        mSections.clear();

        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        int offset = 0; // offset positions for the headers we're adding
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * Adds one for each section whose firstPosition is at or before the position. With sections at
     * 0 and 3, inner 2 maps to 3 and inner 3 maps to 5.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            // SparseArray keeps its keys ascending, and the keys rise with firstPosition, so the
            // loop can stop at the first later section.
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    /**
     * Headers map to NO_POSITION; any other row subtracts the headers at or before it. With
     * headers at 0 and 4, row 5 gives 3 and row 2 gives 1.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index; for example, the second
        // header gets MAX_VALUE - 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // Wrapped rows plus headers, for example 6 + 2 = 8, or 0 while mValid is false.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }
}
