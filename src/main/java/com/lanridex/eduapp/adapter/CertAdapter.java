/*
 * Shows a list of image URLs, one picture per row, loaded into each holder's image view with Glide
 * tied to the adapter's context. It uses the inherited item count, so a null or empty list shows
 * no rows. The shared listener and position tag come from the base binding.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.CertHelper;

import java.util.List;

public class CertAdapter extends BaseNoEmptyAdapterWrapper<String, CertHelper> {

    public CertAdapter(Context context, List<String> ls, EventListener eventListener) {
        super(context, ls, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_cert;
    }

    @Override
    public CertHelper getViewHelper(View contentView) {
        return new CertHelper(contentView);
    }

    @Override
    public void onBindViewHolder(CertHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        String url = list.get(position);
        // A null or empty URL makes Glide clear the image view.
        Glide.with(context)
                .load(url)
                .into(holder.itemPic);
    }
}
