package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

/**
 * Stand-in for B4A's modal dialogs: shows a dialog and runs the main thread's queued messages
 * until it closes, so the caller gets the answer as a return value.
 */
public class Msgbox {
    public static boolean isDismissing;
    private static Dialog visible;

    public static void showModal(Dialog dialog) {
        visible = dialog;
        dialog.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (dialog.isShowing()) {
                Message message = (Message) next.invoke(queue);
                message.getTarget().dispatchMessage(message);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            visible = null;
        }
    }

    /** Closes the dialog that is showing, which then answers cancel. */
    public static void dismiss(boolean closing) {
        if (visible != null) {
            isDismissing = true;
            visible.dismiss();
        }
    }
}
