/*
 * Runs a single-screen bubble-popping game on Android. The activity methods host the B4A runtime
 * lifecycle: the screen is built only after the first layout pass, then pause, resume, key and
 * menu events are forwarded, and the static underscore handlers are raised by name. On creation,
 * _activity_create runs _initapp, which measures the screen and builds the button bar, ad strip,
 * grid surface, cells, fireworks and clock, in an order later steps depend on. Then _loadbubbles
 * lays out a board and _initnewgame starts the timer. A touch on the grid reaches _popbubble,
 * which swaps a cell to its popped image, plays a sound, starts a firework that _acsf_draw
 * animates and counts toward grid.maxCount. When the count reaches maxCount the clock stops and
 * the same board is laid out again. Game state lives in static fields and in fields of
 * mostCurrent, which most handlers read.
 */
package rainbow.bubble.pop.pro;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance whose handlers currently run; set in onCreate and onResume, cleared in onPause,
	 * and read by every game handler below, so those handlers only work while an instance is in
	 * front.
	 */
	public static main mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per onCreate; onCreate resets it to
	 * false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes; decides whether onCreate builds a new
	 * process-wide BA and is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run _process_globals once per process, so the media players
     * are not allocated again on each new activity instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A paused, not-finishing instance, held weakly; the next onCreate finishes it if it still
     * exists, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    
    public anywheresoftware.b4a.keywords.Common __c = null;
    public static anywheresoftware.b4a.phone.Phone _phonedata = null;
    /**
     * Three pop players used in turn by _playpop so that quick taps can overlap; created in
     * _process_globals and loaded in _initsounds.
     */
    public static anywheresoftware.b4a.objects.MediaPlayerWrapper[] _mdppop = null;
    public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mdpclick = null;
    /**
     * Next player in _mdppop to use; it cycles 0, 1, 2 and back to 0.
     */
    public static int _mdpindex = 0;
    public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview1 = null;
    public rainbow.bubble.pop.pro.main._screendata _screen = null;
    public rainbow.bubble.pop.pro.main._clocktype _clock = null;
    public rainbow.bubble.pop.pro.main._gridtype _grid = null;
    /**
     * Bubble images indexed [state][colour]: state 0 is the whole bubble and state 1 the popped
     * one, with colours 0 to 9, loaded by _initbitmapdata.
     */
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[][] _bmpbubble = null;
    /**
     * Cells indexed [column][row], 17 by 30 as allocated in _globals; _loadbubbles uses at most
     * grid.x + 1 columns and 30 rows.
     */
    public rainbow.bubble.pop.pro.main._celltype[][] _cell = null;
    public rainbow.bubble.pop.pro.main._btntype _btn = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _bmpfw = null;
    /**
     * Pixels that each side of a firework rectangle moves inward per drawn frame; one tenth of a
     * cell width, set in _loadbubbles.
     */
    public static float _fwoffset = 0f;
    /**
     * Firework slots; _initfwdata, _initnewfw and _acsf_draw only use indices 0 to 3.
     */
    public rainbow.bubble.pop.pro.main._anmtype[] _fw = null;
 /**
  * Board state: x is the column count picked by difficulty, y is the number of rows that fit,
  * width is the cell size in pixels, and count/maxCount track popped and poppable bubbles. The
  * panel and its accelerated surface hold the cells and draw the fireworks.
  */
 public static class _gridtype {
public boolean IsInitialized;
public boolean active;
public int x;
public int y;
public anywheresoftware.b4a.objects.PanelWrapper pnl;
public flm.b4a.accelerview.AcceleratedSurface acsf;
public float width;
public boolean rainbow;
public int bubbleIndex;
public int count;
public int maxCount;
public void Initialize() {
IsInitialized = true;
active = false;
x = 0;
y = 0;
pnl = new anywheresoftware.b4a.objects.PanelWrapper();
acsf = new flm.b4a.accelerview.AcceleratedSurface();
width = 0f;
rainbow = false;
bubbleIndex = 0;
count = 0;
maxCount = 0;
}
@Override
		public String toString() {
			// Formats the record's fields through the runtime's type formatter, which is what
			// logging a record shows.
			return BA.TypeToString(this, false);
		}}
/**
 * One board cell: popped is 0 until tapped and then 1, and imv is the image view that shows the
 * bubble; its tag holds the colour index.
 */
