/*
 * Checks the personal and baby information screens end to end. pickAvatar follows the avatar flow:
 * AvatarActivity's album choice is answered with a content URI whose cursor points at a written
 * file, the upload result is awaited, the address is fetched and compared with the photo, and the
 * result goes back to the calling screen. pick confirms a picker dialog and can first drag its
 * wheel to the end using touch events and real drawing. The tests save their edits, reopen the
 * screens to read them back and query the server through Mine.api.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.mine.Mine.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.mine.information.AvatarActivity;
import com.lannovia.milai.ui.mine.information.BabyInfoActivity;
import com.lannovia.milai.ui.mine.information.EditBabyInfoActivity;
import com.lannovia.milai.ui.mine.information.PersonalInfoActivity;
import com.lannovia.milai.ui.mine.information.RealNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.fakes.BaseCursor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Natively drawn, so that the picker wheels measure their rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InformationTest {

    /**
     * Changes the avatar as the user does: the screen's avatar opens AvatarActivity, which picks a
     * photo from the album; it is uploaded, and its address goes back to the screen. Returns it.
     */
    private static String pickAvatar(Activity screen, byte[] photo) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.btn_header));
        // Peeking leaves the AvatarActivity start in place for StandIn.follow, while its request
        // is kept so the result can be delivered to the calling screen later.
        ShadowActivity.IntentForResult opened = shadowOf(screen).peekNextStartedActivityForResult();
        AvatarActivity avatar = StandIn.follow(AvatarActivity.class);
        click(avatar.findViewById(R.id.btn_ok));
        click(dialog().findViewById(R.id.btn_album));
        // Getting, rather than peeking, takes the album request off the record; receiveResult
        // needs its intent to match.
        ShadowActivity.IntentForResult album = shadowOf(avatar).getNextStartedActivityForResult();
        // the system's album: the photo's row tells where its file is
        File file = new File(app.getFilesDir(), "photo.jpg");
        Files.write(file.toPath(), photo);
        Uri picked = Uri.parse("content://system.album/photos/7");
        // The cursor gives index 0 for any column and the file path for any string, so a lookup of
        // the picked URI's file column yields photo.jpg; close does nothing.
        shadowOf(app.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }

            @Override
            public void close() {
            }
        });
        shadowOf(avatar).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Polled because the result is set only after the upload; the avatar extra then holds the
        // uploaded file's address.
        StandIn.waitUntil(() -> shadowOf(avatar).getResultCode() == Activity.RESULT_OK);
        String address = shadowOf(avatar).getResultIntent().getStringExtra("avatar");
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        // Sending the avatar's result intent to the screen's original request ends the round trip
        // that the screen started with startActivityForResult.
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(avatar).getResultIntent());
        return address;
    }

    /** Confirms the picker dialog shown last, its wheel dragged to the last entry when last is true. */
    private static void pick(boolean last) {
        View wheel = dialog().findViewById(R.id.wheel);
        if (last) {
            // Down at y 10, a move to y -10000 two seconds later and an up at four seconds drag
            // the wheel about ten thousand pixels upward, so it comes to rest on its last entry.
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, -10000, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 10, -10000, 0));
            // One second of main looper time runs whatever scroll the drag posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the frames that settle the wheel
            View decor = dialog().getWindow().getDecorView();
            // The bitmap matches the decor's size, so the whole dialog, wheel included, is drawn
            // on each of the two passes.
            Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            decor.draw(canvas);
            decor.draw(canvas);
        }
        // Without a drag, confirming takes the entry the wheel already shows.
        click(dialog().findViewById(R.id.btn_confirm));
    }

    @Test
    public void personalInformationSavesAvatarNicknameAndIdentityAndShowsTheRealName() throws IOException {
        signIn();
        Activity main = tab("TestUser");
        // open waits for the verification state to appear before the whole text is matched.
        PersonalInfoActivity info = open(main, R.id.btn_personal, PersonalInfoActivity.class, "已认证");
        matches(".*昵称\nTestUser\n我是宝宝的\n妈妈\n实名认证\n已认证\n手机号\n10000000001\n", text(info));
        click(info.findViewById(R.id.btn_certification));
        RealNameActivity realName = StandIn.follow(RealNameActivity.class);
        assertTrue(text(realName).contains("王小米\n身份证号\n110101199001011234"));
        // The real-name screen shows the stored identity with its name field disabled.
        assertFalse(realName.findViewById(R.id.edit_real_name).isEnabled());

        // The returned address is compared later with the avatar the server keeps.
        String avatar = pickAvatar(info, "new face".getBytes(StandardCharsets.UTF_8));
        ((EditText) info.findViewById(R.id.edit_name)).setText("米妈");
        click(info.findViewById(R.id.btn_identity));
        waitForDialog("我是宝宝的？");
        // Dragged to the last identity, which the reopened screen shows as 其他.
        pick(true);
        click(info.findViewById(R.id.base_title_right_text));
        // Saving finishes the screen, and the wait covers the time until it does.
        StandIn.waitUntil(info::isFinishing);

        // Reopening reads the saved values back, and the Mine tab must show the new nickname too.
        info = open(main, R.id.btn_personal, PersonalInfoActivity.class, "米妈");
        matches(".*昵称\n米妈\n我是宝宝的\n其他\n.*", text(info));
        assertTrue(text(tab("米妈")).contains("米妈"));
        // the server keeps the uploaded picture as the avatar
        assertTrue(api("api/users/improve-information", "access_token=YOUR_ACCESS_TOKEN").contains("\"avatar\":\"" + avatar + "\""));
    }

    @Test
    public void babyInformationIsShownThenEveryEditedFieldReachesTheServer() throws IOException {
        signIn();
        Activity main = tab("小米粒");
        BabyInfoActivity baby = open(main, R.id.btn_baby, BabyInfoActivity.class, "小米粒");
        matches(".*宝宝信息\n小米粒\n2022-05\n阳光幼儿园\n95cm\n14kg\n编辑宝宝信息\n", text(baby));
        click(baby.findViewById(R.id.btn_edit));
        EditBabyInfoActivity edit = StandIn.follow(EditBabyInfoActivity.class);
        // Each field line is matched with a leading .* so that labels before the values don't
        // matter.
        matches(".*小米粒\n.*女\n.*2022-05\n.*95cm\n.*14kg\n.*阳光幼儿园\n", text(edit));

        String avatar = pickAvatar(edit, "baby face".getBytes(StandardCharsets.UTF_8));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("米粒");
        click(edit.findViewById(R.id.btn_sex));
        pick(false); // 男
        click(edit.findViewById(R.id.btn_age));
        waitForDialog("宝宝月龄");
        click(dialog().findViewById(R.id.btn_confirm)); // this month
        click(edit.findViewById(R.id.btn_height));
        waitForDialog("宝宝身高");
        pick(true); // 130
        click(edit.findViewById(R.id.btn_weight));
        waitForDialog("宝宝体重");
        pick(false); // 3
        ((EditText) edit.findViewById(R.id.edit_school)).setText("彩虹幼儿园");
        click(edit.findViewById(R.id.base_title_right_text));
        StandIn.waitUntil(edit::isFinishing);

        // The age confirmed unchanged is expected as the current year and month in the same
        // yyyy-MM form, so the check holds whenever the test runs.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        baby = open(main, R.id.btn_baby, BabyInfoActivity.class, "米粒");
        matches(".*宝宝信息\n米粒\n" + month + "\n彩虹幼儿园\n130cm\n3kg\n编辑宝宝信息\n", text(baby));
        TextView name = baby.findViewById(R.id.tv_name);
        // Index 2 is the end drawable of the name, which must be the male icon after the sex was
        // changed.
        assertEquals(R.mipmap.icon_male, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
        // The baby's saved avatar must be the same address the upload returned.
        assertTrue(api("api/users/baby-improve-information", "access_token=YOUR_ACCESS_TOKEN").contains("\"avatar\":\"" + avatar + "\""));
    }
}
