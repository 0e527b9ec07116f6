/*
 * A single GameSDK object connects a host game Activity to a remote account and payment backend
 * and draws a floating shortcut button over the screen. At construction it reads screen size,
 * device identifiers and manifest meta-data. Account work (register, fast register, upgrade,
 * login, Facebook or Google sign-in, purchase, action report, server selection) runs on a worker
 * thread that stores its result in loginInfo and posts a numeric code to the main-thread handler.
 * The handler closes the progress dialog and calls the matching listener or opens the next screen.
 * Values that must outlive a call are kept under string keys in Pref. Callers obtain the object
 * through getInstance and call init first; the account methods only show a toast until mState
 * becomes INITIALIZED.
 */
package sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.game.gamesdk.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;

import it.dorlatro.sdk.Track;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Google API connection callbacks and YahooListener, so connection and Yahoo
 * results arrive on this same object.
 */
@SuppressLint("NewApi")
public class GameSDK implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, YahooListener {
	/**
	 * Only the handler's case 0 and the returning-user branch of init set INITIALIZED, and every
	 * account method checks it before doing any work.
	 */
	private State mState = State.NOT_INITIALIZED;
	/**
	 * The host Activity given to the constructor; intents, toasts and the window manager all start
	 * from it.
	 */
	public Activity activity;
	/**
	 * The screen that progress dialogs attach to and that handler cases 2, 3 and 8 may finish; it
	 * starts equal to activity, and case 2 resets it to activity when isClose is set.
	 */
	public Activity now_activity;
	/**
	 * Result slot shared by every operation: a worker writes it just before posting its message,
	 * and the handler reads whatever it holds when that message runs.
	 */
	private LoginInfo loginInfo;
	public GameSDKRegisterListener mRegisterListener;
	private GameSDKInitListener mInitListener;
	private GameSDKLoginListener mLoginListener;
	private GameSDKPurchaseListener mPurchaseListener;
	private GameSDKListener mListener;
	/**
	 * Set once by getInstance; the touch listener and the handler reach shared fields through it.
	 */
	private static GameSDK instance;

	/**
	 * Only the most recent dialog from showProgress is kept here, so closeProgress can dismiss
	 * only that one.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Saved by purchase so handler case 10 can put it into the purchase screen's extras.
	 */
	private String itemid;
	/**
	 * The last worker started; each operation overwrites the reference with a new thread.
	 */
	private Thread thread = null;

	/**
	 * Request code handed to startResolutionForResult, so the resolution result returns to
	 * googleactivity with this code.
	 */
	private static final int REQUEST_RESOLVE_ERROR = 1001;
	private static final String STATE_RESOLVING_ERROR = "resolving_error";

	/**
	 * Becomes true once a Google connection failure has been acted on, so further failures in the
	 * same attempt are ignored; googleLogin clears it for each new attempt.
	 */
	private boolean mResolvingError = false;
	private Activity googleactivity;
	private ConnectionResult mConnectionResult;
	public PlusClient mPlusClient;
	public GoogleApiClient mGoogleApiClient;
	/**
	 * Set by init; when true the SDK opens its own Login and Again screens instead of leaving
	 * navigation to the host.
	 */
	private boolean isShow;
	UserInfo userinfo;

	// params
	String androidId, imei, imsi, wifiMac, gameId, gameSubId, gameServerId, partyKey, partyId;
	String model, sdkVersion;
	String appid, scopeId, googleKey;
	GameSDKLoginListener mloginListener;
	String actionId;
	/**
	 * True while the floating menu is expanded; menu items only act while it is set.
	 */
	private boolean isClick = false;
	/**
	 * Set when a menu item opens a web page; while it is true CreateView adds no overlay.
	 */
	boolean isWeb = false;
	/**
	 * True when the most recently opened page was the pay page, false for the other pages.
	 */
	boolean beWebPay = false;
	/**
	 * Set by facebook() and google() so handler case 2 closes that sign-in screen and calls the
	 * listener instead of opening Again.
	 */
	boolean isClose = false;

	Pref pref;

	/**
	 * xradio and yradio scale positions laid out for a 1920x1080 design to this screen; on
	 * 1280x720 both are about 0.667, so the 173-unit star becomes 115 pixels wide.
	 */
	int width, height;
	double xradio, yradio;

	/**
	 * Window parameters of the overlay; x and y are screen pixels measured from the top-left
	 * corner because gravity is TOP|LEFT.
	 */
	WindowManager.LayoutParams params;
	WindowManager wm;
	View myView;

	/**
	 * Menu icon views inside the overlay, placed by changeWay and shown only while the menu is
	 * expanded.
	 */
	ImageView gift, cash, info, gm, square;
	ImageView layout_2;
	ImageView star;
	RelativeLayout.LayoutParams para2;
	int moveX, moveY;

	/**
	 * x and y hold the raw screen position of the latest touch; mTouchX and mTouchY hold the
	 * finger's offset inside the view at ACTION_DOWN, so dragging keeps the same grip point.
	 */
	float mTouchX, mTouchY, x, y;
	float mStartX, mStartY;
	/**
	 * isDrag means a press began on the star while the menu was collapsed; isDragStart means at
	 * least one move has shifted the window since then.
	 */
	boolean isDrag = false;
	boolean isDragStart = false;
	/**
	 * Time of the last press on the star; a release less than 150 ms later counts as a tap even if
	 * the window moved.
	 */
	Long ActdownTime = 0L;
	Long ActupTime;

	private Handler Timer1handler = new Handler();
	/**
	 * Code of the last web page opened from the menu: 1, 2 or 4; opening the pay page leaves it
	 * unchanged.
	 */
	int webNow;

	/**
	 * 0 docks the star at the right edge with the menu to its left; 1 docks it at the left edge
	 * with the menu to its right.
	 */
	int way = 0;

