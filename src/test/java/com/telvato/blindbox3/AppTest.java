package com.telvato.blindbox3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.activity.MainActivity;
import com.telvato.blindbox3.utils.Common;
import com.telvato.blindbox3.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * The app against a fresh stand-in shop server; the main thread runs only when a test lets it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // the click guard's last click belongs to an earlier test's clock
        Field lastClick = Common.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        server = new ShopServer();
        SpUtils.putString(HttpsPresenter.BASE_URL, server.url());
        // frames follow the clock only: the home page animates without end
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stopServer() {
        server.close();
    }

    protected static void signIn() {
        SpUtils.putString("app_config", "{\"token\":\"user\"}");
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** MainActivity, showing the page of the tab tabId; the page is of class type. */
    protected static <T extends Fragment> T openTab(int tabId, Class<T> type) {
        MainActivity activity = startMain();
        tap(activity.findViewById(tabId));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Runs the main thread, a frame at a time, until done holds (about 10 s at most). Frames let
     * through what a pending layout holds back.
     */
    protected static void await(BooleanSupplier done) {
        boolean held = false;
        for (int i = 0; i < 2000 && !(held = done.getAsBoolean()); i++) {
            run(16);
            LockSupport.parkNanos(5_000_000);
        }
        assertTrue("timed out", held);
    }

    /** Moves the app's clock on by ms, running what falls due. */
    protected static void run(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap a second after the last one, so no click guard drops it. */
    protected static void tap(View view) {
        run(1000);
        view.performClick();
        run(16);
    }

    /** Refreshes as a pull on swipe does: its listener runs; then the main thread until the spinner stops. */
    protected static void refresh(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        await(() -> !swipe.isRefreshing());
    }

    /** The row of list at position, scrolled into view once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        View[] row = new View[1];
        await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && (row[0] = holder.itemView) != null;
        });
        return row[0];
    }

    /** The texts shown in view and below it. */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
