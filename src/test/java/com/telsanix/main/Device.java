/*
 * Drives activities under Robolectric by keeping its own back stack of ActivityControllers, with a
 * parallel list of request codes. start pushes a screen, and settle idles the main looper. settle
 * then calls follow, which pushes screens the top one started and removes finishing ones, handing
 * each result to the screen beneath it. Lookups such as view, text and texts search a showing
 * popup, then a dialog, then the top screen's window. A static list of open devices is keyed on
 * the Robolectric application, so creating a device in a new test tears down the screens of
 * earlier tests.
 */
package com.telsanix.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.telsanix.main.constant.Constant;

import stubs.server.ContentServer;

/**
 * Plays the phone under Robolectric: starts what the app starts, finishes what it finishes,
 * hands results back, and lets a test or the start command look at and tap the top screen.
 */
public class Device {
    /**
     * Static, so it outlives single tests and is started at most once per process while a start
     * succeeds.
     */
    private static ContentServer server;
    /**
     * Bottom to top. Entry i pairs with requestCodes entry i; push and follow always add and
     * remove both together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The request code each screen was started with, or -1 when no result is expected.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Devices still holding screens; those of an earlier test are closed when the next test makes one. */
    private static final List<Device> open = new ArrayList<>();
    /**
     * Compared by identity in the constructor to tell devices of the current test's application
     * from those of earlier tests.
     */
    private final Object application = RuntimeEnvironment.getApplication();

    public Device() {
        // Walks backwards so that remove(i) never shifts an entry not yet visited.
        for (int i = open.size() - 1; i >= 0; i--) {
            if (open.get(i).application != application) {
                open.remove(i).close();
            }
        }
        open.add(this);
    }

    /** Destroys every screen, so that none of them keeps listening (EventBus) in a later test. */
    private void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.remove(i);
            // Screens already destroyed are skipped, so each controller is torn down only once.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The content server of this process, started once; null when another process already serves the port. */
    public static ContentServer server() {
        if (server == null) {
            try {
                // The port comes from Constant.API_SERVER; URI.getPort gives -1 when that URI
                // names no explicit port.
                server = ContentServer.start(java.net.URI.create(Constant.API_SERVER).getPort());
            } catch (Exception e) {
                // A BindException, thrown directly or as the cause, leaves server null, so each
                // later call tries to start it again; any other failure is fatal.
                if (!(e instanceof BindException) && !(e.getCause() instanceof BindException)) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return server;
    }

    public Activity start(Intent intent) {
        // An implicit Intent, such as MAIN with LAUNCHER, is limited to this app's package and
        // resolved to a concrete activity, because push needs a class name.
        if (intent.getComponent() == null) {
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            intent = new Intent(intent).setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        }
        // A request code of -1 marks a plain start, so finishing this screen hands no result back.
        push(intent, -1);
        // Lets the new screen's queued work run, plus any screens it starts or finishes, before
        // returning the top screen.
        settle();
        return top();
    }

    public Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is queued on the main thread and follows the screens that it starts or finishes. */
    public void settle() {
        // At most 50 rounds, so screens that keep starting or finishing each other cannot loop
        // forever; a round with no stack change ends it early.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!follow()) {
                return;
            }
        }
    }

    /** Settles until the condition holds (a server reply landing, say), ten seconds at most. */
    public boolean waitFor(BooleanSupplier condition) {
        return waitFor(10_000, condition);
    }

