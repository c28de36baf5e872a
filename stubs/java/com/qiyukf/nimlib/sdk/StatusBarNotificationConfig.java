package com.qiyukf.nimlib.sdk;

/** Stand-in for the Qiyu SDK's status-bar notification settings (not served here); the app keeps the defaults. */
public class StatusBarNotificationConfig {
}
