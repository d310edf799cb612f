/*
 * Robolectric tests that drive the game activity main through its own touch, key, button and
 * lifecycle paths, then check its fields, sounds, dialogs and drawing. launch resets the process
 * state and builds main from the launcher intent, with GO! already queued for the opening Ready?
 * dialog. Msgbox.showModal keeps pulling messages until its dialog closes, so any action that
 * opens a dialog blocks until an idle handler queued by answer closes it. For that reason each
 * test queues its answers before the click or tap that needs them. idleFor advances the looper
 * clock to run the game's timer, and dialogText reads past dialogs counting back from the newest.
 */
package rainbow.bubble.pop.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowProcess;

import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;

/** Plays the game as Robolectric launches it, answering its dialogs as a player would. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * controller drives main's lifecycle for the pause and resume test, and game is the activity
     * instance it built.
     */
    private ActivityController<main> controller;
    private main game;

    @Before
    public void launch() throws Exception {
        // Each test is a new process, as after ExitApplication: main's process state starts over.
        main.isFirst = true;
        Field globalsRun = main.class.getDeclaredField("processGlobalsRun");
        globalsRun.setAccessible(true);
        globalsRun.set(null, false);
        // Robolectric's media player rejects a data source it has no media info for. This provider
        // gives every sound the game loads 100 ms of playing time and no preparation delay, so the
        // prepare call in Load succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // This is queued before setup because the game shows its Ready? dialog while starting, and
        // setup only returns once GO! has closed it.
        answer("GO!");
        Context app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(main.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        game = controller.get();
    }

    /**
     * Acts on each dialog in turn once it shows: a text clicks the button or list item that shows
     * it, null cancels the dialog and a Runnable runs.
     */
    static void answer(final Object... steps) {
        // The handler runs each time the main queue falls idle, which includes the waits inside
        // Msgbox.showModal, so a modal dialog is answered while the program waits on it. Each call
        // registers a separate handler that keeps its own step count.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            int next;

            public boolean queueIdle() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // A step is used only while the latest dialog is showing. An idle pass where no
                // dialog shows, or where the latest one is already closed, consumes nothing.
                if (dialog != null && dialog.isShowing()) {
                    Object step = steps[next++];
                    // A null step cancels the dialog, which the dialogs here read as
                    // DialogResponse.CANCEL. The button loop runs b from BUTTON_NEUTRAL (-3)
                    // through BUTTON_NEGATIVE (-2) to BUTTON_POSITIVE (-1) and clicks the button
                    // whose text is the step.
                    if (step == null)
                        dialog.cancel();
                    else if (step instanceof Runnable)
                        ((Runnable) step).run();
                    else if (dialog.getListView() != null)
                        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(step));
                    else
                        for (int b = AlertDialog.BUTTON_NEUTRAL; b <= AlertDialog.BUTTON_POSITIVE; b++)
                            if (step.equals(dialog.getButton(b).getText().toString()))
                                dialog.getButton(b).performClick();
                }
                // Returning false removes the handler, so it stays registered until every step has
                // been used.
                return next < steps.length;
            }
        });
    }

    static void idleFor(int seconds) {
        // This advances the main looper's clock and runs every message due in that span, which is
        // how the tests let the game's timer tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The title and message of a dialog shown so far, 0 the newest, whether or not it still shows. */
    static String dialogText(int back) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are counted back from the end of the shown list. After a round ends and the next
        // dialog is answered, back 1 is the result dialog and back 0 is the dialog that followed
        // it.
        ShadowAlertDialog dialog = shadowOf((AlertDialog) shown.get(shown.size() - 1 - back));
        return dialog.getTitle() + "|" + dialog.getMessage();
    }

    /** Touches the screen at x, y of the grid panel. */
    void tap(float x, float y) {
        int[] at = new int[2];
        // The panel's window position is added so that x and y land at that point of the panel.
        // Only ACTION_DOWN is sent, and that alone is enough for a pop.
        game._grid.pnl.getObject().getLocationInWindow(at);
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
    }

    /** Touches the middle of the cell at column c and row r, as loadbubbles laid it. */
    void tapCell(int c, int r) {
        main._celltype cell = game._cell[c][r];
        // Cells are squares grid.width across. x starts from the view's own left rather than from
        // c, and y is the middle of the row; for example, width 60 and r 1 give y 90.
        tap(cell.imv.getLeft() + game._grid.width / 2, (r + 0.5f) * game._grid.width);
    }

    /** Taps every fully visible bubble; each tap but the last, which ends the round, pops the cell under the finger. */
    void popAll() {
        // Columns run from 0 through grid.x inclusive, and only cells lying wholly inside the
        // screen width are tapped. The final assertion therefore proves that maxCount equals the
        // number of those cells.
        int left = game._grid.maxCount;
        for (int r = 0; r < game._grid.y; r++)
            for (int c = 0; c <= game._grid.x; c++)
                if (game._cell[c][r].imv.getLeft() >= 0 && game._cell[c][r].imv.getLeft() + game._cell[c][r].imv.getWidth() <= game._screen.x) {
                    tapCell(c, r);
                    // The last tap ends the round and lays a new board, so popped is checked on
                    // every tap but that one. Answers for the end-of-round dialogs must be queued
                    // beforehand, or that tap does not return.
                    if (--left > 0)
                        assertEquals(1, game._cell[c][r].popped);
                }
        assertEquals(0, left);
    }

    /** What the clock panel shows, read glyph by glyph from the colours of the digit images. */
    String clock() {
        // Each of the five slots is clock.width wide. The pixel at (1,1) of each slot is matched
        // against glyph bitmaps 0 to 9 for digits and 10 for the colon. A slot that matches none
        // adds nothing, so a leading blank slot makes 0:00 four characters, while 12:34 fills all
        // five.
        Bitmap shown = ((BitmapDrawable) game._clock.pnl.getObject().getBackground()).getBitmap();
        StringBuilder text = new StringBuilder();
        for (int slot = 0; slot < 5; slot++)
            for (int i = 0; i <= 10; i++)
                if (shown.getPixel((int) (slot * game._clock.width) + 1, 1) == game._clock.bmp[i].getObject().getPixel(1, 1))
                    text.append(i == 10 ? ":" : String.valueOf(i));
        return text.toString();
    }

    /** True when every laid cell shows the whole bubble of its tag, and all tags are the grid's. */
    boolean freshBoardOfOneColour() {
        // Columns 0 through grid.x are checked, partly hidden ones included. A popped cell, or one
        // showing anything but bmpbubble[0] of its tag, fails the test at once. A tag unlike
        // bubbleIndex only makes the result false.
        boolean same = true;
        for (int r = 0; r < game._grid.y; r++)
            for (int c = 0; c <= game._grid.x; c++) {
                ImageView view = game._cell[c][r].imv.getObject();
                int tag = (Integer) view.getTag();
                assertEquals(0, game._cell[c][r].popped);
                assertSame(game._bmpbubble[0][tag].getObject(), ((BitmapDrawable) view.getDrawable()).getBitmap());
                same &= tag == game._grid.bubbleIndex;
            }
        return same;
    }

    static State state(MediaPlayerWrapper player) {
        return shadowOf(player.getObject()).getState();
    }

    void assertExited() {
        // The pop players and the click player must all be released, and ExitApplication must have
        // both finished the activity and killed the process.
        for (MediaPlayerWrapper player : main._mdppop)
            assertEquals(State.END, state(player));
        assertEquals(State.END, state(main._mdpclick));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startLaysTheScreenAndGoStartsTheClock() {
        assertEquals("Ready?|", dialogText(0));
        ViewGroup bar = game._btn.pnl.getObject();
        // The bar holds five buttons across three quarters of the screen. The clock panel starts
        // where the bar ends and takes the rest, to within a pixel of rounding.
        assertEquals(5, bar.getChildCount());
        assertEquals(game._screen.x * 0.75, bar.getWidth(), 1);
        assertEquals(bar.getWidth(), game._clock.pnl.getObject().getLeft());
        assertEquals(game._screen.x, bar.getWidth() + game._clock.pnl.getObject().getWidth(), 1);
        assertEquals(6, game._grid.x);
        assertTrue(game._grid.maxCount > 0);
        assertTrue(freshBoardOfOneColour());
        assertEquals("0:00", clock());
        // One second of looper time moves the clock from 0:00 to 0:01.
        idleFor(1);
        assertEquals("0:01", clock());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
            System.out.println(item.msg);
        System.out.println("Clock after GO! and one second: " + clock());
    }

    @Test
    public void tapPopsTheBubbleUnderTheFingerOnceWithThePlayersInTurn() {
        tapCell(1, 1);
        main._celltype cell = game._cell[1][1];
        assertEquals(1, cell.popped);
        // A pop swaps the cell to frame 1 of the same colour, starts the pop player at mdpindex
        // and takes a free firework.
        assertSame(game._bmpbubble[1][game._grid.bubbleIndex].getObject(), ((BitmapDrawable) cell.imv.getObject().getDrawable()).getBitmap());
        assertEquals(State.STARTED, state(main._mdppop[0]));
        assertTrue(game._fw[0].active);
        assertEquals(1, game._grid.count);
        // Tapping a popped cell again changes nothing: the count, the player index and the next
        // firework all stay as they were.
        tapCell(1, 1);
        assertEquals(1, game._grid.count);
        assertEquals(1, main._mdpindex);
        assertFalse(game._fw[1].active);
        tapCell(1, 0);
        tapCell(2, 0);
        // Pops cycle through the players: the third pop plays player 2, and mdpindex wraps back to
        // 0.
        assertEquals(State.STARTED, state(main._mdppop[2]));
        assertEquals(0, main._mdpindex);
        assertEquals(3, game._grid.count);
        // A tap below the last row but still on the panel pops nothing, so the player index does
        // not move.
        float below = game._grid.y * game._grid.width;
        assertTrue(below < game._grid.pnl.getHeight());
        tap(game._grid.width, below + 1);
        assertEquals(0, main._mdpindex);
    }

    @Test
    public void fireworkShrinksOverFourFramesThenFreesItsSlot() {
        tapCell(2, 1);
        View surface = game._grid.acsf.getObject();
        Rect rect = game._fw[0].tRect.getObject();
        // The surface is drawn by hand onto an off-screen bitmap. Each draw must invalidate the
        // surface again so that further frames keep coming.
        Bitmap frame = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 1; i <= 5; i++) {
            Rect before = new Rect(rect);
            shadowOf(surface).clearWasInvalidated();
            surface.draw(new Canvas(frame));
            assertTrue(shadowOf(surface).wasInvalidated());
            // Draws 1 to 4 shrink the rect by fwoffset on every side. If fwoffset were 10, a rect
            // 100 wide would become 80, 60, 40 and then 20 wide. Draw 4 still paints at the rect's
            // centre.
            if (i < 5)
                assertEquals(new Rect((int) (before.left + main._fwoffset), (int) (before.top + main._fwoffset),
                        (int) (before.right - main._fwoffset), (int) (before.bottom - main._fwoffset)), rect);
            if (i == 4)
                assertNotEquals(0, frame.getPixel(rect.centerX(), rect.centerY()));
        }
        // The fifth draw frees the slot and parks the rect as a zero-width line at the screen's
        // right edge.
        assertFalse(game._fw[0].active);
        assertEquals((int) game._screen.x, rect.left);
        assertEquals(rect.left, rect.right);
    }

    @Test
    public void clockTicksOnceASecondInMinutesAndSeconds() {
        // 754 seconds is 12 minutes and 34 seconds.
        idleFor(754);
        assertEquals("12:34", clock());
    }

    @Test
    public void lastPopStopsTheClockAndReportsSeconds() {
        idleFor(42);
        // OK answers the result dialog and null cancels the dialog after it. The clock, stopped by
        // the last pop, still reads 0:42 five seconds later.
        answer("OK", null);
        popAll();
        assertEquals("You popped all the bubbles in|42 seconds!", dialogText(1));
        idleFor(5);
        assertEquals("0:42", clock());
    }

    @Test
    public void lastPopReportsMinutesAndSecondsAndOkLaysANewBoard() {
        // 75 seconds is reported as 1 minutes and 15 seconds. GO! on the dialog that follows OK
        // starts a fresh round with a count of 0 and the clock at 0:00.
        idleFor(75);
        answer("OK", "GO!");
        popAll();
        assertEquals("You popped all the bubbles in|1 minutes and 15 seconds!", dialogText(1));
        assertTrue(freshBoardOfOneColour());
        assertEquals(0, game._grid.count);
        assertEquals("0:00", clock());
    }

    @Test
    public void colorButtonAsksAndYesLaysABoardOfOneRandomColour() {
        tapCell(1, 1);
        // Cancel leaves the board as it was: the click sound still plays and the popped cell stays
        // popped.
        answer("Cancel");
        game._btn.color.getObject().performClick();
        assertEquals("Start a new game?|", dialogText(0));
        assertEquals(State.STARTED, state(main._mdpclick));
        assertEquals(1, game._cell[1][1].popped);
        // Yes then GO! lays a new board whose cells all share one colour.
        answer("Yes", "GO!");
        game._btn.color.getObject().performClick();
        assertFalse(game._grid.rainbow);
        assertTrue(freshBoardOfOneColour());
    }

    @Test
    public void rainbowButtonLaysARandomColourPerCell() {
        answer("Yes", "GO!");
        game._btn.rainbow.getObject().performClick();
        assertTrue(game._grid.rainbow);
        assertFalse(freshBoardOfOneColour());
    }

    @Test
    public void redoButtonLaysTheSameKindOfBoardAgain() {
        // The colour is read before the new game, so the assertion shows that redo keeps it.
        int colour = game._grid.bubbleIndex;
        tapCell(1, 1);
        answer("Yes", "GO!");
        game._btn.redo.getObject().performClick();
        assertEquals(colour, game._grid.bubbleIndex);
        assertTrue(freshBoardOfOneColour());
    }

    @Test
    public void sizeButtonSetsTheColumnsChosenAndTheRoundStillEndsOnTheLastBubble() {
        // Five answers span the whole round: Yes to a new game, the list item that sets 14
        // columns, GO!, OK on the result after popAll, and GO! again.
        answer("Yes", "MY FINGERS HURT!", "GO!", "OK", "GO!");
        game._btn.size.getObject().performClick();
        // The newest dialog is Ready?, so the difficulty list is one back.
        assertTrue(dialogText(1).startsWith("Select your difficulty:|"));
        assertEquals(14, game._grid.x);
        // The cell width is the screen width split over the 14 columns.
        assertEquals(game._screen.x / 14, game._grid.width, 0.001);
        assertTrue(freshBoardOfOneColour());
        popAll();
        assertTrue(dialogText(1).startsWith("You popped all the bubbles in|"));
        // Cancelling the difficulty list keeps the 14 columns chosen before.
        answer("Yes", null, "GO!");
        game._btn.size.getObject().performClick();
        assertEquals(14, game._grid.x);
        assertTrue(freshBoardOfOneColour());
    }

    @Test
    public void exitButtonAsksAndOnlyYesReleasesTheSoundsAndExits() {
        // Cancel and a cancelled dialog both leave the game running; only the Yes given on the
        // third click exits.
        answer("Cancel", null, "Yes");
        game._btn.exitApp.getObject().performClick();
        game._btn.exitApp.getObject().performClick();
        assertEquals("Exit Super Bubble Pop?|", dialogText(0));
        assertFalse(game.isFinishing());
        game._btn.exitApp.getObject().performClick();
        assertExited();
    }

    /**
     * Returns whether main's onKeyDown handled the key.
     */
    boolean press(int key) {
        return game.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    @Test
    public void backKeyReleasesTheSoundsAndExits() {
        assertTrue(press(KeyEvent.KEYCODE_BACK));
        // Lets the main looper run its pending messages before the exit is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertExited();
    }

    @Test
    public void volumeKeysStepTheMusicVolumeAndLeaveTheEndsToTheSystem() {
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // From volume 1, one step down is handled and reaches 0. A second press at 0 is not
        // handled and is left to the system. The same holds going up from one step below the
        // maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Other keys are not handled and do not finish the activity.
        assertFalse(press(KeyEvent.KEYCODE_A));
        assertFalse(game.isFinishing());
    }

    @Test
    public void pauseClosesTheDialogAndExitsAndResumeIsRaised() {
        // The Runnable pauses the activity while the new-game dialog is up, and the pause both
        // closes the dialog and exits.
        answer((Runnable) () -> controller.pause());
        game._btn.color.getObject().performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertExited();
        // The log is cleared first, so the Resume line must be the first B4A log written after
        // resume.
        ShadowLog.clear();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("** Activity (main) Resume **", ShadowLog.getLogsForTag("B4A").get(0).msg);
    }

    @Test
    public void adStripIsShownCentredAlongTheBottomInFront() {
        View ad = game._adview1.getObject();
        // The last child is drawn over the others, so the ad sits in front of the board.
        assertSame(ad, game.layout.getChildAt(game.layout.getChildCount() - 1));
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.isEnabled());
        assertEquals("Ad", game._adview1.getObject().getText().toString());
        // Its middle is the layout's middle and its bottom meets the layout's bottom. The text Ad
        // shows that LoadAd was called.
        assertEquals(game.layout.getWidth() / 2, (ad.getLeft() + ad.getRight()) / 2);
        assertEquals(game.layout.getHeight(), ad.getBottom());
    }

    @Test
    public void menuItemsShowAndTheirClickRaisesTheirEvent() {
        // The event name btnColor makes a click on the item raise btnColor_click, the colour
        // button's sub, which asks Start a new game?. Cancel answers that dialog.
        game.addMenuItem(new B4AMenuItem("New game", null, false, "btnColor"));
        game.openOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(game).getOptionsMenu();
        assertEquals("New game", menu.getItem(0).getTitle().toString());
        answer("Cancel");
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals("Start a new game?|", dialogText(0));
    }
}
