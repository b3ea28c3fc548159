package com.cysaria;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class cysaria extends Activity {
	/**
	 * h and w are the base for every dialog size here. They must be set before a dialog opens, or
	 * all scaled sizes become 0. The casts truncate, so h = 1920 gives (int) (1920*0.07) = 134.
	 */
	private static int h;
	private static int w;
	private boolean m_bToUpdateFontSizeView;
	static final CSettings m_CSettings = new CSettings();
	private static final CAlarmData cCurr = new CAlarmData();
	static String m_sNowRingtoneUri = "";
	/**
	 * Only ever incremented here. Readers compare values rather than expecting a particular
	 * number.
	 */
	static int m_nsRefreshSceneFirstUI = 0;
	private static int sTopBtheight = 150;
	private CYsLinearLayout m_loutExport,m_loutExportT;
	private CYsTextView m_textExportT;
	private CYsLinearLayout m_listExportPage;
	private ScrollView m_scExport;
	private int m_nScene;
	/**
	 * Shared by every AlertDialog.Builder in this class.
	 */
	private static int m_nDialogStyle = AlertDialog.THEME_HOLO_LIGHT;

	private AlertDialog dialogExport1,dialogTypeofnotify;
	private ImageView m_ivExport2;
	
	private CYsEditText m_etTypeofnotify;

	class CYsTextView {
		final TextView m_Text;
		int m_nType;

		/**
		 * The style is applied before the view joins m_listCYsTextView, so later passes over that
		 * list start from these defaults.
		 */
		CYsTextView(Context context) {
			m_nType = 0;
			m_Text = new TextView(context);
			SetMyTextStyle();
			m_listCYsTextView.add(this);
		}

		void SetMyTextStyle() {
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			m_Text.setGravity(Gravity.CENTER);
			m_Text.setMaxLines(3);
		}

		void SetTextSize(float m_nTextSize) {
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_nTextSize);
		}

		/**
		 * m_nType starts at 0 and only this method changes it, always to 1.
		 */
		void SetType() {
			m_nType = 1;
		}

	}

	class CYsEditText {
		final EditText et;

		/**
		 * Registered in m_listCYsEditText after its colour is chosen, so later passes over that
		 * list can restyle it.
		 */
		CYsEditText(Context context) {
			et = new EditText(context);
			SetMyTextStyle();
			m_listCYsEditText.add(this);
		}

		void SetMyTextStyle() {
			et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			et.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// light theme colour: dark text, otherwise light text
			if (CSettings.m_nSettings[17] + CSettings.m_nSettings[18]
					+ CSettings.m_nSettings[19] > 384) {
				et.setTextColor(0xff000000);
			} else {
				et.setTextColor(0xffffffff);
			}
		}
	}
	
	/**
	 * nTypeofNotification selects the field: 1 text phone number, 2 email address, 3 call phone
	 * number. Any other value leaves the edit box empty and the title blank, and OK then stores no
	 * text. Every call rebuilds the views and overwrites the m_loutExport* fields, so only the
	 * latest dialog is reachable through them.
	 */
	private void OpenDlgPurposePhoneEmail(final int nTypeofNotification) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				m_nDialogStyle);
		CYsLinearLayout bt = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout btSpacer = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout bt2 = new CYsLinearLayout(cysaria.this);
		bt2.SetNoColor();
		bt.bt.setText(android.R.string.ok);
		bt.SetMyTextStyle(1, 1);

		btSpacer.bt.setText(android.R.string.cancel);
		btSpacer.SetMyTextStyle(1, 1);
		m_loutExportT = new CYsLinearLayout(cysaria.this);
		m_loutExportT.SetNoColor();
		m_loutExportT.setOrientation(LinearLayout.VERTICAL);
		m_textExportT = new CYsTextView(cysaria.this);
		m_loutExportT.addView(
				m_textExportT,
				MakeLayoutParam(sTopBtheight,0,0,0,0,1,(int) (w*0.7)));	
		m_loutExport = new CYsLinearLayout(cysaria.this);
		m_loutExport.setOrientation(LinearLayout.VERTICAL);
		m_loutExport.SetNoColor();
		m_scExport = new ScrollView(cysaria.this);
		m_listExportPage = new CYsLinearLayout(cysaria.this);
		m_listExportPage.SetNoColor();
		m_listExportPage.setOrientation(LinearLayout.VERTICAL);
		m_scExport.addView(m_listExportPage.m_L,
		MakeLayoutParam(0, 0, 0, 0, 0,1,w));
		m_loutExport.m_LTexture.addView(m_scExport,
		MakeLayoutParam(0, 0, 0, 0, 0,1,w));
		CYsLinearLayout bt3 = new CYsLinearLayout(cysaria.this);
		bt3.bt.setText(getStringResourceByName("Default"));
		bt3.SetMyTextStyle(1, 1);

		// The edit box is prefilled from the stored settings, not from cCurr.
		m_etTypeofnotify =new CYsEditText(cysaria.this);
		switch (nTypeofNotification){
			case 1:
				m_etTypeofnotify.et.setText(m_CSettings.m_sText_Phonenumber);
				break;
			case 2:
				m_etTypeofnotify.et.setText(m_CSettings.m_sEmailaddress);
				break;
			case 3:
				m_etTypeofnotify.et.setText(m_CSettings.m_sCall_Phonenumber);
				break;
		}
		m_listExportPage.m_LTexture.addView(m_etTypeofnotify.et,
				MakeLayoutParam((int) (h*0.2), 0, 0, 0, 0,0,(int) (w*0.65)));
		m_listExportPage.addView(bt2,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.65)),
				true);
		CYsLinearLayout bt4 = new CYsLinearLayout(cysaria.this);
		bt4.SetNoColor();
		m_listExportPage.addView(bt4,
				MakeLayoutParam((int) (h*0.01), 0, 0, 0, 0,0,(int) (w*0.65)),
				true);
		CYsLinearLayout bt5 = new CYsLinearLayout(cysaria.this);
		bt5.SetNoColor();
		// Cancel, a 0.01 gap and OK take 0.22 + 0.01 + 0.22 = 0.45 of w inside the 0.65-wide bt2
		// row.
		bt2.addView(btSpacer,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.22)));
		bt2.addView(bt5, 
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.01)));
		bt2.addView(bt,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.22)));

		bt3.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(0,getStringResourceByName("Default"));
				m_bToUpdateFontSizeView = true;
			}
		});
		btSpacer.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogExport1.dismiss();
			}
		});
		bt.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed text always goes into cCurr. It is written to the stored settings only
				// when m_nScene is 0; otherwise the scene text is refreshed instead and the
				// settings stay unchanged.
				switch (nTypeofNotification){
					case 1:
						cCurr.m_sText_Phonenumber = m_etTypeofnotify.et.getText().toString();
						if(m_nScene==0)
							m_CSettings.Setm_sText_Phonenumber(cCurr.m_sText_Phonenumber);
					break;
					case 2:
						cCurr.m_sEmailaddress = m_etTypeofnotify.et.getText().toString();
						if(m_nScene==0)
							m_CSettings.Setm_sEmailaddress(cCurr.m_sEmailaddress);
					break;
					case 3:
						cCurr.m_sCall_Phonenumber = m_etTypeofnotify.et.getText().toString();
						if(m_nScene==0)
							m_CSettings.Setm_sCall_Phonenumber(cCurr.m_sCall_Phonenumber);
					break;
				}
				
				// In scene 0 the notification type and ringtone are also copied from cCurr, and
				// m_nsRefreshSceneFirstUI is bumped so a change is seen as a counter difference.
				if(m_nScene==0){
					m_CSettings.Setm_nTypeofNotification(cCurr.m_nTypeofNotification);
					OnLock_Service.m_sNowRingtoneUri = cCurr.sRingtoneUri;	
					m_nsRefreshSceneFirstUI++;
				} else{
					RefreshCreateModifySceneText(false);
				}
				// dialogTypeofnotify can still be null here. When set, it is cancelled together
				// with this dialog so both close on OK.
				if (dialogTypeofnotify != null)
					dialogTypeofnotify.cancel();
				dialogExport1.dismiss();
			}

		});
		switch (nTypeofNotification) {
			case 1:
				m_textExportT.m_Text.setText(getStringResourceByName("Phonenumber"));
				break;
			case 2:
				m_textExportT.m_Text.setText(getStringResourceByName("EmailAddress"));
				break;
			case 3:
				m_textExportT.m_Text.setText(getStringResourceByName("Phonenumber"));
				break;
		}
		
		builder.setCustomTitle(m_loutExportT.m_L);
		builder.setView(m_loutExport.m_L);
		// show() must be assigned to dialogExport1 before any button is tapped, since the Cancel
		// and OK handlers dismiss through that field. Theme and font flag are applied after show,
		// to the views just built.
		dialogExport1 = builder.show();
		UpdateTheme();
		m_bToUpdateFontSizeView = true;
	}

	/**
	 * Each font choice is saved as soon as it is tapped (indices 0 to 3). OK only closes the
	 * dialog, so there is nothing to undo. BebasNeue is passed as a literal name, not a string
	 * resource.
	 */
	private void OpenDlgCustomFont() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				m_nDialogStyle);
		CYsLinearLayout bt = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout bt2 = new CYsLinearLayout(cysaria.this);
		bt2.SetNoColor();
		bt.bt.setText(android.R.string.ok);
		bt.SetMyTextStyle(1, 1);

		m_loutExportT = new CYsLinearLayout(cysaria.this);
		m_loutExportT.SetNoColor();
		m_loutExportT.setOrientation(LinearLayout.VERTICAL);
		m_textExportT = new CYsTextView(cysaria.this);
		m_loutExportT.addView(
				m_textExportT,
				MakeLayoutParam(sTopBtheight,0,0,0,0,1,(int) (w*0.7)));	
		m_loutExport = new CYsLinearLayout(cysaria.this);
		m_loutExport.setOrientation(LinearLayout.VERTICAL);
		m_loutExport.SetNoColor();
		m_scExport = new ScrollView(cysaria.this);
		m_listExportPage = new CYsLinearLayout(cysaria.this);
		m_listExportPage.SetNoColor();
		m_listExportPage.setOrientation(LinearLayout.VERTICAL);
		m_scExport.addView(m_listExportPage.m_L,
		MakeLayoutParam(0, 0, 0, 0, 0,1,w));
		m_ivExport2 = new ImageView(cysaria.this);

		m_listExportPage.m_LTexture.addView(
		m_ivExport2,
		MakeLayoutParam((int) (h*0.12), 0, 0, 0, 0,0,(int) (w*0.8)));
		CYsLinearLayout bt4 = new CYsLinearLayout(cysaria.this);
		bt4.SetNoColor();
		m_listExportPage.addView(bt4,
				MakeLayoutParam((int) (h*0.01), 0, 0, 0, 0,0,(int) (w*0.8)));
		m_loutExport.m_LTexture.addView(m_scExport,
		MakeLayoutParam(0, 0, 0, 0, 0,1,w));
		CYsLinearLayout bt10 = new CYsLinearLayout(cysaria.this);
		bt10.SetNoColor();
		CYsLinearLayout bt11 = new CYsLinearLayout(cysaria.this);
		bt11.SetNoColor();
		CYsLinearLayout bt3 = new CYsLinearLayout(cysaria.this);
		bt3.bt.setText(getStringResourceByName("Default"));
		bt3.SetMyTextStyle(1, 1);
		CYsLinearLayout bt4b = new CYsLinearLayout(cysaria.this);
		bt4b.bt.setText(getStringResourceByName("default_bold"));
		bt4b.SetMyTextStyle(1, 1);
		CYsLinearLayout bt5b = new CYsLinearLayout(cysaria.this);
		bt5b.bt.setText(getStringResourceByName("serif"));
		bt5b.SetMyTextStyle(1, 1);
		CYsLinearLayout bt6b = new CYsLinearLayout(cysaria.this);
		bt6b.bt.setText("BebasNeue");
		bt6b.SetMyTextStyle(1, 1);
		CYsLinearLayout bt6 = new CYsLinearLayout(cysaria.this);
		bt6.bt.setText(getStringResourceByName("ImportFont"));
		bt6.SetMyTextStyle(1, 1);
		CYsLinearLayout bt6s = new CYsLinearLayout(cysaria.this);
		bt6s.SetNoColor();
		CYsLinearLayout bt7s = new CYsLinearLayout(cysaria.this);
		bt7s.SetNoColor();
		CYsLinearLayout bt11s = new CYsLinearLayout(cysaria.this);
		bt11s.SetNoColor();
		// Each font row is 0.39 + 0.02 + 0.39 = 0.80 of w, which matches the 0.8 width of the rows
		// that hold them.
		bt10.addView(bt3, 
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.39)));
		bt10.addView(bt6s,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.02)));
		bt10.addView(bt4b, 
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.39)));
		bt11.addView(bt5b,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.39)));

		bt11.addView(bt7s,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.02)));
		bt11.addView(bt6b, 
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.39)));
		m_listExportPage.addView(bt10,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,0,(int) (w*0.8)),
				true);
		m_listExportPage.addView(bt11s,
				MakeLayoutParam((int) (h*0.01), 0, 0, 0, 0,0,(int) (w*0.8)),
				true);
		m_listExportPage.addView(bt11,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,0,(int) (w*0.8)),
				true);
		CYsLinearLayout bt11sf = new CYsLinearLayout(cysaria.this);
		bt11sf.SetNoColor();
		m_listExportPage.addView(bt11sf,
				MakeLayoutParam((int) (h*0.01), 0, 0, 0, 0,0,(int) (w*0.8)));

		m_listExportPage.addView(bt6,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,0,(int) (w*0.8)),
				false);
		CYsLinearLayout bt11t = new CYsLinearLayout(cysaria.this);
		bt11t.SetNoColor();
		m_listExportPage.addView(bt11t,
				MakeLayoutParam((int) (h*0.02), 0, 0, 0, 0,0,(int) (w*0.8)));
		m_listExportPage.addView(bt2,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.65)),
				true);
		CYsLinearLayout bt12 = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout bt13s = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout bt12s = new CYsLinearLayout(cysaria.this);
		bt2.addView(bt13s, 
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.1)));
		// OK is centred between two 0.1 spacers: 0.1 + 0.45 + 0.1 = 0.65 of w, the width of bt2.
		bt2.addView(bt,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.45)));
		bt2.addView(bt12s,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.1)));
		bt12.SetNoColor();
		bt13s.SetNoColor();
		bt12s.SetNoColor();
		m_listExportPage.addView(bt12,
				MakeLayoutParam((int) (h*0.02), 0, 0, 0, 0,0,(int) (w*0.8)));
		bt3.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(0,getStringResourceByName("Default"));
				m_bToUpdateFontSizeView = true;
			}
		});
		bt4b.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(1,getStringResourceByName("default_bold"));
				m_bToUpdateFontSizeView = true;
			}
		});
		bt5b.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(2,getStringResourceByName("serif"));
				m_bToUpdateFontSizeView = true;
			}
		});
		bt6b.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(3,"BebasNeue");
				m_bToUpdateFontSizeView = true;
			}
		});
		bt.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogExport1.dismiss();
			}
		});
		// Import font goes through onCreateDialog with id 1002 and leaves this dialog open.
		bt6.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCreateDialog(1002);
			}
		});
		m_textExportT.m_Text.setText(getStringResourceByName("Fonts"));
		builder.setCustomTitle(m_loutExportT.m_L);
		
		builder.setView(m_loutExport.m_L);
		dialogExport1 = builder.show();
		UpdateTheme();
		m_bToUpdateFontSizeView = true;
	}

}
