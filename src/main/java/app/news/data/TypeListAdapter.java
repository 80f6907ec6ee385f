/*
 * Shows a list of type names, highlights the one at selectedIndex with the select colour in bold,
 * and reports taps by position. setSelectedIndex stores the index and asks handler to call
 * notifyDataSetChanged. The highlight therefore changes when the handler processes the message,
 * not at once.
 */
package app.news.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.listener.OnItemClickListener;

import java.util.List;

public class TypeListAdapter extends RecyclerView.Adapter<TypeListAdapter.TypeViewHolder>{

    public Context context;
    public List<String> types;
    public OnItemClickListener listener;

    public TypeListAdapter(Context context, List<String> types, OnItemClickListener listener) {
        this.context = context;
        this.types = types;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return types == null ? 0:types.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, final int position) {
        holder.nameText.setText(types.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does not change selectedIndex; the highlight moves only through
                // setSelectedIndex.
                listener.onItemClick(position);
            }
        });
        // Both branches set the colour and the bold flag, so a recycled holder never keeps an old
        // highlight.
        if (position == selectedIndex){
            holder.nameText.setTextColor(context.getResources().getColor(R.color.oset_text_type_select));
            holder.nameText.getPaint().setFakeBoldText(true);
        }else{
            holder.nameText.setTextColor(context.getResources().getColor(R.color.oset_text_type_unselect));
            holder.nameText.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Every message, whatever its what value, triggers a full rebind. It is built with the
     * no-argument constructor, so it runs on the looper of the thread that created the adapter.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            notifyDataSetChanged();
        }
    };

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_ attributes of the item's root view, so
        // RecyclerView gives it default layout params.
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.oset_item_information_type,null));
    }

    /**
     * Defaults to 0, so the first type is highlighted until another index is set.
     */
    public int selectedIndex;

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;

        refresh();
    }

    public void refresh(){
        handler.sendEmptyMessage(1);
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText =itemView.findViewById(R.id.tv_name);
        }
    }
}
