/*
 * Keeps marker records for spots, destinations and cities on a Google MapView and swaps which set
 * is on the map according to the size of the visible region. Camera changes and finger lifts each
 * schedule one delayed updateClusterState run on the handler; pendingUpdate collapses a burst of
 * events into one check. That check turns clustering on when the view spans more than 3 degrees of
 * latitude or longitude. Otherwise it compares the view with lastBounds and reports the newly
 * uncovered area as closed polygons through onClusterPolygons. While clustered, spot and
 * destination records keep their MarkerOptions so the markers can be re-added later, and
 * initialize must run before any method that uses map, the handler or those indexes.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.ixlelix.datamodel.City;
import com.ixlelix.datamodel.Destination;
import com.ixlelix.android.datamodel.Spot;
import com.ixlelix.map.MarkerFactory;
import com.ixlelix.android.viewmodel.ErrorLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A MapView that keeps the spot, destination and city cluster markers and switches between
 * the spot markers and the city clusters as the visible region changes.
 */
public class IxleLixMapView extends MapView
{
    /**
     * Receives the cluster polygons from updateClusterState and the reset raised by a map tap; the
     * instance is stored by initialize.
     */
    public static interface MapViewCallback
    {
        public void onSpotVisible (Spot spot);
        public void onDestinationVisible (Destination destination);
        public void onCityVisible (City city);
        public void onClusterPolygons (LatLng[] circle, LatLng [] innerCircle);
        public void onReset ();
    }
    
    /**
     * Stays null until initialize runs, and the tap and polygon paths call it without a null
     * check.
     */
    MapViewCallback listener;
    
    /**
     * Taken from getMap in initialize; isMapReady only tests whether it has been set.
     */
    GoogleMap map;
    /**
     * One hundred density-independent pixels converted to device pixels and truncated, e.g.
     * density 2.625 gives 262.
     */
    private int markerSizePx;
    
    /**
     * Bidirectional index that uses each item's MarkerOptions as its lasting identity, while the
     * on-map Marker can come and go. Detaching keeps the options and item but forgets the Marker,
     * so getOptions still lists every record that can be re-added.
     */
    static class MarkerIndex<T>
    {
        /**
         * Changed only by put and clear, so an item stays reachable from its options through any
         * number of detach and attach cycles.
         */
        private final Map<MarkerOptions, T> itemsByOptions;
        /**
         * The value becomes null while the item's marker is detached, so getMarkerForItem returns
         * null then.
         */
        private final Map<T, Marker> markersByItem;
        /**
         * Detached options keep their key with a null value rather than being removed, which is
         * what lets getOptions enumerate them for re-adding.
         */
        private final Map<MarkerOptions, Marker> markersByOptions;
        /**
         * Holds only live markers; detachMarker removes the entry, so getMarkers and
         * getItemForMarker see attached markers only.
         */
        private final Map<Marker, MarkerOptions> optionsByMarker;
        
        private MarkerIndex ()
        {
            itemsByOptions = new HashMap<MarkerOptions, T> ();
            markersByItem = new HashMap<T, Marker> ();
            
            markersByOptions = new HashMap<MarkerOptions, Marker> ();
            optionsByMarker = new HashMap<Marker, MarkerOptions> ();
        }
        
        public void clear ()
        {
            itemsByOptions.clear ();
            markersByItem.clear ();
            markersByOptions.clear ();
            optionsByMarker.clear ();
        }
        
        /**
         * The marker may be null, for example when a spot or destination is added while clustered.
         * The options still record the item so it can be attached later.
         */
        public void put (MarkerOptions options, Marker marker, T item)
        {
            itemsByOptions.put (options, item);
            markersByItem.put (item, marker);
            
            markersByOptions.put (options, marker);
            optionsByMarker.put (marker, options);
        }
        
        public T getItem (MarkerOptions options)
        {
            return itemsByOptions.get (options);
        }
        
