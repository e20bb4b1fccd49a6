package com.lanvoria.fidmarques.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.AddProgramsBrandsAdapter;
import com.lanvoria.fidmarques.adapter.AddProgramsSummaryPagerAdapter;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Summary of the programs chosen in ProgramsActivity (held in entityCarrier): an introduction page
 * then one page of rewards per program, with a strip of brands to jump between them. Confirming
 * subscribes to the programs and returns RESULT_OK, on which ProgramsActivity adds the cards.
 */
@EActivity(R.layout.activity_add_programs_summary)
public class AddProgramsSummaryActivity extends AbstractActivity implements AddProgramsSummaryPagerAdapter.AddProgramsSummaryPagerListener {

    @Extra ArrayList<Long> programIds;
    @Extra ArrayList<Long> ignoredProgramIds;

    @ViewById ViewPager viewPager;
    @ViewById RecyclerView rvBrands;

    @Bean AddProgramsSummaryPagerAdapter pagerAdapter;
    @Bean AddProgramsBrandsAdapter brandsAdapter;
    @Bean EntityCarrier entityCarrier;
    @Bean FidMarquesApiClient apiClient;
    @Bean Stats stats;

    @AfterViews
    void init() {
        setTitle("RÉCAPITULATIF");
        // Read when the introduction page is built, so it is set first.
        pagerAdapter.setListener(this);
        loadData();
        viewPager.setAdapter(pagerAdapter);
        // Brand strip position n is pager page n (0 = introduction on both).
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                brandsAdapter.setSelectedPosition(position);
                rvBrands.smoothScrollToPosition(position);
            }
        });
        rvBrands.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        brandsAdapter.setOnItemClickListener((view, position) -> viewPager.setCurrentItem(position));
        rvBrands.setAdapter(brandsAdapter);
    }

    @Override
    protected void loadData() {
        pagerAdapter.setLoyaltyPreferences(entityCarrier.loyaltyPreferences);
        pagerAdapter.setPrograms(entityCarrier.addedPrograms);
        brandsAdapter.setItems(new ArrayList<>(entityCarrier.addedPrograms));
    }

    @Override
    public void onButtonSeeRewardsTouched() {
        viewPager.setCurrentItem(1);
    }

    @Click
    void btnConfirm() {
        stats.userConfirmedAddThisPrograms();
        showLoading();
        apiClient.postBatchSubscriptionsToPrograms(programIds, ignoredProgramIds, entityCarrier.loyaltyPreferences)
                .subscribe(o -> {
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> {
                    hideLoading();
                    Toast.makeText(this, "Une erreur est survenue, vérifiez votre connexion internet", Toast.LENGTH_LONG).show();
                });
    }
}
