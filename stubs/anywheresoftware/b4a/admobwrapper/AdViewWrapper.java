package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Stand-in for the AdMob wrapper, with no ad service behind it: a plain grey strip that shows the
 * word "Ad" once it is asked to load.
 */
public class AdViewWrapper extends ViewWrapper<TextView> {
    public void Initialize(BA ba, String eventName, String adUnitId) {
        init(ba, new TextView(ba.context), eventName);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
    }

    public void LoadAd() {
        view.setText("Ad");
    }
}
