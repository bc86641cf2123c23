/*
 * Computes pointing angles for a chosen satellite from the phone's location and then steers the
 * user toward them with arrow images. A GoogleApiClient feeds fused location updates into
 * mLastLocation. A SearchView offers names from the sats array and maps the chosen one to its
 * value in the parallel sats_pos array. The calculate button passes both to Calculations and
 * stores targetAzimuth and targetElevation. onSensorChanged smooths accelerometer and magnetometer
 * readings into a heading and a pitch and, once calculated is set, compares them with the targets.
 * Location updates follow connect, resume and pause; sensors are registered in onResume and
 * unregistered in onPause. The AR button hands the targets and the location on to
 * ArAlignerActivity.
 */
package mivalix.satellitefinder.dishr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DecimalFormat;

public class MainActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, SensorEventListener {
    private static final String TAG = MainActivity.class.getName();

    /**
     * Request codes that come back in onRequestPermissionsResult to tell which prompt was
     * answered. Both requests sent in this class use the coarse code.
     */
    private static final int PERMISSIONS_REQUEST_COARSE_LOCATION = 1000;
    private static final int PERMISSIONS_REQUEST_FINE_LOCATION = 1001;

    /**
     * Package-private so MainActivity$$ViewInjector can assign them. They stay null until
     * ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.searchSat) SearchView searchSat;
    @InjectView(R.id.tvLatitude) RobotoTextView tvLatitude;
    @InjectView(R.id.tvLongitude) RobotoTextView tvLongitude;
    @InjectView(R.id.tvAccuracy) RobotoTextView tvAccuracy;
    @InjectView(R.id.tvAzimuth) RobotoTextView tvAzimuth;
    @InjectView(R.id.tvElevation) RobotoTextView tvElevation;
    @InjectView(R.id.tvSensorAzimuth) RobotoTextView tvSensorAzimuth;
    @InjectView(R.id.tvSensorElevation) RobotoTextView tvSensorElevation;
    @InjectView(R.id.ivUp) ImageView ivUp;
    @InjectView(R.id.ivDown) ImageView ivDown;
    @InjectView(R.id.ivLeft) ImageView ivLeft;
    @InjectView(R.id.ivRight) ImageView ivRight;
    @InjectView(R.id.ivOk) ImageView ivOk;
    @InjectView(R.id.fabCalculate) FloatingActionButton fabCalculate;
    @InjectView(R.id.btnArView) Button btnArView;
    @InjectView(R.id.adView) AdView adView;

    private SimpleCursorAdapter mAdapter;
    /**
     * Parallel arrays: the name at index i in satItems goes with the position string at index i in
     * satPosItems. getSelectedSatPosition relies on both resource arrays having the same order and
     * length.
     */
    private String[] satItems, satPosItems;
    /**
     * An empty name together with a position of 0.0 means no satellite is chosen. The calculate
     * button checks both.
     */
    private String selectedSat = "";
    private Double selectedSatPosition = 0.0;
    /**
     * Keeps onResume from sending a second update request while one is already active.
     */
    private boolean mRequestingLocationUpdates = false;
    /**
     * Gates the arrow guidance in onSensorChanged. It is set only after a calculation whose
     * elevation is above 10 degrees, and cleared whenever the selection is reset.
     */
    private boolean calculated = false;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private Location mLastLocation = null;
    /**
     * Target angles in degrees. A value of 0 doubles as "not calculated" in the AR button's check.
     */
    private double targetAzimuth = 0.0, targetElevation = 0.0;
    private SensorManager mSensorManager;
    private Sensor accelerometer, magnetometer;
    /**
     * Smoothed sensor vectors. They stay null until each sensor's first reading, after which
     * lowPass updates them in place.
     */
    private float[] mGravity, mGeomagnetic;
    /**
     * sensorElevation and sensorAzimuth hold the phone's current pitch and heading in degrees, as
     * last computed by onSensorChanged.
     */
    private float Declination = 0.0f, Pitch = 0.0f, Heading = 0.0f, Roll = 0.0f, sensorElevation, sensorAzimuth;
    /**
     * Smoothing weight: each reading moves the stored value a quarter of the way toward it. For
     * example, a stored 10 and a reading of 14 give 11.
     */
    private static final float ALPHA = 0.25f;

