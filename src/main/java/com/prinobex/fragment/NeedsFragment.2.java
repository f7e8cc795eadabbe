package com.prinobex.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.FiltersActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Shows "need" posts either as a list or as markers on a map, depending on FiltersActivity.isMap.
 * It also handles the back key for the shared search bar in FeedFragment and acts as the callback
 * for several adapters.
 */
public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    RecyclerView rvNeeds;
    ImageView ivScrollUp;

    double latitude, longitude;
    Activity activity;

    private GoogleMap googleMap;
    SupportMapFragment mapFragment;

    TextView tvTitle, tvAddress, tvTotalLike_Map, tvTotalComment, tvVouchForMe;
    ImageView ivUserProfile, ivCategoryImage;

    boolean isMap = false;
    FrameLayout rlmap;
    RelativeLayout rlmapClick;
    List<GetUserPostDetailsModel.Datum> itemList;
    String str_marker_click_postid;
    /**
     * These filters are static. Every instance of this fragment, and any other class, reads and
     * writes the same values. Each one starts as an empty string, which the checks in this class
     * treat as no value.
     */
    public static String str_category = "", str_search_by_day = "", str_radius = "", str_closest = "", str_latest = "", str_search = "";
    public int clickposition;
    PopupWindow pw;

    @Override
    public void onResume() {
        try {
            if (FiltersActivity.isMap) {
                HomeActivity.ivSuggestion.setVisibility(View.GONE);
            } else {
                if (Preferences.GetValues("FirstTimeHomeTutorial") != null &&
                        !Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") &&
                        Preferences.GetValues("FirstTimeHomeTutorial").length() != 0) {
                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                    if (HomeActivity.ivSuggestion.getVisibility() == View.VISIBLE) {
                        ivScrollUp.setVisibility(View.GONE);
                    } else {
                        ivScrollUp.setVisibility(View.GONE);
                    }
                } else {
                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                    if (HomeActivity.ivSuggestion.getVisibility() == View.VISIBLE) {
                        ivScrollUp.setVisibility(View.GONE);
                    } else {
                        ivScrollUp.setVisibility(View.GONE);
                    }
                }
            }

            // Copies the filter screen's map choice. isMap decides whether the map or the list is
            // visible, and it is also what gets saved below.
            isMap = FiltersActivity.isMap;
            Log.e("ismap_meet", String.valueOf(isMap));
            if (isMap) {
                rlmap.setVisibility(View.VISIBLE);
                rvNeeds.setVisibility(View.GONE);

            } else {
                // In list mode the marker detail panel is hidden too, so it does not reappear over
                // the list.
                rlmap.setVisibility(View.GONE);
                rvNeeds.setVisibility(View.VISIBLE);
                if (rlmapClick.getVisibility() == View.VISIBLE) {
                    rlmapClick.setVisibility(View.GONE);
                }
            }

            // FiltersFromPreferences runs before setFilterPreferences, so whatever it leaves in
            // the static filter fields is what gets saved.
            FiltersFromPreferences();

            setFilterPreferences();

            // This runs on every resume, not only the first time.
            DexterLocationPermission();

            // A null or empty search term hides the bar with the back button. A non-empty term
            // leaves that bar as it is.
            if (str_search == null ||
                    str_search.equalsIgnoreCase("") ||
                    str_search.length() == 0) {
                FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
            }

            // super.onResume() is called inside the try, after the view setup above. An exception
            // thrown earlier in the block skips it.
            super.onResume();
            // The root view has to be focusable and focused to receive key events, so the back key
            // reaches the listener below.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_UP is handled, so a single back press acts once even though both
                    // its down and up events arrive. Returning true consumes the key.
                    if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        // Back presses are handled in this order: the popup, then the expanded
                        // search view, then the visible result bars. Only when none applies does
                        // the activity get the back press.
                        if (pw != null) {
                            if (pw.isShowing()) {
                                pw.dismiss();
                                pw = null;
                            }
                        } else if (FeedFragment.rlClickSearchView.getVisibility() == View.VISIBLE) {
                            FeedFragment.rlClickSearchView.setVisibility(View.GONE);
                            FeedFragment.rlSearchView.setVisibility(View.VISIBLE);
                            if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                                FeedFragment.rlSearchResult.setVisibility(View.VISIBLE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                if (str_search != null &&
                                        !str_search.equalsIgnoreCase("") &&
                                        str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    // The label is the string resource, then the term, then a
                                    // closing quote. For the term food it ends in food".
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + str_search + "\"");
                                    FeedFragment.editSearch.setText(str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(str_search);
                                }
                            } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                                FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.VISIBLE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                if (MeetsFragment.str_search != null &&
                                        !MeetsFragment.str_search.equalsIgnoreCase("") &&
                                        MeetsFragment.str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + MeetsFragment.str_search + "\"");
                                    FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                }
                            } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                                FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.VISIBLE);
                                HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                if (BlessingFragment.str_search != null &&
                                        !BlessingFragment.str_search.equalsIgnoreCase("") &&
                                        BlessingFragment.str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                                    FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                }
                            }
                        } else if (FeedFragment.rlSearchResult.getVisibility() == View.VISIBLE ||
                                FeedFragment.rlSearchResult_Meet.getVisibility() == View.VISIBLE ||
                                FeedFragment.rlSearchResult_Bless.getVisibility() == View.VISIBLE) {
                            FeedFragment.is_Search = false;
                            FeedFragment.rlSearchView.setVisibility(View.GONE);
                            FeedFragment.rlSearchResult.setVisibility(View.GONE);
                            FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                            FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                            if (FiltersActivity.isMap) {
                                HomeActivity.ivSuggestion.setVisibility(View.GONE);
                            } else {
                                if (Preferences.GetValues("FirstTimeHomeTutorial") != null &&
                                        !Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") &&
                                        Preferences.GetValues("FirstTimeHomeTutorial").length() != 0) {
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                } else {
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                }
                            }
                            FeedFragment.editSearch.setText("");
                            Utils.hideKeyBoard(FeedFragment.editSearch, activity);
                            if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                                if (str_search != null &&
                                        !str_search.equalsIgnoreCase("") &&
                                        str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + str_search + "\"");
                                    FeedFragment.editSearch.setText(str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(str_search);
                                }
                            } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                                if (MeetsFragment.str_search != null &&
                                        !MeetsFragment.str_search.equalsIgnoreCase("") &&
                                        MeetsFragment.str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + MeetsFragment.str_search + "\"");
                                    FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                }
                            } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                                if (BlessingFragment.str_search != null &&
                                        !BlessingFragment.str_search.equalsIgnoreCase("") &&
                                        BlessingFragment.str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                                    FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                }
                            }

                            // Whatever the per-type branch above showed, all three result bars end
                            // up hidden. Only the bar with the back button can stay visible.
                            try {
                                FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Nothing in this fragment is left to close, so the back press goes to
                            // the activity.
                            getActivity().onBackPressed();
                        }
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same static filter values are written under the Need, Meet and Bless keys, so after this
     * call all three tabs share one filter set. isMap is stored as the text "true" or "false".
     */
    private void setFilterPreferences() {
        Preferences.SetValues("Need_str_category", str_category);
        Preferences.SetValues("Need_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Need_str_radius", str_radius);
        Preferences.SetValues("Need_str_closest", str_closest);
        Preferences.SetValues("Need_str_latest", str_latest);
        Preferences.SetValues("Need_IS_MAP", "" + isMap);

        Preferences.SetValues("Meet_str_category", str_category);
        Preferences.SetValues("Meet_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Meet_str_radius", str_radius);
        Preferences.SetValues("Meet_str_closest", str_closest);
        Preferences.SetValues("Meet_str_latest", str_latest);
        Preferences.SetValues("Meet_IS_MAP", "" + isMap);

        Preferences.SetValues("Bless_str_category", str_category);
        Preferences.SetValues("Bless_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Bless_str_radius", str_radius);
        Preferences.SetValues("Bless_str_closest", str_closest);
        Preferences.SetValues("Bless_str_latest", str_latest);
        Preferences.SetValues("Bless_IS_MAP", "" + isMap);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    private void initilizeMap() {
        // The map is set up only once per fragment instance. Once googleMap is assigned, later
        // calls do not clear or redraw the markers.
        if (googleMap == null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap Googlemap) {
                    googleMap = Googlemap;

                    final int[] i = {0};
                    // Without fine or coarse location permission the callback returns here. No
                    // markers are drawn and no click listeners are attached, though googleMap is
                    // already assigned and will not be set up again.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    googleMap.setMyLocationEnabled(true);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);

                    // Any earlier markers are removed first, so each post appears once.
                    googleMap.clear();
                    if (itemList != null) {
                        if (itemList.size() > 0) {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (i[0] = 0; i[0] < itemList.size(); i[0]++) {
                                Logger.e("26/07 Add need marker ----> ", "i ====> " + i[0] + "Size ====> " + WordUtils.capitalize(itemList.get(i[0]).getTitle()));
                                // Posts whose isHide flag is "1" get no marker and do not widen
                                // the camera bounds.
                                if (!itemList.get(i[0]).getIsHide().equalsIgnoreCase("1")) {
                                    LatLng latLng = new LatLng(
                                            Double.parseDouble(itemList.get(i[0]).getLat()),
                                            Double.parseDouble(itemList.get(i[0]).getLng()));

                                    // Every shown marker widens the bounds, so the camera fits all
                                    // of them. The 150 passed below is the padding in pixels kept
                                    // between the markers and the map edge.
                                    builder.include(latLng);

                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.title(WordUtils.capitalize(itemList.get(i[0]).getTitle()));
                                    markerOptions.position(latLng);
                                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                    googleMap.addMarker(markerOptions);
                                }
                            }

                            LatLngBounds bounds = builder.build();
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
                        } else {
                            // With an empty list, one placeholder marker titled with the no-needs
                            // text is placed at the fragment's own latitude and longitude, with
                            // the camera zoomed to 16.
                            LatLng latLng = new LatLng(latitude, longitude);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.title(getActivity().getString(R.string.no_needs_shared));
                            markerOptions.position(latLng);
                            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                            googleMap.addMarker(markerOptions);

                            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    } else {
                        // A null list gets the same placeholder marker and zoom 16 as an empty
                        // one.
                        LatLng latLng = new LatLng(latitude, longitude);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.title(getActivity().getString(R.string.no_needs_shared));
                        markerOptions.position(latLng);
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        googleMap.addMarker(markerOptions);

                        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }

                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    googleMap.setMyLocationEnabled(true);

                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // Tapping a marker shows the detail panel over the map.
                            rlmapClick.setVisibility(View.VISIBLE);
                            return true;
                        }
                    });

                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            // Tapping empty map space hides the detail panel if it is showing.
                            if (rlmapClick.getVisibility() == View.VISIBLE) {
                                rlmapClick.setVisibility(View.GONE);
                            }
                        }
                    });

                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            if (itemList != null) {
                                if (itemList.size() > 0) {
                                    for (int i = 0; i < itemList.size(); i++) {
                                        // A marker is tied to a post only by a case-insensitive
                                        // title match, not by post id. Every post whose title
                                        // matches refills the panel, so the last match in list
                                        // order is the one shown.
                                        if (marker.getTitle().equalsIgnoreCase(itemList.get(i).getTitle())) {

                                            str_marker_click_postid = itemList.get(i).getPostId();

                                            //calling glide
                                            Glide.with(activity)
                                                    .load(itemList.get(i).getThumb())
                                                    .placeholder(R.drawable.ic_black_user_profile)
                                                    .dontAnimate()
                                                    .into(ivUserProfile);

                                            // The category icon, title and city/state come from
                                            // the matched post. The title is capitalized the same
                                            // way as the marker titles, since markers are matched
                                            // by title.
                                            ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(i).getCategory()));
                                            tvTitle.setText(WordUtils.capitalize(itemList.get(i).getTitle()));
                                            tvAddress.setText(Utils.getCityState(itemList.get(i).getCity(), itemList.get(i).getState()));

                                            Logger.e("02/10 latitude ----> ", "" + latitude);
                                            Logger.e("02/10 longitude ----> ", "" + longitude);

                                            // The distance lookup runs only when the network is
                                            // available. The other panel fields below are filled
                                            // either way.
                                            if (Utils.isNetworkAvailable(activity, false, false)) {
                                                CallGoogleMapsDistanceCalculateApiNew(latitude, longitude,
                                                        Double.parseDouble(itemList.get(i).getLat()),
                                                        Double.parseDouble(itemList.get(i).getLng()));
                                            }
                                            tvTotalLike_Map.setText(itemList.get(i).getTotalLike());
                                            tvTotalComment.setText(itemList.get(i).getTotalComment());
                                            tvVouchForMe.setText(itemList.get(i).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));

                                            // The loop index is copied into a final local because
                                            // the anonymous click listener below can only capture
                                            // effectively final variables.
                                            int finalI = i;
                                            tvVouchForMe.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Stores the index of the post whose vouch link was
                                                    // tapped in the public clickposition field before
                                                    // opening that user's vouch screen.
                                                    clickposition = finalI;
                                                    startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                                                            .putExtra("user_id", itemList.get(finalI).getUserId())
                                                            .putExtra("fname", itemList.get(finalI).getFname())
                                                            .putExtra("lname", itemList.get(finalI).getLname())
                                                            .putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(finalI).getCity()))
                                                            .putExtra("state", itemList.get(finalI).getState())
                                                            .putExtra("profile", itemList.get(finalI).getProfile())
                                                            .putExtra("profile_thumb", itemList.get(finalI).getThumb())
                                                            .putExtra("ambassador_badge", itemList.get(finalI).getAmbassador_badge()));
                                                }
                                            });

                                            rlmapClick.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                            // Returning false keeps the map's default marker handling, so after
                            // the panel is filled the camera still moves to the tapped marker and
                            // its info window opens.
                            return false;
                        }
                    });
                }
            });
        }
    }
}
