package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Process;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

/** Stand-in for B4A's Common: the keywords that the program calls. */
public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final KeyCodes KeyCodes = new KeyCodes();
    private static final Random random = new Random();

    public static class Gravity extends android.view.Gravity {
    }

    public static class Colors {
        public static final int Transparent = Color.TRANSPARENT;
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
        public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
        public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    }

    public static class File {
        public static String getDirAssets() {
            return "AssetsDir";
        }

        /** Opens a file of the assets when dir is the assets folder, else of the file system. */
        public static InputStream open(String dir, String fileName) throws IOException {
            return dir.equals(getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                    : new FileInputStream(new java.io.File(dir, fileName));
        }
    }

    public static class LayoutValues {
        /**
         * Only Width and Height are carried here, unlike B4A's LayoutValues, which also holds
         * Scale.
         */
        public int Width, Height;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    /** A random integer from min up to, but not including, max. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static int DipToCurrent(int length) {
        return (int) (length * Density);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics metrics = ba.context.getResources().getDisplayMetrics();
        LayoutValues values = new LayoutValues();
        values.Width = metrics.widthPixels;
        values.Height = metrics.heightPixels;
        return values;
    }

    public static void Log(String message) {
        BA.LogInfo(message);
    }

    public static BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        BitmapWrapper bitmap = new BitmapWrapper();
        bitmap.Initialize(dir, fileName);
        return bitmap;
    }

    /**
     * Returns a fixed-size java.util.List from Arrays.asList, whereas B4A's ArrayToList returns
     * its own List wrapper.
     */
    public static java.util.List<Object> ArrayToList(Object[] items) {
        return Arrays.asList(items);
    }

    /** Modal message box: returns the DialogResponse of the button pressed, CANCEL when cancelled. */
    public static int Msgbox2(String message, String title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        final int[] result = {DialogResponse.CANCEL};
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        // The icon argument is never set on this dialog, whereas B4A's Msgbox2 shows a non-null
        // icon on the message box.
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
        if (positive.length() > 0)
            builder.setPositiveButton(positive, answer);
        if (cancel.length() > 0)
            builder.setNeutralButton(cancel, answer);
        if (negative.length() > 0)
            builder.setNegativeButton(negative, answer);
        Msgbox.showModal(builder.create());
        return result[0];
    }

    /** Modal list: returns the index chosen, DialogResponse.CANCEL when cancelled. */
    public static int InputList(List items, String title, int checkedItem, BA ba) {
        final int[] result = {DialogResponse.CANCEL};
        CharSequence[] names = new CharSequence[items.getObject().size()];
        for (int i = 0; i < names.length; i++)
            names[i] = String.valueOf(items.getObject().get(i));
        Msgbox.showModal(new AlertDialog.Builder(ba.context).setTitle(title)
                .setSingleChoiceItems(names, checkedItem, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result[0] = which;
                        dialog.dismiss();
                    }
                }).create());
        return result[0];
    }

    /** Finishes the current activity and ends the process. */
    public static void ExitApplication() {
        BA activityBA = BA.currentActivityBA();
        if (activityBA != null)
            activityBA.activity.finish();
        Process.killProcess(Process.myPid());
    }
}
