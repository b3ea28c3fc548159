package com.cysaria;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import java.util.ArrayList;

public class cysaria extends Activity {
	private static int h;
	private static int w;
	static final CHomeKeyDate cCHomeKeyDate = new CHomeKeyDate();
	private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<>();
	private static final CAlarmData alwaysRecentWidgetIds = new CAlarmData();
	private static int sTopBtheight = 150;
	private static boolean m_balwaysRecentWidgetIdsChanged = false;
	private static boolean m_bRepeatChanged = false;
	private static ArrayList<CUIScene_First_1RowBLE> listCUIScene_First_1RowBLE = null;
	private CYsLinearLayout btScene3Close;
	private CYsLinearLayout btScene3Relase;
	private CYsLinearLayout layout1RowWidgetMode;
	private FrameLayout layoutScene_EditText;
	private CYsLinearLayout layoutScene_EditText_Page;
	private CYsLinearLayout layoutScene_EditText_Top;
	private CYsLinearLayout layoutScene_First;
	private CYsLinearLayout layoutScene_First_Page;
	private CYsLinearLayout layoutScene_Molecatching;
	private CYsLinearLayout layoutScene_NormalAlarm;
	private CYsLinearLayout layoutScene_Repeat;
	private CYsLinearLayout layoutScene_Repeat_Top3_0;
	private CYsLinearLayout layoutScene_Repeat_Top3_1;
	private CYsLinearLayout layoutScene_Repeat_Top3_2;
	private CYsLinearLayout layoutScene_Repeat_Top3_5;
	private CYsLinearLayout layoutScene_Second;
	private CYsLinearLayout layoutScene_Second_Top2;
	private CYsLinearLayout layoutScene_Second_Top3;
	private CYsLinearLayout layoutScene_Second_Top3_2;
	private CYsLinearLayout layoutScene_Settings;
	private CYsLinearLayout layoutScene_Tetris;
	private CYsLinearLayout layoutbtScene3BLANK;
	private CYsLinearLayout layoutbtScene3BLANK1;
	private CYsLinearLayout layoutbtScene3BLANK2;
	private ScrollView svScene_EditText;
	private ScrollView svScene_First;
	private CYsLinearLayout tvNoAlarm;
	private int sRowheight;
	private boolean m_bToUpdateFontSizeView;
	private int m_nLastscrollY;
	private int m_nLastscrollH;
	private int m_nLastscrollShowY;
	private boolean m_bAnimateScrollTop;
	private boolean m_bKeyboardClosed;
	private int m_keypadHeight;
	private boolean m_bAlarmafterafewminutes;
	private CYsEditText etContents;
	private int m_nScene;
	private ArrayList<CUIScene_First_1Row> listCUIScene_First_1Row;
	private ArrayList<CUIScene_RepeatHours_1Row> listCUIScene_RepeatHours_1Row;
	private ArrayList<CUIScene_RepeatTime_1Row> listCUIScene_RepeatTime_1Row;

	class CYsEditText {
		final EditText et;

		CYsEditText(Context context) {
			et = new EditText(context);
			SetMyTextStyle();
			m_listCYsEditText.add(this);
		}

		void SetMyTextStyle() {
			// Unit 1 is dp.
			et.setTextSize(1, 20.0F);
			//CENTER_VERTICAL | LEFT
			et.setGravity(19);
			//Light background colour: black text, otherwise white text
			if (CSettings.m_nSettings[17] + CSettings.m_nSettings[18] + CSettings.m_nSettings[19] > 384) {
				et.setTextColor(-16777216);
			} else {
				et.setTextColor(-1);
			}
		}
	}

