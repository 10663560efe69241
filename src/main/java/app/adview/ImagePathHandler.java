/*
 * Loads an image into its AdImageView from the file path carried in a matching message, and keeps
 * that path in filePath.
 */
package app.adview;

import android.net.Uri;

import java.io.File;

public class ImagePathHandler implements MessageHandler {

    public final AdImageView view;

    public ImagePathHandler(AdImageView view) {
        this.view = view;
    }

    @Override
    public void handle(com.adcolony.sdk.g_2 message) {
        if (AdImageView.matchesMessage(this.view, message)) {
            AdImageView view = this.view;
            view.filePath = message.b_4.optString("filepath");
            // Uri.fromFile builds a file URI, so setImageURI loads the image from local storage.
            view.setImageURI(Uri.fromFile(new File(view.filePath)));
        }
    }
}
