/*
 * Holds the reader's display and behaviour settings, most of them read from and written straight
 * to a private SharedPreferences file on each call. Themes are numbered 1 to 5: each picks its own
 * background, text and icon colour resource, 4 and 5 count as dark, and unknown values fall back
 * to theme 1. The page turn mode, line spacing mode and last brightness live in fields. Changes to
 * theme, eye protection and page turn mode are announced through local broadcasts. Typefaces for
 * font positions 1 and 2 are loaded once at construction from file paths stored in the prefs.
 */
package com.bytedance.sdk.djx.proguard2.reader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.djx.proguard2.reader.Book;
import com.dragon.reader.lib.util.ReaderLog;
import com.dragon.reader.lib.util.ReaderUtils;

import java.io.File;
import java.util.HashMap;

public class ReaderConfig implements com.bytedance.sdk.djx.proguard2.api.ReaderConfig {
    protected final SharedPreferences prefs;
    protected final Context appContext;
    protected Book host;

    /**
     * Current turn mode in memory; it can differ from the stored one because mode 5 is never
     * persisted.
     */
    private int pageTurnMode;
    private int lastBrightness;
    /**
     * Read once at construction and never written again in this class.
     */
    private int lineSpacingMode;
    /**
     * Typefaces by font position; only positions whose file loaded successfully have an entry.
     */
    private HashMap<Integer, Typeface> fontCache = new HashMap<>();

    @Override
    public boolean isSpecialTurnMode() {
        // Turn mode 5 is also the one value setPageTurnMode keeps out of prefs.
        return pageTurnMode == 5;
    }

    @Override
    public int getBackgroundColor() {
        Context context = appContext;
        int res;
        // Themes 1 to 5 each map to their own colour resource, and any other value uses theme 1's.
        switch (getTheme()) {
            case 2:
                res = 2131035109;
                break;
            case 3:
                res = 2131035102;
                break;
            case 4:
                res = 2131035099;
                break;
            case 5:
                res = 2131035096;
                break;
            case 1:
            default:
                res = 2131035106;
                break;
        }
        return ContextCompat.getColor(context, res);
    }

    @Override
    public int getTextColor() {
        Context context = appContext;
        int res;
        switch (getTheme()) {
            case 2:
                res = 2131035111;
                break;
            case 3:
                res = 2131035104;
                break;
            case 4:
                res = 2131035101;
                break;
            case 5:
                res = 2131035098;
                break;
            case 1:
            default:
                res = 2131035108;
                break;
        }
        return ContextCompat.getColor(context, res);
    }

    @Override
    public void setTheme(int theme) {
        SharedPreferences.Editor editor = prefs.edit();
        // Theme 5 is not remembered as the day theme, so getDayTheme keeps returning the last
        // theme other than 5.
        if (theme != 5) {
            editor.putInt("reader_lib_reader_day_theme", theme);
        }
        ReaderLog.info("当前主题是: %d, 更新主题是: %d.", getTheme(), theme);
        // The new theme is stored and broadcast only when it differs from the stored one, so
        // repeated calls send no duplicate broadcast.
        if (getTheme() != theme) {
            editor.putInt("reader_lib_theme", theme).apply();

            Intent intent = new Intent("reader_lib_theme_changed");
            intent.putExtra("reader_lib_theme", theme);
            broadcast(intent);
        }
    }

    @Override
    public boolean isDarkMode() {
        // Dark mode follows the current theme, checked the same way as isDarkTheme.
        return isDarkTheme(getTheme());
    }

    @Override
    public int getIconColor() {
        Context context = appContext;
        int res;
        switch (getTheme()) {
            case 2:
                res = 2131035110;
                break;
            case 3:
                res = 2131035103;
                break;
            case 4:
                res = 2131035100;
                break;
            case 5:
                res = 2131035097;
                break;
            case 1:
            default:
                res = 2131035107;
                break;
        }
        return ContextCompat.getColor(context, res);
    }

    @Override
    public int getTitleDefaultSize() {
        return scaledPx(34);
    }

