/*
 * Turns alarm broadcasts into launches of the cysaria activity. The action string picks which
 * alarm row to show. For the home-key action, the requestCode extra instead picks a screen tag, or
 * a notification refresh that launches nothing. Saved data is read through ProcessReadDatas before
 * any branch.
 */
package com.cysaria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver 
{

public AlarmReceiver() 
{
}

@Override
public void onReceive(Context context, Intent intent)
{ 
    String action = intent.getAction();
    cysaria.ProcessReadDatas(context);
    
	int nAlarmIndex_show=-1;
	int i;
	// The plain action carries the row in its requestCode extra. Otherwise the row is the action's
	// numeric suffix, so "com.cysaria.gogogo3" gives 3. An action that matches neither leaves -1.
	if (action.equals("com.cysaria.gogogo"))
	{
        nAlarmIndex_show = intent.getIntExtra("requestCode", -1);
	}else{
		//бежим по всем элементам
		for(i=0;i<cysaria.sMaxRowCount;i++)
			if(action.equals("com.cysaria.gogogo" + i)){
				nAlarmIndex_show=i;
				break;
			}
	}
	
	if(action.equals("com.cysaria.gogogohomekey"))
	{
		
		int nRequestCode = intent.getIntExtra("requestCode", -1);
		
		Intent it = new Intent();  
	    it.setClass(context, cysaria.class);  
	    // Codes other than -2, -3 and -4 still launch the activity, but with no Uniqid extra.
	    switch(nRequestCode){
	    case -2:it.putExtra("Uniqid", "gogogohomekey");break;
	    case -3:it.putExtra("Uniqid", "gogogohomekey1");break;
	    case -4:
		    cysaria.ProcessReadDatas(context);
	    	cysaria.ShowNotify(context);
	        cysaria.SetNotifyAlarmEveryDay(context);
	        return;
	    }	    
	    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(it);
		return;
	}
	// Rows outside 0..sMaxRowCount-1, including -1 when nothing matched, launch nothing.
	if(nAlarmIndex_show<0 || nAlarmIndex_show>=cysaria.sMaxRowCount)return;
	Intent it = new Intent();  
    it.setClass(context, cysaria.class);  
    it.putExtra("Uniqid", "AlarmReceiver");
	it.putExtra("alarmindex", nAlarmIndex_show);
	it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(it);


}       


}