        /**
         * Two lookups, marker to options and then options to item, so a marker that was never put
         * or has since been detached yields null.
         */
        public T getItemForMarker (Marker marker)
        {
            MarkerOptions options = optionsByMarker.get (marker);
            return itemsByOptions.get (options);
        }

        /**
         * A live key-set view of optionsByMarker, so it changes as markers are later attached and
         * detached.
         */
        public Set<Marker> getMarkers ()
        {
            return optionsByMarker.keySet ();
        }
        
        /**
         * A live key set that includes detached options. detachMarker and attachMarker only
         * overwrite existing keys of this map, so callers can call them while iterating this set
         * without a structural modification.
         */
        public Set<MarkerOptions> getOptions ()
        {
            return markersByOptions.keySet ();
        }
        
        /**
         * Only updates the bookkeeping and does not touch the GoogleMap; callers deal with the
         * marker on the map themselves.
         */
        public void detachMarker (MarkerOptions options, Marker marker)
        {
            markersByOptions.put (options, null);
            optionsByMarker.remove (marker);
            markersByItem.put (getItem (options), null);
        }
        
        /**
         * Reverses detachMarker. The options must already have been put, since the item is found
         * through getItem and an unknown options key maps a null item.
         */
        public void attachMarker (MarkerOptions options, Marker marker)
        {
            markersByOptions.put (options, marker);
            optionsByMarker.put (marker, options);
            markersByItem.put (getItem (options), marker);
        }
        
        public Marker getMarkerForItem (T item)
        {
            return markersByItem.get (item);
        }

        public Marker getMarkerForOptions (MarkerOptions options)
        {
            return markersByOptions.get (options);
        }
    }
    
    /**
     * Null until the first switch into clustering, when getClusterMarkers builds it.
     */
    MarkerIndex<City> cityMarkers;
    /**
     * Created in initialize, as is destinationMarkers, so adding spots or destinations before
     * initialize fails.
     */
    private MarkerIndex<Spot> spotMarkers;
    private MarkerIndex<Destination> destinationMarkers;
    /**
     * Kept separately from the marker so the location marker can be re-added after clustering ends
     * or after clearMarkers(false).
     */
    private MarkerOptions locationMarkerOptions;
    private Marker locationMarker;

    /**
     * True from the moment updateRunnable is posted until it finishes, so at most one update is
     * queued at a time.
     */
    boolean pendingUpdate;
    
    /**
     * Set to true by cameraMoveStartedListener, including its direct call when clustering begins.
     */
    boolean cameraMoving;
    
    boolean userTouching;
    
    /**
     * Bounds from the previous non-clustered check. It is seeded by initialize or the first check,
     * replaced by snapshotBounds, and left unchanged while clustered, so zooming back in compares
     * against the last unclustered view.
     */
    LatLngBounds lastBounds;
    /**
     * While true, city markers are shown, and spot, destination and location additions are
     * recorded without being placed on the map.
     */
    boolean requiresCluster;
    /**
     * Outside listener forwarded by cameraChangeHandler, because the map's own camera-change slot
     * is taken by that handler.
     */
    GoogleMap.OnCameraChangeListener cameraChangeListener;
    
    /**
     * Its only effect is to set cameraMoving; setRequiresCluster also calls it directly with a
     * null position, which is ignored.
     */
    private final GoogleMap.c_2 cameraMoveStartedListener = new GoogleMap.c_2 ()
    {
        @Override
        public void a (CameraPosition position)
        {
            cameraMoving = true;
        }
    };

    /**
     * Forwards the change first, then schedules a check 400 ms later unless one is pending. For
     * example, ten camera changes within 400 ms produce a single updateClusterState.
     */
    private final GoogleMap.OnCameraChangeListener cameraChangeHandler = new GoogleMap.OnCameraChangeListener ()
    {
        @Override
        public void onCameraChange (CameraPosition position)
        {
            if (cameraChangeListener != null)
            {
                cameraChangeListener.onCameraChange (position);
            }

            if (!pendingUpdate)
            {
                pendingUpdate = true;
                handler.postDelayed (updateRunnable, 400);
            }
        }
    };

