// Stand-in for the RPC SDK's log level (com.bytedance.rpc.log), which no registry serves.

package com.bytedance.rpc.log;

public enum LogLevel {
    DEBUG,
    ERROR,
    NONE;

    /** Whether this level logs at all. */
    public boolean log() {
        return this != NONE;
    }
}
