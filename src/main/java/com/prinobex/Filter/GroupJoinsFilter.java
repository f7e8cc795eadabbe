package com.prinobex.Filter;

import android.widget.Filter;

import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.adapter.JoinGpAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Narrows JoinGpAdapter to the groups whose name contains the typed text, ignoring case;
 * an empty text shows them all again. The filter only reads the list it was given; the result
 * replaces the adapter's itemsList. The rows are the same objects, so a change made through a
 * filtered row reaches the full list.
 */
public class GroupJoinsFilter extends Filter {
    private final List<GetAllGroupsListModel.Datum> filterList;
    private final JoinGpAdapter adapter;

    public GroupJoinsFilter(List<GetAllGroupsListModel.Datum> filterList, JoinGpAdapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<GetAllGroupsListModel.Datum> filtered = new ArrayList<>();
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        for (GetAllGroupsListModel.Datum datum : filterList) {
            if (query.isEmpty() || datum.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                filtered.add(datum);
            }
        }
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.itemsList = (List<GetAllGroupsListModel.Datum>) results.values;
        adapter.notifyDataSetChanged();
    }
}
