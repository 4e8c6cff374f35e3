/*
 * Covers the settings screen and the two-step phone change for the signed-in account. The settings
 * test reports and clears the picture cache, keeps the reminder switch on the server by reopening
 * the screen, and signs out. The phone test goes through step one, which checks the current phone
 * by code, and step two, which sends and checks a code for the new phone. In both steps the test
 * reads the code through ApiServer.lastCode.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.withoutServer;
import static com.lannovia.milai.ui.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.mine.information.PersonalInfoActivity;
import com.lannovia.milai.ui.mine.set.ReplacePhoneOneActivity;
import com.lannovia.milai.ui.mine.set.ReplacePhoneTwoActivity;
import com.lannovia.milai.ui.mine.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call opens a new settings screen from the TestUser tab. Its switch state is therefore
     * read fresh from the server.
     */
    private static SetActivity settings() {
        return open(tab("TestUser"), R.id.btn_set, SetActivity.class, "退出登录");
    }

    @Test
    public void settingsKeepTheReminderOnTheServerClearTheCacheAndSignOut() throws IOException {
        signIn();
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        // Puts 3 MiB into Glide's default disk-cache folder, so that the size shown is known.
        Files.write(new File(images, "cached.0").toPath(), new byte[3 * 1024 * 1024]);
        SetActivity set = settings();
        // and the pictures the Mine tab loaded
        matches("占用3\\.0\\dMb", ((TextView) set.findViewById(R.id.tv_cache)).getText().toString());
        click(set.findViewById(R.id.btn_clean));
        // After clearing, the size shows as 占用0Mb.
        assertEquals("占用0Mb", ((TextView) set.findViewById(R.id.tv_cache)).getText().toString());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        CheckBox reminder = set.findViewById(R.id.check);
        assertTrue(reminder.isChecked());
        click(reminder);
        // Changing the switch sends it to the server behind a dialog. The closed dialog marks that
        // the request has finished, before settings are reopened.
        StandIn.waitUntil(() -> !dialog().isShowing());
        assertFalse(settings().<CheckBox>findViewById(R.id.check).isChecked());

        set = settings();
        click(set.findViewById(R.id.btn_sign_out));
        // Signing out closes settings. The Mine tab goes back to its signed-out title and hides
        // the personal-info button.
        assertTrue(set.isFinishing());
        Activity main = tab("登录/注册");
        assertFalse(main.findViewById(R.id.btn_personal).isShown());
    }

    @Test
    public void changingThePhoneChecksBothPhonesAndRefusesOneBoundElsewhere() {
        signIn();
        Activity main = tab("TestUser");
        click(main.findViewById(R.id.btn_set));
        SetActivity set = StandIn.follow(SetActivity.class);
        click(set.findViewById(R.id.btn_replace));
        ReplacePhoneOneActivity one = StandIn.follow(ReplacePhoneOneActivity.class);
        // Step one fills in the account's current phone.
        assertEquals("10000000001", ((EditText) one.findViewById(R.id.edit_phone)).getText().toString());
        // without a server the loading dialog closes
        withoutServer(() -> click(one.findViewById(R.id.btn_code)));
        assertFalse(loading());
        StandIn.start();
        click(one.findViewById(R.id.btn_code));
        // Waits until the server has a code for the phone and the loading dialog has closed,
        // before the code is typed.
        StandIn.waitUntil(() -> ApiServer.lastCode("10000000001") != null && !dialog().isShowing());
        ((EditText) one.findViewById(R.id.edit_code)).setText(ApiServer.lastCode("10000000001"));
        click(one.findViewById(R.id.btn_bind));
        // A correct code for the current phone opens step two.
        StandIn.waitUntil(() -> opens(ReplacePhoneTwoActivity.class));
        ReplacePhoneTwoActivity two = StandIn.follow(ReplacePhoneTwoActivity.class);

        // user 3 has the first phone: HTTP 422
        String[][] answers = {{"10000000003", "该手机号已被绑定"}, {"13800000000", "手机号码修改成功"}};
        for (String[] answer : answers) {
            ((EditText) two.findViewById(R.id.edit_phone)).setText(answer[0]);
            click(two.findViewById(R.id.btn_code));
            StandIn.waitUntil(() -> ApiServer.lastCode(answer[0]) != null && !dialog().isShowing());
            ((EditText) two.findViewById(R.id.edit_code)).setText(ApiServer.lastCode(answer[0]));
            click(two.findViewById(R.id.btn_bind));
            waitForDialog(answer[1]);
            assertFalse(loading());
            click(dialog().findViewById(R.id.btn_know));
        }
        // After the successful change, the screen opened is settings.
        assertEquals(SetActivity.class.getName(), started());
        // Personal info now shows the new phone.
        open(main, R.id.btn_personal, PersonalInfoActivity.class, "13800000000");
    }
}
