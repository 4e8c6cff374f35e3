/*
 * Starts DownApkActivity with a url under the app's api_base_url and waits until it finishes. It
 * checks that the progress text reached 100% and that the started intent is ACTION_VIEW for the
 * package-archive type on milai.apk in the apk external files directory. It also checks that the
 * saved file's bytes equal those served at the url.
 */
package com.lannovia.milai.ui.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.downapk.DownApkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Downloading an update and handing it to the package installer. */
@RunWith(RobolectricTestRunner.class)
public class DownApkTest {

    @Test
    public void downloadsTheFileAndOpensTheInstallerOnIt() throws Exception {
        StandIn.start();
        // Any served file works here, since only its bytes are compared.
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "static/video-102.mp4";
        Activity down = StandIn.open(DownApkActivity.class, new Intent().putExtra("url", url));
        // The activity finishes itself after the download, so the installer intent is checked only
        // then.
        StandIn.waitUntil(down::isFinishing);
        assertEquals("100%", ((TextView) down.findViewById(R.id.tv_progress)).getText().toString());

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(down.getExternalFilesDir("apk"), "milai.apk");
        // Only the file name is compared with the intent data's last path segment.
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        // The same url is read again to get the bytes the saved file must match.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }
}