    private static final long POLLING_FREQ = 1000 * 30;   //Milliseconds=30 sec
    private static final long ONE_MIN = 1000 * 60;   //Milliseconds=60 sec
    InterstitialAd mInterstitialAd;
    SensorManager m_sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setContentView must run first, or the injector finds no views and fails. Inject must run
        // before any view field is touched below.
        ButterKnife.inject(this);
// ADs Stuff
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(request);

// Interstitial Ad Initialization

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inters_ad_unit_id));

//Link Interstitial Listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
//Request a new ad
        requestNewInterstitial();

// Create Location Request
        mLocationRequest = new LocationRequest();
        // Asks for an update every minute at high accuracy, but accepts updates as often as every
        // 30 seconds when they are available sooner.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(ONE_MIN);
        mLocationRequest.setFastestInterval(POLLING_FREQ);

//Create Google Client API
        if (mGoogleApiClient == null) {
            // Callbacks arrive through this activity's ConnectionCallbacks and
            // OnConnectionFailedListener methods. enableAutoManage ties the client to this
            // activity.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .enableAutoManage(this, this)
                    .addApi(LocationServices.API)
                    .build();
        }

//Populate satellite names from values array
        satItems = getResources().getStringArray(R.array.sats);

//Populate satellite positions from values array
        satPosItems = getResources().getStringArray(R.array.sats_pos);

//To get the suggestion list from Satellite Names using Cursor friendly Adapter
        final String[] from = new String[]{"satname"};
        // Maps the cursor column "satname" to the suggest_text view in each row. The adapter
        // starts with no cursor until populateAdapter supplies one.
        final int[] to = new int[]{R.id.suggest_text};
        mAdapter=new SimpleCursorAdapter(this,R.layout.simple_list_item_3,null,from,to,CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

//Set Searchview hint color to gray
        EditText searchEditText = searchSat.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.gray));

//Set widget values
        searchSat.setIconifiedByDefault(false);
        searchSat.setQueryHint(getString(R.string.pick_sat));
        searchSat.setSuggestionsAdapter(mAdapter);

//Integrate dropdown with searchview
        searchSat.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionClick(int position) {
                // The name is read from the clicked cursor row first, then its position is looked
                // up. setQuery with submit true then fills in the text and fires
                // onQueryTextSubmit, which drops focus.
                selectedSat = getSuggestion(position);
                selectedSatPosition =  getSelectedSatPosition(selectedSat);
                searchSat.setQuery(selectedSat,true);
                return true;
            }
            @Override
            public boolean onSuggestionSelect(int position) {
                Log.v(TAG,"onSuggestionSelect "+String.valueOf(position));
                return true;
            }
        });

//Things to do After using serachview
        searchSat.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchSat.clearFocus();
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing only filters the suggestions; a satellite is chosen only through a
                // suggestion click. Clearing the text resets the selection, the targets and the
                // displayed angles, so stale values cannot be used.
                if(!newText.isEmpty()) {
                    populateAdapter(newText);
                } else {
                    selectedSat ="";
                    selectedSatPosition = 0.0;
                    targetElevation=0;
                    targetAzimuth=0;
                    calculated = false;
                    tvAzimuth.setText(getString(R.string.dummy_degrees));
                    tvElevation.setText(getString(R.string.dummy_degrees));
                }
                return true;
            }
        });

//Set location details on info bar
        if(mLastLocation!=null) {
            tvLatitude.setText(String.valueOf(mLastLocation.getLatitude()));
            tvLongitude.setText(String.valueOf(mLastLocation.getLongitude()));
            tvAccuracy.setText(String.valueOf(mLastLocation.getAccuracy())+ " "+ getString(R.string.abr_meters));
        } else {
            tvLatitude.setText(getString(R.string.dummy_location));
            tvLongitude.setText(getString(R.string.dummy_location));
            tvAccuracy.setText(getString(R.string.dummy_accuracy) + " "+ getString(R.string.abr_meters));
        }
