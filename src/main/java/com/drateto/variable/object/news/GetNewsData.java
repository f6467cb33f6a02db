package com.drateto.variable.object.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新聞列表的一筆新聞, 由 news API 的 root.item 以 Gson 依欄位名稱讀入
 */
public class GetNewsData implements Parcelable {

    public String NewsID;
    public String id;
    public String newsId;
    public String title;
    public String source;
    public String time;
    public int iconType;
    public String imageUrl;
    public int mediaType;
    public ViewState viewState;
    public String url;
    public int channelType;
    public int displayType;

    public static class ViewState {
        public int type;
        public String text;
        public String color;
    }

    public GetNewsData() {
    }

    protected GetNewsData(Parcel in) {
        NewsID = in.readString();
        id = in.readString();
        newsId = in.readString();
        title = in.readString();
        source = in.readString();
        time = in.readString();
        iconType = in.readInt();
        imageUrl = in.readString();
        mediaType = in.readInt();
        if (in.readInt() == 1) {
            viewState = new ViewState();
            viewState.type = in.readInt();
            viewState.text = in.readString();
            viewState.color = in.readString();
        }
        url = in.readString();
        channelType = in.readInt();
        displayType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(NewsID);
        dest.writeString(id);
        dest.writeString(newsId);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(time);
        dest.writeInt(iconType);
        dest.writeString(imageUrl);
        dest.writeInt(mediaType);
        dest.writeInt(viewState == null ? 0 : 1);
        if (viewState != null) {
            dest.writeInt(viewState.type);
            dest.writeString(viewState.text);
            dest.writeString(viewState.color);
        }
        dest.writeString(url);
        dest.writeInt(channelType);
        dest.writeInt(displayType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetNewsData> CREATOR = new Creator<GetNewsData>() {
        @Override
        public GetNewsData createFromParcel(Parcel in) {
            return new GetNewsData(in);
        }

        @Override
        public GetNewsData[] newArray(int size) {
            return new GetNewsData[size];
        }
    };
}