    /**
     * Only a finger lift schedules a check, after the shorter 200 ms delay. If a camera change
     * already queued one, no second post is made.
     */
    private final MapFragmentLayout.TouchListener touchListener = new MapFragmentLayout.TouchListener()
    {
        @Override
        public void onTouch (MotionEvent event)
        {
            if (event.getAction () == MotionEvent.ACTION_UP)
            {
                if (!pendingUpdate)
                {
                    pendingUpdate = true;
                    handler.postDelayed (updateRunnable, 200);
                }
                
            }
        }
    };

    /**
     * A tap on empty map reports a reset; the tapped position is not used.
     */
    private final GoogleMap.d mapClickListener = new GoogleMap.d()
    {
        @Override
        public void a (LatLng latLng)
        {
            listener.onReset ();
        }
    };
    /**
     * Built with the no-argument Handler constructor in initialize, so updateRunnable runs on the
     * looper of the thread that called initialize.
     */
    Handler handler;
    
    /**
     * Clears pendingUpdate only after the check, so the next camera change or finger lift can
     * schedule another.
     */
    Runnable updateRunnable = new Runnable ()
    {
        @Override
        public void run ()
        {
            updateClusterState();
            pendingUpdate = false;
        }
    };
    
    /**
     * Constructors only pass through to MapView; the map, listeners and indexes are set up later
     * by initialize.
     */
    public IxleLixMapView(Context context)
    {
        super(context);
    }

    public IxleLixMapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public IxleLixMapView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public IxleLixMapView(Context context, GoogleMapOptions options)
    {
        super(context, options);
    }

    /**
     * Reads the map, applies its UI settings, registers the tap, move-start, touch and
     * camera-change listeners, creates the handler, then seeds lastBounds and builds the spot and
     * destination indexes.
     */
    public void initialize (MapViewCallback listener, MapFragmentLayout layout)
    {
        this.map = getMap();
        
        UiSettings mapSettings = map.getUiSettings();
        mapSettings.a (false);
        mapSettings.c (false);
        mapSettings.e (false);
        mapSettings.d (false);
        mapSettings.b (false);
        
        map.a (false);
        map.b (true);
        
        // Converted once here from the current display density.
        markerSizePx = (int) (getResources().getDisplayMetrics().density * 100);
        
        map.a (mapClickListener);
        
        map.a (cameraMoveStartedListener);
        
        this.listener = listener;
        layout.setTouchListener (touchListener);
        // Calls the GoogleMap method, not this class's setOnCameraChangeListener, which stores an
        // outside listener that cameraChangeHandler forwards to.
        map.setOnCameraChangeListener (cameraChangeHandler);
        
        this.handler = new Handler ();
        
        // A northeast latitude of exactly 0 skips the seed, leaving lastBounds null so the first
        // non-clustered check stores the bounds instead of reporting polygons.
        LatLngBounds mapBounds = getLatLngBounds ();
        if (mapBounds.northeast.latitude != 0)
        {
            lastBounds = mapBounds;
        }
        
        spotMarkers = new MarkerIndex<Spot> ();
        destinationMarkers = new MarkerIndex<Destination> ();
    }

    /**
     * The stored listener runs on every camera change before the update is scheduled; null stops
     * forwarding.
     */
    public void setOnCameraChangeListener (GoogleMap.OnCameraChangeListener cameraChangeListener)
    {
        this.cameraChangeListener = cameraChangeListener;
    }

    /**
     * While clustered, nothing is added to the map and null is returned, but the options are kept
     * so setRequiresCluster(false) adds the marker later. Destinations follow the same rule.
     */
    public Marker addSpotMarker (MarkerOptions options, Spot spot)
    {
        Marker marker = null;
        if (!requiresCluster)
            marker = map.addMarker (options);
        spotMarkers.put (options, marker, spot);
        return marker;
    }
    
    public Marker addDestinationMarker (MarkerOptions options, Destination destination)
    {
        Marker marker = null;
        if (!requiresCluster)
            marker = map.addMarker (options);
        destinationMarkers.put (options, marker, destination);
        return marker;
    }

