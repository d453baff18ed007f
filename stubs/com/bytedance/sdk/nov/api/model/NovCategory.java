// Stand-in for the novel SDK's category model (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.model;

public class NovCategory {
    public final int id;
    public final String name;

    public NovCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
