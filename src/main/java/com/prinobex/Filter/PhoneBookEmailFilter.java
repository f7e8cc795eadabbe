package com.prinobex.Filter;

import android.widget.Filter;

import com.prinobex.Model.PhoneBookModel;
import com.prinobex.adapter.SelectEmailAddressListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Narrows SelectEmailAddressListAdapter to the contacts whose name or email address contains the
 * typed text, ignoring case; an empty text shows them all again. The filter only reads the list it
 * was given; the result replaces the adapter's phoneBookModelArrayList. The rows are the same
 * objects, so a contact ticked in a filtered list stays ticked in the full one.
 */
public class PhoneBookEmailFilter extends Filter {
    private final List<PhoneBookModel> filterList;
    private final SelectEmailAddressListAdapter adapter;

    public PhoneBookEmailFilter(List<PhoneBookModel> filterList, SelectEmailAddressListAdapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<PhoneBookModel> filtered = new ArrayList<>();
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        for (PhoneBookModel contact : filterList) {
            if (query.isEmpty()
                    || (contact.getName() != null && contact.getName().toLowerCase(Locale.getDefault()).contains(query))
                    || contact.getEmail_id().toLowerCase(Locale.getDefault()).contains(query)) {
                filtered.add(contact);
            }
        }
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.phoneBookModelArrayList = (ArrayList<PhoneBookModel>) results.values;
        adapter.notifyDataSetChanged();
    }
}