    /**
     * When an existing marker passes its d() check, both the saved options and the marker are
     * moved, so a later re-add uses the new position. Otherwise fresh options go through
     * setLocationMarker. A null position is only logged and changes nothing.
     */
    public void setLocationMarkerPosition (LatLng position)
    {
        if (position != null)
        {
            if (locationMarker != null && locationMarker.d())
            {
                locationMarkerOptions.position (position);
                locationMarker.setPosition (position);
            }
            else
            {
                // This local shadows the field, and setLocationMarker stores it in the field.
                MarkerOptions locationMarkerOptions = new MarkerOptions().position (position);
                
                setLocationMarker (locationMarkerOptions);
            }
        }
        else
            ErrorLogger.logError ("NO LOCATION - THIS IS AN ERROR");
    }
    
    /**
     * Returns null while clustered even if options are saved, because entering clustering drops
     * the marker reference.
     */
    public LatLng getLocationMarkerPosition ()
    {
        return (locationMarker != null) ? locationMarker.getPosition() : null;
    }
    
    /**
     * The options are saved even while clustered, so leaving clustering or clearMarkers(false) can
     * re-add the marker.
     */
    private void setLocationMarker (MarkerOptions markerOptions)
    {
        if (locationMarker != null && locationMarker.d())
            locationMarker.a();
        locationMarkerOptions = markerOptions;
        if (!requiresCluster)
            locationMarker = map.addMarker (locationMarkerOptions);
    }
    
    /**
     * Null when no location marker object is held.
     */
    public String getLocationMarkerId ()
    {
        return (locationMarker != null) ? locationMarker.b() : null;
    }
    
    /**
     * Live view of attached markers only, empty while clustered; the same holds for
     * getAllDestinationMarkers.
     */
    public Set<Marker> getAllSpotMarkers ()
    {
        return spotMarkers.getMarkers ();
    }

    public Set<Marker> getAllDestinationMarkers ()
    {
        return destinationMarkers.getMarkers ();
    }

    /**
     * Null while clustered or for a spot that was never added, since detaching sets the item's
     * marker to null.
     */
    public Marker getSpotMarker (Spot spot)
    {
        return spotMarkers.getMarkerForItem (spot);
    }
    
    public Marker getDestinationMarker (Destination destination)
    {
        return destinationMarkers.getMarkerForItem (destination);
    }

    /**
     * Also drops the saved options, so neither leaving clustering nor clearMarkers(false) brings
     * the marker back.
     */
    public void clearLocationMarker ()
    {
        if (locationMarker != null && locationMarker.d ())
        {
            locationMarker.a();
            locationMarker = null;
        }
        locationMarkerOptions = null;
    }
    
    public CameraPosition getCameraPosition ()
    {
        return map.getCameraPosition();
    }
    
    /**
     * With wipeLocationMarker false the location marker is added again from its saved options, if
     * any, unless clustered.
     */
    public void clearMarkers (boolean wipeLocationMarker)
    {
        // Both indexes are emptied rather than detached, so these spots and destinations are not
        // re-added when clustering later ends.
        spotMarkers.clear ();
        
        destinationMarkers.clear ();

        map.d ();

        // cityMarkers is non-null here because requiresCluster only becomes true after
        // getClusterMarkers has built it. Each city record gets a fresh marker, and detach and
        // attach only overwrite existing keys of the set being iterated.
        if (requiresCluster)
        {
            for (MarkerOptions options : cityMarkers.getOptions ())
            {
                cityMarkers.detachMarker (options, cityMarkers.getMarkerForOptions (options));
                cityMarkers.attachMarker (options, map.addMarker (options));
            }
        }

        if (wipeLocationMarker)
        {
            locationMarker = null;
            locationMarkerOptions = null;
        }
        else if (locationMarkerOptions != null && !requiresCluster)
            locationMarker = map.addMarker (locationMarkerOptions);
    }
    
