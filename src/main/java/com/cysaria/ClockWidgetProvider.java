/*
 * Draws a home-screen clock widget as text bitmaps and keeps it refreshed. onUpdate decides
 * whether to rebuild (m_bFromUser), reconciles its tracked ids with the manager's ids, and loads
 * cysaria data not yet loaded. It then calls updateAppWidget per widget, which renders four
 * bitmaps through buildUpdate and attaches two click PendingIntents. Clicks return to onReceive
 * under PENDING_ACTION plus the widget id and are forwarded to the cysaria activity.
 * ACTION_APPWIDGET_UPDATE also re-arms a daily alarm through SendAlarm, and disabling cancels it.
 * All state is static and shared between calls.
 */
package com.cysaria;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RemoteViews;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class ClockWidgetProvider extends AppWidgetProvider {

    /**
     * Cached drawing state for one bitmap slot, keyed by m_nId. updateAppWidget sets that key to
     * widget id*100 plus 0..3, so widget 7 uses 700..703.
     */
    static class CClockCanvas
    {
    int m_nWidth;
    int m_nHeight;
    int m_nId;
    TextPaint m_paint;
    Bitmap m_myBitmap;
    Canvas myCanvas;
    Typeface m_clock;
	private CClockCanvas()
	{
		m_nWidth=0;
		m_nHeight=0;
		m_nId=0;
	    m_clock=null;
	    m_myBitmap=null;
	}
    }
    /**
     * Stays null until onUpdate first creates it. buildUpdate, which is reached only from
     * onUpdate, relies on that.
     */
    private static ArrayList<CClockCanvas> m_listCClockCanvas=null;
    /**
     * Drops any entry with the same id before adding, so the list holds at most one canvas per id.
     * remove(Object) removes by identity here.
     */
    private static void AddCClockCanvas(CClockCanvas t)
    {
    	int j;
    	for(j=0;j<m_listCClockCanvas.size();j++){
    		if(m_listCClockCanvas.get(j).m_nId==t.m_nId){
    			m_listCClockCanvas.get(j).m_myBitmap=null;//попробую очистить
    			m_listCClockCanvas.remove(m_listCClockCanvas.get(j));
    			break;
    		}
    	}
    	m_listCClockCanvas.add(t);
    }
	
	/**
	 * Widget ids seen at the last onUpdate. Any id added or gone forces a rebuild.
	 */
	private static ArrayList<Integer> m_arrWidgetIds=null;
	
	private static final String PENDING_ACTION = "okopenthedoor";
    /**
     * When true, buildUpdate creates fresh canvases, which picks up new font, colour and size, and
     * onUpdate resets both lists. onUpdate clears it after a full pass. Clicks, errors, id changes
     * and a gap of over a minute set it again.
     */
    static boolean m_bFromUser=true;
    
    private static long m_nTime=0,m_nLastUpdateTime=0;
    
/**
 * An onUpdate that starts while this is set returns at once. Every exit from onUpdate past that
 * check resets it.
 */
private static boolean clockLock = false;
	  
    private static PendingIntent mSender;
    
    /**
     * Arms a repeating RTC_WAKEUP alarm that sends ACTION_APPWIDGET_UPDATE, with all current ids,
     * to this provider. It fires first at 00:00:01 and then daily. It always uses request code 0
     * and the same intent, so re-arming replaces the alarm instead of adding one.
     */
    private static void SendAlarm(Context context)
    {
        Intent sender = new Intent(context, ClockWidgetProvider.class);
        
        sender.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(
                context, ClockWidgetProvider.class));
        
        sender.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        
        Calendar calendar = Calendar.getInstance();
        int year_ = calendar.get(Calendar.YEAR);
    	int month_ = calendar.get(Calendar.MONTH);
    	int dayOfMonth_ = calendar.get(Calendar.DAY_OF_MONTH);
    	
    	// Seconds since midnight. 13:05:00 gives 47100, so the alarm goes to tomorrow at 00:00:01.
    	// Only exactly 00:00:00 keeps today. Day overflow rolls into the next month through
    	// Calendar's lenient set.
    	int sec = calendar.get(Calendar.HOUR_OF_DAY)*60*60+calendar.get(Calendar.MINUTE)*60+calendar.get(Calendar.SECOND);    	 
    	    	
    	if(sec>=1)
    		calendar.set(year_, month_, dayOfMonth_+1, 0, 0, 1);
    	else
    		calendar.set(year_, month_, dayOfMonth_, 0, 0, 1);

        AlarmManager am = (AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE);
        
       mSender = PendingIntent.getBroadcast(
                context, 0, sender, PendingIntent.FLAG_UPDATE_CURRENT);
      
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, mSender);
    }
    
    /**
     * Renders timeTxt into the cached bitmap for id and returns it. It returns null when a cached
     * entry lacks a canvas or paint, or when an exception hits before any entry is found. After a
     * later exception, the partly drawn bitmap is returned.
     */
    private static Bitmap buildUpdate(Context context,String timeTxt,float nSize_,int nColor,int id,int nType) 
    {
    	CClockCanvas t=null;
    	try{
    		String timeTxt_=timeTxt;
    		boolean bClear=false;
    		// A size of 0 still needs a valid paint size, so 1 is used and the text is blanked.
    		// The bitmap is then cleared and returned empty.
    		if(nSize_==0 || nSize_==0.0f){
    			nSize_=1.0f;//и так сойдет,почищу на канвасе
    			bClear=true;
    			timeTxt_="";
    		}
    		DisplayMetrics dm = context.getResources().getDisplayMetrics();
    		int pixels = dm.widthPixels;
    		int pixels1= dm.heightPixels;
    		
    		int width=dm.widthPixels;
    		int height= dm.heightPixels;
    		// In landscape the two sides swap, so sizes always follow the portrait width and
    		// height. For example, 1080x2340 gives a type-0 bitmap of 810x585 and a type-1 bitmap
    		// of 972x193.
    		switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
            	pixels = dm.widthPixels;
            	pixels1 = dm.heightPixels;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:

            	pixels = dm.heightPixels;
            	pixels1 = dm.widthPixels;
                break;
    		}
    		for(int j=0;j<m_listCClockCanvas.size();j++){
        		if(m_listCClockCanvas.get(j).m_nId==id){
        			t=m_listCClockCanvas.get(j);
        			break;
        		}
        	}

    		// A new entry is built only when none is cached or a rebuild is requested. Otherwise
    		// the cached canvas is redrawn with its old paint, so font, colour and size changes
    		// wait for a rebuild.
    		if(t==null || m_bFromUser){
    			t=new CClockCanvas();
    			t.m_nId=id;
    			if(nType==1){
    			t.m_nWidth=(int)(pixels*0.9f);
    			t.m_nHeight=(int)(pixels1*0.25f*0.33f);
    			}else
    			{
    				t.m_nWidth=(int)(pixels*0.75f);
        			t.m_nHeight=(int)(pixels1*0.25f);
    			}
    			
    			
    			t.m_myBitmap = Bitmap.createBitmap(t.m_nWidth,t.m_nHeight, Bitmap.Config.ARGB_4444);
    			t.myCanvas = new Canvas(t.m_myBitmap);
    			t.m_paint=new TextPaint();
    			
    			// Styles 0 to 3 use built-in or bundled typefaces. Any other value loads
    			// okfont1.ttf from the app's files directory.
    			switch(cysaria.m_CSettings.m_nFontStyle){
    			case 0:
    				t.m_clock = Typeface.DEFAULT;
        			break;
    			case 1:
    				t.m_clock = Typeface.DEFAULT_BOLD;
        			break;
    			case 2:
    				t.m_clock = Typeface.SERIF;
    				break;
    			case 3:
    				t.m_clock = Typeface.createFromAsset(context.getAssets(),"fonts/BebasNeue.otf");
    				break;
    			default:
    				File f = new File(context.getFilesDir().toString(), "okfont1.ttf");
    				t.m_clock = Typeface.createFromFile(f);
    				break;
    			}
    			
    			
    			t.m_paint.setAntiAlias(true);
    			t.m_paint.setSubpixelText(true);
    			t.m_paint.setTypeface(t.m_clock);
    			t.m_paint.setStyle(Paint.Style.FILL);
    			t.m_paint.setColor(nColor);
    			// The size is in dp and becomes whole pixels, so 20 dp at density 3.0 gives 60 px.
    			int pixels2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nSize_, context.getResources().getDisplayMetrics());
    			t.m_paint.setTextSize(pixels2);
    			t.m_paint.setTextAlign(Paint.Align.CENTER);
    			
    			AddCClockCanvas(t);
    		}else if(t.myCanvas==null || t.m_paint==null)return null;
    		
    		// The bitmap is reused, so it is wiped to transparent before each draw.
    		t.myCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    		if(bClear)return t.m_myBitmap;
    		
    		int nTextY=t.m_nHeight/10;
    		
    		int nTextX=0;
    		// Type 3 (the name slot) with more than five characters is drawn from 1% of the width.
    		// Anything else is centred on the midpoint.
    		if(timeTxt_.length()>5 && nType==3){
	    		t.m_paint.setTextAlign(Paint.Align.LEFT);
	    		nTextX=(int) ((t.m_nWidth)*0.01);
    		}else{
    			t.m_paint.setTextAlign(Paint.Align.CENTER);
	    		nTextX=(int) ((t.m_nWidth)*0.5);
    		}

    		StaticLayout sl=null;
    		// StaticLayout wraps at the bitmap width. Lines falling below the bitmap are cut off
    		// by the canvas.
    		sl = new StaticLayout(timeTxt_, t.m_paint, t.m_nWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F,0.0F, false); 
    		t.myCanvas.save();
    		t.myCanvas.translate(nTextX, nTextY);// position of text
    		sl.draw(t.myCanvas);
    		t.myCanvas.restore();
    		
    		
    	}catch (Exception e) {
    		e.printStackTrace();
    		// Forces a full rebuild on the next pass.
    		m_bFromUser=true;
    	}
    	if(t==null)return null;
    	return t.m_myBitmap;
    }
    
    /**
     * Resolves a drawable by name at run time. The result is 0 when no drawable has that name.
     */
    private static int GetDrawableResID(Context context,String name)
    {
    	return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
    
    
    @Override
    public void onReceive(Context context, Intent intent) {

        // The base class dispatches standard widget actions first, so an update broadcast runs
        // onUpdate before SendAlarm re-arms.
        super.onReceive(context, intent);
        String action = intent.getAction();

        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            SendAlarm(context);
        } else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DISABLED)) {
            removePreviousAlarm(context);
        } else if (action.startsWith(PENDING_ACTION)) {
            m_bFromUser=true;
        	
            // The widget id is the action's decimal suffix, so "okopenthedoor42" gives 42.
            int nWidgetId=Integer.parseInt(action.substring(PENDING_ACTION.length()));
            Intent intent1 = new Intent();  
            intent1.setClass(context, cysaria.class);  
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("Uniqid", "ClickWidget");
            intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,nWidgetId);
            intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS));       
            intent1.putExtra("bButton", intent.getExtras().getBoolean("bButton"));
            context.startActivity(intent1);
        }

    }

    /**
     * Empties the canvas cache. It runs only on a rebuild pass, before any bitmaps are drawn.
     */
    private void ClearCanvas()
    {
    	int j;
		for(j=0;j<m_listCClockCanvas.size();j++)
				m_listCClockCanvas.get(j).m_myBitmap=null;
    	m_listCClockCanvas.clear();
    }
    
    /**
     * Returns true only when id was not yet tracked.
     */
    private boolean AddItem(int id)
    {
    	if(FindItem(id)==true)return false;
    	
    		m_arrWidgetIds.add(id);
    		return true;
    }
    private boolean FindItem(int id)
    {
    	int j;
    	for(j=0;j<m_arrWidgetIds.size();j++)
    	{
    		if(m_arrWidgetIds.get(j)==id)return true;
    	}
    return false;
    }
    
    /**
     * Collects ids the manager no longer reports, then removes them. It returns true if any were
     * removed. Collecting first avoids changing the list while scanning it.
     */
    private boolean RemoveWithoutWidgetId(int[] ids)
    {
    	ArrayList<Integer> removeItem = new ArrayList<Integer>();
		int j,i;
		int length=ids.length;
		for(j=0;j<m_arrWidgetIds.size();j++)
		{
			boolean bFOUND=false;
			for(i=0;i<length;i++)
				if(m_arrWidgetIds.get(j)==ids[i]){
					bFOUND=true;
					break;
				}
			if(bFOUND==false)
				removeItem.add(m_arrWidgetIds.get(j));
		}
		boolean bRemove=false;
		for(i=0;i<removeItem.size();i++){
			if(RemoveItem(removeItem.get(i))==true)
				bRemove=true;
		}
		removeItem.clear();
		return bRemove;
    }
    
    private boolean RemoveItem(int id)
    {
    	int j;
    	for(j=0;j<m_arrWidgetIds.size();j++)
    	{
    		if(m_arrWidgetIds.get(j)==id){
    			// Passing the Integer picks remove(Object), so the value is removed, not the
    			// index.
    			m_arrWidgetIds.remove(m_arrWidgetIds.get(j));
    			return true;
    		}
    	}
    	return false;
    }
    
    @Override
    public void onUpdate(Context context, 
            AppWidgetManager appWidgetManager, 
            int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        
        // An overlapping call skips its redraw entirely.
        if(clockLock)
        	return;
        clockLock = true;
        
        
        m_nTime = System.currentTimeMillis();
        // At least one full rebuild happens per minute while updates keep arriving.
        if(m_nTime -m_nLastUpdateTime>1*60*1000){
        	m_nLastUpdateTime=m_nTime;
        	m_bFromUser=true;
        }
        
        if(m_arrWidgetIds==null || m_bFromUser){
    		m_arrWidgetIds=new ArrayList<Integer>();
	    	m_arrWidgetIds.clear();
    	}
    	
    	if(m_listCClockCanvas==null || m_bFromUser){
    		m_listCClockCanvas=new ArrayList<CClockCanvas>();
	    	m_listCClockCanvas.clear();
    	}
    	
    	// Ids come from the manager rather than the argument, so every placed widget is redrawn.
    	int[] appWidgetIds1 = appWidgetManager.getAppWidgetIds(
                new ComponentName(context, getClass()));
    	if(RemoveWithoutWidgetId(appWidgetIds1)==true)
    		m_bFromUser=true;
    	
    	for(int id1:appWidgetIds1){
			boolean bChangeId=AddItem(id1);
			if(bChangeId)m_bFromUser=true;
    	}
    	
      if(m_bFromUser)
      {
    	try{
    	ClearCanvas();
    	// Each load runs only while its cysaria flag reports it as not yet loaded.
    	if(cysaria.m_bLoadData==false){
    		cysaria.ReadState(context);
    		cysaria.SortAlarm();
    	}
    	if(cysaria.m_bLoadSettings==false)
    		cysaria.ReadSettings(context);
    	if(cysaria.m_bLoadalwaysRecentWidgetIds==false)
    		cysaria.ReadXml(context,"alwaysRecentWidgetIds.xml");
    	
		}catch (Exception e) {
    		// The flag stays set and the lock is released, so the next update retries the whole
    		// rebuild.
    		e.printStackTrace();
    		m_bFromUser=true;
    		clockLock = false;
    		return;
    	}
    			}
      
        int N = appWidgetIds1.length;

        for (int i: appWidgetIds1)
            updateAppWidget(context,appWidgetManager,i,appWidgetIds1);
        // Later passes within the minute reuse the cached canvases and only redraw text.
        m_bFromUser=false;
        clockLock = false;
    }

    
    
    /**
     * Returns an empty string when no string resource has that name.
     */
    private String getStringResourceByName(Context context,String aString_) {
      String packageName = context.getPackageName();
      int resId = context.getResources().getIdentifier(aString_, "string", packageName);
      if(resId<=0)return "";
      return context.getResources().getString(resId);
    }
    
    @SuppressLint("NewApi")
	private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            int id, int[] appWidgetIds) {
    	RemoteViews updateViews=null;
    	try{

    // Text colour comes from m_nSettings[4..7] as alpha, red, green and blue.
    int textColor=Color.argb(cysaria.CSettings.m_nSettings[4+0], cysaria.CSettings.m_nSettings[4+1], cysaria.CSettings.m_nSettings[4+2], cysaria.CSettings.m_nSettings[4+3]);
    
    String packageName = context.getPackageName();
	updateViews = new RemoteViews(packageName, R.layout.hellowidget_layout);
	
	String aName=cysaria.GetWidgetName(context,id);
    	

    // A null name means this widget has no alarm. The time, name and remaining-time slots are
    // drawn from resource lookups, and the noalarm slot shows "Noalarms". Otherwise noalarm is
    // drawn blank.
    if(aName==null){//нет будильников
    	aName=getStringResourceByName(context,"");
    	updateViews.setImageViewBitmap(R.id.widgettextTime,buildUpdate(context, aName, cysaria.m_CSettings.m_nFontSize1,textColor,id*100,0));
    	updateViews.setImageViewBitmap(R.id.widgettextName,buildUpdate(context, getStringResourceByName(context,""), cysaria.m_CSettings.m_nFontSize1,textColor,id*100+1,3));
		updateViews.setImageViewBitmap(R.id.widgettextRemainTime,buildUpdate(context, getStringResourceByName(context,""), cysaria.m_CSettings.m_nFontSize1,textColor,+id*100+2,1));
		updateViews.setImageViewBitmap(R.id.noalarm,buildUpdate(context, getStringResourceByName(context,"Noalarms"), cysaria.m_CSettings.m_nFontSize1,textColor,id*100+3,2));
    }else{
    
     String aTime=cysaria.GetWidgetTime(context,id);
     updateViews.setImageViewBitmap(R.id.widgettextTime,buildUpdate(context, aTime, cysaria.m_CSettings.m_nFontSize1,textColor,id*100,0));
     updateViews.setImageViewBitmap(R.id.widgettextName,buildUpdate(context, aName, cysaria.m_CSettings.m_nFontSize1,textColor,id*100+1,3));
     
     String aRemainTime=cysaria.GetWidgetRemainTime(context,id);
     int nSize_1=cysaria.m_CSettings.m_nFontSize1;
     // Remaining-time text over 12 characters uses 80% size, so 20 becomes 16. This takes effect
     // only when that canvas is rebuilt.
     if(aRemainTime.length()>12){nSize_1=(int) (nSize_1*0.8);}
     
     updateViews.setImageViewBitmap(R.id.widgettextRemainTime,buildUpdate(context, aRemainTime, nSize_1,textColor,+id*100+2,1));
     updateViews.setImageViewBitmap(R.id.noalarm,buildUpdate(context, "", cysaria.m_CSettings.m_nFontSize1,textColor,id*100+3,2));
     
     // Names under 10 characters are centred. Longer ones sit left and vertically centred.
     if(aName.length()<10){
    	 updateViews.setInt(R.id.widgetlayoutName,"setGravity",Gravity.CENTER);
     }else{
    	 updateViews.setInt(R.id.widgetlayoutName,"setGravity",Gravity.CENTER_VERTICAL | Gravity.LEFT);
     }
    }
    
    String filesDir = "";
    File file;
    // Colour, resource and image are all reset first, so only the kind chosen by m_sCustomBg
    // shows.
    updateViews.setInt(R.id.widgetlayoutbg, "setBackgroundColor", Color.argb(0, 0, 0, 0));
    updateViews.setInt(R.id.widgetlayoutbg,"setBackgroundResource", android.R.color.transparent);
    updateViews.setImageViewBitmap(R.id.widgetlayoutbg, null);
	
	 // An empty value adds nothing, "1" uses the bundled borderimg drawable, and any other value
	 // shows okbg1.png from the files directory when that file exists.
	 switch(cysaria.m_CSettings.m_sCustomBg){
		case "":
			break;
		 case "1":
			 updateViews.setInt(R.id.widgetlayoutbg,"setBackgroundResource",GetDrawableResID(context,"borderimg"));
			 break;
	default:
		 filesDir = context.getFilesDir().toString();
		 file = new File(filesDir, "okbg1.png");
		 if(file.exists()) 
			 updateViews.setImageViewBitmap(R.id.widgetlayoutbg, BitmapFactory. decodeFile(file.getAbsolutePath()));
	    break;
	 }
	updateViews.setInt(R.id.widgetlayout, "setBackgroundColor", Color.argb(cysaria.CSettings.m_nSettings[0], cysaria.CSettings.m_nSettings[1], cysaria.CSettings.m_nSettings[2], cysaria.CSettings.m_nSettings[3]));
	// The container colour comes from m_nSettings[0..3]. When red + green + blue exceeds 576, the
	// button uses imgbtn_states, otherwise imgbtn_states1. For example, 200,200,200 sums to 600
	// and picks imgbtn_states.
	if(cysaria.CSettings.m_nSettings[1]+cysaria.CSettings.m_nSettings[2]+cysaria.CSettings.m_nSettings[3]>576)
     	updateViews.setInt(R.id.mybutton,"setBackgroundResource",R.drawable.imgbtn_states);
	else
		updateViews.setInt(R.id.mybutton,"setBackgroundResource",R.drawable.imgbtn_states1);
	
    PendingIntent pendingIntent = getPendingIntent(context, R.id.widgetlayout, id,appWidgetIds,false);
    updateViews.setOnClickPendingIntent(R.id.widgetlayout, pendingIntent);  
    pendingIntent = getPendingIntent(context, R.id.mybutton, id,appWidgetIds,true);
    updateViews.setOnClickPendingIntent(R.id.mybutton, pendingIntent);   
	appWidgetManager.updateAppWidget(id, updateViews);
	
    	}catch (Exception e) {
    		e.printStackTrace();
    		m_bFromUser=true;
    		// onUpdate clears the flag after its loop; a last rebuild time of 0 makes the next pass
    		// rebuild.
    		m_nLastUpdateTime=0;
    	}
    }
     

    /**
     * The action carries the widget id and the request code is the view id. So each widget and
     * view pair gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras. bButton
     * tells onReceive which view was tapped.
     */
    private PendingIntent getPendingIntent(Context context, int buttonId,final int id,int[] appWidgetIds,boolean bButton) {
    Intent intent = new Intent(context, ClockWidgetProvider.class);
    intent.setAction(PENDING_ACTION+String.valueOf(id));
    intent.putExtra("viewId", buttonId);
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
    intent.putExtra("bButton", bButton);
    return PendingIntent.getBroadcast(context, buttonId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
}
 

private void removePreviousAlarm(Context context) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // The PendingIntent SendAlarm arms (extras do not count), also when another process armed it;
    // null when none is armed.
    mSender = PendingIntent.getBroadcast(context, 0, new Intent(context, ClockWidgetProvider.class)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE), PendingIntent.FLAG_NO_CREATE);
    // Cancels both the PendingIntent and the alarm using it.
    if(mSender!=null)
    {
    	mSender.cancel();
    	am.cancel(mSender);
    }
}
    
/**
 * Nothing happens on deletion. Removed ids are dropped at the next onUpdate.
 */
@Override
public void onDeleted(Context context, int[] appWidgetIds) {
}

}
