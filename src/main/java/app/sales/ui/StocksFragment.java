/*
 * Shows one godown's stock for today's date and supplies item names to the change-quantity dialog.
 * Each time the fragment resumes, a StockLoadThread reads today's rows. If there are none, it
 * copies forward the quantities from the latest earlier stored date. It then posts a DelayedTask
 * through the handler created during onCreateView. The stored-date list stringList_ comes from
 * UserPrefs and is saved back whenever a new date is added. onCreateView sets up every field the
 * loader reads, and the Fragment lifecycle runs it before onResume.
 */
package app.sales.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrenia.accountbook.R;
import com.pelrenia.accountbook.StocksSection.SalesActivities;

import app.adapters.ItemAdapter;
import app.dialog.AccountReportCallback;
import app.balance.DateSetListener;
import app.common.DelayedTask;
import util.ListFactory;
import app.dialog.DismissClickListener;
import app.listeners.ListUtils;
import app.listeners.TwoContentValues;
import app.party.PartyDatabaseHelper;
import app.reports.NumberFormatter;
import app.settings.UserPrefs;
import app.stock.StockDatabase;
import app.stock.StockItem;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class StocksFragment extends Fragment {
	
	/**
	 * This is a zero delay for handler posts: the task still runs later on the handler's thread,
	 * not inline.
	 */
	public static final int ZERO = 0;
	public DecimalFormat decimalFormat;
	public Animation openAnimation, closeAnimation;
	public ArrayAdapter<String> spinnerAdapter;
	public FloatingActionButton ADD;
	public Dialog progressDialog,secondaryDialog;
	public TextView openBtn_q;
	public TextToSpeech textToSpeech;
	public UserPrefs appSettings;
	public View usdView;
	public Context context;
	/**
	 * Holds the rewarded ad once AdLoadCallback loads it. The ad callbacks set it back to null on
	 * a load failure, a dismissal or a failed show.
	 */
	public RewardedAd interstitialAd;
	public AdView adView;
	public RecyclerView recyclerView0;
	/**
	 * contentViewTitle holds the godown name, which filters every stock query and is stamped on
	 * new rows. date_string is today's date in the locale's long style and is the key the loader
	 * queries by.
	 */
	public String contentViewTitle,date_string;
	
	public List<StockItem> stockItems;
	public List<View>viewList;
	/**
	 * stringList holds each loaded model name once, in item order. stringList_ holds the stored
	 * stock dates as strings.
	 */
	public List<String> stringList,stringList_;
	
	public Handler handler;
	public String pendingText = "", pendingName = "";
	public boolean hasAccess, menuOpen = false, flagB = false;
	
	public StocksFragment() {
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		usdView = inflater.inflate(R.layout.frag1, container, false);

		requireActivity().setTitle(getString(R.string.stocks));
		appSettings = new UserPrefs(requireActivity());
		context=requireContext();
		
		//Used to show advertisement
		if(!appSettings.isSubscriptionValid()) {
			// Ads are set up only without a valid subscription. Any earlier AdView is destroyed
			// before the field is replaced.
			MobileAds.initialize(requireContext(), AccountReportCallback.INSTANCE);
			if(adView!=null) adView.destroy();
			adView = (AdView) usdView.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		this.contentViewTitle = appSettings.getGodownName();
		
		stringList_=new ArrayList<>();
		stringList_.clear();
		// This is a working copy of the saved dates; new dates are appended here before it is
		// saved back.
		stringList_.addAll(appSettings.getDatesListForStockItems());
		
		viewList =new ArrayList<>();
		viewList.clear();
		// A no-argument Handler binds to the current thread's looper, which here is the main
		// thread, so tasks posted from the loader thread run there.
		handler=new Handler();

		viewList.add(usdView.findViewById(R.id.stock1));
		viewList.add(usdView.findViewById(R.id.stock2));
		viewList.add(usdView.findViewById(R.id.stock3));
		viewList.add(usdView.findViewById(R.id.textView33));
		viewList.add(usdView.findViewById(R.id.textView34));
		viewList.add(usdView.findViewById(R.id.textView35));
		viewList.add(usdView.findViewById(R.id.textView96));
		viewList.add(usdView.findViewById(R.id.stock13));
		viewList.add(usdView.findViewById(R.id.stock14));
		viewList.add(usdView.findViewById(R.id.stock15));
		viewList.add(usdView.findViewById(R.id.textView14));
		viewList.add(usdView.findViewById(R.id.textView111));
		
		recyclerView0 = (RecyclerView)usdView.findViewById(R.id.recycle1);
		ADD = (FloatingActionButton)usdView.findViewById(R.id.ADD1);
		
		stockItems =new ArrayList<>();
		stringList =new ArrayList<>();
		
		recyclerView0.setHasFixedSize(true);
		
		recyclerView0.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
		
		Calendar dateNow=Calendar.getInstance();
		DateFormat datef=DateFormat.getDateInstance(DateFormat.LONG);
		// Stored dates are parsed in this same long style, so a date saved under one locale may
		// not parse under another.
		date_string=datef.format(dateNow.getTime());
		
		closeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_close);
		openAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_open);
		
		hasAccess=appSettings.isUpdatedToNewVersion();
		
		openBtn_q = (TextView)usdView.findViewById(R.id.textView35);
		openBtn_q.setText(date_string);
		
		mDateSetListener=new DateSetListener(this);
		
		ADD.setOnClickListener(new MenuActionListener(this, 0));
		
		// Created once here and shown by loadValues when many dates are stored.
		progressDialog=appSettings.createLayoutDialog("progress");
		
		decimalFormat=appSettings.getDecimalFormat();
		
		return usdView;
	}

	public final void openSalesActivity() {
		// Without the storage permission the sales screen is not opened this time; the permission
		// is requested with code 1 instead.
		if(ContextCompat.checkSelfPermission(appSettings.context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
			PartyDatabaseHelper partyDatabase = new PartyDatabaseHelper(context);
			// An empty name from getCashInHandName means this shop has no cash account yet. One is
			// then inserted with a zero balance and blank details before the screen opens.
			if(partyDatabase.getCashInHandName(appSettings.getShopName()).equals("")) {
				String shopName = appSettings.getShopName();
				SQLiteDatabase writableDatabase = partyDatabase.getWritableDatabase();
				ContentValues values = TwoContentValues.twoPairValues("Party_Name", "Cash In Hand", "Date", date_string);
				values.put("Party_Balance", "0");
				values.put("Party_Address", "");
				values.put("Party_Tax_Id", "no");
				values.put("Party_Group", "Cash In Hand");
				values.put("Party_Address2", "");
				values.put("Account_Holder_Name", "");
				values.put("Account_Number", "");
				values.put("IFSC", "");
				values.put("Bank_Name", "");
				values.put("Bank_Branch", "");
				values.put("Country", "");
				values.put("State", "");
				values.put("Pin_Code", "");
				// A null or empty shop name falls back to the helper's shopName.
				values.put("Shop_Name", shopName == null || shopName.equals("") ? partyDatabase.shopName : shopName);
				writableDatabase.insert("Party_Table", null, values);
				writableDatabase.close();
			}
			Intent intent = new Intent(requireContext(), SalesActivities.class);
			// Opens SalesActivities in sale mode rather than purchase mode.
			intent.putExtra("purchase", false);
			startActivity(intent);
		} else {
			ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
		}
	}
	
	@Override
	public void onDestroy( ){
		super.onDestroy();
		
		if(adView!=null){
			adView.destroy();
		}
		
		if(textToSpeech!=null){
			// textToSpeech is never assigned in this class, so it may be null here; when set, it
			// is stopped and then shut down.
			textToSpeech.stop();
			textToSpeech.shutdown();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stock is reloaded on every resume, not only once at creation.
		loadValues();
	}

	public final void loadValues() {
		
		// The dialog is shown only when more than 100 dates are stored: 101 dates show it, 100 do
		// not.
		if(stringList_.size() > 100) {
			progressDialog.show();
		}
		new StockLoadThread().start();
	}

	/**
	 * Loads today's stock on a background thread and hands the result back through the handler.
	 */
	public class StockLoadThread extends Thread {
		
		@Override
		public void run() {
			
			List<StockItem>findList = new ArrayList<>();
			List<StockItem>map = new ArrayList<>();
			// Fresh lists are assigned on each run, so a second run replaces the earlier results
			// instead of appending to them.
			stockItems = new ArrayList<>();
			stringList = new ArrayList<>();
			findList.clear();
			map.clear();
			StockDatabase sqr = new StockDatabase(context);
			findList.addAll(sqr.getByDateAndGodown(date_string, contentViewTitle));
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
			Date date2 = null;
			
			try {
				// If parsing throws, date2 stays null. The copy-forward step is then skipped and
				// only a refresh is scheduled.
				date2 = dateFormat.parse(date_string);
				
				if(date2 == null) {
					dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
					date2 = dateFormat.parse(date_string);
				}
			} catch(ParseException p) {
				p.printStackTrace();
			}
			
			// Rows already exist for today, so they are only regrouped by name.
			if(!findList.isEmpty()) {
				stockItems = groupItemsByName(StocksFragment.this, findList);
			}
			
			else if(date2 != null) {
				List<Date> myList = new ArrayList<>();
				myList.clear();
				DateFormat dateFormatYear = DateFormat.getDateInstance(DateFormat.LONG);
				
				List<String> strs = ListFactory.newList();
				strs.addAll(stringList_);
				
				// Only stored dates that parse in long style and fall strictly before today are
				// kept. Others are printed and skipped.
				for( final String string3:strs) {
					Date d = null;
					try {
						d = dateFormatYear.parse(string3);
					} catch(ParseException p) {
						p.printStackTrace();
					}
					if(d != null && d.before(date2)) {
						myList.add(d);
					}
				}
				
				TreeSet<Date>bt = new TreeSet<>(myList);
				// Every kept date is already before date2, so lower returns the latest of them.
				// With none kept it returns null.
				Date df = bt.lower(date2);
				
				if(df != null) {
					
					// The earlier date is formatted with dateFormat, the same style that parsed
					// date_string.
					map.addAll(sqr.getByDateAndGodown(dateFormat.format(df), contentViewTitle));
					List<StockItem> findList2 = new ArrayList<>();
					findList2.clear();
					findList2 = groupItemsByName(StocksFragment.this, map);
					List<StockItem> list_ = ListFactory.newList();
					for(StockItem stockItem1: findList2) {
						// Each carried item starts today with its previous quantity and zero
						// movement in and out.
						StockItem stockItem = new StockItem();
						stockItem.date = date_string;
						stockItem.inToday = "0";
						stockItem.outToday = "0";
						stockItem.modelName = stockItem1.modelName;
						stockItem.modelQuantity = stockItem1.modelQuantity;
						stockItem.godown = contentViewTitle;
						list_.add(stockItem);
					}
					if(list_.size() > 0) {
						sqr.insertAll(list_);
					}
					// Today is recorded as the last opened stock date and added to the stored
					// dates only once.
					appSettings.saveString("lastStockOpenedDateMain", date_string);
					if(!stringList_.contains(date_string)) {
						stringList_.add(date_string);
						appSettings.saveDatesListForStockItems(stringList_);
					}
					
					List<StockItem> strings = ListFactory.newList();
					// Rows are reread from the database, so stockItems holds today's stored rows
					// rather than the built copies.
					strings.addAll(new StockDatabase(context).getByDateAndGodown(date_string, contentViewTitle));
					stockItems = strings;
					
					if(strings.isEmpty()) {
						scheduleRefresh(StocksFragment.this);
					}
					
				} else {
					scheduleRefresh(StocksFragment.this);
				}
			}
			
			else {
				scheduleRefresh(StocksFragment.this);
			}
			// Builds the unique names, in item order, that the change-quantity dialog offers.
			for(StockItem stockItem2: stockItems) {
				if(!stringList.contains(stockItem2.modelName)) {
					stringList.add(stockItem2.modelName);
				}
			}

			// This post also runs after scheduleRefresh, so an empty load posts two tasks.
			handler.postDelayed(new DelayedTask(this), ZERO);
		}

		public StocksFragment getFragment() {
			return StocksFragment.this;
		}
	}
	
	/**
	 * AdDismissCallback calls this with only the fragment, after the ad closes or fails to show.
	 */
	public static void showChangeQuantityDialog(StocksFragment fragment) {
		
		Dialog change_quantity_dialog= fragment.appSettings.createLayoutDialog("change_quantity_dialog");
		change_quantity_dialog.show();
		Spinner changeQuantitySpinner = change_quantity_dialog.findViewById(R.id.spinner);
		Spinner modelSpinner = change_quantity_dialog.findViewById(R.id.spinner2);
		ListView listView_c = change_quantity_dialog.findViewById(R.id.nameListView);
		TextView quantity_txtY = change_quantity_dialog.findViewById(R.id.textView148);
		
		// A one-element array, so that every listener built below reads and writes the same
		// selected index.
		final int[] targetItem = {0};

		List<String> pimList = ListFactory.newList();
		pimList.addAll(fragment.stringList);

		// "All Items" goes at position 0 unless a model already has that name. pimList is a copy,
		// so stringList is left unchanged.
		if(!pimList.contains("All Items")) {
			pimList.add(0, "All Items");
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(fragment.requireContext(),android.R.layout.simple_spinner_dropdown_item, pimList);
		modelSpinner.setAdapter(arrayAdapter);
		changeQuantitySpinner.setOnItemSelectedListener(new SelectionVisibilityListener(fragment, listView_c, targetItem));
		
		modelSpinner.setOnItemSelectedListener(new StockItemSelectedListener(fragment, pimList, quantity_txtY, targetItem, listView_c));

		View buttonD0=change_quantity_dialog.findViewById(R.id.button44);
		buttonD0.setOnClickListener(new QuantityUpdateListener(fragment, listView_c, change_quantity_dialog, pimList, modelSpinner, targetItem));
		
		change_quantity_dialog.findViewById(R.id.button43).setOnClickListener(new DismissClickListener(change_quantity_dialog, 25));
		change_quantity_dialog.findViewById(R.id.imc19).setOnClickListener(new DismissClickListener(change_quantity_dialog, 26));		
	}
	
	/**
	 * Looks up one stock row by the first two arguments and this godown, then replaces its
	 * quantity. For "Sales", price is subtracted: a quantity of "10" with a price of "3" gives 7,
	 * formatted by decimalFormat. Any other type goes through NumberFormatter. Non-numeric strings
	 * make parseDouble throw, and the row is returned without being saved.
	 */
	public final StockItem buildStockItem(String code, String quantity, String price, String type) {
		StockItem purchasePrice=new StockDatabase(context).findItem(quantity, code, contentViewTitle);
		String qty0;
		if(type.equals("Sales")) {
			qty0 = decimalFormat.format(Double.parseDouble(purchasePrice.modelQuantity) - Double.parseDouble(price));
		}
		else {
			qty0 = NumberFormatter.format(price, Double.parseDouble(purchasePrice.modelQuantity), decimalFormat);
		}
		purchasePrice.modelQuantity=qty0;
		return purchasePrice;
	}
	
	/**
	 * Builds an unsaved row for the date with the given quantity and zero movement in and out. If
	 * the date is new, it is also added to the stored dates and saved.
	 */
	public final StockItem createStockItem(String date, String item, String price) {
		StockItem stockItem=new StockItem();

		stockItem.date=date;
		stockItem.inToday="0";
		stockItem.modelQuantity=price;
		stockItem.outToday="0";
		stockItem.godown=contentViewTitle;
		stockItem.modelName=item;
		if(!stringList_.contains(date)) {
			stringList_.add(date);
			appSettings.saveDatesListForStockItems(stringList_);
		}
		return stockItem;
	}
	
	
	/**
	 * The first item whose name matches exactly gives its quantity; with no match the result is
	 * "0".
	 */
	public final String getItemValue(String string) {
		
		for(StockItem sr: stockItems) {
			if(sr.modelName.equals(string)) {
				
				return sr.modelQuantity;
			}
		}
		return "0";
	}
	
	/**
	 * Sorts items by name and keeps every row. Names are collected in a TreeSet in natural order,
	 * then each name pulls its rows in input order, so [B1, A1, B2] gives [A1, B1, B2]. A null
	 * name makes the TreeSet throw.
	 */
	public static List<StockItem> groupItemsByName(StocksFragment fragment, List<StockItem>items) {

		StockItem stockItem;
		List<StockItem>map = ListFactory.newList();
		TreeSet<String>bt = new TreeSet<>();
		for(StockItem stockItem1:items) {
			bt.add(stockItem1.modelName);
		}
		for(String string: bt) {		
			for(StockItem stockItem1:items) {
				
				stockItem = stockItem1;
				
				if(string.equals(stockItem.modelName)) {
					map.add(stockItem);}
				
			}
		}
		
		return map;
		
	}
	

	/**
	 * The view with id frag1 is hidden once items exist and is not shown again here. A new adapter
	 * is set on each call.
	 */
	public final void updateStockList() {
		if(stockItems.size()>0) {
			usdView.findViewById(R.id.frag1).setVisibility(View.GONE);
		}
		
		ItemAdapter adapter =new ItemAdapter(requireContext(), stockItems);
		recyclerView0.setAdapter(adapter);

	}
	
	/**
	 * Posts a DelayedTask built from the fragment, with no delay, on the fragment's handler.
	 */
	public static void scheduleRefresh(StocksFragment fragment) {
		fragment.handler.postDelayed(new DelayedTask(fragment), ZERO);
	}

	public DatePickerDialog.OnDateSetListener mDateSetListener;
	
	/**
	 * Posts a DelayedTask built from this thread. AdLoadCallback reaches the fragment through
	 * getFragment.
	 */
	public class RefreshThread extends Thread {
		public static final int DEFAULT_INT = 0;

		@Override
		public void run() {
			handler.postDelayed(new DelayedTask(this), DEFAULT_INT);
		}

		public StocksFragment getFragment() {
			return StocksFragment.this;
		}
	}
	

	public final void hideKeyboard() {
		
		// Check if no view has focus:
		View view = requireActivity().getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if (view != null) {
		    InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	
	/**
	 * Returns the stored dates strictly after the given date, in stored order and reformatted in
	 * long style. Entries that cannot be parsed are printed and skipped.
	 */
	public final List<String> getDatesAfter(Date date) {
		DateFormat dateFormatYear = DateFormat.getDateInstance(DateFormat.LONG);

		List<String>myList = new ArrayList<>();
		List<String> strs = ListUtils.clearLists((ArrayList<String>) myList);
		strs.addAll(stringList_);
		for( String string_:strs) {
			Date d = null;
			try {
			    d = dateFormatYear.parse(string_);
			   
				// A null long-style result is retried in short style. The formatter is then
				// switched back to long, so the output and later entries keep the long style.
				if(d == null) {
					dateFormatYear = DateFormat.getDateInstance(DateFormat.SHORT);
					d = dateFormatYear.parse(string_);
					dateFormatYear = DateFormat.getDateInstance(DateFormat.LONG);
				}
			}  catch(ParseException p) {
				p.printStackTrace();
			}
			
			if(d != null && d.after(date)) {
				myList.add((dateFormatYear.format(d)));
			}
		}
		return myList;
	}
	
}
