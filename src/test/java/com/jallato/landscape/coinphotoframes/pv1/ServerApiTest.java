package com.jallato.landscape.coinphotoframes.pv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiClient;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiInterface;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.FontData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SloganMaster;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.Solgan;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.StoreAdsData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SubCat;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.VersionData;
import com.jallato.landscape.coinphotoframes.pv1.utils.FileUtil;
import com.jallato.landscape.coinphotoframes.pv1.utils.FontUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.ResponseBody;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private static final String PKG = "com.jallato.landscape.coinphotoframes.pv1";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static <T> T fetch(Call<ResponseBody> call, Class<T> type) throws Exception {
        try (ResponseBody body = call.execute().body()) {
            return new Gson().fromJson(body.string(), type);
        }
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    @Test
    public void catalogueHasFiveTypesOfSubCategoriesWithImages() throws Exception {
        SloganMaster master = fetch(api().getSloganData(PKG), SloganMaster.class);
        assertEquals(5, master.getMainCats().size());
        boolean text = false;
        for (Solgan type : master.getMainCats()) {
            assertTrue(type.getCat_name(), type.getSubCats().size() >= 3);
            for (SubCat sub : type.getSubCats()) {
                assertTrue(sub.getImages().size() >= 2);
                assertFalse(sub.getLarge().isEmpty() || sub.getBanner().isEmpty() || sub.getSmall().isEmpty());
            }
        }
        for (SubCat sub : master.getMainCats().get(3).getSubCats()) text |= sub.getSubCatName().equals("Text");
        assertTrue("stickers have a Text sub-category", text);
    }

    @Test
    public void homeAdsAppsHubAndVersionReachTheModels() throws Exception {
        HomeAdsData ads = fetch(api().getHomeAdsData(PKG), HomeAdsData.class);
        assertFalse(ads.getFullAdsSubList().isEmpty());
        assertFalse(ads.getAdvDetailCircleAds().isEmpty());
        assertTrue(ads.getAdvBackDetails().size() >= 5);
        assertTrue(ads.getPolicyList().get(0).getPolicy().startsWith("http"));

        StoreAdsData hub = fetch(api().getStoreAdsData(), StoreAdsData.class);
        assertFalse(hub.getStoreHomeList().isEmpty());
        assertFalse(hub.getCategoryList().get(0).getCatSubList().isEmpty());

        VersionData version = fetch(api().getVersionDataFromServer("http://assets.example/api/public/" + PKG + "/Version"), VersionData.class);
        assertEquals(2, version.getListVersion().get(0).getVersionCode());
    }

    @Test
    public void fontsAreListedOverHttpsAndDownloadedIntoTheFontFolder() throws Exception {
        Constant.fontData = fetch(api().getUrlData("https://fonts-api.example/api/public/" + PKG + "/Font", new JsonObject()), FontData.class);
        assertEquals(2, Constant.fontData.getListFonts().size());
        File dir = FileUtil.getFontsFileDir(AppController.getInstance());
        FontUtils.handleFontsToSdCard(dir);
        assertEquals(new HashSet<>(Constant.fontData.getListFonts()), new HashSet<>(Arrays.asList(dir.list())));
        for (File font : dir.listFiles()) assertTrue(font.length() > 100_000);
    }
}
