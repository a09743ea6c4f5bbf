/*
 * Defines a list row for one contact location: it shows the company name and address and an inner
 * list of sub-contacts built from raw maps. Each ViewHolder creates its nested adapter once and
 * reuses it. bindView refills that adapter and stores a ShowLocationEvent with the coordinates and
 * address; tapping the show-location view posts the stored event on the default EventBus.
 * unbindView clears the texts, the nested list and the event, so a recycled holder carries nothing
 * from its previous item.
 */
package com.cydevia.groz.mygrozbeckert.modules.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class ContactItem extends AbstractItem<ContactItem, ContactItem.ViewHolder> {

    private String company, longitude, address, latitude;
    private List<Map<String, Object>> subContacts;

    /**
     * The parameter order is address, longitude, latitude, which differs from the field order, so
     * callers must pass longitude before latitude.
     */
    ContactItem(String company, String address, String longitude, String latitude, List<Map<String, Object>> subContacts) {
        this.company = company;
        this.longitude = longitude;
        this.address = address;
        this.latitude = latitude;
        this.subContacts = subContacts;
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        super.bindView(holder, payloads);

        // With no sub-contacts, the nested list and event are not set here, so the holder keeps
        // what a fresh or unbound holder has: an empty list and a null event.
        if (subContacts != null) {
            // This local list shadows the field; the loop reads the field through
            // this.subContacts.
            List<SubContactItem> subContacts = new ArrayList<>();
            for (Map<String, Object> object : this.subContacts) {
                subContacts.add(new SubContactItem(object));
            }
            holder.adapter.clear();
            holder.adapter.add(subContacts);
            holder.event = new ShowLocationEvent(latitude, longitude, address);
        }

        holder.title.setText(company);
        holder.address.setText(address);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_contact;
    }

    @Override
    public int getType() {
        // Identifies this row kind within the shared FastAdapter.
        return R.id.contact_list_item;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void unbindView(@NonNull ViewHolder holder) {
        super.unbindView(holder);

        if (holder.address != null) {
            holder.address.setText("");
        }
        if (holder.title != null) {
            holder.title.setText("");
        }
        if (holder.adapter != null) {
            holder.adapter.clear();
        }
        holder.event = null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private FastItemAdapter<SubContactItem> adapter;
        private ShowLocationEvent event;
        TextView address;
        RecyclerView subContactsListView;
        TextView title;

        public ViewHolder(View view) {
            super(view);

            address = view.findViewById(R.id.list_item_address);
            subContactsListView = view.findViewById(R.id.list_item_sub_contacts_recycler_view);
            title = view.findViewById(R.id.list_item_title);

            view.findViewById(R.id.list_item_show_location).setOnClickListener(v -> onLocationClicked());
            subContactsListView.setLayoutManager(new LinearLayoutManager(subContactsListView.getContext()));
            adapter = new FastItemAdapter<>();
            subContactsListView.setAdapter(adapter);
        }

        /**
         * Posts whatever event the last bind stored.
         */
        void onLocationClicked() {
            EventBus.getDefault().post(event);
        }
    }
}
