package com.umeng.commonsdk.listener;

/** Stand-in for the Umeng common SDK's oaid callback (not served here). */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
