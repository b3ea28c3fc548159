package com.cysaria;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import java.util.ArrayList;

/**
 * Activity whose views are recoloured from CSettings.m_nSettings. Views are tracked in lists so
 * that a theme change can walk them all.
 */
public class cysaria extends Activity {
	// Start Declaration of variables (Views to put into layouts)
	private final ArrayList<CYsTextView> m_listCYsTextView;
	private final ArrayList<CYsLinearLayout> m_listCYsLinearLayout;
	private final ArrayList<CYsEditText> m_listCYsEditText;
	private ArrayList<CUIScene_First_1Row> listCUIScene_First_1Row;
	private static ArrayList<CUIScene_First_1RowBLE> listCUIScene_First_1RowBLE = null;
	private ArrayList<CUIScene_RepeatTime_1Row> listCUIScene_RepeatTime_1Row;
	private ArrayList<CUIScene_RepeatHours_1Row> listCUIScene_RepeatHours_1Row;
	private static int m_nDialogStyle = 3;
	private boolean m_bToUpdateFontSizeView = false;
	private CYsTextView btAdd_AfterTime2;
	private CYsTextView btAdd_Date2;
	private CYsTextView btAdd_DateRepeat2;
	private CYsTextView btAdd_HourRepeat2;
	private CYsTextView btAdd_Humidity2;
	private CYsTextView btAdd_KindOfRingtone2;
	private CYsTextView btAdd_MinuteRepeat2;
	private CYsTextView btAdd_Month2;
	private CYsTextView btAdd_Repeat2;
	private CYsTextView btAdd_RepeatDayofweek2;
	private CYsTextView btAdd_RepeatTime2;
	private CYsTextView btAdd_Repeatweek2;
	private CYsTextView btAdd_Time2;
	private CYsTextView btAdd_Vibration2;
	private CYsLinearLayout btScene_Settings_10;
	private NumberPicker21 btScene_Settings_12_2_1;
	private CYsTextView btScene_Settings_13_2;
	private CYsTextView btScene_Settings_14_2;
	private NumberPicker21 btScene_Settings_1_2_3;
	private ImageView btScene_Settings_2_2;
	private ImageView btScene_Settings_3_2;
	private ImageView btScene_Settings_4_2;
	private ImageView btScene_Settings_5_2;
	private ImageView btScene_Settings_6_2;
	private NumberPicker21 btScene_Settings_7_2_1;
	private NumberPicker21 btScene_Settings_8_2_1;
	private NumberPicker21 btScene_Settings_9_2_1;
	private NumberPicker21 btScene_Settings_Vibe_2_3;
	private CYsTextView layoutScene_First_Humidity5_1;
	private CYsTextView layoutScene_First_Temperature5_1;
	private CYsTextView layoutScene_First_Temperature5_2;
	private CYsTextView layoutScene_First_TypeofNotification2;
	private CYsLinearLayout layoutScene_Settings_10;
	private CYsTextView tvScene3Time;
	private CYsTextView tvScene3Title;
	// End Declaration of variables (Views to put into layouts)

