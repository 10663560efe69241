/*
 * Builds PDF pages on Android PdfDocument canvases and Apache POI HSSF workbooks from bills,
 * credit entries, ledgers and stock lists. It writes them into folders under an app_name directory
 * on external storage, then shows a toast, starts the pdfDownloaded activity with the saved file's
 * name and folders, or both. The constructor prepares the state every export reads: the
 * preferences wrapper, a 40x40 logo, a 30x30 badge bitmap and two flags that switch those images
 * on. Each export method loads or receives its rows, lays them out at fixed pixel coordinates one
 * page at a time, finishes each page before starting the next, then creates any missing folders
 * and writes the file. Reports fit 17 rows per page, the invoice fits 9 items per page, and the
 * receipt uses a single page.
 */
package app.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.widget.Toast;

import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;
import com.pelrenia.accountbook.R;

import util.ListFactory;

import text.ExpressionBuilder;
import text.PageNoFormatter;
import text.ReportTitles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.settings.UserPrefs;

import app.listeners.PathBuilder;

import app.billing.Bill;
import app.billing.BillDatabase;

import app.stock.StockItem;

import naming.NamedFileBuilder;
import naming.TimestampedNameBuilder;

import qc.CreditDatabase;
import qc.CreditEntry;

import words.NumberToWords;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Handles exporting documents to PDF and Excel formats.
 */
public class DocumentExporter {

    /**
     * Used to build the database helpers, read resources and strings, show toasts and create
     * intents; every export resolves its output root from the app_name string through it.
     */
    public final Context context;
    /**
     * Only startActivity is called on it, after a PDF has been written, to open pdfDownloaded on
     * the saved file.
     */
    public final Activity activity;
    /**
     * Created once per exporter from the same context; supplies the company details, shop name and
     * decimal format, plus raw preferences such as the digit grouping key nOC and the image flags.
     */
    public final UserPrefs settings;

    // Logo drawn at the top of PDFs
    public final Bitmap logoBitmap;

    // For Bottom image in PDF when export PDF
    public final Bitmap googlePlayBitmap;

    /**
     * Read from showAppImagePDF; when false, no page draws logoBitmap.
     */
    public final boolean showAppImage;
    /**
     * Read from showAppNamePDF; when false, pages omit both googlePlayBitmap and the caption line
     * drawn beside it.
     */
    public final boolean showAppName;

    /**
     * Constructs a DocumentExporter with the given context and activity.
     *
     * @param context  Application context
     * @param activity Activity for starting intents
     */
    public DocumentExporter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.settings = new UserPrefs(context);

