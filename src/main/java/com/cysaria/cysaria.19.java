package com.cysaria;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

// This file shows one part of the cysaria class. This part builds the
// custom date-format dialog, its preview and its OK/Cancel buttons, and refreshes the preview text.
// Members used here but declared in other parts of the class:
//   private final ArrayList<CYsTextView> m_listCYsTextView
//   private final ArrayList<CYsEditText> m_listCYsEditText
//   public static String getStringResourceByName(Context context, String s)
//   private void UpdateTheme()
//   private void UpdateTimeString(CAlarmData data, boolean z)
//   private LinearLayout.LayoutParams MakeLayoutParam(int height, int i, int i1, int i2, int i3, int i4, int width)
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
//   static class CAlarmData
//   static class CSettings
public class cysaria extends Activity {

    private static int sTopBtheight = 150;
    private static int m_nDialogStyle = AlertDialog.THEME_HOLO_LIGHT;
    private static int h, w;

    static final CSettings m_CSettings = new CSettings();
    private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<>();
    private static boolean m_bSettingDataChanged = false;

    class CYsTextView {
        final TextView m_Text;
        int m_nType = 0;

        CYsTextView(Context context) {
            m_Text = new TextView(context);
            SetMyTextStyle();
            // Every instance adds itself to m_listCYsTextView on construction, and nothing here
            // removes it.
            m_listCYsTextView.add(this);
        }

        void SetMyTextStyle() {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            m_Text.setGravity(Gravity.CENTER);
            m_Text.setMaxLines(3);
        }

        void SetTextSize(float f) {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f);
        }

