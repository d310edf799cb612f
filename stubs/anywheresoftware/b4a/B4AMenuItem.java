package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** Stand-in for B4A's B4AMenuItem: an options menu item whose click raises eventName_click. */
public class B4AMenuItem {
    public final String title;
    public final Drawable drawable;
    public final boolean addToBar;
    public final String eventName;

    public B4AMenuItem(String title, Drawable drawable, boolean addToBar, String eventName) {
        this.title = title;
        this.drawable = drawable;
        this.addToBar = addToBar;
        this.eventName = eventName;
    }
}
