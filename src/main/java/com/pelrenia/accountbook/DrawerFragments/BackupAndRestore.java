/*
 * Acts only as a launcher: each time its view is created it starts BackupActivity with the extra
 * "which" set to 3, then returns the base Fragment view, which with the no-argument constructor is
 * no layout at all.
 */
package com.pelrenia.accountbook.DrawerFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BackupAndRestore extends Fragment {


    public BackupAndRestore() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        Intent intent=new Intent(requireContext(), BackupActivity.class);
        intent.putExtra("which",3);
        startActivity(intent);

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