    /**
     * False until initialize has run getMap and stored a non-null map.
     */
    public boolean isMapReady ()
    {
        return map != null;
    }
    
    public Projection getProjection ()
    {
        return map.getProjection ();
    }
    
    public VisibleRegion getVisibleRegion ()
    {
        return map.getProjection ().getVisibleRegion ();
    }
    
    /**
     * Read afresh each call, so updateClusterState and snapshotBounds see the current camera.
     */
    public LatLngBounds getLatLngBounds ()
    {
        return map.getProjection ().getVisibleRegion ().latLngBounds;
    }
    
    public float getMinZoomLevel ()
    {
        return map.c();
    }
    
    public float getMaxZoomLevel ()
    {
        return map.b();
    }
    
    public void moveCamera (CameraUpdate update)
    {
        map.a (update);
    }
    
    public void animateCamera (CameraUpdate update)
    {
        map.b (update);
    }
    
    public void animateCameraWithCallback (CameraUpdate update, int millis, GoogleMap.CancelableCallback callback)
    {
        map.animateCamera (update, millis, callback);
    }

    /**
     * Null when the map reports no location; otherwise only latitude and longitude are copied.
     */
    public LatLng getUserLocation ()
    {
        LatLng userLocation = null;
        Location loc = map.getMyLocation ();
        if (loc != null)
            userLocation = new LatLng (loc.getLatitude(), loc.getLongitude());
        
        return userLocation;
    }
    
    /**
     * Resets the baseline, so the next check reports only area uncovered after this call.
     */
    public void snapshotBounds ()
    {
        LatLngBounds snapshotBounds = getLatLngBounds ();
        lastBounds = snapshotBounds;
    }
    
