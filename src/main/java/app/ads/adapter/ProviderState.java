/*
 * Holds a drama's content type, deep-link flag and id, plus a lazily computed default built by
 * DefaultStateFactory.
 */
package app.ads.adapter;

import kotlin.Lazy;
import kotlin.LazyKt;

import ads.ContentType;

public final class ProviderState {
    public static final Lazy lazyDefault = LazyKt.lazy(DefaultStateFactory.INSTANCE);
    public ContentType dramaType;
    public boolean fromDeepLink;
    public long dramaId;
}
