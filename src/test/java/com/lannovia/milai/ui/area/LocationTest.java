package com.lannovia.milai.ui.area;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The located city on the Find tab, the positioning screen and the place search, with the location stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private static final String[] LOCATION = {"city", "province", "street", "fail"};

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    @After
    public void tearDown() {
        for (String key : LOCATION) {
            System.clearProperty("baidu.location." + key);
        }
    }

    private static Activity launchLocated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        return StandIn.launch();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The last "定位失败" dialog showing, or null (the Find tab's pages may show others after it). */
    private static Dialog failureDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = StandIn.visibleText(dialog.getWindow().getDecorView()).contains("定位失败") ? dialog : found;
        }
        return found;
    }

    /** Chooses 浙江省 杭州市 from the province screen that the app started last, and saves. */
    private static void chooseHangzhou() {
        View provinces = StandIn.follow(ProvinceActivity.class).getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(provinces).contains("浙江省"));
        tap(provinces, "浙江省");
        CityActivity cities = StandIn.follow(CityActivity.class);
        StandIn.waitUntil(() -> StandIn.visibleText(cities.getWindow().getDecorView()).contains("杭州市"));
        tap(cities.getWindow().getDecorView(), "杭州市");
        tap(cities.getWindow().getDecorView(), "保存");
    }

    /** The city of the fix, without its 市, shows in the Find tab's address button. */
    @Test
    public void findTabShowsTheLocatedCity() {
        System.setProperty("baidu.location.province", "四川省");
        System.setProperty("baidu.location.city", "成都市");
        Activity main = launchLocated();
        StandIn.waitUntil(() -> text(main, R.id.btn_address).equals("成都"));
    }

    /**
     * Refused permission or a failed fix: the dialog leads to province, city, save: the Find tab
     * shows that city, and the positioning screen opens on it with no address (its fix fails too).
     */
    @Test
    public void failedOrRefusedLocationLetsTheUserChooseTheCity() {
        Activity refused = StandIn.launch();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        failureDialog().dismiss();

        System.setProperty("baidu.location.fail", "true");
        launchLocated();
        StandIn.waitUntil(() -> failureDialog() != null);
        click(failureDialog().findViewById(R.id.btn_confirm));
        chooseHangzhou();
        MainActivity main = StandIn.follow(MainActivity.class);
        assertEquals("杭州市", text(main, R.id.btn_address));

        click(main.findViewById(R.id.btn_address));
        PositioningActivity positioning = StandIn.follow(PositioningActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州市", text(positioning, R.id.btn_address));
        assertEquals("", text(positioning, R.id.tv_address));
    }

    /**
     * From the Find tab's address button: the located address, a refreshed fix, another city
     * chosen (province, city, back here) with the note that the location is not in it.
     */
    @Test
    public void positioningShowsTheLocatedAddressAndNotesAnotherChosenCity() {
        Activity main = launchLocated();
        StandIn.waitUntil(() -> text(main, R.id.btn_address).equals("广州"));
        click(main.findViewById(R.id.btn_address));
        PositioningActivity positioning = StandIn.follow(PositioningActivity.class);
        StandIn.waitUntil(() -> text(positioning, R.id.tv_address).equals("天河区天河路在天河城附近"));
        assertEquals("广州", text(positioning, R.id.btn_address));
        assertEquals(View.GONE, positioning.findViewById(R.id.empty).getVisibility());

        System.setProperty("baidu.location.street", "体育西路");
        click(positioning.findViewById(R.id.btn_refresh));
        StandIn.waitUntil(() -> text(positioning, R.id.tv_address).equals("天河区体育西路在天河城附近"));

        click(positioning.findViewById(R.id.btn_address));
        chooseHangzhou();
        PositioningActivity back = StandIn.follow(PositioningActivity.class);
        StandIn.waitUntil(() -> back.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("杭州市", text(back, R.id.btn_address));
        assertEquals("当前所在位置未在所选城市", text(back, R.id.tv_title));
        assertEquals(View.GONE, back.findViewById(R.id.relative_address).getVisibility());
    }

    /** A keyword lists the chosen city's matching places; the picked one's address shows on positioning. */
    @Test
    public void placeSearchReturnsThePickedPlaceToPositioning() {
        Activity main = launchLocated();
        StandIn.waitUntil(() -> text(main, R.id.btn_address).equals("广州"));
        click(main.findViewById(R.id.btn_address));
        PositioningActivity positioning = StandIn.follow(PositioningActivity.class);
        StandIn.waitUntil(() -> text(positioning, R.id.tv_address).startsWith("天河区"));
        click(positioning.findViewById(R.id.btn_search));
        LocationSearchActivity search = StandIn.follow(LocationSearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("体育");
        click(search.findViewById(R.id.image_search));
        View places = search.findViewById(R.id.recycler_address);
        StandIn.waitUntil(() -> StandIn.visibleText(places).contains("天河体育中心"));

        tap(places, "天河体育中心");
        assertTrue(search.isFinishing());
        shadowOf(positioning).receiveResult(shadowOf(positioning).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("天河路299号", text(positioning, R.id.tv_address));
    }
}
