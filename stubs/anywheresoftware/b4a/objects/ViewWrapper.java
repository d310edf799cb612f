package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Stand-in for B4A's ViewWrapper: wraps a view, raises its click and touch events only where the
 * program has the subs, and reads and sets its place in its BALayout.LayoutParams.
 */
public class ViewWrapper<T extends View> {
    public static int lastId;
    protected T view;

    protected void init(final BA ba, T view, String eventName) {
        this.view = view;
        final String event = eventName.toLowerCase(BA.cul);
        // Only click and touch are wired here. B4A's ViewWrapper also raises eventName_longclick
        // when that sub exists, which this stub never does.
        if (ba.subExists(event + "_click"))
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, event + "_click");
                }
            });
        if (ba.subExists(event + "_touch"))
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent e) {
                    ba.raiseEvent(v, event + "_touch", e.getAction(), e.getX(), e.getY());
                    return true;
                }
            });
    }

    public T getObject() {
        return view;
    }

    private BALayout.LayoutParams place() {
        return (BALayout.LayoutParams) view.getLayoutParams();
    }

    public int getLeft() {
        return place().left;
    }

    public void setLeft(int left) {
        place().left = left;
        view.requestLayout();
    }

    public void setTop(int top) {
        place().top = top;
        view.requestLayout();
    }

    public int getWidth() {
        return place().width;
    }

    public void setWidth(int width) {
        place().width = width;
        view.requestLayout();
    }

    public int getHeight() {
        return place().height;
    }

    public void setHeight(int height) {
        place().height = height;
        view.requestLayout();
    }

    public Object getTag() {
        return view.getTag();
    }

    public void setTag(Object tag) {
        view.setTag(tag);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public void BringToFront() {
        view.bringToFront();
    }

    public void Invalidate() {
        view.invalidate();
    }
}
