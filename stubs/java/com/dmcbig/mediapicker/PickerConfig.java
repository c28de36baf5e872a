package com.dmcbig.mediapicker;

/** Stand-in for the dmcbig media picker's intent keys and codes (not served here). */
public final class PickerConfig {

    public static final String SELECT_MODE = "select_mode";
    public static final String MAX_SELECT_COUNT = "max_select_count";
    /** Result extra: ArrayList&lt;Media&gt; of the chosen items. */
    public static final String EXTRA_RESULT = "select_result";
    public static final int PICKER_IMAGE = 100;
    public static final int RESULT_CODE = 19901026;

    private PickerConfig() {
    }
}
