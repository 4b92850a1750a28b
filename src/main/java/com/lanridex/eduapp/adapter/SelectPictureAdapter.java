/*
 * Backs an editable picture picker capped at maxCount, where an empty string acts as the add slot.
 * That slot renders the add icon and label and has view type 1; real paths render the image with a
 * clear button and have type 2. The constructor, refresh, add and remove keep the slot at the end
 * while there is room.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.SlectPictureHelper;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectPictureAdapter extends BaseAdapter<String, SlectPictureHelper> {


    private int maxCount;

    public SelectPictureAdapter(Context context, List<String> ls, EventListener eventListener,int count) {
        super(context,ls, eventListener);
        // With maxCount 3 and a list of ["a"], the list becomes ["a", ""], so two cells show; a
        // null list becomes just the add slot.
        this.maxCount =count;
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() < maxCount) {
            list.add("");
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_select_picture;
    }

    @Override
    public SlectPictureHelper getViewHelper(View contentView) {
        return new SlectPictureHelper(contentView);
    }


    @Override
    public void onBindViewHolder(SlectPictureHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.ivClear.setTag(R.id.item_pos,position);
        String string = list.get(position);
        if (!TextUtils.isEmpty(string)) {
            holder.ivClear.setVisibility(View.VISIBLE);
            holder.tvAdd.setVisibility(View.GONE);
            BitmapLoader.getInstance().loadBitmap(context,string, holder.itemPic);
        } else {
            holder.itemPic.setImageResource(R.mipmap.icon_add);
            holder.ivClear.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            return 1;
        }
        // Extra entries are hidden by narrowing the list to a subList view of its first maxCount
        // items.
        if (list.size() > maxCount) {
            list = list.subList(0, maxCount);
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (list == null || list.size() == 0){
            return 1;
        }
        return !TextUtils.isEmpty(list.get(position)) ? 2 : 1;
    }

    @Override
    public void refresh(List<String> ts) {
        if (ts == null){
            return;
        }
        // The add slot is appended to the passed list itself, so the caller's list gains the ""
        // entry.
        if (ts.size() < maxCount) {
            ts.add("");
        }
        list = ts;
        notifyDataSetChanged();
    }

    @Override
    public void add(String data) {
        // Inserts before the last entry, assuming it is the add slot: ["a",""] plus "b" gives
        // ["a","b",""], and with maxCount 2 getItemCount then trims that to ["a","b"].
        list.add(list.size()-1, data);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        if (position >= list.size()) {
            return;
        }
        if (list != null) {
            list.remove(position);
            notifyDataSetChanged();
            // The add slot is restored when the list is empty or the last counted item is a real
            // picture, e.g. a full ["a","b"] minus index 0 gives ["b",""].
            if (list.isEmpty() || !(getItemViewType(getItemCount() - 1) == 1)) {
                list.add("");
            }
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Returns the live list including any "" add slot, so callers must skip empty entries.
     */
    public List<String> getAllItems() {
        return list;
    }
}
