/*
 * Lets the user pick items of a GroupedOffer taken from the shared EntityCarrier, and enables Next
 * once enough items are checked. Next returns the checked ids in an Intent with RESULT_OK, and
 * both Next and Back put the offer back into the carrier for the calling screen; a recreated
 * instance instead answers RESULT_FIRST_USER and finishes.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.GroupedOfferItemsSelectionAdapter;
import com.lanvoria.fidmarques.model.GroupedOffer;
import com.lanvoria.fidmarques.model.GroupedOfferItem;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.view.FooterListView_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_grouped_offer_selection)
public class GroupedOfferSelectionActivity extends BaseActivity {

    @Bean EntityCarrier entityCarrier;
    @Bean GroupedOfferItemsSelectionAdapter adapter;

    GroupedOffer groupedOffer;

    @ViewById ListView listView;
    @ViewById Button btnNext;

    /**
     * Kept across recreation; true means an earlier instance already took the carrier's offer.
     */
    @InstanceState boolean checkRecreated;

    @AfterViews void init(){

        // After recreation the carrier is not read again and groupedOffer stays null, so the
        // screen reports RESULT_FIRST_USER and closes.
        if(checkRecreated){
            setResult(RESULT_FIRST_USER);
            finish();
        } else {
            checkRecreated = true;
            groupedOffer = (GroupedOffer) entityCarrier.entity;
        }

        adapter.setGroupedOffer(groupedOffer);

        // The footer is added before setAdapter and is marked not selectable, with no data
        // attached.
        listView.addFooterView(FooterListView_.build(this), null, false);
        listView.setAdapter(adapter);
        adapter.setGroupedOfferItemCheckedListener(new GroupedOfferItemsSelectionAdapter.GroupedOfferItemCheckedListener() {
            @Override
            public void groupedOfferItemChecked(GroupedOfferItem groupedOfferItem) {
                // Example: if getMinItems() returns 2, checking a second item enables the button,
                // and unchecking back to one disables it again.
                btnNext.setEnabled(adapter.getItemsChecked().size() >= groupedOffer.getMinItems());
            }
        });

    }

    @Click void btnNext(){

        Intent i = new Intent();
        i.putExtra("ids", adapter.getItemsCheckedIdsArray());
        setResult(RESULT_OK, i);

        // Hands the offer back so the caller reading the carrier gets the same object this screen
        // took.
        entityCarrier.entity = groupedOffer;

        finish();

    }

    @Override
    public void onBackPressed() {
        entityCarrier.entity = groupedOffer;
        super.onBackPressed();
    }
}
