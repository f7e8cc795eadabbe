/*
 * Supplies place suggestions to a Filterable dropdown by querying the Google Places autocomplete
 * API. The Filter returned by getFilter calls getPredictions on Filter's worker thread.
 * getPredictions blocks on the Places task for up to 60 seconds and turns each prediction into a
 * PlacesModel. publishResults then swaps that list into mResultList on the UI thread. getCount,
 * getItem and getView all read mResultList rather than ArrayAdapter's own storage.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.prinobex.Model.PlacesModel;
import com.prinobex.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlaceArrayNewAdapter extends ArrayAdapter<PlacesModel> implements Filterable {
    public Activity context;
    private static final String TAG = "PlaceArrayNewAdapter";
    private final PlacesClient placesClient;
    /**
     * Backing list for getCount, getItem and getView. publishResults replaces it as a whole;
     * nothing adds to it in place.
     */
    private ArrayList<PlacesModel> mResultList = new ArrayList<>();
    private RectangularBounds mBounds;

    public PlaceArrayNewAdapter(Activity context, int resource, RectangularBounds bounds) {
        super(context, resource);
        this.context = context;
        mBounds = bounds;
        // Places.initialize must already have run in the app, otherwise createClient throws.
        placesClient = Places.createClient(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed and swallowed, and the view is returned as it
        // stands.
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_places_suggestion, parent, false);
            }
            final TextView textView = (TextView) convertView.findViewById(R.id.tvPlaces);

            // Shows the full prediction text, which holds the primary and secondary parts
            // together.
            SpannableString span = new SpannableString(mResultList.get(position).getPlaceFullText());
            textView.setTextColor(context.getResources().getColor(R.color.quantum_black_100));
            span.removeSpan(new UnderlineSpan());
            textView.setText(span);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        if (mResultList == null)
            return 0;
        return mResultList.size();
    }

    @Override
    public PlacesModel getItem(int position) {
        return mResultList.get(position);
    }

    private ArrayList<PlacesModel> getPredictions(CharSequence constraint) {
        // This local list shadows the field. publishResults stores the returned list in mResultList.
        ArrayList<PlacesModel> mResultList = new ArrayList<>();
        // A new session token is made on every query, so successive keystrokes are not grouped
        // into one Places session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();


        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .build();
        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
        try {
            // Tasks.await blocks the calling thread and throws if called on the main thread, so
            // this method must only run from performFiltering. On timeout, interruption or failure
            // the exception is printed, the task is not successful, and an empty list is returned.
            Tasks.await(task, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }
        if (task.isSuccessful()) {
            FindAutocompletePredictionsResponse findAutocompletePredictionsResponse = task.getResult();
            if (findAutocompletePredictionsResponse != null) {
                for (AutocompletePrediction prediction : findAutocompletePredictionsResponse.getAutocompletePredictions()) {
                    Log.e(TAG, prediction.getPlaceId());
                    // Passing null as the CharacterStyle returns the text without highlight spans.
                    Log.e(TAG, prediction.getPrimaryText(null).toString());
                    mResultList.add(new PlacesModel(prediction.getPlaceId(),
                            prediction.getPrimaryText(null).toString(),
                            prediction.getSecondaryText(null).toString()
                            , prediction.getFullText(null).toString()));
                }

            }
        }
        return mResultList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint skips the query and leaves values null and count zero.
                if (constraint != null) {
                    // Retrieve the autocomplete results.
                    Log.e(TAG, "Before Prediction");
                    ArrayList<PlacesModel> predictions = getPredictions(constraint);
                    Log.e(TAG, "After Prediction");
                    // Assign the data to the FilterResults
                    if (predictions != null) {
                        filterResults.values = predictions;
                        filterResults.count = predictions.size();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-null result list replaces mResultList. After a null constraint the
                // previous suggestions stay in place, although the invalidation below still runs.
                if (results != null && results.values != null) {
                    mResultList = (ArrayList<PlacesModel>) results.values;
                }
                // Any empty result, including one from a failed or timed-out query, calls
                // notifyDataSetInvalidated instead of notifyDataSetChanged.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
