/*
 * Serializable pair of a final data id and a name that stays null when built with the one-argument
 * constructor.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import java.io.Serializable;

public class IndexData implements Serializable {

    private String name;
    private final String dataId;

    public IndexData(String dataId) {
        this.dataId = dataId;
    }

    public IndexData(String dataId, String name) {
        // Chains to the id constructor so the final field is assigned in one place.
        this(dataId);
        this.name = name;
    }

    public String getDataId() {
        return dataId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "IndexData{" +
                "id='" + dataId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