    private boolean waitFor(long millis, BooleanSupplier condition) {
        // Uses wall-clock time, not the looper's clock, because server replies arrive on other
        // threads in real time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            settle();
            try {
                if (condition.getAsBoolean()) {
                    return true;
                }
            } catch (AssertionError | java.util.ConcurrentModificationException notYet) {
                // the view it looks at is not on the top screen yet, or a playing thread adds to what it reads
            }
            try {
                // Polls every 20 ms, so a ten-second wait is about 500 settle rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Lets real time pass (server replies land) while settling. */
    public void run(long millis) {
        // The condition never holds, so this always uses the whole span, and the false result is
        // ignored.
        waitFor(millis, () -> false);
    }

    /** Lets the main thread's delayed work come due, as time passes on a phone. */
    public void pass(long millis) {
        // idleFor moves the main looper's clock forward and runs postDelayed work falling due in
        // that span, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    /**
     * Returns whether the stack changed, which tells settle to idle and check again.
     */
    private boolean follow() {
        boolean changed = false;
        if (!stack.isEmpty()) {
            ShadowActivity.IntentForResult next;
            // Drains every start recorded by the top screen since the last check; starts recorded
            // by lower screens are not read here.
            while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null) {
                    push(next.intent, next.requestCode);
                    changed = true;
                } else {
                    // An Intent with no component here is one that left the app, and it is only
                    // logged.
                    System.out.println("(outside the app: " + next.intent + ")");
                }
            }
        }
        // Scans top down so removals keep lower indices valid; a finishing screen anywhere in the
        // stack is removed, not just the top one.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                int code = requestCodes.remove(i);
                // After the removal, the size equals i only if i was the last index. For example,
                // with three screens, removing index 2 leaves size 2, so wasTop is true.
                boolean wasTop = i == stack.size();
                if (wasTop) {
                    c.pause();
                }
                // A result goes only to the screen directly below, and only when a request code of
                // 0 or more was given; the bottom screen has no receiver.
                if (code >= 0 && i > 0) {
                    ShadowActivity shadow = shadowOf(a);
                    shadowOf(stack.get(i - 1).get()).callOnActivityResult(code, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    // The screen below was stopped by push, so it needs restart before resume.
                    stack.get(stack.size() - 1).restart().resume();
                }
                // The leaving screen is stopped and destroyed only after the next one has resumed,
                // the same order Android uses.
                c.stop().destroy();
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            // The component's class name is loaded directly, so it must name an Activity class on
            // the test classpath.
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            // Pauses the old top before the new screen is created; it is stopped only after the
            // new one is visible.
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        requestCodes.add(requestCode);
        // postCreate gets no saved state; visible attaches the window so views can be measured,
        // drawn and clicked.
        c.create().start().postCreate(null).resume().visible();
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /** The phone's home key: the top screen goes out of sight. */
    public void home() {
        // The screen stays on the stack in the stopped state; nothing here resumes it.
        stack.get(stack.size() - 1).pause().stop();
        settle();
    }

    /** The phone's back key: down and up through the top screen. */
    public void back() {
        // Sends both the down and the up event, as a real key press does, so handlers on either
        // one react.
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The view with that id name: in a showing popup or dialog first, then on the top screen. */
    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        // Checks overlays before the screen, so a popup or dialog view wins over a view with the
        // same id underneath.
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no view " + idName + " on " + top().getClass().getSimpleName());
    }

    public void tap(String idName) {
        View v = view(idName);
        // performClick returns false when no click listener is set; a long click is tried next for
        // views that react only to a long press.
        if (!v.performClick()) {
            v.performLongClick();
        }
        settle();
    }

    /** Taps row `position` of a RecyclerView or an AdapterView. */
    public void tapItem(String idName, int position) {
        View list = view(idName);
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // A RecyclerView creates no rows until it is measured and laid out: 1080 wide exactly
            // and up to 4000 high. Only rows that fit in that height get view holders, so position
            // must be one of them.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        } else {
            AdapterView<?> av = (AdapterView<?>) list;
            // Builds a fresh row view from the adapter and passes position as both the position
            // and the id.
            av.performItemClick(av.getAdapter().getView(position, null, av), position, position);
        }
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        settle();
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    public static String toast() {
        // Text of the latest toast that Robolectric recorded, or null when none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Only the most recent popup and the most recent dialog are considered, and each only
        // while it is showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        // Needs at least one screen on the stack.
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** The texts a person sees: the showing popup or dialog, then the top screen. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is pruned together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // getGlobalVisibleRect is false for views clipped away or of zero size, so text that
        // cannot be seen is left out.
        if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the top screen into a PNG file. */
    public void screenshot(String path) throws Exception {
        View decor = top().getWindow().getDecorView();
        // At least 1×1, because Bitmap.createBitmap rejects a zero width or height, as a window
        // that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
