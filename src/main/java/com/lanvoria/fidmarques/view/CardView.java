/*
 * Shows a loyalty card face: its large recto image, the available points with a pt/pts unit
 * coloured by sign, and an optional expiration line. bind fills all three from a Card.
 * getPointsAnimator calls bind and then feeds updatePoints on each frame for a counting effect.
 * RoundedBackgroundSpan draws the expiration date as a rounded badge in the card's dominant
 * colour.
 */
package com.lanvoria.fidmarques.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.utils.UnitUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.view_card)
public class CardView extends RelativeLayout {

    @ViewById
    ImageView ivBrand;

    @ViewById
    TextView tvPoints;

    @ViewById
    TextView tvPts;

    @ViewById
    ImageView ivFlip;

    @ViewById
    TextView tvExpirationDate;

    /**
     * accentColor marks zero or positive balances, and redColor marks negative ones.
     */
    @ColorRes(R.color.accentColor)
    int accentColor;

    @ColorRes
    int disabledTextViewColor;

    @ColorRes
    int redMessageColor;

    @ColorRes(R.color.fm_red)
    int redColor;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Card card) {
        ImageLoader.getInstance().displayImage(card.getRectoLargeImageUrl(), this.ivBrand);
        updatePoints(card.getAvailablePoints());
        setExpirationDate(card);
    }

    private void setExpirationDate(Card card) {
        // With no scheduled expiration the line is GONE. Otherwise it is made visible again, since
        // getPointsAnimator may have hidden it.
        if (card.getExpirationScheduledAt() != null) {
            this.tvExpirationDate.setVisibility(View.VISIBLE);
            String formattedDate = " " + card.getFormattedEpirationDate() + " ";

            if (card.isCloseToExpiration()) {
                String message = "Carte valable\njusqu'au" + formattedDate;
                this.tvExpirationDate.setText(message);
                this.tvExpirationDate.setTextColor(this.redMessageColor);
            } else {
                // The whole text is in disabledTextViewColor, and the space-padded date is white
                // on a badge. The first line is 23 characters, so indexOf finds the padded date at
                // 23, and its spans cover the date plus both spaces.
                final String firstLine = "Carte valable\njusqu'au ";
                String message = firstLine + formattedDate;
                SpannableString spannable = new SpannableString(message);
                int indexOfDate = message.indexOf(formattedDate);
                int dateLength = formattedDate.length();

                spannable.setSpan(new ForegroundColorSpan(disabledTextViewColor), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), indexOfDate, indexOfDate + dateLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // getDominantColor must return a string Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                spannable.setSpan(new RoundedBackgroundSpan(Color.parseColor(card.getDominantColor())), indexOfDate, indexOfDate + dateLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                this.tvExpirationDate.setText(spannable);
            }

        } else {
            this.tvExpirationDate.setVisibility(View.GONE);
        }
    }

    /**
     * The unit is singular when the absolute value is below 2: 0, 1 and -1 give "pt", while 5 or
     * -5 give "pts".
     */
    void updatePoints(int availablePoints) {
        this.tvPoints.setText(String.valueOf(availablePoints));
        this.tvPoints.setTextColor(availablePoints >= 0 ? this.accentColor : this.redColor);
        this.tvPts.setTextColor(availablePoints >= 0 ? this.accentColor : this.redColor);
        this.tvPts.setText(Math.abs(availablePoints) < 2 ? "pt" : "pts");
    }

    /**
     * Returns an unstarted animator for the caller to start. bind shows the final state first,
     * then the flip icon and expiration line are hidden during the count.
     */
    public ValueAnimator getPointsAnimator(Card card, int oldPoints, boolean addingPoints) {
        bind(card);
        ivFlip.setVisibility(GONE);
        tvExpirationDate.setVisibility(GONE);

        ValueAnimator animator;
        // When adding, it counts from oldPoints up to the balance, e.g. 100 to 150. Otherwise it
        // counts from the balance to oldPoints, e.g. 60 to 100.
        if (addingPoints) {
            animator = ValueAnimator.ofInt(oldPoints, card.getAvailablePoints());
        } else {
            animator = ValueAnimator.ofInt(card.getAvailablePoints(), oldPoints);
        }

        // Colour and unit follow each frame's value, e.g. going from -1 to 0 switches red to
        // accentColor.
        animator.addUpdateListener(a -> updatePoints((Integer) a.getAnimatedValue()));

        return animator;
    }

    /**
     * Non-static, so CORNER_RADIUS can use the enclosing view's context. getSize reserves just the
     * text width and leaves the font metrics untouched, so line height does not change.
     */
    class RoundedBackgroundSpan extends ReplacementSpan {
        private int backgroundColor = 0;
        private int textColor = 0;
        private int CORNER_RADIUS = UnitUtils.dipToPixed(getContext(), 2);

        public RoundedBackgroundSpan(int backgroundColor) {
            super();
            this.backgroundColor = backgroundColor;
            this.textColor = Color.WHITE;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            RectF rect = new RectF(x, top, x + measureText(paint, text, start, end), bottom);

            paint.setColor(this.backgroundColor);
            canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);

            // Always white, as set in the constructor, whatever colour spans cover the same range.
            paint.setColor(this.textColor);
            canvas.drawText(text, start, end, x, y, paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(text, start, end));
        }

        private float measureText(Paint paint, CharSequence text, int start, int end) {
            return paint.measureText(text, start, end);
        }
    }

    /**
     * bind never shows ivFlip again, so the icon stays hidden across rebinds.
     */
    public void removeFlipIcon() {
        ivFlip.setVisibility(GONE);
    }
}
