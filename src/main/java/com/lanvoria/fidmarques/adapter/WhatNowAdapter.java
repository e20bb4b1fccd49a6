/*
 * Feeds a ViewPager with one card page per Highlight. The caller supplies the list through
 * setHighlights and sets the listeners, host type, background colour and WhatNowView before pages
 * are built. instantiateItem then picks a HighlightView subclass by highlight type, wires its
 * callbacks and binds it. Every list change calls notifyDataSetChanged, and getItemPosition
 * answers POSITION_NONE, so all pages are rebuilt from the current list each time.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.fidmarques.view.GenericHighlightView_;
import com.lanvoria.fidmarques.view.HighlightView;
import com.lanvoria.fidmarques.view.HtmlWithButtonsHighlightView;
import com.lanvoria.fidmarques.view.HtmlWithButtonsHighlightView_;
import com.lanvoria.fidmarques.view.InAppFeedbackHighlightView_;
import com.lanvoria.fidmarques.view.PotRefundHighlightView;
import com.lanvoria.fidmarques.view.PotRefundHighlightView_;
import com.lanvoria.fidmarques.view.TextWithLocalPictureAndButton;
import com.lanvoria.fidmarques.view.TextWithLocalPictureAndButton_;
import com.lanvoria.fidmarques.view.TextWithLocalPicture_;
import com.lanvoria.fidmarques.view.TextWithPictureAndButtonHighlightView_;
import com.lanvoria.fidmarques.view.TextWithPictureHighlightView_;
import com.lanvoria.fidmarques.view.WaitingReceiptsHighlightView_;
import com.lanvoria.fidmarques.view.WhatNowButtonView;
import com.lanvoria.fidmarques.view.WhatNowView;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.DimensionRes;

@EBean
public class WhatNowAdapter extends PagerAdapter {
	/**
	 * Horizontal padding in pixels, set from the dimension resource by WhatNowAdapter_ before init
	 * runs.
	 */
	@DimensionRes(R.dimen.what_now_page_margin)
	float WHAT_NOW_PAGE_MARGIN;
	
	@RootContext
	Context context;
	
	/**
	 * Holds the caller's own list object, so remove and removeFirst shrink that same list.
	 */
	List<Highlight> highlights;
	
	private int highlightsBackgroundColor;
	
	HighlightView.HostType hostType;
	WhatNowButtonView.WhatNowButtonListener whatNowButtonListener;
	View.OnClickListener pageClickListener;
	
	public void setWhatNowButtonListener(WhatNowButtonView.WhatNowButtonListener whatNowButtonListener) {
		this.whatNowButtonListener = whatNowButtonListener;
	}
	public void setPageClickListener(View.OnClickListener pageClickListener) {
		this.pageClickListener = pageClickListener;
	}
	
	public List<Highlight> getHighlights() {
		return highlights;
	}
	
	/**
	 * The refresh is skipped only when both lists have the same size, each new item is found in
	 * the old list by equals, and none of the old matches reports hasChangedFrom. Order is
	 * ignored: old [A,B] and new [B,A] with no changes cause no refresh.
	 */
	public void setHighlights(List<Highlight> highlights) {
		// Skip the refresh when the same highlights are given again unchanged
		if(this.highlights != null && this.highlights.size() == highlights.size()) { 
			boolean shouldChange = false;
			for(Highlight h : highlights) { 
				if(!this.highlights.contains(h)) {
					shouldChange = true;
					break;
				}
				
				if(this.highlights.get(this.highlights.indexOf(h)).hasChangedFrom(h)) {
					shouldChange = true;
				}
				
			}
			
			if(!shouldChange)
				return;
		}
		this.highlights = highlights;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A blocking first highlight limits the pager to that single page, which hides the others
		// until it is removed.
		if(highlights == null || highlights.size() == 0)
			return 0;
		
		if(highlights.get(0).isBlocking())
			return 1;
		
		return highlights.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View)object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Highlight highlight = getItem(position);
		
		HighlightView view = null;
		// The views of ONBOARDING_1 and TEXT_WITH_LOCAL_PICTURE share one layout, as do those of
		// WELCOMING and TEXT_WITH_LOCAL_PICTURE_AND_BUTTON. WELCOMING differs only by its button
		// callback.
		switch (highlight.getType()) {
		case ONBOARDING_1:
		case TEXT_WITH_LOCAL_PICTURE: 
			view = TextWithLocalPicture_.build(context);
			break;
		case GENERIC: 
			view = GenericHighlightView_.build(context);
			break;
		case TEXT_WITH_LOCAL_PICTURE_AND_BUTTON:
			view = TextWithLocalPictureAndButton_.build(context);
			break;
		case WELCOMING:
			view = TextWithLocalPictureAndButton_.build(context);
			((TextWithLocalPictureAndButton)view).getButton().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// whatNowView is read when the click happens, not when the page is built, so
					// setWhatNowView may come later but must come before any click.
					whatNowView.highlightCompleted(highlight);
				}
			});
			break;
		case IN_APP_FEEDBACK:
			view = InAppFeedbackHighlightView_.build(context);
			break;
		case HTML_WITH_BUTTONS: 
			view = HtmlWithButtonsHighlightView_.build(context);
			((HtmlWithButtonsHighlightView)view).setWhatNowButtonListener(whatNowButtonListener);
			break;
		case TEXT_WITH_PICTURE_AND_BUTTON:  
			view = TextWithPictureAndButtonHighlightView_.build(context);
			break;
		case TEXT_WITH_PICTURE: 
			view = TextWithPictureHighlightView_.build(context);
			break;
		case WAITING_RECEIPTS:
			view = WaitingReceiptsHighlightView_.build(context);
			break;
		case POT_REFUND: 
			view = PotRefundHighlightView_.build(context);
			((PotRefundHighlightView)view).setOnFinishListener(new PotRefundHighlightView.OnFinishListener() {
				
				@Override
				public void onFinish() {
					// Removes the highlight through WhatNowView once the refund view reports it
					// has finished.
					whatNowView.removeHighlight(highlight, 0);
				}
			});
		}
		
		
		
		// The outer edges get no margin. With three pages, page 0 has right padding only, page 2
		// has left padding only, and page 1 has both. A blocking single page has neither.
		view.setPadding(
				position == 0 ? 0 : (int)WHAT_NOW_PAGE_MARGIN, 0, 
				position == getCount()-1 ? 0 : (int)WHAT_NOW_PAGE_MARGIN, 0);
		
		view.setHostType(hostType);
		view.setCardBackgroundColor(highlightsBackgroundColor);
		view.bind(highlights.get(position));
		view.setOnClickListener(pageClickListener);
		// The tag built from the highlight id lets a page's view be looked up in the pager.
		view.setTag("pager_"+highlight.getId());
		
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}
	
	/**
	 * The list must be non-empty. Index 0 is the page that getCount may treat as blocking.
	 */
	public void removeFirst() {
		highlights.remove(0);
		notifyDataSetChanged();
	}
	
	public Highlight getItem(int position) {
		return highlights != null ? highlights.get(position) : null;
	}
	
	/**
	 * Matches on the expiration event and returns the first hit. event must not be null because
	 * equals is called on it.
	 */
	public Highlight getHighlightWithEvent(String event) {
		if(highlights != null)
			for(Highlight h : highlights) {
				if(event.equals(h.getExpirationEvent()))
					return h;
			}
		
		return null;
	}
	
	WhatNowView whatNowView;
	
	public void setWhatNowView(WhatNowView whatNowView) {
		this.whatNowView = whatNowView;
	}
	
	public void remove(Highlight highlight) {
		if(highlights != null) {
			highlights.remove(highlight);
			notifyDataSetChanged();
		}
	}
	
	@AfterInject
	void init() {
	}
	// Forces every page to be recreated on notifyDataSetChanged
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	public int getHighlightsBackgroundColor() {
		return highlightsBackgroundColor;
	}
	
	public void setHighlightsBackgroundColor(int highlightsBackgroundColor) {
		this.highlightsBackgroundColor = highlightsBackgroundColor;
	}
	
	public void setHostType(HighlightView.HostType hostType) {
		this.hostType = hostType;
	}
	/**
	 * Returning null keeps no pager state, so restored pages are rebuilt from the current
	 * highlights.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
}
