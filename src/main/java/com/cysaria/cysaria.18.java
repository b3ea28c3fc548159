package com.cysaria;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.File;

// This part builds and shows the widget background texture picker dialog and refreshes the
// background preview. It uses these members declared in other parts of the class:
//   private final ArrayList<CYsTextView> m_listCYsTextView
//   public static String getStringResourceByName(Context context, String s)
//   protected Dialog onCreateDialog(int snCurrFileType)
//   private void UpdateTheme()
//   private LinearLayout.LayoutParams MakeLayoutParam(int height, int i, int i1, int i2, int i3, int i4, int width)
//   private int GetDrawableResID(String s)
//   private String getStringResourceByName(String s)
//   class CYsLinearLayout
//   final FrameLayout m_L
//   final LinearLayout m_LTexture
//   final TextView bt
//   void setOrientation(int i)
//   void addView(CYsLinearLayout layout, LinearLayout.LayoutParams params, boolean z)
//   void addView(CYsLinearLayout layout, LinearLayout.LayoutParams params)
//   void addView(CYsTextView view, LinearLayout.LayoutParams params)
//   void SetNoColor()
//   void SetMyTextStyle(int m_nTextureNum, int m_nLType)
//   static class CSettings
public class cysaria extends Activity
{
	private static int h;
	private static int w;
	final static CSettings m_CSettings = new CSettings();
	private static int sTopBtheight = 150;
	private static int m_nDialogStyle = 3;

	private CYsTextView btScene_Settings_14_2;
	private CYsLinearLayout m_listExportPage;
	private CYsLinearLayout m_loutExport;
	private CYsLinearLayout m_loutExportT;
	private ScrollView m_scExport;
	private CYsTextView m_textExportT;
	private boolean m_bToUpdateFontSizeView;
	private ImageView m_ivBg;
	private AlertDialog dialogExport1;

	// Text view wrapper that registers itself in the activity's list of text views
	class CYsTextView
	{
		int m_nType = 0;
		final TextView m_Text;

		CYsTextView(Context context)
		{
			m_Text = new TextView(context);
			SetMyTextStyle();
			m_listCYsTextView.add(this);
		}

		void SetMyTextStyle()
		{
			// Unit 1 is density-independent pixels, so the 20 scales with screen density.
			m_Text.setTextSize(1, 20.0F);
			m_Text.setGravity(Gravity.CENTER);
			m_Text.setMaxLines(3);
		}

		void SetTextSize(float f)
		{
			m_Text.setTextSize(1, f);
		}

		void SetType()
		{
			m_nType = 1;
		}
	}

	/**
	 * Shows the chosen background on both the dialog preview and the widget layout view. Either
	 * view may be null: m_ivBg before the picker first opens, and ivt when the current layout has
	 * no widgetlayoutbg.
	 */
	private void LoadBg()
	{
		// Both views are cleared first, so "" and a missing texture file leave no old background
		// behind.
		if (m_ivBg != null)
		{
			m_ivBg.setBackgroundColor(Color.argb(0, 0, 0, 0));
			m_ivBg.setImageResource(android.R.color.transparent);
		}
		ImageView ivt = (ImageView) this.findViewById(R.id.widgetlayoutbg);
		if (ivt != null)
		{
			ivt.setBackgroundColor(Color.argb(0, 0, 0, 0));
			ivt.setImageResource(android.R.color.transparent);
		}
		
		// btScene_Settings_14_2 must already exist, because it is used here without a null check.
		// The raw value shown here is replaced by the localized "none" text when the value is
		// empty.
		btScene_Settings_14_2.m_Text.setText(m_CSettings.m_sCustomBg);
		
		switch (m_CSettings.m_sCustomBg)
		{
			case "1":
				if (m_ivBg != null)
					m_ivBg.setBackgroundResource(GetDrawableResID("borderimg"));
				if (ivt != null)
					ivt.setBackgroundResource(GetDrawableResID("borderimg"));
				break;

			case "":
				btScene_Settings_14_2.m_Text.setText(getStringResourceByName("none"));
				break;

			default:
				// Any other value means an imported texture stored in the app's files directory
				File ran = new File(getFilesDir().toString(), "okbg1.png");
				// If the file is missing, both views keep the cleared state set above.
				if (ran.exists())
				{
					Bitmap b = BitmapFactory.decodeFile(ran.getAbsolutePath());
					
					if (m_ivBg != null)
						m_ivBg.setImageBitmap(b);
					if (ivt != null)
						ivt.setImageBitmap(b);
				}
				break;
		}
	}

