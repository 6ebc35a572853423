/*
 * Ranks log levels from ERROR at 1 to VERBOSE at 5 so they can be compared by number.
 */
package com.britevel.cre.crv.lib.utils;

/**
 * 日志级别，level 越大输出越多
 */
public enum LogLevel {
    ERROR(1), WARN(2), INFO(3), DEBUG(4), VERBOSE(5);

    public final int level;

    LogLevel(int level) {
        this.level = level;
    }
}
