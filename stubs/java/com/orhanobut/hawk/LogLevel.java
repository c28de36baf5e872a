package com.orhanobut.hawk;

/** Stand-in for Hawk 1.x's log level (not served here): FULL logs each put and get. */
public enum LogLevel {
    FULL, NONE
}
