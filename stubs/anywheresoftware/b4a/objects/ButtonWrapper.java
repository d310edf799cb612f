package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import anywheresoftware.b4a.BA;

/** Stand-in for B4A's ButtonWrapper. */
public class ButtonWrapper extends ViewWrapper<Button> {
    public void Initialize(BA ba, String eventName) {
        init(ba, new Button(ba.context), eventName);
    }

    public void setGravity(int gravity) {
        view.setGravity(gravity);
    }

    public void SetBackgroundImage(Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }
}