	// Applies the colour theme from the settings to the views and refreshes the rows
	private void UpdateTheme() {
		try {
			int i = 0;
			for (i = 0; i < m_listCYsLinearLayout.size(); i++) {
				if (m_listCYsLinearLayout.get(i).m_nLType == 1)
					m_listCYsLinearLayout
							.get(i)
							.SetColorNormal(
									Color.argb(CSettings.m_nSettings[8],
											CSettings.m_nSettings[9],
											CSettings.m_nSettings[10],
											CSettings.m_nSettings[11]));
				else if (m_listCYsLinearLayout.get(i).m_nLType == 0)
					m_listCYsLinearLayout
							.get(i)
							.SetColorNormal(
									Color.argb(CSettings.m_nSettings[16],
											CSettings.m_nSettings[17],
											CSettings.m_nSettings[18],
											CSettings.m_nSettings[19]));
			}

			for (i = 0; i < 5; i++) {
				// Each swatch gets its own drawable because setColor changes the instance. Reusing
				// one drawable would leave every swatch showing the last colour.
				final GradientDrawable background = new GradientDrawable();

				background.setShape(GradientDrawable.RECTANGLE);
				// Settings are read as five ARGB groups of four, group i at indices i*4..i*4+3, so
				// the array needs at least 20 entries. Every entry is expected to lie in 0..255.
				background.setColor(Color.argb(CSettings.m_nSettings[i * 4],
						CSettings.m_nSettings[i * 4 + 1],
						CSettings.m_nSettings[i * 4 + 2],
						CSettings.m_nSettings[i * 4 + 3]));
				// Contrast rule used throughout: if the RGB channels of a colour group add up to
				// more than 384 (an average above 128), the colour counts as light and gets black;
				// otherwise white. For example, (200, 200, 0) sums to 400 and gets a black stroke.
				if (CSettings.m_nSettings[i * 4 + 1]
						+ CSettings.m_nSettings[i * 4 + 2]
						+ CSettings.m_nSettings[i * 4 + 3] > 384)
					background.setStroke(1, Color.BLACK);
				else
					background.setStroke(1, Color.WHITE);
				// Groups do not follow view order: group 3 (indices 12..15) goes to _6_2 and group
				// 4 (indices 16..19) goes to _5_2.
				switch (i) {
				case 0:
					btScene_Settings_2_2.setBackgroundDrawable(background);
					break;
				case 1:
					btScene_Settings_3_2.setBackgroundDrawable(background);
					break;
				case 2:
					btScene_Settings_4_2.setBackgroundDrawable(background);
					break;
				case 3:
					btScene_Settings_6_2.setBackgroundDrawable(background);
					break;
				case 4:
					btScene_Settings_5_2.setBackgroundDrawable(background);
					break;
				}
			}

			// Group 4 (indices 17..19) is the fill of type-0 layouts. Text views of any type but
			// 1, and every edit text, are set for contrast against it.
			if (CSettings.m_nSettings[17] + CSettings.m_nSettings[18]
					+ CSettings.m_nSettings[19] > 384) {
				for (i = 0; i < m_listCYsTextView.size(); i++)
					if (m_listCYsTextView.get(i).m_nType != 1)
						m_listCYsTextView.get(i).m_Text
								.setTextColor(Color.BLACK);
				for (i = 0; i < m_listCYsEditText.size(); i++)
					m_listCYsEditText.get(i).et.setTextColor(Color.BLACK);
				tvScene3Title.m_Text.setTextColor(Color.rgb(50, 50, 50));
				tvScene3Time.m_Text.setTextColor(Color.rgb(60, 60, 60));
				// Static, so the style chosen here is shared by every instance: 3 on a light fill,
				// 2 on a dark one.
				m_nDialogStyle = 3;
			} else {
				for (i = 0; i < m_listCYsTextView.size(); i++)
					if (m_listCYsTextView.get(i).m_nType != 1)
						m_listCYsTextView.get(i).m_Text
								.setTextColor(Color.WHITE);
				for (i = 0; i < m_listCYsEditText.size(); i++)
					m_listCYsEditText.get(i).et.setTextColor(Color.WHITE);
				tvScene3Title.m_Text.setTextColor(Color.rgb(205, 205, 205));
				tvScene3Time.m_Text.setTextColor(Color.rgb(195, 195, 195));
				m_nDialogStyle = 2;
			}

			// Group 2 (indices 9..11) is the fill of type-1 layouts. Layout buttons and type-1
			// text views are set for contrast against it.
			if (CSettings.m_nSettings[9] + CSettings.m_nSettings[10]
					+ CSettings.m_nSettings[11] > 384) {
				for (i = 0; i < m_listCYsLinearLayout.size(); i++)
					m_listCYsLinearLayout.get(i).bt.setTextColor(Color.BLACK);
				for (i = 0; i < m_listCYsTextView.size(); i++)
					if (m_listCYsTextView.get(i).m_nType == 1)
						m_listCYsTextView.get(i).m_Text
								.setTextColor(Color.BLACK);
			} else {
				for (i = 0; i < m_listCYsLinearLayout.size(); i++)
					m_listCYsLinearLayout.get(i).bt.setTextColor(Color.WHITE);
				for (i = 0; i < m_listCYsTextView.size(); i++)
					if (m_listCYsTextView.get(i).m_nType == 1)
						m_listCYsTextView.get(i).m_Text
								.setTextColor(Color.WHITE);
			}

			btScene_Settings_12_2_1.UpdateGone();
			btScene_Settings_1_2_3.UpdateGone();
			btScene_Settings_Vibe_2_3.UpdateGone();
			btScene_Settings_7_2_1.UpdateGone();
			btScene_Settings_8_2_1.UpdateGone();
			btScene_Settings_9_2_1.UpdateGone();

			// A stricter threshold than elsewhere: the sum must exceed 543, an average above 181.
			// The overlay's alpha is 255 minus settings[0], so it stays in 0..255 only while
			// settings[0] does.
			if (CSettings.m_nSettings[5] + CSettings.m_nSettings[6]
					+ CSettings.m_nSettings[7] > 543)
				btScene_Settings_10.SetColorNormal(Color.argb(
						(255 - CSettings.m_nSettings[0]), 0, 0, 0));
			else
				btScene_Settings_10.SetColorNormal(Color.argb(
						(255 - CSettings.m_nSettings[0]), 255, 255, 255));
			layoutScene_Settings_10.SetColorNormal(Color.argb(
					CSettings.m_nSettings[0], CSettings.m_nSettings[1],
					CSettings.m_nSettings[2], CSettings.m_nSettings[3]));

			// Runs only after every SetColorNormal call in this method, so each layout is
			// refreshed with its final colour.
			for (i = 0; i < m_listCYsLinearLayout.size(); i++)
				m_listCYsLinearLayout.get(i).UpdateTexture();

			// Group 3 colours the value labels. It is applied after the black/white pass, so for
			// any label that is also in m_listCYsTextView, this colour wins.
			btAdd_Humidity2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			layoutScene_First_Temperature5_1.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			layoutScene_First_Temperature5_2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			layoutScene_First_Humidity5_1.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			layoutScene_First_TypeofNotification2.m_Text.setTextColor(Color
					.argb(CSettings.m_nSettings[12],
							CSettings.m_nSettings[13],
							CSettings.m_nSettings[14],
							CSettings.m_nSettings[15]));

			btAdd_AfterTime2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_RepeatTime2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_Time2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			for (i = 0; i < listCUIScene_RepeatHours_1Row.size(); i++)
				listCUIScene_RepeatHours_1Row.get(i).btAdd_Hours2.m_Text
						.setTextColor(Color.argb(CSettings.m_nSettings[12],
								CSettings.m_nSettings[13],
								CSettings.m_nSettings[14],
								CSettings.m_nSettings[15]));
			for (i = 0; i < listCUIScene_RepeatTime_1Row.size(); i++) {
				listCUIScene_RepeatTime_1Row.get(i).btAdd_Hours2.m_Text
						.setTextColor(Color.argb(CSettings.m_nSettings[12],
								CSettings.m_nSettings[13],
								CSettings.m_nSettings[14],
								CSettings.m_nSettings[15]));
				listCUIScene_RepeatTime_1Row.get(i).btAdd_Minutes2.m_Text
						.setTextColor(Color.argb(CSettings.m_nSettings[12],
								CSettings.m_nSettings[13],
								CSettings.m_nSettings[14],
								CSettings.m_nSettings[15]));
			}
			btAdd_Repeatweek2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_RepeatDayofweek2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_Date2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_Month2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btAdd_DateRepeat2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_HourRepeat2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_MinuteRepeat2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btAdd_Repeat2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btAdd_KindOfRingtone2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btAdd_Vibration2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btScene_Settings_13_2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btScene_Settings_14_2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			// Rows are refreshed last, after all shared colours and m_nDialogStyle are set.
			for (i = 0; i < listCUIScene_First_1Row.size(); i++)
				listCUIScene_First_1Row.get(i).UpdateFirstScene1Row();
			// listCUIScene_First_1RowBLE is static and starts as null. If it is still null here,
			// the exception is caught below and the flag is not set.
			for (i = 0; i < listCUIScene_First_1RowBLE.size(); i++)
				listCUIScene_First_1RowBLE.get(i).UpdateFirstScene1Row();
			// Reached only if nothing above threw. On any exception the rest of the theme is
			// skipped and the flag keeps its old value.
			m_bToUpdateFontSizeView = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