        // Picks the logo source: the user image is used only when the subscription is valid and a
        // file exists at the stored imagePath. In both other cases the bundled R.drawable.logo is
        // decoded instead.
        Bitmap rawLogo;
        if (settings.isSubscriptionValid()) {
            String imagePath = settings.preferences.getString("imagePath", "");
            File imgFile = new File(imagePath);
            if (imgFile.exists()) {
                rawLogo = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            } else {
                rawLogo = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logo);
            }
        } else {
            rawLogo = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logo);
        }
        // Scaled to 40x40 with filtering, so every page draws a logo of the same size at x=300,
        // y=10 whatever the size of the source image.
        logoBitmap = Bitmap.createScaledBitmap(rawLogo, 40, 40, true);

        Bitmap rawGooglePlay = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.google_play);
        // The badge is scaled to 30x30 once here and reused in the bottom corner of every PDF
        // page.
        googlePlayBitmap = Bitmap.createScaledBitmap(rawGooglePlay, 30, 30, true);

        // Both flags default to true when the preference was never saved.
        showAppImage = settings.preferences.getBoolean("showAppImagePDF", true);
        showAppName = settings.preferences.getBoolean("showAppNamePDF", true);
    }

    /**
     * Creates an invoice PDF for a bill with multiple pages.
     *
     * @param billNumber The bill number as a string
     */
    public void createInvoicePdf(String billNumber) {
        // Every row returned for the bill number is one line item. The header fields below are
        // read from the first row, so the query must return at least one bill or get(0) throws.
        BillDatabase db = new BillDatabase(context);
        List<Bill> bills = new ArrayList<>();
        bills.clear();
        // The cast requires findBillsByNumber to return an ArrayList; any other List
        // implementation raises ClassCastException here.
        bills = (ArrayList<Bill>) db.findBillsByNumber(billNumber);

        // Get common bill info from first bill
        String customerName = bills.get(0).customerName;
        String customerContact = bills.get(0).customerNumber;
        String customerAddress = bills.get(0).customerAddress;
        String billDate = bills.get(0).date;
        String discount = bills.get(0).discount;

        // Convert to StockItem list
        List<StockItem> itemsList = ListFactory.create();
        // Repacks each bill row into a StockItem for the page loop: unitPrice takes the sales
        // rate, costPrice takes the bill's tax rate percentage, and tax takes the item
        // description. The drawing and totals below read these fields by that mapping.
        for (int i = 0; i < bills.size(); i++) {
            Bill bill = bills.get(i);
            StockItem item = new StockItem();
            item.modelName = bill.itemName;
            item.modelQuantity = bill.quantity;
            item.unitPrice = bill.itemSalesRate;
            item.costPrice = bill.itemTaxRate;
            item.tax = bill.itemDescription;
            itemsList.add(item);
        }

        PdfDocument pdfDocument = new PdfDocument();

        int totalPages;
        // Ceiling of size / 9: 9 items give 1 page, 10 give 2, 18 give 2 and 19 give 3.
        if (itemsList.size() % 9 == 0) {
            totalPages = itemsList.size() / 9;
        } else {
            totalPages = (itemsList.size() / 9) + 1;
        }

        // These totals are declared outside the page loop, so each page footer shows the running
        // total up to that page and the last page shows the whole bill.
        double subTotal = 0;
        double totalTax = 0;
        double totalQuantity = 0;

        for (int pageCounter = 0; pageCounter < totalPages; pageCounter++) {
            // Get items for current page (9 items per page)
            int fromIndex = pageCounter * 9;
            // Only the last page takes the remainder, so every earlier page holds exactly 9 items.
            // With 20 items the pages span [0,9), [9,18) and [18,20).
            int toIndex = (pageCounter == totalPages - 1) ? itemsList.size() : (fromIndex + 9);
            List<StockItem> pageItems = itemsList.subList(fromIndex, toIndex);

            // Company details are read again for each page. Index 0 is the heading name, 1 and 2
            // are address lines, 3 is the contact and 4 is an optional line, so the list needs at
            // least five entries.
            List<String> details = settings.getCompanyDetails();

            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(400, 640, pageCounter + 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);

            // Each page gets two paints: paint draws text and bitmaps, and line draws the grey
            // rules. Later steps change line's colour for row separators and set it back before
            // the footer.
            Paint paint = new Paint();
            Paint line = new Paint();
            Canvas canvas = page.getCanvas();

            paint.setTextSize(18);
            paint.setColor(Color.parseColor("#000000"));
            line.setStyle(Paint.Style.FILL);
            line.setStrokeWidth(1.0f);
            line.setColor(Color.parseColor("#bfbfbf"));

            // The logo sits at the top right, x=300 to 340 on the 400 px wide page.
            if (showAppImage) {
                canvas.drawBitmap(logoBitmap, 300, 10, paint);
            }
            paint.setColor(Color.parseColor("#2EFF00"));
            paint.setStrokeWidth(2);
            paint.setTextSize(25);
            // The company name is drawn in upper case at text size 25, left of the logo and above
            // the rule at y=60.
            canvas.drawText(details.get(0).toUpperCase(), 100, 35, paint);
            canvas.drawLine(10, 60, 390, 60, line);

            paint.setColor(Color.parseColor("#0000ff"));
            canvas.drawText("INVOICE", 10, 90, paint);
            paint.setTextSize(10);

            // The badge at (370, 600) and its caption near the bottom of the 640 px page are drawn
            // only when showAppName is set.
            if (showAppName) {
                canvas.drawBitmap(googlePlayBitmap, 370, 600, paint);
                canvas.drawText("Prepared with Stock & Account Book ", 160, 620, paint);
            }

            paint.setColor(Color.parseColor("#000000"));
            // The fifth company detail is printed under the heading unless its stored value is the
            // literal "no".
            if (!details.get(4).equals("no")) {
                canvas.drawText(details.get(4), 10f, 55f, paint);
            }
            // Page number
            canvas.drawText(PageNoFormatter.format("Page No. ", (pageCounter + 1)), 335, 10, paint);

            // Bill details
            canvas.drawText("Prepared for", 160, 75, paint);
            paint.setColor(Color.parseColor("#595959"));
            canvas.drawText(customerName, 160, 90, paint);
            canvas.drawText(customerAddress, 240, 75, paint);
            canvas.drawText(customerContact, 240, 90, paint);
            canvas.drawLine(10, 100, 390, 100, line);
            paint.setColor(Color.parseColor("#000000"));
            canvas.drawText("INVOICE NO.", 10, 125, paint);
            canvas.drawText("DATE", 300, 125, paint);
            canvas.drawLine(10, 130, 73, 130, line);
            canvas.drawLine(300, 130, 390, 130, line);
            paint.setColor(Color.parseColor("#595959"));
            canvas.drawText(billNumber, 10, 143, paint);
            canvas.drawText(billDate, 300, 143, paint);
            paint.setColor(Color.parseColor("#000000"));

            // Table header
            canvas.drawText("DESCRIPTION", 10, 180, paint);
            canvas.drawText("QTY.", 175, 180, paint);
            canvas.drawText("HSN", 210, 180, paint);
            canvas.drawText("PRICE", 265, 180, paint);
            canvas.drawText("(unit)", 267, 190, paint);
            canvas.drawText("TAX ", 311, 180, paint);
            canvas.drawText("RATE", 310, 190, paint);
            canvas.drawText("SUB ", 355, 180, paint);
            canvas.drawText("TOTAL", 350, 190, paint);
            canvas.drawLine(10, 200, 390, 200, line);

            // Calculate totals
            DecimalFormat decimalFormat = settings.getDecimalFormat();
            float y1 = 210;

            line.setColor(Color.parseColor("#e6e6e6"));
            paint.setColor(Color.parseColor("#595959"));
            paint.setTextSize(9);

            for (int itemCount = 0; itemCount < pageItems.size(); itemCount++) {
                StockItem thisRow = pageItems.get(itemCount);

                // A tax value of "no" marks an item without a description; it gets 5 px of extra
                // top spacing instead of a second text line.
                if (thisRow.tax != null) {
                    if (thisRow.tax.equals("no")) {
                        y1 = y1 + 5;
                    }
                }

                canvas.drawText(thisRow.modelName, 10, y1, paint);
                canvas.drawText(thisRow.modelQuantity, 185, y1, paint);
                // costPrice holds the tax rate, and going through parseDouble prints it as a
                // double, so a stored rate of 18 shows as "18.0 %".
                if (thisRow.costPrice != null) {
                    canvas.drawText(Double.parseDouble(thisRow.costPrice) + " %", 310, y1, paint);
                }
                if (thisRow.unitPrice != null) {
                    canvas.drawText(thisRow.unitPrice, 265, y1, paint);
                }
                // A line counts toward the totals only when both price and rate are present. Line
                // amount = unit price x quantity, and tax = rate x line amount / 100. For price
                // 50, quantity 3 and rate 18 the row shows 150.0, adds 150 to subTotal and adds 27
                // to totalTax.
                if (thisRow.costPrice != null && thisRow.unitPrice != null) {
                    double tax = ((Double.parseDouble(thisRow.unitPrice)) * (Double.parseDouble(thisRow.modelQuantity)));
                    subTotal = subTotal + tax;
                    totalTax = totalTax + ((Double.parseDouble(thisRow.costPrice)) * tax / 100);
                    double finalUnitPrice = (Double.parseDouble(thisRow.unitPrice)) * (Double.parseDouble(thisRow.modelQuantity));
                    canvas.drawText(String.valueOf(finalUnitPrice), 350, y1, paint);
                }
                // Quantity is parsed for every row, priced or not, so modelQuantity must hold a
                // numeric string or parseDouble throws.
                double quan = Double.parseDouble(thisRow.modelQuantity);
                totalQuantity = totalQuantity + quan;
                // Vertical step per row: a described item moves 10 px and prints the description
                // under the name, then 5 + 10. A "no" item moves 5 + 5 + 10 and a null tax moves 5
                // + 5 + 10. Rows therefore take 25 px with a description line and 20 px without.
                if (thisRow.tax != null) {
                    if (!thisRow.tax.equals("no")) {
                        y1 = y1 + 10;
                        canvas.drawText(thisRow.tax, 10, y1, paint);
                    }
                } else {
                    y1 = y1 + 5;
                }
                y1 = y1 + 5;
                // The separator is skipped after index 8, the ninth and last row a page can hold,
                // so that row is followed directly by the footer rule at y=430.
                if (itemCount != 8) {
                    canvas.drawLine(10, y1, 390, y1, line);
                }
                y1 = y1 + 10;
            }

            // Each total is rounded through the settings' DecimalFormat and parsed back into the
            // same variable, so later pages keep adding to the rounded value.
            String decimalToSubTotal = decimalFormat.format(subTotal);
            subTotal = Double.parseDouble(decimalToSubTotal);
            String decimalToRemain = decimalFormat.format(totalTax);
            totalTax = Double.parseDouble(decimalToRemain);
            String decimalToTotalQuantity = decimalFormat.format(totalQuantity);
            totalQuantity = Double.parseDouble(decimalToTotalQuantity);
            // The stored discount is parsed as a float and rounded the same way; it must be a
            // numeric string. It is subtracted from each page's running figure, not accumulated.
            String decimalToDiscount = decimalFormat.format(Float.parseFloat(discount));
            double discountAmount = Double.parseDouble(decimalToDiscount);

            // Footer
            paint.setColor(Color.parseColor("#000000"));
            line.setColor(Color.parseColor("#bfbfbf"));
            // The footer labels and their short underlines share x positions with the values drawn
            // at y=470 below.
            canvas.drawLine(10, 430, 390, 430, line);
            paint.setTextSize(10);
            canvas.drawText("TOTAL QTY.", 10, 450, paint);
            canvas.drawText("TOTAL", 85, 450, paint);
            canvas.drawText("DISCOUNT", 170, 450, paint);
            canvas.drawText("TOTAL TAX", 235, 450, paint);
            canvas.drawText("FINAL AMOUNT", 315, 450, paint);
            canvas.drawText("In words : ", 10, 490, paint);
            canvas.drawLine(10, 456, 70, 456, line);
            canvas.drawLine(85, 456, 135, 456, line);
            canvas.drawLine(170, 456, 220, 456, line);
            canvas.drawLine(235, 456, 290, 456, line);
            canvas.drawLine(313, 456, 390, 456, line);

            // Final amount = tax + sub total - discount; for example 27 + 150 - 10 gives 167.0.
            // Its plain string form also feeds the words conversion below.
            double totalToInt = totalTax + subTotal - discountAmount;
            String totalInHash = String.valueOf(totalToInt);

            // Format numbers with commas
            String[] totalArray = new String[5];
            String[] formattedNumbers = new String[5];
            totalArray[0] = String.valueOf(totalQuantity);
            totalArray[1] = String.valueOf(subTotal);
            totalArray[2] = String.valueOf(discountAmount);
            totalArray[3] = String.valueOf(totalTax);
            totalArray[4] = totalInHash;

            // nOC sets the grouping after the first three integer digits: "3" keeps groups of
            // three, and any other value switches to groups of two. An unset key counts as "3".
            String comma = settings.preferences.getString("nOC", "3");
            for (int arraySize = 0; arraySize < totalArray.length; arraySize++) {
                String str = totalArray[arraySize];
                // Splits on the decimal point, so a double string such as "1234567.0" yields an
                // integer part and a fractional part.
                String[] parts = str.split("\\.");
                StringBuilder newString = new StringBuilder();
                for (int i = 0; i < parts.length; i++) {
                    String part = parts[i];
                    int length = part.length();
                    char[] array = part.toCharArray();

                    StringBuilder partBuilder = new StringBuilder();
                    int counter = 0;
                    int groupWhere = 1;
                    // Walks the integer part right to left, appending digits to a reversed builder
                    // and inserting a comma after the first 3 digits, then after every further 3
                    // or 2 depending on nOC. Tracing 1234567 with "3" builds "765,432,1", which
                    // reverses to 1,234,567; with any other value it becomes 12,34,567.
                    for (int j = length - 1; j >= 0; j--) {
                        partBuilder.append(array[j]);
                        // Stopping at the leading digit keeps a comma from ever being placed in
                        // front of the number: 123 stays 123 rather than becoming ,123.
                        if (j == 0) break;
                        // Fractional digits are copied without separators.
                        if (i > 0) continue;
                        counter++;

                        // groupWhere 1 covers the first group, which is always three digits. After
                        // it, groupWhere 2 sends every later group to the size chosen by nOC.
                        switch (groupWhere) {
                            case 1:
                                if (counter == 3) {
                                    partBuilder.append(",");
                                    counter = 0;
                                    groupWhere = 2;
                                }
                                break;
                            default:
                                if (comma.equals("3")) {
                                    if (counter == 3) {
                                        partBuilder.append(",");
                                        counter = 0;
                                    }
                                } else {
                                    if (counter == 2) {
                                        partBuilder.append(",");
                                        counter = 0;
                                    }
                                }
                                break;
                        }
                    }
                    // Reversing restores digit order after the right-to-left build.
                    partBuilder.reverse();
                    newString.append(partBuilder.toString());
                    // A dot is appended only after the integer part, so "1234567.0" comes out as
                    // "1,234,567.0".
                    if (i == 0) {
                        newString.append(".");
                    }
                }
                formattedNumbers[arraySize] = newString.toString();
            }

            paint.setColor(Color.parseColor("#595959"));
            canvas.drawText(formattedNumbers[0], 10, 470, paint);        // Quantity
            // The four money columns get the rupee sign prefix; the quantity column does not.
            canvas.drawText("₹" + formattedNumbers[1], 85, 470, paint); // Total
            canvas.drawText("₹" + formattedNumbers[2], 170, 470, paint);// Discount
            canvas.drawText("₹" + formattedNumbers[3], 235, 470, paint);// Tax
            canvas.drawText("₹" + formattedNumbers[4], 315, 470, paint);// Final Total

            // NumberToWords is built with 16 and given the unformatted final amount string, not
            // the comma-grouped one.
            NumberToWords numberToWords = new NumberToWords(16);
            String inWords = numberToWords.toWords(totalInHash);
            // Words longer than 60 characters are cut at exactly index 60, so the cut can fall
            // inside a word. The rest goes on a second line at y=505 with a leading "- ".
            if (inWords.length() > 60) {
                String line1 = inWords.substring(0, 60);
                String line2 = inWords.substring(60);
                canvas.drawText(line1, 70, 490, paint);
                canvas.drawText("- " + line2, 10, 505, paint);
            } else {
                canvas.drawText(inWords, 70, 490, paint);
            }

            paint.setColor(Color.parseColor("#000000"));
            canvas.drawText("TERMS & CONDITIONS APPLIED", 10, 590, paint);
            canvas.drawText("SAVE PAPER ", 330, 590, paint);
            canvas.drawLine(10, 520, 390, 520, line);
            canvas.drawText("Address Details", 10, 535, paint);
            canvas.drawText("Contact Details", 110, 535, paint);

            paint.setColor(Color.parseColor("#595959"));
            // The address lines and contact come from the same details list read at the top of
            // this page.
            canvas.drawText(details.get(1), 10, 550, paint);
            canvas.drawText(details.get(2), 10, 565, paint);
            canvas.drawText(details.get(3), 110, 550, paint);
            paint.setColor(Color.parseColor("#0000ff"));
            paint.setTextSize(25);
            canvas.drawText("THANK YOU!", 250, 550, paint);
            canvas.drawLine(10, 573, 390, 573, line);

            // finishPage has to come before the next startPage, because PdfDocument keeps only one
            // page open at a time.
            pdfDocument.finishPage(page);
        }

        // Save the PDF rough file
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        boolean dirExists = true;
        // mkdir creates only the last level, so dirExists is false if creation fails. In that case
        // nothing is written and no activity starts.
        if (!file.exists()) {
            dirExists = file.mkdir();
        }
        if (dirExists) {
            File docsFolderInvoicePdf = new File(file.toString() + "/Bill");
            if (!docsFolderInvoicePdf.exists()) {
                // The mkdirs results are not checked; if a folder is still missing, opening the
                // stream below throws an IOException.
                docsFolderInvoicePdf.mkdirs();
            }
            File docsFolderInvoicePdfRough = new File(docsFolderInvoicePdf.toString() + "/Rough");
            if (!docsFolderInvoicePdfRough.exists()) {
                docsFolderInvoicePdfRough.mkdirs();
            }
            // The file name is built from the argument bill number. Exporting the same bill again
            // replaces the earlier file, because FileOutputStream truncates an existing file.
            String fileName = NamedFileBuilder.build("BillNumber", billNumber, ".pdf");
            String myFilePath = PathBuilder.appendPath(docsFolderInvoicePdfRough, new StringBuilder(), "/", fileName);

            // try-with-resources closes the stream. On IOException the document is closed and the
            // method returns before starting the viewer.
            try (FileOutputStream out = new FileOutputStream(myFilePath)) {
                pdfDocument.writeTo(out);
            } catch (IOException e) {
                e.printStackTrace();
                pdfDocument.close();
                return;
            }
            pdfDocument.close();

            // The extras carry the file name plus the two folder levels it was written under, Bill
            // and Rough.
            Intent i = new Intent(context, pdfDownloaded.class);
            i.putExtra("fileName", fileName);
            i.putExtra("whichOneIsCalling", "Bill");
            i.putExtra("whichOneIsCalling2", "Rough");
            activity.startActivity(i);
        }
    }

    /**
     * Exports ledger data to an Excel file.
     *
     * @param ledger    List of CreditEntry items
     * @param shopName  Name used for the export folder and file
     */
    public void exportLedgerExcel(List<app.credit.db.CreditEntry> ledger, String shopName) {
        // Builds an .xls sheet with a header in row 0 of five fixed columns, then one row per
        // ledger entry starting at row 1.
        HSSFWorkbook w = new HSSFWorkbook();
        HSSFSheet s = w.createSheet("Sheet 1");
        HSSFRow r = s.createRow(0);
        String[] cColumnNames = {"S.No", "Date", "Name", "Credit", "Debit"};
        for (int i = 0; i < 5; i++) {
            r.createCell(i).setCellValue(new HSSFRichTextString(cColumnNames[i]));
        }

        // Each entry's amount lands in exactly one of the Credit or Debit columns, and the other
        // cell is an empty string. Serial numbers count from 1 in list order.
        for (int i = 0; i < ledger.size(); i++) {
            String[] cColumnValues = new String[5];
            r = s.createRow(i + 1);
            app.credit.db.CreditEntry credit = ledger.get(i);
            cColumnValues[0] = String.valueOf((i + 1));
            cColumnValues[1] = credit.date;
            cColumnValues[2] = credit.name;
            // category must be non-null because equals is called on it. "Credit" fills column 3,
            // and any other category fills column 4.
            if (credit.category.equals("Credit")) {
                cColumnValues[3] = credit.amount;
                cColumnValues[4] = "";
            } else {
                cColumnValues[3] = "";
                cColumnValues[4] = credit.amount;
            }
            for (int j = 0; j < 5; j++) {
                r.createCell(j).setCellValue(new HSSFRichTextString(cColumnValues[j]));
            }
        }

        FileOutputStream fos = null;
        Date dateToday = new Date();
        long timeToday = dateToday.getTime();
        // Folders are created as <app_name>/<shopName>/DownloadsExcel; the results of mkdir and
        // mkdirs are not checked.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdir();
        }

        File docsFolderExcel = new File(PathBuilder.appendPath(file, new StringBuilder(), "/", shopName));
        if (!docsFolderExcel.exists()) {
            docsFolderExcel.mkdirs();
        }

        File downloadsExcel = new File(docsFolderExcel.toString() + "/DownloadsExcel");
        if (!downloadsExcel.exists()) {
            downloadsExcel.mkdirs();
        }

        try {
            // The file is always named after the shop, so each export for a shop replaces that
            // shop's previous .xls.
            File excelFile = new File(downloadsExcel.toString(), shopName + ".xls");
            fos = new FileOutputStream(excelFile);
            w.write(fos);
            // The toast shows only when write returns without an IOException.
            Toast.makeText(context, "Excel Sheet Generated", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // finally flushes and closes the stream whenever it was opened, including after a
            // failed write.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Exports bills/receipts to an Excel file.
     *
     * @param what 1 for bills, 2 for receipts
     */
    public void exportReportExcel(int what) {
        // Bills and receipts share one four-column header; only the first column's label differs.
        HSSFWorkbook w = new HSSFWorkbook();
        HSSFSheet s = w.createSheet("Sheet 1");
        HSSFRow r = s.createRow(0);
        String[] cColumnNames = {"Bill.No", "Date", "Name", "Amount"};
        // Only a value of 2 renames the number column. The data step below takes bills only for 1
        // and receipts for every other value.
        if (what == 2) {
            cColumnNames[0] = "Receipt No.";
        }
        for (int i = 0; i < 4; i++) {
            r.createCell(i).setCellValue(new HSSFRichTextString(cColumnNames[i]));
        }

        // Rows for the current shop are copied into a fresh list and reversed, so the sheet lists
        // them in the opposite order to the database result.
        if (what == 1) {
            BillDatabase db = new BillDatabase(context);
            List<Bill> bills = ListFactory.create();
            bills.addAll(db.getBillsByShop(settings.getShopName()));
            Collections.reverse(bills);

            for (int i = 0; i < bills.size(); i++) {
                String[] cColumnValues = new String[5];
                r = s.createRow(i + 1);
                Bill thisRow = bills.get(i);
                cColumnValues[0] = thisRow.billNumber;
                cColumnValues[1] = thisRow.date;
                cColumnValues[2] = thisRow.customerName;
                cColumnValues[3] = thisRow.finalAmount;
                for (int j = 0; j < 5; j++) {
                    r.createCell(j).setCellValue(new HSSFRichTextString(cColumnValues[j]));
                }
            }
        } else {
            CreditDatabase db = new CreditDatabase(context);
            List<CreditEntry> credits = ListFactory.create();
            credits.addAll(db.findEntriesByShop(settings.getShopName()));
            Collections.reverse(credits);

            for (int i = 0; i < credits.size(); i++) {
                String[] cColumnValues = new String[5];
                r = s.createRow(i + 1);
                CreditEntry thisRow = credits.get(i);
                // Receipt rows place receipt number, date, name and amount in the same four
                // positions as the bill columns.
                cColumnValues[0] = thisRow.receiptNumber;
                cColumnValues[1] = thisRow.date;
                cColumnValues[2] = thisRow.name;
                cColumnValues[3] = thisRow.amount;
                for (int j = 0; j < 5; j++) {
                    r.createCell(j).setCellValue(new HSSFRichTextString(cColumnValues[j]));
                }
            }
        }

        FileOutputStream fos = null;
        Date dateToday = new Date();
        long timeToday = dateToday.getTime();
        // The name prefix follows what. The timestamp cast to int keeps only the low 32 bits of
        // the millisecond time, so the number passed can be negative.
        String fileNameWithTime = PageNoFormatter.format(what == 2 ? "ReceiptCompleteExcel" : "BillCompleteExcel", (int) timeToday);
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdir();
        }

        // Bills go to <app_name>/CompleteBills/DownloadsExcel and receipts to
        // <app_name>/CompleteReceipts/DownloadsExcel.
        String whichOne = what == 2 ? "CompleteReceipts" : "CompleteBills";
        File docsFolderExcel = new File(PathBuilder.appendPath(file, new StringBuilder(), "/", whichOne));
        if (!docsFolderExcel.exists()) {
            docsFolderExcel.mkdirs();
        }

        File downloadsExcel = new File(docsFolderExcel.toString() + "/DownloadsExcel");
        if (!downloadsExcel.exists()) {
            downloadsExcel.mkdirs();
        }

        try {
            // The .xls file is named from fileNameWithTime in the DownloadsExcel folder just
            // created.
            File excelFile = new File(downloadsExcel.toString(), fileNameWithTime + ".xls");
            fos = new FileOutputStream(excelFile);
            w.write(fos);
            Toast.makeText(context, "Excel Sheet Generated", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Exports stock items to an Excel file.
     *
     * @param stockItemList List of StockItem
     * @param keyWord       Keyword for file naming (Stock, Sales, Purchase)
     */
    public void exportStockExcel(List<StockItem> stockItemList, String keyWord) {
        // Header row 0 always starts with S.No, Name, Quantity and On Date.
        HSSFWorkbook w = new HSSFWorkbook();
        HSSFSheet s = w.createSheet("Sheet 1");
        HSSFRow r = s.createRow(0);
        List<String> listOfItems = new ArrayList<>();
        listOfItems.clear();
        listOfItems.add("S.No");
        listOfItems.add("Name");
        listOfItems.add("Quantity");
        listOfItems.add("On Date");
        // Header shape by keyWord: "Stock" gives four columns, "Sales" adds Sales Date and Bar
        // Code, and "Purchase" adds Purchase Date and Bar Code. Any other value adds Sales,
        // Purchase and Bar Code.
        if (!keyWord.equals("Stock")) {
            if (keyWord.equals("Sales")) {
                listOfItems.add("Sales Date");
            } else if (!keyWord.equals("Purchase")) {
                listOfItems.add("Sales");
                listOfItems.add("Purchase");
            } else {
                listOfItems.add("Purchase Date");
            }
            listOfItems.add("Bar Code");
        }
        for (int i = 0; i < listOfItems.size(); i++) {
            r.createCell(i).setCellValue(new HSSFRichTextString(listOfItems.get(i)));
        }

        for (int i = 0; i < stockItemList.size(); i++) {
            List<String> listOfValues = new ArrayList<>();
            r = s.createRow(i + 1);
            StockItem items = stockItemList.get(i);
            listOfValues.clear();
            listOfValues.add(String.valueOf(i + 1));
            listOfValues.add(items.modelName);
            listOfValues.add(items.modelQuantity);
            // A null date is written as an empty string so the later cells stay under their
            // headers.
            if (items.date != null) {
                listOfValues.add(items.date);
            } else {
                listOfValues.add("");
            }
            // The extra value cells mirror the header: balance under Sales, notes under Purchase,
            // and both, balance first, for any other keyWord.
            if (!keyWord.equals("Stock")) {
                if (keyWord.equals("Sales")) {
                    if (items.balance == null) {
                        listOfValues.add("");
                    } else {
                        listOfValues.add(items.balance);
                    }
                } else if (keyWord.equals("Purchase")) {
                    if (items.notes == null) {
                        listOfValues.add("");
                    } else {
                        listOfValues.add(items.notes);
                    }
                } else {
                    if (items.balance != null) {
                        listOfValues.add(items.balance);
                    } else {
                        listOfValues.add("");
                    }
                    if (items.notes == null) {
                        listOfValues.add("");
                    } else {
                        listOfValues.add(items.notes);
                    }
                }
                // The bar code value comes from tax and is left out when it is null or "no".
                // Because it is the last column, the row simply ends one cell early.
                if (items.tax != null) {
                    if (!items.tax.equals("no")) {
                        listOfValues.add(items.tax);
                    }
                }
            }
            for (int j = 0; j < listOfValues.size(); j++) {
                r.createCell(j).setCellValue(new HSSFRichTextString(listOfValues.get(j)));
            }
        }

        FileOutputStream fos = null;
        Date dateToday = new Date();
        long timeToday = dateToday.getTime();
        // keyWord names both the folder and the file,
        // <app_name>/<keyWord>/DownloadsExcel/<keyWord>.xls, so each export of a kind replaces the
        // last one.
        String fileNameWithTime = keyWord;
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdir();
        }

        File docsFolderExcel = new File(PathBuilder.appendPath(file, new StringBuilder(), "/", fileNameWithTime));
        if (!docsFolderExcel.exists()) {
            docsFolderExcel.mkdirs();
        }

        File downloadsExcel = new File(docsFolderExcel.toString() + "/DownloadsExcel");
        if (!downloadsExcel.exists()) {
            downloadsExcel.mkdirs();
        }

        try {
            File excelFile = new File(downloadsExcel.toString(), keyWord + ".xls");
            fos = new FileOutputStream(excelFile);
            w.write(fos);
            Toast.makeText(context, "Excel Sheet Generated", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Exports bills/receipts to a PDF file.
     *
     * @param what 1 for bills, 2 for receipts
     */
    public void exportReportPdf(int what) {
        // what 1 renders bills and any other value renders receipts. Both paths share the 370 x
        // 540 page, the company header block and the 17-row table.
        if (what == 1) {
            BillDatabase db = new BillDatabase(context);
            List<Bill> bills = ListFactory.create();
            bills.addAll(db.getBillsByShop(settings.getShopName()));
            Collections.reverse(bills);

            // Pages run from 1 to (size - 1) / 17 + 1 with at most 17 rows each. The row loop stops once
            // the list runs out.
            int totalNumberOfPages = (bills.size() - 1) / 17;

            // For 35 bills, (35 - 1) / 17 = 2, so pages 1 to 3 hold 17, 17 and 1 rows. For an
            // empty list, -1 / 17 truncates to 0 and a single page with only the header is
            // produced.
            PdfDocument pdfDocument = new PdfDocument();
            // billCounter is recomputed from pageCounter for every slot, so the value left over
            // from the previous page never affects the index.
            int billCounter = 0;
            for (int pageCounter = 1; pageCounter <= totalNumberOfPages + 1; pageCounter++) {
                Paint paint = new Paint();
                Paint line = new Paint();
                // The title at x = 185 - 50 places it a little left of the page's horizontal
                // centre.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(370, 540, pageCounter).create();
                PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                Canvas canvas = page.getCanvas();

                paint.setTextSize(15.50f);
                paint.setColor(Color.parseColor("#000000"));
                line.setStyle(Paint.Style.FILL);
                line.setStrokeWidth(1.0f);

                // Logo and app name
                if (showAppImage) {
                    canvas.drawBitmap(logoBitmap, 300, 10, paint);
                }

                canvas.drawText("Bills ", (float) (370 / 2) - 50, 20, paint);
                paint.setTextSize(8.5f);
                if (showAppName) {
                    canvas.drawBitmap(googlePlayBitmap, 330, 520, paint);
                    canvas.drawText("Prepared with Stock & Account Book ", 180, 520, paint);
                }
                // Company Info
                List<String> details = settings.getCompanyDetails();
                String companyName = details.get(0).toUpperCase();
                String address = details.get(1);
                String address2 = details.get(2);
                String mobile = details.get(3);
                paint.setTextSize(15.0f);
                paint.setColor(Color.parseColor("#E00004"));
                canvas.drawText(companyName, 10, 40, paint);
                paint.setTextSize(10f);
                paint.setColor(Color.parseColor("#000000"));
                canvas.drawText("Address : ", 10, 57, paint);
                canvas.drawText(address, 70, 57, paint);
                canvas.drawText(address2, 70, 75, paint);
                canvas.drawText("Contact : ", 10, 90, paint);
                canvas.drawText(mobile, 70, 90, paint);

                // Table header
                canvas.drawLine(3, 105, 367, 105, line);
                canvas.drawText("Bill.No", 10, 115, paint);
                canvas.drawText("Date", 65, 115, paint);
                canvas.drawText("Name", 155, 115, paint);
                canvas.drawText("Amount", 315, 115, paint);
                canvas.drawLine(3, 120, 367, 120, line);

                float textPosition = 120;
                // Slot billCount on page p maps to index (p - 1) * 17 + billCount - 1, so page 2
                // slot 1 is index 17. Each row is drawn 20 px below the last, putting rows at
                // y=140 through y=460.
                for (int billCount = 1; billCount <= 17; billCount++) {
                    billCounter = ((pageCounter - 1) * 17) + billCount - 1;
                    if (billCounter >= bills.size()) break;

                    Bill thisRow = bills.get(billCounter);
                    textPosition = textPosition + 20;
                    canvas.drawText(thisRow.billNumber, 10, textPosition, paint);
                    canvas.drawText(thisRow.date, 65, textPosition, paint);
                    canvas.drawText(thisRow.customerName, 155, textPosition, paint);
                    canvas.drawText(thisRow.finalAmount, 315, textPosition, paint);
                }
                pdfDocument.finishPage(page);
            }

            // Save PDF
            File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
            if (!file.exists()) {
                file.mkdir();
            }

            File docsFolderInvoicePdf = new File(file.toString() + "/CompleteBills");
            if (!docsFolderInvoicePdf.exists()) {
                docsFolderInvoicePdf.mkdirs();
            }

            File docsFolderInvoicePdfRough = new File(docsFolderInvoicePdf.toString() + "/DownloadsPDF");
            if (!docsFolderInvoicePdfRough.exists()) {
                docsFolderInvoicePdfRough.mkdirs();
            }

            Date dateToday = new Date();
            long timeToday = dateToday.getTime();
            // The millisecond time is truncated to int before it goes into the name, as in the
            // Excel export.
            String fileNameWithTime = TimestampedNameBuilder.build("bills", (int) timeToday, ".pdf");
            String myFilePath = PathBuilder.appendPath(docsFolderInvoicePdfRough, new StringBuilder(), "/", fileNameWithTime);

            try (FileOutputStream out = new FileOutputStream(myFilePath)) {
                pdfDocument.writeTo(out);
            } catch (IOException e) {
                e.printStackTrace();
                pdfDocument.close();
                return;
            }
            pdfDocument.close();
            // The toast runs only after a successful write, because the catch block returns first
            // on failure.
            Toast.makeText(context, "Download complete", Toast.LENGTH_SHORT).show();

            // The extras name the file and the CompleteBills/DownloadsPDF folders it was written
            // to.
            Intent i = new Intent(context, pdfDownloaded.class);
            i.putExtra("fileName", fileNameWithTime);
            i.putExtra("whichOneIsCalling", "CompleteBills");
            i.putExtra("whichOneIsCalling2", "DownloadsPDF");
            activity.startActivity(i);
        } else {
            // The receipt path repeats the bill layout with receipt number, date, name and amount,
            // a Receipt.No header and a CompleteReceipts folder.
            CreditDatabase db = new CreditDatabase(context);
            List<CreditEntry> credits = ListFactory.create();
            credits.addAll(db.findEntriesByShop(settings.getShopName()));
            Collections.reverse(credits);

            // Same page count rule as for bills: 17 entries give one page and 18 give two.
            int totalNumberOfPages = (credits.size() - 1) / 17;

            PdfDocument pdfDocument = new PdfDocument();
            int billCounter = 0;
            for (int pageCounter = 1; pageCounter <= totalNumberOfPages + 1; pageCounter++) {
                Paint paint = new Paint();
                Paint line = new Paint();
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(370, 540, pageCounter).create();
                PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                Canvas canvas = page.getCanvas();

                paint.setTextSize(15.50f);
                paint.setColor(Color.parseColor("#000000"));
                line.setStyle(Paint.Style.FILL);
                line.setStrokeWidth(1.0f);

                if (showAppImage) {
                    canvas.drawBitmap(logoBitmap, 300, 10, paint);
                }

                canvas.drawText("Receipts", (370 / 2f) - 50, 20, paint);
                paint.setTextSize(8.5f);
                if (showAppName) {
                    canvas.drawBitmap(googlePlayBitmap, 260, 520, paint);
                    canvas.drawText("Prepared with Stock & Account Book ", 180, 520, paint);
                }

                List<String> details = settings.getCompanyDetails();
                String companyName = details.get(0).toUpperCase();
                String address = details.get(1);
                String address2 = details.get(2);
                String mobile = details.get(3);
                paint.setTextSize(15.0f);
                paint.setColor(Color.parseColor("#E00004"));
                canvas.drawText(companyName, 10, 40, paint);
                paint.setTextSize(10f);
                paint.setColor(Color.parseColor("#000000"));
                canvas.drawText("Address : ", 10, 57, paint);
                canvas.drawText(address, 70, 57, paint);
                canvas.drawText(address2, 70, 75, paint);
                canvas.drawText("Contact : ", 10, 90, paint);
                canvas.drawText(mobile, 70, 90, paint);

                canvas.drawLine(3, 105, 367, 105, line);
                canvas.drawText("Receipt.No", 10, 115, paint);
                canvas.drawText("Date", 65, 115, paint);
                canvas.drawText("Name", 145, 115, paint);
                canvas.drawText("Amount", 315, 115, paint);
                canvas.drawLine(3, 120, 367, 120, line);

                float textPosition = 120;
                for (int billCount = 1; billCount <= 17; billCount++) {
                    // Same index mapping as the bill table: page 3 slot 5 reads index 38.
                    billCounter = ((pageCounter - 1) * 17) + billCount - 1;
                    if (billCounter >= credits.size()) break;

                    CreditEntry thisRow = credits.get(billCounter);
                    textPosition = textPosition + 20;
                    canvas.drawText(thisRow.receiptNumber, 10, textPosition, paint);
                    canvas.drawText(thisRow.date, 55, textPosition, paint);
                    canvas.drawText(thisRow.name, 125, textPosition, paint);
                    canvas.drawText(thisRow.amount, 315, textPosition, paint);
                }
                pdfDocument.finishPage(page);
            }

            File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
            if (!file.exists()) {
                file.mkdir();
            }

            // Receipt PDFs go to <app_name>/CompleteReceipts/DownloadsPDF.
            File docsFolderInvoicePdf = new File(file.toString() + "/CompleteReceipts");
            if (!docsFolderInvoicePdf.exists()) {
                docsFolderInvoicePdf.mkdirs();
            }

            File docsFolderInvoicePdfRough = new File(docsFolderInvoicePdf.toString() + "/DownloadsPDF");
            if (!docsFolderInvoicePdfRough.exists()) {
                docsFolderInvoicePdfRough.mkdirs();
            }

            Date dateToday = new Date();
            long timeToday = dateToday.getTime();
            String fileNameWithTime = TimestampedNameBuilder.build("CompleteReceipts", (int) timeToday, ".pdf");
            String myFilePath = PathBuilder.appendPath(docsFolderInvoicePdfRough, new StringBuilder(), "/", fileNameWithTime);

            try (FileOutputStream out = new FileOutputStream(myFilePath)) {
                pdfDocument.writeTo(out);
            } catch (IOException e) {
                e.printStackTrace();
                pdfDocument.close();
                return;
            }
            pdfDocument.close();
            Toast.makeText(context, "Download complete", Toast.LENGTH_SHORT).show();

            // The extras name the file and the CompleteReceipts/DownloadsPDF folders it was
            // written to.
            Intent i = new Intent(context, pdfDownloaded.class);
            i.putExtra("fileName", fileNameWithTime);
            i.putExtra("whichOneIsCalling", "CompleteReceipts");
            i.putExtra("whichOneIsCalling2", "DownloadsPDF");
            activity.startActivity(i);
        }
    }

    /**
     * Exports ledger data to a PDF file.
     *
     * @param ledger    List of CreditEntry items
     * @param shopName  Name used for the report title, folder and file
     */
    public void exportLedgerPdf(List<app.credit.db.CreditEntry> ledger, String shopName) {
        // The same 17-rows-per-page rule applies, and entries print in the order the caller's list
        // gives them.
        int totalNumberOfPages = (ledger.size() - 1) / 17;

        PdfDocument pdfDocument = new PdfDocument();
        int billCounter = 0;
        for (int pageCounter = 1; pageCounter <= totalNumberOfPages + 1; pageCounter++) {
            Paint paint = new Paint();
            Paint line = new Paint();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(370, 540, pageCounter).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();

            paint.setTextSize(15.50f);
            paint.setColor(Color.parseColor("#000000"));
            line.setStyle(Paint.Style.FILL);
            line.setStrokeWidth(1.0f);

            if (showAppImage) {
                canvas.drawBitmap(logoBitmap, 300, 10, paint);
            }

            // The title is built by ReportTitles.build from the shop name and " Report ".
            canvas.drawText(ReportTitles.build(shopName, " Report "), (370 / 2f) - 50, 20, paint);
            paint.setTextSize(8.5f);
            if (showAppName) {
                canvas.drawBitmap(googlePlayBitmap, 330, 500, paint);
                canvas.drawText("Prepared with Stock & Account Book ", 170, 520, paint);
            }

            List<String> details = settings.getCompanyDetails();
            String companyName = details.get(0).toUpperCase();
            String address = details.get(1);
            String address2 = details.get(2);
            String mobile = details.get(3);
            paint.setTextSize(15.0f);
            paint.setColor(Color.parseColor("#E00004"));
            canvas.drawText(companyName, 10, 40, paint);
            paint.setTextSize(10f);
            paint.setColor(Color.parseColor("#000000"));
            canvas.drawText("Address : ", 10, 57, paint);
            canvas.drawText(address, 70, 57, paint);
            canvas.drawText(address2, 70, 75, paint);
            canvas.drawText("Contact : ", 10, 90, paint);
            canvas.drawText(mobile, 70, 90, paint);

            canvas.drawLine(3, 105, 367, 105, line);
            canvas.drawText("S.No", 10, 115, paint);
            canvas.drawText("Date", 40, 115, paint);
            canvas.drawText("Name", 125, 115, paint);
            canvas.drawText("Credit", 250, 115, paint);
            canvas.drawText("Debit", 325, 115, paint);
            canvas.drawLine(3, 120, 367, 120, line);

            float textPosition = 120;
            for (int billCount = 1; billCount <= 17; billCount++) {
                billCounter = ((pageCounter - 1) * 17) + billCount - 1;
                if (billCounter >= ledger.size()) break;

                app.credit.db.CreditEntry thisRow = ledger.get(billCounter);
                textPosition = textPosition + 20;
                // The serial is the absolute index plus one, so numbering continues across pages:
                // page 2 starts at 18.
                canvas.drawText(String.valueOf((billCounter + 1)), 10, textPosition, paint);
                // Dates are expected in the default locale's long date style; a parsed date is
                // reprinted as dd/MM/yyyy. A string that does not parse is drawn unchanged after
                // its stack trace is printed.
                String dateToShow = thisRow.date;
                String newDatePattern = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(newDatePattern);
                DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG);
                try {
                    Date date = formatter.parse(dateToShow);
                    if (date != null) dateToShow = sdf.format(date);
                } catch (ParseException p) {
                    p.printStackTrace();
                }
                canvas.drawText(dateToShow, 40, textPosition, paint);
                canvas.drawText(thisRow.name, 125, textPosition, paint);
                // Credit amounts are printed in the Credit column without a leading minus, so
                // "-250" shows as 250. Other categories print the stored amount unchanged in the
                // Debit column.
                if (thisRow.category.equals("Credit")) {
                    String amount = thisRow.amount;
                    if (amount.startsWith("-")) {
                        amount = amount.substring(1, amount.length());
                    }
                    canvas.drawText(amount, 250, textPosition, paint);
                } else {
                    canvas.drawText(thisRow.amount, 325, textPosition, paint);
                }
            }
            pdfDocument.finishPage(page);
        }

        // Save PDF
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdir();
        }

        // Ledger PDFs go to <app_name>/<shopName>/DownloadsPDF, beside the DownloadsExcel folder
        // the ledger .xls export uses.
        File docsFolderInvoicePdf = new File(PathBuilder.appendPath(file, new StringBuilder(), "/", shopName));
        if (!docsFolderInvoicePdf.exists()) {
            docsFolderInvoicePdf.mkdirs();
        }

        File docsFolderInvoicePdfRough = new File(docsFolderInvoicePdf.toString() + "/DownloadsPDF");
        if (!docsFolderInvoicePdfRough.exists()) {
            docsFolderInvoicePdfRough.mkdirs();
        }

        Date dateToday = new Date();
        long timeToday = dateToday.getTime();
        // The name is built from the shop name and the int-truncated millisecond time.
        String fileNameWithTime = TimestampedNameBuilder.build(shopName, (int) timeToday, ".pdf");
        String myFilePath = PathBuilder.appendPath(docsFolderInvoicePdfRough, new StringBuilder(), "/", fileNameWithTime);

        try (FileOutputStream out = new FileOutputStream(myFilePath)) {
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            pdfDocument.close();
            return;
        }
        pdfDocument.close();
        Toast.makeText(context, "Download complete", Toast.LENGTH_SHORT).show();

        Intent i = new Intent(context, pdfDownloaded.class);
        i.putExtra("fileName", fileNameWithTime);
        // Here the first folder extra is the shop name, matching the folder the file was written
        // into.
        i.putExtra("whichOneIsCalling", shopName);
        i.putExtra("whichOneIsCalling2", "DownloadsPDF");
        activity.startActivity(i);
    }

    /**
     * Exports stock items to a PDF file.
     *
     * @param stockItemList List of StockItem
     * @param whichStock    Type of export (Stock, Sales, Purchase)
     */
    public void exportStockPdf(List<StockItem> stockItemList, String whichStock) {
        // Puts 17 items on each 400 x 540 page. The same (size - 1) / 17 rule gives one
        // header-only page for an empty list.
        int totalNumberOfPages = (stockItemList.size() - 1) / 17;

        PdfDocument pdfDocument = new PdfDocument();
        int productCounter;
        for (int pageCounter = 1; pageCounter <= totalNumberOfPages + 1; pageCounter++) {
            Paint paint = new Paint();
            Paint line = new Paint();

            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(400, 540, pageCounter).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();

            paint.setTextSize(15.50f);
            paint.setColor(Color.parseColor("#000000"));
            line.setStyle(Paint.Style.FILL);
            line.setStrokeWidth(1.0f);

            List<String> details = settings.getCompanyDetails();
            canvas.drawText(ReportTitles.build(whichStock, " Report "), 150, 20, paint);
            paint.setTextSize(8.5f);
            // Unlike the other reports, this one prints a page number at the top right.
            canvas.drawText("Page No. " + pageCounter, 335, 10, paint);

            String companyName = details.get(0).toUpperCase();
            String address = details.get(1);
            String address2 = details.get(2);
            String mobile = details.get(3);
            paint.setTextSize(15.0f);
            paint.setColor(Color.parseColor("#E00004"));
            canvas.drawText(companyName, 10, 40, paint);
            paint.setTextSize(10f);

            // The logo is drawn after the company name here. paint's text size and colour have no
            // effect on drawBitmap.
            if (showAppImage) {
                canvas.drawBitmap(logoBitmap, 300, 10, paint);
            }
            if (showAppName) {
                canvas.drawBitmap(googlePlayBitmap, 370, 500, paint);
                canvas.drawText("Prepared with Stock & Account Book ", 180, 520, paint);
            }

            paint.setColor(Color.parseColor("#000000"));
            canvas.drawText("Address : ", 10, 57, paint);
            canvas.drawText(address, 90, 57, paint);
            canvas.drawText(address2, 90, 75, paint);
            // The contact label and number are joined into one string by ExpressionBuilder.build
            // before drawing.
            canvas.drawText(ExpressionBuilder.build(new StringBuilder(), "Contact : ", mobile), 10, 90, paint);

            canvas.drawLine(3, 105, 367, 105, line);
            canvas.drawText("S.No", 10, 116, paint);
            canvas.drawText("Name", 40, 116, paint);
            canvas.drawText("Quantity", 120, 116, paint);
            canvas.drawText("On Date ", 180, 116, paint);

            // The optional header cells sit at y=114, 2 px above the base headers, and follow the
            // same keyWord rules as the Excel export: Sales Date, Purchase Date or both, plus Bar
            // Code at x=300 for every kind except Stock.
            if (!whichStock.equals("Stock")) {
                if (whichStock.equals("Sales")) {
                    canvas.drawText("Sales Date", 150, 114, paint);
                } else if (!whichStock.equals("Purchase")) {
                    canvas.drawText("Sales Date", 150, 114, paint);
                    canvas.drawText("Purchase Date", 225, 114, paint);
                } else {
                    canvas.drawText("Purchase Date", 150, 114, paint);
                }
                canvas.drawText("Bar Code", 300, 114, paint);
            }

            canvas.drawLine(3, 120, 367, 120, line);

            for (int count = 1; count <= 17; count++) {
                productCounter = ((pageCounter - 1) * 17) + count - 1;
                if (productCounter >= stockItemList.size()) break;

                StockItem items = stockItemList.get(productCounter);
                // Maps the kind to a layout: Sales 0, Stock 1, Purchase 2. Any other value stays
                // -1 and takes the default case, which prints balance and notes together.
                int c = -1;
                switch (whichStock) {
                    case "Sales": c = 0; break;
                    case "Stock": c = 1; break;
                    case "Purchase": c = 2; break;
                }
                // Column x positions by layout: name 40, quantity 120, balance or notes 150, date
                // 180, notes 225 in the mixed layout, and tax as bar code 300. Only Stock and the
                // mixed layout print the date.
                switch (c) {
                    case 0:
                        // Rows sit at count * 20 + 120, so slot 1 is drawn at y=140 and slot 17 at
                        // y=460.
                        if (items.balance != null) {
                            canvas.drawText(items.balance, 150, ((count * 20) + 120), paint);
                        }
                        canvas.drawText(items.modelName, 40, ((count * 20) + 120), paint);
                        canvas.drawText(items.modelQuantity, 120, ((count * 20) + 120), paint);
                        if (items.tax != null) {
                            if (!items.tax.equals("no")) {
                                canvas.drawText(items.tax, 300, ((count * 20) + 120), paint);
                            }
                        }
                        break;
                    case 1:
                        canvas.drawText(items.modelName, 40, ((count * 20) + 120), paint);
                        canvas.drawText(items.modelQuantity, 120, ((count * 20) + 120), paint);
                        if (items.date != null) {
                            canvas.drawText(items.date, 180, ((count * 20) + 120), paint);
                        }
                        break;
                    case 2:
                        if (items.notes != null) {
                            canvas.drawText(items.notes, 150, ((count * 20) + 120), paint);
                        }
                        canvas.drawText(items.modelName, 40, ((count * 20) + 120), paint);
                        canvas.drawText(items.modelQuantity, 120, ((count * 20) + 120), paint);
                        if (items.tax != null) {
                            if (!items.tax.equals("no")) {
                                canvas.drawText(items.tax, 300, ((count * 20) + 120), paint);
                            }
                        }
                        break;
                    default:
                        canvas.drawText(items.modelName, 40, ((count * 20) + 120), paint);
                        canvas.drawText(items.modelQuantity, 120, ((count * 20) + 120), paint);
                        if (items.balance != null) {
                            canvas.drawText(items.balance, 150, ((count * 20) + 120), paint);
                        }
                        if (items.notes != null) {
                            canvas.drawText(items.notes, 225, ((count * 20) + 120), paint);
                        }
                        if (items.tax != null) {
                            if (!items.tax.equals("no")) {
                                canvas.drawText(items.tax, 300, ((count * 20) + 120), paint);
                            }
                        }
                        if (items.date != null) {
                            canvas.drawText(items.date, 180, ((count * 20) + 120), paint);
                        }
                        break;
                }
                // The serial is the absolute index plus one, drawn after the layout-specific
                // cells.
                canvas.drawText(String.valueOf(productCounter + 1), 10f, ((count * 20) + 120), paint);
            }
            pdfDocument.finishPage(page);
        }

        // Save PDF
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdir();
        }

        // Saved under <app_name>/<whichStock>/DownloadsPDF as <whichStock>Report<int time>.pdf.
        File docsFolderInvoicePdf = new File(PathBuilder.appendPath(file, new StringBuilder(), "/", whichStock));
        if (!docsFolderInvoicePdf.exists()) {
            docsFolderInvoicePdf.mkdirs();
        }

        File docsFolderInvoicePdfRough = new File(docsFolderInvoicePdf.toString() + "/DownloadsPDF");
        if (!docsFolderInvoicePdfRough.exists()) {
            docsFolderInvoicePdfRough.mkdirs();
        }

        Date dateToday = new Date();
        long timeToday = dateToday.getTime();
        String fileNameWithTime = whichStock + "Report" + (int) timeToday + ".pdf";
        String myFilePath = PathBuilder.appendPath(docsFolderInvoicePdfRough, new StringBuilder(), "/", fileNameWithTime);

        try (FileOutputStream out = new FileOutputStream(myFilePath)) {
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            pdfDocument.close();
            return;
        }
        pdfDocument.close();
        Toast.makeText(context, "Download complete", Toast.LENGTH_SHORT).show();

        Intent i = new Intent(context, pdfDownloaded.class);
        i.putExtra("fileName", fileNameWithTime);
        i.putExtra("whichOneIsCalling", whichStock);
        i.putExtra("whichOneIsCalling2", "DownloadsPDF");
        activity.startActivity(i);
    }

    /**
     * Creates a receipt PDF for a credit entry.
     *
     * @param receiptNumber The receipt number
     */
    public void createReceiptPdf(String receiptNumber) {
        // Loads one credit row by receipt number and shop, then draws a single 400 x 400 page.
        CreditDatabase db = new CreditDatabase(context);

        // A null or empty shop preference falls back to the database helper's shopName field.
        String shopName = settings.getShopName();
        if (shopName == null || shopName.equals("")) {
            shopName = db.shopName;
        }

        String name = null;
        String amount = null;
        String date = null;
        String details = null;
        String receiptNo = null;

        SQLiteDatabase database = db.getReadableDatabase();
        // The ? placeholders bind receiptNumber and shopName as values rather than splicing them
        // into the SQL text.
        Cursor cursor = database.rawQuery("SELECT * FROM Credit_Table WHERE Receipt_Number = ?  AND Shop_Name =? ", new String[]{receiptNumber, shopName});
        // Only the first matching row is read. Column 0 must parse as an int or
        // NumberFormatException is thrown, and columns 4, 7 and 8 are read but not kept. A
        // matching row must exist, because amount is dereferenced below.
        if (cursor.moveToFirst()) {
            Integer.parseInt(cursor.getString(0));
            name = cursor.getString(1);
            amount = cursor.getString(2);
            date = cursor.getString(3);
            cursor.getString(4);
            details = cursor.getString(5);
            receiptNo = cursor.getString(6);
            cursor.getString(7);
            cursor.getString(8);
        }
        // The cursor and database are closed before drawing; the values needed later are already
        // copied into locals.
        cursor.close();
        database.close();

        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(400, 400, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        Paint paint = new Paint();
        Paint line = new Paint();
        Canvas canvas = page.getCanvas();
        paint.setTextSize(18);
        paint.setColor(Color.parseColor("#000000"));
        line.setStyle(Paint.Style.FILL);
        line.setStrokeWidth(1.0f);

        if (showAppImage) {
            canvas.drawBitmap(logoBitmap, 300, 10, paint);
        }
        paint.setColor(Color.parseColor("#0000ff"));
        canvas.drawText("Receipt", 200, 15, paint);
        paint.setColor(Color.parseColor("#000000"));
        canvas.drawLine(10, 100, 390, 100, line);
        paint.setTextSize(12);

        if (showAppName) {
            canvas.drawBitmap(googlePlayBitmap, 370, 360, paint);
            canvas.drawText("Prepared with Stock & Account Book ", 160, 380, paint);
        }

        // The header shows the argument receiptNumber, while the file name below uses receiptNo as
        // read from the row.
        canvas.drawText(ReportTitles.build("Receipt No. ", receiptNumber), 14, 130, paint);
        canvas.drawText(ExpressionBuilder.build(new StringBuilder(), "Date : ", date), 270, 130, paint);

        paint.setTextSize(8.5f);
        List<String> detailsComp = settings.getCompanyDetails();
        String companyName = detailsComp.get(0).toUpperCase();
        String address = detailsComp.get(1);
        String address2 = detailsComp.get(2);
        String mobile = detailsComp.get(3);
        paint.setTextSize(15.0f);
        paint.setColor(Color.parseColor("#E00004"));
        canvas.drawText(companyName, 10, 40, paint);
        paint.setTextSize(10f);
        paint.setColor(Color.parseColor("#000000"));
        canvas.drawText("Address : ", 10, 57, paint);
        canvas.drawText(address, 70, 57, paint);
        canvas.drawText(address2, 70, 75, paint);
        canvas.drawText("Contact : ", 10, 90, paint);
        canvas.drawText(mobile, 70, 90, paint);
        canvas.drawText("Received From : ", 14, 190, paint);
        canvas.drawText(name, 114, 190, paint);
        canvas.drawText("Amount : ", 14, 210, paint);
        // As in the ledger PDF, a leading minus is dropped for display only. The words conversion
        // below still receives the signed amount.
        String shownAmount = amount;
        if (shownAmount.startsWith("-")) {
            shownAmount = shownAmount.substring(1, shownAmount.length());
        }
        canvas.drawText(shownAmount, 114, 210, paint);
        canvas.drawText("Remarks : ", 14, 230, paint);
        canvas.drawText(details, 114, 230, paint);

        NumberToWords numberToWords = new NumberToWords(16);
        String inWords = numberToWords.toWords(amount);
        canvas.drawText("In Words : ", 14, 250, paint);
        // Wrap the words into lines of 40 characters
        int moreLine = inWords.length() / 40;
        int line_num = moreLine + 1;
        int start_from = 0;
        float y = 250;
        int pattern = 40;
        for (int i = 0; i < line_num; i++) {
            int end = Math.min(start_from + pattern, inWords.length());
            String drawString = inWords.substring(start_from, end);
            canvas.drawText(drawString, 114, y, paint);
            y = y + 20;
            start_from = start_from + pattern;
        }

        // The closing rule sits 20 px below the position after the last words line, so it moves
        // down as the amount in words grows.
        canvas.drawLine(10, y + 20, 390, y + 20, line);

        pdfDocument.finishPage(page);

        // Save PDF
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name));
        // As with invoices, nothing is saved or opened if the app folder is missing and cannot be
        // created.
        boolean dirExists = true;
        if (!file.exists()) {
            dirExists = file.mkdir();
        }
        if (dirExists) {
            File docsFolderInvoicePdf = new File(file.toString() + "/Receipt");
            if (!docsFolderInvoicePdf.exists()) {
                docsFolderInvoicePdf.mkdirs();
            }
            File docsFolderInvoicePdfRough = new File(docsFolderInvoicePdf.toString() + "/Rough");
            if (!docsFolderInvoicePdfRough.exists()) {
                docsFolderInvoicePdfRough.mkdirs();
            }
            // Named from the stored receipt number, so re-exporting the same receipt replaces its
            // file in Receipt/Rough.
            String fileName = NamedFileBuilder.build("ReceiptNumber", receiptNo, ".pdf");
            String myFilePath = PathBuilder.appendPath(docsFolderInvoicePdfRough, new StringBuilder(), "/", fileName);

            try (FileOutputStream out = new FileOutputStream(myFilePath)) {
                pdfDocument.writeTo(out);

            } catch (IOException e) {
                e.printStackTrace();
                pdfDocument.close();
                return;
            }
            pdfDocument.close();

            // The extras name the file and the Receipt/Rough folders it was written to.
            Intent i = new Intent(context, pdfDownloaded.class);
            i.putExtra("fileName", fileName);
            i.putExtra("whichOneIsCalling", "Receipt");
            i.putExtra("whichOneIsCalling2", "Rough");
            activity.startActivity(i);
        }
    }
}
