package com.cysaria;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

public class cysaria extends Activity {
	private boolean m_bSelectMode;
	private int m_nScene;
	/**
	 * Returns the smallest id from 0 to 399 not used by any alarm, or -1 when all 400 are taken.
	 */
	private int GenerateId() {
		for (int i = 0; i < 400; i++) {
			boolean bIdExist = false;
			for (int j = 0; j < cCAlarmDataList.size(); j++) {
				if (i == cCAlarmDataList.get(j).nId) {
					bIdExist = true;
					break;
				}
			}
			if (!bIdExist)
				return i;
		}
		return -1;
	}
	
	/**
	 * A one-shot alarm has neither weekday repeats nor remaining hour repeats. It is switched off
	 * if on, and true is returned. A repeating alarm that is on is scheduled again. Repeating
	 * alarms and unknown ids return false.
	 */
	private boolean Off1TimeAlarm(int nId) {
		for (int i = 0; i < cCAlarmDataList.size(); i++) {
			if (cCAlarmDataList.get(i).nId == nId) {
				if (!cCAlarmDataList.get(i).m_CAlarmDataRepeat.IsExistWeek() &&
					!cCAlarmDataList.get(i).IsExistHourRemain()) {
					if (cCAlarmDataList.get(i).nSelOnOff == 1) {
						Off(cCAlarmDataList.get(i));
						m_bAlarmDataChanged = true;
					}
					return true;
				} else {
					if (cCAlarmDataList.get(i).nSelOnOff == 1)
						OnAlarm(this, cCAlarmDataList.get(i));
					break;
				}
			}
		}
		return false;
	}
	/**
	 * The flags are cleared and saved before finish(), so the saved state no longer marks an alarm
	 * as ringing.
	 */
	private void EndRealAlarm() {
		cCHomeKeyDate.Setm_bRealAlarm(false);
		OnLock_Service.m_bSensorAlarm = false;
		OnLock_Service.m_nServiceAlarm = 0;
		cCHomeKeyDate.SetToReadHomekeyAlarm(false);
		SaveXmlHomekeyalarm(getFilesDir().toString());
		Delete1LineAfterMinute(CHomeKeyDate.m_nRealAlarm);
		OffHomeAlarm();
		SendToWidget();
		releaseMediaPlayer();
		finish();
	}
	/**
	 * The alarm ends when no repeats remain or when IsAfterMinuteAlarm holds. Otherwise the player
	 * is released and the alarm is armed again after the interval in seconds: 5 minutes gives 300.
	 */
	private void EndRealAlarmRepeat() {
		if (CHomeKeyDate.m_nRealAlarmRemainCount <= 0) {
			EndRealAlarm();
		} else {
			if (IsAfterMinuteAlarm(CHomeKeyDate.m_nRealAlarm)) {
				EndRealAlarm();
				return;
			}
			if (CHomeKeyDate.m_nRealAlarmRemainCount > 0) {
				ShowToast(CHomeKeyDate.m_nRealAlarmInterval + " " + cysaria.this.getStringResourceByName("Minutesleft") + " " + cysaria.this.getStringResourceByName("Ringagain") + ":" + CHomeKeyDate.m_nRealAlarmRemainCount + " " + cysaria.this.getStringResourceByName("remaining"));
			} else
				ShowToast(CHomeKeyDate.m_nRealAlarmInterval + " " + cysaria.this.getStringResourceByName("Minute") + " " + cysaria.this.getStringResourceByName("Minutesleft"));
		
			releaseMediaPlayer();
			OnHomekeyAlarm(CHomeKeyDate.m_nRealAlarmInterval * 60, true);
		}
	}	
	@Override
	public void onBackPressed() {
		switch (m_nScene) {
		case 0:
			if (m_bSelectMode) {
				SetSelectMode(false);
			} else
				moveTaskToBack(true);
			break;
		case 1:
			String string = null;
			try {
				string = URLEncoder.encode(etContents.et.getText().toString(),	"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Saves only when an edit was made. An id of -1 marks an alarm not yet added to the
			// list.
			if (m_bTextChanged) {
				cCurr.m_CAlarmDataRepeat.Set(cCurrRepeat);
				if (cCurr.nId == -1) {
					AddAlarm();
				} else {
					ModifyAlaram(cCurr);
				}
				SaveState();
			}
			SetScene(0);
			break;
		case 2:
			// Back is ignored while a real alarm is ringing.
			if (CHomeKeyDate.m_bRealAlarm)
				return;
			SetScene(1);
			break;
		case 3:
			if (CHomeKeyDate.m_bRealAlarm) {
				EndRealAlarm();
				return;
			} else if (OnLock_Service.m_nServiceAlarm == -1){
				OnLock_Service.m_nServiceAlarm = 0;
				ProcessPlay(false, 2, m_CSettings.m_nKindOfRepeat,m_sNowRingtoneUri, m_CSettings.m_nRingLouderInterval);
				EndRealAlarm();
				return;					
			} else
				SetScene(1);
			break;
		case 4:
			String nowtext = null;
			try {
				nowtext = URLEncoder.encode(etContents.et.getText().toString(),	"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// sText is kept URL-encoded, so the encoded text is compared.
			if (!cCurr.sText.equals(nowtext)) {
				cCurr.sText = nowtext;
				m_bTextChanged = true;
			}
			// Each run of whitespace becomes one no-break space. Previews under 10 characters are
			// centred.
			etAdd_Text.m_Text.setText(etContents.et.getText().toString().replaceAll("\\s+", "\u00A0"));
			if (etAdd_Text.m_Text.length() < 10) {
				etAdd_Text.m_Text.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
			} else
				etAdd_Text.m_Text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			SetScene(1);
			break;
		case 5:
			releaseMediaPlayer();
			SetScene(0);
			break;
		case 6:
			if (CHomeKeyDate.m_bRealAlarm)
				return;
			SetScene(1);
			break;
		case 7: {
			// AlarmOption
			// 변경되면 저장
			if (m_bRepeatChanged){
				cCurr.m_CAlarmDataRepeat.Set(cCurrRepeat);
				cCurr.m_listCAlarmDataRepeatTime.clear();
				for (int i = 0; i < listcCurrRepeatTime.size(); i++) {
					CAlarmDataRepeatTime cCurrRepeatTime = new CAlarmDataRepeatTime();
					cCurrRepeatTime.Set(listcCurrRepeatTime.get(i));
					cCurr.m_listCAlarmDataRepeatTime.add(cCurrRepeatTime);
				}
			} else {
				// 지우고
				cCurrRepeat.Set(cCurr.m_CAlarmDataRepeat);
				listcCurrRepeatTime.clear();
				for (int i = 0; i < cCurr.m_listCAlarmDataRepeatTime.size(); i++) {
					CAlarmDataRepeatTime cCurrRepeatTime = new CAlarmDataRepeatTime();
					cCurrRepeatTime.Set(cCurr.m_listCAlarmDataRepeatTime.get(i));
					listcCurrRepeatTime.add(cCurrRepeatTime);
				}
			}
			SetScene(1);
		}
			break;
		case 8:
			// Same rule for the multiple-time data: commit if changed, else restore the working
			// copy.
			if (m_bRepeatChanged)
				cCurr.m_CAlarmDataRepeatTime.Set(m_cCurrMultipleTime);
			else// 변경된것 지우고
				m_cCurrMultipleTime.Set(cCurr.m_CAlarmDataRepeatTime);
			SetScene(1);
			break;
		default:
			moveTaskToBack(true);
			break;
		}
	}

	/**
	 * Returns the stream maximum in fifths of a step. A maximum of 15 gives 75.
	 */
	private int GetMaxVolume() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int	m_nVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 5;
		return m_nVolume;
	}

	private void UpdateStreamVolume(long CurTime) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Minutes to milliseconds: 2 minutes gives 120000. CurTime is compared in milliseconds.
		long HomekeyRealAlarminterval = CHomeKeyDate.m_nRingLouderInterval * 60 * 1000;
		
		if (CHomeKeyDate.m_nRingLouderInterval > 0 && CurTime < HomekeyRealAlarminterval) {
			// Linear ramp toward the target. With a target of 50, CurTime 60000 and an interval of
			// 120000, this gives 25.
			float m_nAlarmVolume1 = OnLock_Service.m_nAlarmVolume * ((float) CurTime / HomekeyRealAlarminterval);
			int m_nVolume = GetMaxVolume();
			float MaxVolume = (float) (Math.log(OnLock_Service.m_nAlarmVolume - m_nAlarmVolume1) / Math.log(OnLock_Service.m_nAlarmVolume)); 
			// The log ratio is capped at 0.1, so for any finite ratio the player gain is at least
			// 0.9.
			if (MaxVolume > 0.1F) MaxVolume = 0.1F;  
			GetMp(this).setVolume((1 - MaxVolume), (1 - MaxVolume));
			// m_nVolume / 5 gives back the stream maximum. With a maximum of 15 (75 in fifths), 25
			// maps to step 5. The clamp below keeps the stream from being muted at the start of
			// the ramp.
			int tempVolume = (int) ((m_nAlarmVolume1 / m_nVolume) * (int) (m_nVolume / 5));
			if (tempVolume < 1) tempVolume = 1;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);				
		}
		else {
			int m_nVolume = GetMaxVolume();
			float MaxVolume = (float) (Math.log(m_nVolume - OnLock_Service.m_nAlarmVolume) / Math.log(m_nVolume)); 
			if (MaxVolume > 0.1F) MaxVolume = 0.1F;  
			GetMp(this).setVolume((1 - MaxVolume), (1 - MaxVolume));
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,	(int) ((OnLock_Service.m_nAlarmVolume / (float) m_nVolume) * (int) (m_nVolume / 5)), 0);
		}
	}
	
