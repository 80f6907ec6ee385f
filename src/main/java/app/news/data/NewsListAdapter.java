/*
 * Binds a list of NewsInfo to one reusable row layout that holds either a news card or an ad view.
 * An item whose getAdView() is non-null is shown as that ad. Otherwise its author, date, title and
 * up to three thumbnails are shown, and a tap calls listener with the position. Holders are
 * recycled, so every bind resets visibility and clears the ad container before filling one branch.
 */
package app.news.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.listener.OnItemClickListener;
import app.model.NewsInfo;

import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsViewHolder>{

    public Context context;
    public List<NewsInfo> items;
    public OnItemClickListener listener;

    public NewsListAdapter(Context context, List<NewsInfo> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so its current size is the row count.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, final int position) {
        // 没有广告视图时显示新闻内容，否则显示广告
        if (items.get(position).getAdView() == null){
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.adLayout.setVisibility(View.GONE);
            // Clears any ad left in a recycled holder, so it does not stay attached under the news
            // content.
            holder.adLayout.removeAllViews();
            holder.authorText.setText(items.get(position).getAuthorName());
            holder.dateText.setText(items.get(position).getDate());
            holder.contentText.setText(items.get(position).getTitle());
            // The first thumbnail is always loaded. The second and third start hidden and are
            // shown only for non-null, non-empty URLs; for example, an item with only
            // thumbnail_pic_s02 set shows two images.
            Picasso.with(context).load(items.get(position).getThumbnailPicS()).into(holder.imageOne);
            holder.imageTwo.setVisibility(View.GONE);
            holder.imageThree.setVisibility(View.GONE);
            if (items.get(position).getThumbnailPicS02() != null && !items.get(position).getThumbnailPicS02().equals("")){
                holder.imageTwo.setVisibility(View.VISIBLE);
                Picasso.with(context).load(items.get(position).getThumbnailPicS02()).into(holder.imageTwo);
            }
            if (items.get(position).getThumbnailPicS03() != null && !items.get(position).getThumbnailPicS03().equals("")){
                holder.imageThree.setVisibility(View.VISIBLE);
                Picasso.with(context).load(items.get(position).getThumbnailPicS03()).into(holder.imageThree);
            }
            // position is captured at bind time, so a tap reports the index this row had when it
            // was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }else{
            holder.contentLayout.setVisibility(View.GONE);
            holder.adLayout.setVisibility(View.VISIBLE);
            holder.adLayout.removeAllViews();
            // A View can have only one parent, so the ad is detached from its last parent before
            // it is added here; removeAllViews also drops any other children of that old parent.
            if (items.get(position).getAdView().getParent() != null){
                ((ViewGroup)items.get(position).getAdView().getParent()).removeAllViews();
            }
            holder.adLayout.addView(items.get(position).getAdView());
        }

    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row's XML layout params and leaves
        // attaching to RecyclerView.
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.oset_item_information,parent,false));
    }

    public class  NewsViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout contentLayout;
        public FrameLayout adLayout;
        public TextView contentText;
        public ImageView imageOne,imageTwo,imageThree;
        public TextView authorText;
        public TextView dateText;


        /**
         * Both branches are looked up once, so a bind only has to toggle visibility.
         */
        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            adLayout = itemView.findViewById(R.id.fl_ad);
            contentText = itemView.findViewById(R.id.tv_content);
            imageOne = itemView.findViewById(R.id.iv_one);
            imageTwo = itemView.findViewById(R.id.iv_two);
            imageThree = itemView.findViewById(R.id.iv_three);
            authorText = itemView.findViewById(R.id.tv_auther);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }
}
