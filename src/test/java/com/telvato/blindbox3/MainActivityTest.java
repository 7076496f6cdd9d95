/*
 * Checks MainActivity's bottom tabs: it opens on HomepageFragment2 with the home tab checked, and
 * after each tab tap exactly one fragment has a visible view, with pages kept across switches.
 */
package com.telvato.blindbox3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.telvato.blindbox3.mvp.view.activity.MainActivity;
import com.telvato.blindbox3.mvp.view.fragment.HomeWarehouseFragment;
import com.telvato.blindbox3.mvp.view.fragment.HomepageFragment2;
import com.telvato.blindbox3.mvp.view.fragment.TransactionFragment;

import org.junit.Test;

import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * Returns the one fragment that has a view and is not hidden, failing the test if a second
     * qualifies; null when none does.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && !fragment.isHidden()) {
                assertEquals("one page at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void startsOnHomeAndEachTabShowsItsPageAlone() {
        MainActivity activity = startMain();
        assertTrue(shown(activity) instanceof HomepageFragment2);
        assertTrue(activity.<android.widget.RadioButton>findViewById(R.id.mTabHome).isChecked());
        // Before switching, the home page must have asked for the box list exactly once and filled
        // its price.
        await(() -> server.hits("app/index/get/box/list") == 1 && activity.<android.widget.TextView>findViewById(R.id.mPrice).length() > 0);

        tap(activity.findViewById(R.id.mTabTransaction));
        assertTrue(shown(activity) instanceof TransactionFragment);
        tap(activity.findViewById(R.id.mTabWarehouse));
        assertTrue(shown(activity) instanceof HomeWarehouseFragment);
        tap(activity.findViewById(R.id.mTabHome));
        assertTrue(shown(activity) instanceof HomepageFragment2);
        // After all three tabs were visited three fragments hold views, so going back home showed
        // the first page again instead of adding one.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(3, pages.stream().filter(f -> f.getView() != null).count());
        assertFalse(pages.get(0).isHidden());
    }
}
