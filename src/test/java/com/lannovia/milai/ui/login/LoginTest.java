/*
 * Robolectric tests of signing in. A signed-out user reaches LoginActivity by launching
 * MainActivity and switching its tab host to tab 1. The tests cover sign-in with the screen's
 * built-in phone and code, and WeChat sign-in whose id is read from the "umeng.uid" system
 * property. They also cover the bind-phone, baby-info and labels screens that a new or incomplete
 * account passes through, and the agreement link. Each test first starts and resets StandIn and
 * grants coarse location, so no permission request interrupts the launch. A WeChat id set by one
 * test is cleared after it.
 */
package com.lannovia.milai.ui.login;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.tap;
import static com.lannovia.milai.ui.Taps.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apiserver.ApiServer;

/** Signing in from the launcher's game tab: the built-in account, WeChat and its onboarding, the agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LoginTest {

    /**
     * Three labels for each of three groups, the selection that the labels test shows confirm
     * accepts.
     */
    private static final String[] NINE_LABELS = {"活泼", "安静", "好奇", "音乐", "绘画", "阅读", "睡眠", "喂养", "语言"};

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Clears the WeChat id a test may have set, so the next test starts with no id.
        System.clearProperty("umeng.uid");
    }

    /** The login screen as a signed-out user reaches it: the game tab of the launcher. */
    private static LoginActivity openLogin() {
        Activity main = StandIn.launch();
        ((android.widget.TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
        return StandIn.follow(LoginActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The screen's own phone and code sign in (as phone 10000000001) and return; others: the error toast. */
    @Test
    public void builtInSignInAcceptsOnlyItsPhoneAndCode() {
        LoginActivity login = openLogin();
        type(login, R.id.edit_phone, "10000000002");
        type(login, R.id.edit_code, "654321");
        click(login.findViewById(R.id.btn_bind));
        // Advances main-looper time by two seconds so the posted sign-in work runs before the
        // toast and the sign-in state are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("账号或者密码错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.getInstance().isNotLogin());

        // Only the code changes here. The phone field still holds 10000000002, yet the signed-in
        // user's phone is 10000000001.
        type(login, R.id.edit_code, "123456");
        click(login.findViewById(R.id.btn_bind));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("YOUR_ACCESS_TOKEN", MyApplication.getInstance().getToken());
        assertEquals("10000000001", MyApplication.getInstance().getUserInfo().getPhone());
        // A successful sign-in finishes the login screen and returns the user to where they came
        // from.
        assertTrue(login.isFinishing());
    }

    /**
     * WeChat, first time: bind a phone with the code sent to it, then the baby (gender and month
     * required), then three labels per group: signed in as the new account, back on the main screen.
     */
    @Test
    public void weChatFirstTimeBindsAPhoneThenSetsBabyAndLabels() {
        System.setProperty("umeng.uid", "WX_FIRST_TIME");
        click(openLogin().findViewById(R.id.btn_wechat));
        waitForStart();
        BindPhoneActivity bind = StandIn.follow(BindPhoneActivity.class);
        // The WeChat id reaches the bind screen as its "id" extra.
        assertEquals("WX_FIRST_TIME", bind.getIntent().getStringExtra("id"));
        type(bind, R.id.edit_phone, "13912345678");
        click(bind.findViewById(R.id.btn_code));
        TextView codeButton = bind.findViewById(R.id.btn_code);
        // Once a code is requested, the button counts down from 60 s and stays disabled, so a
        // second request cannot be sent meanwhile.
        StandIn.waitUntil(() -> codeButton.getText().toString().equals("重新获取60s"));
        assertFalse(codeButton.isEnabled());
        // The code is read back from ApiServer for this phone, so the test types exactly what was
        // sent.
        type(bind, R.id.edit_code, ApiServer.lastCode("13912345678"));
        click(bind.findViewById(R.id.btn_bind));
        waitForStart();

        SetBabyInfoActivity baby = StandIn.follow(SetBabyInfoActivity.class);
        click(baby.findViewById(R.id.base_title_right_text));
        // Confirm without a gender and a month only shows a toast and stays on the screen.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        click(baby.findViewById(R.id.btn_girl));
        click(baby.findViewById(R.id.btn_choice));
        // The month comes from a dialog. Its confirm sets the month that the second confirm then
        // accepts.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        click(baby.findViewById(R.id.base_title_right_text));
        waitForStart();

        LabelActivity labels = StandIn.follow(LabelActivity.class);
        View screen = labels.getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(screen).contains("您关心的问题"));
        for (String label : NINE_LABELS) {
            tap(screen, label);
        }
        click(labels.findViewById(R.id.btn_confirm));
        waitForStart();
        StandIn.follow(MainActivity.class);
        UserInfo user = MyApplication.getInstance().getUserInfo();
        assertEquals("13912345678", user.getPhone());
        assertEquals("WX_FIRST_TIME", user.getWechat_unionid());
        // The new account is both signed in and linked to the phone and the WeChat id given above.
        assertFalse(MyApplication.getInstance().isNotLogin());
    }

    /** WeChat sign-in of a bound account: signed in directly; baby missing: baby screen; labels missing: labels screen. */
    @Test
    public void weChatSignInOfABoundAccountSkipsWhatIsDone() {
        System.setProperty("umeng.uid", "YOUR_WECHAT_UNIONID");
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.btn_wechat));
        // A bound account with baby and labels set skips every onboarding screen; the login screen
        // simply finishes.
        StandIn.waitUntil(login::isFinishing);
        assertEquals("YOUR_ACCESS_TOKEN", MyApplication.getInstance().getToken());

        // An empty UserInfo counts as signed out, so the game tab leads to the login screen again.
        MyApplication.getInstance().setUserInfo(new UserInfo());
        // seed user 4 has no baby, user 2 no labels
        System.setProperty("umeng.uid", "WECHAT_UNIONID_4");
        click(openLogin().findViewById(R.id.btn_wechat));
        waitForStart();
        Intent baby = StandIn.follow(SetBabyInfoActivity.class).getIntent();
        // The incomplete account travels to the next screen in the "userInfo" extra with its own
        // token.
        assertEquals("ACCESS_TOKEN_4", ((UserInfo) baby.getSerializableExtra("userInfo")).getAccess_token());

        System.setProperty("umeng.uid", "WECHAT_UNIONID_2");
        click(openLogin().findViewById(R.id.btn_wechat));
        waitForStart();
        Intent labels = StandIn.follow(LabelActivity.class).getIntent();
        assertEquals("ACCESS_TOKEN_2", ((UserInfo) labels.getSerializableExtra("userInfo")).getAccess_token());
        // Even on the labels screen the app is not signed in yet; the account exists only in the
        // Intent until onboarding ends.
        assertTrue(MyApplication.getInstance().isNotLogin());
    }

    /** Binding waits for a six-digit code, and the server refuses a wrong one: no next screen. */
    @Test
    public void bindPhoneRefusesAWrongCode() {
        BindPhoneActivity bind = StandIn.open(BindPhoneActivity.class, new Intent().putExtra("id", "WX_FIRST_TIME"));
        type(bind, R.id.edit_phone, "13912345678");
        click(bind.findViewById(R.id.btn_code));
        // The closed dialog shows that the code request has finished, so lastCode holds the code
        // just sent.
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        String code = ApiServer.lastCode("13912345678");
        // The code without its first character is too short. Bind then sends nothing, and no
        // progress dialog opens.
        type(bind, R.id.edit_code, code.substring(1));
        click(bind.findViewById(R.id.btn_bind));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Raises the first digit by one modulo 10, for example 4 to 5 or 9 to 0. The result keeps
        // its length but is always wrong.
        type(bind, R.id.edit_code, (code.charAt(0) - '0' + 1) % 10 + code.substring(1));
        click(bind.findViewById(R.id.btn_bind));
        StandIn.waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts no further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A fourth label of a group is not taken, and confirm waits until every group has three. */
    @Test
    public void labelsTakeThreePerGroup() {
        StandIn.signIn();
        LabelActivity labels = StandIn.open(LabelActivity.class, new Intent().putExtra("isGame", true));
        View screen = labels.getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(screen).contains("您关心的问题"));
        // 胆小 would be a fourth label of the first group. The third group gets only two labels, so
        // confirm must not proceed.
        for (String label : new String[]{"活泼", "安静", "好奇", "胆小", "音乐", "绘画", "阅读", "睡眠", "喂养"}) {
            tap(screen, label);
        }
        click(labels.findViewById(R.id.btn_confirm));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The third group's third label completes every group, and confirm now leads to the main
        // screen. The fourth label therefore did not block it.
        tap(screen, "语言");
        click(labels.findViewById(R.id.btn_confirm));
        waitForStart();
        StandIn.follow(MainActivity.class);
    }

    /** The login screen's link opens the agreement with the server's text. */
    @Test
    public void loginLinksToTheAgreement() {
        // The link is found and tapped by its visible text on the login screen.
        tap(openLogin().getWindow().getDecorView(), "《用户服务协议》");
        View agreement = StandIn.follow(ProtocolActivity.class).getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(agreement).contains("我们仅在提供服务所必需的范围内使用您的信息。"));
    }
}
