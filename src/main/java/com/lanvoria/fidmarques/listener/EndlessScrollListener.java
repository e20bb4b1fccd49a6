/*
 * Triggers paging for an AbsListView by comparing, on each onScroll, the item count minus footers
 * with the count stored at the last load. Once the end of the list comes within visibleThreshold
 * rows of the last visible row, it calls the subclass's onLoadMore and sets loading. The loading
 * flag then blocks further calls until the count grows past the stored total. onScrollStateChanged
 * does nothing.
 */
package com.lanvoria.fidmarques.listener;

import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

	private int visibleThreshold = 3;
	private int previousTotalItemCount = 0;
	private boolean loading = true;
	private int startingPageOffset = 0;
	private int pageSize = 10;
	private int numberOfFooters = 0;

	public EndlessScrollListener() {
	}

	public EndlessScrollListener(int visibleThreshold) {
		this.visibleThreshold = visibleThreshold;
	}

	public EndlessScrollListener(int visibleThreshold, int startingPageOffset) {
		this.visibleThreshold = visibleThreshold;
		this.startingPageOffset = startingPageOffset;
	}

	protected EndlessScrollListener(int visibleThreshold,
			int startingPageOffset, int mNumberOfFooters) {
		this.visibleThreshold = visibleThreshold;
		this.startingPageOffset = startingPageOffset;
		this.numberOfFooters = mNumberOfFooters;
	}

	public abstract void onLoadMore(int totalItemCount, int pageSize);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		totalItemCount = totalItemCount - numberOfFooters;

		// A shrinking list resets the stored total. At zero it also sets loading, so the next
		// batch of items re-arms paging.
		if ((totalItemCount) < previousTotalItemCount) {
			previousTotalItemCount = (totalItemCount);
			if ((totalItemCount) == 0) {
				this.loading = true;
			}
		}
		if (loading && (totalItemCount) > previousTotalItemCount) {
			loading = false;
			previousTotalItemCount = totalItemCount;
		}

		// With 20 items, 5 visible and threshold 3, loading fires once the first visible position
		// reaches 12, because 20-5=15 <= 12+3.
		if (!loading
				&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			onLoadMore(totalItemCount, pageSize);
			loading = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
