/*
 * Generic base for the list adapters here. Subclasses supply a layout and a holder factory. The
 * base inflates rows and, on every bind, gives the holder the shared EventListener and tags the
 * row view with its position under R.id.item_pos, which click handlers read back. The adapter
 * keeps a reference to the caller's list, and add, remove and clear change that same list in
 * place.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.ViewHelper;

import java.util.List;

public abstract class BaseAdapter<T, F extends ViewHelper> extends RecyclerView.Adapter<F> {

    public static final int ITEM_TYPE_EMPTY = 1;
    public static final int ITEM_TYPE_CONTENT = 2;

    /**
     * The list is not copied, so outside changes to it show up only after a notify call.
     */
    protected Context context;
    protected List<T> list;
    protected EventListener eventListener;

    public BaseAdapter(Context context, List<T> list, EventListener eventListener) {
        this.context = context;
        this.list = list;
        this.eventListener = eventListener;
    }

    @Override
    public F onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still applies its layout params to the inflated view.
        View content = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);

        return getViewHelper(content);
    }

    @Override
    public void onBindViewHolder(F holder, int position) {
        // With a null listener the holder keeps whatever listener it already had.
        if (eventListener != null) {
            holder.setEventListener(eventListener);
        }
        // Subclasses must call super before binding so the tag matches the current position.
        holder.itemView.setTag(R.id.item_pos, position);
    }

    public abstract int getLayoutRes();

    public abstract F getViewHelper(View contentView);

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Passes straight to List.get, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * For example, removing position 2 from a list of five leaves four, so rows 2 and 3 are
     * rebound.
     */
    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        // The rows below move up one place, so they are bound again with their new position tag.
        notifyItemRangeChanged(position, list.size() - position);
    }

    /**
     * Does nothing when the list is null. Any non-null list rebinds all rows.
     */
    public void add(T t) {
        if (list != null) {
            list.add(t);
            notifyDataSetChanged();
        }
    }

    public void add(List<T> t) {
        if (list != null) {
            list.addAll(t);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument is ignored and the old rows stay. To empty the adapter, use clear or pass an
     * empty list.
     */
    public void refresh(List<T> t) {
        if (t == null) return;
        this.list = t;
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * An empty or null list gives no rows to ask about, so in practice rows report
     * ITEM_TYPE_CONTENT.
     */
    @Override
    public int getItemViewType(int position) {
        return list == null || list.size() == 0 ? ITEM_TYPE_EMPTY : ITEM_TYPE_CONTENT;
    }

    /**
     * No-op defaults, so callers override only the events they handle.
     */
    public static class EventListener implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long click, so no plain click follows it.
            return true;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    }
}
