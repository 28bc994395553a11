/*
 * Binds a list of ListingData rows into a RecyclerView, one inflated row_listing_view per item,
 * showing a colored, image-backed banner with a title. A tap opens ArticleDetailActivity with the
 * tapped id and the ids of every non-null row in list order. The list is held in a static field.
 * The context used for Glide and for intents is captured by each view holder's constructor, so
 * binding depends on a holder having been created from an Activity context.
 */
package com.si.navgujarat.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.si.navgujarat.ArticleDetailActivity;
import com.si.navgujarat.R;
import com.si.navgujarat.classes.Constants;
import com.si.navgujarat.classes.ListingData;
import com.si.navgujarat.classes.SiTextView;

import java.util.ArrayList;
import java.util.List;

public class ListingAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every ListingAdapter instance shares it, and the most recent constructor call
     * decides what all of them show.
     */
    private static List<ListingData> placeList;
    /**
     * Set only inside ArticalViewHolder's constructor; onBindViewHolder and the click listener
     * read it, which works because RecyclerView creates a holder before binding it.
     */
    Context context;


    public ListingAdapter(List<ListingData> listOfPlaces) {
        placeList = listOfPlaces;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listing_view, parent, false);
        return new ArticalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null element still counts in getItemCount, but nothing below runs for it, so its row
        // is left as the holder already was.
        final ListingData object = placeList.get(position);

        if (object != null) {

            ((ArticalViewHolder) holder).ivBackground.setBackgroundColor(Color.parseColor(object.getsPlaceColor()));


            // The color set just above stays behind the image until Glide draws into the same
            // view; Color.parseColor throws IllegalArgumentException for a value it cannot parse,
            // and that call is outside this try.
            try {
                Glide.with(context)
                        .load(object.getsPlaceImagePath())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(((ArticalViewHolder) holder).ivBackground);
            } catch (Exception e) {
                // Exceptions thrown while starting the load are dropped here, so the row still
                // gets its title and click handling.
                e.toString();
            }

            ((ArticalViewHolder) holder).tvTitle.setCustomHTMLText(object.getArticalName(), Constants.SECOND_FONT, 1);


            // Rebuilt on every bind by scanning the whole list, so each row's click carries the
            // ids in current list order; with 50 rows, each bind reads all 50.
            final ArrayList<String> lPlaceIdList = new ArrayList<>();

            for (int nDataIndex = 0; nDataIndex < placeList.size(); nDataIndex++) {
                ListingData objectForPlaceId = placeList.get(nDataIndex);
                // A null entry has no id, as it has no row.
                if (objectForPlaceId != null)
                    lPlaceIdList.add(objectForPlaceId.getsArticalId());
            }

            // Setting the listener on each bind replaces the one from the holder's previous item,
            // so a recycled row opens its current object.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("id_place", object.getsArticalId());
                    intent.putExtra("all_id_place", lPlaceIdList);
                    context.startActivity(intent);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return placeList == null ? 0 : placeList.size();
    }

    /**
     * Inner, non-static class, so its constructor can write the adapter's context field.
     */
    public class ArticalViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBackground, ivOverlay;
        SiTextView tvTitle;
        RelativeLayout rlMain;

        public ArticalViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            rlMain = itemView.findViewById(R.id.rl_main);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivBackground = itemView.findViewById(R.id.iv_backgound);
            ivOverlay = itemView.findViewById(R.id.iv_overlay);


            // The cast below requires the inflating context to be an Activity; any other context
            // throws ClassCastException here.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int nScreenWidth = displaymetrics.widthPixels;

            RelativeLayout.LayoutParams ivBackgroundParams = (RelativeLayout.LayoutParams) ivBackground.getLayoutParams();
            ivBackgroundParams.width = nScreenWidth;
            // Keeps the 1080:590 proportion at full screen width: 1080 px wide gives 590 px tall,
            // and 720 px gives 424800 / 1080 = 393 after integer division, since the product is
            // taken first.
            ivBackgroundParams.height = (590 * nScreenWidth) / 1080;

            RelativeLayout.LayoutParams ivOverlayParam = (RelativeLayout.LayoutParams) ivOverlay.getLayoutParams();
            ivOverlayParam.width = nScreenWidth;
            // Same size as the background, so the overlay covers it exactly.
            ivOverlayParam.height = (590 * nScreenWidth) / 1080;

        }
    }
}
