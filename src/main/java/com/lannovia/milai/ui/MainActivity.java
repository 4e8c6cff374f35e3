/*
 * Main screen with three bottom tabs: find, game and mine. A tab filter intercepts the game tab. A
 * logged-out user is sent to login; otherwise a game-status request runs, and its answer either
 * opens the label or questionnaire screen or switches to the game tab. The isSelect flag carries
 * that decision back into the filter. Back presses use a two-second double-press exit.
 */
package com.lannovia.milai.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.app.AppManager;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.game.GameStatusBean;
import com.lannovia.milai.presenter.game.GameStatusPresenter;
import com.lannovia.milai.ui.find.FindFragment;
import com.lannovia.milai.ui.game.GameFragment;
import com.lannovia.milai.ui.game.QuestionnaireActivity;
import com.lannovia.milai.ui.login.LabelActivity;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.ui.mine.MineFragment;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.widget.mtabhost.MyFragmentTabHost;
import com.lannovia.milai.widget.mtabhost.TabIndicatorView;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, IDetailView<GameStatusBean> {

    @BindView(R.id.tabhost)
    MyFragmentTabHost tabHost;

    private TabHost.TabSpec spec;
    private TabIndicatorView findIndicator;
    private TabIndicatorView gameIndicator;
    private TabIndicatorView mineIndicator;

    private GameStatusPresenter gameStatusPresenter;
    /**
     * Set to true by getDetailSuccess just before it switches to the game tab, so the filter lets
     * that one switch pass. The filter then flips it back to false.
     */
    private boolean isSelect = false;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime;


    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tabHost.setup(this, getSupportFragmentManager(), R.id.activity_home_container);
        spec = tabHost.newTabSpec("find");//创建一个新的Tab
        findIndicator = new TabIndicatorView(this);
        findIndicator.setTabIcon(R.mipmap.tab_findw, R.mipmap.tab_findx);
        findIndicator.setTabTitle("发现");
        spec.setIndicator(findIndicator);//设置标题
        tabHost.addTab(spec, FindFragment.class, null);

        spec = tabHost.newTabSpec("game");//创建一个新的Tab
        gameIndicator = new TabIndicatorView(this);
        gameIndicator.setTabIcon(R.mipmap.tab_gamew, R.mipmap.tab_gamex);
        gameIndicator.setTabTitle("闯关");
        spec.setIndicator(gameIndicator);//设置标题
        tabHost.addTab(spec, GameFragment.class, null);

        spec = tabHost.newTabSpec("mine");//创建一个新的Tab
        mineIndicator = new TabIndicatorView(this);
        mineIndicator.setTabIcon(R.mipmap.tab_minew, R.mipmap.tab_minex);
        mineIndicator.setTabTitle("我的");
        spec.setIndicator(mineIndicator);//设置标题
        tabHost.addTab(spec, MineFragment.class, null);

        tabHost.getTabWidget().setDividerDrawable(android.R.color.white);
        tabHost.setOnTabChangedListener(this);
        // Find is also marked directly, because selecting the tab that is already current may fire
        // no change event.
        tabHost.setCurrentTabByTag("find");
        findIndicator.setTabSelected(true);
        tabHost.setTabFilter(new MyFragmentTabHost.TabFilter() {
            @Override
            public boolean filter(int index) {
                // Index 1 is the game tab, by addTab order. The filter returns true after starting
                // login or the status request, and false in every other case.
                if (index == 1) {
                    if (!isSelect) {
                        if (MyApplication.getInstance().isNotLogin()) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            return true;
                        } else {
                            gameStatusPresenter.gameStatus();
                            return true;
                        }
                    } else {
                        // isSelect is true here, so this resets it to false and consumes the
                        // one-time pass.
                        isSelect = !isSelect;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {
        gameStatusPresenter = new GameStatusPresenter(this);
    }

    public void setSelectHome() {
        tabHost.setCurrentTabByTag("find");
        findIndicator.setTabSelected(true);
    }

    @Override
    public void onTabChanged(String tabId) {
        // All three indicators are cleared first, so at most one ends up selected. An unknown
        // tabId leaves none selected.
        findIndicator.setTabSelected(false);
        gameIndicator.setTabSelected(false);
        mineIndicator.setTabSelected(false);
        switch (tabId) {
            case "find":
                findIndicator.setTabSelected(true);
                break;
            case "game":
                gameIndicator.setTabSelected(true);
                break;
            case "mine":
                mineIndicator.setTabSelected(true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: presses at 10000 ms and 11500 ms. The first sees a gap over 2000 and shows the
        // toast; the second sees 1500 and exits. A slower second press just restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.show("再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().finishAllActivity();
            System.exit(0);
        }
    }

    @Override
    public void getDetailSuccess(GameStatusBean detail) {
        // When is_complete is "1", the game tab is not opened. A survey value of "1" opens
        // LabelActivity with isGame, and any other value opens the questionnaire.
        if (detail.getIs_complete().equals("1")) {
            if (detail.getSurvey().equals("1")) {
                startActivity(new Intent(this, LabelActivity.class).putExtra("isGame", true));
            } else {
                // The id arrives as a String. A non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                startActivity(new Intent(this, QuestionnaireActivity.class).putExtra("id", Integer.parseInt(detail.getId())));
            }
        } else {
            // This must be set before setCurrentTabByTag, so the filter lets the switch through
            // instead of requesting the status again.
            isSelect = true;
            tabHost.setCurrentTabByTag("game");
            gameIndicator.setTabSelected(true);
        }
    }

    @Override
    public void getDetailError() {
        // Only the dialog is dismissed, and the current tab is left unchanged.
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the status presenter created in initPresenter.
        gameStatusPresenter.detachView(this);
    }
}
