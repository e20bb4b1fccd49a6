/*
 * Builds and shows a themed dialog fragment with an optional header, title, text or HTML content,
 * custom view and up to three buttons. Callers chain Builder setters, then build() creates a
 * FidMarquesDialog_ and passes it the Builder through setBuilder, and show() adds it to a
 * FragmentManager. Once the fragment's views exist, init() reads the stored Builder and either
 * fills or hides each region, so the Builder is state shared with the fragment and read after it
 * is shown. Each visible button runs its callback, if any, and then dismisses the dialog.
 * Cancelling the dialog forwards to the optional cancel listener.
 */
package com.lanvoria.fidmarques.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_fidmarques_dialog)
public class FidMarquesDialog extends FMDialogFragment {
    @ViewById
    ViewGroup headerView;

    @ViewById
    ViewGroup customView;

    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvContent;

    @ViewById
    Button btnPositive;

    @ViewById
    Button btnNeutral;

    @ViewById
    Button btnNegative;

    /**
     * Set by setBuilder before the fragment is shown. init() and onCancel() read it, so it must be
     * set by the time the views are created or the dialog is cancelled.
     */
    Builder builder;

    /**
     * Collects the dialog's settings without touching any view; init() applies them later on the
     * built fragment. Every setter returns this for chaining, and calling the same setter again
     * replaces the earlier value.
     */
    public static class Builder {
        protected Context context;
        protected CharSequence title;
        protected Spanned htmlContent;
        protected CharSequence content;
        protected View headerView;

        private CharSequence positiveText;
        private Drawable positiveLeftDrawable;
        private CharSequence neutralText;
        private CharSequence negativeText;

        private int titleColor;
        private View customView;
        private DialogInterface.OnCancelListener cancelListener;

        private SingleButtonCallback onPositiveCallback;
        private SingleButtonCallback onNeutralCallback;
        private SingleButtonCallback onNegativeCallback;

        public Builder(@NonNull Context context) {
            // Wrapping the context in the app theme makes every text, drawable and layout this
            // Builder resolves use that theme, including inflated header and custom views,
            // whatever the caller's own context is.
            this.context = new ContextThemeWrapper(context, R.style.AppTheme);
        }

        public Builder headerView(@LayoutRes int headerLayoutId) {
            LayoutInflater li = LayoutInflater.from(context);
            // Inflating with a null root gives a view with no parent, which init() can later add
            // to the header container.
            return headerView(li.inflate(headerLayoutId, null));
        }

