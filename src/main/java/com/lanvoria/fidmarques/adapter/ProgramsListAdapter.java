/*
 * Drives a RecyclerView list of loyalty programs with one header, one footer and an extra "missing
 * program" row placed before the trailing run of opted-in programs. The full list lives in
 * programs, and filterPrograms rebuilds the shown subset in items from it. That rebuild hides the
 * children of selected master programs unless they are turning into the master's card. Taps go
 * through handleProgramSelection, which toggles a program, asks the listener to settle a child or
 * a competing program, or selects a child. Each toggle updates the shared sets of selected ids,
 * competitive flavor owners and locks on competing programs before re-filtering and notifying
 * rows. setSubscriptionSession must be called before setPrograms, and a listener must be set
 * before any card is tapped.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.lanvoria.fidmarques.models.FlavorComposition;
import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.SubscriptionSession;
import com.lanvoria.fidmarques.models.primitives.RealmLong;
import com.lanvoria.fidmarques.network.AssistanceManager;
import com.lanvoria.fidmarques.network.ProgramsManager;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.view.FooterListView_;
import com.lanvoria.fidmarques.view.MissingProgramView;
import com.lanvoria.fidmarques.view.MissingProgramView_;
import com.lanvoria.fidmarques.view.ProgramView;
import com.lanvoria.fidmarques.view.ProgramView_;
import com.lanvoria.fidmarques.view.ProgramsHeaderView_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Content positions count the missing-program row, while indexes into items do not, so a position
 * at or after getMissingProgramViewPosition() is one greater than the matching items index.
 */
@EBean
public class ProgramsListAdapter extends HeaderFooterRecyclerViewAdapter<Program, ViewGroup> {
    /**
     * Value List.indexOf returns when the program is not in items.
     */
    private static final int NOT_FOUND = -1;
    /**
     * Content items types
     */
    private static final int VIEW_MISSING_BRAND = 0,
                             VIEW_PROGRAM = 1;

    @RootContext
    Context context;

    @Bean
    ProgramsManager programsManager;
    @Bean
    Stats stats;

    @Bean
    AssistanceManager assistanceManager;

    /**
     * Child ids whose next bind plays the transform to their master's card.
     * onBindContentItemViewHolder removes each id once it has played, and shouldFilterProgram
     * keeps these children visible meanwhile.
     */
    Set<Long> childToMasterAnimationids = new HashSet<>();
    /**
     * Ids of master programs selected directly or through one of their children; their other
     * children are hidden by shouldFilterProgram.
     */
    Set<Long> selectedMasterIds = new HashSet<>();
    /**
     * Child id mapped to its parent's id once the child's card has turned into the master's card;
     * such rows stay visible, and getItem returns the parent for them.
     */
    Map<Long, Long> replacedChildProgram = new HashMap<>();
    /**
     * Ids of programs selected by a tap or through selectChildProgram; the selected and ignored id
     * getters read this set.
     */
    Set<Long> explicitelySelectedProgramIds = new HashSet<>();
    /**
     * Competitive flavor id mapped to the program whose default flavor lists it;
     * checkCompetitiveProgram looks a program's default flavor up here to find its competitor.
     */
    Map<Long, Program> selectedCompetitiveFlavors = new HashMap<>();
    Program lastSelectedItem;
    /**
     * Full, unfiltered list. items holds only the subset filterPrograms lets through, so lookups
     * by id scan this list.
     */
    List<Program> programs;
    /**
     * Preferences added through addLoyaltyPreferences; getLoyaltyPreferences returns them together
     * with the derived ones.
     */
    List<LoyaltyPreference> loyaltyPreferences = new ArrayList<LoyaltyPreference>();
    ProgramsListAdapterListener listener;
    SubscriptionSession subscriptionSession;

    public void setSubscriptionSession(SubscriptionSession subscriptionSession) {
        this.subscriptionSession = subscriptionSession;
    }

