// Stand-in for the novel SDK's API addresses (the novel SDK is served by no registry). The novels live
// on the SDK's servers, whose address this stand-in has not: every address is empty, so a request
// fails plainly with a net error.
package com.bytedance.sdk.djx.proguard2.config;

public final class ApiUrls {
    private static final String NO_SERVER = "";

    private ApiUrls() {
    }

    public static String actionUrl() {
        return NO_SERVER;
    }

    public static String bookFavoriteUrl() {
        return NO_SERVER;
    }

    public static String chapterPageUrl() {
        return NO_SERVER;
    }

    public static String favoritePageUrl() {
        return NO_SERVER;
    }

    public static String progressUrl() {
        return NO_SERVER;
    }
}
