/*
 * Part of the backend stand-in (see BackendServer): the Google web services the app calls through Retrofit.
 * Geocoding answers from the gazetteer shipped in stubs/ (gazetteer.tsv on the class path); distances come
 * from the haversine formula.
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.map;

public class GoogleRoutes {

    /** One gazetteer row: place_id, name, address, lat, lng, city, state, country, postal_code. */
    static class Place {
        String id, name, address, city, state, country, postalCode;
        double lat, lng;
    }

    static final List<Place> PLACES = load();

    static void register(BackendServer server) {
        server.route("/maps/api/geocode/json", r -> {
            List<Place> found = new ArrayList<>();
            String components = r.get("components");
            String address = r.get("address");
            // Unlike Google's Geocoding API, which can take components and an address together and
            // geocodes free text, this stub uses only the postal_code component when one is given,
            // and otherwise substring-matches the gazetteer addresses.
            if (components.startsWith("postal_code:")) {
                for (Place place : PLACES) {
                    if (place.postalCode.equals(components.substring(12).trim())) {
                        found.add(place);
                    }
                }
            } else if (address.matches("-?[0-9.]+\\s*,\\s*-?[0-9.]+")) {
                String[] latLng = address.split(",");
                found.add(nearest(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())));
            } else {
                for (Place place : PLACES) {
                    if (!address.isEmpty() && place.address.toLowerCase().contains(address.toLowerCase())) {
                        found.add(place);
                    }
                }
            }
            List<Object> results = new ArrayList<>();
            for (Place place : found) {
                results.add(map("formatted_address", place.address,
                        "address_components", Arrays.asList(
                                component(place.postalCode, "postal_code"),
                                component(place.city, "locality", "political"),
                                component(place.state, "administrative_area_level_1", "political"),
                                component(place.country, "country", "political")),
                        "geometry", map("location", map("lat", place.lat, "lng", place.lng))));
            }
            return map("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        });

        server.route("/maps/api/distancematrix/json", r -> {
            // Google's Distance Matrix measures by road, adds a duration and lets the request pick
            // units; this stub gives the great-circle distance, always as miles text, with no
            // duration.
            double meters = meters(r.get("origins"), r.get("destinations"));
            return map("rows", Collections.singletonList(map("elements", Collections.singletonList(map(
                    "distance", map("value", Math.round(meters), "text", miles(meters)), "status", "OK")))), "status", "OK");
        });

        server.route("/maps/api/directions/json", r -> {
            // Likewise one route with one leg holding the straight-line distance, without the
            // steps and durations of Google's Directions API.
            double meters = meters(r.get("origin"), r.get("destination"));
            return map("routes", Collections.singletonList(map("legs", Collections.singletonList(map(
                    "distance", map("value", Math.round(meters), "text", miles(meters)))))), "status", "OK");
        });
    }

    private static Map<String, Object> component(String name, String... types) {
        return map("long_name", name, "short_name", name, "types", Arrays.asList(types));
    }

    private static String miles(double meters) {
        return String.format(java.util.Locale.US, "%.1f mi", meters / 1609.344);
    }

    /** Haversine distance in meters between two "lat,lng" strings. */
    static double meters(String from, String to) {
        String[] a = from.split(",");
        String[] b = to.split(",");
        return haversine(Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim()),
                Double.parseDouble(b[0].trim()), Double.parseDouble(b[1].trim()));
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place place : PLACES) {
            if (best == null || haversine(lat, lng, place.lat, place.lng) < haversine(lat, lng, best.lat, best.lng)) {
                best = place;
            }
        }
        return best;
    }

    private static List<Place> load() {
        List<Place> places = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GoogleRoutes.class.getResourceAsStream("/gazetteer.tsv"), StandardCharsets.UTF_8))) {
            in.readLine();
            for (String line; (line = in.readLine()) != null; ) {
                String[] c = line.split("\t");
                Place place = new Place();
                place.id = c[0];
                place.name = c[1];
                place.address = c[2];
                place.lat = Double.parseDouble(c[3]);
                place.lng = Double.parseDouble(c[4]);
                place.city = c[5];
                place.state = c[6];
                place.country = c[7];
                place.postalCode = c[8];
                places.add(place);
            }
        } catch (IOException e) {
            throw new IllegalStateException("gazetteer.tsv", e);
        }
        return places;
    }
}
