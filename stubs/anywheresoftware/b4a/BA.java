package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the B4A runtime's BA, which no registry serves: it holds the context and the
 * activity's layout, records the program's subs and raises events on them by name.
 */
public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static boolean shellMode;
    public static Context applicationContext;
    private static SharedProcessBA processShared;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;

    /** What a process BA shares with the activity BAs made from it. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        final HashMap<String, Method> subs = new HashMap<String, Method>();
        boolean isActivityPaused;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        activity = context instanceof Activity ? (Activity) context : null;
        applicationContext = context.getApplicationContext();
        sharedProcessBA = processBA == null ? (processShared = new SharedProcessBA()) : processBA.sharedProcessBA;
    }

    /** The activity BA of the newest process BA, or null before the activity has one. */
    public static BA currentActivityBA() {
        WeakReference<BA> ref = processShared.activityBA;
        return ref == null ? null : ref.get();
    }

    /** Records each static _name method of the class as the sub "name". */
    public void loadHtSubs(Class<?> c) {
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    public boolean subExists(String sub) {
        return sharedProcessBA.subs.containsKey(sub);
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub named by the event and returns its result; null when it is missing or the activity is paused. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        Method sub = sharedProcessBA.subs.get(event.toLowerCase(cul));
        if (sub == null || (sharedProcessBA.isActivityPaused && !allowDuringPause))
            return null;
        try {
            return sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** No library here asks for activity results, so there is no one to hand them to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String TypeToString(Object o, boolean custom) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            try {
                sb.append(f.getName()).append('=').append(f.get(o)).append(", ");
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static double ObjectToNumber(Object o) {
        return ((Number) o).doubleValue();
    }
}
