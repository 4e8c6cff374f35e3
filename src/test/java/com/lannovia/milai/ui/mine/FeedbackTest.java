/*
 * Drives the feedback screen from the Mine tab. pick signs in, opens the screen, registers a
 * resolvable system picker for images, writes each picture to a file and returns them to the
 * gallery as one ClipData, then waits until the image grid shows them. The tests submit text with
 * the pictures and read back, through ApiServer, the addresses the server stored, fetching each
 * one to compare its bytes. The second test first submits while the server is off and then submits
 * again on the same screen.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.withoutServer;
import static com.lannovia.milai.ui.mine.Mine.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.mine.feedback.FeedBackActivity;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Opens the feedback screen and picks the pictures through the system's picker. */
    private static FeedBackActivity pick(byte[]... pictures) throws IOException {
        signIn();
        Activity main = tab("TestUser");
        click(main.findViewById(R.id.btn_feedback));
        FeedBackActivity feedback = StandIn.follow(FeedBackActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the system's picker, which answers with the pictures
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "system.picker";
        picker.activityInfo.name = "system.picker.Pick";
        // A ResolveInfo for exactly this intent makes the package manager report an activity for
        // ACTION_GET_CONTENT on images.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, picker);
        ClipData picked = null;
        // The first picture creates the ClipData with the png type, and each later one is added as
        // an item, so two pictures give one clip with two items; with no pictures, picked stays
        // null.
        for (int i = 0; i < pictures.length; i++) {
            File file = new File(app.getFilesDir(), "picked" + i + ".png");
            Files.write(file.toPath(), pictures[i]);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (picked == null) {
                picked = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                picked.addItem(item);
            }
        }

        click(feedback.findViewById(R.id.btn_add));
        GalleryPickActivity gallery = StandIn.follow(GalleryPickActivity.class);
        // The gallery's own request for the picker is taken from the record and answered with
        // RESULT_OK and the clip, as a picker would answer.
        ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(gallery).receiveResult(request.intent, Activity.RESULT_OK, answer);
        RecyclerView grid = feedback.findViewById(R.id.recycler_image);
        // The grid holds one cell per picture plus the add cell, so two pictures wait for three
        // children.
        StandIn.waitUntil(() -> grid.isShown() && grid.getChildCount() == pictures.length + 1); // and the add cell
        return feedback;
    }

    @Test
    public void feedbackUploadsThePickedPicturesAndStoresThemWithTheText() throws IOException {
        byte[][] pictures = {"picture one".getBytes(StandardCharsets.UTF_8), "picture two".getBytes(StandardCharsets.UTF_8)};
        FeedBackActivity feedback = pick(pictures);
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("希望增加更多绘本内容");
        click(feedback.findViewById(R.id.base_title_right_text));
        waitForDialog("意见提交成功");

        // The stored addresses come back in pick order, so the i-th one is compared byte for byte
        // with the i-th picture.
        List<String> stored = ApiServer.lastFeedbackImages();
        assertEquals(2, stored.size());
        for (int i = 0; i < pictures.length; i++) {
            try (InputStream in = new URL(stored.get(i)).openStream()) {
                assertArrayEquals(pictures[i], in.readAllBytes());
            }
        }
        // Dismissing the success dialog is what finishes the screen.
        click(dialog().findViewById(R.id.btn_know));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aPictureWhoseUploadFailedIsSentWithTheNextSubmit() throws IOException {
        byte[] picture = "picture".getBytes(StandardCharsets.UTF_8);
        FeedBackActivity feedback = pick(picture);
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("希望增加更多绘本内容");
        // The upload fails while withoutServer holds, so the grid keeps one picture plus the add
        // cell: two items.
        withoutServer(() -> click(feedback.findViewById(R.id.base_title_right_text)));
        assertEquals(2, ((RecyclerView) feedback.findViewById(R.id.recycler_image)).getAdapter().getItemCount());

        // StandIn.start brings the server back, so the next submit on the same screen resends the
        // kept picture.
        StandIn.start();
        click(feedback.findViewById(R.id.base_title_right_text));
        waitForDialog("意见提交成功");
        try (InputStream in = new URL(ApiServer.lastFeedbackImages().get(0)).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}
