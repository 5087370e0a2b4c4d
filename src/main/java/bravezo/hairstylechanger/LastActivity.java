/*
 * Shows the picture the editor saved last, read from the shared Glob.final_dp field, in the
 * final_dp image view.
 */
package bravezo.hairstylechanger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the picture the editor saved last, Glob.final_dp.
 */
public class LastActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last_activity);
        ((ImageView) findViewById(R.id.final_dp)).setImageBitmap(Glob.final_dp);
    }
}