    public void setListener(ProgramsListAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a child in its master's place: marks the master selected and flags every sibling up
     * to and including this child for the transform. It then re-filters, so siblings listed after
     * the child are hidden.
     */
    public void selectChildProgram(Program program) {
        selectedMasterIds.add(program.realmGet$parentId());
        explicitelySelectedProgramIds.add(program.realmGet$id());
        // The parent id is passed, so competing programs are locked against the master rather than
        // the child.
        reloadCompetitivePrograms(program.realmGet$parentId(), true);

        // Expects the parent to be in programs; a null result would fail on the next line.
        final Program parentProgram = findParentProgram(program.realmGet$parentId());

        parentProgram.setSelected(true);
        notifyContentItemChanged(items.indexOf(parentProgram));

        // The loop stops at the selected child, so only siblings above it and the child itself are
        // flagged; they stay visible and turn into master cards when rebound.
        for (Program childProgram : items) {
            if (childProgram.realmGet$parentId() == program.realmGet$parentId()) {
                final int childProgramPosition = items.indexOf(childProgram);
                childToMasterAnimationids.add(childProgram.realmGet$id());
                notifyContentItemChanged(childProgramPosition);
            }

            if (childProgram.equals(program)) {
                break;
            }
        }

        // Runs after the flags are set, so shouldFilterProgram keeps the flagged siblings and
        // drops the rest.
        filterPrograms();
    }

    /**
     * Flags each child listed before the master in items for the transform. The loop breaks at the
     * master, so children below it are left for the next filterPrograms to hide.
     */
    void selectMasterProgram(Program program) {
        for (Program childProgram : items) {
            if (childProgram.realmGet$parentId() == program.realmGet$id()) {
                final int childProgramPosition = items.indexOf(childProgram);
                childToMasterAnimationids.add(childProgram.realmGet$id());
                notifyContentItemChanged(childProgramPosition);
            }

            if (childProgram.equals(program)) {
                break;
            }
        }
    }

    /**
     * Clears the master selection named by this child's parent id. For every shown sibling it
     * drops the replacement and explicit selection and releases the locks held on competing
     * programs; no rows are notified here.
     */
    public void unselectChildProgram(Program program) {
        selectedMasterIds.remove(program.realmGet$parentId());

        for (Program childProgram : items) {
            if (program.realmGet$parentId() == childProgram.realmGet$parentId()) {
                replacedChildProgram.remove(childProgram.realmGet$id());
                explicitelySelectedProgramIds.remove(childProgram.realmGet$id());
                reloadCompetitivePrograms(childProgram.realmGet$id(), false);
            }
        }
    }

    /**
     * For every shown child of this master, forgets the transform and explicit selection, releases
     * its competitive locks and rebinds its row so it shows as a plain card again.
     */
    public void unselectMasterProgram(Program program) {
        for (Program childProgram : items) {
            if (childProgram.realmGet$parentId() == program.realmGet$id()) {
                replacedChildProgram.remove(childProgram.realmGet$id());
                explicitelySelectedProgramIds.remove(childProgram.realmGet$id());
                reloadCompetitivePrograms(childProgram.realmGet$id(), false);
                notifyContentItemChanged(items.indexOf(childProgram));
            }
        }
    }

    /**
     * Rebuilds the shown list from the full programs list, keeping its order, and hands a new list
     * to setData each time.
     */
    public void filterPrograms() {
        List<Program> toShowPrograms = new ArrayList<>();
        for (Program program : programs) {
            if (!shouldFilterProgram(program)) {
                toShowPrograms.add(program);
            }
        }
        setData(toShowPrograms);
    }

    /**
     * Order matters: children already replaced or waiting for the transform are kept even when
     * their master is selected, and any other program whose parent is a selected master is hidden.
     * E.g. with master 5 selected and children 7 (replaced) and 8, child 7 is shown and child 8 is
     * filtered out.
     */
    private boolean shouldFilterProgram(Program program) {
        if (replacedChildProgram.containsKey(program.realmGet$id())) {
            return false;
        }
        else if (childToMasterAnimationids.contains(program.realmGet$id())) {
            return false;
        }
        else if (selectedMasterIds.contains(program.realmGet$parentId())) {
            return true;
        }
        else {
            return false;
        }
    }

    public List<Program> getPrograms() {
        return programs;
    }

    /**
     * Needs setSubscriptionSession first, because the session receives the list here. Opted-in
     * programs claim their default flavor's competitive flavor ids, so a later tap on a program
     * using such a flavor is sent to showLoyaltyPreferencesForPrograms.
     */
    public void setPrograms(List<Program> programs) {
        this.programs = programs;
        subscriptionSession.setPrograms(programs);

        for (Program program : programs) {
            if (program.realmGet$isUserOptedIn() && program.getDefaultFlavor() != null) {
                for (RealmLong flavorId : program.getDefaultFlavor().realmGet$competitiveFlavorIds()) {
                    // A later program listing the same flavor id overwrites the earlier owner.
                    selectedCompetitiveFlavors.put(
                        flavorId.getVal(),
                        program
                    );
                    // A program is marked as competitive default only when its competitive flavor
                    // list is non-empty.
                    program.setCompetitiveDefault(true);
                }
            }
        }

        filterPrograms();
    }

    /**
     * Maps a content position to items by skipping the missing-program row. With the row at 2,
     * position 3 reads items[2] and position 1 reads items[1]. For a child whose card became its
     * master's, the master program is returned instead.
     */
    @Override
    public Program getItem(int position) {
        if (position >= getMissingProgramViewPosition()) {
            --position;
        }

        Program item = items.get(position);

        if (replacedChildProgram.containsKey(item.realmGet$id())) {
            return findParentProgram(item.realmGet$parentId());
        }
        else {
            // super.getItem receives the already shifted index.
            return super.getItem(position);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        return (position == getMissingProgramViewPosition()) ? VIEW_MISSING_BRAND : VIEW_PROGRAM;
    }

    /**
     * The missing-program row sits before the trailing run of opted-in programs in items. E.g.
     * opted-in flags [no, yes, yes] give 1, [yes, no] give 2 (after everything), and all opted-in
     * or empty items give 0.
     */
    int getMissingProgramViewPosition() {
        int firstSubscribedPosition = items.size();
        while (firstSubscribedPosition > 0 && items.get(firstSubscribedPosition - 1).realmGet$isUserOptedIn()) {
            --firstSubscribedPosition;
        }
        return firstSubscribedPosition;
    }

    @Override
    protected int getContentItemCount() {
        // With items null, no content rows are reported, not even the missing-program row.
        if (items == null) {
            return 0;
        }

        // Add one for extra "missing program" row
        return items.size() + 1;
    }

    @Override
    protected int getHeaderItemCount() {
        // Exactly one header row, built by onCreateHeaderItemViewHolder; its bind step does
        // nothing.
        return 1;
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return ProgramsHeaderView_.build(context);
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {

    }

    @Override
    protected int getFooterItemCount() {
        // Exactly one footer row, built by onCreateFooterItemViewHolder; its bind step does
        // nothing.
        return 1;
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return FooterListView_.build(context);
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {

    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_MISSING_BRAND) {
            return MissingProgramView_.build(context);
        }
        else {
            return ProgramView_.build(context);
        }
    }

    /**
     * Binds program rows either with the one-time transform to the master card or plainly, and
     * attaches tap handling only to programs the user has not opted into. The missing-program row
     * gets a tap that calls assistanceManager.
     */
    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        if (getContentItemViewType(position) == VIEW_PROGRAM) {
            final ProgramView view = (ProgramView) holder.getView();

            // Goes through getItem, so a replaced child's row binds its master program.
            Program program = getItem(position);
            if (childToMasterAnimationids.contains(program.realmGet$id())) {
                view.transformToMasterCard(
                    findParentProgram(program.realmGet$parentId()), program
                );
                // Removing the flag makes the transform play once; the mapping stored below then
                // makes later binds use the master via getItem.
                childToMasterAnimationids.remove(program.realmGet$id());

                // Despite the name, this holds the parent's id, which becomes the map value.
                final long childProgramPosition = findParentProgram(program.realmGet$parentId()).realmGet$id();
                replacedChildProgram.put(program.realmGet$id(), childProgramPosition);
            }
            else {
                view.bind(program);
            }

            // If program is not subscribed by user yet set the onClick handler
            if (!program.realmGet$isUserOptedIn()) {
                // The handler reads the program again through getItem at tap time, using the
                // position captured at bind, so a child replaced since then answers as its master.
                view.getCardView().setOnClickListener((v) -> {
                    Program clickProgram = getItem(position);

                    // Checks run in order and the first match wins: locked by a competitor,
                    // precision details, disclaimer, then a plain toggle that is skipped while the
                    // listener shows a popup. Precision and disclaimer checks are skipped for a
                    // selected program, so deselecting never shows them.
                    if (clickProgram.isLockedByCompetitiveProgram()) {
                        listener.onCompetitiveProgamSelected(clickProgram);
                    }
                    else if (clickProgram.hasPrecisionObstrusiveOnSelection() && !clickProgram.isSelected()) {
                        // If program has precision obstrusive, notify the listener
                        listener.onProgramWithPrecisionTouched(clickProgram);
                        // Logs that precisions were shown; no selection happens on this tap.
                        subscriptionSession.addEvent(
                            clickProgram.realmGet$id(), 
                            SubscriptionSession.SubscriptionSessionState.PRECISIONS_DISPLAYED
                        );
                    }
                    else if (clickProgram.realmGet$disclaimerMessage() != null && !clickProgram.isSelected()) {
                        listener.onRestrictedProgramTouched(clickProgram);
                    }
                    else if (!listener.hasPopupDisplayed()) {
                        handleProgramSelection(clickProgram, false);
                    }
                });
            }
        }
        else if (getContentItemViewType(position) == VIEW_MISSING_BRAND) {
            final MissingProgramView view = (MissingProgramView) holder.getView();

            view.getCardView().setOnClickListener((v) -> {
                assistanceManager.takeActionForTag("programs/missing", 0, 100);
            });
        }
    }

    private Program selectedCompetitiveProgram(Program program) {
        for (RealmLong competiveProgramId : program.realmGet$competitiveProgramsIds()) {
            if (explicitelySelectedProgramIds.contains(competiveProgramId.getVal())
                || selectedMasterIds.contains(competiveProgramId.getVal())
            ) {
                return getProgramWithId(competiveProgramId.getVal());
            }
        }

        return null;
    }

    /**
     * Linear search of the full list; returns null when no id matches.
     */
    private Program getProgramWithId(Long programId) {
        for (Program program : programs) {
            if (program.realmGet$id() == programId) {
                return program;
            }
        }

        return null;
    }

    /**
     * A parent id of 0 marks a top-level program. Its toggle goes ahead when deselecting or when
     * no program claims its default flavor; otherwise the listener is asked to show loyalty
     * preferences for the competitor and it. A child goes to the listener unless forceSelection is
     * true, which selects it in its master's place.
     */
    public void handleProgramSelection(Program program, boolean forceSelection) {
        if (program.realmGet$parentId() == 0L) {
            Program competitiveProgram = checkCompetitiveProgram(program);

            if (program.isSelected() || competitiveProgram == null) {
                handleSingleProgramSelection(program);
            }
            else {
                listener.showLoyaltyPreferencesForPrograms(competitiveProgram, program);
            }
        }
        else if (!forceSelection) {
            listener.onChildProgramTouched(findParentProgram(program.realmGet$parentId()), program);
        }
        else {
            selectChildProgram(program);
        }
    }

    /**
     * The program must be in items, since its index, taken before the toggle, is written back with
     * items.set and reported to the listener. Selecting claims the competitive flavor ids, logs
     * SELECTED, records an explicit selection and locks competitors; deselecting undoes each step
     * and logs UNSELECTED.
     */
    public void handleSingleProgramSelection(Program program) {
        final int programPosition = items.indexOf(program);

        program.setSelected(!program.isSelected());
        if (program.isSelected()) {
            if (program.getDefaultFlavor() != null) {
                for (RealmLong flavorId : program.getDefaultFlavor().realmGet$competitiveFlavorIds()) {
                    addSelectedCompetitiveFlavorIdForProgram(
                        flavorId.getVal(), 
                        program
                    );
                }
            }
            subscriptionSession.addEvent(
                program.realmGet$id(), 
                SubscriptionSession.SubscriptionSessionState.SELECTED
            );
            explicitelySelectedProgramIds.add(program.realmGet$id());
            reloadCompetitivePrograms(program.realmGet$id(), true);

            stats.userSelectedProgram();
        }
        else {
            if (program.getDefaultFlavor() != null) {
                for (RealmLong flavorId : program.getDefaultFlavor().realmGet$competitiveFlavorIds()) {
                    // Releasing each flavor may make compositions available again on programs
                    // using it.
                    removeSelectedFlavorId(flavorId.getVal());
                }
            }
            subscriptionSession.addEvent(
                program.realmGet$id(), 
                SubscriptionSession.SubscriptionSessionState.UNSELECTED
            );
            explicitelySelectedProgramIds.remove(program.realmGet$id());
            reloadCompetitivePrograms(program.realmGet$id(), false);
        }
        items.set(programPosition, program);

        // A selected master flags the children above it before adding its id, so filterPrograms
        // keeps those and hides the rest. masterProgramPosition is getAboveChildCount, negative
        // when selecting and positive when deselecting; e.g. two children listed before the master
        // give -2, then 2.
        if (program.realmGet$isMasterProgram()) {
            lastSelectedItem = program;

            int masterProgramPosition;
            if (program.isSelected()) {
                selectMasterProgram(program);
                selectedMasterIds.add(program.realmGet$id());
                masterProgramPosition = -getAboveChildCount(program);
            }
            else {
                selectedMasterIds.remove(program.realmGet$id());

                // Keys of replacedChildProgram are child ids, so this applies only when the
                // master's own id was recorded as a replaced child.
                if (replacedChildProgram.containsKey(program.realmGet$id())) {
                    unselectChildProgram(program);
                }

                if (program.realmGet$isMasterProgram()) {
                    unselectMasterProgram(program);
                }

                masterProgramPosition = getAboveChildCount(program);
            }

            filterPrograms();
            listener.onProgramTouched(programPosition, program.isSelected(), masterProgramPosition);
        }
        else {
            // Non-master programs report an offset of 0 and rebind only their own row.
            listener.onProgramTouched(programPosition, program.isSelected(), 0);
            notifyContentItemChanged(programPosition);
        }
    }

    private void addSelectedCompetitiveFlavorIdForProgram(long flavorId, Program program) {
        selectedCompetitiveFlavors.put(flavorId, program);
    }

    /**
     * Releases a flavor claim. Only if a program held it, each program whose default flavor is
     * that flavor has the conflicting composition restored as available on both sides and its
     * preferences dropped. Its row is refreshed even when no conflicting composition is found.
     */
    private void removeSelectedFlavorId(long flavorId) {
        Program program = selectedCompetitiveFlavors.remove(flavorId);

        if (program != null) {
            for (Program otherProgram : programs) {
                if (otherProgram.getDefaultFlavor() != null 
                    && otherProgram.getDefaultFlavor().realmGet$id() == flavorId
                ) {
                    // Update compositions availability
                    FlavorComposition flavorComposition = programsManager.getConflictedFlavorCompositionBetween(
                        program, otherProgram
                    );

                    if (flavorComposition != null) {
                        otherProgram.updateCompositionAvailability(flavorComposition, true);
                        program.updateCompositionAvailability(flavorComposition, true);

                        removeLoyaltyPreferencesForComposition(flavorComposition);
                    }
                    updateProgramView(otherProgram);
                }
            }        
        }
    }

    /**
     * Adds or removes the selected program as a lock on each shown program that lists it as
     * competitive. Programs whose default flavor shares a composition id with it are skipped.
     * findParentProgram serves here as a plain id search over programs.
     */
    private void reloadCompetitivePrograms(long selectedProgramId, boolean isSelected) {
        for (Program extra : items) {
            if (
                extra.realmGet$competitiveProgramsIds().contains(RealmLong.valueOf(selectedProgramId))
                && !checkCompetitionBetweenPrograms(extra, findParentProgram(selectedProgramId))
            ) {
                final int extraIndex = items.indexOf(extra);
                // Notifies the content position, adding one when the items index is at or past the
                // missing-program row.
                notifyContentItemChanged(
                    extraIndex >= getMissingProgramViewPosition() ? extraIndex + 1 : extraIndex
                );

                if (isSelected) {
                    extra.addLockingCompetitiveProgram(
                        getProgramWithId(selectedProgramId)
                    );
                }
                else {
                    extra.removeLockingCompetitiveProgram(
                        getProgramWithId(selectedProgramId)
                    );
                }
            }
        }
    }

    /**
     * True when both default flavors exist and share at least one composition id; a program
     * without a default flavor counts as not competing.
     */
    private boolean checkCompetitionBetweenPrograms(Program program1, Program program2) {
        if (program1.getDefaultFlavor() != null && program2.getDefaultFlavor() != null) {
            for (FlavorComposition composition1 : program1.getDefaultFlavor().realmGet$flavorCompositions()) {
                for (FlavorComposition composition2 : program2.getDefaultFlavor().realmGet$flavorCompositions()) {
                    if (composition1.realmGet$compositionId() == composition2.realmGet$compositionId()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Counts the program's children in the full list up to and including its own entry, ignoring
     * children listed after it. E.g. [child, child, master, child] gives 2.
     */
    public int getAboveChildCount(Program program) {
        int childCount = 0;

        for (Program searchProgram : programs) {
            if (searchProgram.realmGet$parentId() == program.realmGet$id()) {
                ++childCount;
            }

            if (searchProgram.realmGet$id() == program.realmGet$id()) {
                break;
            }
        }

        return childCount;
    }

    /**
     * Copy of the explicit selection; the HashSet gives no particular order.
     */
    public ArrayList<Long> getSelectedProgramsIds() {
        return new ArrayList<Long>(explicitelySelectedProgramIds);
    }

    /**
     * Same ids as a primitive array through the Stream library, unboxing each one.
     */
    public long[] getSelectedProgramsIdsAsArray() {
        return Stream.of(explicitelySelectedProgramIds)
            .mapToLong(longId -> (long)longId)
            .toArray();
    }

    /**
     * Walks shown programs in order and keeps unselected ones only when an explicitly selected
     * program follows them, so those after the last selection are dropped. E.g. [A, B*, C, D*, E]
     * with B and D selected gives A and C; no selection gives an empty list.
     */
    public ArrayList<Long> getIgnoredProgramsIds() {
        Set<Long> ignoredProgramIds = new HashSet<>();
        List<Long> temporaryIgnoredListForChildSelection = new ArrayList<>();

        for (Program program : items) {
            if (!explicitelySelectedProgramIds.contains(program.realmGet$id())) {
                temporaryIgnoredListForChildSelection.add(program.realmGet$id());
            }
            else {
                ignoredProgramIds.addAll(temporaryIgnoredListForChildSelection);
                temporaryIgnoredListForChildSelection.clear();
            }
        }

        return new ArrayList<Long>(ignoredProgramIds);
    }

    /**
     * Reads the shown items, so hidden children are never returned.
     */
    public List<Program> getSelectedPrograms() {
        List<Program> selectedPrograms = new ArrayList<>();

        for (Program program : items) {
            if (program.isSelected()) {
                selectedPrograms.add(program);
            }
        }

        return selectedPrograms;
    }

    /**
     * Reads the shown items, not the full programs list.
     */
    public List<Program> getSubscribedPrograms() {
        List<Program> subscribedPrograms = new ArrayList<>();

        for (Program program : items) {
            if (program.realmGet$isUserOptedIn()) {
                subscribedPrograms.add(program);
            }
        }

        return subscribedPrograms;
    }

    /**
     * Appends without checking for duplicates.
     */
    public void addLoyaltyPreferences(@NonNull List<LoyaltyPreference> loyaltyPreferences) {
        this.loyaltyPreferences.addAll(loyaltyPreferences);
    }

    /**
     * Iterator removal lets entries go during the loop without a ConcurrentModificationException;
     * every preference with a matching composition id is removed.
     */
    public void removeLoyaltyPreferencesForComposition(FlavorComposition composition) {
        for (Iterator<LoyaltyPreference> iter = loyaltyPreferences.iterator(); iter.hasNext();) {
            LoyaltyPreference preference = iter.next();

            if (preference.compositionId == composition.realmGet$compositionId()) {
                iter.remove();
            }
        }
    }

    /**
     * Builds a fresh list: the stored preferences, then, for each selected program with a default
     * flavor, pairs from conflicts with subscribed programs and entries for compositions not
     * initially available. Duplicates are avoided with contains, so the result rests on
     * LoyaltyPreference equality.
     */
    public List<LoyaltyPreference> getLoyaltyPreferences() {
        List<LoyaltyPreference> loyaltyPreferences = new ArrayList<>();
        loyaltyPreferences.addAll(this.loyaltyPreferences);

        List<Program> selectedPrograms = getSelectedPrograms();
        List<Program> otherProgramsToCheck = new ArrayList<>();
        otherProgramsToCheck.addAll(selectedPrograms);
        otherProgramsToCheck.addAll(getSubscribedPrograms());

        for (Program selectedProgram : selectedPrograms) {
            if (selectedProgram.isSelected() && selectedProgram.getDefaultFlavor() != null) {
                // Check program conflict with other subscribed programs
                for (Program otherProgram : getSubscribedPrograms()) {
                    if (!otherProgram.equals(selectedProgram) && otherProgram.getDefaultFlavor() != null) {
                        FlavorComposition composition = programsManager.getConflictedFlavorCompositionBetween(
                            selectedProgram, otherProgram
                        );

                        if (composition != null) {
                            // The pair gets opposite flags: the selected program keeps the
                            // composition if it is selected, and the subscribed one keeps it
                            // otherwise.
                            LoyaltyPreference selectedProgramLoyaltyPreference = new LoyaltyPreference(
                                selectedProgram.realmGet$id(),
                                selectedProgram.getDefaultFlavor().realmGet$id(),
                                composition.realmGet$compositionId(),
                                composition.isSelected()
                            );
                            LoyaltyPreference otherProgramLoyaltyPreference = new LoyaltyPreference(
                                otherProgram.realmGet$id(),
                                otherProgram.getDefaultFlavor().realmGet$id(),
                                composition.realmGet$compositionId(),
                                !composition.isSelected()
                            );

                            // The pair is added only when the selected side is new, so both
                            // entries go in together or not at all.
                            if (!loyaltyPreferences.contains(selectedProgramLoyaltyPreference)) {
                                loyaltyPreferences.add(selectedProgramLoyaltyPreference);
                                loyaltyPreferences.add(otherProgramLoyaltyPreference);
                            }
                        }
                    }
                }

                // Check conflicts with compositions availabilities
                for (FlavorComposition composition : selectedProgram.getDefaultFlavor().realmGet$flavorCompositions()) {
                    // A composition unavailable from the start is recorded as not kept by this
                    // program, and as kept by every other selected program with the same
                    // composition id.
                    if (!composition.realmGet$isInitialyAvailable()) {
                        LoyaltyPreference selectedProgramLoyaltyPreference = new LoyaltyPreference(
                            selectedProgram.realmGet$id(),
                            selectedProgram.getDefaultFlavor().realmGet$id(),
                            composition.realmGet$compositionId(),
                            false
                        );

                        if (!loyaltyPreferences.contains(selectedProgramLoyaltyPreference)) {
                            loyaltyPreferences.add(selectedProgramLoyaltyPreference);

                            for (Program otherProgram : selectedPrograms) {
                                if (!otherProgram.equals(selectedProgram) && otherProgram.getDefaultFlavor() != null) {
                                    for (FlavorComposition otherProgramComposition : otherProgram.getDefaultFlavor().realmGet$flavorCompositions()) {
                                        if (otherProgramComposition.realmGet$compositionId() == composition.realmGet$compositionId()) {
                                            LoyaltyPreference otherProgramLoyaltyPreference = new LoyaltyPreference(
                                                otherProgram.realmGet$id(),
                                                otherProgram.getDefaultFlavor().realmGet$id(),
                                                composition.realmGet$compositionId(),
                                                true
                                            );

                                            if (!loyaltyPreferences.contains(otherProgramLoyaltyPreference)) {
                                                loyaltyPreferences.add(otherProgramLoyaltyPreference);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return loyaltyPreferences;
    }

    /**
     * True when the program's default flavor has a composition with the same id and at least one
     * of the two is not selected. Both selected, no shared id or a missing default flavor give
     * false.
     */
    boolean compositionHasConflictWithProgram(FlavorComposition composition, Program program) {
        boolean hasConflict = false;
        if (program.getDefaultFlavor() != null) {
            for (FlavorComposition otherComposition : program.getDefaultFlavor().realmGet$flavorCompositions()) {
                if (otherComposition.realmGet$compositionId() == composition.realmGet$compositionId()) {
                    if (!composition.isSelected() || !otherComposition.isSelected()) {
                        hasConflict = true;
                    }
                }
            }
        }

        return hasConflict;
    }

    /**
     * Plain id lookup in the full list, used with parent ids and program ids alike; returns null
     * when nothing matches.
     */
    public Program findParentProgram(long parentId) {
        for (Program program : programs) {
            if (program.realmGet$id() == parentId) {
                return program;
            }
        }

        return null;
    }

    /**
     * Returns the program that claimed this program's default flavor id as a competitive flavor,
     * or null when there is no default flavor or no claim.
     */
    public Program checkCompetitiveProgram(Program program) {
        if (program.getDefaultFlavor() != null) {
            return selectedCompetitiveFlavors.get(program.getDefaultFlavor().realmGet$id());
        }
        else {
            return null;
        }
    }

    /**
     * Writes the program back at its items index and notifies the shifted content position; does
     * nothing when the program is not shown.
     */
    public void updateProgramView(Program program) {
        final int programIndex = items.indexOf(program);
        if (programIndex != NOT_FOUND) {
            items.set(programIndex, program);
            notifyContentItemChanged(programIndex >= getMissingProgramViewPosition() ? programIndex + 1 : programIndex);
        }
    }

    /**
     * Callbacks for taps the adapter cannot settle alone, plus the toggle result through
     * onProgramTouched; while hasPopupDisplayed returns true, plain toggles are skipped.
     */
    public interface ProgramsListAdapterListener {
        void onProgramTouched(int position, boolean isSelected, int masterProgramPosition);
        void onProgramWithPrecisionTouched(Program program);
        void onChildProgramTouched(Program masterProgram, Program childprogram);
        void onRestrictedProgramTouched(Program program);
        void onCompetitiveProgamSelected(Program program);
        void showLoyaltyPreferencesForPrograms(Program default1, Program default2);
        boolean hasPopupDisplayed();
    }

    /**
     * Answers true for any pair of programs.
     */
    @Override
    protected boolean shouldNotifyChangesForItem(Program program, Program t1) {
        return true;
    }
}
