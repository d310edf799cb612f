package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Stand-in for the AcceleratedSurface library, which no registry serves: a transparent view whose
 * every draw raises eventName_draw with an AcceleratedCanvas.
 */
public class AcceleratedSurface extends ViewWrapper<View> {
    public void Initialize(final BA ba, String eventName, boolean hardwareAccelerated) {
        final String event = eventName.toLowerCase(BA.cul) + "_draw";
        View surface = new View(ba.context) {
            @Override
            protected void onDraw(Canvas canvas) {
                ba.raiseEvent(this, event, new AcceleratedCanvas(canvas));
            }
        };
        surface.setLayerType(hardwareAccelerated ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
        init(ba, surface, eventName);
    }
}