	/**
	 * Sizes are fractions of the stored w and h. For example, with w = 1000 and h = 2000 each
	 * choice row is 800 x 200, and its two buttons plus gap take 390 + 20 + 390 = 800.
	 */
	private void OpenWidgetBgTexture()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this, m_nDialogStyle);
		
		m_loutExportT = new CYsLinearLayout(this);
		m_loutExportT.SetNoColor();
		m_loutExportT.setOrientation(LinearLayout.VERTICAL);
		m_textExportT = new CYsTextView(this);
		m_loutExportT.addView(m_textExportT, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) ((double) w * 0.7D)));
		
		m_loutExport = new CYsLinearLayout(this);
		m_loutExport.setOrientation(LinearLayout.VERTICAL);
		m_loutExport.SetNoColor();
		m_scExport = new ScrollView(this);
		m_listExportPage = new CYsLinearLayout(this);
		m_listExportPage.SetNoColor();
		m_listExportPage.setOrientation(LinearLayout.VERTICAL);
		m_scExport.addView(m_listExportPage.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
		
		// This replaces any earlier preview view, so LoadBg always updates the one in the newest
		// dialog.
		m_ivBg = new ImageView(this);
		m_listExportPage.m_LTexture.addView(m_ivBg, MakeLayoutParam((int) ((double) h * 0.12D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));
		CYsLinearLayout sp1 = new CYsLinearLayout(this);
		sp1.SetNoColor();
		m_listExportPage.addView(sp1, MakeLayoutParam((int) ((double) h * 0.01D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));

		m_loutExport.m_LTexture.addView(m_scExport, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
		final CYsLinearLayout l = new CYsLinearLayout(this);
		l.SetNoColor();
		
		final CYsLinearLayout l1 = new CYsLinearLayout(this);
		final CYsLinearLayout l2 = new CYsLinearLayout(this);
		l1.SetNoColor();
		l2.SetNoColor();
		final CYsLinearLayout llr1 = new CYsLinearLayout(this);
		llr1.bt.setText(getStringResourceByName("none"));
		llr1.SetMyTextStyle(1, 1);
		final CYsLinearLayout llr2 = new CYsLinearLayout(this);
		llr2.bt.setText("1");
		llr2.SetMyTextStyle(1, 1);
		final CYsLinearLayout llr3 = new CYsLinearLayout(this);
		llr3.bt.setText(getStringResourceByName("ImportTexture"));
		llr3.SetMyTextStyle(1, 1);
		
		final CYsLinearLayout l2i1 = new CYsLinearLayout(this);
		l2i1.SetNoColor();
		final CYsLinearLayout l2i2 = new CYsLinearLayout(this);
		l2i2.SetNoColor();
		
		l1.addView(llr1, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 1, (int) ((double) w * 0.39D)));
		// Empty gap between the two choice buttons.
		l1.addView(l2i1, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 1, (int) ((double) w * 0.02D)));
		l1.addView(llr2, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 1, (int) ((double) w * 0.39D)));
		m_listExportPage.addView(l1, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)), true);
		CYsLinearLayout sp2 = new CYsLinearLayout(this);
		sp2.SetNoColor();
		m_listExportPage.addView(sp2, MakeLayoutParam((int) ((double) h * 0.01D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));
		m_listExportPage.addView(l2, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)), true);
		l2.addView(llr3, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));
		CYsLinearLayout sp3 = new CYsLinearLayout(this);
		sp3.SetNoColor();
		m_listExportPage.addView(sp3, MakeLayoutParam((int) ((double) h * 0.02D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));

		// This runs after m_ivBg is created, so the preview shows the current setting as soon as
		// the dialog opens.
		LoadBg();

		llr1.m_L.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_CSettings.Setm_sCustomBg("");
				LoadBg();
			}
		});
		llr2.m_L.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_CSettings.Setm_sCustomBg("1");
				LoadBg();
			}
		});
		llr3.m_L.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Importing does not change m_sCustomBg here. The preview updates only when LoadBg
				// runs again.
				onCreateDialog(1005);
			}
		});

		m_textExportT.m_Text.setText(getStringResourceByName("widgetbgtexture"));
		builder.setCustomTitle(m_loutExportT.m_L);
		builder.setView(m_loutExport.m_L);

		dialogExport1 = builder.show();

		UpdateTheme();

		m_bToUpdateFontSizeView = true;
	}
}
