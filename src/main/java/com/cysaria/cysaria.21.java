package com.cysaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Activity whose dialog edits humidity and temperature alarm bounds. The bounds live either in the
 * shared settings object or in the current alarm data, chosen by m_nScene.
 */
public class cysaria extends Activity
{
	/**
	 * Static, so every instance of this activity reads and writes the same settings object.
	 */
	static final CSettings m_CSettings = new CSettings();
	
    /**
     * Static alarm data edited when m_nScene is 1; it is shared across instances like m_CSettings.
     */
    private static final CAlarmData cCurr = new CAlarmData();

	static String m_sNowRingtoneUri = "";
	static int m_nsRefreshSceneFirstUI = 0;
	private static int sTopBtheight = 150;//Top object height 
	private static int w;
	
	/**
	 * Only 0 and 1 are handled. With any other value the pickers keep their defaults, and the
	 * picker and checkbox listeners change nothing.
	 */
	private int m_nScene;//0,Setting,1,Scene
	
	private static int m_nDialogStyle = 3;
	private AlertDialog dialogExport1;
	
	private static int m_nsRefreshSceneTextCnt = 0;
	private static boolean m_bsFirstRefreshCreateModifySceneText = false;

	private CYsTextView btHumidity1_1;
	private NumberPicker btHumidity1_2_2;
	private CYsTextView btHumidity_1;
	private NumberPicker btHumidity_2_2;
	private CYsTextView btTemperature1_1;
	private NumberPicker btTemperature1_2_2;
	private CYsTextView btTemperature_1;
	private NumberPicker btTemperature_2_2;
	private CYsLinearLayout layoutHumidity;
	private CYsLinearLayout layoutTemperature;
	private CYsLinearLayout m_CheckBoxHumidity;
	private CYsLinearLayout m_CheckBoxTemperatures;
	boolean m_bCheckBoxHumidity;
	boolean m_bCheckBoxTemperatures;
	private CYsLinearLayout m_listExportPage;
	private CYsLinearLayout m_loutExport;
	private CYsLinearLayout m_loutExportT;
	private ScrollView m_scExport;
	private CYsTextView m_textExportT;

   class CYsTextView
	{
		/**
		 * Every text view registers itself in m_listCYsTextView at construction, so creating one
		 * is never free of side effects.
		 */
		CYsTextView(Context context)
		{
			m_Text = new TextView(context);
			
			SetMyTextStyle();
			m_listCYsTextView.add(this);
		}
		
		final TextView m_Text;
		int m_nType = 0;
		
		void SetMyTextStyle()
		{
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			m_Text.setGravity(Gravity.CENTER);
			m_Text.setMaxLines(3);
		}
		
		void SetTextSize(float dp)
		{
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
		}
		
		void SetType()
		{
			m_nType = 1;
		}
	} 	
	
