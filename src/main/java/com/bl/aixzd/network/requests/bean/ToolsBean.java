package com.bl.aixzd.network.requests.bean;

import android.os.Parcel;

/**
 * An assistant tool: a TextBean (id, title, its opening prompt in text) with its category type and
 * whether it is among the hot tools.
 */
public class ToolsBean extends TextBean {
    public boolean hotType;
    public int type;

    protected ToolsBean(Parcel in) {
        super(in);
        hotType = in.readByte() != 0;
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (hotType ? 1 : 0));
        dest.writeInt(type);
    }

    public static final Creator<ToolsBean> CREATOR = new Creator<ToolsBean>() {
        @Override
        public ToolsBean createFromParcel(Parcel in) {
            return new ToolsBean(in);
        }

        @Override
        public ToolsBean[] newArray(int size) {
            return new ToolsBean[size];
        }
    };
}
