/*
 * Checks the home screen's three-page pager and its header: the page it opens on, the title and
 * the back, add and settings buttons each page shows, and how back presses unwind first the
 * fragment container, then the pager, then the activity. The activity's view fields are read
 * directly.
 */
package co.cylelor.adjicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import co.cylelor.adjicons.fragments.Adjicons_Fragment;
import co.cylelor.adjicons.fragments.CreateAdjicon_Fragment;
import co.cylelor.adjicons.fragments.Settings_Fragment;

import org.junit.Test;

public class HomeActivityTest extends AppTestBase {

    /**
     * The three visibility arguments are View constants such as View.GONE, compared one to one
     * with the button visibilities.
     */
    private static void assertHeader(HomeActivity home, int page, String title, int back, int add, int settings) {
        assertEquals(page, home.vpPager.getCurrentItem());
        assertEquals(title, home.tv_header_title.getText().toString());
        assertEquals(back, home.iv_header_back.getVisibility());
        assertEquals(add, home.iv_header_add.getVisibility());
        assertEquals(settings, home.iv_header_settings.getVisibility());
    }

    @Test
    public void pagerOpensOnAdjiconsAndHeaderButtonsSwitchPages() throws Exception {
        HomeActivity home = startHomeLoggedIn();
        // Waits for the category load to finish so that the async work is done before the header
        // is read.
        waitUntil(() -> !Adjicon.adjiconsTypes.isEmpty());
        assertHeader(home, 1, "Adjicons", View.GONE, View.VISIBLE, View.VISIBLE);
        assertTrue(page(home, 0) instanceof CreateAdjicon_Fragment);
        assertTrue(page(home, 1) instanceof Adjicons_Fragment);
        assertTrue(page(home, 2) instanceof Settings_Fragment);

        home.iv_header_add.performClick();
        assertHeader(home, 0, "Create Adjicon", View.VISIBLE, View.GONE, View.GONE);
        home.iv_header_back.performClick();
        assertHeader(home, 1, "Adjicons", View.GONE, View.VISIBLE, View.VISIBLE);

        home.iv_header_settings.performClick();
        assertHeader(home, 2, "Settings", View.VISIBLE, View.GONE, View.GONE);
    }

    @Test
    public void backClosesTheContainerThenReturnsToAdjiconsThenLeaves() {
        HomeActivity home = startHomeLoggedIn();
        // Sets up settings as the current page with a sub-screen shown over it: hideViewPager plus
        // canGoBack true. The first back then closes the container and keeps page 2, the second
        // goes to page 1, the third finishes.
        home.vpPager.setCurrentItem(2);
        home.hideViewPager();
        HomeActivity.canGoBack = true;

        home.onBackPressed();
        assertEquals(View.VISIBLE, home.vpPager.getVisibility());
        assertEquals(View.GONE, home.fl_fragment_container.getVisibility());
        assertEquals(2, home.vpPager.getCurrentItem());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertEquals(1, home.vpPager.getCurrentItem());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
