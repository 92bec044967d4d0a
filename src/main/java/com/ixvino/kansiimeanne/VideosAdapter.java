/*
 * Binds the parsed video list to rows that show a title, a thumbnail and a reformatted date. Both
 * a row tap and its share button go to VideosHolder.onClick. That method writes the chosen link
 * into the activity's video_url, then sends an action code to the activity's ad wrapper. The
 * adapter needs a VideosActivity context, because it reaches into that activity's fields.
 */
package com.ixvino.kansiimeanne;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvino.properfacebookads.AdsPreferences;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.ixvino.properfacebookads.ConstantsKt.ACTION_VIDEO_PLAY;
import static com.ixvino.properfacebookads.ConstantsKt.ACTION_VIDEO_SHARE;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideosHolder> {

    Context context;
    InternetConnection internetConnection;
    ArrayList<Videos> list;
    VideosActivity activity;
    private final AdsPreferences adsPreferences;

    public VideosAdapter(Context context, ArrayList<Videos> list) {
        this.context = context;
        this.list = list;
        this.internetConnection = InternetConnection.getInstance(context);
        // The cast means any context other than VideosActivity fails here with ClassCastException.
        activity = (VideosActivity) context;
        // The adapter asks this object on each play tap whether to route the tap through the ad
        // wrapper.
        adsPreferences = new AdsPreferences(context, "video_adapter", 2);
    }

    @Override
    public VideosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideosHolder(LayoutInflater.from(context).inflate(R.layout.row_videos, parent, false));
    }

    @Override
    public void onBindViewHolder(VideosHolder holder, int position) {
        Videos videos = list.get(position);
        holder.video_title.setText(videos.video_title);
        String url = "http://img.youtube.com/vi/" + videos.video_id.trim() + "/0.jpg";
        Picasso.get().load(url).centerCrop().fit().into(holder.picture);

        try {
            // The stored text is parsed as year-month-day time and shown with the full month name,
            // then day and year separated by slashes. Text that cannot be parsed leaves the date
            // field blank.
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date curr_date = formatter.parse(videos.current_date_time);
            final SimpleDateFormat format1 = new SimpleDateFormat("MMMM/d/yyyy");
            String curr_time = format1.format(curr_date);
            holder.current_date_time.setText(curr_time);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.current_date_time.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in; the list is not copied.
        return list.size();
    }

    class VideosHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView picture;
        TextView video_title;
        View video_share;
        TextView current_date_time;

        public VideosHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.picture);
            video_title = itemView.findViewById(R.id.video_title);
            video_share = itemView.findViewById(R.id.video_share);
            current_date_time = itemView.findViewById(R.id.current_date_time);

            itemView.setOnClickListener(this);
            video_share.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tapped row's position picks the video; both the row and its share button arrive
            // here.
            Videos videos = list.get(getAdapterPosition());
            // The link must be set before the action call, because codeAction reads video_url when
            // it runs.
            activity.video_url = "https://www.youtube.com/watch?v=" + videos.video_id;
            if (v.getId() == R.id.video_share) {
                // Share always goes through performAction.
                activity.adsProper.performAction(ACTION_VIDEO_SHARE);
            } else {
                // When shouldIShowAd says yes, play goes through performAction. Otherwise
                // codeAction is called directly, and the video opens at once.
                if (adsPreferences.shouldIShowAd()) {
                    activity.adsProper.performAction(ACTION_VIDEO_PLAY);
                } else {
                    activity.adsProper.codeAction(ACTION_VIDEO_PLAY);
                }
            }
        }
    }


}
