package mivalix.satellitefinder.dishr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * AR aligner screen: shows the target azimuth, elevation and location that MainActivity hands on
 * in the "params" Bundle.
 */
public class ArAlignerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_aligner);
        Bundle b = getIntent().getBundleExtra("params");
        TextView tvTarget = findViewById(R.id.tvTarget);
        tvTarget.setText(getString(R.string.ar_target, b.getDouble("targetAzimuth"), b.getDouble("targetElevation"),
                b.getDouble("latitude"), b.getDouble("longitude")));
    }
}
