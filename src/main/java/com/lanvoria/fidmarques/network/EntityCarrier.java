/*
 * Passes objects between parts of the app through one shared singleton. Public fields carry a
 * single entity or object, lists, a drawable and loyalty preferences. addedPrograms and
 * cardsToUpdate collect programs and cards with no duplicates.
 */
package com.lanvoria.fidmarques.network;

import android.graphics.drawable.Drawable;

import com.lanvoria.fidmarques.model.FidEntity;
import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.kit.sdk.entity.Entity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class EntityCarrier {
    public Entity entity;
    public List<? extends Entity> entitiesList;
    public Object object;

    public List<? extends Object> objects;
    public Object genericItems;

    public Drawable drawable;

    public List<Program> addedPrograms;
    public List<FidEntity> cardsToUpdate;
    public List<LoyaltyPreference> loyaltyPreferences;

    /**
     * Runs after injection. Until it does, addedPrograms and cardsToUpdate are null and both add
     * methods would throw.
     */
    @AfterInject
    void init() {
        addedPrograms = new ArrayList<>();
        cardsToUpdate = new ArrayList<>();
    }

    public void addProgram(Program program) {
        // Duplicates are judged by Program.equals through a linear scan, so adding the same
        // program twice keeps one entry.
        if(!addedPrograms.contains(program)) addedPrograms.add(program);
    }

    public void addCardToUpdate(FidEntity card) {
        if(!cardsToUpdate.contains(card)) cardsToUpdate.add(card);
    }
}
