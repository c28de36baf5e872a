package com.bl.aixzd.xzui;

/**
 * Base of the screens that start an AI job and wait for it with the loading dialog.
 */
public abstract class BaseAILoadActivity extends BaseActivity {
}
