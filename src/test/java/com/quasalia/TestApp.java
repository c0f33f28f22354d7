package com.quasalia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.quasalia.standin.StandInServer;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** Runs the app as a user starts it, against the server stand-in, for the tests. */
public final class TestApp {
    private static StandInServer server;

    private TestApp() {
    }

    /** Starts the server stand-in once and points the app's server setting at it. */
    public static StandInServer server() {
        if (server == null) {
            // Robolectric loads no native libraries: SoLoader (Fresco's) gets no library dirs to search
            com.facebook.soloader.SoLoader.setInTestMode();
            server = StandInServer.start(0);
            System.setProperty("quasalia.server", server.url());
            // a service the app binds runs as the manifest declares it (Robolectric otherwise hands a null binder)
            System.setProperty("robolectric.bindRealServices", "true");
        }
        androidId();
        return server;
    }

    /**
     * Gives Robolectric's device the ANDROID_ID that every phone has (its settings start empty for each test): called
     * before the test's Application is created (the tests' @BeforeClass), and again by the start.
     */
    private static void androidId() {
        android.provider.Settings.Secure.putString(null, android.provider.Settings.Secure.ANDROID_ID, "5b2a1c9e03f4d7a8");
    }

    /** Launches SplashActivity from its launcher intent and follows the app's own intents to MainActivity. */
    public static MainActivity start() {
        androidId();
        freshRouter();
        freshToast();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity current = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int hop = 0; hop < 5; hop++) {
            idle(5);
            Intent next = shadowOf(current).getNextStartedActivity();
            assertNotNull("no activity started from " + current.getClass().getSimpleName(), next);
            current = open(next);
            if (current instanceof MainActivity) {
                idle(2);
                return (MainActivity) current;
            }
        }
        throw new AssertionError("MainActivity was not reached");
    }

    /**
     * Robolectric keeps static state from test to test, and the router (made once per process) keeps the handlers it
     * made with the previous test's Application: it gets this test's Application, as a new process would give it.
     */
    @SuppressWarnings("unchecked")
    private static void freshRouter() {
        com.oblatia.dilutions.UiInterpreter router = com.oblatia.dilutions.UiInterpreter.getInstance();
        if (router != null) {
            Object interpreter = ReflectionHelpers.getField(router, "interpreter");
            ReflectionHelpers.setField(interpreter, "context", RuntimeEnvironment.getApplication());
            ((java.util.Map<String, Object>) ReflectionHelpers.getField(interpreter, "targets")).clear();
        }
    }

    /**
     * The app's one toast and its view (ToastUtils keeps them for the process) are still in the previous test's window
     * manager, which Robolectric replaces for each test together with the main looper that would have hidden them: this
     * test's app makes its own, as a new process would.
     */
    private static void freshToast() {
        ReflectionHelpers.setStaticField(com.oblatia.framework.ui.toast.ToastUtils.class, "toast", null);
        ReflectionHelpers.setStaticField(com.oblatia.framework.ui.toast.ToastUtils.class, "toastView", null);
    }

    /** Lets the main looper run the tasks due in the next seconds (the app's delays and network answers). */
    public static void idle(int seconds) {
        // in steps, with real pauses between them, so that answers from the network threads reach the looper
        for (int step = 0; step < 10 * seconds; step++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run, a second at a time, until {@code done} holds or 30 s have passed on the clock (a network answer). */
    public static void waitFor(Condition done) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.holds() && System.currentTimeMillis() < end) {
            idle(1);
        }
    }

    /** What a test waits for. */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Creates and resumes the activity an intent names, as Android would when the app starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps tab {@code index} of MainActivity's tab bar and opens the screen that tab holds. Robolectric's TabHost keeps
     * the specs itself and does not embed the screens (LocalActivityManager), so the tab's own intent is opened.
     */
    public static Activity openTab(MainActivity main, int index) throws Exception {
        TabHost.TabSpec spec = tabs(main).get(index);
        shadowOf(spec).getIndicatorAsView().performClick();
        // the tab's screen is created with the tap, before the answers the tap asked for come in
        Activity screen = open(shadowOf(spec).getContentAsIntent());
        idle(1);
        return screen;
    }

    /**
     * The tabs MainActivity shows. Robolectric's TabHost keeps every spec ever added (its clearAllTabs leaves them), so
     * they are the last ones, one for each icon that MainActivity puts in its tab bar.
     */
    @SuppressWarnings("unchecked")
    public static List<TabHost.TabSpec> tabs(MainActivity main) throws Exception {
        TabHost host = main.findViewById(android.R.id.tabhost);
        List<TabHost.TabSpec> all = (List<TabHost.TabSpec>) field(Shadow.extract(host), "tabSpecs");
        int shown = ((ViewGroup) main.findViewById(R.id.ll_tab_img)).getChildCount();
        return all.subList(all.size() - shown, all.size());
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Draws the activity's window into target/NAME (PNG). */
    public static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity, null, name);
    }

    /**
     * Draws MainActivity's window with the screen of its current tab inside the tab content frame, where the
     * TabHost shows it on a device (Robolectric's TabHost keeps the tab screens out of the window).
     */
    public static void screenshot(Activity activity, Activity tabScreen, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View frame = tabScreen == null ? null : activity.findViewById(android.R.id.tabcontent);
        View screen = tabScreen == null ? null : tabScreen.getWindow().getDecorView();
        if (screen != null) {
            screen.measure(View.MeasureSpec.makeMeasureSpec(frame.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(frame.getHeight(), View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, frame.getWidth(), frame.getHeight());
            screen.draw(canvas);
        }
        // a first frame starts the pictures' fade-in (it runs on the frames drawn), the frame after it shows them
        root.draw(canvas);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        root.draw(canvas);
        if (screen != null) {
            int[] at = new int[2];
            frame.getLocationInWindow(at);
            canvas.translate(at[0], at[1]);
            canvas.clipRect(0, 0, frame.getWidth(), frame.getHeight());
            screen.draw(canvas);
        }
        save(bitmap, name);
    }

    /** Draws the activity's window with the dialog's window over it, dimmed behind and placed by its gravity as Android places it. */
    public static void dialogScreenshot(Activity activity, android.app.Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View window = dialog.getWindow().getDecorView();
        // as screenshot() does: a first frame, thrown away, starts the pictures' fade-in; the frame after it shows them
        window.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        root.draw(canvas);
        android.view.WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        if ((attrs.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            canvas.drawARGB((int) (attrs.dimAmount * 255), 0, 0, 0);
        }
        android.graphics.Rect at = new android.graphics.Rect();
        android.view.Gravity.apply(attrs.gravity, window.getWidth(), window.getHeight(),
                new android.graphics.Rect(0, 0, root.getWidth(), root.getHeight()), at);
        canvas.translate(at.left, at.top);
        window.draw(canvas);
        save(bitmap, name);
    }

    /** Draws a laid-out view into target/NAME (PNG). */
    public static void screenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Asserts that each view is shown, as the window laid it out, with a size and wholly inside the window. */
    public static void assertInWindow(View... views) {
        for (View view : views) {
            View window = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                    : view.getResources().getResourceEntryName(view.getId());
            String where = name + " " + view.getWidth() + "x"
                    + view.getHeight() + " at " + at[0] + "," + at[1] + " in " + window.getWidth() + "x" + window.getHeight();
            org.junit.Assert.assertTrue(where + (view.isShown() ? "" : " not shown"), inWindow(view));
        }
    }

    /** The last message code the stand-in sent to a phone (its SMS inbox, since no SMS goes out), or null. */
    public static String smsCode(String phone) throws Exception {
        return new org.json.JSONObject(fetch(server().url() + "/standin/sms?phone=" + phone)).optString("code", null);
    }

    /** The body of a GET of {@code url} (a page or an answer of the stand-in), as UTF-8 text. */
    public static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Taps the mine tab while logged out and logs in on the login screen it opens, with a message code. */
    public static void loginWithCode(MainActivity main, String phone) throws Exception {
        shadowOf(tabs(main).get(4)).getIndicatorAsView().performClick();
        idle(1);
        loginWithCodeOn(open(shadowOf(main).getNextStartedActivity()), phone);
    }

    /** Logs in on an open login screen with a message code the stand-in sends to the phone. */
    public static void loginWithCodeOn(Activity login, String phone) throws Exception {
        ((android.widget.EditText) login.findViewById(R.id.login_et_phoneno)).setText(phone);
        View getCode = login.findViewById(R.id.get_check_code);
        getCode.performClick();
        // the screen has the code's answer (the login needs its sign) once the button counts down; the stand-in keeps
        // the new code before it answers
        waitFor(() -> !getCode.isEnabled());
        ((android.widget.EditText) login.findViewById(R.id.login_check_code)).setText(smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        org.junit.Assert.assertTrue("login screen still open", login.isFinishing());
    }

    /** Taps "同意" on the privacy dialog MainActivity shows at the first start, which runs the steps it holds back. */
    public static void acceptProtocol() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.afollestad.materialdialogs.MaterialDialog && dialog.isShowing()) {
                ((com.afollestad.materialdialogs.MaterialDialog) dialog)
                        .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            }
        }
        idle(2);
    }

    /** Runs the services the app has started so far, as Android would; Robolectric only records them. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>)
                    Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
        idle(3);
    }

    /** The user leaves the app (its process goes to the background) and comes back to the activity. */
    public static void leaveAndReturn(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), android.os.Process.myPid(), null);
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        idle(2);
    }

    /** The texts of the visible text views under the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Whether the view shows, with a size, wholly inside its window (not laid out below or beside it). */
    public static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    /** The link the screen's web page was given: its loading view keeps it (Robolectric's WebView loads nothing). */
    public static String pageOf(Activity screen) {
        return find(screen.getWindow().getDecorView(), com.talvotix.view.LoadingView.class).getWebViewUrl();
    }

    /** The first view of the given type under {@code view}, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs the user in with the stand-in's password login and keeps the answer in the app's session, as a login does. */
    public static void login(String phone, String password) throws Exception {
        org.json.JSONObject answer = new org.json.JSONObject(
                fetch(server().url() + "/login/MobileAuthCodeV2?userName=" + phone + "&password=" + password));
        com.talvotix.utils.Session session = com.talvotix.utils.Session.newInstance(RuntimeEnvironment.getApplication());
        session.setToken(answer.getString("token"));
        session.setUserId(answer.getString("userid"));
        session.setUnidString(answer.getString("unidstring"));
    }

    /** Logs the app's session out: the session is one object for the whole process, so a test after a login starts logged out. */
    public static void logout() {
        com.talvotix.utils.Session.getInstance().setToken("");
        com.talvotix.utils.Session.getInstance().setUserId("");
    }

    /** Taps the row that shows {@code text}: the nearest view around the text that takes clicks. */
    public static void tap(Activity activity, String text) {
        View view = viewWithText(activity, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The visible text view under the activity's window that shows {@code text}. */
    public static View viewWithText(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
    }

    /** The visible text view under {@code view} that shows {@code text}. */
    public static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity shows a view with {@code text}, with a size, inside its window. */
    public static boolean showsInWindow(Activity activity, String text) {
        View view = viewWithText(activity, text);
        return view != null && inWindow(view);
    }

    /**
     * Taps the middle of the frame that holds the web page (Robolectric's WebView takes no size), its nearest enabled
     * container, through the activity's window, as a finger does: whether the touch reached the frame (no view over the
     * page took it).
     */
    public static boolean tapReachesPage(Activity activity, android.webkit.WebView page) {
        View frame = (View) page.getParent();
        while (!frame.isEnabled()) {
            frame = (View) frame.getParent();
        }
        boolean[] reached = new boolean[1];
        frame.setOnTouchListener((touched, event) -> {
            reached[0] = true;
            return false;
        });
        touch(activity.getWindow().getDecorView(), frame);
        frame.setOnTouchListener(null);
        return reached[0];
    }

    /** A finger's tap on the middle of {@code view}, through the window ({@code window}, its decor view) it lies in. */
    public static void touch(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
