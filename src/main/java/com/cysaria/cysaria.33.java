package com.cysaria;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import java.util.ArrayList;

public class cysaria extends Activity
{
	/**
	 * Static, so every instance of the activity shares one settings object.
	 */
	static final CSettings m_CSettings = new CSettings();
	private final ArrayList <CYsTextView> m_listCYsTextView;
	private final ArrayList <CYsEditText> m_listCYsEditText;


	//-------------------------------------------------------------
	class CYsLinearLayout
	{
		final ArrayList <CYsLinearLayout> m_listChild;
		int nResIdNormal;
		int nColorNormal;

		final LinearLayout m_LTexture;
		int m_nTextureNum;
		int m_nLType;
		boolean m_bPressedEffect;
		boolean bNoColor;
		boolean m_bTouchable;
		/**
		 * The outer frame carries the plain colour. The inner vertical layout fills it, holds the
		 * texture and takes every child view.
		 */
		final FrameLayout m_L;


		CYsLinearLayout()
		{
			m_listChild = new ArrayList<>();
			m_nTextureNum = -1;
			m_bPressedEffect = false;
			bNoColor = false;
			m_bTouchable = true;

			m_nLType = 0;
			m_L = new FrameLayout(cysaria.this);
			m_LTexture = new LinearLayout(cysaria.this);

			m_LTexture.setOrientation(LinearLayout.VERTICAL);
			// With a weight sum of 1, child weights act as fractions of the height, for example
			// 0.25 for a quarter.
			m_LTexture.setWeightSum(1);
			m_L.addView(m_LTexture);

			FrameLayout.LayoutParams params_m = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			m_LTexture.setLayoutParams(params_m);

		}
		// The sum of settings 9-11 or 17-19 picks the plain drawable or its "_w" variant
		void UpdateTexture()
		{
			switch( m_nTextureNum )
			{
				case -1:
					break;
				case -2:	// TEXTURE_SCREEN_TRANSPARENT
					m_LTexture.setBackgroundResource( GetDrawableResID( "transparent" ) );
					break;
				case 0:	// TEXTURE_STRIPE_GRAY
					m_LTexture.setBackgroundResource( GetDrawableResID("stripe_gray") );
					break;
				case 1:	// TEXTURE_RECT_GRAY
					// A sum strictly above 384 takes the plain drawable and 384 or less the "_w"
					// one: settings of 200, 200 and 0 give 400 and the plain image. Values with no
					// case here, such as 23, leave the background unchanged.
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "rect_gray" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "rect_gray" ) );
					break;
				case 2:	// TEXTURE_MENUBT
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "menubt" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "menubt_w" ) );
					break;
				case 3:	// TEXTURE_DELETEBT
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "deletebt" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "deletebt_w" ) );
					break;
				case 4:	// TEXTURE_RECT_GRAY
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "rect_gray" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "rect_gray" ) );
					break;
				case 5:	// TEXTURE_RINGTONBT2
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt2" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt2_w" ) );
					break;
				case 6:	// TEXTURE_RINGTONBT1
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt1" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt1_w" ) );
					break;
				case 7:	// TEXTURE_REPEAT
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeat" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeat_w" ) );
					break;
				case 8:	// TEXTURE_COPYBT
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "copybt" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "copybt_w" ) );
					break;
				case 9:	// TEXTURE_ONOFFBT1
					m_LTexture.setBackgroundResource( GetDrawableResID( "onoffbt1" ) );
					break;
				case 10:	// TEXTURE_ONOFFBT2
					m_LTexture.setBackgroundResource( GetDrawableResID( "onoffbt2" ) );
					break;
				case 11:	// TEXTURE_PLUS
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "plus" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "plus_w" ) );
					break;
				case 12:	// TEXTURE_MUSIC_LEFT
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_left" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_left_w" ) );
					break;
				case 13:	// TEXTURE_MUSIC_PLAY
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_play" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_play_w" ) );
					break;
				case 14:	// TEXTURE_MUSIC_RIGHT
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_right" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_right_w" ) );
					break;
				case 15:	// TEXTURE_MUSIC_PAUSE
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_pause" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_pause_w" ) );
					break;
				case 16:	// TEXTURE_MUSIC_STOP
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_stop" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_stop_w" ) );
					break;
				case 17:	// TEXTURE_REPEAT1
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeat1" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeat1_w" ) );
					break;
				case 18:	// TEXTURE_REPEATX
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeatx" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeatx_w" ) );
					break;
				case 19:	// TEXTURE_VIBEBT1
					if(
							m_CSettings.m_nSettings[17]
									+
									m_CSettings.m_nSettings[18]
									+
									m_CSettings.m_nSettings[19]
							>
							384 - 20
							)
						m_LTexture.setBackgroundResource( GetDrawableResID( "vibebt1" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "vibebt1_w" ) );
					break;
				case 20:	// TEXTURE_VIBEBT2
					// The limit here is 384 - 20 = 364, so a sum of 370 picks the plain vibe image
					// while the other buttons in this switch pick their "_w" variants.
					if(
							m_CSettings.m_nSettings[17]
									+
									m_CSettings.m_nSettings[18]
									+
									m_CSettings.m_nSettings[19]
							>
							384 - 20
							)
						m_LTexture.setBackgroundResource( GetDrawableResID( "vibebt2" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "vibebt2_w" ) );
					break;
				case 21:	// TEXTURE_RINGTONBT3
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt3" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt3_w" ) );
					break;
				case 22:	// TEXTURE_RINGTONBT4
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt4" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt4_w" ) );
					break;
				case 24:	// TEXTURE_CHECKO
					m_LTexture.setBackgroundResource( GetDrawableResID( "checko" ) );
					break;
				case 25:	// TEXTURE_CHECKX
					m_LTexture.setBackgroundResource( GetDrawableResID( "checkx" ) );
					break;
				case 26:	// TEXTURE_CHECKO_S
					m_LTexture.setBackgroundResource( GetDrawableResID( "checko_s" ) );
					break;
				case 27:	// TEXTURE_CHECKX_S
					m_LTexture.setBackgroundResource( GetDrawableResID( "checkx_s" ) );
					break;
			}
		}
		void addView(final CYsLinearLayout m_CYsLinearLayout, final LinearLayout.LayoutParams inParams, final boolean bTouchThrough)
		{
			// This only turns touch off. Nothing here sets a child back to touchable.
			if( bTouchThrough )
			{
				m_CYsLinearLayout.m_bTouchable = false;
				m_CYsLinearLayout.m_L.setClickable(false);
			}
			m_LTexture.addView(m_CYsLinearLayout.m_L, inParams);
			m_listChild.add(m_CYsLinearLayout);
		}
		void addView(final CYsLinearLayout m_CYsLinearLayout, final LinearLayout.LayoutParams inParams)
		{
			m_LTexture.addView(m_CYsLinearLayout.m_L, inParams);
			m_listChild.add(m_CYsLinearLayout);
		}
		/**
		 * Text views are not added to m_listChild, which holds only child layouts.
		 */
		void addView(final CYsTextView m_CYsTextView, final LinearLayout.LayoutParams inParams)
		{
			m_LTexture.addView(m_CYsTextView.m_Text, inParams);
		}
		/**
		 * This only colours the outer frame, so a texture on the inner layout still draws over it
		 * and bNoColor stays false.
		 */
		void SetColorNormal( final int in_nColorNormal )
		{
			nColorNormal = in_nColorNormal;
			m_L.setBackgroundColor(nColorNormal);
		}
		void SetNoColor()
		{
			bNoColor = true;
			nColorNormal = Color.argb(0,0,0,0);
			m_L.setBackgroundColor(nColorNormal);
			m_LTexture.setBackgroundColor(nColorNormal);
		}
		/**
		 * Paints both layers and sets bNoColor, so later SetResourceId calls stop showing
		 * drawables.
		 */
		void SetColor( final int in_nColorNormal )
		{
			bNoColor = true;
			nColorNormal = in_nColorNormal;
			m_L.setBackgroundColor(nColorNormal);
			m_LTexture.setBackgroundColor(nColorNormal);
		}
		void SetPressedEffect()
		{
			m_bPressedEffect = true;
		}
		/**
		 * Once SetNoColor or SetColor has run, the drawable id is stored but not shown.
		 * UpdateTexture does not check bNoColor and still replaces the background.
		 */
		void SetResourceId( final String sResourceName, final String sResourceName2 )
		{
			nResIdNormal = GetDrawableResID( sResourceName );
			if( !bNoColor ) m_LTexture.setBackgroundResource( nResIdNormal );
		}
		void removeAllViews()
		{
			// Clears the views and the child list together so the two stay in step.
			m_LTexture.removeAllViews();
			m_listChild.clear();
		}
		void SetMyTextStyle( final int in_nTextureNum, final int in_nLType )
		{
			// The texture is only redrawn when the number or type changes. After a settings change
			// with the same texture, call UpdateTexture directly. m_nTextureNum starts at -1, so
			// an early call with -1 and type 0 does nothing.
			if( m_nTextureNum != in_nTextureNum || m_nLType != in_nLType )
			{
				m_nTextureNum = in_nTextureNum;
				m_nLType = in_nLType;
				UpdateTexture();
			}
		}
	} // class CYsLinearLayout


	//-------------------------------------------------------------
	class CYsTextView
	{
		final TextView m_Text;
		int	m_nType;

		CYsTextView(final Context context)
		{
			m_nType = 0;
			m_Text = new TextView( context );
			SetMyTextStyle();
			// Each text view registers itself with the activity, so it stays referenced for as
			// long as the activity lives.
			m_listCYsTextView.add(this);
		}
		void SetMyTextStyle()
		{
			// Sizes are in dip, so this text does not follow the system font scale.
			m_Text.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
			m_Text.setGravity(Gravity.CENTER);
			m_Text.setMaxLines(3);
		}
		void SetTextSize( final float fSize )
		{
			m_Text.setTextSize( TypedValue.COMPLEX_UNIT_DIP, fSize );
		}
		void SetType()
		{
			m_nType = 1;
		}
	} // class CYsTextView


	//-------------------------------------------------------------
	class CYsEditText
	{
		final EditText et;

		CYsEditText(final Context context)
		{
			et = new EditText( context );
			SetMyTextStyle();
			m_listCYsEditText.add(this);
		}
		void SetMyTextStyle()
		{
			et.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
			et.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// The colour is fixed when the text is created, and a sum of exactly 384 still gives
			// white. Later settings changes take effect only if this method runs again.
			if(
					m_CSettings.m_nSettings[17]
							+
							m_CSettings.m_nSettings[18]
							+
							m_CSettings.m_nSettings[19]
					>
					384
					)
				et.setTextColor(Color.BLACK);
			else
				et.setTextColor(Color.WHITE);
		}
	} // class CYsEditText


	//-------------------------------------------------------------
	class CBluetoothInfo
	{
		BluetoothDevice m_cBluetoothDevice;
		/**
		 * -1 marks a device that has not been given an id yet.
		 */
		int nId = -1;
		boolean m_bSelOnOff = false;
	}


	//-------------------------------------------------------------
	public class NumberPicker14Black extends NumberPicker
	{
		public NumberPicker14Black(final Context context)
		{
			super(context);
		}
		public NumberPicker14Black(final Context context, final AttributeSet attrs)
		{
			super(context, attrs);
		}
		/**
		 * The picker adds its own EditText through addView, so each overload that may be used
		 * applies the size and colour to it. setTextSize(float) is in scaled pixels.
		 */
		@Override
		public void addView(final View child)
		{
			super.addView(child);
			updateView(child);
		}
		@Override
		public void addView(final View child, final int index, final ViewGroup.LayoutParams params)
		{
			super.addView(child, index, params);
			updateView(child);
		}
		@Override
		public void addView(final View child, final ViewGroup.LayoutParams params)
		{
			super.addView(child, params);
			updateView(child);
		}

		private void updateView(final View view) {
			if (view instanceof EditText) {
				final EditText et = ((EditText)view);
				et.setTextSize(14);
				et.setTextColor(Color.BLACK);
			}
		}
	};
	//-------------------------------------------------------------
	public class NumberPicker14White extends NumberPicker
	{
		public NumberPicker14White(final Context context)
		{
			super(context);
		}
		public NumberPicker14White(final Context context, final AttributeSet attrs)
		{
			super(context, attrs);
		}
		@Override
		public void addView(final View child)
		{
			super.addView(child);
			updateView(child);
		}
		@Override
		public void addView(final View child, final int index, final ViewGroup.LayoutParams params)
		{
			super.addView(child, index, params);
			updateView(child);
		}
		@Override
		public void addView(final View child, final ViewGroup.LayoutParams params)
		{
			super.addView(child, params);
			updateView(child);
		}

		private void updateView(final View view) {
			if (view instanceof EditText) {
				final EditText et = ((EditText)view);
				et.setTextSize(14);
				et.setTextColor(Color.WHITE);
			}
		}
	};
	//-------------------------------------------------------------
	class NumberPicker14
	{
		/**
		 * Both pickers always exist and only one is visible at a time. Callers add both to the
		 * layout, and UpdateGone must run again after settings 17 to 19 change, since the
		 * constructor runs it only once.
		 */
		final NumberPicker14Black m_B;
		final NumberPicker14White m_W;

		NumberPicker14(Context context)
		{
			m_B = new NumberPicker14Black(context);
			m_W = new NumberPicker14White(context);
			UpdateGone();
		}
		void UpdateGone()
		{
			// Uses the same 364 limit as the vibe buttons, not the 384 used for the edit text. A
			// sum of 370 shows the black picker next to white edit text.
			if(
					m_CSettings.m_nSettings[17]
							+
							m_CSettings.m_nSettings[18]
							+
							m_CSettings.m_nSettings[19]
					>
					384 - 20
					)
			{
				m_B.setVisibility(View.VISIBLE);
				m_W.setVisibility(View.GONE);
			}
			else
			{
				m_B.setVisibility(View.GONE);
				m_W.setVisibility(View.VISIBLE);
			}
		}
	} // class NumberPicker14
} // class cysaria