	private void SetScene(int nScene) {
		// Saved before m_nScene is overwritten; scene 1 needs it to know whether it came from the
		// editor.
		int nPrevScene = m_nScene;
		m_nScene = nScene;
		switch (m_nScene) {
			case 0:
				setContentView(layoutScene_First.m_L);
				break;
			case 1:
				if (m_bAlarmafterafewminutes) {
					layoutScene_Second_Top3_2.setVisibility(0);
					layoutScene_Second_Top2.setVisibility(8);
					layoutScene_Second_Top3.setVisibility(8);
				} else {
					layoutScene_Second_Top3_2.setVisibility(8);
					layoutScene_Second_Top2.setVisibility(0);
					layoutScene_Second_Top3.setVisibility(0);
				}
				((InputMethodManager) getSystemService("input_method"))
						.hideSoftInputFromWindow(etContents.et.getWindowToken(), 0);
				//Coming back from the text editor keeps the edited text
				if (nPrevScene != 4) {
					RefreshCreateModifySceneText(true);
				} else {
					RefreshCreateModifySceneText(false);
				}
				setContentView(layoutScene_Second.m_L);
				break;
			case 2:
				setContentView(layoutScene_Molecatching.m_L);
				break;
			case 3:
				if (!CHomeKeyDate.m_bRealAlarm && !OnLock_Service.m_bSensorAlarm) {
					layoutbtScene3BLANK.setVisibility(8);
					btScene3Close.setVisibility(8);
					btScene3Relase.setVisibility(0);
					layoutbtScene3BLANK1.setVisibility(0);
					layoutbtScene3BLANK2.setVisibility(0);
				} else if (CHomeKeyDate.m_nRealAlarmRemainCount > 0 && !IsAfterMinuteAlarm(CHomeKeyDate.m_nRealAlarm)) {
					layoutbtScene3BLANK.setVisibility(0);
					btScene3Close.setVisibility(0);
					btScene3Relase.setVisibility(0);
					layoutbtScene3BLANK1.setVisibility(8);
					layoutbtScene3BLANK2.setVisibility(8);
				} else {
					layoutbtScene3BLANK.setVisibility(8);
					btScene3Close.setVisibility(8);
					btScene3Relase.setVisibility(0);
					layoutbtScene3BLANK1.setVisibility(0);
					layoutbtScene3BLANK2.setVisibility(0);
				}
				setContentView(layoutScene_NormalAlarm.m_L);
				break;
			case 4: {
				setContentView(layoutScene_EditText);
				//Replace the edit box with a fresh one holding the same text
				String s = etContents.et.getText().toString();
				layoutScene_EditText_Page.m_LTexture.removeView(etContents.et);
				etContents = new CYsEditText(this);
				//TOP | LEFT
				etContents.et.setGravity(51);
				etContents.et.setTextIsSelectable(false);
				etContents.et.setText(s);
				layoutScene_EditText_Page.m_LTexture.addView(etContents.et, MakeLayoutParam(0, 0, 0, 0, 0, 1, 0));
				etContents.et.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				etContents.et.setHeight(etContents.et.getMeasuredHeight() + h);
				// Remembered so the text watcher can scroll by the change in height rather than by
				// the full height.
				m_nLastscrollH = etContents.et.getMeasuredHeight() + h;
				etContents.et.setSelection(etContents.et.getText().length());
				if (etContents.et.getText().length() == 0) {
					//Empty text: open the keyboard right away
					etContents.et.requestFocus();
					((InputMethodManager) getSystemService("input_method")).showSoftInput(etContents.et, 1);
					layoutScene_EditText_Top.m_L.setTranslationY(0.0F);
					m_nLastscrollShowY = svScene_EditText.getScrollY();
					m_nLastscrollY = svScene_EditText.getScrollY();
				} else {
					layoutScene_EditText_Top.m_L.setTranslationY(0.0F);
					m_nLastscrollShowY = svScene_EditText.getScrollY();
					m_nLastscrollY = svScene_EditText.getScrollY();
					// ScrollView clamps the negative value, so this lands at the top.
					svScene_EditText.scrollTo(0, -sTopBtheight);
				}
				// The listener goes on layoutScene_EditText, which outlives the edit box, so each
				// entry into scene 4 adds one more.
				layoutScene_EditText.getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						layoutScene_EditText.getWindowVisibleDisplayFrame(rect);
						int height = layoutScene_EditText.getRootView().getHeight();
						m_keypadHeight = height - rect.bottom;
						//Keyboard counts as closed while it covers no more than 15% of the screen
						if (!((double) m_keypadHeight > (double) height * 0.15)) {
							// Runs only when the bar is pushed fully up, at -sTopBtheight or
							// beyond; it is set to exactly -sTopBtheight and then animated to 0.
							if (layoutScene_EditText_Top.m_L.getTranslationY() <= -sTopBtheight) {
								//Slide the hidden top bar back into view
								layoutScene_EditText_Top.m_L.setTranslationY(-sTopBtheight);
								// Offset by sTopBtheight while the bar is still sliding in; the
								// end action resets both values to the final scroll.
								m_nLastscrollShowY = svScene_EditText.getScrollY() - sTopBtheight;
								m_nLastscrollY = svScene_EditText.getScrollY();
								m_bAnimateScrollTop = true;
								// Below API 16 no animation runs, so the bar keeps its offset and
								// m_bAnimateScrollTop stays true.
								if (Build.VERSION.SDK_INT >= 16) {
									layoutScene_EditText_Top.m_L.animate()
											.withEndAction(new Runnable() {
										@Override
										public void run() {
											m_bAnimateScrollTop = false;
											m_nLastscrollShowY = svScene_EditText.getScrollY();
											m_nLastscrollY = svScene_EditText.getScrollY();
										}
									}).translationY(0.0F).setInterpolator(new DecelerateInterpolator()).start();
								}
							}
							// Set whenever the keyboard is judged closed, whether or not the bar
							// moved.
							m_bKeyboardClosed = true;
						}
					}
				});
				etContents.et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence sequence, int start, int before, int count) {
						//Measure the new text in a scratch edit box to get the needed height
						String s = etContents.et.getText().toString();
						// A new CYsEditText is built on every text change and, like every
						// instance, is added to m_listCYsEditText.
						CYsEditText text = new CYsEditText(cysaria.this);
						text.et.setGravity(51);
						text.et.setTextIsSelectable(false);
						text.et.setText(s);
						text.et.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						// Measured at most w wide with unbounded height, plus h extra pixels below
						// the text, matching the height set when the scene opened.
						int nNewHeight = text.et.getMeasuredHeight() + h;
						if (nNewHeight != etContents.et.getHeight()) {
							etContents.et.setHeight(nNewHeight);
							int selectionStart = etContents.et.getSelectionStart();
							Layout layout = etContents.et.getLayout();
							int lineForOffset = layout.getLineForOffset(selectionStart);
							int lineBaseline = layout.getLineBaseline(lineForOffset);
							int lineAscent = layout.getLineAscent(lineForOffset);
							layout.getPrimaryHorizontal(selectionStart);
							//Keep the cursor line above the keyboard
							if ((float) (lineBaseline + lineAscent) - svScene_EditText.getScrollY() > m_keypadHeight) {
								// Scrolls by the growth in height since the last change: last
								// scroll 200, old height 900, new height 960 gives scrollTo(0,
								// 260).
								svScene_EditText.scrollTo(0, m_nLastscrollY + nNewHeight - m_nLastscrollH);
							}
							m_nLastscrollH = nNewHeight;
						}
					}

					@Override
					public void afterTextChanged(Editable editable) {}

					@Override
					public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
				});
				break;
			}
			case 5:
				UpdateAlarmVolumeRepeatScene();
				setContentView(layoutScene_Settings.m_L);
				// Set after the settings view is in place.
				m_bToUpdateFontSizeView = true;
				LoadBg();
				break;
			case 6:
				setContentView(layoutScene_Tetris.m_L);
				break;
			case 7:
				// Scenes 7 and 8 share layoutScene_Repeat: 7 shows the top rows and time rows, 8
				// only the hours rows; both start with the change flag cleared.
				m_bRepeatChanged = false;
				layoutScene_Repeat_Top3_0.setVisibility(0);
				layoutScene_Repeat_Top3_1.setVisibility(0);
				layoutScene_Repeat_Top3_2.setVisibility(0);
				layoutScene_Repeat_Top3_5.setVisibility(0);
				for (int i = 0; i < listCUIScene_RepeatHours_1Row.size(); i++) {
					listCUIScene_RepeatHours_1Row.get(i).layoutScene_Repeat_Top3_Hours.setVisibility(8);
				}
				for (int i = 0; i < listCUIScene_RepeatTime_1Row.size(); i++) {
					listCUIScene_RepeatTime_1Row.get(i).layoutScene_Repeat_Top3_Hours.setVisibility(0);
				}
				setContentView(layoutScene_Repeat.m_L);
				break;
			case 8:
				m_bRepeatChanged = false;
				layoutScene_Repeat_Top3_0.setVisibility(8);
				layoutScene_Repeat_Top3_1.setVisibility(8);
				layoutScene_Repeat_Top3_2.setVisibility(8);
				layoutScene_Repeat_Top3_5.setVisibility(8);
				for (int i = 0; i < listCUIScene_RepeatHours_1Row.size(); i++) {
					listCUIScene_RepeatHours_1Row.get(i).layoutScene_Repeat_Top3_Hours.setVisibility(0);
				}
				for (int i = 0; i < listCUIScene_RepeatTime_1Row.size(); i++) {
					listCUIScene_RepeatTime_1Row.get(i).layoutScene_Repeat_Top3_Hours.setVisibility(8);
				}
				setContentView(layoutScene_Repeat.m_L);
				break;
			default:
				break;
		}
	}

	private void DeleteAllSceneFirstUI() {
		layoutScene_First_Page.removeAllViews();
		// After removeAllViews the widget-mode row is put back as the first child, hidden.
		layoutScene_First_Page.addView(layout1RowWidgetMode, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 0, w), false);
		layout1RowWidgetMode.setVisibility(8);
		listCUIScene_First_1Row.clear();
		listCUIScene_First_1RowBLE.clear();
		svScene_First.setVisibility(8);
		tvNoAlarm.setVisibility(0);
	}

	//Collect the items of every alarm into alwaysRecentWidgetIds
	private void ProcessWidgetIds() {
		for (int i = 0; i < cCAlarmDataList.size(); i++) {
			for (int j = 0; j < cCAlarmDataList.get(i).m_arrHaveItems.size(); j++) {
				if (alwaysRecentWidgetIds.AddItem(cCAlarmDataList.get(i).m_arrHaveItems.get(j).intValue())) {
					// Set when any AddItem call returns true; nothing here clears it.
					m_balwaysRecentWidgetIdsChanged = true;
				}
			}
		}
	}
}
