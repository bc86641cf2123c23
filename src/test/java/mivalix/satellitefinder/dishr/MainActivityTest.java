/*
 * Drives MainActivity through Robolectric and checks what the user would see: the info bar,
 * satellite search, the Calculate button, sensor-driven pointing cues, the AR button and the menu
 * screens. Each test starts from a fresh activity whose SensorManager holds an accelerometer and a
 * magnetometer. The helpers build the inputs: fix() supplies a location, pick() chooses a
 * suggestion, point() feeds sensor readings and send() posts one event. Results are read back from
 * the activity's views, from toasts and from started intents.
 */
package mivalix.satellitefinder.dishr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's features, through MainActivity as Robolectric starts it. The Play services host is
 * missing here, so the tests hand location fixes and connection callbacks to the activity as it
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SensorManager sensorManager;

    @Before
    public void setUp() {
        // The controller is kept so later tests can call pause() and resume() on the same
        // activity.
        controller = Robolectric.buildActivity(MainActivity.class);
        sensorManager = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's SensorManager has no sensors until they are added, so both must exist
        // before setup() runs the lifecycle. Otherwise getDefaultSensor would find nothing when
        // the activity registers.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        activity = controller.setup().get();
    }

    private AutoCompleteTextView searchBox() {
        // The hint, the hint colour and the item-click listener belong to the SearchView's inner
        // text field, which appcompat gives this id.
        return activity.searchSat.findViewById(android.support.v7.appcompat.R.id.search_src_text);
    }

    private void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        // The Location is handed straight to the activity's listener method, so no provider or
        // permission is involved.
        activity.onLocationChanged(location);
    }

    private void pick(String query, int suggestion) {
        // Passing false sets the text without submitting it, which fills the suggestion cursor
        // that the click then indexes into.
        activity.searchSat.setQuery(query, false);
        // Only the suggestion's position is passed; the parent and view arguments are null.
        searchBox().getOnItemClickListener().onItemClick(null, null, suggestion, 0);
    }

    /** A fix in Vienna, Astra 1L (19.2 E) picked and calculated: azimuth 176.2, elevation 34.6. */
    private void calculateForVienna() {
        // The order matters: Calculate needs both a fix and a satellite, and each missing one is
        // refused with its own toast.
        fix(48.2082, 16.3738, 10);
        pick("astra 1l", 0);
        activity.fabCalculate.performClick();
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Sends both sensors' readings for a phone whose top points at this azimuth and elevation,
     * often enough for lowPass to settle on them.
     */
    private void point(double azimuth, double elevation) {
        // Gravity is split between the phone's y axis (top) and z axis (screen). At elevation 0 it
        // is (0, 0, 9.81), a phone lying flat; at 90 it lies wholly on y.
        double a = Math.toRadians(azimuth), e = Math.toRadians(elevation);
        float[] gravity = {0, (float) (9.81 * Math.sin(e)), (float) (9.81 * Math.cos(e))};
        // A field of 20 uT north and 40 uT down, in the phone's axes.
        float[] field = {(float) (-20 * Math.sin(a)), (float) (20 * Math.cos(a) * Math.cos(e) - 40 * Math.sin(e)),
                (float) (-20 * Math.cos(a) * Math.sin(e) - 40 * Math.cos(e))};
        // Each round sends the accelerometer reading first, then the magnetometer reading.
        for (int i = 0; i < 60; i++) {
            send(Sensor.TYPE_ACCELEROMETER, gravity);
            send(Sensor.TYPE_MAGNETIC_FIELD, field);
        }
    }

    private void send(int type, float[] values) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        // Each event gets its own copy of the values, so nothing done to one event's array reaches
        // the next.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values.clone()).setTimestamp(1).build(), sensor);
    }

    private int imageOf(ImageView view) {
        // Icons are compared by the resource id their drawable was created from, not by their
        // pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheMainScreen() {
        assertEquals(getString(R.string.dummy_location), text(activity.tvLatitude));
        assertEquals(getString(R.string.dummy_location), text(activity.tvLongitude));
        // Before any fix, accuracy shows as "-- m" rather than a placeholder string.
        assertEquals("-- m", text(activity.tvAccuracy));
        assertEquals(getString(R.string.dummy_degrees), text(activity.tvAzimuth));
        assertTrue(searchBox().getHint().toString().contains(getString(R.string.pick_sat)));
        assertEquals(activity.getResources().getColor(R.color.gray), searchBox().getCurrentHintTextColor());
        assertNotNull(activity.adView);
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to inflate into; it is
        // never shown.
        Menu menu = new PopupMenu(activity, activity.btnArView).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_calibrate));
        assertNotNull(menu.findItem(R.id.action_help));
    }

    private String getString(int id) {
        return activity.getString(id);
    }

    @Test
    public void searchSuggestsNamesContainingTheQueryInAnyCase() {
        // The upper-case query still matches "Hot Bird" names, so the match is case-insensitive
        // and on substrings.
        activity.searchSat.setQuery("BIRD 13", false);
        Cursor cursor = activity.searchSat.getSuggestionsAdapter().getCursor();
        List<String> names = new ArrayList<>();
        // moveToPosition returns false past the last row, which ends the loop.
        for (int i = 0; cursor.moveToPosition(i); i++) {
            names.add(cursor.getString(cursor.getColumnIndex("satname")));
        }
        // The list is compared exactly, so both the order and the absence of extra names are
        // checked.
        assertEquals(Arrays.asList("Hot Bird 13B", "Hot Bird 13C", "Hot Bird 13E"), names);
    }

    @Test
    public void pickingASuggestionSelectsThatSatellite() {
        fix(48.2082, 16.3738, 10);
        // Position 1 is the second suggestion for "bird 13", Hot Bird 13C; picking it replaces the
        // typed query with its full name.
        pick("bird 13", 1);
        assertEquals("Hot Bird 13C", activity.searchSat.getQuery().toString());
        activity.fabCalculate.performClick();
        assertEquals("184.5°", text(activity.tvAzimuth));   // Hot Bird 13C is at 13.0 E
        assertEquals("34.5°", text(activity.tvElevation));
    }

    @Test
    public void clearingTheBoxResetsSelectionAndResults() {
        calculateForVienna();
        // An empty query resets both result fields and drops the chosen satellite, as the next
        // toast shows.
        activity.searchSat.setQuery("", false);
        assertEquals(getString(R.string.dummy_degrees), text(activity.tvAzimuth));
        assertEquals(getString(R.string.dummy_degrees), text(activity.tvElevation));
        activity.fabCalculate.performClick();
        assertEquals(getString(R.string.err_satellite_missing), ShadowToast.getTextOfLatestToast());
        // After a Vienna calculation, pointing at 100/20 changes ivRight and ivUp in the sensors
        // test; here the expected icons stay as they are with no target.
        point(100, 20);   // no cues toward the old target
        assertEquals(R.drawable.l, imageOf(activity.ivLeft));
        assertEquals(R.drawable.d, imageOf(activity.ivDown));
    }

    @Test
    public void withoutPermissionAFixIsAskedForAndFixesFillTheInfoBar() {
        // The null bundle stands for a connection with no extras. Robolectric grants no
        // permission, so connecting requests coarse and fine location, in that order.
        activity.onConnected(null);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        fix(48.2082, 16.3738, 12.5f);
        assertEquals("48.2082", text(activity.tvLatitude));
        assertEquals("16.3738", text(activity.tvLongitude));
        // Accuracy keeps its decimal: 12.5f is shown as "12.5 m".
        assertEquals("12.5 m", text(activity.tvAccuracy));
    }

    @Test
    public void calculateShowsDishAzimuthAndElevation() {
        calculateForVienna();
        // These match the Vienna / 19.2 E case in CalculationsTest, rounded to one decimal.
        assertEquals("176.2°", text(activity.tvAzimuth));
        assertEquals("34.6°", text(activity.tvElevation));
    }

    @Test
    public void calculateRefusesWithoutFixOrSatelliteOrWhenTooLow() {
        // Checks run in this order: location, then satellite, then visibility. Each refusal leaves
        // the results at their placeholders.
        activity.fabCalculate.performClick();
        assertEquals(getString(R.string.err_location_missing), ShadowToast.getTextOfLatestToast());
        fix(48.2082, 16.3738, 10);
        activity.fabCalculate.performClick();
        assertEquals(getString(R.string.err_satellite_missing), ShadowToast.getTextOfLatestToast());
        // From Vienna, 97 W gives an elevation of about -23.3 degrees (see CalculationsTest), so
        // Calculate refuses with the not-in-view toast.
        pick("galaxy 19", 0);   // 97 W, below the horizon from Vienna
        activity.fabCalculate.performClick();
        assertEquals(getString(R.string.err_sat_not_in_view), ShadowToast.getTextOfLatestToast());
        assertEquals(getString(R.string.dummy_degrees), text(activity.tvAzimuth));
        activity.fabCalculate.performClick();   // the selection was cleared
        assertEquals(getString(R.string.err_satellite_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sensorsShowPointingAndAfterACalculationTheCues() {
        point(100, 20);
        // Sensor readouts show whole degrees, so 100 is shown as "100°".
        assertEquals("100°", text(activity.tvSensorAzimuth));
        assertEquals("20°", text(activity.tvSensorElevation));
        assertEquals(R.drawable.rc, imageOf(activity.ivOk));   // no cues before a calculation
        assertEquals(R.drawable.r, imageOf(activity.ivRight));

        calculateForVienna();
        // The target is 176.2/34.6, so 100/20 is 76.2 degrees short in azimuth and 14.6 low in
        // elevation. ivRight and ivUp are expected to change.
        point(100, 20);   // west of the target and too low
        assertEquals(R.drawable.rr, imageOf(activity.ivRight));
        assertEquals(R.drawable.ru, imageOf(activity.ivUp));
        assertEquals(R.drawable.rc, imageOf(activity.ivOk));
        // 250/50 is 73.8 degrees past the target azimuth and 15.4 above it. ivLeft and ivDown
        // change, and ivRight goes back to its earlier icon.
        point(250, 50);   // east of the target and too high
        assertEquals(R.drawable.rl, imageOf(activity.ivLeft));
        assertEquals(R.drawable.r, imageOf(activity.ivRight));
        assertEquals(R.drawable.rd, imageOf(activity.ivDown));
        // 178/33 is off by 1.8 in azimuth and 1.4 in elevation, inside both limits. Only ivOk
        // changes, and the arrows show their plain icons.
        point(178, 33);   // within 3 degrees of azimuth and 2 of elevation
        assertEquals(R.drawable.gc, imageOf(activity.ivOk));
        assertEquals(R.drawable.l, imageOf(activity.ivLeft));
        assertEquals(R.drawable.d, imageOf(activity.ivDown));
    }

    @Test
    public void arButtonNeedsACalculationThenOpensTheAligner() {
        activity.btnArView.performClick();
        assertEquals(getString(R.string.err_satellite_missing), ShadowToast.getTextOfLatestToast());
        // Without a calculation the button only toasts and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        calculateForVienna();
        activity.btnArView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArAlignerActivity.class.getName(), intent.getComponent().getClassName());
        Bundle params = intent.getBundleExtra("params");
        assertEquals(176.2, params.getDouble("targetAzimuth"), 0.05);
        assertEquals(34.6, params.getDouble("targetElevation"), 0.05);
        // Latitude and longitude are compared with zero tolerance: the bundle carries the fix's
        // values unrounded.
        assertEquals(48.2082, params.getDouble("latitude"), 0);
        assertEquals(16.3738, params.getDouble("longitude"), 0);
    }

    @Test
    public void arAlignerShowsTheValuesItWasGiven() {
        calculateForVienna();
        activity.btnArView.performClick();
        // The aligner is built from the very intent MainActivity started, so this checks the
        // bundle end to end.
        Activity aligner = Robolectric.buildActivity(ArAlignerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Four values, each on its own line, with the angles rounded to one decimal and a degree
        // sign.
        assertEquals("Azimuth: 176.2°\nElevation: 34.6°\nLatitude: 48.2082\nLongitude: 16.3738",
                text(aligner.findViewById(R.id.tvTarget)));
    }

    /** Clicks a menu item and opens the screen it starts, returning the text that screen shows. */
    private String openFromMenu(int item) throws ClassNotFoundException {
        shadowOf(activity).clickMenuItem(item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The screen class is loaded from the intent's component name, so any activity the menu
        // starts can be built.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ViewGroup content = Robolectric.buildActivity(screen, intent).setup().get().findViewById(android.R.id.content);
        // This expects the first child of the content view to be a TextView; it throws
        // ClassCastException otherwise.
        return text((TextView) content.getChildAt(0));
    }

    @Test
    public void menuOpensCompassCalibration() throws ClassNotFoundException {
        assertEquals(getString(R.string.calibration_text), openFromMenu(R.id.action_calibrate));
    }

    @Test
    public void menuOpensHelp() throws ClassNotFoundException {
        assertEquals(getString(R.string.help_text), openFromMenu(R.id.action_help));
    }

    @Test
    public void pauseReleasesTheSensorsAndResumeTakesThemAgain() {
        // The sensors are looked up before pausing so that the listener checks after resume use
        // the same objects.
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        controller.pause();
        // With no sensor given, hasListener checks whether the activity is registered for any
        // sensor at all.
        assertFalse(shadowOf(sensorManager).hasListener(activity));
        controller.resume();
        assertTrue(shadowOf(sensorManager).hasListener(activity, accelerometer));
        assertTrue(shadowOf(sensorManager).hasListener(activity, magnetometer));
    }
}
