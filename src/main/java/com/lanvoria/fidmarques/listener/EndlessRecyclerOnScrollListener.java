package com.lanvoria.fidmarques.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the list nears its end. It waits for the item
 * count to grow before it can fire again.
 */
public abstract class EndlessRecyclerOnScrollListener extends
		RecyclerView.OnScrollListener {

	public static String TAG = EndlessRecyclerOnScrollListener.class
			.getSimpleName();

	/**
	 * Item count seen when the last load finished. A load counts as done only when the count rises
	 * above this value.
	 */
	private int previousTotal = 0; // The total number of items in the dataset
									// after the last load
	private boolean loading = true; // True if we are still waiting for the last
									// set of data to load.

	private int current_page = 1;

	private LinearLayoutManager mLinearLayoutManager;

	int firstVisibleItem, visibleItemCount, totalItemCount;

	private int visibleThreshold = 3;

	public EndlessRecyclerOnScrollListener(
			LinearLayoutManager linearLayoutManager) {
		this.mLinearLayoutManager = linearLayoutManager;
	}

	/**
	 * Only the count baseline is cleared here; current_page and loading keep their values.
	 */
	public void reset() {
		this.previousTotal = 0;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		visibleItemCount = recyclerView.getChildCount();
		totalItemCount = mLinearLayoutManager.getItemCount();
		firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

		// loading starts true, so the first scroll that shows any items only records the baseline
		// and does not request a page.
		if (loading) {
			if (totalItemCount > previousTotal) {
				loading = false;
				previousTotal = totalItemCount;
			}
		}
		// Example: 20 items, 5 visible and a threshold of 3 fire once the first visible position
		// reaches 12.
		if (!loading
				&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			// End has been reached
			current_page += 1;

			// current_page starts at 1, so the first request asks for page 2.
			onLoadMore(current_page);

			// Set after the callback so nothing fires again until the item count grows past
			// previousTotal.
			loading = true;
		}
	}

	public abstract void onLoadMore(int current_page);
}
