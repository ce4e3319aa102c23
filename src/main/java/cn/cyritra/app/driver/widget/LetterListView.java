/*
 * Draws the index labels evenly down the view and maps a finger's vertical position to one of
 * them. onDraw and onTouchEvent split the height into the same 29 equal rows, so a touch lands on
 * the label drawn there. The chosen field remembers the last reported row, so a slide reports each
 * row once. Lifting or cancelling the touch resets it.
 */
package cn.cyritra.app.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.cyritra.app.driver.utills.DensityUtil;

/**
 * The index bar beside the city list: 定位, 热门, A-Z and #, one above the other. Touching or
 * sliding over it reports each letter the finger reaches.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.dip2px(context, 11));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The x of half the width matches the centred text alignment. A baseline at 0.7 of the
            // row height places the glyphs inside their own row.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            return true;
        }
        // Example: with a height of 580 each row is 20 px. A y of 45 gives 45/580*29 = 2.25, which
        // is row 2, "A". A y past the bottom gives 29 or more and is ignored.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        if (i != chosen && i >= 0 && i < LETTERS.length) {
            chosen = i;
            listener.onTouchingLetterChanged(LETTERS[i]);
        }
        return true;
    }
}
