/*
 * Covers the customer-service dialog and the About Us screen, both reached from the Mine tab while
 * signed out. The service test copies a contact to the system clipboard and saves a QR picture
 * into the system's picture store. It reads the results from the clipboard, the latest toast and a
 * stream it registers for the store.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.row;
import static com.lannovia.milai.ui.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.provider.MediaStore;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.mine.about.AboutUsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndAboutTest {

    /** Waits for the about text's picture loads, so that none ends in another test. */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void customerServiceCopiesACodeAndSavesAQrPicture() {
        // signIn(null) leaves the app signed out, so the Mine tab's title is 登录/注册.
        signIn(null);
        Activity main = tab("登录/注册");
        click(main.findViewById(R.id.btn_customer_service));
        waitForDialog("400-000-0000");
        View list = dialog().findViewById(R.id.rlv_dialog_customer);
        // The dialog lists two contacts, and each has a copy button and a save-QR button.
        assertTrue(dialogText().contains("milai_kefu01\n复制\n保存二维码\n400-000-0000\n复制\n保存二维码\n"));

        click(row(list, "milai_kefu01").findViewById(R.id.btn_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("milai_kefu01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The phone contact has no QR picture, so saving it only shows 暂无二维码.
        click(row(list, "400-000-0000").findViewById(R.id.btn_save));
        assertEquals("暂无二维码", ShadowToast.getTextOfLatestToast());
        // the system's picture store takes the first picture saved into it
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Sends whatever is written to the store's first picture into saved, so the saved bytes
        // can be checked.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        click(row(list, "milai_kefu01").findViewById(R.id.btn_save));
        // Saving runs in the background, so the test waits for the success toast.
        StandIn.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals((byte) 0xFF, saved.toByteArray()[0]); // a JPEG
    }

    @Test
    public void aboutUsShowsTheServersText() {
        signIn(null);
        // The About text comes from the server; open waits until 科学育儿 is shown.
        AboutUsActivity about = open(tab("登录/注册"), R.id.btn_about_us, AboutUsActivity.class, "科学育儿");
        assertTrue(text(about).contains("米来是一款陪伴父母科学育儿的应用：育儿锦囊、早教秘籍、每日闯关与打卡。"));
    }
}
