/*
 * Spinner that shows a fixed title in its closed state until a real position is chosen, and greys
 * its text when disabled. setAdapter keeps a typed reference to the nested CustomSpinnerAdapater.
 * setSelection first pushes the text for the position into that adapter, then passes valid
 * positions to Spinner and reports the index to a CustomOnItemSelectedListener. Position -1 means
 * nothing is chosen and shows the adapter's default title.
 */
package com.cydevia.groz.mygrozbeckert.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.R;

import java.util.List;

public class GBSpinner extends Spinner {

    /**
     * This is set only by setAdapter. While it is null, setSelection does nothing at all and
     * setEnabled only calls the superclass.
     */
    private CustomSpinnerAdapater mAdapter;
    private CustomOnItemSelectedListener mListener;

    public interface CustomOnItemSelectedListener {
        void onItemSelected(int index);
    }

    public GBSpinner(Context context) {
        super(context);
        setBackgroundResource(R.drawable.apptheme_spinner_default_holo_light);
    }

    public GBSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.apptheme_spinner_default_holo_light);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Any adapter of another type throws ClassCastException here.
        mAdapter = (CustomSpinnerAdapater)adapter;
        super.setAdapter(adapter);
        // Starts out untitled: the default title is shown, and -1 is reported if a listener is
        // already set.
        setSelection(-1);
    }

    public void setCustomOnItemSelectedListener(CustomOnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (mAdapter != null) {
            updateColorStatus();
            // Stores a colour resource id, which the adapter applies to the title view it creates
            // later.
            mAdapter.mTextColor = isEnabled() ? R.color.text_color : R.color.text_color_disabled;
            mAdapter.redrawTextColor();
        }
    }

    /**
     * -1 changes only the title and is not passed to Spinner, so the underlying selection stays
     * where it was. The custom listener is called on every call, including -1 and repeats of the
     * current position.
     */
    @Override
    public void setSelection(int position) {
        if (mAdapter != null) {
            mAdapter.setTitleForPosition(position);
            if (position != -1) {
                super.setSelection(position);
            }

            if (mListener != null) {
                mListener.onItemSelected(position);
            }

            updateColorStatus();
        }
    }

    private void updateColorStatus() {
        // The closed-state view built by getView contains the text view looked up below, so the
        // colour is applied to it directly.
        View view = getSelectedView();
        if (view != null) {
            TextView tv = view.findViewById(R.id.default_spinner_item_textview);
            if (tv != null) {
                if (isEnabled()) {
                    tv.setTextColor(this.getResources().getColor(R.color.text_color));
                } else {
                    tv.setTextColor(this.getResources().getColor(R.color.text_color_disabled));
                }
            }
        }
    }

    /**
     * The closed view always shows mShownText instead of the item at the given position, while the
     * dropdown rows show the list entries.
     */
    public static class CustomSpinnerAdapater extends ArrayAdapter<String> {

        private List<String> mContent;
        private String mDefaultTitle;
        private String mShownText;
        private LayoutInflater mInflater;
        /**
         * The title view most recently created by getView. redrawTextColor and setTitleForPosition
         * update it in place.
         */
        private TextView mTitle;
        /**
         * This is a colour resource id, not a colour value; redrawTextColor resolves it.
         */
        private int mTextColor = R.color.text_color;

        public CustomSpinnerAdapater(Context context, String title, List<String> objects) {
            super(context, R.layout.default_spinner_item, objects);
            mContent = objects;
            mInflater = LayoutInflater.from(context);
            mDefaultTitle = title;
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            final CheckedTextView textView = new CheckedTextView(parent.getContext());
            final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, textView.getResources().getDisplayMetrics());
            final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, textView.getResources().getDisplayMetrics());
            textView.setLayoutParams(layoutParams);
            textView.setPadding(padding, 0, 0, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(mContent.get(position));
            return textView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.default_spinner_item, parent, false);
            mTitle = view.findViewById(R.id.default_spinner_item_textview);
            mTitle.setText(mShownText);
            redrawTextColor();
            return view;
        }

        void redrawTextColor() {
            if (mTitle != null) {
                mTitle.setTextColor(mTitle.getResources().getColor(mTextColor));
            }
        }

        /**
         * Any position other than -1 must be a valid index into mContent.
         */
        void setTitleForPosition(int position) {
            if (position == -1) {
                mShownText = mDefaultTitle;
            } else {
                if (mContent != null) {
                    mShownText = mContent.get(position);
                }
            }
            if (mTitle != null && mContent != null) {
                mTitle.setText(mShownText);
            }
        }
    }
}
