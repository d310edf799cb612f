package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Stand-in for B4A's PanelWrapper: a BALayout that places the views added to it. */
public class PanelWrapper extends ViewWrapper<BALayout> {
    public void Initialize(BA ba, String eventName) {
        init(ba, new BALayout(ba.context), eventName);
    }

    public void AddView(View child, int left, int top, int width, int height) {
        view.addView(child, new BALayout.LayoutParams(left, top, width, height));
    }
}
