/*
 * Flattens up to three school lists into one RecyclerView list of header rows, school rows and a
 * final suggest-a-school row. It also turns a tapped row back into a school or a suggestion
 * request. getItemCount, getItemViewType, onBindViewHolder and onItemSelected each recompute the
 * same position layout from the list sizes, so any change to that layout must be made in all four.
 */
package com.fenbetor.fenbetor.login;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetor.fenbetor.R;
import com.fenbetor.schools.models.ListSchool;
import com.fenbetor.schools.models.SearchedSchool;
import com.fenbetor.schools.models.SearchedSchoolKt;

import java.util.List;

/**
 * Shows the nearby, all or searched schools on the School Picker screen,
 * followed by a row for suggesting a school.
 */
public class SchoolPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemSelectedListener {

  /**
   * View type ids returned by getItemViewType and checked in onCreateViewHolder; any value other
   * than VIEW_TYPE_SCHOOL inflates a section header.
   */
  private static int VIEW_TYPE_SECTION = 1;
  private static int VIEW_TYPE_SCHOOL = 0;

  private OnSchoolSelectedListener mListener;
  private List<SearchedSchool> mAllSchools;
  private List<ListSchool> mNearBySchools;
  /**
   * When non-null, this list replaces the normal layout: the rows become just these results
   * followed by the suggest row, with no headers.
   */
  private List<ListSchool> mSearchedSchools;

  public SchoolPickerAdapter(List<SearchedSchool> allSchools, List<ListSchool> nearBySchools, OnSchoolSelectedListener mListener) {
    this.mAllSchools = allSchools;
    this.mNearBySchools = nearBySchools;
    this.mListener = mListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (viewType == VIEW_TYPE_SCHOOL) {
      View view = inflater.inflate(R.layout.school_picker_row, parent, false);
      SchoolViewHolder holder = new SchoolViewHolder(view);
      // The adapter itself receives the holder's clicks, so it can translate positions before
      // calling mListener.
      holder.listener = this;
      return holder;
    } else {
      View view = inflater.inflate(R.layout.school_picker_section, parent, false);
      return new SectionViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // With nearby schools, the rows run Nearby header, nearby schools, All header, all schools,
    // then the suggest row. For two nearby and three total schools: 0 is a header, 1 to 2 are
    // nearby, 3 is a header, 4 to 6 read all-schools index position minus 4, and 7 is the suggest
    // row.
    if (mSearchedSchools == null) {
      if (mNearBySchools.size() > 0) {
        if (position == 0) {
          ((SectionViewHolder) holder).nameField.setText("Nearby");
        } else if (position == mNearBySchools.size() + 1) {
          ((SectionViewHolder) holder).nameField.setText("All");
        } else if (position < mNearBySchools.size() + 1) {
          ListSchool school = mNearBySchools.get(position - 1);
          SchoolViewHolder h = ((SchoolViewHolder) holder);
          h.nameField.setText(school.getName());
          h.position = position;
        } else if (position < mNearBySchools.size() + mAllSchools.size() + 2) {
          SearchedSchool school = mAllSchools.get(position - mNearBySchools.size() - 2);
          SchoolViewHolder h = ((SchoolViewHolder) holder);
          h.nameField.setText(school.getName());
          h.position = position;
        } else {
          SchoolViewHolder h = ((SchoolViewHolder) holder);
          h.nameField.setText("Want your school on Pocket Points?");
          h.position = position;
        }
      } else {
        // With no nearby schools there is a single All header. With three schools, 0 is the
        // header, 1 to 3 read index position minus 1, and 4 is the suggest row.
        if (position == 0) {
          ((SectionViewHolder) holder).nameField.setText("All");
        } else if (position < mAllSchools.size() + 1) {
          SearchedSchool school = mAllSchools.get(position - 1);
          SchoolViewHolder h = ((SchoolViewHolder) holder);
          h.nameField.setText(school.getName());
          h.position = position;
        } else  {
          SchoolViewHolder h = ((SchoolViewHolder) holder);
          h.nameField.setText("Want your school on Pocket Points?");
          h.position = position;
        }
      }
    } else {
      // Search results have no header, so the position is the list index itself; two results give
      // rows 0 and 1, with the suggest row at 2.
      if (position < mSearchedSchools.size()) {
        SchoolViewHolder h = ((SchoolViewHolder) holder);
        h.nameField.setText(mSearchedSchools.get(position).getName());
        h.position = position;
      } else {
        SchoolViewHolder h = ((SchoolViewHolder) holder);
        h.nameField.setText("Want your school on Pocket Points?");
        h.position = position;
      }
    }
  }

  /**
   * Adds two headers and the suggest row when nearby schools exist, one header and the suggest row
   * when they don't, and only the suggest row for search results.
   */
  @Override
  public int getItemCount() {
    if (mSearchedSchools == null) {
      if (mNearBySchools.size() > 0) {
        return 3 + mAllSchools.size() + mNearBySchools.size();
      } else {
        return 2 + mAllSchools.size();
      }
    } else {
      return 1 + mSearchedSchools.size();
    }
  }

  @Override
  public int getItemViewType(int position) {
    if (mSearchedSchools == null) {
      // Only position 0 and, when nearby schools exist, the row just after them are headers. The
      // casts in onBindViewHolder depend on this matching exactly.
      if (position == 0 || (mNearBySchools.size() > 0 && position == mNearBySchools.size() + 1)) {
        return VIEW_TYPE_SECTION;
      } else {
        return VIEW_TYPE_SCHOOL;
      }
    } else {
      return VIEW_TYPE_SCHOOL;
    }
  }

  public class SectionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.school_picker_section_name)
    public TextView nameField;

    public SectionViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class SchoolViewHolder extends RecyclerView.ViewHolder {
    public OnItemSelectedListener listener;
    public int position;
    @BindView(R.id.school_picker_name)
    public TextView nameField;

    public SchoolViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.school_picker_row)
    public void onClick(View view) {
      listener.onItemSelected(position);
    }
  }

  /**
   * Reverses the bind-time mapping; header positions never reach here, because header holders have
   * no click handler. Nearby and searched entries are ListSchool values converted with
   * toSearchedSchool, while all-schools entries are passed unchanged. Positions past the last
   * school call onSuggestSchool.
   */
  @Override
  public void onItemSelected(int position) {
    if (mSearchedSchools == null) {
      if (mNearBySchools.size() > 0) {
        if (position < mNearBySchools.size() + 1) {
          SearchedSchool school = SearchedSchoolKt.toSearchedSchool(mNearBySchools.get(position - 1));
          mListener.onSchoolSelected(school);
        } else if (position < mNearBySchools.size() + mAllSchools.size() + 2) {
          mListener.onSchoolSelected(mAllSchools.get(position - mNearBySchools.size() - 2));
        } else {
          mListener.onSuggestSchool();
        }
      } else {
        if (position < mAllSchools.size() + 1) {
          mListener.onSchoolSelected(mAllSchools.get(position - 1));
        } else {
          mListener.onSuggestSchool();
        }
      }
    } else {
      if (position < mSearchedSchools.size()) {
        SearchedSchool school = SearchedSchoolKt.toSearchedSchool(mSearchedSchools.get(position));
        mListener.onSchoolSelected(school);
      } else {
        mListener.onSuggestSchool();
      }
    }
  }

  /**
   * Receives the school picked in the list, or the request to suggest a school.
   */
  public interface OnSchoolSelectedListener {
    void onSchoolSelected(SearchedSchool school);

    void onSuggestSchool();
  }
}
