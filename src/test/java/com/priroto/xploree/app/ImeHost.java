/*
 * Starts the real keyboard service on a text field of a Robolectric activity, then drives it with
 * synthetic touches and reads back the field's text and the suggestion strip. The constructor's
 * order matters: the field and its window get focus first, then process-wide statics are reset,
 * then the service is built, then its input view is set before input starts, so the keyboard view
 * exists to be found and laid out. Every action ends in idle(), which runs the main looper's due
 * work so the next assertion sees its effect. await instead polls with both simulated and real
 * time, for work done on other threads. The static running links one test's service to the next
 * constructor's cleanup.
 */
package com.priroto.xploree.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.priroto.ime.R;
import com.priroto.ime.RichInputMethodManager;
import com.priroto.ime.inputlogic.InputLogicFactory;
import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.keyboard.MainKeyboardView;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.suggestionbar.SuggestionStripView;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The keyboard as the system runs it: KPTAdaptxtIME created, its input view made and set, and started on a text
 * field of an activity (startInput through the input method interface, then onStartInputView), laid out at the
 * screen's width. Touches go to the keyboard view at a key's place.
 */
public class ImeHost {
    public final Activity activity;
    public final EditText field;
    public final KPTAdaptxtIME ime;
    public final View inputView;
    public final MainKeyboardView keyboardView;
    /**
     * The service of the last ImeHost built in this JVM. newProcess disposes its subscriptions
     * before another service is created, then clears this field.
     */
    private static KPTAdaptxtIME running;

    public ImeHost(int inputType) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        // The same inputType is given to the field here and to the EditorInfo below, so the
        // keyboard starts for the field's real attributes.
        field.setInputType(inputType);
        activity.setContentView(field);
        field.requestFocus();
        // the app's window has the focus, as the one the keyboard types into (its key events reach the field)
        ((ShadowViewRootImpl) Shadow.extract(activity.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        // Runs the focus changes queued above before the service exists, so none of them reach it
        // half-built.
        idle();
        newProcess();
        // Assigned to both fields at once, so the next host's newProcess can find and dispose this
        // service.
        ime = running = Robolectric.buildService(KPTAdaptxtIME.class).create().get();
        inputView = ime.onCreateInputView();
        ime.setInputView(inputView);
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.inputType = inputType;
        editorInfo.packageName = activity.getPackageName();
        // The connection is the field's own, so whatever the keyboard commits lands in field and
        // text() reads it back.
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(editorInfo), editorInfo);
        ime.onStartInputView(editorInfo, false);
        // Looked up only after onStartInputView; layout() then gives the view the display width,
        // so keys have the positions that tap uses.
        keyboardView = inputView.findViewById(R.id.keyboard_view);
        layout();
    }

