/*
 * Runs an in-app store screen that sells four chip packs and a remove-ads item and also offers a
 * Restore tile, all shown in one six-cell grid. onCreate scales each view from the screen size and
 * fills the grid through ChipsAdapter. It also binds the Play billing service, which replaces the
 * built-in price labels with store prices, and it starts BillingHelper, whose setup triggers an
 * inventory query that consumes an owned chip pack. A tile tap launches the buy intent,
 * onActivityResult hands the result to the helper, and purchaseListener reports failures and
 * consumes chip packs. The parallel arrays are indexed by grid position.
 */
package com.raltero.twentyeight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import billing.BillingHelper;
import billing.BillingResult;
import billing.Inventory;
import billing.Purchase;

import com.android.vending.billing.IInAppBillingService;

import java.io.PrintStream;
import java.util.ArrayList;

import org.json.JSONObject;

import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

public class Store extends Activity {
	/**
	 * Each onCreate overwrites this, so it belongs to the most recently created Store instance.
	 */
	public static Handler handler;
	/**
	 * Read by isNetworkAvailable and null until the first onCreate, so the network check must not
	 * run before a Store has been created.
	 */
	public static Context appContext;

	/**
	 * Walks every network that ConnectivityManager reports and returns true at the first one in
	 * the CONNECTED state. A missing manager, a null array or no connected entry all give false.
	 * Both click handlers call it twice: once before choosing the sku and once after.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager conManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager != null) {
			NetworkInfo[] netInfo = conManager.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++)
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
			}
		}

		return false;
	}

	TextView titleText, chipsText, buyChipsText, youHaveText;
	ImageView closeImage, lineImage, titleUnderline;
	ImageView chipsIcon;
	FrameLayout mainFrame;
	SoundManager soundManager;
	GridView chipsGrid;

	FontLoader fontLoader;
	LinearLayout myChipsLayout;

	private Animation freeChipAnimation;

	/**
	 * Only the first entry is read, which gives the banner text "Up to 72% OFF! Grab it Now!" in
	 * onCreate.
	 */
	int[] discountPercents = { 72, 65, 56, 44, 30, 0, 0, 0 };
	/**
	 * One icon per grid position, six entries for the six cells ChipsAdapter reports: four chip
	 * packs, then remove-ads, then Restore.
	 */
	int[] packIcons = { R.drawable.chips, R.drawable.chips, R.drawable.chips, R.drawable.chips, R.drawable.remove_ads_chip, R.drawable.restore1 };

	/**
	 * Chip amount that is shown and copied into selectedPrice for positions 0 to 3. At position 4
	 * the adapter shows no amount and the click sets selectedPrice to 0. With five entries,
	 * position 5 must never index this; both uses are guarded.
	 */
	long[] packPrices = { 5000000, 1500000, 500000, 100000, 25000 };
	/**
	 * Price label per position. Entries 0 to 4 are overwritten by onServiceConnected with the
	 * store's formatted price for the matching sku. Entry 5 stays "Restore" because skuIds has no
	 * sixth id.
	 */
	String[] packPriceLabels = { "$ 11.99", "$ 5.99", "$ 3.49", "$ 1.49", "$ 3.49", "Restore" };
	/**
	 * Product ids in grid order, the largest chip amount first. Only the remove-ads id is excluded
	 * from consuming. Position 5 has no id, so each use returns before indexing here at that
	 * position.
	 */
	String[] skuIds = { "28cardspack4", "28cardspack3", "28cardspack2", "28cardspack1", "28cardsremoveads" };

	final String purchaseAction = "PURCHASE";
	/**
	 * Passed to startIntentSenderForResult and also copied onto the helper before launch, so the
	 * result reaching onActivityResult carries the same number.
	 */
	final int requestCode = 10001;

	/**
	 * Set in onServiceConnected and cleared on disconnect. It is used only for the price lookup;
	 * purchases go through billingHelper.service.
	 */
	IInAppBillingService billingService;
	BillingHelper billingHelper;
	ServiceConnection serviceConnection;

	/**
	 * Chip amount of the last chosen tile: the pack's amount for positions 0 to 3, or 0 for
	 * remove-ads. It is set just before a purchase is launched.
	 */
	long selectedPrice = 100;
	GameData gameData = GameData.getInstance();

	/**
	 * Sku of the tile last tapped; it is read when the buy intent is built.
	 */
	String currentSku;
	int selectedIndex = -1;

