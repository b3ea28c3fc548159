package com.cysaria;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

// Base of the app's tests: each test starts as a new process would (static state as loaded, the
// clock at the real time) and runs the app from its launcher intent.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final Class<?>[] STATE_CLASSES = {cysaria.class, OnLock_Service.class, ClockWidgetProvider.class};
    private static Map<Field, Object> snapshot;

    protected Context context;
    protected ActivityController<cysaria> controller;
    protected cysaria activity;

    @Before
    public void newProcess() throws Exception {
        if (snapshot == null) {
            snapshot = new HashMap<>();
            for (Class<?> c : STATE_CLASSES)
                take(c);
        } else {
            for (Map.Entry<Field, Object> e : snapshot.entrySet())
                restore(e.getKey(), e.getValue());
        }
        // The app reads the real clock; Robolectric's clock (AlarmManager, the looper) starts there too.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        context = RuntimeEnvironment.getApplication();
    }

    private static void take(Class<?> c) throws Exception {
        for (Field f : c.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
                continue;
            f.setAccessible(true);
            snapshot.put(f, copy(f.get(null)));
        }
        for (Class<?> n : c.getDeclaredClasses())
            take(n);
    }

    // Arrays and collections by content; objects of the app's classes by their fields.
    private static Object copy(Object v) throws Exception {
        if (v == null)
            return null;
        if (v.getClass().isArray()) {
            Object a = java.lang.reflect.Array.newInstance(v.getClass().getComponentType(), java.lang.reflect.Array.getLength(v));
            System.arraycopy(v, 0, a, 0, java.lang.reflect.Array.getLength(a));
            return new Object[] {v, a};
        }
        if (v instanceof Collection)
            return new Object[] {v, new ArrayList<>((Collection<?>) v)};
        if (v.getClass().getName().startsWith("com.cysaria.") && !(v instanceof Enum)) {
            Map<Field, Object> fields = new HashMap<>();
            for (Class<?> c = v.getClass(); c != Object.class; c = c.getSuperclass())
                for (Field f : c.getDeclaredFields())
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        fields.put(f, copy(f.get(v)));
                    }
            return new Object[] {v, fields};
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Object back(Object saved) throws Exception {
        if (!(saved instanceof Object[]))
            return saved;
        Object v = ((Object[]) saved)[0], content = ((Object[]) saved)[1];
        if (v.getClass().isArray())
            System.arraycopy(content, 0, v, 0, java.lang.reflect.Array.getLength(v));
        else if (v instanceof Collection) {
            ((Collection<Object>) v).clear();
            ((Collection<Object>) v).addAll((List<Object>) content);
        } else
            for (Map.Entry<Field, Object> e : ((Map<Field, Object>) content).entrySet())
                e.getKey().set(v, back(e.getValue()));
        return v;
    }

    private static void restore(Field f, Object saved) throws Exception {
        Object v = back(saved);
        if (!Modifier.isFinal(f.getModifiers()))
            f.set(null, v);
    }

    /** Starts the app as the launcher does. */
    protected cysaria startApp() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(cysaria.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs what is due, and the 100 ms loop a few times. */
    protected void idle() {
        for (int i = 0; i < 3; i++)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown view whose text is s, searched from the content root. */
    protected TextView findText(String s) {
        TextView t = findText(activity.getWindow().getDecorView(), s);
        assertNotNull("no view shows \"" + s + "\"", t);
        return t;
    }

    protected static TextView findText(View v, String s) {
        if (!v.isShown())
            return null;
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText()))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), s);
                if (t != null)
                    return t;
            }
        return null;
    }

    /** Taps the view that shows s, or the nearest clickable parent of it. */
    protected void tap(String s) {
        tap(activity.getWindow().getDecorView(), s);
    }

    /** The same under root, e.g. a dialog's window. */
    protected void tap(View root, String s) {
        View v = findText(root, s);
        assertNotNull("no view shows \"" + s + "\"", v);
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The first shown EditText under v. */
    protected static EditText editText(View v) {
        if (v instanceof EditText && v.isShown())
            return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null)
                    return e;
            }
        return null;
    }

    /** Opens the top bar's menu (its button shows no text) and picks the item. */
    protected void menu(int itemId) {
        try {
            Field f = cysaria.class.getDeclaredField("btMenuAlarm");
            f.setAccessible(true);
            ((cysaria.CYsLinearLayout) f.get(activity)).m_L.performClick();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** The string resource looked up by name, as the app does. */
    protected String string(String name) {
        return cysaria.getStringResourceByName(context, name);
    }
}
