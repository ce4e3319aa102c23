package cn.cyritra.app.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The older screens' text view.
 */
public class MyFontTextView extends TextView {

    /**
     * Behaves exactly like TextView; only the class differs.
     */
    public MyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