public static class _celltype {
public boolean IsInitialized;
public int popped;
public anywheresoftware.b4a.objects.ImageViewWrapper imv;
public int bubbleIndex;
public void Initialize() {
IsInitialized = true;
popped = 0;
imv = new anywheresoftware.b4a.objects.ImageViewWrapper();
bubbleIndex = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The five buttons that sit on one panel across the top-left three quarters of the screen.
 */
public static class _btntype {
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper pnl;
public anywheresoftware.b4a.objects.ButtonWrapper exitApp;
public anywheresoftware.b4a.objects.ButtonWrapper color;
public anywheresoftware.b4a.objects.ButtonWrapper rainbow;
public anywheresoftware.b4a.objects.ButtonWrapper redo;
public anywheresoftware.b4a.objects.ButtonWrapper size;
public void Initialize() {
IsInitialized = true;
pnl = new anywheresoftware.b4a.objects.PanelWrapper();
exitApp = new anywheresoftware.b4a.objects.ButtonWrapper();
color = new anywheresoftware.b4a.objects.ButtonWrapper();
rainbow = new anywheresoftware.b4a.objects.ButtonWrapper();
redo = new anywheresoftware.b4a.objects.ButtonWrapper();
size = new anywheresoftware.b4a.objects.ButtonWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Clock state: tmr ticks once a second and adds offset to totalTime. cvs draws digit bitmaps onto
 * pnl, one glyph of size width at a time, by moving tRect to the right. bmp holds digits 0 to 9 at
 * indices 0 to 9 and the separator at index 10, so it is sized 11.
 */
public static class _clocktype {
public boolean IsInitialized;
public anywheresoftware.b4a.objects.Timer tmr;
public int offset;
public boolean active;
public anywheresoftware.b4a.objects.PanelWrapper pnl;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper cvs;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper tRect;
public float width;
public float beginLeft;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] bmp;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] bmpRed;
public int totalTime;
public int minutes;
public int seconds;
public int count;
public void Initialize() {
IsInitialized = true;
tmr = new anywheresoftware.b4a.objects.Timer();
offset = 0;
active = false;
pnl = new anywheresoftware.b4a.objects.PanelWrapper();
cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
tRect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
width = 0f;
beginLeft = 0f;
totalTime = 0;
minutes = 0;
seconds = 0;
count = 0;
bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (10 + 1)];
{
int d0 = bmp.length;
for (int i0 = 0;i0 < d0;i0++) {
bmp[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
bmpRed = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (9 + 1)];
{
int d0 = bmpRed.length;
for (int i0 = 0;i0 < d0;i0++) {
bmpRed[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}

}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Screen size in pixels (x wide, y high) and scale, which is one thirty-second of the width.
 */
public static class _screendata {
public boolean IsInitialized;
public float x;
public float y;
public float scale;
public void Initialize() {
IsInitialized = true;
x = 0f;
y = 0f;
scale = 0f;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One firework animation: index picks the image in _bmpfw, tRect is where it is drawn, and frame
 * counts the draws since it started.
 */
public static class _anmtype {
public boolean IsInitialized;
public boolean active;
public int index;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper tRect;
public int frame;
public void Initialize() {
IsInitialized = true;
active = false;
index = 0;
tRect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
frame = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
    
    /**Called when the activity is first created.*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first instance in a process creates processBA and loads the named handlers; a
        // later instance instead finishes any earlier instance that is still alive.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "rainbow.bubble.pop.pro", "rainbow.bubble.pop.pro.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Android requires window features to be requested before setContentView, so the no-title
        // and fullscreen setup comes before the layout is attached.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Clears the old activity BA until afterFirstLayout installs the new one, so events raised
        // meanwhile do not reach a stale activity.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// The layout has no size yet during onCreate, so building the screen is deferred to
		// WaitForLayout, which polls every 5 ms.
		BA.handler.postDelayed(wl, 5);

    }
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Reposts itself every 5 ms until the layout has a width, then fixes the layout params
			// to the measured size so that views added later have a fixed parent size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was pending; only the
        // current one builds its BA.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "rainbow.bubble.pop.pro", "rainbow.bubble.pop.pro.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.shellMode) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "rainbow.bubble.pop.pro.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals (sound players) are made once per process, while the activity globals
        // (views, arrays, records) are made again for each instance, before activity_create reads
        // them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can show modal dialogs, during which another instance may become
		// current; resume is raised only if this one still is.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection; a failure
        // is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
				} catch (Exception e) {
			e.printStackTrace();
		}}
    }
        /**
         * Collects menu items that onCreateOptionsMenu later adds to the Android menu.
         */
        public void addMenuItem(B4AMenuItem item) {
            if (menuItems == null)
                menuItems = new ArrayList<B4AMenuItem>();
            menuItems.add(item);
        }    
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returns true, which lets the menu show, only when at least one item was added.
        boolean res = false;
        if (menuItems != null) {
            res = true;
            for (B4AMenuItem bmi : menuItems) {
                android.view.MenuItem mi = menu.add(bmi.title);
                if (bmi.drawable != null)
				    mi.setIcon(bmi.drawable);
                if (android.os.Build.VERSION.SDK_INT >= 11) {
					try {
                        if (bmi.addToBar) {
				            android.view.MenuItem.class.getMethod("setShowAsAction", Integer.TYPE).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
                // The lowercased event name plus "_click" is the handler raised when the item is
                // chosen.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            }
		}
        return res;
 	}
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only if a handler by that name was loaded.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
 }
 private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
     private final String eventName;
     public B4AMenuItemsClickListener(String eventName) {
         this.eventName = eventName;
     }
	public boolean onMenuItemClick(android.view.MenuItem item) {
        processBA.raiseEvent(item.getTitle(), eventName + "_click");
        return true;
	}
}
    public static Class<?> getObject() {
		return main.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The lookup result is cached on the first key press, so later presses do not search for
        // the handler again.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
	    if (onKeySubExist) {
            // On API 18 and later the back key is handled in a posted runnable and reported as
            // consumed at once; other keys are handled on the spot.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
	    }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null result or true counts as consumed. For example, _activity_keypress returns
            // false for volume-down at volume 0, so that key falls through to super.onKeyDown. A
            // false result for back finishes the activity.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
            
        }
    }
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as key down: a null result or true consumes the key, and false passes it
            // on.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if onPause comes before afterFirstLayout; there is then nothing
        // to pause.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes ResumeMessage and isAnyActivityVisible treat the activity as
        // gone until onResume sets it again.
        mostCurrent = null;
        // A paused but not finishing instance is remembered so that a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
		previousOne = null;
    }
	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During creation, resume is raised by afterFirstLayout instead, so it is posted here only
        // once activityBA exists.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Drops the resume if another instance became current, or none is, between posting and
			// running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
    
    private static void initializeGlobals() {
		// Runs _globals, which allocates this instance's views and arrays.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

/**
 * Draw handler of the grid's accelerated surface. Each active firework advances one frame, and
 * frames 1 to 4 each shrink its rectangle by _fwoffset on every side before drawing it. Example: a
 * cell width of 180 gives _fwoffset 18, so a 360 px square shrinks to 216 px by frame 4. At frame
 * 5 the slot is freed and its rectangle parked at the right edge.
 */
public static String  _acsf_draw(flm.b4a.accelerview.AcceleratedCanvas _canvas) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (3);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
if (mostCurrent._fw[_i].active) {
mostCurrent._fw[_i].frame = (int) (mostCurrent._fw[_i].frame+1);
// shrink the firework rectangle a little on each frame
if (mostCurrent._fw[_i].frame<5) {
mostCurrent._fw[_i].tRect.setLeft((int) (mostCurrent._fw[_i].tRect.getLeft()+_fwoffset));
mostCurrent._fw[_i].tRect.setRight((int) (mostCurrent._fw[_i].tRect.getRight()-_fwoffset));
mostCurrent._fw[_i].tRect.setTop((int) (mostCurrent._fw[_i].tRect.getTop()+_fwoffset));
mostCurrent._fw[_i].tRect.setBottom((int) (mostCurrent._fw[_i].tRect.getBottom()-_fwoffset));
_canvas.DrawBitmap(mostCurrent._bmpfw[mostCurrent._fw[_i].index],(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(mostCurrent._fw[_i].tRect.getObject()));
 }else {
mostCurrent._fw[_i].active = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._fw[_i].tRect.setLeft((int) (mostCurrent._screen.x));
mostCurrent._fw[_i].tRect.setRight((int) (mostCurrent._screen.x));
 };
 };
 }
};
// Invalidating at the end of every draw asks for the next frame, so the surface keeps redrawing
// and the fireworks keep moving.
mostCurrent._grid.acsf.Invalidate();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
_initapp();
return "";
}
/**
 * Back releases the players and exits. Volume keys step the music stream by one and show the
 * volume UI. At the limit (0 for down, the stream maximum for up) they return false, so the system
 * gets the key. Any other key is not consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _consumed = false;
_consumed = anywheresoftware.b4a.keywords.Common.True;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_releasesounds();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_VOLUME_DOWN) { 
if (_phonedata.GetVolume(_phonedata.VOL_MUSIC)>0) { 
_phonedata.SetVolume(_phonedata.VOL_MUSIC,(int) (_phonedata.GetVolume(_phonedata.VOL_MUSIC)-1),anywheresoftware.b4a.keywords.Common.True);
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }else if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_VOLUME_UP) { 
if (_phonedata.GetVolume(_phonedata.VOL_MUSIC)<_phonedata.GetMaxVolume(_phonedata.VOL_MUSIC)) { 
_phonedata.SetVolume(_phonedata.VOL_MUSIC,(int) (_phonedata.GetVolume(_phonedata.VOL_MUSIC)+1),anywheresoftware.b4a.keywords.Common.True);
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_consumed = anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return _consumed;
return false;
}
/**
 * Any pause, including going to the background, releases the sounds and exits the app, so the game
 * never resumes from a paused state.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_releasesounds();
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * After confirmation, picks a random single colour from 0 to 9 (Rnd excludes its upper bound) for
 * the whole board.
 */
public static String  _btncolor_click() throws Exception{
if (_startnew()) { 
mostCurrent._grid.rainbow = anywheresoftware.b4a.keywords.Common.False;
_loadbubbles(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (10)));
 };
return "";
}
public static String  _btnexitapp_click() throws Exception{
_mdpclick.Play();
if (anywheresoftware.b4a.keywords.Common.Msgbox2("","Exit Super Bubble Pop?","Yes","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_releasesounds();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * Rainbow mode ignores the index passed in, because _loadbubbles then gives each cell its own
 * random colour.
 */
public static String  _btnrainbow_click() throws Exception{
if (_startnew()) { 
mostCurrent._grid.rainbow = anywheresoftware.b4a.keywords.Common.True;
_loadbubbles((int) (0));
 };
return "";
}
/**
 * Lays out a new board with the current colour and columns.
 */
public static String  _btnredo_click() throws Exception{
if (_startnew()) { 
_loadbubbles(mostCurrent._grid.bubbleIndex);
 };
return "";
}
public static String  _btnsize_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
if (_startnew()) { 
_l = new anywheresoftware.b4a.objects.collections.List();
// The five labels give list indexes 0 to 4; cancelling returns a negative index.
_l.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Easy","Medium","Hard","Extreme","MY FINGERS HURT!"}));
_i = 0;
_i = anywheresoftware.b4a.keywords.Common.InputList(_l,"Select your difficulty:",(int) (0),mostCurrent.activityBA);
// InputList index 0..4 maps to 6, 8, 10, 12 or 14 columns; a cancelled list keeps the columns. The
// board is then rebuilt with the current bubble image.
if (_i>=0) { 
mostCurrent._grid.x = (int) (6+(_i*2));
 };
_loadbubbles(mostCurrent._grid.bubbleIndex);
 };
return "";
}
public static String  _clearcells() throws Exception{
int _i = 0;
int _j = 0;
// move every cell off screen
{
final int step1 = 1;
final int limit1 = (int) (29);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
{
final int step2 = 1;
final int limit2 = (int) (16);
for (_j = (int) (0) ; (step2 > 0 && _j <= limit2) || (step2 < 0 && _j >= limit2); _j = ((int)(0 + _j + step2)) ) {
// Parking each cell at screen.x puts it just beyond the right edge, so columns and rows the new
// layout does not use stay hidden.
mostCurrent._cell[_j][_i].imv.setLeft((int) (mostCurrent._screen.x));
 }
};
 }
};
return "";
}
public static String  _displayad(boolean _vis) throws Exception{
// Visibility and enabled state are switched together; an ad is requested and brought in front only
// when shown.
mostCurrent._adview1.setVisible(_vis);
mostCurrent._adview1.setEnabled(_vis);
if (_vis) { 
mostCurrent._adview1.LoadAd();
mostCurrent._adview1.BringToFront();
 };
return "";
}
/**
 * Draws one clock glyph into the slot of size clock.width that starts at xpos. Callers pass the
 * previous tRect's right edge, so successive calls place glyphs left to right.
 */
public static String  _drawtime(float _xpos,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
mostCurrent._clock.tRect.setLeft((int) (_xpos));
mostCurrent._clock.tRect.setRight((int) (mostCurrent._clock.tRect.getLeft()+mostCurrent._clock.width));
mostCurrent._clock.cvs.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(mostCurrent._clock.tRect.getObject()));
return "";
}
public static void  initializeProcessGlobals() {
    
    // Any exception from _process_globals is rethrown unchecked, which stops the creation.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
        
}
public static String  _globals() throws Exception{
mostCurrent._adview1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._screen = new rainbow.bubble.pop.pro.main._screendata();
mostCurrent._clock = new rainbow.bubble.pop.pro.main._clocktype();
mostCurrent._grid = new rainbow.bubble.pop.pro.main._gridtype();
// Sizes must match the loops that use them: 2 states by 10 colours of bubbles, 17 columns by 30
// rows of cells, and 5 firework images and slots.
mostCurrent._bmpbubble = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)][];
{
int d0 = mostCurrent._bmpbubble.length;
int d1 = (int) (10);
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._bmpbubble[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[d1];
for (int i1 = 0;i1 < d1;i1++) {
mostCurrent._bmpbubble[i0][i1] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
}
;
mostCurrent._cell = new rainbow.bubble.pop.pro.main._celltype[(int) (17)][];
{
int d0 = mostCurrent._cell.length;
int d1 = (int) (30);
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._cell[i0] = new rainbow.bubble.pop.pro.main._celltype[d1];
for (int i1 = 0;i1 < d1;i1++) {
mostCurrent._cell[i0][i1] = new rainbow.bubble.pop.pro.main._celltype();
}
}
}
;
mostCurrent._btn = new rainbow.bubble.pop.pro.main._btntype();
mostCurrent._bmpfw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (5)];
{
int d0 = mostCurrent._bmpfw.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._bmpfw[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
_fwoffset = 0f;
mostCurrent._fw = new rainbow.bubble.pop.pro.main._anmtype[(int) (5)];
{
int d0 = mostCurrent._fw.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._fw[i0] = new rainbow.bubble.pop.pro.main._anmtype();
}
}
;
return "";
}
/**
 * Order matters: screen sizes come first, the grid and clock panels are placed below and beside
 * the button panel using its height, cells go into the grid panel, and the board is laid out only
 * after every image and slot is ready.
 */
public static String  _initapp() throws Exception{
_initscreen();
_initsounds();
_initbtndata();
_initgriddata();
_initcelldata();
_initbitmapdata();
_initfwdata();
_initclockdata();
_displayad(anywheresoftware.b4a.keywords.Common.True);
_loadbubbles(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (10)));
mostCurrent._grid.acsf.BringToFront();
return "";
}
/**
 * Loads bubble-N.png into state 0 and popped-N.png into state 1 for each colour N from 0 to 9.
 */
public static String  _initbitmapdata() throws Exception{
int _i = 0;
int _j = 0;
{
final int step1 = 1;
final int limit1 = (int) (9);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
{
final int step2 = 1;
final int limit2 = (int) (1);
for (_j = (int) (0) ; (step2 > 0 && _j <= limit2) || (step2 < 0 && _j >= limit2); _j = ((int)(0 + _j + step2)) ) {
if (_j==0) { 
mostCurrent._bmpbubble[_j][_i].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bubble-"+BA.NumberToString(_i)+".png");
 }else {
mostCurrent._bmpbubble[_j][_i].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"popped-"+BA.NumberToString(_i)+".png");
 };
 }
};
 }
};
return "";
}
public static String  _initbtndata() throws Exception{
float _h = 0f;
float _w = 0f;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
mostCurrent._btn.Initialize();
// Sizes come from the screen width. For example, a 1080 px width gives scale 33.75, a bar height
// of 101 px and a button width of 162 px over an 810 px wide panel; the buttons are placed left to
// right as exit, colour, rainbow, size and redo.
_h = (float) (3*mostCurrent._screen.scale);
_w = (float) ((mostCurrent._screen.x*0.75)/(double)5);
mostCurrent._btn.pnl.Initialize(mostCurrent.activityBA,"pnlButtons");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btn.pnl.getObject()),(int) (0),(int) (0),(int) (mostCurrent._screen.x*0.75),(int) (_h));
mostCurrent._btn.exitApp.Initialize(mostCurrent.activityBA,"btnExitApp");
mostCurrent._btn.pnl.AddView((android.view.View)(mostCurrent._btn.exitApp.getObject()),(int) (0),(int) (0),(int) (_w),(int) (_h));
mostCurrent._btn.exitApp.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnExit.png");
mostCurrent._btn.exitApp.SetBackgroundImage((android.graphics.Bitmap)(_bmp.getObject()));
mostCurrent._btn.color.Initialize(mostCurrent.activityBA,"btnColor");
mostCurrent._btn.pnl.AddView((android.view.View)(mostCurrent._btn.color.getObject()),(int) (_w),(int) (0),(int) (_w),(int) (_h));
mostCurrent._btn.color.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnColor.png");
mostCurrent._btn.color.SetBackgroundImage((android.graphics.Bitmap)(_bmp.getObject()));
mostCurrent._btn.rainbow.Initialize(mostCurrent.activityBA,"btnRainbow");
mostCurrent._btn.pnl.AddView((android.view.View)(mostCurrent._btn.rainbow.getObject()),(int) (_w*2),(int) (0),(int) (_w),(int) (_h));
mostCurrent._btn.rainbow.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rainbow-md.png");
mostCurrent._btn.rainbow.SetBackgroundImage((android.graphics.Bitmap)(_bmp.getObject()));
mostCurrent._btn.size.Initialize(mostCurrent.activityBA,"btnSize");
mostCurrent._btn.pnl.AddView((android.view.View)(mostCurrent._btn.size.getObject()),(int) (_w*3),(int) (0),(int) (_w),(int) (_h));
mostCurrent._btn.size.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnGrid.png");
mostCurrent._btn.size.SetBackgroundImage((android.graphics.Bitmap)(_bmp.getObject()));
mostCurrent._btn.redo.Initialize(mostCurrent.activityBA,"btnRedo");
mostCurrent._btn.pnl.AddView((android.view.View)(mostCurrent._btn.redo.getObject()),(int) (_w*4),(int) (0),(int) (_w),(int) (_h));
mostCurrent._btn.redo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnRedo.png");
mostCurrent._btn.redo.SetBackgroundImage((android.graphics.Bitmap)(_bmp.getObject()));
return "";
}
/**
 * Creates every one of the 17 by 30 cell views once, parked off screen at screen.x; later boards
 * only move and resize them.
 */
public static String  _initcelldata() throws Exception{
int _i = 0;
int _j = 0;
{
final int step1 = 1;
final int limit1 = (int) (29);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
{
final int step2 = 1;
final int limit2 = (int) (16);
for (_j = (int) (0) ; (step2 > 0 && _j <= limit2) || (step2 < 0 && _j >= limit2); _j = ((int)(0 + _j + step2)) ) {
mostCurrent._cell[_j][_i].Initialize();
mostCurrent._cell[_j][_i].imv.Initialize(mostCurrent.activityBA,"imvCell");
mostCurrent._grid.pnl.AddView((android.view.View)(mostCurrent._cell[_j][_i].imv.getObject()),(int) (mostCurrent._screen.x),(int) (0),(int) (mostCurrent._screen.scale),(int) (mostCurrent._screen.scale));
mostCurrent._cell[_j][_i].imv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
 }
};
 }
};
return "";
}
public static String  _initclockdata() throws Exception{
int _i = 0;
mostCurrent._clock.Initialize();
mostCurrent._clock.pnl.Initialize(mostCurrent.activityBA,"pnlClock");
// The clock fills the remaining quarter of the width to the right of the buttons at the same
// height, so _initbtndata must run first.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._clock.pnl.getObject()),(int) (mostCurrent._screen.x*0.75),(int) (0),(int) (mostCurrent._screen.x*0.25),mostCurrent._btn.pnl.getHeight());
mostCurrent._clock.pnl.BringToFront();
mostCurrent._clock.cvs.Initialize((android.view.View)(mostCurrent._clock.pnl.getObject()));
mostCurrent._clock.tmr.Initialize(processBA,"tmrClock",(long) (1000));
// Five glyph slots (two minute digits, separator, two second digits) share the panel width, for
// example 270 / 5 = 54 px each.
mostCurrent._clock.width = (float) (mostCurrent._clock.pnl.getWidth()/(double)5);
mostCurrent._clock.tRect.Initialize((int) (0),(int) (0),(int) (mostCurrent._screen.scale),mostCurrent._clock.pnl.getHeight());
mostCurrent._clock.beginLeft = (float) (0);
// Each tick adds this offset to totalTime, so the clock counts up one second per tick.
mostCurrent._clock.offset = (int) (1);
{
final int step6 = 1;
final int limit6 = (int) (9);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
mostCurrent._clock.bmp[_i].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.NumberToString(_i)+"-0.png");
 }
};
// Index 10 holds the separator image drawn between minutes and seconds.
mostCurrent._clock.bmp[(int) (10)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"semiColon.png");
return "";
}
public static String  _initfwdata() throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (3);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
mostCurrent._fw[_i].Initialize();
mostCurrent._fw[_i].tRect.Initialize((int) (mostCurrent._screen.x),(int) (0),(int) (mostCurrent._screen.x),(int) (mostCurrent._screen.y));
mostCurrent._bmpfw[_i].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fw"+BA.NumberToString(_i)+".png");
 }
};
// grid.width is still 0 at this point, so this gives 0 until _loadbubbles sets the offset from the
// real cell width.
_fwoffset = (float) (mostCurrent._grid.width/(double)10);
return "";
}
public static String  _initgriddata() throws Exception{
mostCurrent._grid.Initialize();
mostCurrent._grid.pnl.Initialize(mostCurrent.activityBA,"pnlGrid");
// The grid fills the space between the bottom of the button bar and the 50 dip ad strip at the
// screen's bottom.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._grid.pnl.getObject()),(int) (0),mostCurrent._btn.pnl.getHeight(),(int) (mostCurrent._screen.x),(int) (mostCurrent._screen.y-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-mostCurrent._btn.pnl.getHeight()));
mostCurrent._grid.acsf.Initialize(mostCurrent.activityBA,"acsf",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._grid.pnl.AddView((android.view.View)(mostCurrent._grid.acsf.getObject()),(int) (0),(int) (0),mostCurrent._grid.pnl.getWidth(),mostCurrent._grid.pnl.getHeight());
// Default of 6 columns, which is the Easy setting.
mostCurrent._grid.x = (int) (6);
mostCurrent._grid.bubbleIndex = (int) (0);
mostCurrent._grid.rainbow = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Starts a firework in the first free slot as a square two cells wide whose top-left corner is
 * half a cell up and left of (x, y), so it is centred on a cell placed at (x, y). If all four
 * slots are busy, nothing starts.
 */
public static String  _initnewfw(float _x,float _y) throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (3);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._fw[_i].active)) { 
mostCurrent._fw[_i].active = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._fw[_i].tRect.setLeft((int) (_x-(mostCurrent._grid.width/(double)2)));
mostCurrent._fw[_i].tRect.setRight((int) (mostCurrent._fw[_i].tRect.getLeft()+mostCurrent._grid.width*2));
mostCurrent._fw[_i].tRect.setTop((int) (_y-(mostCurrent._grid.width/(double)2)));
mostCurrent._fw[_i].tRect.setBottom((int) (mostCurrent._fw[_i].tRect.getTop()+mostCurrent._grid.width*2));
// Picks firework image 0 to 3, the ones _initfwdata loads.
mostCurrent._fw[_i].index = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (4));
mostCurrent._fw[_i].frame = (int) (0);
// only the first free slot is used
_i = (int) (4);
 };
 }
};
return "";
}
public static String  _initnewgame() throws Exception{
// The clock starts only when the dialog returns the positive answer. totalTime is set to -1 so
// that _updateclock's first step shows 00:00.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("","Ready?","GO!","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._clock.totalTime = (int) (-1);
_updateclock();
mostCurrent._clock.tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _initscreen() throws Exception{
mostCurrent._screen.x = (float) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
mostCurrent._screen.y = (float) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
// scale is one thirty-second of the width and sizes the button bar and the parked cells.
mostCurrent._screen.scale = (float) (mostCurrent._screen.x/(double)32);
mostCurrent._adview1.Initialize(mostCurrent.activityBA,"Ad","ca-app-pub-0000000000000000/0000000000");
// A 320 by 50 dip strip centred horizontally along the bottom edge.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview1.getObject()),(int) ((mostCurrent._screen.x/(double)2)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))),(int) (mostCurrent._screen.y-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
return "";
}
public static String  _initsounds() throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (2);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
// All three pop players load the same sound, so _playpop can rotate through them.
_mdppop[_i].Initialize2(processBA,"mdpPop");
_mdppop[_i].Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"GunShot01.wav");
 }
};
_mdpclick.Initialize2(processBA,"mdpClick");
_mdpclick.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Bleep.wav");
return "";
}
public static String  _loadbubbles(int _index) throws Exception{
float _offset = 0f;
int _cnt = 0;
int _row = 0;
int _column = 0;
// Cell size is panel width / columns. For example, an 1080 px panel with 6 columns gives 180 px
// cells. The rows that fit are capped at 30, the row dimension of _cell.
mostCurrent._grid.width = (float) (mostCurrent._grid.pnl.getWidth()/(double)mostCurrent._grid.x);
mostCurrent._grid.y = (int) (mostCurrent._grid.pnl.getHeight()/(double)mostCurrent._grid.width);
if (mostCurrent._grid.y>30) { 
mostCurrent._grid.y = (int) (30);
 };
mostCurrent._grid.bubbleIndex = _index;
// Recomputed here because it depends on the cell width just set.
_fwoffset = (float) (mostCurrent._grid.width/(double)10);
_clearcells();
_offset = 0f;
_cnt = (int) (0);
_row = 0;
_column = 0;
{
final int step9 = 1;
// _cell is indexed [column][row].
final int limit9 = (int) (mostCurrent._grid.y-1);
for (_row = (int) (0) ; (step9 > 0 && _row <= limit9) || (step9 < 0 && _row >= limit9); _row = ((int)(0 + _row + step9)) ) {
// even rows start half a cell to the left
if (_row%2==1) { 
_offset = (float) (0);
 }else {
_offset = (float) (-(mostCurrent._grid.width/(double)2));
 };
{
final int step14 = 1;
// The column loop runs 0 to grid.x inclusive, so each row lays out one cell more than grid.x,
// enough to reach the right edge of rows shifted left by half a cell.
final int limit14 = mostCurrent._grid.x;
for (_column = (int) (0) ; (step14 > 0 && _column <= limit14) || (step14 < 0 && _column >= limit14); _column = ((int)(0 + _column + step14)) ) {
// only bubbles fully on screen count towards the total, tested on the whole pixels the cell is laid at,
// as popbubble tests them
if (((int) (_offset)>=0 && ((int) (_offset)+(int) (mostCurrent._grid.width))<=mostCurrent._screen.x)) { 
// Example with 1080 px and 180 px cells: odd rows lay cells at 0 to 1080 and count 6, since the
// one at 1080 is off screen. Even rows lay cells at -90 to 990 and count 5, since the first and
// last are cut off.
_cnt = (int) (_cnt+1);
 };
mostCurrent._cell[_column][_row].imv.setLeft((int) (_offset));
mostCurrent._cell[_column][_row].imv.setTop((int) (_row*mostCurrent._grid.width));
mostCurrent._cell[_column][_row].imv.setWidth((int) (mostCurrent._grid.width));
mostCurrent._cell[_column][_row].imv.setHeight((int) (mostCurrent._grid.width));
_offset = (float) (_offset+mostCurrent._grid.width);
if (mostCurrent._grid.rainbow) { 
// In rainbow mode each cell's tag gets a random colour 0 to 9; otherwise it gets grid.bubbleIndex.
// _popbubble reads the tag back to pick the matching popped image.
mostCurrent._cell[_column][_row].imv.setTag((Object)(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (10))));
mostCurrent._cell[_column][_row].imv.setBitmap((android.graphics.Bitmap)(mostCurrent._bmpbubble[(int) (0)][(int) (BA.ObjectToNumber(mostCurrent._cell[_column][_row].imv.getTag()))].getObject()));
mostCurrent._cell[_column][_row].popped = 0;
 }else {
mostCurrent._cell[_column][_row].imv.setTag((Object)(mostCurrent._grid.bubbleIndex));
mostCurrent._cell[_column][_row].imv.setBitmap((android.graphics.Bitmap)(mostCurrent._bmpbubble[(int) (0)][(int) (BA.ObjectToNumber(mostCurrent._cell[_column][_row].imv.getTag()))].getObject()));
mostCurrent._cell[_column][_row].popped = 0;
 };
 }
};
 }
};
anywheresoftware.b4a.keywords.Common.Log("Number of bubbles: "+BA.NumberToString(_cnt));
// count restarts at 0, and the board is cleared when _updatecount reaches this total.
mostCurrent._grid.maxCount = _cnt;
mostCurrent._grid.count = (int) (0);
// Keeps the firework surface above the cell views.
mostCurrent._grid.acsf.BringToFront();
// Every new board asks "Ready?" again, and restarts the clock on a positive answer.
_initnewgame();
return "";
}
public static String  _playpop() throws Exception{
// Example: with _mdpindex at 2, player 2 plays and the index wraps to 0 for the next pop.
_mdppop[_mdpindex].Play();
_mdpindex = (int) (_mdpindex+1);
if (_mdpindex==3) { 
_mdpindex = (int) (0);
 };
return "";
}
public static String  _pnlgrid_touch(int _action,float _x,float _y) throws Exception{
// Only the first contact of a touch pops; moves and lifts are ignored.
if (_action==mostCurrent._activity.ACTION_DOWN) { 
_popbubble(_x,_y);
 };
return "";
}
public static String  _popbubble(float _x,float _y) throws Exception{
float _adj = 0f;
int _row = 0;
int _column = 0;
_adj = 0f;
_row = 0;
_column = 0;
// Maps the touch to a cell. Example with 180 px cells: y = 400 gives row 2, which is even, so x =
// 100 becomes 190 and gives column 1. That cell spans 90 to 270, which contains x = 100.
_row = (int) (_y/(double)mostCurrent._grid.width);
// even rows are shifted half a cell to the left
if (_row%2==0) { 
_adj = (float) (_x+(mostCurrent._grid.width/(double)2));
 }else {
_adj = _x;
 };
_column = (int) (_adj/(double)mostCurrent._grid.width);
// _cell is indexed [column][row]. A cell pops only once: popped stays 1 until loadbubbles resets
// it, so a second tap plays nothing and counts nothing. A tap below the last laid row pops nothing.
if (_row<mostCurrent._grid.y && mostCurrent._cell[_column][_row].popped==0) { 
_playpop();
if (_row%2==0) { 
// Passes the cell's own top-left corner, shifted half a cell left on even rows, so the firework is
// centred on that cell.
_initnewfw((float) ((_column*mostCurrent._grid.width)-(mostCurrent._grid.width/(double)2)),(float) (_row*mostCurrent._grid.width));
 }else {
_initnewfw((float) (_column*mostCurrent._grid.width),(float) (_row*mostCurrent._grid.width));
 };
mostCurrent._cell[_column][_row].popped = 1;
mostCurrent._cell[_column][_row].imv.setBitmap((android.graphics.Bitmap)(mostCurrent._bmpbubble[(int) (1)][(int) (BA.ObjectToNumber(mostCurrent._cell[_column][_row].imv.getTag()))].getObject()));
// A cell only partly on screen still pops and shows its popped image, but it is not counted,
// matching how _loadbubbles built maxCount.
if (mostCurrent._cell[_column][_row].imv.getLeft()>=0 && (mostCurrent._cell[_column][_row].imv.getLeft()+mostCurrent._cell[_column][_row].imv.getWidth())<=mostCurrent._screen.x) { 
_updatecount();
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
// Called once per process from initializeProcessGlobals; creates the phone helper and the four
// players without loading sounds.
_phonedata = new anywheresoftware.b4a.phone.Phone();
_mdppop = new anywheresoftware.b4a.objects.MediaPlayerWrapper[(int) (3)];
{
int d0 = _mdppop.length;
for (int i0 = 0;i0 < d0;i0++) {
_mdppop[i0] = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
}
}
;
_mdpclick = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_mdpindex = 0;
return "";
}
public static String  _releasesounds() throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (2);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
// Releases all four players; both exit paths call this before ExitApplication.
_mdppop[_i].Release();
 }
};
_mdpclick.Release();
return "";
}
public static boolean  _startnew() throws Exception{
// Plays the click, then waits on the modal dialog; the result is true only for "Yes".
_mdpclick.Play();
if (anywheresoftware.b4a.keywords.Common.Msgbox2("","Start a new game?","Yes","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _tmrclock_tick() throws Exception{
_updateclock();
return "";
}
public static String  _updateclock() throws Exception{
// Advances the time and redraws the whole display. Example: totalTime 754 gives 12 minutes and 34
// seconds, drawn as the glyphs 1, 2, separator, 3, 4 from beginLeft.
mostCurrent._clock.totalTime = (int) (mostCurrent._clock.totalTime+mostCurrent._clock.offset);
// the display stops changing after 99 minutes
if (mostCurrent._clock.totalTime<5940) { 
mostCurrent._clock.seconds = (int) (mostCurrent._clock.totalTime%60);
mostCurrent._clock.minutes = (int) (mostCurrent._clock.totalTime/(double)60);
mostCurrent._clock.tRect.setLeft((int) (mostCurrent._clock.beginLeft));
mostCurrent._clock.tRect.setRight(mostCurrent._clock.pnl.getWidth());
// Paints the span from beginLeft to the panel's right edge with a transparent fill before the
// glyphs are drawn.
mostCurrent._clock.cvs.DrawRect(mostCurrent._clock.tRect.getObject(),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (1));
if (mostCurrent._clock.minutes>9) { 
_drawtime(mostCurrent._clock.beginLeft,mostCurrent._clock.bmp[(int) (mostCurrent._clock.minutes/(double)10)]);
 }else {
// With under ten minutes, no tens digit is drawn; tRect is moved to the first slot so that the
// next glyph starts in the second slot.
mostCurrent._clock.tRect.setLeft((int) (mostCurrent._clock.beginLeft));
mostCurrent._clock.tRect.setRight((int) (mostCurrent._clock.tRect.getLeft()+mostCurrent._clock.width));
 };
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[(int) (mostCurrent._clock.minutes%10)]);
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[(int) (10)]);
if (mostCurrent._clock.seconds>9) { 
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[(int) (mostCurrent._clock.seconds/(double)10)]);
 }else {
// Seconds under ten get a leading zero glyph.
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[(int) (0)]);
 };
