package mivalix.satellitefinder.dishr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Compass calibration screen: how to calibrate the phone's compass.
 */
public class CompassCalibration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_calibration);
    }
}
