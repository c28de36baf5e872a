package com.bl.aixzd.core;

/**
 * The callbacks of the result pages.
 */
public class ApiService {

    /** A part of the page changed: its position and its new state. */
    public interface ChangeListener {
        void onChange(int changePosition, int state);
    }
}
