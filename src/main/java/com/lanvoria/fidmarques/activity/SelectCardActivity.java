/*
 * Shows a scrolling list of cards under a top overlay whose height comes from the caller, and
 * returns the card the user taps. init sizes the overlay, pads the list with a header and footer
 * so any row can reach the slot below the overlay, and installs a scroll listener that snaps a
 * card into alignment whenever scrolling stops. A tap scrolls that row into the slot, and
 * validCard then stores the card in the shared EntityCarrier, puts its loyalty program id into the
 * result and finishes.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.CardSelectionAdapter;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.utils.UnitUtils;
import com.lanvoria.kit.internal.utils.PLog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_card)
public class SelectCardActivity extends Activity {

    public static final String EXTRA_PROGRAM_ID = "program_id";

    /**
     * Pixel offset supplied through the intent; with no extra it stays 0.
     */
    @Extra
    int topPosition;
    @ViewById
    ListView listView;
    @Bean
    CardSelectionAdapter adapter;
    @Bean
    EntityCarrier entityCarrier;
    @ViewById
    View vTopOverlay, vCenterOverlay, vBottomOverlay;

    View listTopOffset, listBottomOffset;
    /**
     * True from the moment a snap is scheduled until the user drags again; it keeps the idle state
     * that follows the snap scroll from scheduling another snap.
     */
    boolean isAutoScrolling;

    @AfterViews
    void init(){

        vTopOverlay.getLayoutParams().height = topPosition;

        // From here on topPosition is 10dp less than the overlay height and serves as both the
        // header height and the snap reference.
        topPosition -= UnitUtils.dipToPixed(this, 10);

        listTopOffset = new View(this);
        listTopOffset.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topPosition));
        listBottomOffset = new View(this);
        // vBottomOverlay has no measured height until it is laid out, so the footer height is
        // copied in a posted runnable.
        vBottomOverlay.post(new Runnable() {

            @Override
            public void run() {
                listBottomOffset.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vBottomOverlay.getHeight()));
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, final int state) {

                PLog.i("CARD", "state : " + state);

                if(state == SCROLL_STATE_IDLE){

                    if(isAutoScrolling)
                        return;
                    isAutoScrolling = true;

                    // Measures child 1, the second visible row, so this relies on at least two
                    // rows being on screen; at the top of the list child 0 is the header.
                    int cardHeight = listView.getChildAt(1).getHeight();
                    int center = topPosition % cardHeight;
                    int pos = (int) listView.getChildAt(1).getY();
                    // With topPosition 250 and cardHeight 100, center is 50 and scrollPos is (50 +
                    // 50) % 100 = 0. A row at y 170 folds to pos 70, above center, so scrollTo is
                    // 20. A pos of 30 only exceeds scrollPos, giving -20. A pos of 0 takes the
                    // last branch, giving 100 - 50 + 0 = 50.
                    float scrollPos = (center + (float) cardHeight / 2) % cardHeight;
                    if (pos > cardHeight)
                        pos = pos % cardHeight;
                    int scrollTo = 0;
                    if (pos > center) {
                        scrollTo = pos - center;
                        PLog.d("CARD", "scroll up" + scrollTo);
                    } else if (pos > scrollPos) {
                        scrollTo = pos - center;
                        PLog.d("CARD", "scroll down" + scrollTo);
                    } else {
                        scrollTo = cardHeight - center + pos;
                        PLog.d("CARD", "scroll up" + scrollTo);
                    }

                    PLog.w("CARD", "topPosition : " + topPosition);
                    PLog.w("CARD", "center : " + center);
                    PLog.w("CARD", "height : " + cardHeight);
                    PLog.w("CARD", "pos : " + pos);
                    PLog.w("CARD", "centerDiff : " + scrollPos);
                    PLog.w("CARD", "scrollPos : " + listView.getChildAt(1).getTop());

                    final int scrollDelta = scrollTo;
                    // A drag within these 200 ms clears isAutoScrolling, and the runnable then
                    // does nothing.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isAutoScrolling)
                                return;

                            listView.smoothScrollBy(scrollDelta, 300);
                        }
                    }, 200);

                }

                // A new drag releases the lock, so the next idle state can snap again.
                if(state == SCROLL_STATE_TOUCH_SCROLL){
                    isAutoScrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {}

            @UiThread
            void smoothScrollTo(int position){}
        });

        // The header and footer are not selectable and are added before setAdapter, which older
        // ListView versions require.
        listView.addHeaderView(listTopOffset, null, false);
        listView.addFooterView(listBottomOffset, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row id, not the header-shifted position i, is the adapter index here, so the
                // chosen card depends on the ids the adapter reports.
                Card object = (Card) adapter.getItem((int) l);

                PLog.d("CARD", "view top : " + view.getTop());

                // Distance that brings the tapped row's top to topPosition, e.g. a row at 480 with
                // topPosition 280 scrolls by 200.
                final int offset = view.getTop() - topPosition;
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.smoothScrollBy(offset, 300);
                    }
                });

                // Called at once, but its 300 ms UI-thread delay matches the 300 ms scroll, so the
                // activity finishes after the row settles.
                validCard(object);
            }
        });

    }

    @UiThread(delay = 300)
    void validCard(Card object){
        // The card object goes to the EntityCarrier bean, while the result intent carries only the
        // loyalty program id.
        entityCarrier.object = object;
        Intent data = new Intent();
        data.putExtra(EXTRA_PROGRAM_ID, object.getLoyaltyProgramId());
        setResult(RESULT_OK, data);
        finish();
    }
}