    @Override
    public int getDefaultSize() {
        return scaledPx(20);
    }

    @Override
    public int getDefaultSpacing() {
        return scaledPx(2);
    }

    @Override
    public boolean isDarkTheme(int theme) {
        return theme == 4 || theme == 5;
    }

    @Nullable
    private Typeface createTypeface(String filePath) {
        // An empty path, a missing file or a file that fails to load all yield null rather than an
        // exception.
        if (TextUtils.isEmpty(filePath)) {
            ReaderLog.debug("字体文件路径为空");
            return null;
        }

        Typeface typeface = null;
        File f = new File(filePath);

        if (f.exists()) {
            try {
                typeface = Typeface.createFromFile(f);
            } catch (Exception e) {
                ReaderLog.error("创建字体失败: filePath is %s, error =  %s.", filePath, e.toString());
            }
        } else {
            ReaderLog.debug("字体文件不存在: %s", filePath);
        }

        return typeface;
    }

    @Override
    public Typeface getTypeface(int fontPosition) {
        // Returns null for any position with no loaded typeface.
        return fontCache.get(fontPosition);
    }

    @Override
    public int getTopMargin() {
        return ReaderUtils.dpToPx(appContext, 40.0F);
    }

    @Override
    public int getBottomMargin() {
        return ReaderUtils.dpToPx(appContext, 24.0F);
    }

    @Override
    public int getSideMargin() {
        return ReaderUtils.dpToPx(appContext, 10.0F);
    }

    @Override
    public int getMaxTurnMode() {
        return 5;
    }

    /**
     * Converts a dp count to pixels for the current display, e.g. scaledPx(20) is 20 dp in pixels.
     */
    public int scaledPx(int px) {
        return ReaderUtils.dpToPx(appContext, px);
    }

    public void loadFontStyle(int position) {
        // Each position's path is stored under a key ending in the position number; an absent key
        // gives an empty path and so no typeface.
        String filePath = prefs.getString("reader_lib_key_font_style_" + position, "");
        Typeface typeface = createTypeface(filePath);
        if (typeface != null) {
            fontCache.put(position, typeface);
        }
    }

    public ReaderConfig(Context context) {
        appContext = context.getApplicationContext();
        // openPrefs can be overridden and runs here during construction, before any subclass
        // fields are initialised.
        prefs = openPrefs(appContext);
        lineSpacingMode = prefs.getInt("reader_lib_key_line_spacing_mode", 1);
        // The turn mode defaults to 3 when none is stored.
        pageTurnMode = prefs.getInt("reader_lib_page_turn_mode", 3);
        loadFontStyle(1);
        loadFontStyle(2);
    }

    @Override
    public boolean isEyeProtectOpen() {
        return prefs.getBoolean("reader_lib_key_is_eye_protect_open", false);
    }

    public SharedPreferences openPrefs(Context context) {
        return context.getSharedPreferences("reader_lib_config_cache", Context.MODE_PRIVATE);
    }

    @Override
    public int getLineSpacingMode() {
        return lineSpacingMode;
    }

    public void savePageTurnMode(int pageTurnMode) {
        prefs.edit().putInt("reader_lib_page_turn_mode", pageTurnMode).apply();
    }

    public void onHostAttached() {

    }

    @Override
    public int getStoredPageTurnMode() {
        return prefs.getInt("reader_lib_page_turn_mode", 0);
    }

    @Override
    public boolean isTipsHidden() {
        return false;
    }

    @Override
    public int getAutoPageSpeedGear() {
        return prefs.getInt("reader_lib_key_auto_page_speed_gear", 3);
    }

    @Override
    public int getDayTheme() {
        return prefs.getInt("reader_lib_reader_day_theme", 1);
    }

    @Override
    public void setScreenBrightness(int brightness) {
        ReaderLog.info("设置亮度为: %d", brightness);
        prefs.edit().putInt("key_screen_brightness", brightness).apply();
    }

