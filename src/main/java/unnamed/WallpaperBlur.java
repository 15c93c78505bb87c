/*
 * Makes a blurred, darkened copy of the wallpaper for the launcher when the "blur" preference is
 * on. The constructor builds a RenderScript blur intrinsic, turns the preference off before
 * Android T when a live wallpaper is set, applies the radius, then calls loadWallpaper.
 * loadWallpaper reads the real screen size, picks a source bitmap, scales it up to cover the
 * screen, blurs it into blurredBitmap through two allocations and tints it. updateScrollOffset
 * then uses the screenSize and blurSize it left behind to compute the offset that getScrollOffset
 * returns.
 */
package unnamed;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import java.io.File;

public class WallpaperBlur {
    public Launcher launcher;
    public WallpaperManager wallpaperManager;
    /**
     * Copy of the "blur" preference taken in the constructor; updateScrollOffset and loadWallpaper
     * do nothing while it is false.
     */
    public boolean blurEnabled;
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    /**
     * Both allocations are rebuilt by each successful loadWallpaper, sized from the source bitmap;
     * blur needs them to exist.
     */
    public Allocation inputAllocation;
    public Allocation outputAllocation;
    /**
     * Stays null until loadWallpaper finds a source bitmap.
     */
    public Bitmap blurredBitmap;
    public Point screenSize;
    public Point blurSize;
    public float scrollOffset = 0;
    public WallpaperBlur(Launcher launcher){
        this.launcher = launcher;
        renderScript = RenderScript.create(launcher);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        wallpaperManager = WallpaperManager.getInstance(launcher);
        blurEnabled = PrefsUtil.getBoolean(launcher, "blur", false);
        if (blurEnabled && !Utilities.ATLEAST_T && wallpaperManager.getWallpaperInfo() != null) {
            blurEnabled = false;
            PrefsUtil.putBoolean(this.launcher, "blur", false);
        }
        // Runs after blurScript exists, since the radius is set on it.
        updateBlurRadius();
        // screenSize must exist before loadWallpaper, which fills it and then passes it to
        // scaleToScreen.
        screenSize = new Point();
        blurSize = new Point();
        loadWallpaper();
    }
    /**
     * Only scales up: an axis gets a factor only when the screen is larger along it, and the
     * larger factor wins. E.g. screen 1080x2400, bitmap 1080x1920: scaleY 1.25 gives 1350x2400,
     * and the offset (1080-1350)/2 = -135 is applied horizontally. A bitmap at least screen-sized
     * both ways comes back unchanged.
     */
    public final Bitmap scaleToScreen(Bitmap bitmap){
        int screenSizeWidth = screenSize.x;
        int screenSizeHeight = screenSize.y;
        float scaleX = screenSizeWidth > bitmap.getWidth() ? (float)screenSizeWidth / bitmap.getWidth() : 0;
        float scaleY = screenSizeHeight > bitmap.getHeight() ? (float)screenSizeHeight / bitmap.getHeight() : 0;
        float scale = Math.max(scaleX, scaleY);
        if (scale <= 0) return bitmap;
        int bitmapWidth = (int)(bitmap.getWidth()*scale), bitmapHeight = (int)(bitmap.getHeight()*scale);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight ,false);
        boolean scrollVertical = scaleX > scaleY;
        float offset = scrollVertical ? (screenSizeHeight-bitmapHeight) / 2f : (screenSizeWidth-bitmapWidth) / 2f;
        return BitmapUtils.createOffsetBitmap(bitmap, screenSize, offset, scrollVertical);
    }
    public void updateScrollOffset(float scrollOffsetX, float scrollOffsetY) {
        if (blurEnabled && blurredBitmap != null) {
            int targetX = screenSize.x - blurSize.x;
            int defaultX = targetX/2;
            // When the blurred bitmap is no wider than the screen, the offset is half the spare
            // width; e.g. screen 1080 and bitmap 1080 give 0.
            scrollOffset = targetX < 0 ? defaultX + (int)(targetX * (scrollOffsetX - scrollOffsetY) + scrollOffsetY) : defaultX;
        }
    }
    /**
     * input and output must match the allocation size built from the source bitmap in
     * loadWallpaper.
     */
    public final void blur(Bitmap input, Bitmap output){
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }
    public final void tint(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // DARKEN pulls each pixel toward the tint color without lightening darker pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        paint.setColor(launcher.getResources().getColor(R.color.blurTintColor2));
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawRect(0, 0, width, height, paint);
    }
    public void updateBlurRadius() {
        // The stored radius is divided by 8 and clamped to 1..25; e.g. the default 75 gives 9, 400
        // gives 25, 4 gives 1.
        int blurRadius = Math.max(1, Math.min(PrefsUtil.getIntWithFallback(launcher, "blur_radius", 75) / 8, 25));
        blurScript.setRadius(blurRadius);
    }
    public float getScrollOffset(){
        return scrollOffset;
    }
    public void loadWallpaper() {
        // Between Oreo MR1 and T, missing storage permission turns the preference off before
        // anything is read.
        if (Utilities.ATLEAST_OREO_MR1 && !Utilities.ATLEAST_T && !this.launcher.hasStoragePermission()) {
            PrefsUtil.putBoolean(this.launcher, "blur", false);
            return;
        }
        if (!blurEnabled) return;
        launcher.getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        Bitmap source = null;
        if (Utilities.ATLEAST_T) {
            // From Android T on, the source is a PNG in the app's files directory; when it is
            // missing, the "blur_custom_wallpaper" preference is cleared.
            String filePath = this.launcher.getFilesDir().getAbsolutePath()+ File.separator+"blurCustomWallpaper.png";
            if (new File(filePath).exists()) {
                try {
                    Bitmap wallpaperBitmap = BitmapFactory.decodeFile(filePath);
                    source = scaleToScreen(wallpaperBitmap);
                } catch (Exception ignored) {
                }
            } else {
                PrefsUtil.putString(this.launcher, "blur_custom_wallpaper", "");
            }
        } else {
            try {
                // Before T the system wallpaper drawable is used; a drawable that isn't a
                // BitmapDrawable throws and leaves source null.
                Bitmap wallpaperBitmap = ((BitmapDrawable)wallpaperManager.getDrawable()).getBitmap();
                source = scaleToScreen(wallpaperBitmap);
            } catch (Exception ignored) {
            }
        }
        // Any failed read leaves source null, which turns the preference off and keeps the earlier
        // bitmap and allocations.
        if (source == null) {
            PrefsUtil.putBoolean(this.launcher, "blur", false);
            return;
        }
        blurSize.x = source.getWidth();
        blurSize.y = source.getHeight();
        // Matches the source size so that blur can copy the output allocation into it.
        blurredBitmap = Bitmap.createBitmap(blurSize.x, source.getHeight(), Bitmap.Config.ARGB_8888);
        inputAllocation = Allocation.createFromBitmap(renderScript, source, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        try {
            blur(source, blurredBitmap);
        } catch (OutOfMemoryError ignored) {
            onOutOfMemory();
        }
        try {
            tint(blurredBitmap);
        } catch(OutOfMemoryError ignored){
            onOutOfMemory();
        }
    }
    public final void onOutOfMemory() {
    }
}
