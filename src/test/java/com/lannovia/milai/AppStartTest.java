package com.lannovia.milai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.lannovia.milai.widget.banner.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android does (the Application, then the launcher activity of the manifest)
 * against the stand-in server, prints the first screen's text and writes target/first-screen.png.
 * The README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsTheHomeFeed() throws IOException {
        StandIn.start();
        StandIn.reset();
        Activity activity = StandIn.launch();
        View screen = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(screen).contains("形状配对：认识圆形和方形"));

        String text = StandIn.visibleText(screen);
        System.out.println("First screen:\n" + text);
        assertTrue(text.contains("哄睡三步法：告别夜醒"));
        // the banner's pager, then its row of one dot per banner picture of the seed
        BannerViewPager banner = activity.findViewById(R.id.banner);
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "first-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
