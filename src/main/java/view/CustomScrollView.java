/*
 * ScrollView that leaves every gesture with its children, yet still scrolls when touches reach it
 * directly.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Never intercepts; only feeds down and cancel events to the scroll handling
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Feeding ACTION_DOWN lets ScrollView set up its drag state even though a child
                // receives the gesture.
                super.onTouchEvent(ev);
                break;

            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);

                break;

        }


        // Returning false keeps the gesture with the child at every step.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        super.onTouchEvent(ev);

        // Returning true claims the rest of any gesture no child consumed, so later move events
        // keep arriving here.
        return true;
    }
}
