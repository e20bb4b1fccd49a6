package com.lanvoria.fidmarques.activity;

import android.view.View;
import android.widget.ProgressBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Base for the screens that load their data: a shared loading indicator (pbLoading), a reload
 * through loadData(), and the network error message.
 */
@EActivity
public abstract class AbstractActivity extends BaseActivity {

    @ViewById
    protected ProgressBar pbLoading;

    /**
     * Runs after baseInit, once the views are bound: the screen starts with its indicator hidden,
     * until loadData shows it.
     */
    @AfterViews
    protected void abstractInit() {
        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);
    }

    /**
     * Loads or reloads the screen's data.
     */
    protected abstract void loadData();

    public void refresh() {
        loadData();
    }

    public void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * A blocking load also blocks the UI until hideLoading.
     */
    public void showLoading(boolean blocking) {
        if (blocking)
            blockUI();
        showLoading();
    }

    public void hideLoading() {
        releaseUI();
        pbLoading.setVisibility(View.GONE);
    }

    public void showNetworkError() {
        hideLoading();
        showError();
    }
}
