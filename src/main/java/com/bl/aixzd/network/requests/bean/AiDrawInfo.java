/*
 * Holds one wall tab as parsed: a title and its drawings. ListDTO is Parcelable so that a single
 * drawing can be passed between screens. Its parcel constructor and writeToParcel must read and
 * write the four strings in the same order: style, resolution, prompt, url.
 */
package com.bl.aixzd.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One tab of the drawing wall (request "1018" wallList): its title and its drawings.
 */
public class AiDrawInfo {
    private String title;
    private ArrayList<ListDTO> list;

    public String getTitle() {
        return title;
    }

    public ArrayList<ListDTO> getList() {
        return list;
    }

    /** A drawing of the wall: the picture and the prompt, style and size it was drawn with. */
    public static class ListDTO implements Parcelable {
        private String style;
        private String resolution;
        /**
         * Starts as an empty string so getPrompt gives "" instead of null when nothing set it,
         * though a parcel that carried null brings null back.
         */
        private String prompt = "";
        private String url;

        public ListDTO() {
        }

        /**
         * Reads in the exact order writeToParcel writes; a new field must go at the same place in
         * both.
         */
        protected ListDTO(Parcel in) {
            style = in.readString();
            resolution = in.readString();
            prompt = in.readString();
            url = in.readString();
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        /** "W:H", e.g. "1024:768". */
        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(style);
            dest.writeString(resolution);
            dest.writeString(prompt);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags.
            return 0;
        }

        public static final Creator<ListDTO> CREATOR = new Creator<ListDTO>() {
            @Override
            public ListDTO createFromParcel(Parcel in) {
                return new ListDTO(in);
            }

            @Override
            public ListDTO[] newArray(int size) {
                return new ListDTO[size];
            }
        };
    }
}
