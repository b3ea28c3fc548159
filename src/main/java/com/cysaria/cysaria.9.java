package com.cysaria;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class cysaria extends Activity{
	
	/**
	 * These are static, so they are shared by all instances of this activity.
	 */
	static final CSettings m_CSettings=new CSettings();
	private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();//stores alarms
	private static final CAlarmData alwaysRecentWidgetIds = new CAlarmData(); //widget ids

	static boolean m_bLoadData = false;
	static boolean m_bLoadSettings = false;

	private static boolean m_bAlarmDataChanged=false; //set when alarm data has changed
	private static boolean m_bSettingDataChanged=false; //set when settings have changed
	private static boolean m_balwaysRecentWidgetIdsChanged = false;	//set when saved widget ids have changed

	private static int m_nDialogStyle=3;
	private static int sTopBtheight= 150;
	private static boolean m_bOldVerCopy=false; //set while imported data is read
	private static int w;

	private boolean m_bToUpdateFontSizeView; //whether to update alarm and settings text font size and appearance

// =================================================================================================
// Import and Export section
// =================================================================================================
	private File mPath;
	private String[] mFileList;
	private AlertDialog dialogExport;
	private AlertDialog.Builder exportbuilder;
	private CYsLinearLayout loutExportT; //title layout
	private CYsTextView textExportT; //title text
	private CYsLinearLayout loutExport;
	private ScrollView scExport;
	private CYsLinearLayout listExportPage; //list: "..//" + files
	private CYsLinearLayout loutExport2;
	private CYsTextView tvExport;
	private CYsEditText etExport; //export file name
	private CYsTextView tvExport1; //".hap"
	private CYsLinearLayout loutExport3;
	private CYsLinearLayout btExportOk;
	private CYsLinearLayout btExportCancel;
	private int snCurrFileType; //1000 import config, 1001 export config, 1002 font file, 1005 background image

	/**
	 * Each instance adds itself to m_listCYsTextView on construction, including the rows rebuilt
	 * on every folder change.
	 */
	class CYsTextView {
		final TextView m_Text;
		int m_nType=0;
		CYsTextView(Context context) {
			m_Text= new TextView(context);
			SetMyTextStyle();
			m_listCYsTextView.add(this);
		}
		void SetMyTextStyle(){
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			m_Text.setGravity(android.view.Gravity.CENTER);
			m_Text.setMaxLines(3);
		}
		void SetTextSize(float size){
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
		void SetType(){
			m_nType=1;
		}
	}
	class CYsEditText {
		final EditText et;
		CYsEditText(Context context) {
			et = new EditText(context);
			SetMyTextStyle();
			m_listCYsEditText.add(this);
		}
		void SetMyTextStyle(){							
			et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			et.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
			// The three values are summed and compared to 384, i.e. an average above 128. For
			// example, 200, 150 and 100 give 450, so the text is black.
			if (CSettings.m_nSettings[17]+CSettings.m_nSettings[18]+CSettings.m_nSettings[19]>128*3) //light theme color
				et.setTextColor(Color.BLACK);
			else
				et.setTextColor(Color.WHITE);
		}
	}	

	@Override
	protected Dialog onCreateDialog(int nFileType) { //create a list for us to select files from
		snCurrFileType = nFileType; //which file type as passed in by caller
		// Without storage permission no dialog is built and null is returned.
		if (!CheckStoragePermission()) return null; //has user granted permission or not?

		mPath = new File(Environment.getExternalStorageDirectory() + "//download//");
		loadFileListMake();

		exportbuilder=new AlertDialog.Builder(this,m_nDialogStyle);
		loutExportT=new CYsLinearLayout(this); loutExportT.SetNoColor(); loutExportT.setOrientation(LinearLayout.VERTICAL);
		// This size has no unit, so Android reads it as sp, unlike the dip set in SetMyTextStyle.
		textExportT=new CYsTextView(this); textExportT.m_Text.setTextSize(15);
		textExportT.m_Text.setMaxLines(8);
		loutExportT.addView(textExportT, MakeLayoutParam((int)(sTopBtheight*1.5),0,0,0,0, LinearLayout.VERTICAL,(int)(w*0.7)));

		loutExport=new CYsLinearLayout(this); loutExport.SetNoColor(); loutExport.setOrientation(LinearLayout.VERTICAL);
		scExport=new ScrollView(this);
		listExportPage=new CYsLinearLayout(this); listExportPage.SetNoColor();
		listExportPage.setOrientation(LinearLayout.VERTICAL);

		scExport.addView(listExportPage.m_L, MakeLayoutParam(0,0,0,0,0, LinearLayout.VERTICAL,w));
		loutExport.m_LTexture.addView(scExport, MakeLayoutParam(0,0,0,0,0, LinearLayout.VERTICAL,w));

		// These titles are set again after each folder change; keep both switches in step.
		switch (snCurrFileType) {
			case 1000: textExportT.m_Text.setText ( getStringResourceByName("ImportConfig")+"\n"+mPath.getPath()); break;
			case 1002: textExportT.m_Text.setText (".ttf .otf Fonts Files\n" + mPath.getPath()); break;
			case 1005: textExportT.m_Text.setText (getStringResourceByName("_1MBorlessPNGJPGGIFfiles")+"\n" + mPath.getPath()); break;
			default:   textExportT.m_Text.setText (getStringResourceByName("ExportConfig")+"\n"+mPath.getPath()); break;
		}

		exportbuilder.setCustomTitle(loutExportT.m_L);

		exportbuilder.setView(loutExport.m_L);

		if (snCurrFileType==1001) { //export file name
			loutExport2=new CYsLinearLayout(this); loutExport2.SetNoColor();
			tvExport=new CYsTextView(this);
			tvExport.SetTextSize(16);
			tvExport.m_Text.setText(getStringResourceByName("FileName"));
			etExport=new CYsEditText(this); etExport.et.setText("backup"); //edittext view so we can enter filename of exported data
			tvExport1=new CYsTextView(this); tvExport1.m_Text.setText(".hap");
			loutExport2.addView(tvExport, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					LinearLayout.VERTICAL,(int)(w*0.3)));
			loutExport2.m_LTexture.addView(etExport.et, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					LinearLayout.VERTICAL,(int)(w*0.3)));
			loutExport2.addView(tvExport1, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					LinearLayout.VERTICAL,(int)(w*0.15)));
			// The three parts take 0.3 + 0.3 + 0.15 of w, which fills this 0.75 row; with w = 1000
			// that is 300, 300 and 150 pixels.
			loutExport.addView(loutExport2, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					LinearLayout.HORIZONTAL, (int)(w*0.75)) , true);

			loutExport3=new CYsLinearLayout(this); loutExport3.SetNoColor();
			btExportOk=new CYsLinearLayout(this); btExportOk.SetMyTextStyle(1,1);
			btExportCancel=new CYsLinearLayout(this); btExportCancel.SetMyTextStyle(1,1);
			btExportOk.bt.setText(android.R.string.ok);
			btExportCancel.bt.setText(android.R.string.cancel);
			CYsLinearLayout btDynLine2=(new CYsLinearLayout(this)); btDynLine2.SetNoColor();
			// Cancel, a 0.01 spacer and OK take 0.61 of w inside a 0.7 row.
			loutExport3.addView(btExportCancel, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					LinearLayout.VERTICAL,(int)(w*0.3)));
			loutExport3.m_LTexture.addView(btDynLine2.m_L, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					LinearLayout.VERTICAL,(int)(w*0.01)));
			loutExport3.addView(btExportOk, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					LinearLayout.VERTICAL,(int)(w*0.3)));
			loutExport.addView(loutExport3, MakeLayoutParam(sTopBtheight,0,0,0,0,
					LinearLayout.HORIZONTAL, (int)(w*0.7)) , true);

			btExportOk.m_L.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (snCurrFileType==1001) { //export config
						// With an empty name the click does nothing and the dialog stays open.
						if (etExport.et.getText().length()<1) return; //no export name
						// ".hap" is always appended, so the default name gives "backup.hap".
						SaveXml(mPath.getPath(), etExport.et.getText().toString()+".hap", true); //exports
						ShowToast(getStringResourceByName("Exportsuccessful"));
					}
					dialogExport.dismiss();
				}
			});

			btExportCancel.m_L.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogExport.dismiss(); //exit form
				}
			});

		} //end of export section

		// Without a file list no rows are drawn and the dialog is only created here, not shown.
		if (mFileList == null) {
			dialogExport=exportbuilder.create();
			return dialogExport;
		}

		UpdateExportPage(); //draw list
		dialogExport=exportbuilder.show();
		// The theme is applied after show, once the dialog views exist.
		UpdateTheme();
		return dialogExport;
	}

	private void UpdateExportPage() {
		listExportPage.removeAllViews();
		// The parent entry is left out only at the storage root, compared as path strings.
		if (!mPath.getPath().equals(Environment.getExternalStorageDirectory().toString()))
			UpdateExportPage_(-1, "..//"); //entry for the parent folder
		for (int i=0; i<mFileList.length; i++) {
			UpdateExportPage_(i, mFileList[i]);
		}
	}

	private void UpdateExportPage_(int nID, String strFN) {
		CYsLinearLayout btDyn=(new CYsLinearLayout(this));
		ImageView iconView = new ImageView(this); 
		CYsTextView tvA = new CYsTextView(this);
		tvA.SetTextSize(20);
		tvA.m_Text.setGravity(android.view.Gravity.LEFT);
		tvA.m_Text.setText(strFN); 
		// For the "..//" entry this tests the parent folder, so it gets the folder icon.
		if ( new File(mPath.getPath()+"//"+strFN+"//").isDirectory() )
			iconView.setBackgroundResource(GetDrawableResID("folder"));
		else iconView.setBackgroundResource(GetDrawableResID("file"));

		// Icon and text take 0.15 + 0.55 of w, matching the 0.7 row width that each entry is added
		// with.
		btDyn.m_LTexture.addView(iconView, MakeLayoutParam(sTopBtheight,0,0,0,0,
				LinearLayout.HORIZONTAL,(int)(w*0.15f)));
		btDyn.addView(tvA, MakeLayoutParam(sTopBtheight,0,0,0,0,
				LinearLayout.HORIZONTAL,(int)(w*0.55f)));
		// -1 marks the parent entry; any other id is the index into mFileList that the click
		// handler reads.
		btDyn.m_L.setId(nID); //id saved here for reference when clicked
		btDyn.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id=v.getId();
				File sel;
				if (id==-1) {
					String path=mPath.getPath();
					// The parent is found by cutting at the last slash, e.g.
					// "/storage/emulated/0/download" becomes "/storage/emulated/0". File drops
					// doubled and trailing slashes, so the last slash always comes just before the
					// current folder name. A position of 0 or less means there is no parent to go
					// to.
					int iPos = path.lastIndexOf("/");
					if (iPos <= 0) return;
					path = path.substring(0, iPos);
					sel = new File(path+"//");
				}
				else if (id>=mFileList.length) return;
				else {
					String fileName = mFileList[id];
					sel = new File(mPath.getPath()+"//"+fileName+"//"); //go deeper
				}

				if (sel.isDirectory()) {
					if (sel.exists()) {
						try {
							mPath = sel;
							loadFileList();
							UpdateExportPage();
							switch (snCurrFileType) { //set new title
								case 1000: textExportT.m_Text.setText ( getStringResourceByName("ImportConfig")+"\n"+mPath.getPath()); break;
								case 1002: textExportT.m_Text.setText (".ttf .otf Fonts Files\n" + mPath.getPath()); break;
								case 1005: textExportT.m_Text.setText (getStringResourceByName("_1MBorlessPNGJPGGIFfiles")+"\n" + mPath.getPath()); break;
								default:   textExportT.m_Text.setText (getStringResourceByName("ExportConfig")+"\n"+mPath.getPath()); break;
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

                else if (sel.isFile()) {
                    // The text after the last dot counts as the extension, e.g. "a.b.ttf" gives
                    // "ttf"; a name without a dot yields the whole name.
                    String[] arrsFileName=sel.getName().split("\\.");
                    switch (snCurrFileType) {
                        case 1002: { //font file
                            String pack = arrsFileName[arrsFileName.length-1];
                            // Font and image extensions match in any case, while the config import
                            // below accepts only a lower case "hap".
                            if (pack.toLowerCase().equals("ttf".toLowerCase()) || pack.toLowerCase().equals("otf".toLowerCase())) {
                                // Every font is copied to the same name, so an imported font
                                // replaces the previous one, and an .otf file is stored under the
                                // .ttf name with its bytes unchanged.
                                File fileout = new File(getFilesDir().toString(), "okfont1.ttf");
                                try {
                                    copy(sel, fileout);
                                    m_bLoadData = false; m_bLoadSettings = false;
                                    m_CSettings.Setm_nFontStyle(-1, sel.getName());
                                    m_bToUpdateFontSizeView = true;

                                    ShowToast (getStringResourceByName("Importsucceeded"));
                                    dialogExport.dismiss();
                                } catch (Exception e) {e.printStackTrace();}
                            }
                        }
                            break;
                        case 1005: { //background image (png jpg gif files)
                            String pack = arrsFileName[arrsFileName.length-1];
                            if (pack.toLowerCase().equals("png".toLowerCase()) || pack.toLowerCase().equals("jpg".toLowerCase()) || pack.toLowerCase().equals("gif".toLowerCase())) {
                                // JPG and GIF files are likewise copied unchanged into the single
                                // okbg1.png file, replacing the previous background.
                                File fileout = new File(getFilesDir().toString(), "okbg1.png");
                                try {
                                    copy(sel, fileout);
                                    m_CSettings.Setm_sCustomBg(sel.getName()); //change appearance of bg
                                    LoadBg();
                                    ShowToast(getStringResourceByName("Importsucceeded"));
                                    dialogExport.dismiss();
                                } catch (Exception e) {e.printStackTrace();}
                            }
                        }
                            break;
                        case 1000: { //import config
                            String pack = arrsFileName[arrsFileName.length-1];
                            if (pack.equals("hap")) {
                                // The imported file overwrites the app's alarmdata.xml before
                                // ProcessLoadFile reads it, so the copy must come first.
                                File fileout = new File(getFilesDir().toString(), "alarmdata.xml");
                                try {
                                    copy(sel, fileout);
                                    ProcessLoadFile();
                                    dialogExport.dismiss();
                                } catch (Exception e) {e.printStackTrace();}
                            }
                        }
                            break;
                    }
                }
			}
		});

		listExportPage.addView(btDyn, MakeLayoutParam(sTopBtheight,0,0,0,0,
				LinearLayout.HORIZONTAL,(int)(w*0.7f)), false);
		UpdateTheme();
	}

	private void ProcessLoadFile() {
		m_bLoadData = false; m_bLoadSettings = false;
		// Alarms that are on are switched off before the list is reread from the imported file.
		for (int i = 0; i < cCAlarmDataList.size(); i++) { //turn off the alarms that are on
			if (cCAlarmDataList.get(i).nSelOnOff == 1)
				OffAlarm(this, cCAlarmDataList.get(i));
		}
		// The flag is true only for the duration of this read.
		m_bOldVerCopy=true;
		ProcessReadAlarm(this);
		m_bOldVerCopy=false;
		m_bAlarmDataChanged=true; m_bSettingDataChanged=true; //full refresh needed
		RefreshSceneFirstUI(); //refresh this new data to UI
		UpdateTheme(); UpdateAlarmVolume(); UpdateRingAgainNumber(); UpdateRingAgainInterval();
        UpdateRingLouderInterval();
		ShowToast(getStringResourceByName("Importsucceeded"));
	}

	/**
	 * Copies the whole file in 1 KB chunks, overwriting destFile; reading stops when read returns
	 * -1 at the end.
	 */
	private void copy(File srcFile, File destFile) throws IOException {
		InputStream in = new FileInputStream(srcFile);
		OutputStream out = new FileOutputStream(destFile);
	// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Drops every widget id not in appWidgetIds_in, first from the saved id list and then from
	 * each alarm's own list. An empty input array therefore clears them all. Ids are gathered
	 * first and removed afterwards, because removing inside the index loop would skip the element
	 * that slides into the freed slot.
	 */
	private void RemoveWithoutWidgetId(int[] appWidgetIds_in)//remove alarms without widgetid
	{
		ProcessWidgetIds();
		ArrayList<Integer> removed = new ArrayList<Integer>();
		boolean exist;
		for (int i = 0; i < alwaysRecentWidgetIds.m_arrHaveItems.size(); i++)//for all currently saved IDs
		{
			exist = false;
			for (int widget_id : appWidgetIds_in)//check against the given IDs
			{
				// get(i) returns an Integer that is unboxed here, so ids are compared by value.
				if (alwaysRecentWidgetIds.m_arrHaveItems.get(i) == widget_id)
				{
					exist = true;
					break;
				}
			}
			if (!exist) removed.add(alwaysRecentWidgetIds.m_arrHaveItems.get(i));//remember mismatched instance
		}

		for (int i = 0; i < removed.size(); i++)//remove all mismatched widgets from saved IDs
			if (alwaysRecentWidgetIds.RemoveItem(removed.get(i))) m_balwaysRecentWidgetIdsChanged = true; //remove widget from saved list

		//take removed ids and remove from alarm data
		for (int j = 0; j < cCAlarmDataList.size(); j++) //for every alarm
		{
			// The same list is reused for each alarm, so it is cleared before collecting.
			removed.clear();
			for (int i = 0; i < cCAlarmDataList.get(j).m_arrHaveItems.size(); i++)//for all currently saved IDs
			{
				exist = false;
				for (int widget_id : appWidgetIds_in)//check against the given IDs
				{
					if (cCAlarmDataList.get(j).m_arrHaveItems.get(i) == widget_id)
					{
						exist = true;
						break;
					}
				}
				if (!exist) removed.add(cCAlarmDataList.get(j).m_arrHaveItems.get(i));//remember mismatched instance
			}

			for (int i = 0; i < removed.size(); i++)//remove all mismatched widgets from saved IDs
				if (cCAlarmDataList.get(j).RemoveItem(removed.get(i))) m_balwaysRecentWidgetIdsChanged = true; //remove widget from saved list

		} //next alarm
	}
}
