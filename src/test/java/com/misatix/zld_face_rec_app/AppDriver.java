package com.misatix.zld_face_rec_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.misatix.websocket.WebSocketHandler;
import com.misatix.zld_face_rec_app.common.ActivityLifecycleCallbacksHandler;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.service.UpdateFaceListService;
import com.misatix.zld_face_rec_app.view.dialog.EnvironmentChangeUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the app as its host would: one backend stand-in per JVM, the environment setting
 * pointing at it, activities started from the intents the app itself sends.
 */
public final class AppDriver {
    private static StubServer server;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new IdentityHashMap<>();

    private AppDriver() {
    }

    /**
     * Starts the stand-in once per JVM (AppClient keeps its first base URL), seeded afresh for
     * each test, and stores its host.
     * The app's caches live in static fields that outlive Robolectric's per-test application, so
     * they are emptied first, as on a fresh install.
     */
    public static StubServer pointAtStub() throws IOException {
        clearStatics(AppDataCache.class);
        clearStatics(AppDataCache.UserConfigCache.class);
        clearStatics(UserInfo.class);
        clearStatics(SubUserBean.class);
        controllers.clear();
        // Glide keeps the first test's application, and its cache folder, unless it starts again.
        Glide.tearDown();
        // Screens left open by an earlier test keep their subscriptions in the static event bus.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // Nor are those screens destroyed: the count of live screens starts again from none.
            Field alive = ActivityLifecycleCallbacksHandler.class.getDeclaredField("mAliveActivityCount");
            alive.setAccessible(true);
            alive.set(ActivityLifecycleCallbacksHandler.getInstance(), 0);
            // ButterKnife turns its clicks back on from the main looper, which a test may end before.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            server = StubServer.start(Integer.getInteger(StubServer.PORT_PROPERTY, 0));
        } else {
            // Each test starts from the seeded records.
            server.getStore().reload();
        }
        Application app = RuntimeEnvironment.getApplication();
        EnvironmentChangeUtils.getInstance().changeEnvironment(app, "127.0.0.1:" + server.getPort());
        // Robolectric hands bindService a null binder unless it is given the service's own.
        UpdateFaceListService faceListService = Robolectric.setupService(UpdateFaceListService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UpdateFaceListService.class), faceListService.onBind(null));
        return server;
    }

    private static void clearStatics(Class<?> cls) {
        for (Field field : cls.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                try {
                    field.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The stand-in started by pointAtStub. */
    public static StubServer server() {
        return server;
    }

    /** Launches the app, accepts the privacy consent and returns the screen it opens (login). */
    public static Activity acceptConsent() {
        launch();
        // The splash shows the consent once its banner request has been answered.
        waitUntil(() -> showingDialog() != null && showingDialog().findViewById(R.id.cb_agree) != null, 20000);
        Dialog consent = showingDialog();
        ((CheckBox) consent.findViewById(R.id.cb_agree)).setChecked(true);
        consent.findViewById(R.id.btn_dialog_commit).performClick();
        return followStarted();
    }

    /** Fills in and sends the login form. */
    public static void logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** From the launcher through the login with the account to the screen the login opens. */
    public static Activity loginAs(String account, String password) {
        Activity login = acceptConsent();
        logIn(login, account, password);
        if (!waitUntil(AppDriver::hasStarted, 20000)) {
            Object connection = ReflectionHelpers.getField(WebSocketHandler.getDefault(), "mClient");
            throw new AssertionError("the login opened nothing; toast: " + ShadowToast.getTextOfLatestToast()
                    + "; screen: " + visibleTexts(login) + "; connection: " + connection
                    + (connection == null ? "" : " open " + ((org.java_websocket.client.WebSocketClient) connection).isOpen())
                    + "; waiting: " + ReflectionHelpers.getField(WebSocketHandler.getDefault(), "mWaitingTexts"));
        }
        Activity next = followStarted();
        waitUntil(() -> false, 300);
        return next;
    }

    /** The seeded account that sees every workbench entry, logged in: the main screen. */
    public static Activity loginToMain() {
        return loginAs("13800000002", "654321");
    }

    /** Taps the main screen's bottom tab (R.id.navigation_message, _company, _project_info_selected, _me). */
    public static void selectTab(Activity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        idle();
    }

    /**
     * Opens the workbench tab, waits until its menu shows the entry with this label and taps it,
     * then starts and returns the screen the app asked for (null when it opened none).
     */
    public static Activity openWorkbenchEntry(Activity main, String label) {
        selectTab(main, R.id.navigation_project_info_selected);
        View[] entry = new View[1];
        waitUntil(() -> (entry[0] = find(main.getWindow().getDecorView(), label)) != null, 20000);
        if (entry[0] == null) {
            throw new AssertionError("no workbench entry " + label + "; toast: " + ShadowToast.getTextOfLatestToast());
        }
        View clickable = entry[0];
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        idle();
        if (!hasStarted()) {
            // The menu ignores a tap within 1.5 s of the one before; a person taps again.
            waitUntil(() -> false, 1600);
            clickable.performClick();
            idle();
        }
        return followStarted();
    }

    /** A visible view showing exactly this text, laying lists out at full height so every row exists. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof RecyclerView || view instanceof android.widget.ListView) && view.getWidth() > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + view.getMeasuredHeight());
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the app's launcher activity as the launcher would. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            controllers.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Destroys every screen the test started and left, so no listener of theirs (such as a layout
     * listener that asks for the display) runs after Robolectric has let go of the application.
     */
    public static void closeAll() {
        for (Activity activity : new ArrayList<>(controllers.keySet())) {
            close(activity);
        }
    }

    /** Taps the positive button of the alert dialog showing last. */
    public static void confirm() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof android.support.v7.app.AlertDialog && dialogs.get(i).isShowing()) {
                ((android.support.v7.app.AlertDialog) dialogs.get(i)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no alert dialog showing");
    }

    /** Leaves the screen as the back key does: it is paused, stopped and destroyed. */
    public static void close(Activity activity) {
        controllers.remove(activity).pause().stop().destroy();
        idle();
    }

    /** Pauses the screen, as going to the background does, and resumes it. */
    public static void pauseAndResume(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
        idle();
    }

    /** Starts the activity the app asked for last, or returns null when it asked for none. */
    public static Activity followStarted() {
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                next = i;
            }
        }
        return next == null ? null : start(next);
    }

    /** True once the app has asked to start an activity that no one has started yet. */
    public static boolean hasStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ms milliseconds. */
    public static boolean waitUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees: the activity's visible views, then a showing dialog's. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity, and a showing dialog centred over it, into a PNG (needs native graphics). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
