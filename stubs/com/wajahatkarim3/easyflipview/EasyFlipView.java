// Stand-in for EasyFlipView: a FrameLayout whose first child is the front and second the back; flipTheView turns the card over.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public enum FlipState { FRONT_SIDE, BACK_SIDE }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private int flipDuration = 400;
    private FlipState side = FlipState.FRONT_SIDE;
    private OnFlipAnimationListener listener;
    private boolean flipping;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        this.listener = listener;
    }

    /** Turns to the other side: a half turn to edge-on, the sides swap, then the other half turn. */
    public void flipTheView() {
        if (flipping || getChildCount() < 2) {
            return;
        }
        flipping = true;
        animate().rotationY(90f).setDuration(flipDuration / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                side = side == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
                showSide();
                setRotationY(-90f);
                animate().rotationY(0f).setDuration(flipDuration / 2).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        flipping = false;
                        if (listener != null) {
                            listener.onViewFlipCompleted(EasyFlipView.this, side);
                        }
                    }
                });
            }
        });
    }

    private void showSide() {
        if (getChildCount() < 2) {
            return;
        }
        // INVISIBLE rather than GONE, so the card keeps its size on both sides.
        getChildAt(0).setVisibility(side == FlipState.FRONT_SIDE ? View.VISIBLE : View.INVISIBLE);
        getChildAt(1).setVisibility(side == FlipState.BACK_SIDE ? View.VISIBLE : View.INVISIBLE);
    }
}
