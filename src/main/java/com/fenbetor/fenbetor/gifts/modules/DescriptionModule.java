/*
 * Shows a fixed description text as one module row. The text is passed in at construction and
 * written into the TextView once, when createView builds the holder. bind does nothing, so a
 * reused holder keeps whatever text it was created with.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetor.di.ComponentInjectMap;
import com.fenbetor.fenbetor.R;
import com.fenbetor.fenbetor.data.Company;
import com.fenbetor.fenbetor.gifts.MoreModuleInterface;

public class DescriptionModule implements MoreModuleInterface {
    /**
     * Read only in createView; changing it later affects only holders created after the change.
     */
    String mDescription;

    public DescriptionModule(String description){
        mDescription = description;
    }

    public class DescriptionModuleViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.description) TextView mDescriptionTextView;

        public DescriptionModuleViewHolder(View descriptionView) {
            super(descriptionView);
            ButterKnife.bind(this, descriptionView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createView(ViewGroup viewGroup) {
        View descriptionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.description_module, viewGroup, false);
        DescriptionModuleViewHolder descriptionModuleViewHolder = new DescriptionModuleViewHolder(descriptionView);
        // The text is set here rather than in bind, once per holder.
        descriptionModuleViewHolder.mDescriptionTextView.setText(mDescription);

        return descriptionModuleViewHolder;
    }

    @Override
    public int getViewHeight() {
        // Reports 70 dp in pixels, however long the description is.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, ComponentInjectMap.applicationComponent.getApplication().getResources().getDisplayMetrics());
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Company company) {

    }
}
