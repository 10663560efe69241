/*
 * Shows the help screen with one button that opens a playlist link, chosen by the
 * "updatedToNewVersion" preference.
 */
package com.pelrenia.accountbook.MenuAcitivities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.pelrenia.accountbook.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.actions.ClickActionListener;

public class help extends AppCompatActivity {

    public static final int NO_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_help);
        setTitle("Help");
        String url = "https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_NEW";
        SharedPreferences prefs = getSharedPreferences(getString(R.string.userDetailsString), MODE_PRIVATE);
        // Only a stored value of 2 selects the newer link; a missing key reads as 1 and gets the
        // older one.
        boolean latestUser = prefs.getInt("updatedToNewVersion", 1) == 2;
        if (!latestUser) {
            url = "https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_OLD";
        }
        View youtubeBtn = findViewById(R.id.button22);
        ClickActionListener listener = new ClickActionListener(this, url);
        youtubeBtn.setOnClickListener(listener);
    }

}
