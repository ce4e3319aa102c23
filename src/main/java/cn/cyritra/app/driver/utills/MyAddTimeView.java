package cn.cyritra.app.driver.utills;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Counts up the loading time on a text view once a second, from the seconds already passed,
 * until the view leaves the window or a newer counter takes the view over.
 */
public class MyAddTimeView implements Runnable {

    private final TextView view;
    private final Handler handler;
    private int seconds;

    public MyAddTimeView(View view, int seconds, Context context) {
        // The view must be a TextView; any other view throws here.
        this.view = (TextView) view;
        this.seconds = seconds;
        handler = new Handler(context.getMainLooper());
        // The tag marks which counter owns the view. A newer counter replaces it, so this one
        // stops at its next tick.
        view.setTag(this);
        this.view.setText(TimeUtil.formatSecondToCompactTimeStr(seconds));
        // The first increment comes one second after the starting value is shown.
        handler.postDelayed(this, 1000);
    }

    @Override
    public void run() {
        // Stopping only skips the repost. The last callback still runs once, then ends.
        if (view.getTag() == this && view.getWindowToken() != null) {
            view.setText(TimeUtil.formatSecondToCompactTimeStr(++seconds));
            handler.postDelayed(this, 1000);
        }
    }
}
