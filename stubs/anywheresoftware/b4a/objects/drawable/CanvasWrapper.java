package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.keywords.Common;

/** Stand-in for B4A's CanvasWrapper: draws into a bitmap shown as its view's background. */
public class CanvasWrapper {
    private Canvas canvas;

    public void Initialize(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        Bitmap bitmap = Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
    }

    /** Draws the source part of the bitmap (all of it when null) into the destination rect. */
    public void DrawBitmap(Bitmap bitmap, Rect source, Rect destination) {
        canvas.drawBitmap(bitmap, source, destination, null);
    }

    /** The colour replaces what is under the rect, so Transparent clears it. */
    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // SRC is set for every colour, so a half-transparent colour replaces the pixels under it
        // instead of blending. In B4A, only Transparent clears, and other colours blend.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawRect(rect, paint);
    }

    public static class RectWrapper {
        private final Rect rect = new Rect();

        public void Initialize(int left, int top, int right, int bottom) {
            rect.set(left, top, right, bottom);
        }

        public Rect getObject() {
            return rect;
        }

        public int getLeft() {
            return rect.left;
        }

        public void setLeft(int left) {
            rect.left = left;
        }

        public int getTop() {
            return rect.top;
        }

        public void setTop(int top) {
            rect.top = top;
        }

        public int getRight() {
            return rect.right;
        }

        public void setRight(int right) {
            rect.right = right;
        }

        public int getBottom() {
            return rect.bottom;
        }

        public void setBottom(int bottom) {
            rect.bottom = bottom;
        }
    }

    public static class BitmapWrapper {
        private Bitmap bitmap;

        public void Initialize(String dir, String fileName) throws IOException {
            InputStream in = Common.File.open(dir, fileName);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }

        public Bitmap getObject() {
            return bitmap;
        }
    }
}
