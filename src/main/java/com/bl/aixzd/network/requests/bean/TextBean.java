/*
 * General list entry passed between screens as a Parcelable. The constructors chain, each setting
 * its own fields and leaving the rest at Java defaults. The parcel constructor reads the eight
 * fields back in the order writeToParcel writes them, so a change to one needs the same change to
 * the other. ToolsBean appends its own fields after them.
 */
package com.bl.aixzd.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the app's pickers and menus: id, title, a text (a prompt, a size "WxH", a review),
 * an icon (resource imgId, or imgUrl), whether it is selected, and for the drawing styles a second
 * style (mTextBean) in the same column.
 */
public class TextBean implements Parcelable {
    public int id;
    public String styleId;
    public String title;
    public String text;
    public int imgId;
    public String imgUrl;
    public boolean selected;
    public TextBean mTextBean;

    public TextBean() {
    }

    public TextBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public TextBean(int id, String title, int imgId) {
        this(id, title);
        this.imgId = imgId;
    }

    public TextBean(int id, String title, String text, int imgId) {
        this(id, title, imgId);
        this.text = text;
    }

    public TextBean(int id, String styleId, String title, int imgId, boolean selected) {
        this(id, title, imgId);
        this.styleId = styleId;
        this.selected = selected;
    }

    /**
     * Same as the four-argument constructor above, but with title and text first, so the two can
     * be told apart by argument order.
     */
    public TextBean(String title, String text, int id, int imgId) {
        this(id, title, text, imgId);
    }

    protected TextBean(Parcel in) {
        id = in.readInt();
        styleId = in.readString();
        title = in.readString();
        text = in.readString();
        imgId = in.readInt();
        imgUrl = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        selected = in.readByte() != 0;
        // The nested entry is read with this class's loader and comes back null when null was
        // written.
        mTextBean = in.readParcelable(TextBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(styleId);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeInt(imgId);
        dest.writeString(imgUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(mTextBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel in) {
            return new TextBean(in);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };
}
