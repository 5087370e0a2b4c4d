/*
 * Lets the user pick an image through the system content picker, decodes it into Glob.bmp and,
 * when that gives a bitmap, makes it the editor's working photo Glob.crop_bmp and opens
 * Edit_Activity. The button starts the picker, and onActivityResult handles its reply.
 */
package bravezo.hairstylechanger;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks a photo and opens the editor on it.
 */
public class Start_Activity extends AppCompatActivity {

    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        findViewById(R.id.btnChoose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a reply that carries no content URI.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream even when reading fails; decodeStream returns null
        // for data it cannot decode, and the null check below then keeps the editor from opening.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Glob.bmp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Glob.bmp != null) {
            Glob.crop_bmp = Glob.bmp;
            startActivity(new Intent(this, Edit_Activity.class));
        }
    }
}
