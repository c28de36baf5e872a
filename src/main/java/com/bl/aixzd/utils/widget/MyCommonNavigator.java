/*
 * Subclasses MagicIndicator's CommonNavigator without adding behaviour; it only passes the context
 * to the parent.
 */
package com.bl.aixzd.utils.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The app's tab navigator (MagicIndicator's CommonNavigator).
 */
public class MyCommonNavigator extends CommonNavigator {

    public MyCommonNavigator(Context context) {
        super(context);
    }
}