	/**
	 * Places the four icons and the background strip inside the overlay in design units scaled by
	 * xradio and yradio. For side 1 every icon moves 107 units right (gift 515 to 622, cash 362 to
	 * 469) and the strip moves 98, which leaves room for the star at the left.
	 */
	private void changeWay(int way) {
		if(way==0) {  //右
			para2 = (RelativeLayout.LayoutParams) gift.getLayoutParams();
			para2.width = (int) (111 * xradio);
			para2.height = (int) (110 * yradio);
			para2.leftMargin = (int) (515 * xradio);
			para2.topMargin = (int) (30 * yradio);
			gift.setLayoutParams(para2);
			para2 = (RelativeLayout.LayoutParams) cash.getLayoutParams();
			para2.width =(int) (127 * xradio);
			para2.height = (int) (87 * yradio);
			para2.leftMargin = (int) (362 * xradio);
			para2.topMargin = (int) (45 * yradio);
			cash.setLayoutParams(para2);
			para2 = (RelativeLayout.LayoutParams) info.getLayoutParams();
			para2.width = (int) (98 * xradio);
			para2.height = (int) (101 * yradio);
			para2.leftMargin = (int) (242 * xradio);
			para2.topMargin = (int) (32 * yradio);
			info.setLayoutParams(para2);
			para2 = (RelativeLayout.LayoutParams) gm.getLayoutParams();
			para2.width = (int) (115 * xradio);
			para2.height = (int) (89 * yradio);
			para2.leftMargin = (int) (89 * xradio);
			para2.topMargin = (int) (42 * yradio);
			gm.setLayoutParams(para2);
			para2 = (RelativeLayout.LayoutParams) square.getLayoutParams();
			para2.width = (int) (702 * xradio);
			para2.height = (int) (143 * yradio);
			para2.leftMargin = (int) (0 * xradio);
			para2.topMargin = (int) (16 * yradio);
			square.setLayoutParams(para2);
			// The right-docked side uses the plain strip image and the left-docked side uses the
			// mirrored one.
			square.setImageResource(R.drawable.square);
		}else { //左
			para2 = (RelativeLayout.LayoutParams) gift.getLayoutParams();
			para2.width = (int) (111 * xradio);
			para2.height = (int) (110 * yradio);
			para2.leftMargin = (int) (622 * xradio);
			para2.topMargin = (int) (30 * yradio);
			gift.setLayoutParams(para2);
			para2 = (RelativeLayout.LayoutParams) cash.getLayoutParams();
			para2.width =(int)  (127 * xradio);
			para2.height = (int)  (87 * yradio);
			para2.leftMargin = (int)  (469 * xradio);
			para2.topMargin = (int)  (45 * yradio);
			cash.setLayoutParams(para2);
			para2 = (RelativeLayout.LayoutParams) info.getLayoutParams();
			para2.width = (int) (98 * xradio);
			para2.height = (int)  (101 * yradio);
			para2.leftMargin = (int) (349 * xradio);
			para2.topMargin = (int)  (32 * yradio);
			info.setLayoutParams(para2);
			para2 = (RelativeLayout.LayoutParams) gm.getLayoutParams();
			para2.width = (int) (115 * xradio);
			para2.height = (int)  (89 * yradio);
			para2.leftMargin = (int)  (196 * xradio);
			para2.topMargin = (int)  (42 * yradio);
			gm.setLayoutParams(para2);
			para2 = (RelativeLayout.LayoutParams) square.getLayoutParams();
			para2.width = (int)  (702 * xradio);
			para2.height = (int)  (143 * yradio);
			para2.leftMargin = (int)  (98 * xradio);
			para2.topMargin = (int)  (16 * yradio);
			square.setLayoutParams(para2);
			square.setImageResource(R.drawable.square_mirror);
		}
	}