	/**
	 * Shows a plain alert prefixed with "Error: ". Both showing and the OK dismiss are skipped
	 * while the activity is finishing, because a dialog cannot be attached to a window that is
	 * going away.
	 */
	final void showError(String message) {
		final String errorMessage = "Error: " + message;
		AlertDialog messageDialog;
		AlertDialog.Builder dialogBuilderConfirm = new AlertDialog.Builder(this);
		dialogBuilderConfirm.setMessage(errorMessage);
		dialogBuilderConfirm.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				if (!isFinishing()) {
					dialog.dismiss();
				}
			}
		});
		messageDialog = dialogBuilderConfirm.create();
		if (!isFinishing())
			messageDialog.show();
	}

	/**
	 * Runs when consuming a purchase ends. Success needs no further step here, and a failure is
	 * shown through showError with the result's text.
	 */
	final BillingHelper.OnConsumeFinishedListener consumeListener = new BillingHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(BillingResult result) {
			if (result != null) {
				new StringBuilder("YYYYYYYYY mConsumeFinishedListener ").append(result);
			}

			if (result.isSuccess()) {
				PrintStream out = System.out;
			} else {
				showError("Error while consuming: " + String.valueOf(result));
			}
		}
	};

	/** Callback for when a purchase is finished */
	final BillingHelper.OnPurchaseFinishedListener purchaseListener = new BillingHelper.OnPurchaseFinishedListener() {
		// Receives purchase outcomes. The click handlers call it directly on their failure paths,
		// and it is stored on the helper before the buy intent starts. A failure posts the custom
		// dialog to the UI thread, then the sku check below runs for every outcome.
		@Override
		public void onPurchaseFinished(BillingResult result, Purchase purchase) {
			new StringBuilder("YYYYYYYYY:: " ).append(result);

			if (result.isFailure()) {
				// runOnUiThread puts the dialog building on the main thread, whichever thread
				// delivered the callback.
				runOnUiThread(

				new Runnable() {

					@Override
					public void run() {

						// Show the purchase failed dialog
						final Dialog dialog = new Dialog(Store.this, R.style.Theme_Transparent);
						// Transparent theme, no title bar and not cancellable by Back, so only the
						// Free Chips button or the close image can dismiss it.
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.alert4);
						dialog.setCancelable(false);
						dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

						final SoundManager soundManager = SoundManager.getInstance(getApplicationContext());
						final FontLoader fontLoader = new FontLoader(getAssets());

						final FrameLayout main_frm = (FrameLayout) dialog.findViewById(R.id.main_frame);
						final LinearLayout lnr_btn = (LinearLayout) dialog.findViewById(R.id.main_linear);
						final TextView txt_title = (TextView) dialog.findViewById(R.id.title);
						final ImageView lineImage = (ImageView) dialog.findViewById(R.id.line);

						final TextView messageText = (TextView) dialog.findViewById(R.id.message);
						final Button button1 = (Button) dialog.findViewById(R.id.button1);
						final Button button2 = (Button) dialog.findViewById(R.id.button2);
						final Button button3 = (Button) dialog.findViewById(R.id.button4);
						final ImageView closeImage = (ImageView) dialog.findViewById(R.id.close);
						 

						// COMPLEX_UNIT_PX makes each value from GameData.scaleWidthFloat apply as
						// raw pixels, without density or font scaling.
						txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
						messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
						button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
						button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
						button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));

						txt_title.setTypeface(fontLoader.geomFont);
						messageText.setTypeface(fontLoader.geomFont);
						button1.setTypeface(fontLoader.geomFont);
						button2.setTypeface(fontLoader.geomFont);
						button3.setTypeface(fontLoader.geomFont);

						// Of the three buttons only button3 stays visible, relabelled Free Chips.
						// Its listener, like the close image's, only plays a click and dismisses
						// the dialog.
						button3.setText("Free Chips");
						button2.setVisibility(View.GONE);
						button1.setVisibility(View.GONE);

						txt_title.setText(" Purchased Failed");
						messageText.setText("There is some problem for purchasing this pack");

						// The frame is a fraction of a 1280x720 reference. On a 1920x1080 screen
						// it is 1920*750/1280 = 1125 wide and 1080*300/720 = 450 high.
						int frm_layout_width = ((GameData.screenWidth * 750) / 1280);
						int frm_layout_height = ((GameData.screenHeight * 300) / 720);

						// The close image becomes 70 scaled units square with a 10-unit right
						// margin, and the title box 600 by 70.
						main_frm.setLayoutParams(new FrameLayout.LayoutParams(frm_layout_width, frm_layout_height, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
						FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) closeImage.getLayoutParams();
						params.height=GameData.scaleWidthCopy(70);
						params.width=GameData.scaleWidthCopy(70);
						params.rightMargin=GameData.scaleWidthCopy(10);
						FrameLayout.LayoutParams params1=(FrameLayout.LayoutParams) txt_title.getLayoutParams();
						params1.height=GameData.scaleWidthCopy(70);
						params1.width=GameData.scaleWidthCopy(600);
						
						
						// The button row is 650/1280 of the screen width (975 pixels at 1920) and
						// is centred in the frame.
						int lnr_layout_width = ((GameData.screenWidth * 650) / 1280);
						lnr_btn.setLayoutParams(new FrameLayout.LayoutParams(lnr_layout_width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
						
						 
						int line_width = (GameData.screenWidth * 330) / 1280;
						// Keeps the line image's 160:5 aspect. At 1280 width line_width is 330,
						// and the integer result is 330*5/160 = 10.
						int line_height = (line_width * 5) / 160;
						LinearLayout.LayoutParams linePara = new LinearLayout.LayoutParams(line_width, line_height);
						linePara.topMargin = 15;
						linePara.bottomMargin = 15;
						
						lineImage.setLayoutParams(linePara);

						messageText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) messageText.getLayoutParams();
						// The message sits 45 pixels below the line at 720 height, scaling with
						// screen height.
						params2.topMargin = (GameData.screenHeight * 45) / 720;

						// Buttons keep a 177:77 aspect. At 1280 width that is 177 by 77, which
						// gives button1 a left margin of 77/5 = 15 and a top margin of 77/3 = 25.
						int button_width = (GameData.screenWidth * 177) / 1280;
						int button_height = (button_width * 77) / 177;

						LinearLayout.LayoutParams button1Params = new LinearLayout.LayoutParams(button_width, button_height);
						button1Params.leftMargin = (button_height / 5);
						button1Params.topMargin = (button_height / 3);
						button1.setLayoutParams(button1Params);

						// button3 shares button1's params object, so any later change to
						// button1Params also moves button3.
						button3.setLayoutParams(button1Params);

						// Recomputes the same size for button2. Its top margin reuses button1's
						// left margin (15 at 1280 width), and its left margin is width/10, which
						// is 17.
						button_width = (GameData.screenWidth * 177) / 1280;
						button_height = (button_width * 77) / 177;
						LinearLayout.LayoutParams button2Params = new LinearLayout.LayoutParams(button_width, button_height);
						button2Params.topMargin = (button1Params.leftMargin);
						button2Params.leftMargin = (button_width / 10);
						button2.setLayoutParams(button2Params);

						button2.setVisibility(View.GONE);
						
						button3.setVisibility(View.VISIBLE);

						button3.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								soundManager.playClick();

								GameData.dismissDialogSafely(dialog);
							}

						});						

						closeImage.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								soundManager.playClick();

								GameData.dismissDialogSafely(dialog);
							}

						});
						// Skipped while finishing, since the activity can be closing by the time
						// the posted runnable runs.
						if (!isFinishing())
							GameData.showDialogSafely(dialog);

					}

				});

			}

			// Each pack id is compared with the purchase's sku ignoring case. A matching chip pack
			// is consumed so it can be bought again, while the remove-ads id is excluded and stays
			// owned.
			for (int i = 0; i < skuIds.length; i++) {
				String skuId = skuIds[i];

				if (purchase.sku.toString().equalsIgnoreCase(skuId)
						&& !skuId.equals("28cardsremoveads")) {

					billingHelper.consumeAsync(purchase, consumeListener);
				}
			}
		}
	};

	/**
	 * Runs after a successful setup queries the inventory. A failed query shows an error and
	 * stops, and any exception while reading the inventory is only printed.
	 */
	BillingHelper.QueryInventoryFinishedListener inventoryListener = new BillingHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
			try {
				if (result.isFailure()) {
					showError("Failed to query inventory: " + result);
					return;
				}

				// Consume the first owned pack; the remove-ads item is kept
				for (int i = 0; i < skuIds.length; i++) {
					String skuId = skuIds[i];
					if (inventory.hasPurchase(skuId)) {
						if (!skuId.equals("28cardsremoveads")) {
							billingHelper.consumeAsync(inventory.purchaseMap.get(skuId), consumeListener);
						}
						// The break stops at the first owned sku in array order, so at most one
						// consume starts per query. If 28cardspack3 and 28cardspack1 are both
						// owned, only 28cardspack3 is consumed this time. An owned remove-ads item
						// ends the loop without a consume.
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Supplies the grid cells. It binds each position's icon, amount and price label from the
	 * parallel arrays and wires both the cell and its price button to the same purchase logic.
	 */
	final class ChipsAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// One more than the number of skus: positions 0 to 4 map to skuIds and position 5 is
			// Restore, so packIcons and packPriceLabels need six entries.
			return skuIds.length + 1;
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself, because the adapter works by index rather than by item
			// objects.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * Caches the child views of one inflated cell in that cell's tag, so a recycled view skips
		 * findViewById and the one-time sizing.
		 */
		class ViewHolder {

			ImageView icon;
			TextView chipsText, erasedText, erasedTextLine, packName;
			Button priceButton;

			FrameLayout container, eraserFrame;
			LinearLayout chipsContainer;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ViewHolder viewHolder = null;
			 

			// Square side for the chips container: 270 pixels at 1280 width, 405 at 1920.
			final int rowHeight = (GameData.screenWidth * 270) / 1280;
			// Only a freshly inflated view is measured, styled and given a holder. Recycled views
			// keep those settings and get only their content rebound after this block.
			if (v == null) {

				LayoutInflater inflater = getLayoutInflater();
				v = inflater.inflate(R.layout.store_list, parent, false);

				viewHolder = new ViewHolder();

				viewHolder.container = (FrameLayout) v.findViewById(R.id.main_frame);
				viewHolder.eraserFrame = (FrameLayout) v.findViewById(R.id.eraser_text_frame);
				viewHolder.chipsContainer = (LinearLayout) v.findViewById(R.id.chipsContainer);

				viewHolder.icon = (ImageView) v.findViewById(R.id.icon_buy);
				viewHolder.chipsText = (TextView) v.findViewById(R.id.chips_text);
				viewHolder.erasedText = (TextView) v.findViewById(R.id.erased_chip_text);
				viewHolder.erasedTextLine = (TextView) v.findViewById(R.id.erased_chip_text_line);
				viewHolder.packName = (TextView) v.findViewById(R.id.packname);

				viewHolder.priceButton = (Button) v.findViewById(R.id.price);

				// The chips container is forced square at rowHeight, with 15 scaled units of
				// padding on the left, right and bottom.
				FrameLayout.LayoutParams rowImgParams = (FrameLayout.LayoutParams) viewHolder.chipsContainer.getLayoutParams();
				rowImgParams.width = rowHeight;
				rowImgParams.height = rowHeight;
				viewHolder.chipsContainer.setPadding(GameData.scaleWidthCopy(15), 0, GameData.scaleWidthCopy(15), GameData.scaleWidthCopy(15));

				LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
				
				imgParams.setMargins(GameData.scaleWidthCopy(15) , GameData.scaleWidthCopy(15), GameData.scaleWidthCopy(15), GameData.scaleWidthCopy(15));

				FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) viewHolder.erasedTextLine.getLayoutParams();
				// erasedTextLine is 6 pixels tall at 1280 width and scales with screen width.
				textParams.height = (GameData.screenWidth * 6) / 1280;

				LinearLayout.LayoutParams textContParams = (LinearLayout.LayoutParams) viewHolder.eraserFrame.getLayoutParams();
				textContParams.rightMargin = (GameData.screenWidth * 10) / 1280;

				viewHolder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(35));
				viewHolder.erasedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(32));
				viewHolder.packName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(22));
				
				viewHolder.priceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));

				viewHolder.chipsText.setTypeface(fontLoader.geomFont);
				viewHolder.erasedText.setTypeface(fontLoader.geomFont);
				viewHolder.packName.setTypeface(fontLoader.geomFont);
				viewHolder.priceButton.setTypeface(fontLoader.geomFont);

				v.setTag(viewHolder);
			}

			else
				viewHolder = (ViewHolder) v.getTag();

			// This binding runs on every call, new or recycled, so each field set here must be set
			// for every position.
			viewHolder.icon.setImageResource(packIcons[position]);
			
			if (position == 4)
				viewHolder.packName.setText("Remove Ads");
			else if (position == 5)
				viewHolder.packName.setText("Restore");
			else
				viewHolder.packName.setText("");

			// A recycled remove-ads or Restore view gets its chips text shown again for a chip pack.
			if (position == 4 || position == 5) {
				viewHolder.chipsText.setText("");
				viewHolder.chipsText.setVisibility(View.GONE);

			} else {
				// The chip amount is passed to PreferenceManager.formatNumber as a decimal string;
				// for position 0 that string is "5000000".
				viewHolder.chipsText.setText("" + PreferenceManager.formatNumber("" + packPrices[position]));
				viewHolder.chipsText.setVisibility(View.VISIBLE);
			}

			// The remove-ads and Restore icons get no top margin and a 25-unit bottom margin, in
			// place of the 15 on every side set at inflation.
			if (position == 4 || position == 5) {
				LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
				
				imgParams.setMargins(GameData.scaleWidthCopy(15) , GameData.scaleWidthCopy(0), GameData.scaleWidthCopy(15), GameData.scaleWidthCopy(25));
			}

			// The label is read at bind time, so prices written by onServiceConnected appear once
			// the grid gets its new adapter.
			viewHolder.priceButton.setText("" + packPriceLabels[position]);

			// The cell and its price button get identical handlers. Position is captured as final,
			// so each listener acts on the cell it was bound for.
			viewHolder.chipsContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					soundManager.playClick();
					if (isNetworkAvailable()) 
					{
						// Restore never starts a purchase. It only reports whether
						// PreferenceManager records remove-ads as bought and, if so, marks the
						// restore click.
						if (position == 5) {
							if (PreferenceManager.isRemoveAdPurchased()) {
								PreferenceManager.markRestoreBtnClicked();
								showDialog(Store.this, "Ads removed Successfully",
										"Message");
							} else {

								showDialog(Store.this, "You have not purchased any Pack",
										"Message");
							}
							return;
						} 
						// Reached only for positions 0 to 4, so skuIds[position] stays in range.
						currentSku = skuIds[position];
						if (position == 4)
							selectedPrice = 0;
						else
							selectedPrice = packPrices[position];

						if (isNetworkAvailable()) {

							// An already bought remove-ads item is not sold again; the same
							// message as Restore is shown instead.
							if (position == 4
									&& PreferenceManager.isRemoveAdPurchased()) {
								PreferenceManager.markRestoreBtnClicked();
								showDialog(Store.this, "Ads removed Successfully",
										"Message");
							} else {

								try {
									// With billingHelper null, as after onDestroy, the tap does
									// nothing. Any exception thrown by the helper checks below
									// reaches the outer catch and is only printed.
									if (billingHelper != null) {
										// Launch the purchase flow for the selected sku

										BillingHelper helper = billingHelper;
										String sku = currentSku;
										BillingHelper.OnPurchaseFinishedListener listener = purchaseListener;
										helper.checkNotDisposed();
										helper.checkSetupDone("launchPurchaseFlow");
										// flagStartAsync is paired with flagEndAsync on each early
										// exit below, and each of those exits also hands a failed
										// BillingResult to the listener.
										helper.flagStartAsync("launchPurchaseFlow");

										if ("inapp".equals("subs") && !helper.subscriptionsSupported) {
											BillingResult r = new BillingResult(-1009,
													"Subscriptions are not available.");
											helper.flagEndAsync();
											if (listener != null)
												listener.onPurchaseFinished(r, null);
											return;
										}

										try {
											new StringBuilder("Constructing buy intent for ")
													.append(sku).append(", item type: ")
													.append("inapp");
											// Asks the billing service, at API version 3, for a
											// buy intent for this package and sku. A nonzero
											// response code ends the flow as a failure described
											// by BillingHelper.getResponseDesc.
											Bundle buyIntentBundle = helper.service.getBuyIntent(
													3, helper.context.getPackageName(), sku,
													"inapp", "");
											int response = helper
													.getResponseCodeFromBundle(buyIntentBundle);
											if (response != 0) {
												helper.logError("Unable to buy item, Error response: "
														+ BillingHelper
																.getResponseDesc(response));
												helper.flagEndAsync();
												BillingResult r = new BillingResult(response, "Unable to buy item");
												if (listener != null)
													listener.onPurchaseFinished(r, null);
												return;
											}

											PendingIntent pendingIntent = buyIntentBundle
													.getParcelable("BUY_INTENT");
											new StringBuilder("Launching buy intent for ")
													.append(sku).append(". Request code: ")
													.append(requestCode);
											// The request code, listener and item type are stored
											// on the helper before the intent starts, so
											// handleActivityResult, fed from onActivityResult, has
											// them when the purchase screen returns.
											helper.requestCode = requestCode;
											helper.purchaseListener = listener;
											helper.purchasingItemType = "inapp";
											// Opens the purchase screen; its result arrives in
											// onActivityResult with request code 10001.
											startIntentSenderForResult(pendingIntent
													.getIntentSender(), requestCode,
													new Intent(), 0, 0, 0);
										} catch (IntentSender.SendIntentException e) {
											helper.logError("SendIntentException while launching purchase flow for sku "
													+ sku);
											e.printStackTrace();
											helper.flagEndAsync();
											BillingResult r = new BillingResult(
													-1004,
													"Failed to send intent.");
											if (listener != null)
												listener.onPurchaseFinished(r, null);
										} catch (RemoteException e) {
											helper.logError("RemoteException while launching purchase flow for sku "
													+ sku);
											e.printStackTrace();
											helper.flagEndAsync();
											BillingResult r = new BillingResult(-1001,
													"Remote exception while starting purchase flow");
											if (listener != null)
												listener.onPurchaseFinished(r, null);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} else
							showDialog(Store.this, "Please check your Internet Connection.",
									"No Internet");

					}

					else 
					{
						showDialog(Store.this, "Please check your Internet Connection.",
								"No Internet");						 
					}

				}

			});

			// Repeats the steps of the cell's handler above, so any change to the purchase logic
			// must be made in both places.
			viewHolder.priceButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					soundManager.playClick();
					if (isNetworkAvailable()) {
						if (position == 5) {
							if (PreferenceManager.isRemoveAdPurchased()) {
								PreferenceManager.markRestoreBtnClicked();
								showDialog(Store.this, "Ads removed Successfully",
										"Message");
							} else {

								showDialog(Store.this, "You have not purchased any Pack",
										"Message");

							}
							return;
						}
						currentSku = skuIds[position];
						if (position == 4)
							selectedPrice = 0;
						else
							selectedPrice = packPrices[position];

						if (isNetworkAvailable()) {

							if (position == 4
									&& PreferenceManager.isRemoveAdPurchased()) {
								PreferenceManager.markRestoreBtnClicked();
								showDialog(Store.this, "Ads removed Successfully",
										"Message");
							} else {

								try {
									if (billingHelper != null) {
										// Launch the purchase flow for the selected sku

										BillingHelper helper = billingHelper;
										String sku = currentSku;
										BillingHelper.OnPurchaseFinishedListener listener = purchaseListener;
										helper.checkNotDisposed();
										helper.checkSetupDone("launchPurchaseFlow");
										helper.flagStartAsync("launchPurchaseFlow");

										if ("inapp".equals("subs") && !helper.subscriptionsSupported) {
											BillingResult r = new BillingResult(-1009,
													"Subscriptions are not available.");
											helper.flagEndAsync();
											if (listener != null)
												listener.onPurchaseFinished(r, null);
											return;
										}

										try {
											new StringBuilder("Constructing buy intent for ")
													.append(sku).append(", item type: ")
													.append("inapp");
											Bundle buyIntentBundle = helper.service.getBuyIntent(
													3, helper.context.getPackageName(), sku,
													"inapp", "");
											int response = helper
													.getResponseCodeFromBundle(buyIntentBundle);
											if (response != 0) {
												helper.logError("Unable to buy item, Error response: "
														+ BillingHelper
																.getResponseDesc(response));
												helper.flagEndAsync();
												BillingResult r = new BillingResult(response, "Unable to buy item");
												if (listener != null)
													listener.onPurchaseFinished(r, null);
												return;
											}

											PendingIntent pendingIntent = buyIntentBundle
													.getParcelable("BUY_INTENT");
											new StringBuilder("Launching buy intent for ")
													.append(sku).append(". Request code: ")
													.append(requestCode);
											helper.requestCode = requestCode;
											helper.purchaseListener = listener;
											helper.purchasingItemType = "inapp";
											startIntentSenderForResult(pendingIntent
													.getIntentSender(), requestCode,
													new Intent(), 0, 0, 0);
										} catch (IntentSender.SendIntentException e) {
											helper.logError("SendIntentException while launching purchase flow for sku "
													+ sku);
											e.printStackTrace();
											helper.flagEndAsync();
											BillingResult r = new BillingResult(
													-1004,
													"Failed to send intent.");
											if (listener != null)
												listener.onPurchaseFinished(r, null);
										} catch (RemoteException e) {
											helper.logError("RemoteException while launching purchase flow for sku "
													+ sku);
											e.printStackTrace();
											helper.flagEndAsync();
											BillingResult r = new BillingResult(-1001,
													"Remote exception while starting purchase flow");
											if (listener != null)
												listener.onPurchaseFinished(r, null);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} else
							showDialog(Store.this, "Please check your Internet Connection.",
									"No Internet");

					} else
						showDialog(Store.this, "Please check your Internet Connection.",
								"No Internet");

				}

			});

			return v;

		}

	}

	/**
	 * Parallel to skuIds by index: the pack index as text and the price as a plain number string,
	 * matching the first five built-in labels.
	 */
	String[] packIndexes = { "0", "1", "2", "3", "4" };
	String[] packPriceValues = { "11.99", "5.99", "3.49", "1.49", "3.49" };

	/**
	 * Shows a non-cancellable message dialog built from the alert3 layout with the given title and
	 * text. Only the Ok button is visible, and it is the one way to close the dialog.
	 * String.valueOf turns a null title or message into the text "null" rather than failing.
	 */
	public final void showDialog(final Activity context, final String message,
			final String title) {

		final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert3);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		final SoundManager soundManager = SoundManager.getInstance(context
				.getApplicationContext());
		final FontLoader fontLoader = new FontLoader(context.getAssets());

		final FrameLayout main_frm = (FrameLayout) dialog
				.findViewById(R.id.main_frm);
		final LinearLayout lnr_btn = (LinearLayout) dialog
				.findViewById(R.id.lnr_btn);
		final TextView txt_title = (TextView) dialog
				.findViewById(R.id.txt_title);
		final TextView txt_message = (TextView) dialog
				.findViewById(R.id.txt_message);
		final Button btn_free = (Button) dialog.findViewById(R.id.btn_free);
		final Button btn_buy = (Button) dialog.findViewById(R.id.btn_buy);		
		final ImageView img_close=(ImageView) dialog.findViewById(R.id.img_close);
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData
				.scaleWidthFloat(40));
		txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData
				.scaleWidthFloat(30));
		btn_free.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData
				.scaleWidthFloat(30));
		btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData
				.scaleWidthFloat(30));
		

		txt_title.setTypeface(fontLoader.geomFont);
		txt_message.setTypeface(fontLoader.geomFont);
		btn_free.setTypeface(fontLoader.geomFont);
		btn_buy.setTypeface(fontLoader.geomFont);

		txt_title.setText(String.valueOf(title));
		txt_message.setText(String.valueOf(message));
		btn_free.setText("Free Chips");
		btn_buy.setText("Ok");
		img_close.setVisibility(View.GONE);
		btn_buy.setVisibility(View.VISIBLE);		
		btn_free.setVisibility(View.GONE);
		
		// At 1280x720 the frame is 700 by 410 pixels; on 1920x1080 it is 1050 by 615.
		int frm_layout_width = ((GameData.screenWidth * 700) / 1280);
		int frm_layout_height = ((GameData.screenHeight * 410) / 720);

		main_frm
				.setLayoutParams(new FrameLayout.LayoutParams(
						frm_layout_width, frm_layout_height,
						Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));

		FrameLayout.LayoutParams cancelParams2 = (FrameLayout.LayoutParams) img_close
				.getLayoutParams();
		// The close image is sized even though it stays hidden in this dialog.
		cancelParams2.height = cancelParams2.width = GameData
				.scaleWidthCopy(70);
		cancelParams2.rightMargin = GameData.scaleWidthCopy(5);
		
		FrameLayout.LayoutParams params1=(FrameLayout.LayoutParams) txt_title.getLayoutParams();
		params1.height=GameData.scaleWidthCopy(70);
		params1.width=GameData.scaleWidthCopy(670);
		
		FrameLayout.LayoutParams btn_params = (FrameLayout.LayoutParams) lnr_btn
				.getLayoutParams();
		// The button row sits 20 scaled height units above the frame bottom, and both buttons are
		// 250 by 85 scaled units.
		btn_params.bottomMargin = GameData.scaleHeight(20);

		LinearLayout.LayoutParams btnparams1 = (LinearLayout.LayoutParams) btn_free
				.getLayoutParams();
		btnparams1.width = GameData.scaleWidthCopy(250);
		btnparams1.height = GameData.scaleWidthCopy(85);
		
		LinearLayout.LayoutParams btnparams2 = (LinearLayout.LayoutParams) btn_buy
				.getLayoutParams();
		btnparams2.width = GameData.scaleWidthCopy(250);
		btnparams2.height = GameData.scaleWidthCopy(85);
		
		FrameLayout.LayoutParams message_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		// Horizontal margins scale with screen height: 10 pixels at 720 height, 15 at 1080.
		message_params.rightMargin = 10 * GameData.screenHeight / 720;
		message_params.leftMargin = 10 * GameData.screenHeight / 720;
		txt_message.setLayoutParams(message_params);

		btn_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundManager.playClick();
				GameData.dismissDialogSafely(dialog);

			}

		});
		GameData.showDialogSafely(dialog);
	}

	/**
	 * Holds the last getSkuDetails reply; it is replaced on each service connection.
	 */
	Bundle skuDetailsBundle = new Bundle();

	@SuppressWarnings("unused")

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			Intent data) {

		// Pass on the activity result to the helper for handling
		try {

			// The helper reports whether it recognised the result, and anything it does not handle
			// goes to the default handling. Any exception, including a null billingHelper after
			// onDestroy, is only printed.
			if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled by the billing helper
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Closes the store without calling super: it finishes first, then disposes the helper, then
	 * replaces the exit animation. overridePendingTransition must follow finish to apply to this
	 * exit.
	 */
	@Override
	public void onBackPressed() {
		Store.this.finish();

		try {
			billingHelper.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Store.this.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.store);
		// Keeps the screen on while the store is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		try {
			// ComponentCallbacks2 exists from API 14 (Ice Cream Sandwich), so the call is skipped
			// on older devices. It invokes this activity's own onTrimMemory callback directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		} catch (Exception e) {
			e.printStackTrace();
		}

		fontLoader = new FontLoader(getAssets());
		soundManager = SoundManager.getInstance(getApplicationContext());
		// Must be set before any tap, since isNetworkAvailable reads it.
		appContext = getApplicationContext();

		closeImage = (ImageView) findViewById(R.id.close);		
		titleUnderline = (ImageView) findViewById(R.id.store_title_underline);
		lineImage = (ImageView) findViewById(R.id.line);
		mainFrame = (FrameLayout) findViewById(R.id.main_frame);

		freeChipAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.freechipanim);

		 

		titleText = (TextView) findViewById(R.id.title);
		chipsText = (TextView) findViewById(R.id.chips_text);
		buyChipsText = (TextView) findViewById(R.id.buy_chips_text);
		myChipsLayout = (LinearLayout) findViewById(R.id.my_chips_linear);
		chipsIcon = (ImageView) findViewById(R.id.chips_icon);

		chipsGrid = (GridView) findViewById(R.id.chips_list);
		youHaveText = (TextView) findViewById(R.id.you_have);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(50));
		chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(35));
		buyChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
		youHaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(24));
		

		titleText.setTypeface(fontLoader.geomFont);
		chipsText.setTypeface(fontLoader.geomFont);
		buyChipsText.setTypeface(fontLoader.geomFont);
		youHaveText.setTypeface(fontLoader.geomFont);		

		chipsText.setText("" + PreferenceManager.formatChips(PreferenceManager.getChips()));

		// The close button keeps an 87:85 aspect, which is 87 by 85 pixels at 1280 width.
		int close_width = (GameData.screenWidth * 87) / 1280;
		int close_height = (close_width * 85) / 87;

		FrameLayout.LayoutParams cancelParams = new FrameLayout.LayoutParams(
				close_width, close_height, Gravity.TOP | Gravity.RIGHT);
		cancelParams.rightMargin = (GameData.screenWidth * 10) / 1280;
		cancelParams.topMargin = (GameData.screenHeight * 10) / 720;
		closeImage.setLayoutParams(cancelParams);
		
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);

		titleText.setLayoutParams(titleParams);

		FrameLayout.LayoutParams chipsUnderline = (FrameLayout.LayoutParams) titleUnderline.getLayoutParams();
		chipsUnderline.width = (GameData.screenWidth * 650) /1280;
		chipsUnderline.height = (GameData.screenHeight * 25) / 720;
		// The underline's top margin scales with width while its height scales with height. At
		// 1280x720 it is 650 by 25 pixels, placed 80 pixels down.
		chipsUnderline.topMargin = (GameData.screenWidth * 80) /1280;
		
		// The chip icon keeps a 21:22 aspect: 21 by 22 at 1280 width, 31 by 32 at 1920, with a
		// right margin of half its width.
		int icon_width = (GameData.screenWidth * 21) / 1280;
		int icon_height = (icon_width * 22) / 21;

		LinearLayout.LayoutParams buyIconParams = new LinearLayout.LayoutParams(
				icon_width, icon_height);
		buyIconParams.rightMargin = icon_width / 2;
		chipsIcon.setLayoutParams(buyIconParams);

		FrameLayout.LayoutParams chipTextParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.LEFT);

		chipTextParams.leftMargin = GameData.screenHeight * 22 / 720;
		chipTextParams.topMargin = GameData.screenHeight * 17 / 720;

		myChipsLayout.setLayoutParams(chipTextParams);

		FrameLayout.LayoutParams buyChipsTextParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		buyChipsTextParams.topMargin = GameData.screenHeight * 100 / 720;
		buyChipsText.setLayoutParams(buyChipsTextParams);

		// The divider is 850 by 8 pixels at 1280 width, and the same width is reused for the grid
		// below.
		int line_width = (GameData.screenWidth * 850 )/ 1280;
		int line_height = 	(line_width * 8) / 850;
		
		FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(line_width, line_height,
						Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		lineParams.topMargin = GameData.screenHeight * 190 / 720;
		
		lineImage.setLayoutParams(lineParams);

		// line_height is reused as the grid's height, 570/720 of the screen height (855 pixels at
		// 1080).
		line_height = GameData.screenHeight * 570 / 720;

		FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(
				line_width, line_height, Gravity.CENTER_HORIZONTAL
						| Gravity.TOP);
		
		gridParams.topMargin = GameData.screenHeight * 120 /720;

		chipsGrid.setLayoutParams(gridParams);
		chipsGrid.setHorizontalSpacing(GameData.scaleWidthCopy(20));
		chipsGrid.setVerticalSpacing(GameData.scaleHeight(20));

		// Follows the same closing steps as onBackPressed, with a click sound first.
		closeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundManager.playClick();
				Store.this.finish();
				try {
					billingHelper.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Store.this.overridePendingTransition(R.anim.none,
						R.anim.to_lefttoright);
			}

		});
		 
		
		// Built before the prices arrive, so the grid first shows packPriceLabels as declared.
		// onServiceConnected sets a fresh adapter once store prices are known.
		chipsGrid.setAdapter(new ChipsAdapter());
		buyChipsText.setText("Up to " + discountPercents[0] + "% OFF! Grab it Now!");
		
		// Static, so code outside this activity can post message 2009 to close the store; onResume
		// passes it to gameData.storeHandler and onDestroy sets it to null.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Message 2009 closes the store
				if (msg.what == 2009) {
					// A store that is already finishing ignores the message, so finish and dispose
					// do not run twice.
					if (isFinishing())
						return false;
					Store.this.finish();
					Store.this.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
					billingHelper.dispose();
				}

				return false;
			}
		});

		try {
			// This binding serves only the price lookup. billingHelper is set up separately below,
			// and purchases use the helper's own service field.
			serviceConnection = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName name,
						IBinder service) {

					billingService = IInAppBillingService.Stub
							.asInterface(service);
					PrintStream out = System.out;

					// The request lists each sku in lower case, and the reply's productId is
					// matched back ignoring case.
					final ArrayList<String> skuList = new ArrayList<String>();
					for (int i = 0; i < skuIds.length; i++) {
						skuList.add(skuIds[i].toLowerCase());
					}
					final Bundle skuBundle = new Bundle();
					
					
					skuBundle.putStringArrayList("ITEM_ID_LIST", skuList);
					// Fetch the store prices and show them in the grid
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {

								skuDetailsBundle = billingService.getSkuDetails(3,
										getPackageName(), "inapp",
										skuBundle);
								// Response 0 means success. On any other code, or on an exception,
								// the built-in labels stay.
								int response = skuDetailsBundle.getInt("RESPONSE_CODE");

								if (response == 0) {
									ArrayList<String> skuDetailList = skuDetailsBundle
											.getStringArrayList("DETAILS_LIST");

									// Each entry is a JSON string holding at least productId and
									// price.
									for (int i = 0; i < skuDetailList.size(); ++i) {
										JSONObject details = new JSONObject(
												skuDetailList.get(i)
														.toString());
										
										PrintStream out = System.out;
										new StringBuilder("SKU DETAIL:::").append(details.toString());
										String price = details.getString("price");										
										String currentProdId = details.getString("productId");												
										// Stores the store's formatted price at the sku's index. A
										// productId that matches no sku is skipped, and Restore at
										// index 5 is never touched.
										for(int w =0; w<skuIds.length; w++){
											if(currentProdId.equalsIgnoreCase(skuIds[w])){
												packPriceLabels[w] = price;
												break;
											}
										}		
									}
									
									// A new adapter makes the grid rebind every cell with the
									// updated labels.
									chipsGrid.setAdapter(new ChipsAdapter());

									PrintStream out = System.out;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					PrintStream out1 = System.out;

				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					PrintStream out = System.out;
					// Cleared on disconnect; onDestroy unbinds only while this is non-null.
					billingService = null;
				}

			};
			// Binds explicitly to the Play Store billing service. setPackage limits the intent to
			// com.android.vending, as bindService requires explicit intents from Android 5.0.
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

			//base 64 key
			String base64EncodedPublicKey = ""
					+ getResources().getString(R.string.base64key);

			// The helper receives the app's public key from the string resource base64key.
			billingHelper = new BillingHelper(this, base64EncodedPublicKey);

			billingHelper.enableDebugLogging();

			// Start billing setup, then query the inventory
			billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
				@Override
				public void onSetupFinished(BillingResult result) {

					// The inventory is queried only after a successful setup. A setup failure, or
					// an exception when the query starts, is shown with showError.
					if (!result.isSuccess()) {

						showError("Problem setting up in-app billing: " + result);
						return;
					}

					try {
						billingHelper.queryInventoryAsync(inventoryListener);
					} catch (Exception e) {

						showError("Problem setting up In-App Billing");

					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// super.onDestroy runs first, and the remaining cleanup is wrapped so no exception
		// escapes.
		super.onDestroy();
		try {
			// The static handler is cleared first, so outside code stops reaching this destroyed
			// instance.
			handler = null;
			// Unbinds only while the price connection is live.
			if (billingService != null)
				unbindService(serviceConnection);
			billingHelper = null;

			// Release the drawables held by the views
			try {
				// Setting resource 0 detaches each background or image so its drawable can be
				// released. Failures here are ignored without a trace.
				findViewById(R.id.main_frame_bg).setBackgroundResource(0);
				closeImage.setImageResource(0);
				lineImage.setBackgroundResource(0);
				chipsIcon.setBackgroundResource(0);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Requests a garbage collection, then signals complete memory trimming to this activity's
		// own callback.
		System.gc();
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the store returns to the foreground, this publishes its handler for outside
		// code and refreshes the chip count, which may have changed while the store was hidden.
		gameData.storeHandler = handler;
		chipsText.setText("" + PreferenceManager.formatChips(PreferenceManager.getChips()));
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Signals to this activity's own trim callback that the UI is hidden, then requests a
			// garbage collection.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

}
