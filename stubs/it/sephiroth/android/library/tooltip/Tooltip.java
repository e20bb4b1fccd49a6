// Stand-in for it.sephiroth.android.library.targettooltip:target-tooltip-library (Tooltip), which no
// served repository holds: only the members the app calls. The tooltip is a PopupWindow placed on
// the anchor's side, holding the custom layout whose android.R.id.text1 shows the text.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    public interface TooltipView {
        void show();
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    /** Whether a touch inside or outside the tooltip closes it, and whether that touch is consumed. */
    public static final class ClosePolicy {
        boolean insideClose, insideConsume, outsideClose, outsideConsume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.TOP;
        int styleId;
        ClosePolicy closePolicy = new ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false);
        long closeDelay;
        long showDelay;
        CharSequence text;
        int layoutId;
        boolean overlay = true;
        boolean arrow = true;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        /** closeDelay in ms closes the tooltip after it by itself; 0 keeps it until a touch closes it. */
        public Builder closePolicy(ClosePolicy policy, long closeDelay) {
            this.closePolicy = policy;
            this.closeDelay = closeDelay;
            return this;
        }

        public Builder showDelay(long delay) {
            this.showDelay = delay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** layoutId must hold a TextView with id android.R.id.text1; its own background is kept either way. */
        public Builder withCustomView(int layoutId, boolean replaceBackground) {
            this.layoutId = layoutId;
            return this;
        }

        /** Overlay: a dimmed layer behind the tooltip. */
        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    private static final class TooltipViewImpl implements TooltipView {
        private final Context context;
        private final Builder builder;
        private PopupWindow popup;

        TooltipViewImpl(Context context, Builder builder) {
            this.context = builder.styleId != 0 ? new ContextThemeWrapper(context, builder.styleId) : context;
            this.builder = builder;
        }

        @Override
        public void show() {
            builder.anchor.postDelayed(this::showNow, builder.showDelay);
        }

        private void showNow() {
            if (builder.anchor.getWindowToken() == null) return;
            View content;
            if (builder.layoutId != 0) {
                content = LayoutInflater.from(context).inflate(builder.layoutId, null, false);
                ((TextView) content.findViewById(android.R.id.text1)).setText(builder.text);
            } else {
                TextView textView = new TextView(context);
                textView.setText(builder.text);
                content = textView;
            }
            View root = builder.arrow && builder.gravity != Gravity.CENTER ? withArrow(content) : content;
            popup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(builder.closePolicy.outsideClose);
            popup.setTouchInterceptor((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return builder.closePolicy.outsideConsume;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN && builder.closePolicy.insideClose) {
                    popup.dismiss();
                    return builder.closePolicy.insideConsume;
                }
                return false;
            });
            if (builder.overlay) {
                popup.setOnDismissListener(() -> dimBehind(1f));
                dimBehind(0.6f);
            }
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] location = new int[2];
            builder.anchor.getLocationOnScreen(location);
            int aw = builder.anchor.getWidth(), ah = builder.anchor.getHeight();
            int cw = root.getMeasuredWidth(), ch = root.getMeasuredHeight();
            // The position is used as computed, even partly off screen, whereas the library tries
            // other sides when the tooltip does not fit.
            int x = location[0] + (aw - cw) / 2, y = location[1] + (ah - ch) / 2;
            switch (builder.gravity) {
                case TOP: y = location[1] - ch; break;
                case BOTTOM: y = location[1] + ah; break;
                case LEFT: x = location[0] - cw; break;
                case RIGHT: x = location[0] + aw; break;
                default: break;
            }
            popup.showAtLocation(builder.anchor, android.view.Gravity.NO_GRAVITY, x, y);
            if (builder.closeDelay > 0) {
                builder.anchor.postDelayed(popup::dismiss, builder.closeDelay);
            }
        }

        private void dimBehind(float alpha) {
            // The overlay here only fades the whole window through the root view's alpha, unlike
            // the library, which adds its own overlay view at the anchor.
            View decor = builder.anchor.getRootView();
            decor.setAlpha(alpha);
        }

        /** The content with a small triangle on the side that faces the anchor. */
        private View withArrow(View content) {
            float d = context.getResources().getDisplayMetrics().density;
            int w = (int) (12 * d), h = (int) (7 * d);
            boolean vertical = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM;
            Path path = new Path();
            switch (builder.gravity) {
                case TOP: path.moveTo(0, 0); path.lineTo(w, 0); path.lineTo(w / 2f, h); break;
                case BOTTOM: path.moveTo(0, h); path.lineTo(w, h); path.lineTo(w / 2f, 0); break;
                case LEFT: path.moveTo(0, 0); path.lineTo(0, w); path.lineTo(h, w / 2f); break;
                default: path.moveTo(h, 0); path.lineTo(h, w); path.lineTo(0, w / 2f); break;
            }
            path.close();
            ShapeDrawable triangle = new ShapeDrawable(new PathShape(path, vertical ? w : h, vertical ? h : w));
            triangle.getPaint().setColor(content.getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable) content.getBackground()).getColor() : Color.DKGRAY);
            View arrow = new View(context);
            arrow.setBackground(triangle);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            layout.setGravity(android.view.Gravity.CENTER);
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(vertical ? w : h, vertical ? h : w);
            boolean arrowFirst = builder.gravity == Gravity.BOTTOM || builder.gravity == Gravity.RIGHT;
            if (arrowFirst) layout.addView(arrow, arrowParams);
            layout.addView(content);
            if (!arrowFirst) layout.addView(arrow, arrowParams);
            return layout;
        }
    }
}
