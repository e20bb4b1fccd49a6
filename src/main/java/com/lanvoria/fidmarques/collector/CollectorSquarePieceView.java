/*
 * Frame layout that shows one puzzle piece's composition image, loading it into its single image
 * view through the shared image loader.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.PuzzlePiece;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_collector_square_piece)
public class CollectorSquarePieceView extends FrameLayout {
    @ViewById
    ImageView imageView;

    public CollectorSquarePieceView(@NonNull Context context) {
        super(context);
    }

    public CollectorSquarePieceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectorSquarePieceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * imageView is assigned only after the layout is inflated, so bind needs an instance whose
     * onFinishInflate has run, such as one from the build factories.
     */
    public void bind(PuzzlePiece piece) {

        // The URL comes straight from the piece; a null piece throws before any load starts.
        ImageLoader.getInstance().displayImage(piece.getCompositionImageUrl(), imageView);
    }
}