//Action for Azimuth Calculation Button
        fabCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three outcomes: no location, no satellite, or a calculation. An elevation above
                // 10 degrees is shown and stored; otherwise the selection is dropped and a toast
                // is shown. For example, 25.34 displays as "25.3" followed by the degree suffix.
                if(mLastLocation!= null) {
                    if(!selectedSat.equalsIgnoreCase("") && selectedSatPosition !=0) {
                        DecimalFormat nForm = new DecimalFormat("#0.0");
                        Calculations Values = new Calculations(mLastLocation.getLatitude(), mLastLocation.getLongitude(), selectedSatPosition);
                        if (Values.getElevation() > 10) {
                            tvAzimuth.setText(nForm.format(Values.getAzimuth()) + getString(R.string.abr_degrees));
                            tvElevation.setText(nForm.format(Values.getElevation()) + getString(R.string.abr_degrees));
                            targetAzimuth = Values.getAzimuth();
                            targetElevation = Values.getElevation();
                            calculated = true;
                        } else {
                                selectedSat = "";
                                selectedSatPosition = 0.0;
                                targetAzimuth = 0;
                                targetElevation = 0;
                                calculated = false;
                                Toast.makeText(MainActivity.this, getString(R.string.err_sat_not_in_view), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, getString(R.string.err_satellite_missing), Toast.LENGTH_SHORT).show();
                        tvAzimuth.setText(getString(R.string.dummy_degrees));
                        tvElevation.setText(getString(R.string.dummy_degrees));
                    }
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.err_location_missing), Toast.LENGTH_SHORT).show();
                    tvAzimuth.setText(getString(R.string.dummy_degrees));
                    tvElevation.setText(getString(R.string.dummy_degrees));
                }
            }
        });

//Action for AR Activity
        btnArView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Interstitial Ad Activity
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                // Needs nonzero targets and a location. The four values travel in one Bundle under
                // the extra "params".
                if (targetAzimuth !=0 && targetElevation!=0 && mLastLocation!=null) {
                    Bundle b = new Bundle();
                    b.putDouble("targetAzimuth", targetAzimuth);
                    b.putDouble("targetElevation", targetElevation);
                    b.putDouble("latitude", mLastLocation.getLatitude());
                    b.putDouble("longitude", mLastLocation.getLongitude());
                    Intent i = new Intent(MainActivity.this, ArAlignerActivity.class);
                    i.putExtra("params", b);
                    startActivity(i);
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.err_satellite_missing), Toast.LENGTH_SHORT).show();
                }
            }
        });

