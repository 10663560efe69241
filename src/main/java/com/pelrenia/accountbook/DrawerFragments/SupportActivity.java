/*
 * Support screen where the user types an amount into one field and the pay button's label repeats
 * that amount as it is typed. The button click goes to DispatchingClickListener with the amount
 * field, and results from any screen started through launcher go to ActivityResultHandler.
 */
package com.pelrenia.accountbook.DrawerFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.dialog.DispatchingClickListener;

import app.settings.UserPrefs;

import results.ActivityResultHandler;

import com.pelrenia.accountbook.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class SupportActivity extends AppCompatActivity {
  public static final int DEFAULT_CODE = 0;
  public ActivityResultLauncher<Intent>launcher;
  /**
   * The activity itself, kept as a field for use by other code.
   */
  public final Context context=this;
  public UserPrefs prefs;
  public HashMap<String,String> values;
  public String text;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);setContentView(R.layout.support_fund);
    setTitle("Support us");
    EditText quantityEntry=findViewById(R.id.quantityEntry9);
    Button button=findViewById(R.id.button26);


    quantityEntry.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
       // The label is rebuilt from the whole trimmed field on every change, so an empty field
       // shows just the prefix.
       String string= quantityEntry.getText().toString().trim();
        button.setText("Pay ₹ "+string);
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    // Registered during onCreate, as the activity result API requires, before the button can start
    // anything.
    launcher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
    button.setOnClickListener(new DispatchingClickListener(this,quantityEntry));
  }
}
