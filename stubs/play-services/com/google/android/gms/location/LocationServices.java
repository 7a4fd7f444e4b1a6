// Stand-in for Google Play services' LocationServices: its fused provider is served here by
// Android's own LocationManager (see FusedLocationProviderApi).
package com.google.android.gms.location;

public class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
