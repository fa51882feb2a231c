package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in in its own JVM, waiting on the main looper, following screens. */
public final class Shop {
    private static Process server;
    private static String url;
    private static final List<String> log = new ArrayList<>();

    /** Starts a fresh backend with the seed data and points the app at it. */
    private static synchronized void start() throws Exception {
        // ARouter initialises once per JVM and keeps the first test's Application; point it at this test's.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        forgetToasts();
        stop();
        log.clear();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "stub.server.ShopServer", "stubs/server/seed")
                .redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        if (first == null || !first.startsWith("PORT ")) throw new IllegalStateException("server did not start: " + first);
        url = "http://127.0.0.1:" + first.substring(5);
        System.setProperty("shop.server", url);
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) synchronized (log) { log.add(line); }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        Runtime.getRuntime().addShutdownHook(new Thread(Shop::stop));
    }

    /** A rule that starts a fresh backend for each test and lets the requests a test started answer within that
     *  test, so none lands in the next one. */
    public static TestRule requests() {
        return requests(false);
    }

    /** The requests rule with the seed user signed in before each test. */
    public static TestRule signedIn() {
        return requests(true);
    }

    private static TestRule requests(boolean signIn) {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                start();
                if (signIn) login();
                try {
                    base.evaluate();
                } finally {
                    for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
                        boolean busy = false;
                        for (Thread t : Thread.getAllStackTraces().keySet()) busy |= t.getName().equals("OkGo") && t.getState() == Thread.State.RUNNABLE;
                        quiet = busy ? 0 : quiet + 1;
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(20);
                    }
                }
            }
        };
    }

    /** Points the app at a closed port, so requests fail as with no network (true), or back at the backend (false). */
    public static void offline(boolean down) {
        System.setProperty("shop.server", down ? "http://127.0.0.1:1" : url);
    }

    /** Signs the seed user (13800000001 / 123456) in as LoginActivity does, keeping the session in the prefs. */
    public static void login() throws Exception {
        login("13800000001");
    }

    /** Signs the seed user with this phone in (every seed user's password is 123456). */
    public static void login(String phone) throws Exception {
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("shop.server") + "/web/ml/mlogin/loginIn.json")
                .post(new okhttp3.FormBody.Builder().add("loginName", phone).add("passwd", "123456").build()).build()).execute();
        String cookie = r.header("Set-Cookie").split(";")[0];
        r.close();
        android.content.Context c = RuntimeEnvironment.getApplication();
        PreferenceUtil.setStringValue("set_cookie", cookie, c);
        PreferenceUtil.setStringValue("token_name", "saas-token", c);
        PreferenceUtil.setStringValue("token_value", cookie.substring(cookie.indexOf('=') + 1), c);
        PreferenceUtil.setStringValue("username", phone, c);
    }

    /** Ends the backend and waits until it is gone. */
    public static synchronized void stop() {
        if (server != null) server.destroyForcibly().onExit().join();
        server = null;
    }

    /** The last line of the server's log that contains the text, or null. */
    public static String logLine(String text) {
        synchronized (log) {
            for (int i = log.size() - 1; i >= 0; i--) if (log.get(i).contains(text)) return log.get(i);
        }
        return null;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            Thread.sleep(20);
        }
    }

    /** Lets the requests under way answer, then runs what they posted. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /** The app's main screen once the server's four tabs are there. */
    public static com.pelsano.module.main.MainActivity main() throws Exception {
        com.pelsano.module.main.MainActivity main = Robolectric.buildActivity(com.pelsano.module.main.MainActivity.class).setup().get();
        until(() -> main.card_view.getChildCount() == 4);
        return main;
    }

    /** The intent of the next screen the activity (or the app, for ARouter) started. */
    public static Intent nextIntent(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that the activity (or the app, for ARouter) started last, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = nextIntent(from);
        if (next == null) throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return screen;
    }

    /** Prints what a screen shows and draws it to target/screens/NAME.png (under @GraphicsMode(NATIVE)). */
    public static void show(String name, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("[" + name + "] " + screen.getClass().getSimpleName() + ": " + text(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Clicks the nearest clickable view around the shown text. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + text(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The visible text view that shows exactly this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** All the text a view shows, joined, for asserting what a screen displays. */
    public static String text(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** The text of the latest toast (ToastUtil's own view or a plain one), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        View v = t.getView() == null ? null : t.getView().findViewById(com.pelsano.module.PaasBaseComponent.R.id.tv_show_toast);
        return v != null ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The text of the screen's text view with this id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A small picture in the app's cache folder, as the camera or the gallery hands one over; returns its path. */
    public static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** The code the server texted to the phone, from its log, once the screen says it was sent. */
    public static String smsCode(String phone) throws Exception {
        until(() -> logLine("SMS " + phone) != null && "验证码已发送".equals(toast()));
        String line = logLine("SMS " + phone);
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /** A value the app keeps in its preferences, or "". */
    public static String pref(String key) {
        return PreferenceUtil.getStringValue(key, "", RuntimeEnvironment.getApplication());
    }

    /** How many lines of the server's log contain the text. */
    public static int logCount(String text) {
        int n = 0;
        synchronized (log) {
            for (String line : log) if (line.contains(text)) n++;
        }
        return n;
    }

    /** Drops the toast ToastUtil keeps from this test's screens, so that a later test's toasts show in its own. */
    private static void forgetToasts() throws Exception {
        for (String name : new String[]{"shortToast", "shortMessage", "longToast", "longMessage"}) {
            java.lang.reflect.Field field = com.pelsano.module.PaasBaseComponent.utils.ToastUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
