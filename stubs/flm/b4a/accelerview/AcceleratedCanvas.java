package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.graphics.Rect;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

/** Stand-in for the AcceleratedSurface library's canvas, handed to eventName_draw. */
public class AcceleratedCanvas {
    private final Canvas canvas;

    public AcceleratedCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /** Draws the source part of the bitmap (all of it when null) into the destination rect. */
    public void DrawBitmap(BitmapWrapper bitmap, Rect source, Rect destination) {
        canvas.drawBitmap(bitmap.getObject(), source, destination, null);
    }
}
