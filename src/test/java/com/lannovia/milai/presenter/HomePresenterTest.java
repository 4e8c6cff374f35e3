package com.lannovia.milai.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lannovia.milai.StandIn;
import com.lannovia.milai.model.bean.find.HomeBean;
import com.lannovia.milai.presenter.find.HomePresenter;
import com.lannovia.milai.view.IDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    /**
     * Holds successes in arrival order: index 0 is the signed-out page, index 1 the signed-in one.
     */
    private final List<HomeBean> pages = new ArrayList<>();
    private int errors;

    private final IDetailView<HomeBean> view = new IDetailView<HomeBean>() {
        @Override
        public void getDetailSuccess(HomeBean detail) {
            pages.add(detail);
        }

        @Override
        public void getDetailError() {
            errors++;
        }
    };

    @Before
    public void setUp() {
        // Reset after start so each test begins from the seed data, whatever an earlier test
        // changed.
        StandIn.start();
        StandIn.reset();
    }

    /** The discovery page as FindFindFragment asks for it: signed out, then as the built-in account. */
    @Test
    public void homeApiBringsTheDiscoveryPageTheStandInComputed() {
        new HomePresenter(view).homeApi();
        // Errors count toward the total, so a failed request ends the wait and the assertions fail
        // instead of timing out.
        StandIn.waitUntil(() -> pages.size() + errors == 1);
        assertEquals("0", pages.get(0).getHot().getKit_arr().get(0).getIs_member());
        assertEquals("0", pages.get(0).getIs_message());

        // From here requests go out as the built-in account; signed out, the flags above read "0",
        // and signed in they read "1".
        StandIn.signIn();
        new HomePresenter(view).homeApi();
        StandIn.waitUntil(() -> pages.size() + errors == 2);

        assertEquals(0, errors);
        HomeBean home = pages.get(1);
        assertEquals(3, home.getBanner().size());
        assertTrue(home.getBanner().get(0).getPicture().startsWith("http://localhost:8091/static/"));
        // hot = most used first, new = latest first (seed items)
        assertEquals("绘本共读：让宝宝爱上听故事", home.getHot().getCheats_arr().get(0).getTitle());
        assertEquals("哄睡三步法：告别夜醒", home.getHot().getKit_arr().get(0).getTitle());
        assertEquals("形状配对：认识圆形和方形", home.getNewX().getCheats_arr().get(0).getTitle());
        // the built-in account is a member and has an unread message
        assertEquals("1", home.getHot().getCheats_arr().get(0).getIs_member());
        assertEquals("1", home.getIs_message());
        assertNotNull(home.getAdvertising());
    }
}
