/*
 * Turns a list of strings into rows for an auto-scrolling RecyclerView. Each row is a white
 * TextView made in code, and getItemCount and onBindViewHolder together make the list wrap around.
 */
package com.telvato.blindbox3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The bullet chat lines, repeated without end, for AutoPollRecyclerView to scroll through.
 */
public class BulletChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> list;

    public BulletChatAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView line = new TextView(context);
        line.setTextColor(Color.WHITE);
        line.setPadding(0, 4, 0, 4);
        // An empty anonymous subclass is enough, since ViewHolder is abstract and binding reads
        // itemView directly.
        return new RecyclerView.ViewHolder(line) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position % list.size()));
    }

    @Override
    public int getItemCount() {
        return list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