	interface OnHomePressedListener {
		public void onHomeLongPressed();

		public void onHomePressed();
	}

	class HomeWatcher {

		private final IntentFilter mFilter;

		private OnHomePressedListener mListener;

		private InnerRecevier mRecevier;


		class InnerRecevier extends BroadcastReceiver {

			final String SYSTEM_DIALOG_REASON_KEY = "reason";

			final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

			final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

			/**
			 * Home and recent-apps presses arrive only as a close-system-dialogs broadcast. The
			 * reason extra tells them apart.
			 */
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action
						.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
					String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
					if (reason != null) {
						if (mListener != null) {
							if (reason
									.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
								mListener.onHomePressed();
							} else if (reason
									.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
								mListener.onHomeLongPressed();
							}
						}
					}
				}
			}
		}

		public HomeWatcher() {
			mFilter = new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		}

		/**
		 * The receiver exists only after a listener is set. Before that, startWatch and stopWatch
		 * do nothing.
		 */
		void setOnHomePressedListener(OnHomePressedListener listener) {
			mListener = listener;
			mRecevier = new InnerRecevier();
		}

		void startWatch() {
			if (mRecevier != null) {
				registerReceiver(mRecevier, mFilter);
			}
		}

		/**
		 * unregisterReceiver throws IllegalArgumentException if startWatch was not called first.
		 */
		void stopWatch() {
			if (mRecevier != null) {
				unregisterReceiver(mRecevier);
			}
		}
	}
	static final CSettings m_CSettings = new CSettings();
	private CYsTextView etAdd_Text;
	private CYsTextView layoutScene_First_Humidity5_1;
	private CYsLinearLayout layoutScene_First_Temperature5;
	private CYsTextView layoutScene_First_Temperature5_1;
	private CYsTextView layoutScene_First_Temperature5_2;
	private CYsEditText etContents;
	private final Runnable mStatusChecker;
	private Handler mHandler;
	
	private boolean m_bToUpdateFontSizeView;
	
	private boolean m_bTextChanged;

	/**
	 * Runs the checker at once on the calling thread. stopRepeatingTask only removes posts still
	 * pending on mHandler.
	 */
	private void startRepeatingTask() {
		mStatusChecker.run();
	}

	private void stopRepeatingTask() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mStatusChecker);
		}
	}

	/**
	 * 212 F gives 100 C.
	 */
	private double convertFahrenheitToCelcius(double fahrenhiet) {
		return ((fahrenhiet - 32) * 5) / 9;
	}

	/**
	 * 37 C gives 98.6 F.
	 */
	private double convertCelciusToFahrenheit(double celcius) {
		return ((celcius * 9) / 5) + 32;
	}

	/**
	 * Returns null when no alarm has this id.
	 */
	private CAlarmData GetCAlarmData(int nId) {
		for (int i = 0; i < cCAlarmDataList.size(); i++) {
			if (cCAlarmDataList.get(i).nId == nId)
				return cCAlarmDataList.get(i);
		}
		return null;
	}

	// Returns the first direct child of the group that is an EditText.
	private EditText findInput(ViewGroup group) {
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText)
				return (EditText) child;
		}
		return null;
	}

	/**
	 * True for indexes 3, 4 and 5.
	 */
	private boolean IsCurrOnetouchIndex(int nIndex) {
		return nIndex >= 3 && nIndex < 6;
	}

	private void SetDefence() {
	}

	private void UpdateFirstHumidity1() {
		
		if (layoutScene_First_Temperature5 == null)
			return;

		if (layoutScene_First_Humidity5_1 == null)
			return;

		// -1 marks a missing reading and is shown as dashes.
		if (OnLock_Service.m_nHumidityValue == -1) {
			layoutScene_First_Humidity5_1.m_Text.setText("------");
		} else {
			layoutScene_First_Humidity5_1.m_Text.setText(String.format("%.2f%%", OnLock_Service.m_nHumidityValue));
		}

		if (OnLock_Service.m_nTemperatureValue == -1) {
			layoutScene_First_Temperature5_1.m_Text.setText("------");

		} else {
			if (m_CSettings.m_bFahrenhiet == false) {
				layoutScene_First_Temperature5_1.m_Text.setText(String.format("%.2f", GetTemperature()));
			} else {
				layoutScene_First_Temperature5_1.m_Text.setText(String.format("%.2f", GetTemperature()));
			}
		}

		if (m_CSettings.m_bFahrenhiet == false) {
			layoutScene_First_Temperature5_2.m_Text.setText("\u00b0C");
		} else
			layoutScene_First_Temperature5_2.m_Text.setText("\u00b0F");		
	}

	static class CClockCanvas {
		int m_nId = 0;
		Canvas myCanvas;
		int m_pixel1 = 0;
		int m_pixel2 = 0;
		TextPaint m_paint;
		Bitmap m_myBitmap;
		Typeface m_clock;
	}
	private static final ArrayList<CClockCanvas> m_listCClockCanvas = new ArrayList<CClockCanvas>();
	private static int h = 0;
	private static int w = 0;

	/**
	 * Bitmaps are cached per nId. Size, typeface, colour and text size are fixed on the first call
	 * for an id, so later calls with another fSize, nColor, nFont or nType for that id reuse the
	 * old paint and bitmap. Every call redraws into the same shared bitmap and returns it.
	 */
	private Bitmap buildUpdate(Context context, String sText, float fSize, int nColor, int nId, int nType, int nFont) {
		CClockCanvas cCClockCanvas = null;
		try {
			String sDraw;
			// A size of 0 draws an empty string, which only clears the bitmap. The size is set to
			// 1 so the paint is never given a zero text size.
			if (fSize == 0.0F) {
				fSize = 1.0F;
				sDraw = "";
			} else
				sDraw = sText;

			for (int i = 0; i < m_listCClockCanvas.size(); i++) {
				if (m_listCClockCanvas.get(i).m_nId == nId) {
					cCClockCanvas = m_listCClockCanvas.get(i);
					break;
				}
			}

			if (cCClockCanvas == null) {
				cCClockCanvas = new CClockCanvas();
				cCClockCanvas.m_nId = nId;
				// With w = 1080 and h = 1920, type 1 gives 972x158 (1920*0.25*0.33 = 158.4), and
				// other types give 810x480. If w or h is still 0, createBitmap throws, the catch
				// below flags a font-size update, and null is returned.
				if (nType == 1) {
					cCClockCanvas.m_pixel1 = (int) (w * 0.9F);
					cCClockCanvas.m_pixel2 = (int) (h * 0.25F * 0.33F);
				} else {
					cCClockCanvas.m_pixel1 = (int) (w * 0.75F);
					cCClockCanvas.m_pixel2 = (int) (h * 0.25F);
				}
				cCClockCanvas.m_myBitmap = Bitmap.createBitmap(cCClockCanvas.m_pixel1, cCClockCanvas.m_pixel2, Bitmap.Config.ARGB_4444);
				cCClockCanvas.myCanvas = new Canvas(cCClockCanvas.m_myBitmap);
				cCClockCanvas.m_paint = new TextPaint();
				switch (nFont) {
				case 0:
					cCClockCanvas.m_clock = Typeface.DEFAULT;
					break;
				case 1:
					cCClockCanvas.m_clock = Typeface.DEFAULT_BOLD;
					break;
				case 2:
					cCClockCanvas.m_clock = Typeface.SERIF;
					break;
				case 3:
					cCClockCanvas.m_clock = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue.otf");
					break;
				default:
					cCClockCanvas.m_clock = Typeface.createFromFile(new File(context.getFilesDir().toString(), "okfont1.ttf"));
					break;
				}
				cCClockCanvas.m_paint.setAntiAlias(true);
				cCClockCanvas.m_paint.setSubpixelText(true);
				cCClockCanvas.m_paint.setTypeface(cCClockCanvas.m_clock);
				cCClockCanvas.m_paint.setStyle(Paint.Style.FILL);
				cCClockCanvas.m_paint.setColor(nColor);
				int nTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fSize, context.getResources().getDisplayMetrics());
				cCClockCanvas.m_paint.setTextSize(nTextSize);
				cCClockCanvas.m_paint.setTextAlign(Paint.Align.CENTER);
				AddCClockCanvas(cCClockCanvas);
			}

			if (cCClockCanvas.myCanvas == null || cCClockCanvas.m_paint == null)
				return null;

			// The shared bitmap is wiped first, or the new text would be drawn over the previous
			// one.
			cCClockCanvas.myCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			// Integer division: a 158-pixel bitmap gives a top offset of 15.
			float fTop = cCClockCanvas.m_pixel2 / 10;
			float fLeft;
			// Text over 5 characters in type 3 is left-aligned at 1% of the width so it is not
			// clipped both sides. Everything else is centred at half the width.
			if (sDraw.length() > 5 && nType == 3) {
				cCClockCanvas.m_paint.setTextAlign(Paint.Align.LEFT);
				fLeft = (int) (cCClockCanvas.m_pixel1 * 0.01);
			} else {
				cCClockCanvas.m_paint.setTextAlign(Paint.Align.CENTER);
				fLeft = (int) (cCClockCanvas.m_pixel1 * 0.5);
			}

			StaticLayout layout = new StaticLayout(sDraw, cCClockCanvas.m_paint, cCClockCanvas.myCanvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			cCClockCanvas.myCanvas.save();
			cCClockCanvas.myCanvas.translate(fLeft, fTop);
			layout.draw(cCClockCanvas.myCanvas);
			cCClockCanvas.myCanvas.restore();
		} catch (Exception e) {
			e.printStackTrace();
			m_bToUpdateFontSizeView = true;
		}
		if (cCClockCanvas == null)
			return null;
		return cCClockCanvas.m_myBitmap;
	}

	private void ClearCanvas() {
		for (int i = 0; i < m_listCClockCanvas.size(); i++)
			m_listCClockCanvas.get(i).m_myBitmap = null;
		m_listCClockCanvas.clear();
	}

	static class CAlarmDataRepeatTime {
		final ArrayList<Integer> arrHours = new ArrayList<Integer>();
		final ArrayList<Integer> arrMinutes = new ArrayList<Integer>();

		/**
		 * Copies the contents of the other lists. Passing this same object empties both lists,
		 * because they are cleared before the copy.
		 */
		void Set(CAlarmDataRepeatTime cCurrMultipleTime) {
			this.arrHours.clear();
			this.arrHours.addAll(cCurrMultipleTime.arrHours);

			this.arrMinutes.clear();	
			this.arrMinutes.addAll(cCurrMultipleTime.arrMinutes);
		}

		void Reset() {
			this.arrHours.clear();
			this.arrMinutes.clear();
		}
	}
	/**
	 * Static working copies are shared by every instance of the activity. They are edited in the
	 * option scenes and committed or discarded on back.
	 */
	private static final CAlarmDataRepeatTime m_cCurrMultipleTime = new CAlarmDataRepeatTime();
	
	private static final ArrayList<CAlarmDataRepeatTime> listcCurrRepeatTime = new ArrayList<CAlarmDataRepeatTime>();
	private static final CAlarmDataRepeat cCurrRepeat = new CAlarmDataRepeat();
	private static final CAlarmData cCurr = new CAlarmData();
	private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();

	private static boolean m_bAlarmDataChanged = false;
	private static boolean m_bRepeatChanged = false;
	static String m_sNowRingtoneUri = "";

	class CUIScene_Molecatching_1Row {
	    CYsLinearLayout cButton1, cButton2, cButton3, cButton4;
		CYsLinearLayout layout_Molecatching_1Row;
	}

	static final CHomeKeyDate cCHomeKeyDate = new CHomeKeyDate();	

	class CBlock {
		final int x[] = new int[4];
		final int y[] = new int[4];
		int m_nPoint = 4;
		public int m_nBlock = 0;

		public int m_nRotBlock = 0;

		public int m_nBlockPosX = 0;

		public int m_nBlockPosY = 0;

		/**
		 * Compares the points in order, so the same cells listed in another order are not equal.
		 */
		boolean Equals(CBlock cBlock) {
			for (int i = 0; i < 4; i++) {
				if (x[i] != cBlock.x[i] || y[i] != cBlock.y[i])
					return false;
			}
			return true;
		}

		// True when any point of this block coincides with any point of the other block.
		boolean IsIn(CBlock cBlock) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (x[i] == cBlock.x[j] && y[i] == cBlock.y[j])
						return true;
				}
			}
			return false;
		}
	}
	
	class CUIScene_Tetris_1Row {
		CYsLinearLayout[] cButton;
		CYsLinearLayout layout_Tetris_1Row;
	}	
}
