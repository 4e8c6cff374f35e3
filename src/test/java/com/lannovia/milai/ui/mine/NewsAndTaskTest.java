/*
 * Checks the messages and daily-task screens with the built-in account on a screen 1200dp tall, so
 * the lists lay out all their rows. The first test taps the message button on each of the three
 * tabs and then deletes one message. The second shares a kit from its details screen and refreshes
 * the task list until that task is in progress, then opens the tasks without a server and checks
 * that the loading dialog closes.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.row;
import static com.lannovia.milai.ui.Taps.withoutServer;
import static com.lannovia.milai.ui.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.mine.news.NewsActivity;
import com.lannovia.milai.ui.mine.task.DailyTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NewsAndTaskTest {

    @Test
    public void theMessageButtonsOfAllTabsOpenTheMessagesWhichCanBeDeleted() {
        signIn();
        Activity main = tab("TestUser");
        TabHost tabs = main.findViewById(R.id.tabhost);
        // Each tab's button must start NewsActivity; because started takes each start off the
        // record, the click after the loop is the one that gets followed.
        for (int tab : new int[]{0, 1, 2}) {
            tabs.setCurrentTab(tab);
            StandIn.waitUntil(() -> tabs.getCurrentTab() == tab);
            click(main.findViewById(R.id.btn_news));
            assertEquals(NewsActivity.class.getName(), started());
        }
        click(main.findViewById(R.id.btn_news));
        NewsActivity news = StandIn.follow(NewsActivity.class);
        waitFor(news, "共3条消息");
        // \\d{4}- matches a date line without fixing the date.
        matches(".*共3条消息\n新内容上线\n.*闯关提醒\n删除\n第3关已开启，快去看看吧。\n\\d{4}-.*欢迎加入米来\n.*", text(news));
        // Deleting the middle message drops the count from 3 to 2.
        click(row(news.findViewById(R.id.recyclerView), "闯关提醒").findViewById(R.id.btn_delete));
        waitFor(news, "共2条消息");
        assertFalse(text(news).contains("闯关提醒"));
    }

    @Test
    public void dailyTasksShowTheirStatesAndAShareElsewhereMovesOne() {
        signIn();
        DailyTaskActivity tasks = open(tab("TestUser"), R.id.btn_task, DailyTaskActivity.class, "闯关分享");
        View list = tasks.findViewById(R.id.recyclerView);
        matches(".*每日打卡\n未完成\n分享打卡海报\n奖励10米来钻\n分享好内容\n未完成\n分享一个育儿锦囊\n分享一个早教秘籍\n奖励20米来钻\n"
                + "闯关分享\n未完成\n分享闯关成绩\n奖励15米来钻\n.*", text(tasks));

        // a kit shared from its details screen
        DetailsActivity details = StandIn.open(DetailsActivity.class,
                new Intent().putExtra("id", 201).putExtra("type", 2));
        waitFor(details, "哄睡三步法：告别夜醒");
        click(details.findViewById(R.id.base_title_right_image));
        waitForDialog("哄睡三步法：告别夜醒");
        click(dialog().findViewById(R.id.btn_wechat));

        // the share reaches the server from another thread: pull to refresh until it shows
        int[] polls = {0};
        // polls counts the checks, so refresh runs on checks 0, 10, 20 and so on: one reload per
        // ten checks rather than one per check.
        StandIn.waitUntil(() -> {
            if (polls[0]++ % 10 == 0) {
                ((XRecyclerView) list).refresh();
            }
            return text(tasks).contains("进行中");
        });
        matches("分享好内容\n进行中\n分享一个育儿锦囊\n分享一个早教秘籍\n奖励20米来钻\n", StandIn.visibleText(row(list, "分享好内容")));
        TextView kitShare = row(list, "分享好内容").findViewById(R.id.linear_task).findViewById(R.id.tv_tasklist_title);
        // Index 2 is the end drawable of the task's title, which must be the done icon once the
        // task is in progress.
        assertEquals(R.drawable.icon_done_select, shadowOf(kitShare.getCompoundDrawables()[2]).getCreatedFromResId());

        // without a server its loading dialog closes
        Activity main = tab("TestUser");
        click(main.findViewById(R.id.btn_task));
        // follow runs inside withoutServer, so the task request fails while the screen loads.
        withoutServer(() -> StandIn.follow(DailyTaskActivity.class));
        assertFalse(loading());
    }
}
