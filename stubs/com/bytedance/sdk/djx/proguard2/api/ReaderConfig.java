// Stand-in for the novel SDK's reader settings interface (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.api;

import android.graphics.Typeface;

import com.bytedance.sdk.djx.proguard2.reader.Book;

/** The reader's settings (theme, colours, text sizes, margins, page turning, brightness); theme is the colour theme's number. */
public interface ReaderConfig {
    int getTheme();

    Typeface getTypeface(int fontPosition);

    int getTextColor();

    boolean isSpecialTurnMode();

    int getBackgroundColor();

    void setTheme(int theme);

    boolean isDarkMode();

    int getIconColor();

    int getTitleDefaultSize();

    int getDefaultSize();

    int getDefaultSpacing();

    boolean isDarkTheme(int theme);

    int getTopMargin();

    int getBottomMargin();

    int getSideMargin();

    int getMaxTurnMode();

    boolean isEyeProtectOpen();

    int getLineSpacingMode();

    int getStoredPageTurnMode();

    boolean isTipsHidden();

    int getAutoPageSpeedGear();

    int getDayTheme();

    void setScreenBrightness(int brightness);

    void setAscend(boolean ascend);

    boolean isAscend();

    void setEyeProtect(boolean isEyeProtectOpen);

    void setLastBrightness(int brightness);

    int getLastBrightness();

    int getParaTextSize();

    void setPageTurnMode(int turnMode);

    void setAutoPageSpeedGear(int gear);

    void setParaTextSize(int size);

    int computeScaledValue(int phase);

    int getPageTurnMode();

    int getTitleTextSize();

    void setTitleTextSize(int size);

    void attach(Book host);
}
