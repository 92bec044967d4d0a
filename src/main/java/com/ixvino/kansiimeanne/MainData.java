package com.ixvino.kansiimeanne;

/**
 * Holds the endpoint VideosActivity posts a category to, to get its videos.
 */
public class MainData {
    public static final String URL_GET_VIDEOS = "http://apphost.example/AppFiles/KansiimeAnne/get_videos.php";
}
