/*
 * A FastAdapter list item that shows one contact map: a title plus phone, mobile, fax, email and
 * website rows, each hidden when its value is missing.
 */
package com.cydevia.groz.mygrozbeckert.modules.contact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.databinding.ListItemSubContactBinding;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;
import java.util.Map;

public class SubContactItem extends AbstractItem<SubContactItem, SubContactItem.ViewHolder>{

    /**
     * The keys read are title, phone, mobile, fax, email and website; bindView casts each value to
     * String, so each must be a String or null.
     */
    private Map<String, Object> subContact;

    public SubContactItem(Map<String, Object> subContact) {
        super();
        this.subContact = subContact;
    }

    /**
     * This id keeps this item's view type apart from other item types in the same adapter.
     */
    @Override
    public int getType() {
        return R.id.sub_contact_list_item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_sub_contact;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView email;
        View emailContainer;
        TextView fax;
        View faxContainer;
        TextView mobile;
        View mobileContainer;
        TextView phone;
        View phoneContainer;
        TextView title;
        TextView website;
        View websiteContainer;

        /**
         * Looks up the views once through view binding, so bindView only has to set text and
         * visibility.
         */
        public ViewHolder(View view) {
            super(view);
            ListItemSubContactBinding binding = ListItemSubContactBinding.bind(view);
            email = binding.listItemSubcontactMail;
            emailContainer = binding.listItemSubcontactMailContainer;
            fax = binding.listItemSubcontactFax;
            faxContainer = binding.listItemSubcontactFaxContainer;
            mobile = binding.listItemSubcontactMobile;
            mobileContainer = binding.listItemSubcontactMobileContainer;
            phone = binding.listItemSubcontactPhone;
            phoneContainer = binding.listItemSubcontactPhoneContainer;
            title = binding.listItemSubcontactTitle;
            website = binding.listItemSubcontactWebsite;
            websiteContainer = binding.listItemSubcontactWebsiteContainer;
        }
    }
    /**
     * Each key is handled the same way: a null value sets its row to GONE, and any non-null value,
     * even an empty string, makes it VISIBLE. The title hides its own TextView, while the other
     * keys hide their container view. Visibility is set on every bind, so a recycled holder never
     * keeps a row from the previous contact.
     */
    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        String value = (String)subContact.get("title");
        holder.title.setVisibility(value != null ? View.VISIBLE : View.GONE);
        holder.title.setText(value);

        value = (String)subContact.get("phone");
        holder.phoneContainer.setVisibility(value != null ? View.VISIBLE : View.GONE);
        holder.phone.setText(value);

        value = (String)subContact.get("mobile");
        holder.mobileContainer.setVisibility(value != null ? View.VISIBLE : View.GONE);
        holder.mobile.setText(value);

        value = (String)subContact.get("fax");
        holder.faxContainer.setVisibility(value != null ? View.VISIBLE : View.GONE);
        holder.fax.setText(value);

        value = (String)subContact.get("email");
        holder.emailContainer.setVisibility(value != null ? View.VISIBLE : View.GONE);
        holder.email.setText(value);

        value = (String)subContact.get("website");
        holder.websiteContainer.setVisibility(value != null ? View.VISIBLE : View.GONE);
        holder.website.setText(value);

    }
}
