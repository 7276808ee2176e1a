/*
 * Runs the house-ad screens, the apps hub and the thank-you screen under Robolectric against a
 * local TestServer started once per class. Each test begins from zeroed static ad counters and
 * with home ads fetched from the server and arranged in @Before. offline() and answering() change
 * what the server does, and waitFor is given a condition that marks the end of an asynchronous
 * load. Store data is read through the same ApiInterface the app uses, so the expected names and
 * ids match the server's data.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import static com.jallato.landscape.coinphotoframes.pv1.TestServer.offline;
import static com.jallato.landscape.coinphotoframes.pv1.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.activity.AppsHubActivity;
import com.jallato.landscape.coinphotoframes.pv1.activity.FullScreenAdBasic;
import com.jallato.landscape.coinphotoframes.pv1.activity.FullScreenAdGradient;
import com.jallato.landscape.coinphotoframes.pv1.activity.FullScreenAdRoundRect;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiClient;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiInterface;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.utils.FileUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsHubTest {
    /**
     * Prefix of the store links the hub and thank-you tiles open; each expected link adds the
     * entry's id suffix.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";
    private final Context app = AppController.getInstance();
    private final ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Home ads from the server, arranged as SplashActivity does: an ad slot before every fifth back ad.
     * Frames follow the clock, so the hub's endless pulse (two anims restarting each other) lets idle() end.
     */
    @Before
    public void homeAds() throws Exception {
        ShadowChoreographer.setPaused(true);
        // These counters are static and survive between tests; they choose which house ad and
        // banner comes next.
        AdsManager.qctRandomCount = AdsManager.qctbannerAdsCount = AdsManager.blinkAdsCountnew = AdsManager.bannerExitCount = 0;
        // Cleared so each hub loads its store data anew.
        AppsHubActivity.storeAdsData = null;
        HomeAdsData ads = new Gson().fromJson(api.getHomeAdsData(app.getPackageName()).execute().body().string(), HomeAdsData.class);
        Constant.homeAdsData = ads;
        Constant.fullAdData = ads.getFullAdsSubList();
        ArrayList<HomeAdsData.AdsSubData> back = new ArrayList<>();
        for (int i = 0; i < ads.getAdvBackDetails().size(); i++) {
            // Example: five back entries become Back One–Four, a slot, then Back Five, which is
            // the six tiles the thank-you tests expect with the slot at position 4.
            if (i > 0 && i % 4 == 0) {
                back.add(new HomeAdsData.AdsSubData());
                // View type 2 marks the ad slot.
                back.get(back.size() - 1).setViewType(2);
            }
            back.add(ads.getAdvBackDetails().get(i));
        }
        ads.setAdvBackDetails(back);
    }

    private <T extends Activity> T start(Class<T> type) {
        // The result code 800 goes in as an extra so the tests can check that the ad screens hand
        // it back.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("resultCode", 800)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AppsHubActivity hub() throws InterruptedException {
        AppsHubActivity hub = Robolectric.buildActivity(AppsHubActivity.class).setup().get();
        // The hub counts as loaded once its progress bar is gone.
        waitFor(() -> hub.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return hub;
    }

    private static List<String> tabs(Activity hub) {
        TabLayout tabs = hub.findViewById(R.id.tabViewPagerApps);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** The first row of a hub page, after showing that page. */
    private static View firstRow(Activity hub, int page) throws InterruptedException {
        ViewPager pager = hub.findViewById(R.id.viewpagerApps);
        pager.setCurrentItem(page);
        RecyclerView[] list = new RecyclerView[1];
        // The page's fragment has no view until the pager creates it, and row 0 has no holder
        // until the list binds it; the array lets the lambda keep the list it found.
        waitFor(() -> (list[0] = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()) != null
                && list[0].findViewHolderForAdapterPosition(0) != null);
        return list[0].findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void houseAdsShowTheServersEntriesInTurnAndHandTheirPackageOnThenWrap() {
        List<Class<? extends Activity>> screens = List.of(FullScreenAdBasic.class, FullScreenAdGradient.class, FullScreenAdRoundRect.class);
        String[] names = {"House App One", "House App Two", "House App Three"}, ratings = {"4.5", "4.2", "4.0"};
        // With qctRandomCount at 0, each screen started shows the next server entry in turn.
        for (int i = 0; i < 3; i++) {
            Activity ad = start(screens.get(i));
            assertEquals(names[i], text(ad, R.id.txtAppName));
            assertEquals(ratings[i], text(ad, R.id.txtRating));
            if (i == 0) assertEquals("A first sample app", text(ad, R.id.txtDescription1));
            ad.findViewById(R.id.imgAppBanner).performClick();
            // A banner tap opens that entry's market page, sets the result and finishes.
            assertEquals("market://details?id=com.example.house" + (i + 1), shadowOf(ad).getNextStartedActivity().getDataString());
            assertEquals(800, shadowOf(ad).getResultCode());
            assertTrue(ad.isFinishing());
        }
        // A fourth start wraps back to the first entry.
        assertEquals("House App One", text(start(FullScreenAdGradient.class), R.id.txtAppName));
    }

    @Test
    public void appsHubBuildsItsTabsFromTheServerOrElseTheCacheAndATapOpensTheLink() throws Throwable {
        AppsHubActivity hub = hub();
        List<String> titles = List.of("Home", "Top", "New", "Photo", "Tools");
        assertEquals(titles, tabs(hub));
        assertEquals("House App One", text(hub, R.id.txtAppNamebanner));
        View row = firstRow(hub, 3);
        assertEquals("Hub Photo One", ((TextView) row.findViewById(R.id.txtApp)).getText().toString());
        row.performClick();
        assertEquals(STORE + "hub7", shadowOf(hub).getNextStartedActivity().getDataString());
        // With the server failing, a new hub still shows the same tabs.
        TestServer.answering("500 Internal Server Error", () -> assertEquals(titles, tabs(hub())));

        // Offline, the hub rebuilds from its cache; page 1 is Top.
        offline();
        AppsHubActivity cached = hub();
        assertEquals(titles, tabs(cached));
        firstRow(cached, 1).performClick();
        assertEquals(STORE + "hub3", shadowOf(cached).getNextStartedActivity().getDataString());
    }

    @Test
    public void hubPagesFollowTheirTitleWhenAListIsMissingAndNoCacheShowsNoData() throws Exception {
        JsonObject data = new Gson().fromJson(api.getStoreAdsData().execute().body().string(), JsonObject.class);
        data.remove("Top");
        // Caches store data without the Top list and then goes offline, so the hub must build from
        // that cache.
        FileUtil.saveFileToSdCard(FileUtil.getStoreAdFile(app), data.toString());
        offline();
        AppsHubActivity hub = hub();
        // Top has no tab, so page 1 is New and page 2 is Photo.
        assertEquals(List.of("Home", "New", "Photo", "Tools"), tabs(hub));
        assertEquals("Hub New One", ((TextView) firstRow(hub, 1).findViewById(R.id.txtApp)).getText().toString());
        assertEquals("Hub Photo One", ((TextView) firstRow(hub, 2).findViewById(R.id.txtApp)).getText().toString());

        // With no cache and no server, the hub shows its no-data view instead of the pager.
        assertTrue(FileUtil.getStoreAdFile(app).delete());
        AppsHubActivity empty = hub();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textNoData).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.viewpagerApps).getVisibility());
    }

    @Test
    public void houseAdCloseKeepsTheResultAndBasicShowsASingleSentence() {
        // Picks the second server entry.
        AdsManager.qctRandomCount = 1;
        Activity basic = start(FullScreenAdBasic.class);
        assertEquals("A second sample app", text(basic, R.id.txtDescription1));
        assertEquals(View.VISIBLE, basic.findViewById(R.id.txtDescription1).getVisibility());
        basic.findViewById(R.id.btnClose).performClick();
        // Closing starts nothing but still passes the result code back.
        assertNull(shadowOf(basic).getNextStartedActivity());
        assertEquals(800, shadowOf(basic).getResultCode());
        assertTrue(basic.isFinishing());
    }

    @Test
    public void thankyouShowsTheServersBackAdsWithAnAdSlotAndExitEndsTheApp() throws Exception {
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class).setup().get();
        RecyclerView grid = thanks.findViewById(R.id.recyclerMoreApps);
        waitFor(() -> grid.getChildCount() == 6);
        String[] names = {"Back One", "Back Two", "Back Three", "Back Four", null, "Back Five"};
        for (int i = 0; i < 6; i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            // The slot has no banner loaded here, so its container is empty.
            if (names[i] == null) assertEquals(0, ((ViewGroup) tile.findViewById(R.id.nativeView)).getChildCount());
            else assertEquals(names[i], ((TextView) tile.findViewById(R.id.txtAppName)).getText().toString());
        }
        // Position 5 is Back Five, moved one place by the slot.
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(STORE + "back5", shadowOf(thanks).getNextStartedActivity().getDataString());
        thanks.findViewById(R.id.btnExit).performClick();
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void thankyouShowsAnEntryOfAnotherKindAsATileAndAReboundSlotKeepsOneBanner() throws Exception {
        // An entry of another view type must still show as a tile.
        Constant.homeAdsData.getAdvBackDetails().get(0).setViewType(3);
        AdsManager.bannerExitCount = 1; // the slot's turn is the banner's
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class).setup().get();
        RecyclerView grid = thanks.findViewById(R.id.recyclerMoreApps);
        waitFor(() -> grid.getChildCount() == 6);
        assertEquals("Back One", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtAppName)).getText().toString());
        RecyclerView.ViewHolder slot = grid.findViewHolderForAdapterPosition(4);
        // Resetting the counter gives the banner the slot's turn again on rebinding; the check is
        // that the slot still holds exactly one view.
        AdsManager.bannerExitCount = 1;
        grid.getAdapter().bindViewHolder(slot, 4); // bound again, as after scrolling back
        assertEquals(1, ((ViewGroup) slot.itemView.findViewById(R.id.nativeView)).getChildCount());
    }
}
