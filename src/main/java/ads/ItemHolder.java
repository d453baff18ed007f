/*
 * Holds an optional list of integers; one shared instance is created by a factory on first access.
 */
package ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ItemHolder {
   @NonNull
   public static final Lazy instance = LazyKt.lazy((Function0) ObjectFactory.Companion.getIntervalFactory());

   @Nullable
   public ArrayList<Integer> items;
}
