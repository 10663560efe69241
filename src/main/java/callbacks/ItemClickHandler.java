package callbacks;

import android.content.Intent;

import com.pelrenia.accountbook.DrawerFragments.Downloads.DownloadedFiles;
import com.pelrenia.accountbook.DrawerFragments.Downloads.FileAdapter;
import com.pelrenia.accountbook.PdfDesigns.ExcelDisplayer;
import com.pelrenia.accountbook.PdfDesigns.pdfDownloaded;

/**
 * Opens a file listed by DownloadedFiles: a ".pdf" in the PDF viewer, anything else (the Excel
 * exports) in ExcelDisplayer. The extras name the folders the file was read from.
 */
public final class ItemClickHandler implements FileAdapter.ItemClickListener {
    public final DownloadedFiles fragment;
    public final int typeIndex;

    public ItemClickHandler(DownloadedFiles fragment, int typeIndex) {
        this.fragment = fragment;
        this.typeIndex = typeIndex;
    }

    @Override
    public void onItemClick(int position) {
        String fileName = fragment.fileNames.get(position);
        Intent intent;
        if (fileName.endsWith(".pdf")) {
            intent = new Intent(fragment.context, pdfDownloaded.class);
            intent.putExtra("whichOneIsCalling2", fragment.folderNames[typeIndex]);
        } else {
            intent = new Intent(fragment.context, ExcelDisplayer.class);
            intent.putExtra("whichOneIsCalling2", "DownloadsExcel");
        }
        intent.putExtra("fileName", fileName);
        intent.putExtra("whichOneIsCalling", fragment.billTypes[typeIndex]);
        fragment.startActivity(intent);
    }
}
