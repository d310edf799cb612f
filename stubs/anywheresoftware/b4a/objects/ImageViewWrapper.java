package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

/** Stand-in for B4A's ImageViewWrapper: FILL gravity stretches the bitmap over the view. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
    public void Initialize(BA ba, String eventName) {
        init(ba, new ImageView(ba.context), eventName);
    }

    public void setGravity(int gravity) {
        view.setScaleType(gravity == Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
    }

    public void setBitmap(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
