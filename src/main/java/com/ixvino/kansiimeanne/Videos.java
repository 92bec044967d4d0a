package com.ixvino.kansiimeanne;

/**
 * Fields Gson fills by name from each JSON video object.
 */
public class Videos {

    String id, category, video_id, video_title, current_date_time, views;
}
