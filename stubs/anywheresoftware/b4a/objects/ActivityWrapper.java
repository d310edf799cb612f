package anywheresoftware.b4a.objects;

import android.view.MotionEvent;

import anywheresoftware.b4a.BA;

/** Stand-in for B4A's ActivityWrapper: the activity's own layout, used as a panel. */
public class ActivityWrapper extends PanelWrapper {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;

    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        init(ba, ba.vg, eventName);
    }
}
