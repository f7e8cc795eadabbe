package com.prinobex.Filter;

import android.widget.Filter;

import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.adapter.PrivateUserlistAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Narrows PrivateUserlistAdapter to the users whose full name ("first last") contains the typed
 * text, ignoring case; an empty text shows them all again. The filter only reads the list it was
 * given; the result replaces the adapter's itemsList. The rows are the same objects, so a
 * selection made on a filtered row reaches the full list.
 */
public class MessagePostFilter extends Filter {
    private final List<GetVouchUserListModel.Datum> filterList;
    private final PrivateUserlistAdapter adapter;

    public MessagePostFilter(List<GetVouchUserListModel.Datum> filterList, PrivateUserlistAdapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<GetVouchUserListModel.Datum> filtered = new ArrayList<>();
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        for (GetVouchUserListModel.Datum datum : filterList) {
            String name = (datum.getFname() + " " + datum.getLname()).toLowerCase(Locale.getDefault());
            if (query.isEmpty() || name.contains(query)) {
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
        adapter.itemsList = (List<GetVouchUserListModel.Datum>) results.values;
        adapter.notifyDataSetChanged();
    }
}
