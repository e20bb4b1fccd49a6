/*
 * Shows the user's receipts that are still being processed, merging the server's waiting receipts
 * with the local upload queue into one list split into an in-progress section and a completed
 * section. loadData builds a sorted set from both sources and hands it to the adapter. loadSection
 * then derives the section headers from that order and toggles the empty view. While the screen is
 * resumed, a handler reloads every 20 seconds. Adapter button callbacks open dialogs or other
 * screens, and their results trigger a full or single-receipt refresh.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.ReceiptReviewAdapter;
import com.lanvoria.fidmarques.adapter.SectionedGridRecyclerViewAdapter;
import com.lanvoria.fidmarques.models.WaitingReceipt;
import com.lanvoria.fidmarques.models.primitives.RealmLong;
import com.lanvoria.fidmarques.network.AssistanceManager;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.AutoFitRecyclerView;
import com.lanvoria.fidmarques.view.ListEmptyView;
import com.lanvoria.kit.internal.manager.ReceiptManager;
import com.lanvoria.kit.internal.manager.ReceiptManager_;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.ArrayUtils;

@EActivity(R.layout.activity_waiting_receipts)
public class WaitingReceiptsActivity extends AbstractActivity implements ReceiptReviewAdapter.ReceiptReviewAdapterListener {

    /**
     * Key under which the receipt id is returned to the caller when the result code is
     * BACK_WITH_SHOOT.
     */
    public static final String EXTRA_RECEIPT_ID_TO_UPDATE = "receipt_id_to_update";
    public static final int INTENT_RECEIPT_REVIEW = 1;
    public static final int INTENT_REWARDS = 2;
    /**
     * Unlike the two request codes above, this is a result code passed to setResult, not to
     * startForResult.
     */
    public static final int BACK_WITH_SHOOT = 3;

    @ViewById
    AutoFitRecyclerView recyclerView;
    @Bean
    ReceiptReviewAdapter adapter;
    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    AssistanceManager assistanceManager;

    @ViewById
    ListEmptyView vEmptyList;
    @ViewById
    SwipeRefreshLayout vPullToRefresh;

    private SectionedGridRecyclerViewAdapter mSectionedAdapter;
    ReceiptManager receiptManager;

    /**
     * Delay between automatic reloads; autoReloadData reposts itself with it, so the chain runs
     * until onPause removes the callback.
     */
    private int reloadDataInterval = 20000; //ms
    private Handler handler = new Handler();
    private Runnable autoReloadData = new Runnable() {
        @Override
        public void run() {
            loadData();
            // Reposting after each load keeps the refresh periodic; removeCallbacks in onPause is
            // the only place the chain stops.
            handler.postDelayed(autoReloadData, reloadDataInterval);
        }
    };

    /**
     * Kept across activity recreation so backFromReceiptValidation still knows which receipt to
     * refetch when the review screen returns.
     */
    @InstanceState
    int lastWaitingReceiptIdSelected;

    @AfterViews
    public void init() {
        setTitle("Suivi des tickets");
        enableHomeAsUp();
        // Wraps the receipt adapter so section header views are inserted between items; the
        // recycler view shows the wrapper, not the adapter directly.
        mSectionedAdapter = new SectionedGridRecyclerViewAdapter(this, R.layout.view_header_receipt_review, R.id.tvTitle, recyclerView, adapter);
        mSectionedAdapter.setHasStableIds(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mSectionedAdapter);
        adapter.setReceiptReviewAdapterListener(this);
        // The empty view's action forces completed receipts to be shown and recomputes sections
        // from the items already loaded, without a network call.
        vEmptyList.setListener(() -> {
            adapter.setShowAllReceipts(true);
            loadSection();
        });
        vPullToRefresh.setOnRefreshListener(() -> loadData());
        vPullToRefresh.setColorSchemeResources(R.color.mainColor, R.color.accentColor);
    }

    /**
     * Both modes call cancelReceipt on the server. If the response is unsuccessful, removal mode
     * still drops the receipt locally, while cancel mode shows the server's error instead. A
     * thrown error only hides the spinner and leaves the list unchanged.
     */
    void deleteReceiptWithConfirmation(WaitingReceipt receipt, boolean cancelTicket) {
        String message = null, positiveTxt = null, negativeTxt = null;
        if(cancelTicket) {
            message = "Êtes vous sûr de vouloir annuler le traitement de ce ticket ?\n(Cela annulera toute demande de remboursement ainsi que les potentielles attributions de points)";
            positiveTxt = "ANNULER CE TICKET";
            negativeTxt = "NE PAS ANNULER";
        } else {
            message = "Retirer ce ticket de la liste ?";
            positiveTxt = "OUI";
            negativeTxt = "NON";
        }
        new AlertDialogWrapper.Builder(this)
                .setMessage(message)
                .setPositiveButton(positiveTxt, (di, i) -> {
                    showLoading();
                    apiClient.cancelReceipt(receipt.getId())
                            .subscribe(response -> {
                                if(response.isSuccessful()) {
                                    adapter.removeReceipt(receipt);
                                    loadSection();
                                } else {
                                    if(cancelTicket) {
                                        actionAlreadyDone(response.getErrorMessage());
                                    } else {
                                        adapter.removeReceipt(receipt);
                                        loadSection();
                                    }
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                // The error path hides loading itself because the completion
                                // callback is not invoked after an error.
                                hideLoading();
                            }, () -> {
                                hideLoading();
                            });
                })
                .setNegativeButton(negativeTxt, (di, i) -> {
                    di.dismiss();
                })
                .show();
    }

    /**
     * Falls back to a generic message when the server sent none; pressing OK reloads everything so
     * the list reflects the receipt's real state.
     */
    protected void actionAlreadyDone(String errorMessage) {
        if(errorMessage == null) {
            errorMessage = "Vous ne pouvez plus faire ces modifications sur ce ticket";
        }
        new AlertDialogWrapper.Builder(this)
                .setMessage(errorMessage)
                .setPositiveButton("OK", (di, i) -> {
                    loadData();
                    adapter.notifyDataSetChanged();
                })
                .show();
    }

    @Override
    protected void loadData() {
        showLoading();

        receiptManager = ReceiptManager_.getInstance_(this);
        // Wrapped as a synchronized list so the iteration below can lock it while the upload queue
        // may change on another thread.
        final List<ReceiptUploadModel> uploadingList = Collections.synchronizedList(receiptManager.getReceiptsToUpload());

        // Sorts receipts that are not completed before completed ones, then by receipt UUID
        // descending. For example, two in-progress receipts with UUIDs "a" and "b" compare as
        // "b".compareTo("a") > 0, so "b" comes first. loadSection depends on all in-progress items
        // preceding the completed ones.
        Comparator<WaitingReceipt> ignoreCaseComparator = (o1, o2) -> {
            int x = 0;
            if(o1.isCompleted() == o2.isCompleted()) {
                x = 0;
            } else if(o1.isCompleted()) {
                x = 1;
            } else {
                x = -1;
            }
            if(x == 0) {
                return o2.getReceiptUuid().compareTo(o1.getReceiptUuid());
            }
            return x;
        };

        // A TreeSet treats comparator-equal entries as duplicates, so a second receipt with the
        // same completion state and UUID is dropped. A failed server call is turned into an empty
        // list below, so completion still runs with only the local uploads.
        TreeSet<WaitingReceipt> waitingReceipts = new TreeSet<>(ignoreCaseComparator);

        //add receipts known by the server
        apiClient.getWaitingReceipts()
                .onErrorReturn(e -> new ArrayList<>())
                .subscribe(waitingReceipts::addAll,
                        throwable -> {throwable.printStackTrace();},
                        () -> {
                            //add receipts uploading
                            synchronized (uploadingList) {
                                // Uploads in progress are added only after the server list has
                                // arrived, so both sources end up in the same sorted set.
                                for (ReceiptUploadModel model : uploadingList) {
                                    String photoPath = model.getPreviewPath(this);
                                    waitingReceipts.add(new WaitingReceipt(model.getLocalId(), photoPath, model.getCapturedAt()));
                                }
                            }
                            // Copying the set keeps the comparator's order in the adapter's list.
                            adapter.setItems(new ArrayList<>(waitingReceipts));
                            loadSection();

                            hideLoading();
                        });
    }

    @Override
    public void hideLoading() {
        vPullToRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        vPullToRefresh.setRefreshing(true);
    }

    /**
     * Counts the leading in-progress items, leaving firstCompletedIndex at the index of the last
     * one. For items [P, P, C], it becomes 0, then 1, then stops on C, so the completed section
     * starts at index 2. An empty list, or one that starts with a completed receipt, leaves it at
     * -1.
     */
    private void loadSection() {
        int firstCompletedIndex = -1;
        Iterator<WaitingReceipt> iterator = adapter.getItems().iterator();
        while (iterator.hasNext() && !iterator.next().isCompleted()) {
            firstCompletedIndex++;
        }

        List<SectionedGridRecyclerViewAdapter.Section> sections = new ArrayList<>();
        // At least one in-progress receipt means the first header goes at position 0 and the empty
        // view is hidden.
        if(firstCompletedIndex >= 0) {
            sections.add(new SectionedGridRecyclerViewAdapter.Section(0, "TICKETS EN COURS DE TRAITEMENT"));
            vEmptyList.setVisibility(View.GONE);
        } else {
            vEmptyList.configureForEmptyWaitingReceipts(false);
            vEmptyList.setVisibility(View.VISIBLE);
        }
        // Any receipt past the last in-progress index is completed. It gets its own section only
        // when showing all is enabled; otherwise the adapter shows a see-all button instead.
        if(firstCompletedIndex < adapter.getAllReceipts().size() - 1) {
            if(adapter.showAllReceipts()) {
                vEmptyList.setVisibility(View.GONE);
                adapter.setShowAllReceiptsButton(false);
                sections.add(new SectionedGridRecyclerViewAdapter.Section(firstCompletedIndex + 1, "DERNIERS TICKETS COMPLÉTÉS"));
            } else {
                vEmptyList.configureForEmptyWaitingReceipts(true);
                adapter.setShowAllReceiptsButton(true);
            }
        }

        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
        mSectionedAdapter.setSections(sections.toArray(dummy));
    }

    @OnActivityResult(INTENT_RECEIPT_REVIEW)
    void backFromReceiptValidation(int resultCode) {
        // Only the reviewed receipt is refetched and replaced in the adapter, rather than
        // reloading the whole list.
        if(resultCode == Activity.RESULT_OK) {
            apiClient.getWaitingReceipt(lastWaitingReceiptIdSelected)
                    .subscribe(adapter::refreshWaitingReceipt, throwable -> {throwable.printStackTrace();});
        }
    }

    @OnActivityResult(INTENT_REWARDS)
    void backFromRewards(int resultCode) {
        if(resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the periodic reload so no network calls run while the screen is not visible.
        handler.removeCallbacks(autoReloadData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // post runs immediately, so every resume reloads at once and restarts the 20-second cycle.
        handler.post(autoReloadData);
    }

    /** RECEIPT REVIEW ADAPTER LISTENER **/

    @Override
    public void onBtnSeeAllReceiptsClicked() {
        loadSection();
    }

    @Override
    public void onDeleteBtnClicked(WaitingReceipt receipt) {
        deleteReceiptWithConfirmation(receipt, false);
    }

    @Override
    public void onCancelBtnClicked(WaitingReceipt receipt) {
        deleteReceiptWithConfirmation(receipt, true);
    }

    @Override
    public void onReshootBtnClicked(WaitingReceipt receipt) {
        // The caller receives the receipt id with BACK_WITH_SHOOT and is expected to take a new
        // photo for it; this screen closes.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RECEIPT_ID_TO_UPDATE, receipt.getId());
        setResult(BACK_WITH_SHOOT, intent);
        finish();
    }

    @Override
    public void onHelpBtnClicked(WaitingReceipt receipt) {
        // 100 is the request code whose result backFromFaq receives.
        assistanceManager.takeActionForTag(receipt.getActiveState(), receipt.getId(),100);
    }

    @Override
    public void onMissingRewardBtnClicked(WaitingReceipt receipt) {
        // Rewards already requested on this receipt are unwrapped from RealmLong into plain ids,
        // then converted to a primitive long array so the picker excludes them.
        List<Long> rewardIds = Stream.of(receipt.getRequestedRewardIds())
                .map(RealmLong::getVal)
                .collect(Collectors.toCollection(ArrayList::new));
        RewardsActivity_.intent(this)
                .rewardsMode(RewardsActivity.RewardsMode.FROM_INDEX)
                .receiptId(receipt.getId())
                .excludedRewardIds(ArrayUtils.toPrimitive(rewardIds.toArray(new Long[rewardIds.size()])))
                .startForResult(INTENT_REWARDS);
    }

    @Override
    public void onReviewBtnClicked(WaitingReceipt receipt) {
        // Stored before launching so the result handler can refetch this receipt.
        lastWaitingReceiptIdSelected = receipt.getId();
        ReceiptValidationActivity_.intent(this)
                .receiptId(receipt.getId())
                .message("Votre ticket est en attente de validation, assurez-vous que tous vos points ont été détectés.")
                .startForResult(INTENT_RECEIPT_REVIEW);
    }

    /**
     * The result from the assistance screen started with request code 100 is received here and
     * ignored.
     */
    @OnActivityResult(100)
    void backFromFaq() {
    }
}