    /**
     * Runs from updateRunnable. It chooses clustering by span, then outlines what the new view
     * adds to lastBounds, choosing the shape from which edges moved outward.
     */
    void updateClusterState ()
    {
        LatLngBounds bounds = getLatLngBounds();
        
        // Spans are in degrees, e.g. a view from latitude 10 to 14 spans 4, which exceeds 3 and
        // clusters.
        double latLength = Math.abs (bounds.northeast.latitude - bounds.southwest.latitude);
        double lngLength = Math.abs (bounds.northeast.longitude - bounds.southwest.longitude);
        
        // The clustering branch leaves lastBounds untouched and reports no polygons.
        if (latLength > 3 || lngLength > 3)
        {
            setRequiresCluster (true);
        }
        else
        {
            setRequiresCluster (false);
            
            // The first unclustered check only records the bounds and reports nothing.
            if (lastBounds == null)
                lastBounds = bounds;
            else
            {
                LatLng lastNorthEast = lastBounds.northeast;
                LatLng lastSouthWest = lastBounds.southwest;

                LatLng northEast = bounds.northeast;
                LatLng southWest = bounds.southwest;
                
                // The values are narrowed to float before comparison, and the polygon corners are
                // built from these float values.
                float lastEast = (float) lastNorthEast.longitude;
                float lastNorth = (float) lastNorthEast.latitude;
                float lastWest = (float) lastSouthWest.longitude;
                float lastSouth = (float) lastSouthWest.latitude;
                
                float east = (float) northEast.longitude;
                float north = (float) northEast.latitude;
                float west = (float) southWest.longitude;
                float south = (float) southWest.latitude;

                // An edge counts as extended when it lies beyond the old one. Panning east by 0.5
                // at the same zoom sets eastExtended but not westExtended, because the new west
                // edge is also larger.
                boolean northExtended = north > lastNorth;
                boolean southExtended = south < lastSouth;
                boolean eastExtended = east > lastEast;
                boolean westExtended = west < lastWest;
                
                boolean anyExtended = northExtended | eastExtended | southExtended | westExtended;
                if (!anyExtended)
                {
                    // Nothing new came into view; keep comparing against the previous bounds
                    return;
                }
                
                // Rings repeat their first corner at the end to close. innerCircle stays null
                // except when all four edges grew.
                LatLng [] circle = null;
                LatLng [] innerCircle = null;
                
                // Both flags are true only when the view grew on both opposite sides, as in a zoom
                // out.
                boolean nsExtended = northExtended && southExtended; 
                boolean ewExtended = eastExtended && westExtended;
                
                if (southExtended && nsExtended && ewExtended)
                {
                    // Extended on every side: the new bounds with the old bounds as a hole
                    
                    circle = new LatLng[]{
                            new LatLng (north, east),
                            new LatLng (north, west),
                            new LatLng (south, west),
                            new LatLng (south, east),
                            
                            new LatLng (north, east) 
                    };

                    // Example: old 10..12 by 20..22, new 9..13 by 19..23 gives an outer ring of
                    // the new rectangle with the old rectangle as a hole.
                    innerCircle = new LatLng[]{
                            new LatLng (lastNorth, lastEast),
                            new LatLng (lastNorth, lastWest),
                            new LatLng (lastSouth, lastWest),
                            new LatLng (lastSouth, lastEast),
                            
                            new LatLng (lastNorth, lastEast)
                    };
                }
                else if (!(north < lastSouth) && !(south > lastNorth) && !(west > lastEast) && !(east < lastWest))
                {
                    // The new bounds overlap the old ones: outline only the newly visible part
                    
                    if (westExtended && !eastExtended && !northExtended && !southExtended)
                    {
                        // A west-only pan keeps north and south, so the strip runs from west to
                        // lastWest over the full new height, e.g. old longitudes 10..12 and new
                        // 9.5..11.5 give a strip from 9.5 to 10.
                        circle = new LatLng[]{
                                new LatLng (south, west),
                                new LatLng (north, west),
                                new LatLng (north, lastWest),
                                new LatLng (south, lastWest),
                                
                                new LatLng (south, west) 
                        };
                    }
                    else if (eastExtended && !westExtended && !northExtended && !southExtended)
                    {
                        // The mirror case, a strip from lastEast to east over the full new height.
                        circle = new LatLng[]{
                                new LatLng (south, lastEast),
                                new LatLng (north, lastEast),
                                new LatLng (north, east),
                                new LatLng (south, east),
                                
                                new LatLng (south, lastEast) 
                        };
                    }
                    else if (southExtended && !westExtended && !eastExtended && !northExtended)
                    {
                        // A south-only change gives a strip from south to lastSouth across the
                        // full new width.
                        circle = new LatLng[]{
                                new LatLng (south, west),
                                new LatLng (lastSouth, west),
                                new LatLng (lastSouth, east),
                                new LatLng (south, east),
                                
                                new LatLng (south, west) 
                        };
                    }
                    else if (northExtended && !westExtended && !eastExtended && !southExtended)
                    {
                        // A north-only change gives a strip from lastNorth to north across the
                        // full new width.
                        circle = new LatLng[]{
                                new LatLng (lastNorth, west),
                                new LatLng (north, west),
                                new LatLng (north, east),
                                new LatLng (lastNorth, east),
                                
                                new LatLng (lastNorth, west) 
                        };
                    }
                    else if (northExtended)
                    {
                        // Reached when north grew together with at least one other edge, and not
                        // with all four.
                        if (!southExtended)
                        {
                            if (westExtended)
                            {
                                // An L shape: the strip above lastNorth across the full width,
                                // plus the strip west of lastWest down to south.
                                if (!eastExtended)
                                {
                                    // North and west extended

                                    circle = new LatLng[]{
                                            new LatLng (south, west),
                                            new LatLng (north, west),
                                            new LatLng (north, east),
                                            new LatLng (lastNorth, east),
                                            new LatLng (lastNorth, lastWest),
                                            new LatLng (south, lastWest),
                                            
                                            new LatLng (south, west) 
                                    };
                                }
                                else
                                {
                                    // North, west and east extended

                                    circle = new LatLng[]{
                                            new LatLng (south, west),
                                            new LatLng (north, west),
                                            new LatLng (north, east),
                                            new LatLng (south, east),
                                            new LatLng (south, lastEast),
                                            new LatLng (lastNorth, lastEast),
                                            new LatLng (lastNorth, lastWest),
                                            new LatLng (south, lastWest),
                                            
                                            new LatLng (south, west) 
                                    };
                                }
                            }
                            else
                            {
                                // North and east extended

                                circle = new LatLng[]{
                                        new LatLng (lastNorth, west),
                                        new LatLng (north, west),
                                        new LatLng (north, east),
                                        new LatLng (south, east),
                                        new LatLng (south, lastEast),
                                        new LatLng (lastNorth, lastEast),
                                        
                                        new LatLng (lastNorth, west) 
                                };
                            }
                        }
                        else
                        {
                            // North and south both grew, and because the all-sides case came
                            // first, east and west did not both grow.
                            if (westExtended)
                            {
                                // North, south and west extended

                                circle = new LatLng[]{
                                        new LatLng (south, west),
                                        new LatLng (north, west),
                                        new LatLng (north, east),
                                        new LatLng (lastNorth, east),
                                        new LatLng (lastNorth, lastWest),
                                        new LatLng (lastSouth, lastWest),
                                        new LatLng (lastSouth, east),
                                        new LatLng (south, east),
                                        
                                        new LatLng (south, west) 
                                };
                            }
                            else
                            {
                                // North and south extended, west not

                                circle = new LatLng[]{
                                        new LatLng (south, west),
                                        new LatLng (lastSouth, west),
                                        new LatLng (lastSouth, lastEast),
                                        new LatLng (lastNorth, lastEast),
                                        new LatLng (lastNorth, west),
                                        new LatLng (north, west),
                                        new LatLng (north, east),
                                        new LatLng (south, east),
                                        
                                        new LatLng (south, west) 
                                };
                            }
                        }
                    }
                    else if (southExtended)
                    {
                        // South grew with at least one of east or west, and north did not.
                        if (westExtended)
                        {
                            if (!eastExtended)
                            {
                                // South and west extended

                                circle = new LatLng[]{
                                        new LatLng (south, west),
                                        new LatLng (north, west),
                                        new LatLng (north, lastWest),
                                        new LatLng (lastSouth, lastWest),
                                        new LatLng (lastSouth, east),
                                        new LatLng (south, east),
                                        
                                        new LatLng (south, west) 
                                };
                            }
                            else
                            {
                                // South, west and east extended

                                circle = new LatLng[]{
                                        new LatLng (south, west),
                                        new LatLng (north, west),
                                        new LatLng (north, lastWest),
                                        new LatLng (lastSouth, lastWest),
                                        new LatLng (lastSouth, lastEast),
                                        new LatLng (north, lastEast),
                                        new LatLng (north, east),
                                        new LatLng (south, east),
                                        
                                        new LatLng (south, west) 
                                };
                            }
                        }
                        else
                        {
                            // South and east extended

                            circle = new LatLng[]{
                                    new LatLng (south, west),
                                    new LatLng (lastSouth, west),
                                    new LatLng (lastSouth, lastEast),
                                    new LatLng (north, lastEast),
                                    new LatLng (north, east),
                                    new LatLng (south, east),
                                    
                                    new LatLng (south, west) 
                            };
                        }
                    }
                    else
                    {
                        // Reached only when east and west grew but neither north nor south; the
                        // two strips are apart, so the whole new region is outlined.
                        circle = new LatLng[]{
                                new LatLng (north, east),
                                new LatLng (north, west),
                                new LatLng (south, west),
                                new LatLng (south, east),
                                
                                new LatLng (north, east) 
                        };
                    }
                }
                else
                {
                    // No overlap with the old bounds: outline the whole new region

                    circle = new LatLng[]{
                            new LatLng (north, east),
                            new LatLng (north, west),
                            new LatLng (south, west),
                            new LatLng (south, east),
                            
                            new LatLng (north, east) 
                    };
                }
                
                // Called once per check that found new area, then the bounds become the new
                // baseline.
                listener.onClusterPolygons (circle, innerCircle);
                
            } // else
            
            // Reached after every unclustered check except the early return, so small shifts that
            // uncover nothing keep the older baseline.
            lastBounds = bounds;
            
        } // else

    }
    
