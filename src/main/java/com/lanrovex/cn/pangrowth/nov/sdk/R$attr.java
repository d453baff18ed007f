/*
 * Seventeen attribute ids, one static int each, with the same values as the base and djx.sdk.lite
 * classes. Since the fields are not final, javac does not inline them, so readers always see the
 * current field value.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$attr {
    public static int cardBackgroundColor = 2130903213;
    public static int cardCornerRadius = 2130903214;
    public static int cardElevation = 2130903215;
    public static int constraint_referenced_ids = 2130903370;
    public static int layout_constraintBottom_toBottomOf = 2130903930;
    public static int layout_constraintBottom_toTopOf = 2130903931;
    public static int layout_constraintEnd_toEndOf = 2130903936;
    public static int layout_constraintEnd_toStartOf = 2130903937;
    /**
     * Keep these values equal to their counterparts in the other two packages; nothing here
     * enforces it.
     */
    public static int layout_constraintHorizontal_bias = 2130903946;
    public static int layout_constraintHorizontal_chainStyle = 2130903947;
    public static int layout_constraintLeft_toLeftOf = 2130903950;
    public static int layout_constraintRight_toRightOf = 2130903954;
    public static int layout_constraintStart_toEndOf = 2130903955;
    public static int layout_constraintStart_toStartOf = 2130903956;
    public static int layout_constraintTop_toBottomOf = 2130903959;
    public static int layout_constraintTop_toTopOf = 2130903960;
    public static int layout_goneMarginLeft = 2130903978;
}
