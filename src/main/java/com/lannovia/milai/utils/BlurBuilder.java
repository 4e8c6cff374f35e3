/*
 * Makes a small blurred copy of a view: blur draws it at one fifth scale into a bitmap, then
 * boxBlur averages across rows and then down columns, which together come close to a 9x9 box
 * average.
 */
package com.lannovia.milai.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把View截图缩小后做模糊, 用作对话框背景
 */
public class BlurBuilder {

    private static final float BITMAP_SCALE = 0.2f;
    private static final int BLUR_RADIUS = 4;

    /**
     * A view of zero size gives a 1x1 transparent bitmap.
     */
    public static Bitmap blur(View view) {
        // A 1080x1920 view gives 216x384; Math.max keeps each side at least 1 so createBitmap gets
        // no zero size.
        int width = Math.max(1, Math.round(view.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(view.getHeight() * BITMAP_SCALE));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(BITMAP_SCALE, BITMAP_SCALE);
        view.draw(canvas);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(pixels, width, height, 1, 0);
        pixels = boxBlur(pixels, width, height, 0, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // 沿一个方向(dx, dy)取平均, 边缘取最近的像素
    private static int[] boxBlur(int[] in, int width, int height, int dx, int dy) {
        int[] out = new int[in.length];
        int count = BLUR_RADIUS * 2 + 1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
                    // One of dx, dy is 0, so the window runs along a row or a column; at x=1,
                    // offsets -4..-1 land on -3..0 and all clamp to column 0.
                    int px = Math.min(width - 1, Math.max(0, x + i * dx));
                    int py = Math.min(height - 1, Math.max(0, y + i * dy));
                    int c = in[py * width + px];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make alpha
                    // above 127 negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[y * width + x] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return out;
    }
}
