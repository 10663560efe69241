package com.pelrenia.accountbook.PdfDesigns;

import app.listeners.PathBuilder;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.pelrenia.accountbook.R;

import androidx.appcompat.app.AppCompatActivity;

import com.opencsv.CSVReader;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Shows a CSV file, or the first sheet of an .xls workbook, as plain text in one TextView. The
 * path comes from the extras fileName, whichOneIsCalling and whichOneIsCalling2.
 */
public class ExcelDisplayer extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excel_displayer);
        String whichOneIsCalling,whichOneIsCalling2,fileName;
        TextView textView;

        fileName  =getIntent().getStringExtra("fileName");
        whichOneIsCalling =getIntent().getStringExtra("whichOneIsCalling");
        whichOneIsCalling2 =getIntent().getStringExtra("whichOneIsCalling2");
        // The full path is <external storage>/<app
        // name>/<whichOneIsCalling>/<whichOneIsCalling2>/<fileName>.
        File fileDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        File fileDirectory2 = new File(PathBuilder.appendPath(fileDirectory, new StringBuilder(),"/",whichOneIsCalling));
        File fileDirectory3 = new File(PathBuilder.appendPath(fileDirectory2, new StringBuilder(),"/",whichOneIsCalling2));
        File file = new File(PathBuilder.appendPath(fileDirectory3, new StringBuilder(),"/", fileName));
        StringBuilder stringBuilder = new StringBuilder();
        if(file.exists() && fileName.endsWith(".xls")){
            // The Excel 97 workbooks that DocumentExporter writes are read with POI, in the same
            // layout: every cell then a tab, every row then a newline.
            try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file))) {
                DataFormatter formatter = new DataFormatter();
                for (Row row : workbook.getSheetAt(0)) {
                    for (Cell cell : row) {
                        stringBuilder.append(formatter.formatCellValue(cell));
                        stringBuilder.append("\t");
                    }
                    stringBuilder.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
                stringBuilder.append("Found an error ");
                stringBuilder.append(e.getLocalizedMessage());
            }
        } else if(file.exists()){
            try (CSVReader csvLineReader = new CSVReader(new FileReader(file.getAbsolutePath()))) {
                // Reads until readNext returns null. Every field gets a trailing tab and every row
                // a newline, so the row ["a","b"] becomes "a\tb\t\n".
                while(true){
                    String[] myArray = csvLineReader.readNext();
                    if(myArray!= null){
                        for(String a :myArray){
                            stringBuilder.append(a);
                            stringBuilder.append("\t");
                        }
                        stringBuilder.append("\n");
                    }else{
                        break;
                    }

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // The error text replaces the contents, because nothing has been read yet at this
                // point.
                stringBuilder.append("Found an error ");
                stringBuilder.append(e.getLocalizedMessage());
            } catch (IOException e) {
                // Rows read before the failure stay in the builder and are still shown.
                e.printStackTrace();
            }
        }else{
            stringBuilder.append("File not found ...");

        }
        textView = findViewById(R.id.textView73);
        textView.setText(stringBuilder);
    }
}