_drawtime(mostCurrent._clock.tRect.getRight(),mostCurrent._clock.bmp[(int) (mostCurrent._clock.seconds%10)]);
// The canvas draws off screen, so the panel is invalidated to show the new glyphs.
mostCurrent._clock.pnl.Invalidate();
 };
return "";
}
public static String  _updatecount() throws Exception{
String _min = "";
String _sec = "";
mostCurrent._grid.count = (int) (mostCurrent._grid.count+1);
// On the last countable pop the timer stops and the time is reported. Example: totalTime 75 gives
// "1 minutes and 15 seconds!", while 42 gives only "42 seconds!" because the minutes come out as
// 0.
if (mostCurrent._grid.count==mostCurrent._grid.maxCount) { 
mostCurrent._clock.tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_min = BA.NumberToString((int) (mostCurrent._clock.totalTime/60));
_sec = BA.NumberToString(mostCurrent._clock.totalTime%60);
if (((double)(Double.parseDouble(_min)))<=0) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2(_sec+" seconds!","You popped all the bubbles in","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// After "OK", the same colour and columns are laid out again, which also asks "Ready?" for the
// next round.
_loadbubbles(mostCurrent._grid.bubbleIndex);
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.Msgbox2(_min+" minutes and "+_sec+" seconds!","You popped all the bubbles in","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_loadbubbles(mostCurrent._grid.bubbleIndex);
 };
 };
 };
return "";
}
}