    /**
     * The keyboard's statics as a new process has them: no subtype until the service's start makes the default, and
     * no input logic kept from an earlier service (its onDestroy would drop them).
     */
    private static void newProcess() {
        if (running != null) { // the earlier test's keyboard: its process's end takes its subscriptions
            KeyboardSwitcher.clearAllSubscriptions();
            io.reactivex.disposables.Disposable subscriptions = ReflectionHelpers.getField(running, "mCompositeDisposable");
            // The field is read reflectively, so it is disposed only when it has been set.
            if (subscriptions != null) subscriptions.dispose();
            ReflectionHelpers.callInstanceMethod(running, "disposeKbScreensEvent");
            running = null;
        }
        InputLogicFactory.reset();
        try {
            // The field is private on the singleton, so it is cleared by reflection; the next
            // service start then finds no subtype left from an earlier test.
            java.lang.reflect.Field subtype = RichInputMethodManager.class.getDeclaredField("mCurrentSubtype");
            subtype.setAccessible(true);
            subtype.set(RichInputMethodManager.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once, instead of letting the old
            // subtype leak into it.
            throw new AssertionError(e);
        }
    }

    public ImeHost() {
        this(InputType.TYPE_CLASS_TEXT);
    }

    public void layout() {
        // The width is exact and the height unspecified, so the view takes its own preferred
        // height. With a 480 px wide display it is measured at 480 by its chosen height and placed
        // at the origin, then idle() runs any work the layout posted.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        inputView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inputView.layout(0, 0, width, inputView.getMeasuredHeight());
        idle();
    }

    /** The key of this code on the current keyboard, or null. */
    public Key key(int code) {
        // A linear scan of the current keyboard; if two keys share a code, the first one in sorted
        // order wins.
        for (Key key : keyboardView.getKeyboard().getSortedKeys()) {
            if (key.getCode() == code) return key;
        }
        return null;
    }

    /** A tap at the middle of the key of this code. */
    public void tap(int code) {
        Key key = key(code);
        if (key == null) throw new AssertionError("no key " + code + " on " + keyboardView.getKeyboard());
        // The middle of the key, by integer division: a key at x=10 that is 31 wide is touched at
        // x=25.
        int x = key.getX() + key.getWidth() / 2, y = key.getY() + key.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t and the up comes 40 ms later, so the keyboard sees a
        // short press rather than a long one.
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger put on the key of this code and drawn dx pixels along it before the lift. */
    public void drag(int code, int dx) {
        Key key = key(code);
        // Unlike tap, there is no null check here: a code with no key ends in a
        // NullPointerException from key.getX().
        int x = key.getX() + key.getWidth() / 2, y = key.getY() + key.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move comes 40 ms after the down and the lift 40 ms after the move, at the moved
        // place. The keyboard judges the gesture only by dx: the space-bar test shows a few pixels
        // count as a tap, and half a key's width as a drag.
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /** Taps each letter of the text in turn. */
    public void type(String text) {
        // Each char is widened to an int key code, so 'h' taps the key of code 104. A capital or
        // symbol works only if the current keyboard shows that key; otherwise tap throws.
        for (int i = 0; i < text.length(); i++) tap(text.charAt(i));
    }

    public String text() {
        return field.getText().toString();
    }

    /** The words the suggestion strip shows now, in order. */
    public List<String> suggestions() {
        List<String> words = new ArrayList<>();
        // The order follows the strip's children, so tests can compare against an exact list.
        for (TextView view : suggestionViews()) words.add(view.getText().toString());
        return words;
    }

    /** Taps the word in the suggestion strip. */
    public void pick(String word) {
        for (TextView view : suggestionViews()) {
            if (view.getText().toString().equals(word)) {
                // A click on the view, not a touch, so it needs no layout position. The first
                // match in strip order wins.
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + word + " in the strip " + suggestions());
    }

    private List<TextView> suggestionViews() {
        List<TextView> views = new ArrayList<>();
        SuggestionStripView strip = find(inputView, SuggestionStripView.class);
        // The null check sits in the loop condition: with no strip in the view tree, the result is
        // an empty list.
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            // Only visible LinearLayout children of the strip count. Visibility is checked on each
            // view itself, not on its ancestors.
            if (strip.getChildAt(i) instanceof LinearLayout && strip.getChildAt(i).getVisibility() == View.VISIBLE) {
                LinearLayout words = (LinearLayout) strip.getChildAt(i);
                for (int j = 0; j < words.getChildCount(); j++) {
                    View word = words.getChildAt(j);
                    // Empty TextViews are skipped, so slots with no word never show up as "" in
                    // suggestions().
                    if (word instanceof TextView && word.getVisibility() == View.VISIBLE
                            && ((TextView) word).getText().length() > 0) views.add((TextView) word);
                }
            }
        }
        return views;
    }

    /** The first view of this class under the root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, in pre-order: the root is returned if it matches, before any of its
        // children.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Lets the keyboard's delayed messages and the engine's threads run until the condition holds (some 15 s of
     * real time: a cold JVM's first TLS handshakes take their time on a loaded machine); fails if it never does.
     */
    public static void await(BooleanSupplier condition) {
        // 750 rounds, each advancing the main looper by 50 ms of simulated time and then sleeping
        // 20 ms of real time. That gives the 15 s of real time in the doc and 37.5 s of looper
        // time. The condition is first checked after one round, so even a condition already true
        // costs 50 ms of looper time.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the keyboard never got there");
    }

    public static void idle() {
        // Runs only the tasks due now; the clock does not move, so delayed messages wait for await
        // or frames.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The keyboard's window shown as the system shows it (with the window token it gives), so its views are attached. */
    public void showWindow() {
        // setToken is called on the window by reflection with a fresh Binder, as the system would
        // hand the window a token before showing it.
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        ime.showWindow(true);
        idle();
        // The extra 16 ms is given only when the Choreographer is paused; otherwise its frame
        // already ran during idle().
        if (ShadowChoreographer.isPaused()) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // its first frame
        Object window = ReflectionHelpers.callInstanceMethod(inputView, "getViewRootImpl");
        // Tells the view root that the window is visible, so views that act only when shown do so;
        // the layout after it sizes them again.
        ReflectionHelpers.callInstanceMethod(window, "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        layout();
    }

    /** A tap on a view at this place (down, then up 40 ms later). */
    public static void touch(View view, float x, float y) {
        // Static and given any view: x and y are in that view's own coordinates, and the up comes
        // 40 ms after the down, as in tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The display's frames for this long: the clock moves on a frame at a time, and the window is laid out and drawn. */
    public void frames(long millis) throws InterruptedException {
        // A 1×1 bitmap, so drawing code is run while no pixels are kept or checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // One frame per 16 ms, rounded up: 0 gives none, and 40 gives frames at 0, 16 and 32.
        for (long t = 0; t < millis; t += 16) {
            Thread.sleep(16); // the background work and timers on real time
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout();
            inputView.draw(canvas);
        }
    }

    /** The keyboard started anew on the field with its attributes now, as when the user comes back to it. */
    public void startInputAgain() {
        // No inputType is set here: the field's onCreateInputConnection fills the EditorInfo from
        // the field's current settings. That is how imeOptions set on the field after construction
        // reach the keyboard.
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = activity.getPackageName();
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(editorInfo), editorInfo);
        ime.onStartInputView(editorInfo, false);
        layout();
    }

    /** The keyboard's window taken away (as when the service goes), so that no later test draws it. */
    public void closeWindow() {
        ime.getWindow().dismiss();
        idle();
    }

    /** The panels' manager of this app, as the app's start makes it in a new process (a process-wide singleton). */
    public static void newExtensionManager(XploreeApp app) {
        // The singleton is cleared first; otherwise initExtensionManager would meet the instance
        // an earlier test made.
        ReflectionHelpers.setStaticField(XploreeExtensionManager.class, "INSTANCE", null);
        ReflectionHelpers.callInstanceMethod(app, "initExtensionManager");
    }

    /** The child of a list that shows this text, or null. */
    public static View childShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // Searches each direct child's whole subtree, but returns the direct child itself, not
            // the view that matched.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }
}