	/**
	 * Adds the floating star overlay only when no web page is open. A TYPE_SYSTEM_ALERT window
	 * needs the system alert window permission, and FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL
	 * keeps keys with the game and passes touches outside the overlay to the windows beneath it.
	 */
	@SuppressLint("NewApi")
	public void CreateView() {
		if (!isWeb) {

			params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			// Taken from the application context, so the overlay is not tied to one Activity's
			// window.
			wm = (WindowManager) activity.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent; the RelativeLayout.LayoutParams casts below need these
			// children to sit directly in a RelativeLayout in that layout.
			myView = inflater.inflate(R.layout.top, null);

			// Reset so a re-created overlay starts collapsed, with no gesture still in progress.
			isClick = false;
			isDrag = false;
			isDragStart = false;

			gift = (ImageView) myView.findViewById(R.id.gift);
			cash = (ImageView) myView.findViewById(R.id.cash);
			info = (ImageView) myView.findViewById(R.id.info);
			gm = (ImageView) myView.findViewById(R.id.gm);
			square = (ImageView) myView.findViewById(R.id.square);
			star = (ImageView) myView.findViewById(R.id.star);
			gift.setVisibility(View.INVISIBLE);
			cash.setVisibility(View.INVISIBLE);
			info.setVisibility(View.INVISIBLE);
			gm.setVisibility(View.INVISIBLE);
			square.setVisibility(View.INVISIBLE);

			// Lays out the icons for whichever side is stored in way at this moment.
			changeWay(way);

			// While collapsed the star fills the whole overlay at its origin, 173 by 174 design
			// units.
			para2 = (RelativeLayout.LayoutParams)star.getLayoutParams();
			para2.width = (int) (173 * xradio);
			para2.height = (int) (174 * yradio);
			para2.leftMargin = (int) (0 * xradio);
			para2.topMargin = (int) (0 * yradio);
			star.setLayoutParams(para2);

			// On press inside the star's hit box a drag is armed; each move then drags the window.
			// On release the listener snaps the window to an edge, toggles the menu, or hit-tests
			// the menu items.
			myView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Raw coordinates position the window on screen, while getX and getY, which
					// are relative to the view, drive the hit tests.
					x = event.getRawX();
					y = event.getRawY();

					if (event.getAction() == MotionEvent.ACTION_UP) { // 放開
						ActupTime = System.currentTimeMillis();
						Long timeDif = ActupTime - ActdownTime;
						// A release under 150 ms after the press clears isDragStart, so a short
						// press with slight movement is handled as a tap.
						if (timeDif < 150) {
							isDragStart = false;
						}

						// Snaps to whichever edge is nearer. With width 1920 and xradio 1, the
						// free space is 1747 and half is 873, so a window at x 900 goes to 1747 on
						// the right (way 0), and one at 500 goes to 0 (way 1).
						if (isDragStart) {
							isDrag = false;
							isDragStart = false;

							if (params.x > (width - (int) (173 * xradio)) / 2) {
								params.x = width - (int) (173 * xradio);
								way =0;
								changeWay(way);
							} else {
								params.x = 0;
								way = 1;
								changeWay(way);
							}
							wm.updateViewLayout(myView, params);
						} else if (isDrag) {
							isDrag = false;
							isDragStart = false;

							Log.d("GameSDK", "touch me");

							// Collapse: hide the icons, shrink the window back to star size and
							// return the star to the origin.
							if (isClick) {
								isClick = false;

								gift.setVisibility(View.INVISIBLE);
								cash.setVisibility(View.INVISIBLE);
								info.setVisibility(View.INVISIBLE);
								gm.setVisibility(View.INVISIBLE);
								square.setVisibility(View.INVISIBLE);

								if (params.x > width - (int) (173 * xradio) / 2) {
									params.x = width - (int) (173 * xradio);
								} else {
									params.x = 0;
								}
								params.width = (int) (173 * xradio);
								params.height = (int) (174 * yradio);

								para2 = (RelativeLayout.LayoutParams)star.getLayoutParams();
								para2.leftMargin = (int) (0 * xradio);
								para2.topMargin = (int) (0 * yradio);
								star.setLayoutParams(para2);

								wm.updateViewLayout(myView, params);

							} else {
								// Expand: show the icons and widen the window to 800 design units.
								isClick = true;

								gift.setVisibility(View.VISIBLE);
								cash.setVisibility(View.VISIBLE);
								info.setVisibility(View.VISIBLE);
								gm.setVisibility(View.VISIBLE);
								square.setVisibility(View.VISIBLE);

								params.width = (int) (800 * xradio);
								params.height = (int) (174 * yradio);

								// When docked right, the star moves to 627 so it sits at the right
								// end of the strip, after the icons that changeWay(0) lays out
								// between 79 and 620.
								if(way==0){
									para2 = (RelativeLayout.LayoutParams)star.getLayoutParams();
									para2.leftMargin = (int) (627 * xradio);
									para2.topMargin = (int) (0 * yradio);
									star.setLayoutParams(para2);
								}
								wm.updateViewLayout(myView, params);
							}

						} else {
							// No drag was armed, either because the press missed the star box or
							// because the menu was open, so the release x picks a band.
							// Right-docked: 627 to 800 is the star and collapses the menu, and
							// four bands between 79 and 620 open pages; left-docked uses the star
							// below 173 and the same four bands moved right.
							if (way==0) {
								if (event.getX() > (int) (627 * xradio)
										&& event.getX() < (int) (800 * xradio)
										&& event.getY() < (int) (174 * yradio)) {
									isClick = false;

									gift.setVisibility(View.INVISIBLE);
									cash.setVisibility(View.INVISIBLE);
									info.setVisibility(View.INVISIBLE);
									gm.setVisibility(View.INVISIBLE);
									square.setVisibility(View.INVISIBLE);

									params.width = (int) (173 * xradio);
									params.height = (int) (174 * yradio);

									para2 = (RelativeLayout.LayoutParams)star.getLayoutParams();
									para2.leftMargin = (int) (0 * xradio);
									para2.topMargin = (int) (0 * yradio);
									star.setLayoutParams(para2);

									wm.updateViewLayout(myView, params);
								} else if (event.getX() > (int) (79 * xradio)
										&& event.getX() < (int) (222 * xradio)
										&& event.getY() < (int) (174 * yradio)) { // 客服中心
									// Items act only while the menu is expanded. Each stores the
									// page address and urlmode "1" in Pref, passes the address in
									// the extras, starts the Service screen and sets isWeb.
									if (isClick) {
										instance.webNow = 1;
										instance.beWebPay = false;

										Intent intent = new Intent(instance.activity,
												Service.class);
										String url = "http://203.0.113.10/service/webcs";
										pref.setData("url", url);
										pref.setData("urlmode", "1");
										Bundle bundle = new Bundle();
										bundle.putString("url", url);
										intent.putExtras(bundle);
										instance.activity.startActivity(intent);
										instance.isWeb = true;
									}
								} else if (event.getX() > (int) (222 * xradio)
										&& event.getX() < (int) (353 * xradio)
										&& event.getY() < (int) (174 * yradio)) { // 個人資訊頁面
									if (isClick) {
										instance.webNow = 2;
										instance.beWebPay = false;

										Intent intent = new Intent(instance.activity,
												Service.class);
										String url = "http://203.0.113.10/member/userinfo";
										pref.setData("url", url);
										pref.setData("urlmode", "1");
										Bundle bundle = new Bundle();
										bundle.putString("url", url);
										intent.putExtras(bundle);
										instance.activity.startActivity(intent);
										instance.isWeb = true;
									}
								} else if (event.getX() > (int) (353 * xradio)
										&& event.getX() < (int) (506 * xradio)
										&& event.getY() < (int) (174 * yradio)) { // webpay
									if (isClick) {
										// The pay page sets beWebPay and leaves webNow as it was.
										instance.beWebPay = true;

										Intent intent = new Intent(instance.activity,
												Service.class);
										String url = "http://203.0.113.10/gamepay/webpay";
										pref.setData("url", url);
										pref.setData("urlmode", "1");
										Bundle bundle = new Bundle();
										bundle.putString("url", url);
										intent.putExtras(bundle);
										instance.activity.startActivity(intent);
										instance.isWeb = true;
									}
								} else if (event.getX() > (int) (506 * xradio)
										&& event.getX() < (int) (620 * xradio)
										&& event.getY() < (int) (174 * yradio)) { // 領資訊頁面
									if (isClick) {
										instance.webNow = 4;
										instance.beWebPay = false;

										Intent intent = new Intent(instance.activity,
												Service.class);
										String url = "http://203.0.113.10/gamebonus/";
										pref.setData("url", url);
										pref.setData("urlmode", "1");
										Bundle bundle = new Bundle();
										bundle.putString("url", url);
										intent.putExtras(bundle);
										instance.activity.startActivity(intent);
										instance.isWeb = true;
									}
								}
							}else{
								// Left-docked layout: the star occupies the band starting at 0,
								// and each item band is shifted right to match changeWay(1).
								if (event.getX() < (int) (173 * xradio)
										&& event.getY() < (int) (174 * yradio)) {
									isClick = false;

									gift.setVisibility(View.INVISIBLE);
									cash.setVisibility(View.INVISIBLE);
									info.setVisibility(View.INVISIBLE);
									gm.setVisibility(View.INVISIBLE);
									square.setVisibility(View.INVISIBLE);

									params.width = (int) (173 * xradio);
									params.height = (int) (174 * yradio);

									para2 = (RelativeLayout.LayoutParams)star.getLayoutParams();
									para2.leftMargin = (int) (0 * xradio);
									para2.topMargin = (int) (0 * yradio);
									star.setLayoutParams(para2);

									wm.updateViewLayout(myView, params);
								} else if (event.getX() > (int) (179 * xradio)
										&& event.getX() < (int) (330 * xradio)
										&& event.getY() < (int) (174 * yradio)) { // 客服中心
									if (isClick) {
										instance.webNow = 1;
										instance.beWebPay = false;

										Intent intent = new Intent(instance.activity,
												Service.class);
										String url = "http://203.0.113.10/service/webcs";
										pref.setData("url", url);
										pref.setData("urlmode", "1");
										Bundle bundle = new Bundle();
										bundle.putString("url", url);
										intent.putExtras(bundle);
										instance.activity.startActivity(intent);
										instance.isWeb = true;
									}
								} else if (event.getX() > (int) (330 * xradio)
										&& event.getX() < (int) (460 * xradio)
										&& event.getY() < (int) (174 * yradio)) { // 個人資訊頁面
									if (isClick) {
										instance.webNow = 2;
										instance.beWebPay = false;

										Intent intent = new Intent(instance.activity,
												Service.class);
										String url = "http://203.0.113.10/member/userinfo";
										pref.setData("url", url);
										pref.setData("urlmode", "1");
										Bundle bundle = new Bundle();
										bundle.putString("url", url);
										intent.putExtras(bundle);
										instance.activity.startActivity(intent);
										instance.isWeb = true;
									}
								} else if (event.getX() > (int) (460 * xradio)
										&& event.getX() < (int) (609 * xradio)
										&& event.getY() < (int) (174 * yradio)) { // webpay
									if (isClick) {
										instance.beWebPay = true;

										Intent intent = new Intent(instance.activity,
												Service.class);
										String url = "http://203.0.113.10/gamepay/webpay";
										pref.setData("url", url);
										pref.setData("urlmode", "1");
										Bundle bundle = new Bundle();
										bundle.putString("url", url);
										intent.putExtras(bundle);
										instance.activity.startActivity(intent);
										instance.isWeb = true;
									}
								} else if (event.getX() > (int) (609 * xradio)
										&& event.getX() < (int) (750 * xradio)
										&& event.getY() < (int) (174 * yradio)) { // 領資訊頁面
									if (isClick) {
										instance.webNow = 4;
										instance.beWebPay = false;

										Intent intent = new Intent(instance.activity,
												Service.class);
										String url = "http://203.0.113.10/gamebonus/";
										pref.setData("url", url);
										pref.setData("urlmode", "1");
										Bundle bundle = new Bundle();
										bundle.putString("url", url);
										intent.putExtras(bundle);
										instance.activity.startActivity(intent);
										instance.isWeb = true;
									}
								}
							}
							Log.d("GameSDK", String.valueOf(event.getX())
									+ "," + String.valueOf(event.getY()));
						}
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						// Moves only after a press armed a drag. x keeps the grip offset, and y
						// subtracts 7/4 of the press offset: raw y 500 with mTouchY 40 gives
						// params.y = 500 - 70 = 430.
						if (isDrag) {
							params.x = (int) (x - mTouchX);
							params.y = (int) (y - mTouchY * 7 / 4);
							isDragStart = true;
							wm.updateViewLayout(myView, params);
						}
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// The star's hit box is fixed at 10 to 130 by 20 to 140 view pixels and is
						// not scaled by xradio or yradio.
						if (event.getX() > 10 && event.getX() < 130
								&& event.getY() > 20 && event.getY() < 140) {

							ActdownTime = System.currentTimeMillis();
							// A drag is armed only while the menu is collapsed; with the menu
							// open, the press just records the time and the release falls through
							// to the item hit test.
							if (!isClick) {
								isDrag = true;
								mTouchX = event.getX();
								mTouchY = event.getY();
								mStartX = x;
								mStartY = y;
							}

						}
					}
					// After every event the menu container takes the same visibility as the strip,
					// so it appears and disappears along with the icons.
					myView.findViewById(R.id.menu).setVisibility(square.getVisibility()); // the menu icons and their words
					// Returning false lets the view's own onTouchEvent also run for each event.
					return false;
				}
			});

			// The first placement docks the star at the right edge, 200 pixels down (not scaled),
			// at collapsed size.
			way = 0;
			params.x = width - (int) (173 * xradio);
			params.y = 200;
			params.width = (int) (173 * xradio);
			params.height = (int) (174 * yradio);
			params.gravity = Gravity.TOP | Gravity.LEFT; // 悬浮窗显示的位置，位于左上角
			// Each call adds a new view; release removes only the view that myView holds, and this
			// call has just replaced that reference.
			wm.addView(myView, params);
		}
	}
	
	/**
	 * Stores the host Activity, opens Pref on it and reads device and manifest data at once, so
	 * GetDeviceData's preconditions apply here.
	 */
	public GameSDK(Activity activity, GameSDKLoginListener loginListener) {
		this.activity = activity;
		now_activity = activity;

		pref = new Pref(activity);
		mloginListener = loginListener;
		GetDeviceData();
	}

	/**
	 * Only the first call builds the object and starts Track with PARTY_ID parsed as an integer (a
	 * non-numeric value throws NumberFormatException). Later calls ignore both arguments and
	 * return the existing object.
	 */
	public static GameSDK getInstance(Activity activity,
			GameSDKLoginListener loginListener) {
		if (instance == null) {
			instance = new GameSDK(activity, loginListener);
			Track.start(activity.getApplicationContext(), Integer.valueOf(instance.partyId), instance.partyKey);
			Track.setDebugMode(true);
		}
		return instance;
	}

	/**
	 * Collects screen metrics, device identifiers and manifest meta-data. Every meta-data key read
	 * below must be present, since calling toString on a missing entry throws
	 * NullPointerException.
	 */
	private void GetDeviceData() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Ratios against the 1920x1080 design size used by every layout number in this class.
		xradio = width / 1920.0;
		yradio = height / 1080.0;

		androidId = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		// getDeviceId and getSubscriberId need the READ_PHONE_STATE permission.
		imei = telephonyManager.getDeviceId();
		imsi = telephonyManager.getSubscriberId();

		WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        wifiMac = wifiManager.getConnectionInfo().getMacAddress();
		
		ApplicationInfo appInfo = null;
		try {
			appInfo = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		gameId = appInfo.metaData.get("GAME_ID").toString();
		gameSubId = appInfo.metaData.get("GAME_SUB_ID").toString();
		// Empty until setServerID provides a value.
		gameServerId = "";
		appid = appInfo.metaData.get("com.facebook.sdk.ApplicationId")
				.toString();
		googleKey = appInfo.metaData.get("GOOGLE_KEY").toString();
		partyKey = appInfo.metaData.get("PARTY_KEY").toString();
		partyId = appInfo.metaData.get("PARTY_ID").toString();
		sdkVersion = Build.VERSION.SDK;
		model = Build.MODEL;
	}

	/**
	 * On first run (no opentime saved) it starts initializing, which reports onInit(true) later
	 * through handler case 0. On later runs it marks the SDK initialized, calls onInit(false)
	 * right away and, when isShow, opens Login if no account is stored or Again if one is.
	 */
	@SuppressLint("NewApi")
	public void init(GameSDKInitListener initListener, boolean isShow) {
		// Written through instance, which is this same object when it was obtained from
		// getInstance.
		instance.isShow = isShow;
		mInitListener = initListener;
		if (pref.getData("opentime").length() == 0) {
			initializing();
		} else {
			mState = State.INITIALIZED;
			pref.setData("isinit", "1");
			mInitListener.onInit(false);

			if (pref.getData("account").isEmpty()) {
				if (instance.isShow) {
					Intent intent = new Intent(activity, Login.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}
			} else {
				if (instance.isShow) {
					Intent intent = new Intent(activity, Again.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Saves the server id used by later register, purchase and report calls, then informs the
	 * server in the background. Any non-null result counts as success, and the outcome reaches
	 * mListener.onResult through messages 12 and 11.
	 */
	public void setServerID(GameSDKListener Listener, String serverID) {
		mListener = Listener;
		gameServerId = serverID;
		thread = new Thread() {
			@SuppressLint({ "NewApi", "SimpleDateFormat" })
			@Override
			public void run() {
				LoginMod lm = new LoginMod();
				loginInfo = lm.SetServerID(pref.getData("account"),
						pref.getData("password"), gameId, gameServerId,
						pref.getData("pwMode"));

				try {
					sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (loginInfo == null) {
					handler.sendEmptyMessage(11); // 伺服器錯誤
				} else {
					handler.sendEmptyMessage(12); // 成功
				}
			}
		};
		thread.start();
	}

	public void release() {
		wm.removeView(myView);
	}

	/**
	 * Saves the first-open timestamp, waits 500 ms and posts 0. The handler runs on the thread
	 * that created this object, so when that is the caller's thread the dialog shown here is
	 * already up before message 0 can close it.
	 */
	private void initializing() {
		thread = new Thread() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sDateFormat.format(new java.util.Date());
				pref.setData("opentime", date);
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
		showProgress(activity, "Initializing GameSDK...");
	}

	/**
	 * Stores the given credentials under newaccount and newpassword for logining; refuses with a
	 * toast until initialized.
	 */
	public void login(GameSDKLoginListener loginListener, String newAccount,
			String newPassword) {
		if (mState == State.INITIALIZED) {
			mLoginListener = loginListener;
			pref.setData("newaccount", newAccount);
			pref.setData("newpassword", newPassword);
			logining();
		} else {
			makeToast("SDK NOT_INITIALIZED");
		}

	}

	/**
	 * Like login, but uses logining2, which sends password mode "0", shows no dialog and reports
	 * success through message 2 (the register path) instead of 8.
	 */
	public void login2(GameSDKLoginListener loginListener, String newAccount,
			String newPassword) {
		if (mState == State.INITIALIZED) {
			mLoginListener = loginListener;
			pref.setData("newaccount", newAccount);
			pref.setData("newpassword", newPassword);
			logining2();
		} else {
			makeToast("SDK NOT_INITIALIZED");
		}

	}

	/**
	 * Keeps the credentials and email in Pref for registering, which reports to registerListener.
	 */
	public void register(GameSDKRegisterListener registerListener,
			String newAccount, String newPassword, String email) {
		if (mState == State.INITIALIZED) {
			mRegisterListener = registerListener;
			pref.setData("newaccount", newAccount);
			pref.setData("newpassword", newPassword);
			pref.setData("email", email);
			registering();
		} else {
			makeToast("SDK NOT_INITIALIZED");
		}
	}

	/**
	 * Binds new credentials and an email to the account currently stored in Pref.
	 */
	public void upgrade(GameSDKRegisterListener registerListener,
			String newAccount, String newPassword, String email) {
		if (mState == State.INITIALIZED) {
			mRegisterListener = registerListener;
			pref.setData("newaccount", newAccount);
			pref.setData("newpassword", newPassword);
			pref.setData("email", email);
			upgradeing();
		} else {
			makeToast("SDK NOT_INITIALIZED");
		}
	}

	/**
	 * Creates an account from device data alone, with no user credentials.
	 */
	public void fastregister(GameSDKRegisterListener registerListener) {
		if (mState == State.INITIALIZED) {
			mRegisterListener = registerListener;
			fastregistering();
		} else {
			makeToast("SDK NOT_INITIALIZED");
		}
	}

	/**
	 * Server status "00000" means success; the account and password the server returns become the
	 * stored pair and bundle is marked. Message 2 reports success and 3 reports any other outcome.
	 */
	private void registering() {
		thread = new Thread() {
			@SuppressLint({ "NewApi", "SimpleDateFormat" })
			@Override
			public void run() {
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sDateFormat.format(new java.util.Date());
				LoginMod lm = new LoginMod();
				loginInfo = lm.Register(pref.getData("newaccount"), pref
						.getData("newpassword"), androidId, imei, imsi,
						wifiMac, date, model, gameId, gameServerId,
						pref.getData("email"));
				if (loginInfo == null) {
					handler.sendEmptyMessage(3);
				} else if (loginInfo.getStatus().equals("00000")) {
					pref.setData("deviceid", androidId);
					pref.setData("logintime", date);
					pref.setData("account", loginInfo.getAccount());
					pref.setData("password", loginInfo.getPassword());
					pref.setData("bundle", "bundle");
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(3);
				}
			}
		};
		thread.start();
		showProgress(now_activity, "Register...");
	}

	/**
	 * Any non-null result counts as success here, without a status check. The account is also kept
	 * as fastaccount so upgradeing can tell later that the current account is this device account.
	 */
	private void fastregistering() {
		thread = new Thread() {
			@SuppressLint({ "NewApi", "SimpleDateFormat" })
			@Override
			public void run() {
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sDateFormat.format(new java.util.Date());
				LoginMod lm = new LoginMod();
				loginInfo = lm.fastRegister(androidId, imei, imsi, wifiMac,
						date, model, gameId, gameServerId);

				if (loginInfo == null) {
					handler.sendEmptyMessage(3);
				} else {
					pref.setData("deviceid", androidId);
					pref.setData("logintime", date);
					pref.setData("account", loginInfo.getAccount());
					pref.setData("password", loginInfo.getPassword());
					pref.setData("fastaccount", loginInfo.getAccount());
					pref.setData("fastpassword", loginInfo.getPassword());
					pref.setData("bundle", "");

					handler.sendEmptyMessage(2);
				}
			}
		};
		thread.start();
		showProgress(now_activity, "FastRegister...");
	}

	/**
	 * Sends the new credentials together with the current ones. On success, the fast account keys
	 * are cleared if the upgraded account was the fast one, then the new pair is stored with
	 * pwMode "1".
	 */
	private void upgradeing() {
		thread = new Thread() {
			@SuppressLint({ "NewApi", "SimpleDateFormat" })
			@Override
			public void run() {
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sDateFormat.format(new java.util.Date());
				LoginMod lm = new LoginMod();

				loginInfo = lm.Upgrade(pref.getData("newaccount"),
						pref.getData("newpassword"), pref.getData("account"),
						pref.getData("password"), pref.getData("email"));

				if (loginInfo == null) {
					handler.sendEmptyMessage(3);
				} else if (loginInfo.getStatus().equals("00000")) {
					// Compares before account is overwritten below, because afterwards it would
					// hold the new name.
					if (pref.getData("account").equals(
							pref.getData("fastaccount"))) {
						pref.setData("fastaccount", "");
						pref.setData("fastpassword", "");
					}
					pref.setData("deviceid", androidId);
					pref.setData("logintime", date);
					pref.setData("account", loginInfo.getAccount());
					pref.setData("password", loginInfo.getPassword());
					pref.setData("pwMode", "1");
					pref.setData("bundle", "bundle");

					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(3);
				}
			}
		};
		thread.start();
		showProgress(now_activity, "Upgrade...");
	}

	/**
	 * Reuses the saved login time if there is one, otherwise uses now. Success stores the check
	 * code and the returned pair and posts 8; a null result or another status posts 9.
	 */
	private void logining() {
		thread = new Thread() {
			@SuppressLint({ "NewApi", "SimpleDateFormat" })
			@Override
			public void run() {
				String date = "";
				if (pref.getData("logintime").length() != 0) {
					date = pref.getData("logintime");
				} else {
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					date = sDateFormat.format(new java.util.Date());
				}

				LoginMod lm = new LoginMod();
				loginInfo = lm.Login(pref.getData("newaccount"),
						pref.getData("newpassword"), pref.getData("pwMode"));

				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (loginInfo == null) {
					handler.sendEmptyMessage(9);
				} else if (loginInfo.getStatus().equals("00000")) {
					pref.setData("deviceid", androidId);
					pref.setData("logintime", date);
					pref.setData("checkCode", loginInfo.getCheckCode());
					pref.setData("account", loginInfo.getAccount());
					pref.setData("password", loginInfo.getPassword());
					handler.sendEmptyMessage(8);
				} else {
					handler.sendEmptyMessage(9);
				}
			}
		};
		thread.start();
		showProgress(now_activity, "Login...");
	}

	private void logining2() {
		thread = new Thread() {
			@SuppressLint({ "NewApi", "SimpleDateFormat" })
			@Override
			public void run() {
				String date = "";
				if (pref.getData("logintime").length() != 0) {
					date = pref.getData("logintime");
				} else {
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					date = sDateFormat.format(new java.util.Date());
				}

				LoginMod lm = new LoginMod();
				loginInfo = lm.Login(pref.getData("newaccount"),
						pref.getData("newpassword"), "0");

				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (loginInfo == null) {
					handler.sendEmptyMessage(9);
				} else if (loginInfo.getStatus().equals("00000")) {
					pref.setData("deviceid", androidId);
					pref.setData("logintime", date);
					pref.setData("checkCode", loginInfo.getCheckCode());
					pref.setData("account", loginInfo.getAccount());
					pref.setData("password", loginInfo.getPassword());
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(9);
				}
			}
		};
		thread.start();
	}

	/**
	 * Acts only when the session is open; with a closed session there is no dialog and no
	 * callback. It fetches the user's app-scoped ids, then registers with type "1" on a worker
	 * thread.
	 */
	public void facebookLogin(Session session,
			GameSDKRegisterListener registerListener) {
		if (mState == State.INITIALIZED) {
			mRegisterListener = registerListener;
			if (session.isOpened()) {
				Request request = new Request(session, "/me/ids_for_business",
						null, HttpMethod.GET, new Request.Callback() {
							public void onCompleted(Response response) {
								String rawResponse = response.getRawResponse();
								JSONArray ids = new JSONArray();
								try {
									JSONObject jObj = new JSONObject(rawResponse);
									JSONArray j = jObj.getJSONArray("data");
									// Builds an array of {scopid, appid} pairs and keeps the scope
									// id whose app id equals this app's Facebook id; if none
									// matches, scopeId keeps its earlier value.
									for (int i = 0; i < j.length(); i++) {
										JSONObject je = j.getJSONObject(i);
										String scopid = je.getString("id");
										String appId = je.getJSONObject("app")
												.getString("id");
										JSONObject appScopedId = new JSONObject();
										appScopedId.put("scopid", scopid);
										appScopedId.put("appid", appId);
										ids.put(i, appScopedId);

										if (appid.equals(appId)) {
											scopeId = scopid;
										}
									}

								} catch (JSONException e) {
									e.printStackTrace();
									// A response that does not parse as the expected JSON reports
									// failure through message 3 and stops before registering.
									handler.sendEmptyMessage(3);
									return;
								}

								thread = new Thread() {
									@Override
									public void run() {
										SimpleDateFormat sDateFormat = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss");
										String date = sDateFormat
												.format(new java.util.Date());

										LoginMod lm = new LoginMod();
										lm.parent = now_activity;
										loginInfo = lm.thirdRegister(
												ids, "1", androidId,
												imei, imsi, wifiMac, date,
												model, gameId, gameServerId,
												scopeId);

										if (loginInfo == null) {
											handler.sendEmptyMessage(3);
										} else if (loginInfo.getStatus()
												.equals("00000")) {
											pref.setData("account",
													loginInfo.getAccount());
											pref.setData("password",
													loginInfo.getPassword());
											pref.setData("bundle", "");

											handler.sendEmptyMessage(2);
										} else {
											handler.sendEmptyMessage(3);
										}
									}
								};
								thread.start();
							}
						});
				request.executeAsync();
				// Shown after the request is queued; the handler closes it when message 2 or 3
				// arrives.
				showProgress(now_activity, "FB Login...");
			}
		} else {
			makeToast("SDK NOT_INITIALIZED");
		}
	}

	/**
	 * Disconnects any earlier client before building a new one, so callbacks come from one
	 * connection only. It remembers now_activity as the host for resolution screens, and results
	 * arrive in onConnected or onConnectionFailed.
	 */
	public void googleLogin(GameSDKRegisterListener registerListener,
			Activity activity) {
		if (mState == State.INITIALIZED) {
			mRegisterListener = registerListener;

			if (mGoogleApiClient != null) {
				mGoogleApiClient.disconnect();
			}
			mGoogleApiClient = new GoogleApiClient.Builder(activity)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(Plus.API, null).addScope(Plus.SCOPE_PLUS_LOGIN)
					.build();

			googleactivity = now_activity;
			mResolvingError = false;
			mGoogleApiClient.connect();
			showProgress(activity, "Google Login...");
		} else {
			makeToast("SDK NOT_INITIALIZED");
		}
	}

	/**
	 * Opens the Yahoo screen, whose results come back through the YahooListener methods; unlike
	 * the other methods it shows no toast when not initialized.
	 */
	public void yahooLogin(GameSDKRegisterListener registerListener) {
		if (mState == State.INITIALIZED) {
			mRegisterListener = registerListener;
			Intent intent = new Intent(activity, Yahoo.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	/**
	 * Sets isClose before opening the Facebook screen, so a later success closes that screen and
	 * calls registerListener.
	 */
	public void facebook(GameSDKRegisterListener registerListener) {
		if (mState == State.INITIALIZED) {
			isClose = true;
			mRegisterListener = registerListener;
			Intent intent = new Intent(activity, FaceBook.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	public void google(GameSDKRegisterListener registerListener) {
		if (mState == State.INITIALIZED) {
			isClose = true;
			mRegisterListener = registerListener;
			Intent intent = new Intent(activity, Google.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	/**
	 * Requests an order on a worker thread. Success needs status "00000" and an order id that is
	 * neither empty nor the text "null", and it posts 10 to open the purchase screen. Any other
	 * status is passed to onTransactionError from the worker thread as an integer, so "10002"
	 * arrives as 10002.
	 */
	public void purchase(GameSDKPurchaseListener purchaseListener,
			final String ItemID) {
		if (mState == State.INITIALIZED) {
			mPurchaseListener = purchaseListener;
			itemid = ItemID;

			thread = new Thread() {
				@Override
				public void run() {
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String date = sDateFormat.format(new java.util.Date());

					LoginMod lm = new LoginMod();
					lm.parent = now_activity;
					loginInfo = lm.SetPurchase(pref.getData("account"),
							pref.getData("password"), pref.getData("pwMode"),
							ItemID, date, gameId, gameServerId);

					if (loginInfo == null) {
						handler.sendEmptyMessage(5); // 伺服器錯誤
					} else if (loginInfo.getStatus().equals("00000")
							&& loginInfo.getOrderID() != null
							&& !loginInfo.getOrderID().equals("null")
							&& !loginInfo.getOrderID().isEmpty()
							&& !loginInfo.getOrderID().equals(null)) { // 成功
						handler.sendEmptyMessage(10);
					} else {
						mPurchaseListener.onTransactionError(Integer
								.valueOf(loginInfo.getStatus()),
								"Server Error : ");
					}
				}
			};
			thread.start();
		}
	}

	/**
	 * Reports an action for the stored account; any non-null reply counts as success through
	 * messages 12 and 11.
	 */
	public void actionReport(GameSDKListener Listener, String actionID) {
		mListener = Listener;
		actionId = actionID;
		thread = new Thread() {
			@SuppressLint({ "NewApi", "SimpleDateFormat" })
			@Override
			public void run() {
				LoginMod lm = new LoginMod();
				loginInfo = lm.actionReport(pref.getData("account"),

				gameId, gameServerId, actionId);

				try {
					sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (loginInfo == null) {
					handler.sendEmptyMessage(11); // 伺服器錯誤
				} else {
					handler.sendEmptyMessage(12); // 成功
				}
			}
		};
		thread.start();
	}

	/**
	 * Called from outside this class once a transaction ends; nothing is delivered if purchase
	 * never set a listener.
	 */
	public void notifyPurchaseSuccess(JSONObject json) {
		if (mPurchaseListener != null) {
			mPurchaseListener.onTransactionFinished(json);
		}
	}

	public void notifyPurchaseFailed(int code, String message) {
		if (mPurchaseListener != null) {
			mPurchaseListener.onTransactionError(code, message);
		}
	}

	public void notifyPurchaseCanceled() {
		if (mPurchaseListener != null) {
			mPurchaseListener.onPurchaseCanceled();
		}
	}

	/**
	 * Runs every worker result on the handler's thread and closes the progress dialog first.
	 * Codes: 0 and 1 are init, 2 and 3 are register or bind success and failure, 5 and 10 are
	 * purchase, 8 and 9 are login, 11 and 12 are generic results.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgress();
			switch (msg.what) {
			case 0:
				mState = State.INITIALIZED;
				mInitListener.onInit(true);
				if (isShow) {
					Intent intent = new Intent(activity, Login.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}
				break;
			case 1:
				mState = State.NOT_INITIALIZED;
				mInitListener.onInit(false);
				break;
			// With isShow it finishes the current screen and opens Again, and the break skips
			// onRegisterSuccess. Otherwise, when isClose is set, it closes the third-party screen
			// and points now_activity back to the host before notifying.
			case 2:
				if (isShow) {
					now_activity.finish();
					Log.d("GameSDK", "finish");
					Intent intent = new Intent(activity, Again.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
					break;
				} else if (isClose) {
					now_activity.finish();
					Log.d("GameSDK", "finish");
					instance.now_activity = instance.activity;
				}
				mRegisterListener.onRegisterSuccess(loginInfo);

				break;
			// With isShow only a toast appears. Otherwise any screen other than the host is
			// finished and onRegisterFail receives code 1001.
			case 3:
				if (isShow) {
					instance.makeToast("此帳號已經被綁定,請使用其他帳號!");
				} else {
					if (instance.now_activity != instance.activity) {
						instance.now_activity.finish();
						Log.d("GameSDK", "finish");
					}
					mRegisterListener.onRegisterFail(1001, "此帳號已經註冊,請使用其他帳號!");
				}
				break;
			case 5:
				mPurchaseListener.onTransactionError(0, "");
				break;
			// Passes only the user id and check code to the login listener.
			case 8:
				UserInfo userInfo = new UserInfo();
				userInfo.setUserID(loginInfo.getUserID());
				userInfo.setCheckCode(loginInfo.getCheckCode());
				if (isShow) {
					now_activity.finish();
					Log.d("GameSDK", "finish");
				}
				mLoginListener.onLoginSuccess(userInfo);
				break;
			case 9:
				instance.makeToast("帳號或密碼錯誤,登入失敗!");
				break;
			// Opens the purchase screen with the item id, the auth code taken from the server
			// message and the order id.
			case 10:
				Intent intent = new Intent(activity, GameSDKPurchase.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();

				bundle.putString("ItemID", itemid);

				bundle.putString("authCode", loginInfo.getMsg());
				bundle.putString("orderID", loginInfo.getOrderID());

				intent.setPackage("com.android.vending");
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			case 11:
				mListener.onResult(false);
				break;
			case 12:
				mListener.onResult(true);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * An indeterminate dialog with an empty title; each call replaces the stored reference.
	 */
	public void showProgress(Activity activity, final String msg) {
		progressDialog = ProgressDialog.show(activity, "", msg, true);
	}

	public void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Always uses the host activity, so a toast still shows after now_activity has been finished.
	 */
	public void makeToast(final String content) {
		if (activity != null) {
			Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * When the failure has a resolution, the resolution screen is started once; if it cannot be
	 * sent, the client reconnects. Without a resolution, failure is reported through message 3 and
	 * further failures are ignored.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (!mResolvingError) {
			if (result.hasResolution()) {
				try {
					mResolvingError = true;
					result.startResolutionForResult(googleactivity,
							REQUEST_RESOLVE_ERROR);
				} catch (IntentSender.SendIntentException e) {
					// There was an error with the resolution intent. Try again.
					mGoogleApiClient.connect();
				}
			} else {
				handler.sendEmptyMessage(3);
				mResolvingError = true;
			}
		}
	}

	public enum State {

		NOT_INITIALIZED,

		INITIALIZING,

		INITIALIZED
	}

	/**
	 * Requires a current profile and a non-empty account name. It registers the profile id with
	 * type "2" on a worker thread; any non-null result counts as success and is stored like other
	 * sign-ins.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onConnected(Bundle bundle) {
		Person currentPerson;
		String id;
		String email = "";
		if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
			currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
			currentPerson.getDisplayName();

			currentPerson.getImage();

			id = currentPerson.getId();
			// The account name is used only to check that it is non-empty; it is not sent with the
			// registration.
			email = Plus.AccountApi.getAccountName(mGoogleApiClient);

			currentPerson.getUrl();

			if (email.length() != 0) {
				thread = new Thread() {
					@Override
					public void run() {
						SimpleDateFormat sDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String date = sDateFormat.format(new java.util.Date());

						LoginMod lm = new LoginMod();
						loginInfo = lm.thirdRegister(id, "2", androidId, imei,
								imsi, wifiMac, date, model, gameId, gameServerId);

						if (loginInfo == null) {
							handler.sendEmptyMessage(3);
						} else {
							pref.setData("account", loginInfo.getAccount());
							pref.setData("password", loginInfo.getPassword());
							pref.setData("bundle", "");

							handler.sendEmptyMessage(2);
						}
					}
				};
				thread.start();
			} else {
				handler.sendEmptyMessage(3);
			}
		} else {
			handler.sendEmptyMessage(3);
		}

	}

	/**
	 * A suspended connection is reported as a failed registration.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		handler.sendEmptyMessage(3);
	}

	/**
	 * Only a null result is reported here, as onLoginFail with code 0; a non-null result is just
	 * stored in loginInfo.
	 */
	@Override
	public void onYahooSuccess(LoginInfo Info) {
		loginInfo = Info;
		if (loginInfo == null) {
			mLoginListener.onLoginFail(0, null);
		}
	}

	/**
	 * Every Yahoo failure reaches the login listener as code 0 with no message, whatever the code
	 * and message received.
	 */
	@Override
	public void onYahooFail(int code, String message) {
		mLoginListener.onLoginFail(0, null);
	}

	@Override
	public void onYahooCanceled() {

	}

	private Runnable mRunnable = new Runnable() {
		public void run() {
		}
	};
}