    @Override
    public void setAscend(boolean ascend) {
        prefs.edit().putBoolean("reader_lib_key_is_ascend", ascend).apply();
    }

    @Override
    public boolean isAscend() {
        return prefs.getBoolean("reader_lib_key_is_ascend", true);
    }

    @Override
    public void setEyeProtect(boolean isEyeProtectOpen) {
        // Compared with the stored state so that the write and the broadcast happen only on a real
        // change.
        boolean oldState = isEyeProtectOpen();
        ReaderLog.info("当前护眼模式是: %s, 更新为: %s.", oldState, isEyeProtectOpen);
        if (oldState != isEyeProtectOpen) {
            prefs.edit().putBoolean("reader_lib_key_is_eye_protect_open", isEyeProtectOpen).apply();
            broadcast(new Intent("reader_lib_eye_protection_change"));
        }
    }

    @Override
    public void setLastBrightness(int brightness) {
        // Kept only in memory, apart from the brightness that setScreenBrightness persists.
        lastBrightness = brightness;
    }

    @Override
    public int getLastBrightness() {
        return lastBrightness;
    }

    @Override
    public int getParaTextSize() {
        // Defaults to 23 dp in pixels until a size is stored.
        return prefs.getInt("reader_lib_para_text_size", scaledPx(23));
    }

    @Override
    public void setPageTurnMode(int turnMode) {
        ReaderLog.info("当前翻页模式是: %d, 更新翻页模式: %d.", pageTurnMode, turnMode);
        // The broadcast carries both modes, so the field is updated only after the old mode has
        // gone into the intent.
        if (pageTurnMode != turnMode) {
            // Mode 5 is applied and announced but not saved, so after a restart the stored mode is
            // used.
            if (turnMode != 5) {
                savePageTurnMode(turnMode);
            }
            Intent intent = new Intent("reader_lib_action_page_turn_mode_changed");
            intent.putExtra("key_turn_mode", turnMode);
            intent.putExtra("key_old_turn_mode", pageTurnMode);
            broadcast(intent);
        }
        this.pageTurnMode = turnMode;
    }

    @Override
    public void setAutoPageSpeedGear(int gear) {
        prefs.edit().putInt("reader_lib_key_auto_page_speed_gear", gear).apply();
    }

    private void broadcast(Intent intent) {
        ReaderUtils.sendLocalBroadcast(appContext, intent);
    }

    @Override
    public int getTheme() {
        return prefs.getInt("reader_lib_theme", 1);
    }

    @Override
    public void setParaTextSize(int size) {
        prefs.edit().putInt("reader_lib_para_text_size", size).apply();
    }

    @Override
    public int computeScaledValue(int phase) {
        // Truncates 1.75 times the paragraph text size, e.g. 41 gives 71.75 and so 71.
        int mScaledSize = (int) (getParaTextSize() * 1.75d);
        float scaledSize = mScaledSize;
        // The scope grows by 50025 per phase up to phase 3 and by 83375 per phase beyond it, e.g.
        // phase 2 gives 83375 and phase 4 gives 216775.
        float scope = phase <= 3 ? (50025 * phase) - 16675 : (phase * 83375) - 116725;
        // With paragraph size 40 the scaled size is 70, so at a scale factor of 1 phase 2 yields
        // round(83375*70/4418424) = 1 and phase 4 yields 3.
        return Math.round(scope * 1.0F * scaledSize * ReaderUtils.getScaleFactor(appContext, scaledSize) / 4418424.0F);
    }

    @Override
    public int getPageTurnMode() {
        return pageTurnMode;
    }

    @Override
    public int getTitleTextSize() {
        return prefs.getInt("reader_lib_title_text_size", scaledPx(28));
    }

    @Override
    public void setTitleTextSize(int size) {
        prefs.edit().putInt("reader_lib_title_text_size", size).apply();
    }

    @Override
    @CallSuper
    public void attach(Book host) {
        // Subclasses that override attach must call super, so that host is set before
        // onHostAttached runs.
        this.host = host;
        onHostAttached();
    }
}
