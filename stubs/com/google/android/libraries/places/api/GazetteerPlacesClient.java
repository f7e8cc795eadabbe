/* Stand-in for the Places SDK for Android (com.google.android.libraries.places, not served in a
 * compatible version): the PlacesClient behind Places.createClient. It answers from the gazetteer,
 * the tab-separated class-path resource /gazetteer.tsv with the columns
 * place_id, name, address, lat, lng, city, state, country, postal_code. */
package com.google.android.libraries.places.api;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class GazetteerPlacesClient implements PlacesClient {

    /** At most this many suggestions are returned for one query. */
    private static final int MAX_PREDICTIONS = 5;

    private static List<Entry> cache;

    private final List<Entry> entries;

    GazetteerPlacesClient(List<Entry> entries) {
        this.entries = entries;
    }

    /**
     * One gazetteer row.
     */
    static final class Entry {
        final String placeId;
        final String name;
        final String address;
        final double lat;
        final double lng;

        Entry(String placeId, String name, String address, double lat, double lng) {
            this.placeId = placeId;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * Reads /gazetteer.tsv once. A header row (first column "place_id"), blank rows, rows starting
     * with '#' and rows with fewer than five columns or unreadable coordinates are skipped. A
     * missing resource gives an empty gazetteer.
     */
    static synchronized List<Entry> load() {
        if (cache != null) {
            return cache;
        }
        List<Entry> list = new ArrayList<>();
        InputStream in = GazetteerPlacesClient.class.getResourceAsStream("/gazetteer.tsv");
        if (in != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] cols = line.split("\t", -1);
                    if (cols.length < 5 || cols[0].trim().equalsIgnoreCase("place_id")) {
                        continue;
                    }
                    try {
                        list.add(new Entry(cols[0].trim(), cols[1].trim(), cols[2].trim(),
                                Double.parseDouble(cols[3].trim()), Double.parseDouble(cols[4].trim())));
                    } catch (NumberFormatException e) {
                        // a row without usable coordinates is left out
                    }
                }
            } catch (IOException e) {
                list.clear();
            }
        }
        cache = Collections.unmodifiableList(list);
        return cache;
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Entry e : entries) {
            if (e.placeId.equals(request.getPlaceId())) {
                LatLng latLng = request.getPlaceFields().contains(Place.Field.LAT_LNG)
                        ? new LatLng(e.lat, e.lng) : null;
                return Tasks.forResult(new FetchPlaceResponse(new Place(latLng)));
            }
        }
        return Tasks.forException(new IllegalArgumentException("NOT_FOUND: no place with id " + request.getPlaceId()));
    }

    /**
     * Rows whose name or address contains the trimmed query, ignoring case, in gazetteer order;
     * names that start with the query come first. An empty query finds nothing.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim();
        List<AutocompletePrediction> starts = new ArrayList<>();
        List<AutocompletePrediction> contains = new ArrayList<>();
        if (!query.isEmpty()) {
            String q = query.toLowerCase(Locale.ROOT);
            for (Entry e : entries) {
                String name = e.name.toLowerCase(Locale.ROOT);
                if (name.startsWith(q)) {
                    starts.add(prediction(e, query));
                } else if (name.contains(q) || e.address.toLowerCase(Locale.ROOT).contains(q)) {
                    contains.add(prediction(e, query));
                }
            }
        }
        List<AutocompletePrediction> result = new ArrayList<>(starts);
        result.addAll(contains);
        if (result.size() > MAX_PREDICTIONS) {
            result = new ArrayList<>(result.subList(0, MAX_PREDICTIONS));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(result));
    }

    /**
     * The secondary text is the address without a leading "name, ", so the full text does not
     * repeat the name.
     */
    private static AutocompletePrediction prediction(Entry e, String query) {
        String secondary = e.address;
        if (secondary.toLowerCase(Locale.ROOT).startsWith(e.name.toLowerCase(Locale.ROOT) + ",")) {
            secondary = secondary.substring(e.name.length() + 1).trim();
        } else if (secondary.equalsIgnoreCase(e.name)) {
            secondary = "";
        }
        return new AutocompletePrediction(e.placeId, e.name, secondary, query);
    }
}
