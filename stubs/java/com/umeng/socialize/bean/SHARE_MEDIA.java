// Stand-in for Umeng Share (com.umeng.socialize, not served here): the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
