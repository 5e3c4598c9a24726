/*
 * Gets one position after asking for location permission and reports its coordinates and an
 * address to one listener. startLocation asks for permission; locate takes a cached fix or asks
 * for one new fix on the main looper. onLocation turns the fix into an address before calling
 * back. A denied permission calls the listener's denial method instead.
 */
package com.zennedor.liaisononline.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lorleria.qybaseutil.permission.PermissionListener;
import com.lorleria.qybaseutil.permission.PermissionUtil;

import java.util.List;
import java.util.Locale;

/**
 * 定位：申请定位权限后取一次位置（系统 LocationManager），并用 Geocoder 解析地址
 */
public class LocationUtil {
    private final Activity activity;
    /**
     * May stay null; both callback sites check it, so results are dropped when it is unset.
     */
    private OnLoactionChangeLisener onLoactionChangeLisener;

    public interface OnLoactionChangeLisener {
        void OnLocationChenge(double lat, double lng, String address);

        void OnLocationPermissionDenied();
    }

    public LocationUtil(Activity activity) {
        this.activity = activity;
    }

    public void setOnLoactionChangeLisener(OnLoactionChangeLisener onLoactionChangeLisener) {
        this.onLoactionChangeLisener = onLoactionChangeLisener;
    }

    public void startLocation() {
        PermissionUtil.requestPermission(activity, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                locate();
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                if (onLoactionChangeLisener != null) onLoactionChangeLisener.OnLocationPermissionDenied();
            }
        }, PermissionUtil.location_permissions);
    }

    @SuppressLint("MissingPermission")
    private void locate() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Enabled providers are tried in the order the system returns them, and the first non-null
        // cached fix is used as it is.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                onLocation(last);
                return;
            }
        }
        // 没有缓存位置时请求一次定位
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        // With no cached fix, the network provider is used when it is enabled and GPS otherwise,
        // and the fix arrives on the main thread.
        manager.requestSingleUpdate(provider, this::onLocation, Looper.getMainLooper());
    }

    private void onLocation(Location location) {
        // Stays empty when geocoding throws or finds nothing, so the listener still gets the
        // coordinates.
        String address = "";
        try {
            // Asks for at most one address with a Chinese locale and uses only its first address
            // line.
            List<Address> list = new Geocoder(activity, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) address = list.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onLoactionChangeLisener != null) {
            onLoactionChangeLisener.OnLocationChenge(location.getLatitude(), location.getLongitude(), address);
        }
    }
}
