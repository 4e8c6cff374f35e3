package com.lannovia.milai.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lannovia.milai.StandIn;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.model.bean.find.HomeBean;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.model.bean.mine.ReferrerBean;
import com.lannovia.milai.presenter.find.HomePresenter;
import com.lannovia.milai.presenter.mine.ReferrerPresenter;
import com.lannovia.milai.presenter.mine.UserInfoPresenter;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.ISimpleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/**
 * The success and error decisions of BaseObserver and BaseObserverForJson, through presenters as
 * the screens call them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ObserverTest {

    private final List<Object> results = new ArrayList<>();
    private int errors;

    /**
     * Lets each test build an IDetailView for its own bean type while all of them report into the
     * same results and errors.
     */
    private <T> IDetailView<T> detailView() {
        return new IDetailView<T>() {
            @Override
            public void getDetailSuccess(T detail) {
                results.add(detail);
            }

            @Override
            public void getDetailError() {
                errors++;
            }
        };
    }

    private final ISimpleView simpleView = new ISimpleView() {
        @Override
        public void reqSuccess(String json) {
            results.add(json);
        }

        @Override
        public void reqError() {
            errors++;
        }
    };

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    /**
     * Errors are counted with results so a failing request also ends the wait.
     */
    private void waitForAnswers(int count) {
        StandIn.waitUntil(() -> results.size() + errors == count);
    }

    @Test
    public void envelopeErrorShowsItsMessageAndTellsTheView() {
        // No user is signed in here, so the server answers with an error envelope; the observer
        // toasts its message and calls getDetailError.
        new UserInfoPresenter(this.<UserInfo>detailView()).getUserInfo("1");
        waitForAnswers(1);
        assertEquals(1, errors);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void successWithoutDataStillReachesTheView() {
        UserInfo referrer = new UserInfo();
        referrer.setAccess_token("ACCESS_TOKEN_2");
        // A user with nothing but a token; the server answers success without data, and the view
        // is still called, with null.
        MyApplication.getInstance().setUserInfo(referrer);
        new ReferrerPresenter(this.<ReferrerBean>detailView()).getReferrerApi();
        waitForAnswers(1);
        assertEquals(0, errors);
        assertNull(results.get(0));
    }

    @Test
    public void networkFailureEndsInTheErrorCallback() {
        // With the server stopped the request fails before any envelope exists. The finally
        // restarts it so that later tests in this JVM find it running.
        StandIn.stop();
        try {
            new HomePresenter(this.<HomeBean>detailView()).homeApi();
            waitForAnswers(1);
            assertEquals(1, errors);
            assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void jsonObserverHandsOnTheWholeBodyOrTheError() {
        SimplePresenter presenter = new SimplePresenter(simpleView);
        // The JSON observer hands the whole body to the view as a string; its data field is the
        // key that later steps need.
        presenter.getCode("10000000001", 1);
        waitForAnswers(1);
        assertNotNull(JsonUtil.getFieldStringValue((String) results.get(0), "data"));

        // "123" is rejected: the message is toasted and reqError is called, so results still holds
        // one entry and errors becomes 1.
        presenter.getCode("123", 1);
        waitForAnswers(2);
        assertEquals(1, errors);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    /** replacePhoneApi tells its view of HTTP 422 (phone already bound) and of nothing else. */
    @Test
    public void http422ReachesTheViewOtherFailuresDoNot() {
        StandIn.signIn();
        SimplePresenter presenter = new SimplePresenter(simpleView);
        // The old phone has not been verified, so the server refuses. The toast appears, but
        // errors stays 0 because this failure is not passed to the view.
        presenter.replacePhoneApi("10000000011", "000000", "");
        StandIn.waitUntil(() -> "请先验证原手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, errors);

        presenter.getCode("10000000001", 2);
        waitForAnswers(1);
        String key = JsonUtil.getFieldStringValue((String) results.get(0), "data");
        // Verifies the old number with the code the server last issued for it and the key from the
        // code request; this is the second answer.
        presenter.oldPhoneApi("10000000001", ApiServer.lastCode("10000000001"), key);
        waitForAnswers(2);
        // "10000000009" is already bound to another account, so this is the HTTP 422 that does
        // reach reqError.
        presenter.replacePhoneApi("10000000009", "000000", key);
        waitForAnswers(3);
        assertEquals(1, errors);
        assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detachedViewReceivesNothing() throws InterruptedException {
        IDetailView<HomeBean> view = detailView();
        HomePresenter presenter = new HomePresenter(view);
        presenter.homeApi();
        // Detaches right after the request. The sleep gives the reply time to arrive, and
        // waitUntil(() -> true) then idles the looper once, so any callback that was still
        // delivered would have run.
        presenter.detachView(view);
        Thread.sleep(1000);
        StandIn.waitUntil(() -> true);
        assertEquals(0, results.size() + errors);
    }
}
