package jp.co.velralio.advop.simplecopy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.velralio.advop.simplecopy.activity.LaunchActivity;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import standin.Printer;
import standin.StandIn;

/**
 * Plays the host's part for a Robolectric run of the app: the launcher, the activity manager (it
 * follows the activities the app starts and finishes), the main looper's time and the panel's
 * touches. The start and the tests drive the app through it.
 */
public final class Panel {

    /** One activity on the stack, with the request code it was started for (-1: none). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    public final Application app;
    public final Printer printer;
    private final List<Entry> mStack = new ArrayList<>();

    private Panel(Application app, Printer printer) {
        this.app = app;
        this.printer = printer;
    }

    /** Installs the printer stand-in, without opening the app. */
    public static Panel install() {
        Application app = RuntimeEnvironment.getApplication();
        return new Panel(app, StandIn.install(app));
    }

    /** Installs the printer stand-in and opens the app as the launcher does. */
    public static Panel launch() {
        Panel panel = install();
        panel.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(panel.app, LaunchActivity.class.getName()), -1);
        return panel;
    }

    /** Opens the app as the launcher does and lets it run until its top screen is idle. */
    public static Panel launchToIdle() {
        Panel panel = launch();
        if (!panel.runUntil(panel::isIdle, 60000)) {
            throw new AssertionError("the top screen did not become idle:\n" + panel.screen());
        }
        return panel;
    }

    public SimpleCopyApplication application() {
        return (SimpleCopyApplication) app;
    }

    /** The activity in front, or null. */
    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).controller.get();
    }

    /** The app's main activity, or null when it is not open. */
    public MainActivity main() {
        for (Entry e : mStack) {
            if (e.controller.get() instanceof MainActivity) {
                return (MainActivity) e.controller.get();
            }
        }
        return null;
    }

    /** The top screen is idle: MainActivity in front, the copy state machine IDLE, Start enabled. */
    public boolean isIdle() {
        if (!(top() instanceof MainActivity)) {
            return false;
        }
        View start = top().findViewById(R.id.top_start_imageview);
        return CopyStateMachine.State.IDLE.equals(application().getStateMachine().getAplState())
                && start != null && start.isEnabled();
    }

    /** Starts an activity as the activity manager would. */
    public void start(Intent intent, int requestCode) {
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (cls == null) {
            System.out.println("(the app asked for " + intent + "; nothing here answers it)");
            return;
        }
        if (toSingleTop(intent, cls)) {
            return;
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Entry e = mStack.get(i);
            if (e.controller.get().getClass().getName().equals(cls)
                    && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                while (mStack.size() - 1 > i) {
                    close(mStack.get(mStack.size() - 1), false);
                }
                e.controller.pause().newIntent(intent).resume();
                return;
            }
        }
        Activity below = top();
        if (below != null) {
            mStack.get(mStack.size() - 1).controller.pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(cls).asSubclass(Activity.class);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, intent), requestCode, intent);
        mStack.add(entry);
        entry.controller.setup();
        if (below != null && mStack.contains(entry)) {
            mStack.get(mStack.size() - 2).controller.stop();
        }
    }

    private void close(Entry entry, boolean resumeBelow) {
        int index = mStack.indexOf(entry);
        Activity activity = entry.controller.get();
        boolean top = index == mStack.size() - 1;
        if (top) {
            entry.controller.pause();
        }
        mStack.remove(entry);
        if (top && resumeBelow && !mStack.isEmpty()) {
            Entry below = mStack.get(mStack.size() - 1);
            if (entry.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(below.controller.get()).receiveResult(entry.intent,
                        shadow.getResultCode(), shadow.getResultIntent());
            }
            below.controller.restart().resume();
        }
        entry.controller.stop().destroy();
    }

    /** Follows what the app asked of the activity manager since the last step. */
    private void follow() {
        Activity any = top();
        if (any != null) {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(any).getNextStartedActivityForResult()) != null) {
                start(next.intent, next.requestCode);
                any = top() == null ? any : top();
            }
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (i < mStack.size() && mStack.get(i).controller.get().isFinishing()) {
                close(mStack.get(i), true);
            }
        }
    }

    /** One slice of time: the main looper runs 10 ms of its clock, background threads 10 ms. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        follow();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets the app run for the given real time. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the app run until the condition holds; false when the time ran out. */
    public boolean runUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return done.getAsBoolean();
    }

    /** The root views of the shown windows, bottom to top. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
            List<View> shown = new ArrayList<>();
            for (View v : all) {
                if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
                    shown.add(v);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A view with that id name in the shown windows, topmost first; null when none shows. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = findShown(windows.get(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Touches a view as the panel would: a press and a release at its centre. {@code name[n]}
     * touches row n of the list with that id.
     */
    public void tap(String name) {
        int row = -1;
        if (name.endsWith("]")) {
            row = Integer.parseInt(name.substring(name.indexOf('[') + 1, name.length() - 1));
            name = name.substring(0, name.indexOf('['));
        }
        View view = find(name);
        if (view == null) {
            throw new AssertionError("no shown view " + name + " on:\n" + screen());
        }
        if (row >= 0) {
            AdapterView<?> list = (AdapterView<?>) view;
            View child = list.getChildAt(row - list.getFirstVisiblePosition());
            if (child == null || !touch(child)) {
                list.performItemClick(child, row, list.getItemIdAtPosition(row));
            }
        } else if (!touch(view)) {
            view.performClick();
        }
        step();
    }

    private static boolean touch(View view) {
        return touch(view, 50);
    }

    /** A press held for holdMillis of the main looper's clock, then a release, at the view's centre. */
    private static boolean touch(View view, long holdMillis) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /** Presses and releases a hardware key on the activity in front. */
    public void key(int keyCode) {
        Activity activity = top();
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        step();
    }

    /** Closes every activity, top first, and stops the printer stand-in. */
    public void close() {
        while (!mStack.isEmpty()) {
            Entry e = mStack.get(mStack.size() - 1);
            if (!e.controller.get().isFinishing()) {
                e.controller.get().finish();
            }
            close(e, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        printer.stop();
    }

    /** The texts the panel shows: each shown window, bottom to top, with its visible texts. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            out.append("== ").append(title(root)).append('\n');
            texts(root, out);
        }
        return out.toString();
    }

    private String title(View root) {
        Object params = root.getLayoutParams();
        if (params instanceof android.view.WindowManager.LayoutParams) {
            CharSequence t = ((android.view.WindowManager.LayoutParams) params).getTitle();
            if (t != null && t.length() > 0) {
                return t.toString();
            }
        }
        return root.getClass().getSimpleName();
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ");
                if (view.getId() != View.NO_ID) {
                    try {
                        out.append(app.getResources().getResourceEntryName(view.getId())).append(": ");
                    } catch (android.content.res.Resources.NotFoundException ignored) {
                        // a view without a resource id name
                    }
                }
                out.append(text.toString().trim().replace('\n', ' '));
                if (view instanceof Checkable && ((Checkable) view).isChecked()) {
                    out.append(" [checked]");
                }
                if (!view.isEnabled()) {
                    out.append(" [disabled]");
                }
                out.append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Saves what the panel shows (1024x600) as a PNG file. */
    public void screenshot(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(1024, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- h7: settings screens ----

    /** Touches each view in turn and waits until what it opens is shown and takes touches. */
    public void go(String... names) {
        for (String name : names) {
            tap(name);
            run(300);
            settle();
        }
    }

    /**
     * Lets the main looper's clock run until MainActivity takes touches again (at most 3 s), as the
     * panel's user waits for a screen to slide or fade in.
     */
    public boolean settle() {
        for (int i = 0; i < 30 && !main().isTouchable(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
        return main().isTouchable();
    }

    // ---- h10: launch modes ----

    /**
     * An intent for the activity in front that is singleTop (manifest launch mode or
     * FLAG_ACTIVITY_SINGLE_TOP) goes to that activity's onNewIntent, as the activity manager does.
     */
    private boolean toSingleTop(Intent intent, String cls) {
        Activity front = top();
        if (front == null || !front.getClass().getName().equals(cls)) {
            return false;
        }
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
        if (mode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
            return false;
        }
        mStack.get(mStack.size() - 1).controller.pause().newIntent(intent).resume();
        return true;
    }

    // ---- h9: keys through the window, touches by text, typing ----

    /**
     * Presses and releases a hardware key as the window's view root delivers it: through the
     * decor view of the activity in front, so the window's own handling (the options menu panel
     * on Menu) runs after the activity's. The key is held for a step, as a finger holds it for
     * a frame or more.
     */
    public void windowKey(int keyCode) {
        View decor = top().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        decor.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0));
        step();
        decor.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
        step();
    }

    /** Touches the shown text view that shows exactly this text, topmost window first. */
    public void tapText(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = findText(windows.get(i), text);
            if (v != null) {
                if (!touch(v)) {
                    v.performClick();
                }
                step();
                return;
            }
        }
        throw new AssertionError("no shown text \"" + text + "\" on:\n" + screen());
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the shown text field with that id name, replacing what it holds. */
    public void type(String idName, String text) {
        View view = find(idName);
        if (!(view instanceof TextView)) {
            throw new AssertionError("no shown field " + idName + " on:\n" + screen());
        }
        ((TextView) view).setText(text);
        step();
    }

    // ---- h11 ----

    /** Opens the app as the launcher does, on a panel made with {@link #install()}. */
    public Panel openApp() {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, LaunchActivity.class.getName()), -1);
        return this;
    }

    /** Whether a shown window holds the text of that string resource. */
    public boolean shows(int stringId) {
        return screen().contains(app.getString(stringId));
    }

    /** Holds a touch on the shown view with that id for holdMillis of the panel's clock. */
    public void press(String idName, long holdMillis) {
        View view = find(idName);
        if (view == null) {
            throw new AssertionError("no shown view " + idName + " on:\n" + screen());
        }
        touch(view, holdMillis);
        step();
    }

    /** Lets the panel's clock jump by millis at once (the main looper runs what falls due). */
    public void elapse(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        step();
    }

    /** The activity in front is destroyed and made again with its saved state (a configuration change). */
    public void recreate() {
        mStack.get(mStack.size() - 1).controller.recreate();
        step();
    }

    // ---- h12: the options menu and another app in front ----

    /**
     * Opens the options menu of the activity in front as its window does on the Menu key (the
     * activity fills the menu, then prepares it) and returns it.
     */
    public android.view.Menu optionsMenu() {
        Activity activity = top();
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Another app comes to the front (a plain activity over the app's). */
    public void leave() {
        start(new Intent().setClassName(app, Activity.class.getName()), -1);
        step();
    }

    /** The other app closes; the app's activity below it comes back to the front. */
    public void comeBack() {
        top().finish();
        step();
    }

    // ---- h8: the printer set up before the app opens ----

    /** As {@link #launch()}, with the printer set up first (its capability, its state ...). */
    public static Panel launch(java.util.function.Consumer<Printer> setUp) {
        Panel panel = install();
        setUp.accept(panel.printer);
        panel.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(panel.app, LaunchActivity.class.getName()), -1);
        return panel;
    }

    /** As {@link #launchToIdle()}, with the printer set up first. */
    public static Panel launchToIdle(java.util.function.Consumer<Printer> setUp) {
        Panel panel = launch(setUp);
        if (!panel.runUntil(panel::isIdle, 60000)) {
            throw new AssertionError("the top screen did not become idle:\n" + panel.screen());
        }
        return panel;
    }
    /**
     * Touches the view once it shows, laid out and enabled, and the app takes touches again (it
     * refuses them while a screen slides or fades in); fails after 5 s. {@code name[n]} clicks
     * row n of the list once the list is laid out (a list whose data changed during a touch
     * drops the touch, so the row is clicked as the list does on a touch).
     */
    public void tapWhenReady(String name) {
        String id = name.contains("[") ? name.substring(0, name.indexOf('[')) : name;
        int row = name.contains("[") ? Integer.parseInt(name.substring(id.length() + 1, name.length() - 1)) : -1;
        View[] target = new View[1];
        boolean ready = runUntil(() -> {
            View v = find(id);
            target[0] = v;
            if (row >= 0 && v instanceof AdapterView) {
                v = v.isLayoutRequested() ? null
                        : ((AdapterView<?>) v).getChildAt(row - ((AdapterView<?>) v).getFirstVisiblePosition());
            }
            return v != null && v.isEnabled() && v.getHeight() > 0 && main() != null && main().isTouchable();
        }, 5000);
        if (!ready) {
            throw new AssertionError("no " + name + " to touch on:\n" + screen());
        }
        if (row >= 0) {
            AdapterView<?> list = (AdapterView<?>) target[0];
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row,
                    list.getItemIdAtPosition(row));
            step();
        } else {
            tap(name);
        }
        run(100);
    }

    /**
     * Touches the view as {@link #tapWhenReady} until the condition holds (a touch the app drops
     * while it redraws is touched again), at most three times; fails then.
     */
    public void tapUntil(String name, BooleanSupplier done) {
        for (int i = 0; i < 3; i++) {
            tapWhenReady(name);
            if (runUntil(done, 2000)) {
                return;
            }
        }
        throw new AssertionError("touching " + name + " did not do it:\n" + screen());
    }

    /** The text of the shown TextView with that id name, or null. */
    public String text(String idName) {
        View v = find(idName);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Scrolls the shown list with that id name so that its row n is on the panel. */
    public void scrollTo(String listName, int row) {
        ((android.widget.ListView) find(listName)).setSelection(row);
        step();
    }
}
