/*
 * Shows a returning-player screen that reads the stored account, password and init flag from Pref,
 * sizes every view from a fixed design canvas scaled to the screen, and routes button taps. Play
 * logs in through the shared GameSDK instance with the stored credentials. Change and lock replace
 * this screen with Login or Apply, while news and service open further screens on top. Whether the
 * lock button shows depends on the account text, and the textLock label follows it. The back key
 * asks for confirmation before sending the task to the background.
 */
package sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.gamesdk.R;

public class Again extends Activity implements View.OnClickListener{
	
	String Account;
	String Password;
	String isBundle;
	String isInit;
	
	ImageView news;
	ImageView bg;
	ImageView change;
	ImageView lock;
	ImageView play;
	ImageView service;
	TextView idText;
	Pref pref;
	
	/**
	 * Scale factors from the design canvas to the real screen, set in onCreate for the current
	 * orientation and then multiplied into every size and margin.
	 */
	double xradio;
	double yradio;
	
	int isLock = 0;
	
	EditText password;
	
	RelativeLayout rootLayout;
	
		
	GameSDK gameSdk;
	
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.again);
		// Records this activity as the SDK's now_activity; the same instance is used later for
		// login and for starting the service page.
		gameSdk = GameSDK.getInstance(this, null);
		gameSdk.now_activity = this;
		
		pref = new Pref(this);
		// Later steps call string methods on Account and isInit directly, so these keys must yield
		// non-null values from Pref.
		Account = pref.getData("account");
		Password = pref.getData("password");
		isBundle = pref.getData("bundle");
		isInit = pref.getData("isinit");

		
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int width= dm.widthPixels;
		int height= dm.heightPixels;
		int dpi = dm.densityDpi;
		
		
		rootLayout = (RelativeLayout)findViewById(R.id.layout1);
			
		news = (ImageView)findViewById(R.id.news);
		bg = (ImageView)findViewById(R.id.back);
		change  = (ImageView)findViewById(R.id.change);
		lock = (ImageView)findViewById(R.id.lock);
		play = (ImageView)findViewById(R.id.play);
		service = (ImageView)findViewById(R.id.service);
		idText = (TextView)findViewById(R.id.textID);
		
		// Portrait only when height is strictly greater than width; a square screen takes the
		// landscape branch.
		if(height>width) // P版
		{
			// Portrait uses a 1080x1920 canvas. On a 720x1280 screen both ratios are about 0.667,
			// so news becomes 583*0.667 = 388 px wide, and the root is sized to 720*0.667 = 480 by
			// 1280*0.667 = 853.
			xradio = (double)width/1080;
			yradio = (double)height/1920;
			RelativeLayout.LayoutParams para2;
			para2 = (RelativeLayout.LayoutParams)rootLayout.getLayoutParams();
			para2.width = (int)(720 * xradio);
			para2.height = (int)(1280 * yradio);
			rootLayout.setLayoutParams(para2);			
				
			para2 = (RelativeLayout.LayoutParams)bg.getLayoutParams();
			para2.width =(int)(720 * xradio);
			para2.height =(int)(1280 * yradio);			
			bg.setLayoutParams(para2);
			
			para2 = (RelativeLayout.LayoutParams)news.getLayoutParams();
			para2.width =(int)(583 * xradio);
			para2.height =(int)(104 * yradio);
			para2.leftMargin = (int)(75*xradio);
			para2.topMargin = (int)(596*yradio);
			news.setLayoutParams(para2);
			news.setOnClickListener(this);
			
			
			para2 = (RelativeLayout.LayoutParams)change.getLayoutParams();
			para2.width =(int)(135 * xradio);
			para2.height =(int)(68 * yradio);
			para2.leftMargin = (int)(22*xradio);
			para2.topMargin = (int)(20*yradio);
			change.setLayoutParams(para2);		
			change.setOnClickListener(this);
				
			para2 = (RelativeLayout.LayoutParams)lock.getLayoutParams();
			para2.width =(int)(583 * xradio);
			para2.height =(int)(104 * yradio);
			para2.leftMargin = (int)(75*xradio);
			para2.topMargin = (int)(733*yradio);
			lock.setLayoutParams(para2);
			lock.setOnClickListener(this);
				
			// When the account matches the user@domain pattern, lock is hidden and play and
			// service move up one slot (top 733 and 870 instead of 870 and 1007) to fill the gap.
			if(Account.matches("[a-zA-Z0-9._]+@([a-zA-Z0-9_]+.[a-zA-Z0-9_]+)+"))
			{	
				
				lock.setVisibility(View.INVISIBLE);			
				
				para2 = (RelativeLayout.LayoutParams)play.getLayoutParams();
				para2.width =(int)(135 * xradio);
				para2.height =(int)(68 * yradio);
				para2.leftMargin = (int)(75*xradio);
				para2.topMargin = (int)(733*yradio);
				play.setLayoutParams(para2);		
				play.setOnClickListener(this);
				
				para2 = (RelativeLayout.LayoutParams)service.getLayoutParams();
				para2.width =(int)(135 * xradio);
				para2.height =(int)(68 * yradio);
				para2.leftMargin = (int)(75*xradio);
				para2.topMargin = (int)(870*yradio);
				service.setLayoutParams(para2);		
				service.setOnClickListener(this);
				
				
			}
			else
			{
				para2 = (RelativeLayout.LayoutParams)play.getLayoutParams();
				para2.width =(int)(135 * xradio);
				para2.height =(int)(68 * yradio);
				para2.leftMargin = (int)(75*xradio);
				para2.topMargin = (int)(870*yradio);
				play.setLayoutParams(para2);		
				play.setOnClickListener(this);
				
				para2 = (RelativeLayout.LayoutParams)service.getLayoutParams();
				para2.width =(int)(135 * xradio);
				para2.height =(int)(68 * yradio);
				para2.leftMargin = (int)(75*xradio);
				para2.topMargin = (int)(1007*yradio);
				service.setLayoutParams(para2);		
				service.setOnClickListener(this);
				
			}
					
				
				
			para2 = (RelativeLayout.LayoutParams)idText.getLayoutParams();
			para2.width =(int)(496 * xradio);
			para2.height =(int)(44 * yradio);
			para2.leftMargin = (int)(224*xradio);
			para2.topMargin = (int)(447*yradio);
			idText.setLayoutParams(para2);
			idText.setText(Account);
			// Text size scales with yradio and inversely with density, then truncates: with yradio
			// 1 and dpi 480 it is (int)(16*320/480) = 10.
			idText.setTextSize((int)(16*yradio*320/dpi));
			
			
					
				
			
		}
		else // L版
		{	
			// Landscape uses a 1920x1080 canvas, so a 1920x1080 screen gives ratios of 1 and the
			// root fills it exactly.
			xradio = (double)width/1920;
			yradio = (double)height/1080;
			RelativeLayout.LayoutParams para2;			
			para2 = (RelativeLayout.LayoutParams)rootLayout.getLayoutParams();
			para2.width = (int)(1920 * xradio);
			para2.height = (int)(1080 * yradio);
			rootLayout.setLayoutParams(para2);
			
			para2 = (RelativeLayout.LayoutParams)bg.getLayoutParams();
			para2.width =(int)(1920 * xradio);
			para2.height =(int)(1080 * yradio);			
			bg.setLayoutParams(para2);
			
			
			para2 = (RelativeLayout.LayoutParams)news.getLayoutParams();
			para2.width =(int)(72 * xradio);
			para2.height =(int)(71 * yradio);
			para2.leftMargin = (int)(1389*xradio);
			para2.topMargin = (int)(87*yradio);
			news.setLayoutParams(para2);						
			news.setOnClickListener(this);
			
			para2 = (RelativeLayout.LayoutParams)change.getLayoutParams();
			para2.width =(int)(252 * xradio);
			para2.height =(int)(59 * yradio);
			para2.leftMargin = (int)(1206*xradio);
			para2.topMargin = (int)(279*yradio);
			change.setLayoutParams(para2);		
			change.setOnClickListener(this);
			
			
			para2 = (RelativeLayout.LayoutParams)lock.getLayoutParams();
			para2.width =(int)(495 * xradio);
			para2.height =(int)(107 * yradio);
			para2.leftMargin = (int)(458 * xradio);
			para2.topMargin = (int)(427 * yradio);
			lock.setLayoutParams(para2);
			lock.setOnClickListener(this);
						
			// In landscape, accounts containing @facebook, @google or @fast keep lock visible with
			// play beside it on the same row and the bg_c2 background. Any other account hides
			// lock, widens play to 639 and centres it, and uses bg_c1.
			if(Account.contains("@facebook")||Account.contains("@google")||Account.contains("@fast"))
			{						
				para2 = (RelativeLayout.LayoutParams)play.getLayoutParams();
				para2.width =(int)(495 * xradio);
				para2.height =(int)(107 * yradio);
				para2.leftMargin = (int)(972*xradio);
				para2.topMargin = (int)(427*yradio);
				play.setLayoutParams(para2);		
				play.setOnClickListener(this);
				
								
				para2 = (RelativeLayout.LayoutParams)service.getLayoutParams();
				para2.width =(int)(268 * xradio);
				para2.height =(int)(28 * yradio);
				para2.leftMargin = (int)(826*xradio);
				para2.topMargin = (int)(569*yradio);
				service.setLayoutParams(para2);		
				service.setOnClickListener(this);
				
				bg.setImageResource(R.drawable.bg_c2);
			}
			else
			{						
				lock.setVisibility(View.INVISIBLE);			
				
				para2 = (RelativeLayout.LayoutParams)play.getLayoutParams();
				para2.width =(int)(639 * xradio);
				para2.height =(int)(107 * yradio);
				para2.leftMargin = (int)(643*xradio);
				para2.topMargin = (int)(383*yradio);
				play.setLayoutParams(para2);		
				play.setOnClickListener(this);
				
				
				para2 = (RelativeLayout.LayoutParams)service.getLayoutParams();
				para2.width =(int)(268 * xradio);
				para2.height =(int)(28 * yradio);
				para2.leftMargin = (int)(826*xradio);
				para2.topMargin = (int)(514*yradio);
				service.setLayoutParams(para2);		
				service.setOnClickListener(this);
				
				bg.setImageResource(R.drawable.bg_c1);
			}
				
			
			
			
			para2 = (RelativeLayout.LayoutParams)idText.getLayoutParams();
			para2.width =(int)(800 * xradio);
			para2.height =(int)(60 * yradio);
			para2.leftMargin = (int)(551*xradio);
			para2.topMargin = (int)(272*yradio);
			idText.setLayoutParams(para2);
			idText.setText(Account);
			// Same density-adjusted scaling as portrait, but from a base of 24.
			idText.setTextSize((int)(24*yradio*320/dpi));
			
			
			
			
		}
		// The textLock label copies lock's visibility, so this must run after both branches have
		// decided whether lock is hidden.
		findViewById(R.id.textLock).setVisibility(lock.getVisibility());
		
		// The flag is reset to "0" before News starts, so the news screen opens automatically only
		// on the first launch after the flag is set.
		if(isInit.equals("1"))
		{
			pref.setData("isinit", "0");			
			Intent intent = new Intent(this, News.class);
			startActivity(intent);
		}
			
			
        
        
	}	
		
	@Override
	public void onClick(View v) 
	{
		// Login uses the credentials read in onCreate and the SDK's own login listener; this
		// screen is not finished here.
		if(v == play)
			gameSdk.login(gameSdk.mloginListener, Account, Password);
				
		else if(v == change)
		{			
			Intent intent = new Intent(this, Login.class);
			// CLEAR_TOP together with finish() keeps this screen from staying on the back stack
			// behind Login.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			startActivity(intent);					
			finish();
		}			
		else if(v == lock)
		{			
			// Writes "isbundle" before moving to Apply; the key is read by code outside this
			// class.
			pref.setData("isbundle", "1");
			
			Intent intent = new Intent(this, Apply.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}			
		else if(v == news)
		{
			// News opens on top without finishing, so going back returns to this screen.
			Intent intent = new Intent(this, News.class);
			startActivity(intent);
		}
		else if(v == service)
		{					
			// The page is started from the SDK's activity, not from this one. The URL goes both
			// into Pref (with urlmode "2") and into the intent extras, and isWeb is set only after
			// the start call.
			Intent intent = new Intent(gameSdk.activity, Service.class);
			String url ="http://www.portal.example/service/privacy";
			pref.setData("url", url);		
			pref.setData("urlmode", "2");
			
			Bundle bundle = new Bundle();
			bundle.putString("url", url);				
			intent.putExtras(bundle);
			gameSdk.activity.startActivity(intent);
			gameSdk.isWeb = true;
		}
	}
			
	@Override
	public void onStart(){
		super.onStart();
	}
	 
	@Override
	public void onStop(){
		super.onStop();
    }
	 
	@Override
    protected void onResume() {
        super.onResume();       
    }

		
	/**
	 * Builds a Yes/No dialog. Yes sends the task to the background and finishes this activity,
	 * while No only lets the dialog close with no other effect.
	 */
	private void openDialog(String title, String message) 
	{
		DialogInterface.OnClickListener listenerOk = null;
		DialogInterface.OnClickListener listenerCancel = null;
			
		
			
		listenerOk = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{			
				moveTaskToBack(true);
				finish();
			}					
		};
			
		listenerCancel = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{						
			
			}		
		};
			
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton("Yes",listenerOk)
		.setNegativeButton("No",listenerCancel)
		.show();
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The action is read but ignored; returning false leaves every touch unconsumed.
		event.getAction();
		return false;
	}
		
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) 
	{
		// For back, super is skipped and the dialog shown instead, so the activity does not close
		// by itself and leaving depends on the dialog's Yes. Other keys keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{	
			openDialog("訊息", "確定離開遊戲?");
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
		
	
}
