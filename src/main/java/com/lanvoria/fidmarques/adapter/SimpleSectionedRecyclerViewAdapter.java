/*
 * Translates between base positions and list rows through mSections, which setSections fills and
 * every lookup reads. The observer registered in the constructor forwards each base notification
 * after shifting its start position. View type, holder creation, binding and item id each test the
 * row against mSections first and hand any other row to the base adapter at its base position.
 * Until setSections runs there are no sections, so rows and base positions are equal.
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

/**
 * Wraps a base adapter and inserts one title row before each section's first base position,
 * shifting every later base position down. Section rows use view type 0, base types move up by one.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved for title rows: getItemViewType adds one to each base type and onCreateViewHolder
     * subtracts it again, so a base type 0 becomes 1 and reaches the base adapter as 0.
     */
    private static final int SECTION_TYPE = 0;

    private final Context mContext;
    /**
     * Recomputed from the base count on every base notification; while false, getItemCount reports
     * no rows, so titles never show over an empty base list. It starts true, so titles show before
     * the first notification even if the base is empty.
     */
    private boolean mValid = true;
    private int mSectionResourceId;
    private int mTextResourceId;
    private RecyclerView.Adapter mBaseAdapter;
    /**
     * Keyed by row (sectionedPosition); setSections appends in ascending key order, so valueAt(i)
     * walks sections top to bottom, which lets both conversions stop at the first section past the
     * position.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();

    /**
     * firstPosition is the base position the title precedes; sectionedPosition is the title's own
     * row, set only by setSections.
     */
    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = (TextView) view.findViewById(textResourceId);
        }
    }

    /**
     * @param sectionResourceId layout of a section row
     * @param textResourceId    id of the TextView of that layout which shows the section title
     */
    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                              RecyclerView.Adapter baseAdapter) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;

        // Each callback refreshes mValid before notifying, so getItemCount already gives the new
        // count when the list asks. Start positions are shifted into rows; counts pass through
        // unchanged.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeChanged(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title rows are found by their row key, the same key setSections stored them under.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(mSections.get(position).title);
        } else {
            // This holder came from the base adapter, since its row's view type was not
            // SECTION_TYPE.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    /**
     * Replaces the sections. The array is sorted in place by first position; sections at 0 and 3
     * land on rows 0 and 4.
     */
    public void setSections(Section[] sections) {
        mSections.clear();
        Arrays.sort(sections, (a, b) -> a.firstPosition == b.firstPosition ? 0 : (a.firstPosition < b.firstPosition ? -1 : 1));
        // Counts titles already placed; each title sits one row lower per earlier title. Two
        // sections at base 2 land on rows 2 and 3.
        int offset = 0;
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            // Keys arrive ascending because the array is sorted and offset only grows.
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one for each section whose firstPosition is at or before the base position. With
     * sections at base 0 and 3, base 3 counts both and maps to row 5.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    /**
     * Subtracts one for each title row at or above the row. With titles on rows 0 and 4, row 5
     * maps back to base 3; a title row itself has no base position.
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
        // Title ids count down from Integer.MAX_VALUE by section index: the first title gets
        // MAX_VALUE, the second MAX_VALUE - 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // Base rows plus one row per section, or none while the base list is empty.
        return mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0;
    }
}