        void SetType() {
            m_nType = 1;
        }
    }

    class CYsEditText {
        final EditText et;

        CYsEditText(Context context) {
            et = new EditText(context);

            SetMyTextStyle();

            // Every instance adds itself to m_listCYsEditText on construction.
            m_listCYsEditText.add(this);
        }

        void SetMyTextStyle() {
            et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            et.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Dark text on a bright background color, light text otherwise
            if ((m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19]) > 384) {
                et.setTextColor(Color.BLACK);
            } else {
                et.setTextColor(Color.WHITE);
            }
        }
    }

    private AlertDialog dialogExport;
    private CYsLinearLayout m_loutExport, m_loutExportT, m_listExportPage, m_loutExport2, m_loutExport3;
    private CYsEditText m_etExport;
    private CYsLinearLayout m_btExportOk, m_btExportCancel;
    private CYsTextView m_textExportT, m_tvExport2, btScene_Settings_19_2;
    private boolean m_bToUpdateFontSizeView;
    private ScrollView m_scExport;

    private void OpenDlgCustom() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this, m_nDialogStyle);

        m_loutExportT = new CYsLinearLayout(this);
        m_loutExportT.SetNoColor();
        m_loutExportT.setOrientation(LinearLayout.VERTICAL);
        m_textExportT = new CYsTextView(this);
        // All sizes in this dialog are derived from w, h and sTopBtheight, so w and h must be set
        // before the dialog opens.
        m_loutExportT.addView(m_textExportT, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.6)));

        m_loutExport = new CYsLinearLayout(this);
        m_loutExport.setOrientation(LinearLayout.VERTICAL);
        m_loutExport.SetNoColor();
        m_scExport = new ScrollView(this);
        m_listExportPage = new CYsLinearLayout(this);
        m_listExportPage.SetNoColor();
        m_listExportPage.setOrientation(LinearLayout.VERTICAL);

        // The preview and both preset rows sit inside the ScrollView, so they scroll when the
        // dialog is short.
        m_scExport.addView(m_listExportPage.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        m_tvExport2 = new CYsTextView(this);
        // Replaces the 20 dip size set by the CYsTextView constructor with 19 dip.
        m_tvExport2.SetTextSize(19);
        m_listExportPage.addView(m_tvExport2, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 0, (int) (w * 0.6)));
        m_loutExport.m_LTexture.addView(m_scExport, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));

        m_loutExport2 = new CYsLinearLayout(this);
        m_loutExport2.SetNoColor();
        m_etExport = new CYsEditText(this);
        m_etExport.et.setText(m_CSettings.m_sCustom1);
        m_etExport.et.setMaxLines(5);
        // setTextSize(float) uses sp, replacing the 20 dip set by the CYsEditText constructor.
        m_etExport.et.setTextSize(17);
        m_loutExport2.m_LTexture.addView(m_etExport.et, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.6)));

        m_loutExport.addView(m_loutExport2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.6)), true);

        //弄个选择控件，功能和选择器一样，就是看着丑。
        CYsLinearLayout m_loutExport5 = new CYsLinearLayout(this);
        m_loutExport5.SetNoColor();
        CYsLinearLayout m_lin1 = new CYsLinearLayout(this);
        m_lin1.SetMyTextStyle(1, 1);
        m_lin1.bt.setText("1");
        CYsLinearLayout m_lin2 = new CYsLinearLayout(this);
        m_lin2.SetMyTextStyle(1, 1);
        m_lin2.bt.setText("2");
        CYsLinearLayout m_lin3 = new CYsLinearLayout(this);
        m_lin3.SetMyTextStyle(1, 1);
        m_lin3.bt.setText("3");
        CYsLinearLayout m_lin4 = new CYsLinearLayout(this);
        m_lin4.SetMyTextStyle(1, 1);
        m_lin4.bt.setText("4");

        CYsLinearLayout m_loutExport7 = new CYsLinearLayout(this);
        m_loutExport7.SetNoColor();
        CYsLinearLayout m_lin5 = new CYsLinearLayout(this);
        m_lin5.SetMyTextStyle(1, 1);
        m_lin5.bt.setText("5");
        CYsLinearLayout m_lin6 = new CYsLinearLayout(this);
        m_lin6.SetMyTextStyle(1, 1);
        m_lin6.bt.setText("6");
        CYsLinearLayout m_lin7 = new CYsLinearLayout(this);
        m_lin7.SetMyTextStyle(1, 1);
        m_lin7.bt.setText("7");
        CYsLinearLayout m_lin8 = new CYsLinearLayout(this);
        m_lin8.SetMyTextStyle(1, 1);
        m_lin8.bt.setText("8");

        CYsLinearLayout m_lin9 = new CYsLinearLayout(this);
        m_lin9.SetNoColor();
        CYsLinearLayout m_lin10 = new CYsLinearLayout(this);
        m_lin10.SetNoColor();
        CYsLinearLayout m_lin11 = new CYsLinearLayout(this);
        m_lin11.SetNoColor();
        CYsLinearLayout m_lin12 = new CYsLinearLayout(this);
        m_lin12.SetNoColor();
        CYsLinearLayout m_lin13 = new CYsLinearLayout(this);
        m_lin13.SetNoColor();
        CYsLinearLayout m_lin14 = new CYsLinearLayout(this);
        m_lin14.SetNoColor();
        CYsLinearLayout m_lin15 = new CYsLinearLayout(this);
        m_lin15.SetNoColor();
        CYsLinearLayout m_lin16 = new CYsLinearLayout(this);
        m_lin16.SetNoColor();
        CYsLinearLayout m_lin20 = new CYsLinearLayout(this);
        m_lin20.SetNoColor();
        CYsLinearLayout m_lin18 = new CYsLinearLayout(this);
        m_lin18.SetNoColor();
        CYsLinearLayout m_lin19 = new CYsLinearLayout(this);
        m_lin19.SetNoColor();
        // Spacer width is 1% of w. With w = 1080, each spacer is 10 and each preset button is 108,
        // so a row of 5 spacers and 4 buttons needs 482 of the 648 row width.
        int m = (int) (w * 0.01);
        m_loutExport5.addView(m_lin9, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport5.addView(m_lin1, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport5.addView(m_lin10, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport5.addView(m_lin2, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport5.addView(m_lin11, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport5.addView(m_lin3, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport5.addView(m_lin12, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport5.addView(m_lin4, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport5.addView(m_lin18, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin19, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin5, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport7.addView(m_lin13, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin6, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport7.addView(m_lin14, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin7, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport7.addView(m_lin15, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin8, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport7.addView(m_lin20, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_listExportPage.addView(m_loutExport5, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 0, (int) (w * 0.6)), true);
        // The thin m_lin16 row, 2% of h high, separates the two preset rows.
        m_listExportPage.addView(m_lin16, MakeLayoutParam((int) (h * 0.02), 0, 0, 0, 0, 1, (int) (w * 0.6)));
        m_listExportPage.addView(m_loutExport7, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 0, (int) (w * 0.6)), true);
        m_lin1.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This preset follows the device's date-format setting. The cast assumes
                // getDateFormat returns a SimpleDateFormat.
                String format = ((SimpleDateFormat) android.text.format.DateFormat.getDateFormat(v.getContext())).toLocalizedPattern();
                // Every preset adds "\nEEEE", so the weekday name appears on a second line.
                m_etExport.et.setText(format + "\nEEEE");
            }
        });
        m_lin2.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("yyyy/MM/dd\nEEEE");
            }
        });
        m_lin3.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("dd-MM-yyyy\nEEEE");
            }
        });
        m_lin4.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("dd/MM/yyyy\nEEEE");
            }
        });
        m_lin5.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("yyyy-MM-dd\nEEEE");
            }
        });
        m_lin6.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("MM/dd/yyyy\nEEEE");
            }
        });
        m_lin7.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("MM-dd-yyyy\nEEEE");
            }
        });
        m_lin8.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("dd/MM/yyyy\nEEEE");
            }
        });

        m_loutExport3 = new CYsLinearLayout(this);
        m_loutExport3.SetNoColor();
        m_btExportOk = new CYsLinearLayout(this);
        m_btExportOk.SetMyTextStyle(1, 1);
        m_btExportCancel = new CYsLinearLayout(this);
        m_btExportCancel.SetMyTextStyle(1, 1);
        m_btExportOk.bt.setText(android.R.string.ok);
        m_btExportCancel.bt.setText(android.R.string.cancel);
        CYsLinearLayout m_lin21 = new CYsLinearLayout(this);
        m_lin21.SetNoColor();
        CYsLinearLayout m_lin22 = new CYsLinearLayout(this);
        m_lin22.SetNoColor();
        CYsLinearLayout m_lin23 = new CYsLinearLayout(this);
        m_lin23.SetNoColor();

        m_loutExport3.addView(m_lin22, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.01)));
        // Button height is 70% of sTopBtheight: 150 × 0.7 = 105.
        m_loutExport3.addView(m_btExportCancel, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 1, (int) (w * 0.15)));
        m_loutExport3.m_LTexture.addView(m_lin21.m_L, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 1, (int) (w * 0.01)));
        m_loutExport3.addView(m_btExportOk, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 1, (int) (w * 0.15)));
        m_loutExport3.addView(m_lin23, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.01)));

        m_loutExport.addView(m_loutExport3, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.7)), true);

        m_btExportOk.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new pattern is stored before every alarm's time string is rebuilt. The text
                // is saved exactly as typed; only UpdateDlgCustom catches a bad pattern.
                m_CSettings.m_sCustom1 = m_etExport.et.getText().toString();
                // btScene_Settings_19_2 is never assigned in this method, so it must already exist
                // when OK is pressed.
                btScene_Settings_19_2.m_Text.setText(m_CSettings.m_sCustom1);
                m_bSettingDataChanged = true;
                m_bToUpdateFontSizeView = true;
                for (int ii = 0; ii < cCAlarmDataList.size(); ii++)
                    UpdateTimeString(cCAlarmDataList.get(ii), true);
                dialogExport.dismiss();
            }
        });
        m_btExportCancel.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExport.dismiss();
            }
        });
        m_textExportT.m_Text.setText(getStringResourceByName("DateFormat"));
        ab.setCustomTitle(m_loutExportT.m_L);
        ab.setView(m_loutExport.m_L);
        // dialogExport is set here, before any button can be clicked, so the dismiss() calls in
        // the handlers always have a dialog.
        dialogExport = ab.show();
        // UpdateTheme runs after show(). Every CYsTextView and CYsEditText built above has already
        // added itself to m_listCYsTextView or m_listCYsEditText.
        UpdateTheme();
    }

    private void UpdateDlgCustom() {
        try {
            // Both views exist only after OpenDlgCustom has run, so calls made before the dialog
            // is built do nothing.
            if (m_tvExport2 == null || m_etExport == null) return;
            // The boxed Long is accepted because DateFormat.format(Object) treats a Number as
            // epoch milliseconds.
            Long l = System.currentTimeMillis();
            String format;
            // With m_bEnglish set, Locale.ENGLISH keeps names such as EEEE in English; otherwise
            // the device default locale supplies them.
            if (m_CSettings.m_bEnglish)
                format = new SimpleDateFormat(m_etExport.et.getText().toString(), Locale.ENGLISH).format(l);
            else
                format = new SimpleDateFormat(m_etExport.et.getText().toString()).format(l);
            m_tvExport2.m_Text.setText(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
