package com.lannovia.milai.ui.game;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.signInAs;
import static com.lannovia.milai.ui.Taps.tap;
import static com.lannovia.milai.ui.Taps.withoutServer;
import static com.lannovia.milai.ui.Taps.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.MainActivity;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.login.LabelActivity;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.widget.mtabhost.MyFragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.time.LocalDate;

/** The game tab of the launcher and the screens it leads to, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameTabTest {

    private MainActivity main;
    private MyFragmentTabHost tabs;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        // the Find tab asks for it at every start; granted, no request screen comes between
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main = (MainActivity) StandIn.launch();
        tabs = main.findViewById(R.id.tabhost);
    }

    private String screen() {
        return StandIn.visibleText(main.getWindow().getDecorView());
    }

    /** Leaves the game tab (if there) and taps it, as the user does. */
    private void enterGameTab() {
        tabs.setCurrentTab(0);
        tabs.setCurrentTab(1);
    }

    private static String dialogText() {
        return StandIn.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Signed out: the login screen. Signed in: unfinished level = the tab; finished = the
     * questionnaire (seed user 8); finished and surveyed = the labels screen (seed user 9).
     */
    @Test
    public void gameTabLeadsByLoginAndLevelState() {
        tabs.setCurrentTab(1);
        StandIn.follow(LoginActivity.class);
        assertEquals(0, tabs.getCurrentTab());

        StandIn.signIn();
        enterGameTab();
        StandIn.waitUntil(() -> tabs.getCurrentTab() == 1 && screen().contains("语言小达人"));

        signInAs("ACCESS_TOKEN_8");
        enterGameTab();
        waitForStart();
        assertTrue(StandIn.follow(QuestionnaireActivity.class).getIntent().getIntExtra("id", 0) > 0);
        assertEquals(0, tabs.getCurrentTab());

        signInAs("ACCESS_TOKEN_9");
        enterGameTab();
        waitForStart();
        assertTrue(StandIn.follow(LabelActivity.class).getIntent().getBooleanExtra("isGame", false));
        assertEquals(0, tabs.getCurrentTab());
    }

    /**
     * The filter's first pass holds the tab while the server is asked; the answer's second pass
     * lets it through and clears the flag, so the next entry asks again (here without a server:
     * the tab stays where it was).
     */
    @Test
    public void gameTabFilterHoldsTheTabUntilEachAnswer() {
        StandIn.signIn();
        tabs.setCurrentTab(1);
        assertEquals(0, tabs.getCurrentTab());
        StandIn.waitUntil(() -> tabs.getCurrentTab() == 1);

        tabs.setCurrentTab(0);
        withoutServer(() -> tabs.setCurrentTab(1));
        assertEquals(0, tabs.getCurrentTab());
    }

    /** The level's load fails (the server stops once the tab is let through): the punch button does nothing. */
    @Test
    public void punchWithoutALoadedLevelDoesNothing() {
        StandIn.signIn();
        tabs.setCurrentTab(1);
        while (tabs.getCurrentTab() != 1) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        StandIn.stop();
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(main.getWindow().getDecorView(), "打卡");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The first back press only shows the toast, and so does one 2 s later; the next one exits. */
    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws InterruptedException {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            Thread.sleep(2100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals(2, ShadowToast.shownToastCount());
            assertFalse(main.isFinishing());
            try {
                main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
                fail("no exit");
            } catch (SecurityException exit) {
                assertEquals("exit 0", exit.getMessage());
            }
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * Today's level (the built-in account, a member): header, tags, title, kit and cheats, no
     * member block; reading the unread items completes the level. A non-member sees the block.
     */
    @Test
    public void todaysLevelShowsItsItemsAndReadingThemAllCompletesIt() {
        StandIn.signIn();
        tabs.setCurrentTab(1);
        StandIn.waitUntil(() -> screen().contains("第3关"));
        assertTrue(screen(), screen().contains("第3关\n" + LocalDate.now().plusDays(5) + "\n闯关记录\n打卡\n语言小达人\n语言\n沟通\n"
                + "育儿锦囊\n宝宝发脾气时怎么回应\n早教秘籍\n绘本共读：让宝宝爱上听故事\n"));
        assertTrue(screen().contains("儿歌律动：一边唱一边学说话"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_remind).getVisibility());

        for (String item : new String[]{"绘本共读：让宝宝爱上听故事", "儿歌律动：一边唱一边学说话"}) {
            tap(main.getWindow().getDecorView(), item);
            DetailsActivity details = StandIn.follow(DetailsActivity.class);
            assertTrue(details.getIntent().getIntExtra("gameId", 0) > 0);
            XRecyclerView list = details.findViewById(R.id.recyclerView_details);
            StandIn.waitUntil(() -> StandIn.visibleText(list).contains(item));
            // read to the end
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
        // the last read and the next entry's question race: enter until the answer is "complete"
        StandIn.waitUntil(() -> {
            if (tabs.getCurrentTab() == 1) {
                enterGameTab();
            }
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        StandIn.follow(QuestionnaireActivity.class);

        signInAs("ACCESS_TOKEN_6");
        enterGameTab();
        StandIn.waitUntil(() -> screen().contains("第1关"));
        assertTrue(screen().contains("开通会员解锁全部内容"));
    }

    /** Past levels newest first from the level button; a row opens that level; none: the empty view. */
    @Test
    public void levelRecordsListPastLevelsAndOpenOne() {
        StandIn.signIn();
        tabs.setCurrentTab(1);
        StandIn.waitUntil(() -> screen().contains("第3关"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_remind).getVisibility());
        tap(main.getWindow().getDecorView(), "闯关记录");
        GameRecordActivity records = StandIn.follow(GameRecordActivity.class);
        View list = records.findViewById(R.id.recyclerView);
        StandIn.waitUntil(() -> StandIn.visibleText(list).contains("建立规律作息"));
        LocalDate today = LocalDate.now();
        assertEquals("第2关\n快乐吃饭\n" + today.minusDays(2) + "\n第1关\n建立规律作息\n" + today.minusDays(9) + "\n",
                StandIn.visibleText(list));

        tap(list, "快乐吃饭");
        View level = StandIn.follow(GameDetailActivity.class).getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(level).contains("第一口辅食怎么加"));
        assertTrue(StandIn.visibleText(level).contains("挑食宝宝的餐桌游戏"));

        signInAs("ACCESS_TOKEN_6");
        View empty = StandIn.open(GameRecordActivity.class, new Intent()).getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(empty).contains("闯关记录为空"));
    }

    /**
     * The punch button's dialog leads to today's card (QR code of the server's invite address);
     * sharing it brings the coins' message; after that the button says today's punch is done.
     */
    @Test
    public void dailyPunchShowsTodaysCardAndSharingItBringsCoins() throws Exception {
        StandIn.signIn();
        tabs.setCurrentTab(1);
        StandIn.waitUntil(() -> screen().contains("第3关"));
        tap(main.getWindow().getDecorView(), "打卡");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_punch));
        PunchActivity punch = StandIn.follow(PunchActivity.class);
        View card = punch.findViewById(R.id.relative_content);
        StandIn.waitUntil(() -> StandIn.visibleText(card).contains("每天陪伴一点点，宝宝成长一大步"));
        LocalDate today = LocalDate.now();
        String[] messages = {"陪伴是最长情的告白。", "今天也和宝宝一起进步了。", "慢慢来，每个孩子都有自己的花期。"};
        assertTrue(StandIn.visibleText(card).startsWith(String.format("%02d\n/%02d\n%d\n%s\nTestUser\n",
                today.getMonthValue(), today.getDayOfMonth(), today.getYear(), messages[today.getDayOfYear() % 3])));
        Bitmap code = ((BitmapDrawable) ((ImageView) punch.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(punch.getString(R.string.api_base_url) + "page/invite?from=1", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        click(punch.findViewById(R.id.btn_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat));
        StandIn.waitUntil(() -> dialogText().contains("分享成功，获得10米来钻"));

        enterGameTab();
        StandIn.waitUntil(() -> tabs.getCurrentTab() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        tap(main.getWindow().getDecorView(), "打卡");
        assertTrue(dialogText().contains("今日打卡已完成"));
    }

    /**
     * Confirm does nothing until every item is rated; then the share dialog shows the user's
     * figures from the server, and closing it leads to the labels screen (seed user 8).
     */
    @Test
    public void questionnaireNeedsEveryRatingThenShowsTheFigures() {
        signInAs("ACCESS_TOKEN_8");
        tabs.setCurrentTab(1);
        waitForStart();
        QuestionnaireActivity questionnaire = StandIn.follow(QuestionnaireActivity.class);
        RecyclerView rows = questionnaire.findViewById(R.id.recycler_score);
        StandIn.waitUntil(() -> StandIn.visibleText(rows).contains("夜醒次数减少"));
        ((RatingBar) rows.getChildAt(0).findViewById(R.id.rating_score)).setRating(5);
        ((RatingBar) rows.getChildAt(1).findViewById(R.id.rating_score)).setRating(4);
        click(questionnaire.findViewById(R.id.btn_confirm));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((RatingBar) rows.getChildAt(2).findViewById(R.id.rating_score)).setRating(5);
        click(questionnaire.findViewById(R.id.btn_confirm));
        StandIn.waitUntil(() -> dialogText().contains("果果"));
        String figures = dialogText();
        assertTrue(figures, figures.contains("恭喜！亲在本次闯关中解锁了2个育儿锦囊和1个早教秘籍\n太棒了，宝宝这一关表现优秀！\n分享后可获得15米来钻"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        assertTrue(StandIn.follow(LabelActivity.class).getIntent().getBooleanExtra("isGame", false));
    }

    /** The labels screen from the game (seed user 9): three per group saved, back to the main screen, next level. */
    @Test
    public void labelsFromTheGameAreSavedAndTheNextLevelStarts() {
        signInAs("ACCESS_TOKEN_9");
        tabs.setCurrentTab(1);
        waitForStart();
        LabelActivity labels = StandIn.follow(LabelActivity.class);
        View screen = labels.getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(screen).contains("您关心的问题"));
        for (String label : new String[]{"活泼", "安静", "好奇", "音乐", "绘画", "阅读", "睡眠", "喂养", "语言"}) {
            tap(screen, label);
        }
        click(labels.findViewById(R.id.btn_confirm));
        waitForStart();
        StandIn.follow(MainActivity.class);
        enterGameTab();
        StandIn.waitUntil(() -> screen().contains("第2关") && screen().contains("快乐吃饭"));
    }
}
