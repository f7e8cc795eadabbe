package com.prinobex.Filter;

import android.widget.Filter;

import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;
import com.prinobex.adapter.CreatedCommunityResourcesAdapter;
import com.prinobex.listener.OnCommunitySortClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Narrows CreatedCommunityResourcesAdapter to the communities whose name contains the typed text,
 * ignoring case; an empty text shows them all again. The list keeps the order the server sorted it
 * in. The filter only reads the list it was given; the result replaces the adapter's itemList and
 * is then handed, with the adapter's sort order, to the listener, so the screen can show its
 * empty state.
 */
public class CommunityResourceFilter extends Filter {
    private final List<GetAllCommunityListModel.DataItem> filterList;
    private final CreatedCommunityResourcesAdapter adapter;
    private final OnCommunitySortClickListener onCommunitySortClickListener;

    public CommunityResourceFilter(List<GetAllCommunityListModel.DataItem> filterList, CreatedCommunityResourcesAdapter adapter, OnCommunitySortClickListener onCommunitySortClickListener) {
        this.filterList = filterList;
        this.adapter = adapter;
        this.onCommunitySortClickListener = onCommunitySortClickListener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<GetAllCommunityListModel.DataItem> filtered = new ArrayList<>();
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        for (GetAllCommunityListModel.DataItem item : filterList) {
            if (query.isEmpty() || (item.getCompnyName() != null && item.getCompnyName().toLowerCase(Locale.getDefault()).contains(query))) {
                filtered.add(item);
            }
        }
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.itemList = (List<GetAllCommunityListModel.DataItem>) results.values;
        adapter.notifyDataSetChanged();
        onCommunitySortClickListener.onSortClick(adapter.itemList, adapter.sortOrder);
    }
}
