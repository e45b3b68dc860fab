package com.bradetro.ar.model;

/**
 * One video of the GetVideos call; VideoPath is the YouTube id.
 */
public class VideoListObject {
    private int VideoId;
    private String Title;
    private String VideoPath;
    private int ViewNumber;

    public int getVideoId() {
        return VideoId;
    }

    public String getTitle() {
        return Title;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public int getViewNumber() {
        return ViewNumber;
    }
}
