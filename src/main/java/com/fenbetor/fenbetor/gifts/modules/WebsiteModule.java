/*
 * Supplies one row type, a clickable website entry, for a RecyclerView of extra company modules.
 * createView inflates the row and wraps it in a holder. Clicks on the row reach the module's
 * listener as onWebsiteRequest. bind leaves the row as it is, and getViewHeight reports a fixed
 * height.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetor.di.ComponentInjectMap;
import com.fenbetor.fenbetor.R;
import com.fenbetor.fenbetor.data.Company;
import com.fenbetor.fenbetor.gifts.MoreModuleInterface;

public class WebsiteModule implements MoreModuleInterface {
    private OnEventListener mListener;

    public WebsiteModule(OnEventListener listener) {
        this.mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false lets the RecyclerView attach the view itself while parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.website_module, parent, false);
        return new WebsiteModuleViewHolder(view);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Company company) {

    }

    @Override
    public int getViewHeight() {
        // Converts 70 dp to pixels with the application's display metrics, and the int cast
        // truncates the result; for example, at density 2.0 this returns 140, and at 1.5 it
        // returns 105.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, ComponentInjectMap.applicationComponent.getApplication().getResources().getDisplayMetrics());
    }

    /**
     * Non-static, so click handling can read the enclosing module's mListener.
     */
    public class WebsiteModuleViewHolder extends RecyclerView.ViewHolder {

        public WebsiteModuleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.website_module_view)
        public void onWebsiteClicked(View view) {
            // A module built with a null listener still inflates and shows the row, but clicks on
            // it do nothing.
            if (mListener != null) {
                mListener.onWebsiteRequest();
            }
        }
    }

    public interface OnEventListener {
        void onWebsiteRequest();

        void setWebsite(String website);
    }
}
