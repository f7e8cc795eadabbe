package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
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

/*
 * Map setup and location lookup: prepares the Google map with markers for the
 * posts, handles marker and map clicks, and checks or reads the device location.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener
{

    Activity activity;
    private GoogleMap googleMap;
    SupportMapFragment mapFragment;
    List<GetUserPostDetailsModel.Datum> itemList;
    RelativeLayout rlmapClick;
    ImageView ivCategoryImage;
    TextView tvTitle, tvAddress, tvTotalLike_Map, tvTotalComment, tvVouchForMe;
    ImageView ivUserProfile;
    String str_marker_click_postid;
    double latitude;
    double longitude;

    private void initilizeMap()
    {
        // The map is set up only once; after the first callback assigns googleMap, later calls do
        // nothing, so markers are not redrawn for a changed itemList.
        if (googleMap == null)
        {
            mapFragment.getMapAsync(new OnMapReadyCallback()
            {
                @Override
                public void onMapReady(GoogleMap mMap)
                {
                    // This is assigned before the permission check, so even when the callback
                    // returns early the map counts as set up.
                    googleMap = mMap;

                    // setMyLocationEnabled needs a granted location permission. Either fine or
                    // coarse is enough here, but without both no markers are drawn at all.
                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        return;
                    }

                    googleMap.setMyLocationEnabled(true);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);

                    // This removes markers from any earlier draw so they do not stack.
                    googleMap.clear();

                    if(itemList != null )
                    {
                        if(itemList.size() >0)
                        {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int i = 0; i < itemList.size(); i++)
                            {
                                Logger.e("26/07 Add need marker ----> ", "i ====> "+i+"Size ====> "+ WordUtils.capitalize(itemList.get(i).getTitle()));

                                // Items whose isHide is "1", in any case, get no marker and are
                                // not counted in the camera bounds.
                                if(!itemList.get(i).getIsHide().equalsIgnoreCase("1"))
                                {
                                    // Lat and lng arrive as strings and must parse as decimals; a
                                    // non-numeric value throws NumberFormatException.
                                    LatLng latLng = new LatLng(Double.parseDouble(itemList.get(i).getLat()), Double.parseDouble(itemList.get(i).getLng()));
                                    builder.include(latLng);
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    // The marker title is the capitalized post title; the click
                                    // handler finds the post again through this text.
                                    markerOptions.title(WordUtils.capitalize(itemList.get(i).getTitle()));
                                    markerOptions.position(latLng);
                                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                                    googleMap.addMarker(markerOptions);
                                }
                            }
                            LatLngBounds bounds = builder.build();
                            // The camera fits every shown marker with 150 px of padding on each
                            // side.
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
                        }
                        else
                        {
                            // With an empty list, one placeholder marker marks the device
                            // position, zoomed to street level (16).
                            LatLng latLng = new LatLng(latitude, longitude);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.title(getActivity().getString(R.string.no_blessings_shared));
                            markerOptions.position(latLng);
                            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                            googleMap.addMarker(markerOptions);

                            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    }
                    else
                    {
                        LatLng latLng = new LatLng(latitude, longitude);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.title(getActivity().getString(R.string.no_blessings_shared));
                        markerOptions.position(latLng);
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                        googleMap.addMarker(markerOptions);

                        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                     }

                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        return;
                    }

                    googleMap.setMyLocationEnabled(true);
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
                    {
                        @Override
                        public boolean onMarkerClick(Marker marker)
                        {
                            rlmapClick.setVisibility(View.VISIBLE);
                            return true;

                        }
                    });

                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            // A tap on empty map hides the post panel if it is showing.
                            if (rlmapClick.getVisibility() == View.VISIBLE)
                            {
                                rlmapClick.setVisibility(View.GONE);
                            }
                        }
                    });

                    // GoogleMap keeps a single marker-click listener, so this one replaces the
                    // listener set just above.
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker)
                        {
                            if(itemList != null && itemList.size() > 0)
                            {
                                for (int i = 0; i < itemList.size(); i++)
                                {
                                    // The comparison ignores case because the marker title was
                                    // capitalized. Posts with equal titles all match, and the last
                                    // one fills the panel.
                                    if (marker.getTitle().equalsIgnoreCase(itemList.get(i).getTitle()))
                                    {
                                        str_marker_click_postid = itemList.get(i).getPostId();
                                        Glide.with(activity).load(itemList.get(i).getProfile()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);

                                        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(i).getCategory()));
                                        tvTitle.setText(WordUtils.capitalize(itemList.get(i).getTitle()));
                                        tvAddress.setText(itemList.get(i).getCity() + ", " + itemList.get(i).getState());
                                        if (Utils.isNetworkAvailable(activity, false, false))
                                        {
                                            // The distance is measured from the device fix kept in
                                            // latitude and longitude, and only while a network is
                                            // available.
                                            CallGoogleMapsDistanceCalculateApiNew(latitude, longitude, Double.parseDouble(itemList.get(i).getLat()), Double.parseDouble(itemList.get(i).getLng()));
                                        }

                                        tvTotalLike_Map.setText(itemList.get(i).getTotalLike());
                                        tvTotalComment.setText(itemList.get(i).getTotalComment());
                                        tvVouchForMe.setText(itemList.get(i).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
                                        // The anonymous listener can only capture an effectively
                                        // final copy of the loop index.
                                        final int finalI = i;
                                        tvVouchForMe.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // The list is read at click time, so the index
                                                // refers to whatever itemList holds then.
                                                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).putExtra("user_id", itemList.get(finalI).getUserId()).putExtra("fname", itemList.get(finalI).getFname()).putExtra("lname", itemList.get(finalI).getLname()).putExtra("city", itemList.get(finalI).getCity()).putExtra("state", itemList.get(finalI).getState()).putExtra("profile", itemList.get(finalI).getProfile()).putExtra("profile_thumb", itemList.get(finalI).getThumb()).putExtra("ambassador_badge", itemList.get(finalI).getAmbassador_badge()));
                                            }
                                        });
                                        rlmapClick.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Returning false keeps the default marker behaviour, which centres
                            // the camera and shows the title window.
                            return false;
                        }
                    });
                }
            });
        }
    }

    /**
     * The map is built only when both location permissions are granted, GPS is on and a fix is
     * available.
     */
    public void GetLocation()
    {
        if (checkLocationPermission())
        {
            GPSTracker gpsTracker = new GPSTracker(activity);

            if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation())
            {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();

                Logger.e("26/07 latitude ----> ",""+latitude);
                Logger.e("26/07 longitude ----> ",""+longitude);

                // A fix of exactly 0,0 is treated as having no location, so the map is not set up.
                if(latitude != 0 || longitude != 0)
                {
                    initilizeMap();
                }
            }
        }
    }

    /**
     * This requires both coarse and fine location, which is stricter than the map callback's
     * either-one check.
     */
    private boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            return true;
        else return false;
    }

}
