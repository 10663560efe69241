package com.pelrenia.accountbook.StocksSection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrenia.accountbook.R;

/**
 * Reads one bar code and returns it to the caller as the "code" extra with RESULT_OK. There is no
 * camera decoder here, so the code is the text typed into the field; leaving the screen returns
 * RESULT_CANCELED.
 */
public class Scanner_Item extends AppCompatActivity {
    public EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_item);
        codeInput = findViewById(R.id.scannedCode);
    }

    public void codeEntered(View view) {
        String code = codeInput.getText().toString().trim();
        if (code.equals("")) {
            codeInput.setError(getString(R.string.required));
            codeInput.requestFocus();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("code", code));
        finish();
    }
}