    /**
     * Built once from City.getAllCities with options from MarkerFactory and null markers; later
     * calls return the same index.
     */
    private MarkerIndex<City> getClusterMarkers ()
    {
        if (cityMarkers == null)
        {
            cityMarkers = new MarkerIndex<City> ();
            for (City city : City.getAllCities (getContext()))
            {
                MarkerOptions cityOptions = MarkerFactory.createCityMarkerOptions (city);

                cityMarkers.put (cityOptions, null, city);
            }
        }
        
        return cityMarkers;
    }
    
    public boolean getRequiresCluster ()
    {
        return requiresCluster;
    }
    
    /**
     * Null for any marker the spot index does not hold as attached; getDestinationForMarker
     * follows the same rule.
     */
    public Spot getSpotForMarker (Marker marker)
    {
        return spotMarkers.getItemForMarker (marker);
    }
    
    public Destination getDestinationForMarker (Marker marker)
    {
        return destinationMarkers.getItemForMarker (marker);
    }
    
    /**
     * Does nothing when the state is unchanged, so repeated checks at the same zoom do not add
     * markers twice.
     */
    final void setRequiresCluster (boolean clustered)
    {
        if (requiresCluster != clustered)
        {
            requiresCluster = clustered;

            if (clustered)
            {
                // Called directly to mark the camera as moving, and the null position is ignored.
                cameraMoveStartedListener.a (null);
                
                // Detaching only overwrites existing keys of the set being iterated, so the loop
                // does not modify that set structurally.
                for (MarkerOptions options : spotMarkers.getOptions())
                    spotMarkers.detachMarker (options, spotMarkers.getMarkerForOptions (options));
                
                for (MarkerOptions options : destinationMarkers.getOptions())
                    destinationMarkers.detachMarker (options, destinationMarkers.getMarkerForOptions (options));
                
                map.d();
                // The reference is dropped but locationMarkerOptions is kept, so leaving
                // clustering re-adds the marker.
                locationMarker = null;
                
                // The first entry into clustering builds the city index; every entry adds a marker
                // for each city record.
                MarkerIndex<City> clusterMarkers = getClusterMarkers ();
                Set<MarkerOptions> keys = clusterMarkers.getOptions();
                for (MarkerOptions markerOptions : keys)
                {
                    Marker marker = map.addMarker (markerOptions);
                    
                    clusterMarkers.attachMarker (markerOptions, marker);
                }
            }
            else
            {
                // Every spot and destination record is re-added from its stored options, including
                // those added while clustered with a null marker.
                for (MarkerOptions options : spotMarkers.getOptions())
                {
                    Marker spotMarker = map.addMarker (options);
                    
                    spotMarkers.attachMarker (options, spotMarker);
                }
                
                for (MarkerOptions options : destinationMarkers.getOptions())
                {
                    Marker destinationMarker = map.addMarker (options);
                    
                    destinationMarkers.attachMarker (options, destinationMarker);
                }
                
                if (locationMarkerOptions != null)
                    locationMarker = map.addMarker (locationMarkerOptions);
                
                // Non-null here because this branch runs only after an earlier clustered branch
                // built it through getClusterMarkers.
                Set<MarkerOptions> clusterOptions = cityMarkers.getOptions();
                for (MarkerOptions options : clusterOptions)
                {
                    Marker clusterMarker = cityMarkers.getMarkerForOptions (options);
                    
                    // Skips city records that have no attached marker.
                    if (clusterMarker != null) {
                        clusterMarker.a ();
                        cityMarkers.detachMarker (options, clusterMarker);
                    }
                }
            }
        }
    }
    
    /**
     * Ignored before initialize; the top, left and right padding are always set to 0.
     */
    public void setBottomPadding (int padding)
    {
        if (map != null)
            map.setPadding (0, 0, 0, padding);
    }
}
