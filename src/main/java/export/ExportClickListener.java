package export;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;

import java.io.File;

/**
 * The two hand-over buttons of the PDF viewer: mode 0 shares the shown file, mode 1 opens it in
 * another PDF app. Either way the file is handed to another app, so a "Rough" file is kept. The
 * other app gets a content Uri of the manifest's FileProvider, with read permission.
 */
public final class ExportClickListener implements View.OnClickListener {
    public final pdfDownloaded activity;
    public final int mode;

    public ExportClickListener(pdfDownloaded activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                new File(activity.fileDirectory.toString() + "/" + activity.fileName));
        activity.keepFile = true;
        Intent intent;
        switch (mode) {
            case 0:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, "Share PDF by"));
                return;
            default:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, "Open PDF with"));
                return;
        }
    }
}
