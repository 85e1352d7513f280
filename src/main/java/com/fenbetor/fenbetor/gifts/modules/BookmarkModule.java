/*
 * Provides the bookmark row in a company's list of modules. createView inflates the row and its
 * holder, bind sets the plus icon's rotation from the company's bookmarked flag, and a tap on the
 * row animates the icon and tells the listener the new state. The icon's rotation is the only
 * bookmark state the row keeps: 0 means not bookmarked and 225 degrees means bookmarked.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetor.di.ComponentInjectMap;
import com.fenbetor.fenbetor.R;
import com.fenbetor.fenbetor.data.Company;
import com.fenbetor.fenbetor.data.Store;
import com.fenbetor.fenbetor.gifts.MoreModuleInterface;

public class BookmarkModule implements MoreModuleInterface {

    private OnEventListener mListener;

    /**
     * Callback for taps; it receives the state the row has just switched to.
     */
    public interface OnEventListener {
        void onBookmarkChanged(boolean isBookmarked);
    }

    public BookmarkModule(OnEventListener onEventListener) {
        mListener = onEventListener;
    }

    @Override
    public RecyclerView.ViewHolder createView(ViewGroup viewGroup) {
        View bookmarkView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bookmark_module, viewGroup, false);
        return new BookmarkModuleViewHolder(bookmarkView);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Company mCompany) {
        Store.instance.getLoggedInUser();
        BookmarkModuleViewHolder bookmarkModuleViewHolder = (BookmarkModuleViewHolder) holder;
        // Reset first because RecyclerView reuses holders across companies; without it a recycled
        // row could keep a rotated icon.
        bookmarkModuleViewHolder.plusView.setRotation(0);
        if (mCompany.getBookmarked())
            bookmarkModuleViewHolder.plusView.setRotation(225);
    }

    public class BookmarkModuleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.bookmark_module_plus_view)  public ImageView plusView;
        @BindView(R.id.bookmark_module_view) public RelativeLayout mainView;

        public BookmarkModuleViewHolder(View bookmarkView) {
            super(bookmarkView);
            ButterKnife.bind(this, bookmarkView);
        }

        @OnClick(R.id.bookmark_module_view)
        public void onBookmarkCliked(View view){

            // The current rotation is the state: 0 becomes bookmarked (animate to 225, report
            // true), and any other value becomes not bookmarked (animate to 0, report false).
            if (plusView.getRotation() == 0) {
                plusView.animate().rotation(225).setDuration(300).start();

                if (mListener != null)
                    mListener.onBookmarkChanged(true);
            } else {
                plusView.animate().rotation(0).setDuration(300).start();

                if (mListener != null)
                    mListener.onBookmarkChanged(false);
            }
        }
    }

    @Override
        public int getViewHeight() {
        // Fixed row height of 70 dp converted to pixels with the application's display metrics,
        // e.g. 140 px at a density of 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, ComponentInjectMap.applicationComponent.getApplication().getResources().getDisplayMetrics());
    }

    public void setOnEventListener(OnEventListener listener){
        mListener = listener;
    }
}
