/*
 * Process-wide singleton that obtains the device location, reverse-geocodes it, caches address,
 * city and coordinates in private SharedPreferences and pushes city and coordinates to
 * DiscoveryEngine. init must run before any other instance method, since the context, location
 * provider and preferences are set only there. Locations come from ReactiveLocationProvider, with
 * LocationManager as the fallback. Last-known results are republished as LocationEvent on
 * RxEventBus, and the bus subscriber validates and saves them on the io scheduler. mPermission
 * carries the source of a permission request through to its result, and tempLocation hands a
 * LocationManager callback result to the blocked caller.
 */
package com.priroto.xploree.listener;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.google.android.gms.location.LocationRequest;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.LocationEvent;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.xploree.R;
import com.priroto.xploree.event.LocationRefreshEvent;
import com.priroto.xploree.event.LocationUpdateEvent;
import com.priroto.xploree.notifications.InternalNotificationManager;
import com.priroto.xploree.utils.EditableConfigurations;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class KptLocationObserver {

  /**
   * Records which screen started a permission request; storePermissionStatus picks the analytics
   * label from it and then resets it to FROM_NONE.
   */
  public enum  Permission{
    FROM_NONE, FROM_ACTIVITY, FROM_ENABLE_LOCATION
  }
  public static final String PREF_NAME = "location_preferences";

  /**
   * set of keys for address location
   */
  private static final String ADDRESS = "address";
  /**
   * Both coordinates are written as the raw long bits of the double by saveLocation and decoded by
   * getDouble.
   */
  private static final String LATITUDE = "latitude";
  private static final String LONGITUDE = "longitude";

  /**
   * key for store the city
   */
  public static final String CITY = "city";

  public static final String GPS_ENABLED = "gps_enabled";
  private static final float MIN_DISTANCE = 10000;
  /**
   * 60 * 60 * 1000 ms is one hour, 3,600,000 ms.
   */
  private static final long REQUEST_FREQUENCY = 60 * 60 * 1000;
  private static final int MAX_ADDRESSES = 1;

  /**
   * Read by isEduTutorialPermissionShown, which treats a missing key as false.
   */
  public static final String LOC_PERMISSION_EDU_SHOWED = "loc_permission_EDU_SHOWED_1276";
  /**
   * Overwritten by storePermissionStatus with each permission result.
   */
  private static final String LOC_PERMISSION_STATE_BY_FRWK = "loc_permission_state_by_frwk";

  /**
   * One-shot flag: set when permission is granted, then cleared by the next saveLocation, which
   * publishes a LocationRefreshEvent once.
   */
  public static final String NEED_TO_REFRESH_LOCATION_CARD  = "need_to_refresh_location_card";

  /**
   * Created eagerly, but every field below stays null until init is called.
   */
  private static final KptLocationObserver locationObserver = new KptLocationObserver();

  /**
   * Enhancement versioning.
   */
  private static final String VERSION_SUFFIX = "_1276";
  /**
   * Stored when reverse geocoding yields no address, and returned by getAddress when nothing is
   * stored yet.
   */
  private static final String DEFAULT_ADDRESS = "Unable to find Location Name";
  /**
   * Also the "no city known" marker for isLastCityAvailable, and used when a geocoded address has
   * no locality.
   */
  public static final String DEFAULT_CITY = "India";
  private SharedPreferences mSharedPref;
  private Context mContext;
  private ReactiveLocationProvider locationProvider;

  private Permission mPermission = Permission.FROM_NONE;

  /**
   * Mapped over last-known results: republishes each location on the bus, where
   * registerForLocationEvent saves it, and passes the location on unchanged.
   */
  private Function<? super Location , ? extends Location> actionLastLocation = new Function<Location, Location>() {
    @Override public Location apply(Location location) throws Exception {
        updateLocation(location);
      return location;
    }
  };


  /**
   * A geocoding error becomes an empty list, so saveLocation stores the default address and city
   * instead of the stream failing.
   */
  private final Function<Throwable, ? extends List<Address>>
      ERROR_RETURN = new Function<Throwable, List<Address>>() {
    @Override public List<Address> apply(Throwable throwable) throws Exception {
      return new ArrayList<>();
    }
  };
  /**
   * Written by the LocationManager callback on the looper thread and read by the waiting thread
   * once the latch opens.
   */
  private Location tempLocation;


  /**
   * On a provider error, switches to the blocking LocationManager lookup, so the thread delivering
   * the error waits until a location arrives.
   */
  private final Function<Throwable, ? extends Location> LAST_LOCATION_ERROR_ACTION  = new Function<Throwable, Location>() {
    @Override public Location apply(Throwable throwable) throws Exception {
      Timber.e(throwable, "Error while requesting for location updates using google api client, falling back to android sdk location manager");
      return getLocationFromLocationManager();
    }
  };

  /**
   * Stores the permission result as a side effect while passing it through unchanged.
   */
  private Function<? super Boolean, ? extends Boolean> permissionMapAction = new Function<Boolean, Boolean>() {
    @Override public Boolean apply(Boolean obj) throws Exception {
      storePermissionStatus(obj);
      return obj;
    }
  };

  // Doubles are stored as their raw long bits.
  private double getDouble(SharedPreferences prefs, String key, double defaultValue) {
    if (!prefs.contains(key))
      return defaultValue;
    return Double.longBitsToDouble(prefs.getLong(key, 0l));
  }

  public static KptLocationObserver getInstance() {
    return locationObserver;
  }

  /**
   * Any exception from the lookup is logged and turned into null, so the caller's loop just moves
   * on to the next provider.
   */
  private Location getLastLocationOfProvider(String provider){
    Location loc = null;
    try {
      loc = getLocationManager().getLastKnownLocation(provider);
    } catch (Exception exc) {
      Timber.e(exc, "Exception while getting last location with location manager");
    }
    return loc;
  }

  @SuppressWarnings("MissingPermission")
  private Location getLocation() {
    if (isLocationEnabled() && hasPermissions()) {
      // setNumUpdates(1) makes the update stream deliver one fix, which blockingFirst takes.
      LocationRequest mLocationRequest = LocationRequest.create()
          .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setNumUpdates(1);
      Timber.d("Starting updated location request with high accuracy ");
      Location location =  locationProvider.getUpdatedLocation(mLocationRequest).blockingFirst();
      Timber.d("Finished updated location request with high accuracy");
      if(location == null){
        Timber.d("Unable to fetch location from updates. Attempting from last known");
        // This path also republishes the location on the bus through actionLastLocation, so the
        // bus subscriber saves it as well.
        location = getLastKnownLocationObservable().blockingFirst();
      }
      // Repeats the LocationManager lookup for as long as it yields null.
      while (location == null){
        Timber.d("Unable to fetch location from last know. Falling back to location manager");
        location = getLocationFromLocationManager();
      }
      validateAndSaveLocation(location);
      return location;
    }
    return null;
  }

  /**
   * Walks providers in getAllProviders order and returns the first cached fix. A single-update
   * request is registered for each provider checked before that. Example: providers passive, gps,
   * network; if passive and gps have no fix, two requests are registered, and network's cached fix
   * is returned without waiting. If no provider has a fix, the call blocks until the first
   * callback arrives.
   */
  private Location getLocationFromLocationManager() {
    LocationManager locationManager = getLocationManager();
    List<String> providers = locationManager.getAllProviders();
    final CountDownLatch latch = new CountDownLatch(1);
    LocationListener singleLocationListener = new LocationListener() {
      public void onLocationChanged(Location location) {
        Timber.d("Received single location update provider %s", location);
        validateAndSaveLocation(location);
        // Removing the listener cancels its requests on the other providers, so only the first fix
        // counts down the latch.
        getLocationManager().removeUpdates(this);
        tempLocation = location;
        latch.countDown();
      }

      public void onStatusChanged(String provider, int status, Bundle extras) {

      }

      public void onProviderEnabled(String provider) {

      }

      public void onProviderDisabled(String provider) {

      }
    };
    Location lastLocation  = null;
    // The single-update callbacks need a Looper, and the calling thread cannot serve one because
    // it blocks on the latch.
    final HandlerThread looperThread = new HandlerThread("single-location-update");
    looperThread.start();
    for (String provider:providers) {
      Timber.d("Attempting location fetch from %s", provider);
      lastLocation = getLastLocationOfProvider(provider);
      if(lastLocation != null){
        Timber.d("Found location with provider %s", provider);
        break;
      }
      //noinspection MissingPermission
      locationManager.requestSingleUpdate(provider, singleLocationListener, looperThread.getLooper());
    }
    if(lastLocation == null){
      Timber.d("Awaiting single location callback from location manager");
      try {
        latch.await();
      } catch (InterruptedException e) {
        Timber.e(e, "single location update interrupted");
      }
      // Copies the callback's result, then clears the field so a later call cannot read a stale
      // location.
      lastLocation = tempLocation;
      tempLocation = null;
    }
    // Ends the helper thread on both the cached-fix path and the callback path.
    looperThread.quit();
    return lastLocation;
  }

  private LocationManager getLocationManager() {
    return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * Each call replaces the context, provider and preferences and adds another set of bus
   * subscriptions.
   */
  public static void init(@NonNull Context mContext) {
    locationObserver.initializeInstance(mContext);
  }

  private void initializeInstance(Context context) {
    mContext = context;
    locationProvider = new ReactiveLocationProvider(context);
    mSharedPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    Timber.d("Initializing location observer");
    // Update requests are listened for only where runtime permissions apply, but saved
    // LocationEvents are handled in every case.
    if (isRuntimePermissionSupported()) {
      subscribeForLocationUpdateEvent();
    }
    registerForLocationEvent();
  }

  /**
   * Saves each non-null LocationEvent on the io scheduler because the save blocks on reverse
   * geocoding. An error ends the subscription, so the error handler subscribes again.
   */
  private  void registerForLocationEvent(){
    RxEventBus.observableForEvent(LocationEvent.class)
        .filter(new Predicate<LocationEvent>() {
          @Override public boolean test(LocationEvent locationEvent) throws Exception {
            return locationEvent.location != null;
          }
        })
        .observeOn(Schedulers.io())
        .subscribe(new Consumer<LocationEvent>() {
          @Override public void accept(LocationEvent locationEvent) throws Exception {
            validateAndSaveLocation(locationEvent.location);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
           registerForLocationEvent();
          }
        });
  }

  /**
   * Formats the first address as "addressLine(1), subLocality, city", skipping null parts.
   * Example: line "MG Road", no sub-locality, locality "Pune" gives "MG Road, Pune". Coordinates
   * always come from the location itself, not from the address.
   */
  private void saveLocation(Location location, List<Address> addresses) {
    SharedPreferences.Editor edit = mSharedPref.edit();
    String address, city;
    if (addresses != null && addresses.size() > 0) {
      Address addr = addresses.get(0);
      city = DEFAULT_CITY;
      if (addr.getLocality() != null) city = addr.getLocality();
      String line1 = addr.getAddressLine(1);
      line1 = line1 == null ? "" : line1 + ", ";
      String line2 = addr.getSubLocality();
      line2 = line2 != null ? line2 + ", " : "";
      address = String.format("%s%s%s", line1, line2, city);
    } else {
      address = DEFAULT_ADDRESS;
      city = DEFAULT_CITY;
    }
    edit.putString(ADDRESS, address);
    edit.putString(CITY, city);

    edit.putLong(LATITUDE, Double.doubleToRawLongBits(location.getLatitude()));
    edit.putLong(LONGITUDE, Double.doubleToRawLongBits(location.getLongitude()));

    // commit writes synchronously, so the getters called right afterwards in
    // validateAndSaveLocation see the new values.
    edit.commit();
    boolean doWeNeedToRefreshLocationCard = mSharedPref.getBoolean(NEED_TO_REFRESH_LOCATION_CARD, false);
    Timber.d("doWeNeedToRefreshLocationCard ? "+ doWeNeedToRefreshLocationCard);
    if (doWeNeedToRefreshLocationCard) {
      edit.putBoolean(NEED_TO_REFRESH_LOCATION_CARD, false).commit();
      RxEventBus.publishEvent(new LocationRefreshEvent());
    }
    Timber.d("Updating location to discovery engine, %s", address);
    // DiscoveryEngine receives the coordinates as decimal strings, for example 18.52 becomes
    // "18.52".
    DiscoveryEngine.updateLocation(city, Double.toString(location.getLatitude()),
        Double.toString(location.getLongitude()));
  }

  /**
   * With runtime permissions, a fetch happens only when the event reports a granted request;
   * otherwise every event triggers a fetch. An error resubscribes.
   */
  private void subscribeForLocationUpdateEvent(){
    RxEventBus.observableForEvent(LocationUpdateEvent.class)
        .subscribe(new Consumer<LocationUpdateEvent>() {
          @Override public void accept(LocationUpdateEvent locationUpdateEvent) throws Exception {
            if (isRuntimePermissionSupported()) {
              if(locationUpdateEvent.locationUpdateRequestStatus) {
                getLastKnownLocation();
              }
            } else {
              getLastKnownLocation();
            }
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable, "eroor in LocationUpdateEvent");
            subscribeForLocationUpdateEvent();
          }
        });
  }

  /**
   * Mock locations are logged but never stored. Old values are read before saving so the log, and
   * the optional notification, can show before and after; for a mock location both match.
   */
  private void validateAndSaveLocation(Location location){
    boolean mocked = location.isFromMockProvider();
    double oldLatitude = getLatitude();
    double oldLongitude = getLongitude();
    String oldAddress = getAddress();
    if(!mocked){
      // Asks for at most one address and blocks the calling thread until the geocoder answers or
      // fails.
      List<Address> addresses = locationProvider.getReverseGeocodeObservable(location.getLatitude(),
          location.getLongitude(), 1).onErrorReturn(ERROR_RETURN).blockingFirst();
      saveLocation(location, addresses);
    }else{
      Timber.d("Detected mock location, skipping location update");
    }
    String oldLocationMessage = "Old location latitude:  " + oldLatitude + " longitude " + oldLongitude + " address " + oldAddress;
    String locationMessage = "new location latitude: " + getLatitude() + "longitude " + getLongitude() + " address " + getAddress();
    Timber.d(oldLocationMessage+"\n"+locationMessage);
    if(EditableConfigurations.isLocationNotificaionEnabled(mContext)){
      InternalNotificationManager.createDefaultNotification(mContext, "Location Updates : isMock =" + mocked, oldLocationMessage + "\n" + locationMessage, NotificationCompat.PRIORITY_HIGH);
    }
  }

  /**
   * Returns true exactly when fine location permission is not granted.
   */
  public boolean canAskPermissions() {
    boolean isAskedByFrwk = mSharedPref.getBoolean(LOC_PERMISSION_STATE_BY_FRWK, false);
    return !hasPermissions();
  }

  /**
   * Fire-and-forget: moves the blocking getLocation onto an io thread; getLocation repeats the
   * enabled and permission checks there.
   */
  public void fetchUpdatedLocation() {
    if (isLocationEnabled() && hasPermissions()) {
      Timber.d("Fetching updated location with high accuracy ");
      Observable.just(true)
          .observeOn(Schedulers.io())
          .subscribe(new DisposableObserver<Boolean>() {
            @Override public void onComplete() {
              dispose();
            }

            @Override public void onError(Throwable e) {
              Timber.e(e, "Error while fetching accurate location");
              dispose();
            }

            @Override public void onNext(@NonNull Boolean aBoolean) {
              getLocation();
            }
          });
    }
  }

  public String getAddress() {
    return mSharedPref.getString(ADDRESS, DEFAULT_ADDRESS);
  }

  public String getCity() {
    return mSharedPref.getString(CITY, DEFAULT_CITY);
  }

  /**
   * Subscribes only for its side effect: actionLastLocation publishes each result, and the bus
   * subscriber saves it. Errors are logged and dropped.
   */
  public void getLastKnownLocation() {
    getLastKnownLocationObservable()
        .subscribe(new DisposableObserver<Location>() {
          @Override public void onNext(Location tLocation) {

          }

          @Override public void onError(Throwable e) {
            Timber.e(e, "exception while getting the last known location");
          dispose();
          }

          @Override public void onComplete() {
            dispose();
          }
        });

  }

  /**
   * The map comes after onErrorReturn, so a location from the LocationManager fallback is
   * republished on the bus too.
   */
  public Observable<Location> getLastKnownLocationObservable() {
    return locationProvider.getLastKnownLocation().subscribeOn(Schedulers.io())
        .onErrorReturn(LAST_LOCATION_ERROR_ACTION)
        .map(actionLastLocation);
  }

  /**
   * 0.0 when no location has been stored yet.
   */
  public double getLatitude() {
    return getDouble(mSharedPref, LATITUDE, 0.0);
  }

  public double getLongitude() {
    return getDouble(mSharedPref, LONGITUDE, 0.0);
  }

  /**
   * Emits true only when getLocation returned a location; it emits false when location is off,
   * permission is missing, an error occurs, or 10 seconds pass first.
   */
  public Observable<Boolean> getUpdatedLocation() {
    return Observable.just(true)
        .subscribeOn(Schedulers.io())
        .map(new Function<Object, Boolean>() {
          @Override public Boolean apply(Object object) throws Exception {
            return getLocation() != null;
          }
        })
        .timeout(10, TimeUnit.SECONDS, Observable.just(false))
        .onErrorReturn(new Function<Throwable, Boolean>() {
          @Override public Boolean apply(Throwable throwable) throws Exception {
            Timber.e(throwable, "Error while getting getUpdatedLocation");
            return false;
          }
        });
  }

  public boolean hasPermissions() {
    if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Both coordinates must be non-zero: for example latitude 0.0 with longitude 77.5 reports no
   * stored location.
   */
  public boolean hasStoredLocation() {
    return getLatitude() != 0.0 && getLongitude() != 0.0;
  }

  public boolean isEduTutorialPermissionShown() {
    return mSharedPref.getBoolean(LOC_PERMISSION_EDU_SHOWED, false);
  }

  /**
   * False both before any save and when the geocoder gave no locality, since both cases store
   * DEFAULT_CITY.
   */
  public boolean isLastCityAvailable() {
    return !getCity().equalsIgnoreCase(DEFAULT_CITY);
  }

  /**
   * Any mode other than off counts as enabled; a missing setting is treated as disabled.
   */
  public boolean isLocationEnabled() {
    boolean locationEnabled = false;
    int locationMode = Settings.Secure.LOCATION_MODE_OFF;
    try {
      locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
      if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
        locationEnabled = true;
      }
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    return locationEnabled;
  }

  public boolean isRuntimePermissionSupported() {
    // Needs both the app's target SDK and the running device at API 23 (M) or higher.
    return mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /**
   * Returns the builder so the caller can add buttons before showing it.
   */
  public AlertDialog.Builder locationAlertDialog(Context context) {
    return new AlertDialog.Builder(context)
        .setTitle(R.string.runtime_permission_header)
        .setMessage(R.string.runtime_permission_message);
  }

  /**
   * Sets the source before requesting, so the result, stored on an io thread through
   * permissionMapAction, is labelled with it.
   */
  public Observable<Boolean> requestPermissions(RxPermissions rxPermissions, Permission permission) {
    mPermission = permission;
    return rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
        .observeOn(Schedulers.io())
        .map(permissionMapAction);
  }

  public void setPermissionType(Permission permissionFrom){
    mPermission = permissionFrom;
  }

  /**
   * Persists the result and publishes an analytics event labelled "FirstTimePermission" for
   * FROM_ACTIVITY and "Permission" for any other source. On a grant it also arms the card-refresh
   * flag and fetches the last known location if location is on.
   */
  public void storePermissionStatus(Boolean granted) {
    mSharedPref.edit().putBoolean(LOC_PERMISSION_STATE_BY_FRWK, granted).commit();
    if (granted) {
      if(mPermission == Permission.FROM_ACTIVITY){
        AnalyticsPublisher.publishEvent("Location","FirstTimePermission","Allow");
      }else {
        AnalyticsPublisher.publishEvent("Location","Permission","Allow");
      }
      mSharedPref.edit().putBoolean(NEED_TO_REFRESH_LOCATION_CARD,true).commit();
      if (this.isLocationEnabled()) {
        locationObserver.getLastKnownLocation();
      }
    } else {
      if(mPermission == Permission.FROM_ACTIVITY){
        AnalyticsPublisher.publishEvent("Location","FirstTimePermission","Deny");
      }else {
        AnalyticsPublisher.publishEvent("Location","Permission","Deny");
      }
    }
    mPermission = Permission.FROM_NONE;
  }

  /**
   * Any location passed here ends up validated and saved by the registerForLocationEvent
   * subscriber on an io thread.
   */
  public void updateLocation(Location location) {
    LocationEvent locationEvent = new LocationEvent();
    locationEvent.location = location;
    RxEventBus.publishEvent(locationEvent);
  }
}
