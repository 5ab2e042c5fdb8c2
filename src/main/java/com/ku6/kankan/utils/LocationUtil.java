/*
 * Keeps one process-wide location fix in a static field. getLoaction first takes the provider's
 * last known fix: from GPS when GPS is enabled, otherwise from the network provider. If no fix is
 * held yet, it registers a network listener. That listener stores the first non-null update,
 * unregisters itself and clears sLocationListener, so a later call may register again. Until a fix
 * exists, both getters return 0.
 */
package com.ku6.kankan.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.ku6.kankan.BaseApplication;

public class LocationUtil {


    public static Location mLocation;

    private static LocationListener sLocationListener;

    public static double getLatitude(){

        // 0 stands for "no fix" and cannot be told apart from a real latitude of 0.
        return mLocation == null? 0 :mLocation.getLatitude();
    }

    public static double getLongitude(){

        return mLocation == null? 0 :mLocation.getLongitude();
    }

    public static void getLoaction(){
        LocationManager mLocationManager = (LocationManager) BaseApplication.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // When GPS is enabled, only the GPS last-known fix is read. The network cache is not
        // consulted, even if GPS has no fix.
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){

            Location loc  = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc != null ){
                Log.e("Map","get last gps Location changed : Lat: "
                        + loc.getLatitude() + " Lng: " + loc.getLongitude());
                mLocation = loc;
            }
        }else{
            Location loc  = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (loc != null ){
                Log.e("Map","get last net Location changed : Lat: "
                        + loc.getLatitude() + " Lng: " + loc.getLongitude());
                mLocation = loc;
            }
        }
        // A fix stored by an earlier call still counts, so once any fix is held, later calls only
        // refresh it from last-known values and never register a listener.
        if (mLocation == null){
            try{
                registLoactionLisener(mLocationManager);
            }catch(Exception e){
                Log.e(LocationUtil.class.getSimpleName(),e.getMessage());
            }
        }



    }


    public static void registLoactionLisener(LocationManager mLocationManager){
        // Allows only one registered listener at a time; a new one can be registered after the
        // current one has received a fix.
        if (sLocationListener != null){
            return;
        }
        final LocationManager manager = mLocationManager;

        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if(location != null){
                    Log.e("Map","get current Location changed : Lat: "
                            + location.getLatitude() + " Lng: " + location.getLongitude());
                    mLocation = location;
                    // Unregistering after the first non-null fix makes the updates one-shot.
                    manager.removeUpdates(this);
                    sLocationListener = null;
                }

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        // Requests network updates every 300000 ms (5 minutes) at any distance, whatever the GPS
        // state. Without a Looper argument, the callbacks need the calling thread's Looper.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000,0, listener);
        // Assigned only after the request succeeds, so if registration throws, the field stays
        // null and the next call retries.
        sLocationListener = listener;
    }
}