   /**
    * Builds and shows the dialog with min/max pickers and enable checkboxes for humidity and
    * temperature. The static width w must already be set, because every row width scales with it.
    * For example, w = 1000 gives a 700 px wide scroll area and 600 px wide rows.
    */
   private void OpenDlgCustomHumidity()
	{
	    AlertDialog.Builder builder1 = new AlertDialog.Builder(this,m_nDialogStyle);

    	CYsLinearLayout bt = new CYsLinearLayout(this);
    		{
    			bt.bt.setText(android.R.string.ok);
    	    	bt.SetMyTextStyle(1, 1);
    		}
		
	    m_loutExportT = new CYsLinearLayout(this);
	    m_loutExportT.SetNoColor();
	    m_loutExportT.setOrientation(LinearLayout.VERTICAL);

		m_textExportT = new CYsTextView(this); 
	    m_loutExportT.addView(m_textExportT, MakeLayoutParam(sTopBtheight,0,0,0,0
	    		,1,(int)(w*(0.7))));
		
	    m_loutExport = new CYsLinearLayout(this);
	 m_loutExport.setOrientation(LinearLayout.VERTICAL);
	 m_loutExport.SetNoColor();
    m_scExport = new ScrollView(this);
	m_listExportPage = new CYsLinearLayout(this);
	m_listExportPage.SetNoColor();
	m_listExportPage.setOrientation(LinearLayout.VERTICAL);

	{
		// The scroll page is six top-button heights tall: 6 * 150 = 900 px at the default height.
		m_scExport.addView(m_listExportPage.m_L, MakeLayoutParam(sTopBtheight*6,0,0,0,0
	    		,1,(int)(w*(0.7))));
	}
		
		layoutHumidity = new CYsLinearLayout(this);
    	
    	
    	{
    		CYsLinearLayout llinear1 = new CYsLinearLayout(this);
    		CYsLinearLayout llinear2 = new CYsLinearLayout(this);
    		llinear1.SetNoColor();
    		llinear2.SetNoColor();
    		llinear1.setOrientation(LinearLayout.VERTICAL);
    		llinear2.setOrientation(LinearLayout.VERTICAL);
    		btHumidity_1 = new CYsTextView(this);
    		btHumidity_2_2 = new NumberPicker(this);
            	setNumberPickerTextColor(btHumidity_2_2);

            // View.setScrollBarSize exists only from API 16, so older devices skip the call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        	   btHumidity_2_2.setScrollBarSize(40);
        	}
    		
    		layoutHumidity.SetNoColor();
    		btHumidity_1.SetTextSize(15);
    		btHumidity_1.m_Text.setText(getStringResourceByName("min"));
    		btHumidity_1.m_Text.setGravity(Gravity.CENTER);
    		
    		// A label takes 0.3 * 150 = 45 px and its picker 150 px, so each 1.3 * 150 = 195 px
    		// column holds exactly one label plus one picker.
    		llinear1.addView(btHumidity_1, MakeLayoutParam((int)(sTopBtheight*(0.3f)),0,0,0,0 , 1,  
                sTopBtheight));
    		llinear1.m_LTexture.addView(btHumidity_2_2, MakeLayoutParam(sTopBtheight,0,0,0,0 , 1,  
                sTopBtheight));
    		layoutHumidity.addView(llinear1, MakeLayoutParam((int)(sTopBtheight*(1.3f)), 0, 0, 0, 0 , 1, sTopBtheight ));
    		
    		
    		// The maximum must be set before setValue. NumberPicker clamps values to its range,
    		// and its default maximum would otherwise force the stored minimum down to 0. No
    		// minimum is set, so the range is 0 to 100.
    		btHumidity_2_2.setMaxValue(100);
    		if(m_nScene==0)
    			btHumidity_2_2.setValue(m_CSettings.m_nHumidityMin);
    		else if(m_nScene==1)
    			btHumidity_2_2.setValue(cCurr.m_nHumidityMin);

    		// Keeps min <= max by pushing the max up to meet a raised min. For example, min 40 and
    		// max 60, then min moved to 70, gives max 70 in both the data and the max picker.
    		btHumidity_2_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if(m_nScene==0)
				{
					m_CSettings.m_nHumidityMin = newVal;
					if(m_CSettings.m_nHumidityMin>m_CSettings.m_nHumidityMax)
					{
						m_CSettings.m_nHumidityMax = m_CSettings.m_nHumidityMin;
						btHumidity1_2_2.setValue(m_CSettings.m_nHumidityMax);
					}
					btHumidity_2_2.setValue(m_CSettings.m_nHumidityMin);
				}
				else if(m_nScene==1)
				{
					cCurr.m_nHumidityMin = newVal;
					if(cCurr.m_nHumidityMin>cCurr.m_nHumidityMax)
					{
						cCurr.m_nHumidityMax = cCurr.m_nHumidityMin;
						btHumidity1_2_2.setValue(cCurr.m_nHumidityMax);
					}
					btHumidity_2_2.setValue(cCurr.m_nHumidityMin);
				}
				}
			});

    		btHumidity1_1 = new CYsTextView(this);
    		btHumidity1_2_2 = new NumberPicker(this);
            	setNumberPickerTextColor(btHumidity1_2_2);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        	   btHumidity1_2_2.setScrollBarSize(40);
        	}
    		
    		btHumidity1_1.SetTextSize(15);
    		btHumidity1_1.m_Text.setText(getStringResourceByName("max"));
    		btHumidity1_1.m_Text.setGravity(Gravity.CENTER);
    		
    		llinear2.addView(btHumidity1_1, MakeLayoutParam((int)(sTopBtheight*(0.3f)),0,0,0,0 , 1,  
                sTopBtheight));
    		llinear2.m_LTexture.addView(btHumidity1_2_2, MakeLayoutParam(sTopBtheight,0,0,0,0 , 1,  
                sTopBtheight));
    		layoutHumidity.addView(llinear2, MakeLayoutParam((int)(sTopBtheight*(1.3f)), 0, 0, 0, 0 , 1, sTopBtheight ));
    		
    		
    		btHumidity1_2_2.setMaxValue(100);
    		if(m_nScene==0)
    			btHumidity1_2_2.setValue(m_CSettings.m_nHumidityMax);
    		else if(m_nScene==1)
    			btHumidity1_2_2.setValue(cCurr.m_nHumidityMax);

			// Mirror of the min listener: lowering the max below the min pulls the min down to it.
			// For example, min 50 and max moved to 30 gives min 30.
			btHumidity1_2_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if(m_nScene==0)
					{
						m_CSettings.m_nHumidityMax = newVal;
						if(m_CSettings.m_nHumidityMin>m_CSettings.m_nHumidityMax)
						{
							m_CSettings.m_nHumidityMin = m_CSettings.m_nHumidityMax;
							btHumidity_2_2.setValue(m_CSettings.m_nHumidityMin);
						}
						btHumidity1_2_2.setValue(m_CSettings.m_nHumidityMax);
					}
					else if(m_nScene==1)
					{
						cCurr.m_nHumidityMax = newVal;
						if(cCurr.m_nHumidityMin>cCurr.m_nHumidityMax)
						{
							cCurr.m_nHumidityMin = cCurr.m_nHumidityMax;
							btHumidity_2_2.setValue(cCurr.m_nHumidityMin);
						}
						btHumidity1_2_2.setValue(cCurr.m_nHumidityMax);
					}
				}
			});
    	}
		
		layoutTemperature = new CYsLinearLayout(this);
    	
    	
    	{
    		CYsLinearLayout llinear1 = new CYsLinearLayout(this);
    		CYsLinearLayout llinear2 = new CYsLinearLayout(this);
    		llinear1.SetNoColor();
    		llinear2.SetNoColor();
    		llinear1.setOrientation(LinearLayout.VERTICAL);
    		llinear2.setOrientation(LinearLayout.VERTICAL);
    		btTemperature_1 = new CYsTextView(this);
    		btTemperature_2_2 = new NumberPicker(this);
            	setNumberPickerTextColor(btTemperature_2_2);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        	   btTemperature_2_2.setScrollBarSize(40);
        	}
    		
    		layoutTemperature.SetNoColor();
    		btTemperature_1.SetTextSize(15);
    		btTemperature_1.m_Text.setText(getStringResourceByName("min"));
    		btTemperature_1.m_Text.setGravity(Gravity.CENTER);
    		
    		llinear1.addView(btTemperature_1, MakeLayoutParam((int)(sTopBtheight*(0.3f)),0,0,0,0 , 1,  
                sTopBtheight));
    		llinear1.m_LTexture.addView(btTemperature_2_2, MakeLayoutParam(sTopBtheight,0,0,0,0 , 1,  
                sTopBtheight));
    		layoutTemperature.addView(llinear1, MakeLayoutParam((int)(sTopBtheight*(1.3f)), 0, 0, 0, 0 , 1, sTopBtheight ));
    		
    		
    		// Temperature pickers use the range 0 to 212, set before their values for the same
    		// clamping reason as the humidity pickers.
    		btTemperature_2_2.setMaxValue(212);
    		if(m_nScene==0)
    			btTemperature_2_2.setValue(m_CSettings.m_nTemperatureMin);
    		else if(m_nScene==1)
    			btTemperature_2_2.setValue(cCurr.m_nTemperatureMin);

    		// Same min <= max coupling as for humidity: a raised minimum lifts the maximum with
    		// it.
    		btTemperature_2_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if(m_nScene==0)
					{
						m_CSettings.m_nTemperatureMin = newVal;
						if(m_CSettings.m_nTemperatureMin>m_CSettings.m_nTemperatureMax)
						{
							m_CSettings.m_nTemperatureMax = m_CSettings.m_nTemperatureMin;
							btTemperature1_2_2.setValue(m_CSettings.m_nTemperatureMax);
						}
						btTemperature_2_2.setValue(m_CSettings.m_nTemperatureMin);
					}
					else if(m_nScene==1)
					{
						cCurr.m_nTemperatureMin = newVal;
						if(cCurr.m_nTemperatureMin>cCurr.m_nTemperatureMax)
						{
							cCurr.m_nTemperatureMax = cCurr.m_nTemperatureMin;
							btTemperature1_2_2.setValue(cCurr.m_nTemperatureMax);
						}
						btTemperature_2_2.setValue(cCurr.m_nTemperatureMin);
					}
				}
			});

    		btTemperature1_1 = new CYsTextView(this);
    		btTemperature1_2_2 = new NumberPicker(this);
            	setNumberPickerTextColor(btTemperature1_2_2);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        	   btTemperature1_2_2.setScrollBarSize(40);
        	}
    		
    		btTemperature1_1.SetTextSize(15);
    		btTemperature1_1.m_Text.setText(getStringResourceByName("max"));
    		btTemperature1_1.m_Text.setGravity(Gravity.CENTER);
    		
    		llinear2.addView(btTemperature1_1, MakeLayoutParam((int)(sTopBtheight*(0.3f)),0,0,0,0 , 1,  
                sTopBtheight));
    		llinear2.m_LTexture.addView(btTemperature1_2_2, MakeLayoutParam(sTopBtheight,0,0,0,0 , 1,  
                sTopBtheight));
    		layoutTemperature.addView(llinear2, MakeLayoutParam((int)(sTopBtheight*(1.3f)), 0, 0, 0, 0 , 1, sTopBtheight ));
    		
    		
    		btTemperature1_2_2.setMaxValue(212);
    		if(m_nScene==0)
    			btTemperature1_2_2.setValue(m_CSettings.m_nTemperatureMax);
    		else if(m_nScene==1)
    			btTemperature1_2_2.setValue(cCurr.m_nTemperatureMax);

    		// A lowered maximum pulls the minimum down with it, so the pair never crosses.
    		btTemperature1_2_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if(m_nScene==0)
					{
						m_CSettings.m_nTemperatureMax = newVal;
						if(m_CSettings.m_nTemperatureMin>m_CSettings.m_nTemperatureMax)
						{
							m_CSettings.m_nTemperatureMin = m_CSettings.m_nTemperatureMax;
							btTemperature_2_2.setValue(m_CSettings.m_nTemperatureMin);
						}
						btTemperature1_2_2.setValue(m_CSettings.m_nTemperatureMax);
					}
					else if(m_nScene==1)
					{	
						cCurr.m_nTemperatureMax = newVal;
						if(cCurr.m_nTemperatureMin>cCurr.m_nTemperatureMax)
						{
							cCurr.m_nTemperatureMin = cCurr.m_nTemperatureMax;
							btTemperature_2_2.setValue(cCurr.m_nTemperatureMin);
						}
						btTemperature1_2_2.setValue(cCurr.m_nTemperatureMax);
					}
				}
			});
    	}
		
		
	    	CYsLinearLayout m_LayoutHumidity = new CYsLinearLayout(this);
	    	m_CheckBoxHumidity = new CYsLinearLayout(this);
			// The checkbox state is copied into a field because the click listeners read it to
			// pick the checked or unchecked texture.
			if(m_nScene==0)
	    	m_bCheckBoxHumidity = m_CSettings.m_bHumidity;
			else if(m_nScene==1)
		    	m_bCheckBoxHumidity = cCurr.m_bHumidity;
			// texture 26: checked, 27: unchecked
			if(m_bCheckBoxHumidity == true)
				m_CheckBoxHumidity.SetMyTextStyle(26, -1);
			else
					m_CheckBoxHumidity.SetMyTextStyle(27, -1);
			CYsTextView btText = new CYsTextView(this);
			btText.m_Text.setText( getStringResourceByName("humidity") );

			// The label and checkbox share one row of w * 0.6: the label gets w * 0.6 - 150 and
			// the checkbox 150. For example, w = 1000 gives 450 + 150 = 600.
			m_LayoutHumidity.addView(btText, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
			    		,1,(int)(w*(0.6))-(int)(sTopBtheight*1f)));
			m_LayoutHumidity.addView(m_CheckBoxHumidity, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
			    		,1,(int)(sTopBtheight*1f)));
		
	    	m_listExportPage.addView(m_LayoutHumidity, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
	    		,1,(int)(w*(0.6)) ));
				m_listExportPage.addView(layoutHumidity, MakeLayoutParam((int)(sTopBtheight*1.3f),0,0,0,0
	    		,1,(int)(w*(0.6)) ), true);
	    	
	    	CYsLinearLayout m_LayoutTemperature = new CYsLinearLayout(this);
	    	m_CheckBoxTemperatures = new CYsLinearLayout(this);
			if(m_nScene==0)
				m_bCheckBoxTemperatures = m_CSettings.m_bTemperature;
			else if(m_nScene==1)
				m_bCheckBoxTemperatures = cCurr.m_bTemperature;
			if(m_bCheckBoxTemperatures == true)
				m_CheckBoxTemperatures.SetMyTextStyle(26, -1);
			else
					m_CheckBoxTemperatures.SetMyTextStyle(27, -1);
			btText = new CYsTextView(this);
			btText.m_Text.setText( getStringResourceByName("Temperature"));

			m_LayoutTemperature.addView(btText, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
			    		,1,(int)(w*(0.6))-(int)(sTopBtheight*1f)));
			m_LayoutTemperature.addView(m_CheckBoxTemperatures, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
			    		,1,(int)(sTopBtheight*1f)));
			
	    	m_listExportPage.addView(m_LayoutTemperature, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
	    		,1,(int)(w*(0.6)) ));
	    	m_listExportPage.addView(layoutTemperature,MakeLayoutParam((int)(sTopBtheight*1.3f),0,0,0,0
	    		,1,(int)(w*(0.6)) ), true);

	    	CYsLinearLayout m_LayoutBT = new CYsLinearLayout(this);
	    	m_LayoutBT.SetNoColor();
	    	// Empty spacer rows 0.2 * 150 = 30 px tall sit above and below the OK button.
	    	m_listExportPage.addView(m_LayoutBT, MakeLayoutParam((int)(sTopBtheight*0.2f),0,0,0,0
	    		,1,(int)(w*(0.6)) ));
			CYsLinearLayout m_LayoutBT2 = new CYsLinearLayout(this);
			m_LayoutBT2.SetNoColor();
							
			m_listExportPage.addView(bt, MakeLayoutParam(sTopBtheight,0,0,0,0
		    		,1,(int)(w*(0.6)) ));
			m_listExportPage.addView(m_LayoutBT2, MakeLayoutParam((int)(sTopBtheight*0.2f),0,0,0,0
		    		,1,(int)(w*(0.6)) ));		    	

			m_loutExport.m_LTexture.addView(m_scExport, MakeLayoutParam(sTopBtheight*6,0,0,0,0,1,(int)(w*(0.7))));

   	    	// Toggles the temperature alarm. In scene 0 the change goes through the settings
   	    	// setter, while in scene 1 the data field is flipped directly. The texture is then
   	    	// redrawn from the new state.
   	    	m_CheckBoxTemperatures.m_L.setOnClickListener(new View.OnClickListener() {
	    	    public void onClick(View v) {
	    	    	if(m_nScene==0)
	    	    	{
	    	    		m_CSettings.Setm_bTemperature(!m_CSettings.m_bTemperature);
	    	    		m_bCheckBoxTemperatures = m_CSettings.m_bTemperature;
	    	    	}	
	    	    	else if(m_nScene==1)
	    	    	{	
	    	    		cCurr.m_bTemperature = (!cCurr.m_bTemperature);
						m_bCheckBoxTemperatures = cCurr.m_bTemperature;
	    	    	}	
	    			if(m_bCheckBoxTemperatures == true)
	    					m_CheckBoxTemperatures.SetMyTextStyle(26, -1);
	    			else
	    					m_CheckBoxTemperatures.SetMyTextStyle(27, -1);
	    	    }
	    	});

   	    	// Same toggle for humidity. In scene 0 it uses the settings setter, and in scene 1 it
   	    	// assigns the field directly.
   	    	m_CheckBoxHumidity.m_L.setOnClickListener(new View.OnClickListener() {
	    	    public void onClick(View v) {
	    	    	if(m_nScene==0)
	    	    	{
	    	    		m_CSettings.Setm_bHumidity(!m_CSettings.m_bHumidity);
	    	    		m_bCheckBoxHumidity = m_CSettings.m_bHumidity;
	    	    		
	    	    	}	
	    	    	else if(m_nScene==1)
	    	    	{	
	    	    		cCurr.m_bHumidity = (!cCurr.m_bHumidity);
						m_bCheckBoxHumidity = cCurr.m_bHumidity;
	    	    	}	
	    			if(m_bCheckBoxHumidity == true)
	    					m_CheckBoxHumidity.SetMyTextStyle(26, -1);
	    			else
	    					m_CheckBoxHumidity.SetMyTextStyle(27, -1);
	    	    }
	    	});

	    	
	    	
	    	// OK button: closes the dialog, then signals a refresh for the edited target. It
	    	// relies on dialogExport1 having been assigned by show() before any click.
	    	bt.m_L.setOnClickListener(new View.OnClickListener() {
	    	    public void onClick(View v) {
	    	    	dialogExport1.dismiss();
		    		if(m_nScene==0)
		    		{	

		    			// Incrementing the counter is how a settings change is signalled for
		    			// refresh.
		    			m_nsRefreshSceneFirstUI++;//Setting 
						// If playback is active, it is restarted so the new settings take effect.
						if(OnLock_Service.m_nPlayState == 1)
				    	ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,m_CSettings.m_nRingLouderInterval);
		    		}
		    		else if(m_nScene==1)
		    		{	
		    			// Resetting the flag and bumping the counter marks the current profile's
		    			// text for rebuilding.
		    			m_bsFirstRefreshCreateModifySceneText = false;//modify current profile
						m_nsRefreshSceneTextCnt++;
		    		}
		            
	    	    }
	    	});
	    	
	        builder1.setView(m_loutExport.m_L);

		        // dialogExport1 is only assigned here, so nothing may dismiss it before show()
		        // returns. The theme is applied after the dialog exists.
		        dialogExport1 = builder1.show();
				UpdateTheme();
	}	
   
}
