/*
 * Displays a PDF stored at external storage / app name / whichOneIsCalling / whichOneIsCalling2 /
 * fileName, with the three parts taken from the launching intent. When the second folder is
 * "Rough", the BillBook button is shown and the file is deleted in onDestroy, unless keepFile is
 * true by then. fileName and fileDirectory are fields so that onDestroy can rebuild the same path
 * that onCreate loaded.
 */
package com.pelrenia.accountbook.PdfDesigns;

import app.listeners.PathBuilder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import app.dialog.DispatchingClickListener;
import export.ExportClickListener;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class pdfDownloaded extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public String fileName;
    public File fileDirectory;
    /**
     * Read only in onDestroy; while it is false, a Rough PDF is erased when the activity is
     * destroyed.
     */
    public boolean keepFile = false;
    public boolean isRough = false;
    /**
     * Back returns to a new MainActivity and finishes this viewer, which lets onDestroy run its
     * cleanup.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer);
        String whichOneIsCalling,whichOneIsCalling2;

        PDFView pdfView = findViewById(R.id.pdfView);
        Button exportPdf = findViewById(R.id.button6);
        Button BillBook = findViewById(R.id.button7);
        Button LoadJson = findViewById(R.id.button8);
        BillBook.setVisibility(View.GONE);
        fileName  =getIntent().getStringExtra("fileName");
        whichOneIsCalling =getIntent().getStringExtra("whichOneIsCalling");
        whichOneIsCalling2 =getIntent().getStringExtra("whichOneIsCalling2");

        // The extra must be present, because equals on a missing value throws
        // NullPointerException. Only the exact folder name "Rough" makes the file temporary.
        if(whichOneIsCalling2.equals("Rough")){
            isRough = true;
            BillBook.setVisibility(View.VISIBLE);
        }
        fileDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        File fileDirectory2 = new File(PathBuilder.appendPath(fileDirectory, new StringBuilder(),"/",whichOneIsCalling));
        // The field is overwritten with the deepest folder, while fileDirectory2 stays one level
        // up and is handed to the BillBook listener.
        fileDirectory = new File(PathBuilder.appendPath(fileDirectory2, new StringBuilder(),"/",whichOneIsCalling2));
        File file = new File(fileDirectory.toString() + "/" + fileName);
        Uri path = Uri.fromFile(file);
        // Default page 0 and 10 px between pages; the rest keeps the viewer's defaults.
        pdfView.fromUri(path).defaultPage(DEFAULT_VALUE).spacing(10).load();

        BillBook.setOnClickListener(new DispatchingClickListener(this,fileDirectory2));
        exportPdf.setOnClickListener(new ExportClickListener(this,0));
        LoadJson.setOnClickListener(new ExportClickListener(this,1));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!keepFile) {
            if(isRough){
                File erasePdf = new File(fileDirectory.toString() + "/" + fileName);
                erasePdf.delete();
            }
        }
    }
}