        public Builder headerView(@NonNull View headerView) {
            // A View can have only one parent, so it is detached here first; otherwise adding it
            // to the dialog's container would throw IllegalStateException.
            if (headerView.getParent() != null && headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            this.headerView = headerView;
            return this;
        }

        public Builder title(@StringRes int titleRes) {
            title(context.getText(titleRes));
            return this;
        }

        public Builder title(@StringRes int titleRes, int titleColor) {
            title(context.getText(titleRes));
            // init() treats a color of 0 as unset, so passing 0 leaves the layout's default title
            // color.
            this.titleColor = titleColor;
            return this;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(@NonNull CharSequence title, int titleColor) {
            this.title = title;
            this.titleColor = titleColor;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            content(context.getText(contentRes));
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Formats the resource with the arguments, e.g. a resource "%d points" with 20 gives "20
         * points". getString returns a plain String, so any styling in the resource is lost,
         * unlike content(int).
         */
        public Builder content(@StringRes int contentRes, Object... formatArgs) {
            content(context.getString(contentRes, formatArgs));
            return this;
        }

        public Builder htmlContent(@StringRes int contentRes) {
            htmlContent(context.getString(contentRes));
            return this;
        }

        public Builder htmlContent(@NonNull String htmlContent) {
            // The HTML is parsed once here into a Spanned. init() shows it only when plain content
            // is null.
            this.htmlContent = Html.fromHtml(htmlContent);
            return this;
        }

        public Builder htmlContent(@StringRes int contentRes, Object... formatArgs) {
            htmlContent(context.getString(contentRes, formatArgs));
            return this;
        }

        public Builder customView(@LayoutRes int layoutRes) {
            LayoutInflater li = LayoutInflater.from(context);
            return customView(li.inflate(layoutRes, null));
        }

        public Builder customView(@NonNull View customView) {
            // Plain content and a custom view cannot be combined in this order: calling customView
            // after content throws.
            if (content != null) {
                throw new IllegalStateException("You cannot use customView() when you have content set.");
            }
            if (customView.getParent() != null && customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            this.customView = customView;
            return this;
        }

        public Builder positiveText(@StringRes int positiveRes) {
            // A resource id of 0 means no text, so the call is ignored and any earlier label is
            // kept.
            if (positiveRes == 0) return this;
            positiveText(context.getText(positiveRes));
            return this;
        }

        public Builder positiveText(@NonNull CharSequence message) {
            positiveText = message;
            return this;
        }

        public Builder positiveLeftDrawable(@DrawableRes int drawableId) {
            if (drawableId == 0) return this;
            // The drawable is resolved through the themed context, so theme attributes inside it
            // follow the app theme.
            positiveLeftDrawable(context.getDrawable(drawableId));
            return this;
        }

        public Builder positiveLeftDrawable(Drawable positiveLeftDrawable) {
            this.positiveLeftDrawable = positiveLeftDrawable;
            return this;
        }

        public Builder neutralText(@StringRes int neutralRes) {
            if (neutralRes == 0) return this;
            neutralText(context.getText(neutralRes));
            return this;
        }

        public Builder neutralText(@NonNull CharSequence message) {
            neutralText = message;
            return this;
        }

        public Builder negativeText(@StringRes int negativeRes) {
            if (negativeRes == 0) return this;
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(@NonNull CharSequence message) {
            negativeText = message;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            onPositiveCallback = callback;
            return this;
        }

        public Builder onNeutral(@NonNull SingleButtonCallback callback) {
            onNeutralCallback = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            onNegativeCallback = callback;
            return this;
        }

        public Builder cancelListener(@NonNull DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        @UiThread
        public FidMarquesDialog build() {
            // The FidMarquesDialog_ subclass is created because it binds the view fields and then
            // calls init().
            FidMarquesDialog dialog = new FidMarquesDialog_();
            dialog.setBuilder(this);
            return dialog;
        }

        @UiThread
        public void show(FragmentManager fragmentManager) {
            // Builds a new fragment on every call, so two calls show two separate dialogs with
            // different tags.
            build().show(fragmentManager);
        }

    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Dismissing with state loss allowed avoids the IllegalStateException that a plain dismiss
     * raises once the activity state is saved. As a result, the dialog never survives a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Dismiss the dialogFragment if activity is paused
        dismissAllowingStateLoss();
    }

    @AfterViews
    void init() {
        // Each region is either filled from the Builder or hidden with GONE, so unused parts take
        // no space in the layout.
        if (builder.headerView != null) {
            headerView.addView(builder.headerView);
        } else {
            headerView.setVisibility(View.GONE);
        }

        if (builder.title != null) {
            tvTitle.setText(builder.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // A value of 0 means no color was set, and the layout's color stays.
        if (builder.titleColor != 0) {
            tvTitle.setTextColor(builder.titleColor);
        }

        // Plain content wins: if both content and htmlContent are set, the HTML is ignored.
        if (builder.content != null) {
            tvContent.setText(builder.content);
        } else if (builder.htmlContent != null) {
            tvContent.setText(builder.htmlContent);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        if (builder.customView != null) {
            customView.addView(builder.customView);
        } else {
            customView.setVisibility(View.GONE);
        }

        if (builder.positiveText != null) {
            btnPositive.setText(builder.positiveText);
            // The callback runs before dismiss(), so it can still use the dialog. The dialog
            // closes after every click, whether or not a callback is set.
            btnPositive.setOnClickListener(v -> {
                if (builder.onPositiveCallback != null) {
                    builder.onPositiveCallback.onClick(this, DialogAction.POSITIVE);
                }
                dismiss();
            });
            // The drawable is applied only when the positive button is visible. It is drawn at its
            // intrinsic size to the left of the label.
            if (builder.positiveLeftDrawable != null) {
                btnPositive.setCompoundDrawablesWithIntrinsicBounds(builder.positiveLeftDrawable, null, null, null);
            }
        } else {
            btnPositive.setVisibility(View.GONE);
        }

        if (builder.neutralText != null) {
            btnNeutral.setText(builder.neutralText);
            btnNeutral.setOnClickListener(v -> {
                if (builder.onNeutralCallback != null) {
                    builder.onNeutralCallback.onClick(this, DialogAction.NEUTRAL);
                }
                dismiss();
            });
        } else {
            btnNeutral.setVisibility(View.GONE);
        }

        if (builder.negativeText != null) {
            btnNegative.setText(builder.negativeText);
            btnNegative.setOnClickListener(v -> {
                if (builder.onNegativeCallback != null) {
                    builder.onNegativeCallback.onClick(this, DialogAction.NEGATIVE);
                }
                dismiss();
            });
        } else {
            btnNegative.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This runs for cancels such as back press or an outside touch, not for dismiss(). The
        // cancel listener therefore does not fire when a button is clicked.
        super.onCancel(dialog);
        if (builder.cancelListener != null) {
            builder.cancelListener.onCancel(dialog);
        }
    }

    /**
     * Receives the dialog and which button was pressed, so one callback can serve several buttons.
     */
    public interface SingleButtonCallback {
        void onClick(@NonNull FidMarquesDialog dialogFormDialog, @NonNull DialogAction which);
    }

    public void show( FragmentManager fragmentManager) {
        try {
            // Putting hashCode in the tag gives each instance its own tag. If the FragmentManager
            // throws IllegalStateException, for example after the activity saved its state, the
            // exception is swallowed and the dialog is simply not shown.
            this.show(fragmentManager, "fidmarques_dialog_" + hashCode());
        } catch (IllegalStateException ignored) {
        }
    }
}
