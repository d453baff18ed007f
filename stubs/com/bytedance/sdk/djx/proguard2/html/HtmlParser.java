// Stand-in for the novel SDK's HTML parser (the novel SDK is served by no registry); jsoup parses.
package com.bytedance.sdk.djx.proguard2.html;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class HtmlParser {
    private HtmlParser() {
    }

    public static Document parse(String html) {
        return Jsoup.parse(html);
    }
}
