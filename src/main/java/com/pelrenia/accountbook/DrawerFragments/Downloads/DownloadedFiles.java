/*
 * Lists the exported files of one bill type at a time from external storage under the app name and
 * type folder, with a spinner to switch type and a banner ad for users without an active
 * subscription. On creation it checks a 30-day subscription kept in shared preferences. It then
 * calls loadFileList type by type until one folder has files; this fills the shared fileNames list
 * and moves the spinner forward on each miss. showList then hands fileNames to a FileAdapter or
 * falls back to showEmptyMessage. Once spinnerReady is set, each spinner choice reloads and shows
 * that type directly.
 */
package com.pelrenia.accountbook.DrawerFragments.Downloads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemClickHandler;

import com.google.android.gms.ads.AdView;
import com.pelrenia.accountbook.R;

import app.dialog.AccountReportCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class DownloadedFiles extends Fragment {

    public Spinner quantitySpinner;
    public RecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;



    /**
     * Kept in step with folderNames and the spinner positions: position i lists files of
     * billTypes[i] from its folderNames[i] subfolder, so index 0 and 1 read Download and 2 to 9
     * read DownloadsPDF.
     */
    public final String[] billTypes = {"Bill", "Receipt", "Account", "Debit", "Credit", "Stock", "Sales", "Purchase", "CompleteBills", "CompleteReceipts"};
    public final String[] folderNames = {"Download", "Download", "DownloadsPDF", "DownloadsPDF", "DownloadsPDF", "DownloadsPDF", "DownloadsPDF", "DownloadsPDF","DownloadsPDF", "DownloadsPDF" };

    /**
     * Becomes true once any scanned folder yields an entry and is never set back to false in this
     * class; the start-up cascade stops at the first type that sets it.
     */
    public boolean hasFiles = false;
    /**
     * False during the start-up scan, so a type with no files advances the spinner instead of
     * showing the empty message; set true when onCreateView finishes.
     */
    public boolean spinnerReady = false;

    public TextView emptyText;
    /**
     * Assigned in onCreateView; loadFileList needs it for the app name, so it must not run before
     * that.
     */
    public Context context;


    /**
     * Filled by loadFileList and passed by reference to FileAdapter by showList, so clearing it
     * for a new type also changes the list the current adapter holds.
     */
    public List<String> fileNames;

    public DownloadedFiles() {
        // Required empty public constructor
    }


    // Adview
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.download_fragment, container, false);
        context = requireContext();

        boolean isActiveSubscription = false;

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.userDetailsString), Context.MODE_PRIVATE);
        String hasSubscription = sharedPreferences.getString("hasSubscription", "no");
        // A subscription lasts 30 days from subDate. Today is formatted and parsed back through
        // dd/MM/yyyy so both dates sit at midnight. On day 30 after subDate today equals the limit
        // and is not after it, so it is still active; on day 31 the flag is written back as no.
        if (hasSubscription.equals("yes")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String todayDateString = simpleDateFormat.format(Calendar.getInstance().getTime());
            // A missing subDate defaults to today, so the limit is 30 days away and the
            // subscription counts as active.
            String subDateString = sharedPreferences.getString("subDate", todayDateString);
            try {
                Date subDate = simpleDateFormat.parse(subDateString);
                Date todayDate = simpleDateFormat.parse(todayDateString);
                Calendar c = Calendar.getInstance();
                c.setTime(subDate);
                c.add(Calendar.DATE, 30);
                subDate = c.getTime();
                if (todayDate.after(subDate)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("hasSubscription", "no");
                    editor.apply();
                } else {
                    isActiveSubscription = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // Nothing changed the flag in this branch, so it still reads yes and a subDate
                // that fails to parse leaves the subscription active.
                isActiveSubscription = sharedPreferences.getString("hasSubscription", "no").equals("yes");
            }
        }

        if (!isActiveSubscription) {
            MobileAds.initialize(requireContext(), AccountReportCallback.INSTANCE);
            // Releases an ad view left from an earlier onCreateView on this instance before taking
            // the new layout's view.
            if (adView != null) adView.destroy();
            adView = view.findViewById(R.id.adView12);

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest adRequest = requestBuilder.build();
            adView.loadAd(adRequest);
        }

        quantitySpinner = view.findViewById(R.id.spinnerQuantity2);

        recyclerView = view.findViewById(R.id.recycleViewDownloadedBills);
        emptyText = view.findViewById(R.id.textView24);

        fileNames = new ArrayList<>();
        fileNames.clear();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Tries each type in order and stops at the first with files. While spinnerReady is false,
        // each miss selects the next spinner position, so the spinner ends on the type found. If
        // only Account (index 2) has files, calls 0 and 1 miss and select 1 then 2, and call 2
        // fills fileNames and leaves the selection at 2.
        loadFileList(billTypes[0], 0);
        if (!hasFiles) {
            loadFileList(billTypes[1], 1);
        }
        if (!hasFiles) {
            loadFileList(billTypes[2], 2);
        }
        if (!hasFiles) {
            loadFileList(billTypes[3], 3);
        }
        if (!hasFiles) {
            loadFileList(billTypes[4], 4);
        }
        if (!hasFiles) {
            loadFileList(billTypes[5], 5);
        }
        if (!hasFiles) {
            loadFileList(billTypes[6], 6);
        }
        if (!hasFiles) {
            loadFileList(billTypes[7], 7);
        }

        if (!hasFiles) {
            loadFileList(billTypes[8], 8);
        }

        if (!hasFiles) {
            loadFileList(billTypes[9], 9);
        }
        // All ten types missed. Index 9 never advances the spinner, so the empty text is shown and
        // the spinner is removed from the layout.
        if (!hasFiles) {

            emptyText.setVisibility(View.VISIBLE);
            quantitySpinner.setVisibility(View.GONE);
        }
        // An array so the anonymous listener can change it. The first onItemSelected call is
        // skipped, because the list for the start-up selection is shown directly below.
        final boolean[] firstTime = {false};
        quantitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!firstTime[0]) {
                    firstTime[0] = true;
                    return;
                }
                // Reloads fileNames for the chosen type; with spinnerReady now true, a miss shows
                // the empty message instead of moving the spinner.
                loadFileList(billTypes[position], position);
                showList(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows what the cascade loaded, using the position it selected so ItemClickHandler gets
        // the matching type index.
        if (hasFiles) {
            int position = quantitySpinner.getSelectedItemPosition();
            showList(position);
        }

        spinnerReady = true;

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when no ad view was assigned because the subscription was active.
        if (adView != null) {
            adView.destroy();
        }

    }

    /**
     * Clears fileNames, then adds every entry name from the billType folder's folderNames[index]
     * subfolder, and for index 2 and above also from its DownloadsExcel sibling. hasFileShow stays
     * true only when nothing was found and index is below 9. That case advances the spinner before
     * spinnerReady, and otherwise shows the empty message. For index 9 a miss returns silently.
     */
    public final void loadFileList(final String billType, int index) {
        fileNames.clear();

        String specificFolderName = folderNames[index];
        String excelFolderName = "";
        // Index 0 and 1 have no Excel folder; the empty name skips that scan below.
        if(index>=2) {
            excelFolderName = "DownloadsExcel";
        }
        File root = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
        File billRootFolder = new File(root + "/" + billType);
        boolean hasFileShow = true;

        if (billRootFolder.exists()) {
            File mFolder = new File(billRootFolder + "/" + specificFolderName);
            boolean success = true;
            if (!mFolder.exists()) {
                success = false;
            }

            if (success) {
                // File.list returns null when the path cannot be listed; the check below counts
                // that as no entries.
                String[] bills = mFolder.list();

                // Check if the folder has any files in it if not then do nothing as the files list will be empty
                if ((bills != null ? bills.length : 0) > 0) {
                    hasFileShow = false;
                    hasFiles = true;
                    fileNames.addAll(Arrays.asList(bills));
                } else {
                    // Index 9 is the last type, so an empty folder there ends the search without
                    // advancing the spinner or showing a message.
                    if (index >= 9) {
                        hasFileShow = false;
                    }
                }
            } else {
                //If folder does not exist then do nothing as the files list will be empty
                if (index >= 9) {
                    hasFileShow = false;
                }
            }
            Log.d("MUFU", "getData: " + fileNames);

            // Runs whether or not the main folder had files, so for index 2 and above fileNames
            // can hold names from both folders, main folder first.
            if (!excelFolderName.equals("")) {


                Log.d("MUFU", "getData: bill file path is " + billRootFolder.toString());
                Log.d("MUFU", "getData: excel folder " + excelFolderName);
                File excelFolder = new File(billRootFolder + "/" + excelFolderName);
                if (excelFolder.exists()) {
                    String[] bills = excelFolder.list();
                    Log.d("MUFU", "getData: bills is" + Arrays.toString(bills));

                    if ((bills != null ? bills.length : 0) > 0) {
                        hasFileShow = false;
                        hasFiles = true;
                        fileNames.addAll(Arrays.asList(bills));
                    }
                }
            }
            Log.d("MUFU", "getData: " + fileNames);
            if (!hasFileShow) {
                return;
            } else {
                // During start-up, moves to the next type so the selection keeps pace with
                // onCreateView's cascade.
                if (!spinnerReady) {
                    quantitySpinner.setSelection(index + 1);
                    return;
                }
            }

        } else {
            if (index >= 9) {
                return;
            } else {
                if (!spinnerReady) {
                    quantitySpinner.setSelection(index + 1);
                    return;
                }
            }
        }
        // Reached only after spinnerReady, when no files were found for an index below 9.
        showEmptyMessage(index);
    }

    /**
     * Binds fileNames to a new FileAdapter in mode 1, so rows are clickable, with an
     * ItemClickHandler holding this fragment and quantityIndex; an empty list hides the recycler
     * and shows the empty message for that index.
     */
    public final void showList(final int quantityIndex) {


        if (fileNames.size() > 0) {
            FileAdapter fileAdapter = new FileAdapter(fileNames, new ItemClickHandler(this, quantityIndex), 1);
            recyclerView.setAdapter(fileAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            showEmptyMessage(quantityIndex);
        }
    }

    public final void showEmptyMessage(int index) {
        // Joins R.string.all, the type name, a space and R.string.willBe; for index 5 the middle
        // reads Stock followed by a space.
        String text = getString(R.string.all) + billTypes[index] + " " + getString(R.string.willBe);
        emptyText.setText(text);
        emptyText.setVisibility(View.VISIBLE);
    }

}
