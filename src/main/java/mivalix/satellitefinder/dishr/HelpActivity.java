package mivalix.satellitefinder.dishr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Help screen: how to use the main screen.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
