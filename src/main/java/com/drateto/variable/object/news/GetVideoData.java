package com.drateto.variable.object.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 影音頻道的一支影片: VideoID 為 YouTube 影片編號, UrlID 為點擊記錄的編號
 */
public class GetVideoData implements Parcelable {

    public String VideoID;
    public String UrlID;
    public String Title;

    public GetVideoData() {
    }

    protected GetVideoData(Parcel in) {
        VideoID = in.readString();
        UrlID = in.readString();
        Title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VideoID);
        dest.writeString(UrlID);
        dest.writeString(Title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetVideoData> CREATOR = new Creator<GetVideoData>() {
        @Override
        public GetVideoData createFromParcel(Parcel in) {
            return new GetVideoData(in);
        }

        @Override
        public GetVideoData[] newArray(int size) {
            return new GetVideoData[size];
        }
    };
}