//Initialize Sensor Manager
        mSensorManager=(SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The sensors are fetched once here and registered in onResume.
        magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

    }
    /**
     * Used both for the first load and after each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    //Action for menu
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Both items start an activity and then fall through to super for the return value.
            int id = item.getItemId();

            if (id == R.id.action_calibrate) {
                Intent i = new Intent(this, CompassCalibration.class);
                startActivity(i);
            } else if (id == R.id.action_help) {
                Intent i = new Intent(this, HelpActivity.class);
                startActivity(i);
            }
            return super.onOptionsItemSelected(item);
        }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor callbacks while the activity is paused. Updates are removed only when the
        // client is connected, since removeLocationUpdates works on a connected client.
        mSensorManager.unregisterListener(this);
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the client is not connected yet, onConnected starts the updates instead.
        if (mGoogleApiClient.isConnected() && !mRequestingLocationUpdates) {
            startLocationUpdates();
        }

    mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    mSensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);

    }
    @Override
    protected void onStart() {
        // Connect here and disconnect in onStop keep the client's connection matched to the
        // visible lifecycle.
        mGoogleApiClient.connect();
        super.onStart();
    }
    @Override
    protected void onStop() {
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates start if either permission is held; otherwise both are requested in one prompt
        // under the coarse code, so the coarse result comes first.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_COARSE_LOCATION);
        } else {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // The stored location is what the calculate and AR buttons read.
        mLastLocation = location;
        if (mLastLocation != null) {
            tvLatitude.setText(String.valueOf(mLastLocation.getLatitude()));
            tvLongitude.setText(String.valueOf(mLastLocation.getLongitude()));
            tvAccuracy.setText(String.valueOf(mLastLocation.getAccuracy())+ " "+ getString(R.string.abr_meters));
        } else {
            tvLatitude.setText(getString(R.string.dummy_location));
            tvLongitude.setText(getString(R.string.dummy_location));
            tvAccuracy.setText(getString(R.string.dummy_accuracy) + " "+ getString(R.string.abr_meters));
        }
        Log.v(TAG, "Location Changed, Lat: "+String.valueOf(location.getLatitude()) + " Lon: "+String.valueOf(location.getLongitude()) + " Acc: "+String.valueOf(location.getAccuracy()) + " Prov: "+location.getProvider());
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both cases look only at grantResults[0], the first permission in the request. For both
        // requests sent in this class, that is the coarse one.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_COARSE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "CL Request granted");
                    startLocationUpdates();
                } else {
                    Log.v(TAG, "CL Request denied");
                }
                return;
            }
            case PERMISSIONS_REQUEST_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                    Log.v(TAG, "FL Request granted");
                } else {
                    Log.v(TAG, "FL Request denied");
                }
                return;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // "#0" shows whole degrees; for example, 123.6 becomes "124".
        DecimalFormat nForm = new DecimalFormat("#0");
        if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER) {
            // Cloning matters because on the first call lowPass returns the array it was given.
            // Without the clone, the stored vectors would share the event's value arrays.
            mGravity = lowPass(event.values.clone(), mGravity);
        }
        if(event.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD) {
            mGeomagnetic = lowPass(event.values.clone(), mGeomagnetic);
        }
        if(mGravity!=null && mGeomagnetic!=null) {
            float azimuth, pitch;
            float[] Ri = new float[9];
            float[] I = new float[9];
            // getRotationMatrix returns false when the two vectors give no usable orientation. The
            // readout and arrows are then left as they were.
            boolean success = SensorManager.getRotationMatrix(Ri, I, mGravity, mGeomagnetic);
            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(Ri, orientation);
                // orientation[1] is pitch in radians. It is converted to degrees and negated, and
                // used as the phone's elevation.
                pitch = -(float) Math.toDegrees(orientation[1]); //Pitch
                sensorElevation = pitch;
                // Heading comes back in the range -180 to 180 and is shifted to 0 to 360; for
                // example, -90 becomes 270.
                azimuth = (float) Math.toDegrees(orientation[0]); // orientation contains: azimuth, pitch and roll
                if(azimuth<0) {
                    azimuth+=360;
                }
                sensorAzimuth = azimuth;
                tvSensorAzimuth.setText(nForm.format(sensorAzimuth) + getString(R.string.abr_degrees));
                tvSensorElevation.setText(nForm.format(sensorElevation) + getString(R.string.abr_degrees));

                if(calculated) {
                    if (targetAzimuth == 0) {
                        if (sensorAzimuth >= 0 && sensorAzimuth < 180) {
                            ivLeft.setVisibility(View.VISIBLE);
                            ivRight.setImageResource(R.drawable.r);
                            ivLeft.setImageResource(R.drawable.rl);

                        } else if (sensorAzimuth >= 180 && sensorAzimuth < 360) {
                            ivRight.setVisibility(View.VISIBLE);
                            ivLeft.setImageResource(R.drawable.l);
                            ivRight.setImageResource(R.drawable.rr);

                        }
                    }
                    if (targetAzimuth == 180) {
                        if (sensorAzimuth >= 0 && sensorAzimuth < 180) {
                            ivRight.setVisibility(View.VISIBLE);
                            ivLeft.setImageResource(R.drawable.l);
                            ivRight.setImageResource(R.drawable.rr);

                        } else if (sensorAzimuth >= 180 && sensorAzimuth < 360) {
                            ivLeft.setVisibility(View.VISIBLE);
                            ivRight.setImageResource(R.drawable.r);
                            ivLeft.setImageResource(R.drawable.rl);

                        }
                    }
                    // For a target below 180, for example 150, a heading between 150 and 330 shows
                    // the left arrow, while 0 to 150 or 330 to 360 shows the right arrow.
                    if (targetAzimuth < 180) {
                        if (sensorAzimuth > targetAzimuth && sensorAzimuth < targetAzimuth + 180) {
                            ivLeft.setVisibility(View.VISIBLE);
                            ivRight.setImageResource(R.drawable.r);
                            ivLeft.setImageResource(R.drawable.rl);

                        }
                        if (sensorAzimuth >= targetAzimuth + 180 && sensorAzimuth < 360 || sensorAzimuth >= 0 && sensorAzimuth < targetAzimuth) {
                            ivRight.setVisibility(View.VISIBLE);
                            ivLeft.setImageResource(R.drawable.l);
                            ivRight.setImageResource(R.drawable.rr);

                        }
                    }
                    // For a target above 180, for example 220, a heading from 220 to 360 or from 0
                    // to 40 shows the left arrow, while 40 to 220 shows the right arrow.
                    if (targetAzimuth > 180) {
                        if (sensorAzimuth >= targetAzimuth && sensorAzimuth < 360 || sensorAzimuth >= 0 && sensorAzimuth < targetAzimuth - 180) {
                            ivLeft.setVisibility(View.VISIBLE);
                            ivRight.setImageResource(R.drawable.r);
                            ivLeft.setImageResource(R.drawable.rl);

                        }
                        if (sensorAzimuth > targetAzimuth - 180 && sensorAzimuth < targetAzimuth) {
                            ivRight.setVisibility(View.VISIBLE);
                            ivLeft.setImageResource(R.drawable.l);
                            ivRight.setImageResource(R.drawable.rr);

                        }
                    }
                    // A 1-degree dead band: with a target of 30, a pitch of 28 lights the up
                    // arrow, 31.5 lights the down arrow, and anything from 29 to 31 changes
                    // neither.
                    if (sensorElevation < targetElevation - 1) {
                        ivUp.setVisibility(View.VISIBLE);
                        ivDown.setImageResource(R.drawable.d);
                        ivUp.setImageResource(R.drawable.ru);

                    } else if (sensorElevation > targetElevation + 1) {
                        ivUp.setImageResource(R.drawable.u);
                        ivDown.setVisibility(View.VISIBLE);
                        ivDown.setImageResource(R.drawable.rd);

                    }
                    // The hit window is ±3 degrees of azimuth and ±2 degrees of elevation. Inside
                    // it, all four arrows return to their plain images and ivOk gets gc; outside
                    // it, ivOk gets rc.
                    if (sensorAzimuth <= targetAzimuth + 3 && sensorAzimuth >= targetAzimuth - 3 && sensorElevation <= targetElevation + 2 && sensorElevation >= targetElevation - 2) {
                        ivOk.setImageResource(R.drawable.gc);
                        ivUp.setImageResource(R.drawable.u);
                        ivDown.setImageResource(R.drawable.d);
                        ivLeft.setImageResource(R.drawable.l);
                        ivRight.setImageResource(R.drawable.r);

                    } else ivOk.setImageResource(R.drawable.rc);
                }

            }
        }
    }
    /**
     * Exponential smoothing. On the first call, output is null and the input array itself becomes
     * the state; after that, output is updated in place and returned. Both arrays must have the
     * same length.
     */
    private float[] lowPass(float[] input, float[] output) {
        if ( output == null ) return input;

        for ( int i=0; i<input.length; i++ ) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    private void populateAdapter(String query) {
        // CursorAdapter needs an _ID column; here the row id is the name's index in satItems.
        // Matching is a case-insensitive substring test, so the query "as" matches any name
        // containing "AS", "As" or "as".
        final MatrixCursor c = new MatrixCursor(new String[]{ BaseColumns._ID, "satname" });
        for (int i=0; i<satItems.length; i++) {
            if (satItems[i].toLowerCase().contains(query.toLowerCase()))
                c.addRow(new Object[] {i, satItems[i].trim()});
        }
        // changeCursor swaps in the new rows and closes the previous cursor.
        mAdapter.changeCursor(c);
    }

    private String getSuggestion(int position) {
        // Reads the clicked row from the adapter's current cursor, which populateAdapter last set.
        Cursor cursor = (Cursor) searchSat.getSuggestionsAdapter().getItem(position);
        return cursor.getString(cursor.getColumnIndex("satname"));
    }

    /**
     * Names are compared ignoring case. If no name matches, the result stays 0.0, which the
     * calculate button treats as no satellite. Double.valueOf throws if the matching sats_pos
     * entry is not a number.
     */
    private Double getSelectedSatPosition(String satName) {
        Double satPos = 0.0;
        for(int i=0;i< satItems.length;i++) {
            if(satItems[i].equalsIgnoreCase(satName)) {
                satPos = Double.valueOf(satPosItems[i]);
                break;
            }
        }
        return satPos;
    }

    protected void startLocationUpdates() {
        // If neither permission is held, only coarse is requested, with the coarse code. A grant
        // then comes back through onRequestPermissionsResult into this method.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_COARSE_LOCATION);
        } else {
            Log.v(TAG, "Start location requests");
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
            // The flag is set only once a request has actually been sent, so onResume can retry
            // after a permission prompt.
            mRequestingLocationUpdates = true;
        }
    }
    protected void stopLocationUpdates() {
        // Called from onPause only while the client is connected. Clearing the flag lets onResume
        // start updates again.
        Log.v(TAG, "Stop location requests");
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
        mRequestingLocationUpdates = false;
    }
}
