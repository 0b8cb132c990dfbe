/*
 * Base for the app's UI tests. Each test builds MainActivity, drives it through taps, and polls
 * the main looper until background requests have posted their results. The navigation helpers
 * build on one another: category opens the categories tab, taps a tile, waits for the list screen
 * and then for its rows, and returns the live ListView. Connectivity is switched through the
 * shadow ConnectivityManager and server addresses through system properties, while recordingMap
 * lets map callbacks run without Play services.
 */
package com.lw.hpnhyd.fragments;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.lw.hpnhyd.MainActivity;
import com.lw.hpnhyd.R;
import com.lw.hpnhyd.entity.CategoriesEntity;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/**
 * Runs the app as a user does: MainActivity under Robolectric, against the stand-ins in stubs/,
 * tapping what a user taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * Set by launch. Every helper that reads views needs launch to have run first, either directly
     * or through categories or allTab. openLocations does not launch on its own.
     */
    protected MainActivity activity;

    /**
     * Runs once per test class, before any activity is built, so the first fetch already happens
     * after StandIns.start().
     */
    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    protected void launch() {
        // setup() takes the activity through its lifecycle to resumed and visible, so onCreate has
        // already queued the main screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Static, so it is shared across the whole JVM. It keeps the info seen at the first call,
     * which lets connected(true) put it back after connected(false) has set null.
     */
    private static NetworkInfo network;

    protected static void connected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only once: after connected(false) the manager reports null, and capturing it
        // then would lose the real info.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
    }

    /** Runs the steps with the setting pointing at a port where nothing answers. */
    protected static void unreachable(String setting, String path, Runnable steps) {
        // The finally block writes this saved value back even when the steps throw, so later tests
        // see the address they expect.
        String address = System.getProperty(setting);
        System.setProperty(setting, "http://127.0.0.1:9" + path);
        try {
            steps.run();
        } finally {
            System.setProperty(setting, address);
        }
    }

    protected static void idle() {
        // Runs every task already queued on the main looper, which is where posted results and
        // fragment transactions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting the background tasks go on, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows at most 200 rounds with a 50 ms sleep each, about ten seconds plus idle time,
        // before failing.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Sleeping off the main looper gives background threads time to finish and post
                // their results back.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the app did not get there");
    }

    protected static void waitForToast(String text) {
        // Matches the latest toast's text exactly. Before any toast the text is null, so the wait
        // simply keeps going.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected Fragment screen() {
        // The current screen is whatever fragment sits in frame6.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame6);
    }

    protected <T extends Fragment> T open(Class<T> type) {
        // Waits for the replacing transaction to land; after that the cast cannot fail.
        waitFor(() -> type.isInstance(screen()));
        return type.cast(screen());
    }

    /** The list once it holds rows. */
    protected ListView filled(int id) {
        waitFor(() -> {
            ListView list = activity.findViewById(id);
            // Requires both an adapter and at least one row, because an adapter set before the
            // data arrives is empty and should keep the wait going.
            return list != null && list.getAdapter() != null && !list.getAdapter().isEmpty();
        });
        // Looked up again here because the lambda's own result is only a boolean.
        return activity.findViewById(id);
    }

    /** The categories tab once the server's counts have come and the tiles are re-sorted. */
    protected ListView categories() {
        launch();
        // Position 0 is checked because the re-sort puts a tile with events first; a count of 0
        // there means the counts have not arrived yet.
        waitFor(() -> ((CategoriesEntity) filled(R.id.categlist).getItemAtPosition(0)).getCount() > 0);
        return activity.findViewById(R.id.categlist);
    }

    protected ListView allTab() {
        launch();
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        return filled(android.R.id.list);
    }

    protected ListView category(String name) {
        tap(categories(), name);
        open(FragmentCategoriesList.class);
        return filled(R.id.sportlist);
    }

    protected ListView cultureKinds() {
        tap(categories(), "Culture Events");
        open(FragmentCulture.class);
        // Waits until the first kind's count reads 2, the Music Events count, since the rows
        // appear before their counts do.
        waitFor(() -> ((TextView) row(filled(R.id.culturelist), 0).findViewById(R.id.totaleventnumbers)).getText().equals("2"));
        return activity.findViewById(R.id.culturelist);
    }

    protected ListView cultureKind(String name) {
        tap(cultureKinds(), name);
        open(FragmentCultureList.class);
        return filled(R.id.cssportlist);
    }

    protected void openLocations() {
        Toolbar bar = activity.findViewById(R.id.toolbarmain);
        // Fires the toolbar's location menu item as a tap on it would.
        bar.getMenu().performIdentifierAction(R.id.action_location, 0);
        open(FragmentLocationDetails.class);
    }

    /** Taps the row whose entity names it, as its toString shows. */
    protected static void tap(AbsListView list, String name) {
        for (int i = 0; i < count(list); i++) {
            // Matches the quoted name inside the item's toString, for example eventName='SUFI
            // MUSIC NIGHT'. Names must therefore be the raw server text, not the camel-cased
            // display. The quotes stop a shorter name from matching inside a longer one.
            if (String.valueOf(list.getAdapter().getItem(i)).contains("'" + name + "'")) {
                tap(list, i);
                return;
            }
        }
        fail(name + " is not listed");
    }

    protected static void tap(AbsListView list, int position) {
        // Sends the click to the list's item-click listener with a freshly built row, as a real
        // tap does, with no layout pass needed.
        list.performItemClick(row(list, position), position, position);
    }

    /** The rows the adapter holds; the list's own count follows only at its next layout. */
    protected static int count(AbsListView list) {
        return list.getAdapter().getCount();
    }

    protected static View row(AbsListView list, int position) {
        // Builds a fresh row from the adapter instead of reading a child view, so it works before
        // the list has laid out any children.
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A GoogleMap without Google Play services: its delegates record the last call of each name
     * and answer with defaults, or with further recording delegates.
     */
    protected static GoogleMap recordingMap(Map<String, Object[]> calls) {
        // Records by method name only, so a later call with the same name replaces the earlier
        // arguments.
        InvocationHandler record = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                calls.put(method.getName(), args);
                Class<?> type = method.getReturnType();
                if (type == CameraPosition.class) {
                    // Answers every camera-position query with a fixed target at zoom 10, with
                    // tilt and bearing 0.
                    return new CameraPosition(new LatLng(17.385, 78.4867), 10, 0, 0);
                }
                if (type.isInterface()) {
                    // An interface-typed result becomes another proxy with this same handler, so
                    // calls made on it land in the same map.
                    return proxy(type, this);
                }
                // A primitive return type gets its zero value, read from a one-element array of
                // that type. void and object types get null.
                return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
            }
        };
        // After this call, CameraUpdateFactory calls are recorded in calls too, which is how
        // DetailsTest reads newLatLngZoom back.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, record));
        return new GoogleMap(proxy(IGoogleMapDelegate.class, record));
    }

    protected static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // A JDK dynamic proxy that implements only the given interface; type.cast gives a typed
        // result without an unchecked cast.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
