package com.cysaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

public class cysaria extends Activity
{
    private static int m_nDialogStyle = 3;
    private static boolean m_bSettingDataChanged = false;
    private EditText m_cEditTextRgb;
    private AlertDialog m_widgetcoloralert;
    private int m_nCurrColorSettings;

    /**
     * Builds and shows the ARGB editor for one colour slot (0 to 4). Values load from CSettings
     * and are saved back only on OK.
     */
    private void OpenWidgetColorSetting(int nSettingIndex)
    {
        // The slot index is stored before the permission check, so it is already set even when the
        // method returns early.
        m_nCurrColorSettings = nSettingIndex;

        // From API 23, drawing over other apps needs a runtime grant. Without it, this opens the
        // system settings screen for this package and returns without showing the dialog, so the
        // user has to open the colour setting again after granting.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (!Settings.canDrawOverlays(this))
            {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1);
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.settings_2_1, null);
        builder.setView(view);

        // Cancelling does nothing, so the slot keeps its previous values.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
            }
        });

        // OK is the only path that writes the colour back. Cancel, the negative button and
        // dismissal leave CSettings untouched.
        builder.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);

                // Each colour slot occupies four consecutive entries in CSettings.m_nSettings, in
                // the order alpha, red, green, blue. For example, slot 2 uses indices 8 to 11 and
                // slot 4 uses 16 to 19.
                CSettings.m_nSettings[m_nCurrColorSettings*4] = seekbarwidget_a.getProgress();
                CSettings.m_nSettings[m_nCurrColorSettings*4+1] = seekbarwidget_r.getProgress();
                CSettings.m_nSettings[m_nCurrColorSettings*4+2] = seekbarwidget_g.getProgress();
                CSettings.m_nSettings[m_nCurrColorSettings*4+3] = seekbarwidget_b.getProgress();

                // This flag is static, so it stays set across instances of this activity until
                // some other code clears it.
                m_bSettingDataChanged = true;

                UpdateTheme();
            }
        });
        builder.setNegativeButton(getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
            }
        });

        // Only slots 0 to 4 get a title. Any other index opens an untitled dialog.
        switch (m_nCurrColorSettings)
        {
            case 0:
                builder.setTitle(getStringResourceByName("Widgetbackgroundcolor"));
                break;
            case 1:
                builder.setTitle(getStringResourceByName("Widgettextcolor"));
                break;
            case 2:
                builder.setTitle(getStringResourceByName("Buttoncolor"));
                break;
            case 3:
                builder.setTitle(getStringResourceByName("textcolor"));
                break;
            case 4:
                builder.setTitle(getStringResourceByName("BackgroundColor"));
                break;
        }

        m_widgetcoloralert = builder.show();
        m_widgetcoloralert.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface arg0)
            {
                // Both dialog buttons get 25dip text.
                m_widgetcoloralert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
                m_widgetcoloralert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
            }
        });

        // Dialog views can be looked up only after show() has installed the content view. That is
        // why every lookup comes after the assignment above.
        m_cEditTextRgb = (EditText)m_widgetcoloralert.findViewById(R.id.widgetcolorargbtext);
        m_cEditTextRgb.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable arg0)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3)
            {
                // "#RRGGBB"
                if (s.length() == 7)
                {
                    try
                    {
                        // Color.parseColor throws IllegalArgumentException on malformed text, and
                        // the catch below swallows it, so a bad entry leaves the bars unchanged.
                        // Example: "#336699" gives r=0x33=51, g=0x66=102, b=0x99=153.
                        int i = Color.parseColor(s.toString());

                        int r = (i >> 16) & 0xFF;
                        int g = (i >> 8) & 0xFF;
                        int b = (i >> 0) & 0xFF;

                        if (r > 255)
                            r = 255;
                        if (g > 255)
                            g = 255;
                        if (b > 255)
                            b = 255;
                        if (r < 0)
                            r = 0;
                        if (g < 0)
                            g = 0;
                        if (b < 0)
                            b = 0;

                        SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                        SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                        SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                        SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);

                        // Alpha is kept from the bar so that typing a hex colour changes RGB only.
                        int a = seekbarwidget_a.getProgress();
                        // Each setProgress fires that bar's change listener, which refreshes the
                        // preview. The explicit background set below only covers the hex path.
                        seekbarwidget_r.setProgress(r);
                        seekbarwidget_g.setProgress(g);
                        seekbarwidget_b.setProgress(b);

                        LinearLayout colorLayout = (LinearLayout) m_widgetcoloralert.findViewById(R.id.widgetcolorLayout);
                        colorLayout.setBackgroundColor(Color.argb(a, r, g, b));

                        NumberPicker seekbarwidgetvalue_a = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_a);
                        NumberPicker seekbarwidgetvalue_r = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_r);
                        NumberPicker seekbarwidgetvalue_g = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_g);
                        NumberPicker seekbarwidgetvalue_b = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_b);

                        seekbarwidgetvalue_a.setValue(a);
                        seekbarwidgetvalue_r.setValue(r);
                        seekbarwidgetvalue_g.setValue(g);
                        seekbarwidgetvalue_b.setValue(b);

                        // dark, mostly opaque background gets white text
                        if (r+g+b <= 384 && a >= 100)
                            m_cEditTextRgb.setTextColor(Color.WHITE);
                        else
                            m_cEditTextRgb.setTextColor(Color.BLACK);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });

        SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
        // setMax(255) must come before setProgress. A SeekBar's default max is 100, so a stored
        // 200 would be clamped to 100 and then saved back that way on OK.
        seekbarwidget_a.setMax(255);
        seekbarwidget_a.setProgress(CSettings.m_nSettings[m_nCurrColorSettings*4]);

        SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
        seekbarwidget_r.setMax(255);
        seekbarwidget_r.setProgress(CSettings.m_nSettings[m_nCurrColorSettings*4+1]);

        SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
        seekbarwidget_g.setMax(255);
        seekbarwidget_g.setProgress(CSettings.m_nSettings[m_nCurrColorSettings*4+2]);

        SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
        seekbarwidget_b.setMax(255);
        seekbarwidget_b.setProgress(CSettings.m_nSettings[m_nCurrColorSettings*4+3]);

        // SeekBar.getThumb() exists only from API 16, so older devices tint just the progress
        // track. SRC_IN keeps each drawable's shape and replaces its colour.
        if (Build.VERSION.SDK_INT < 16)
        {
            seekbarwidget_r.getProgressDrawable().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            seekbarwidget_g.getProgressDrawable().setColorFilter(0xff00ff00, PorterDuff.Mode.SRC_IN);
            seekbarwidget_b.getProgressDrawable().setColorFilter(0xff0000ff, PorterDuff.Mode.SRC_IN);
        }
        else
        {
            seekbarwidget_r.getProgressDrawable().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            seekbarwidget_r.getThumb().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            seekbarwidget_g.getProgressDrawable().setColorFilter(0xff00ff00, PorterDuff.Mode.SRC_IN);
            seekbarwidget_g.getThumb().setColorFilter(0xff00ff00, PorterDuff.Mode.SRC_IN);
            seekbarwidget_b.getProgressDrawable().setColorFilter(0xff0000ff, PorterDuff.Mode.SRC_IN);
            seekbarwidget_b.getThumb().setColorFilter(0xff0000ff, PorterDuff.Mode.SRC_IN);
        }

        TextView seekbartext_a = (TextView)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_text_a);
        TextView seekbartext_r = (TextView)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_text_r);
        TextView seekbartext_g = (TextView)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_text_g);
        TextView seekbartext_b = (TextView)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_text_b);

        NumberPicker seekbarwidgetvalue_a = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_a);
        NumberPicker seekbarwidgetvalue_r = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_r);
        NumberPicker seekbarwidgetvalue_g = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_g);
        NumberPicker seekbarwidgetvalue_b = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_b);

        // With wrapping off, scrolling a picker past either end stops there instead of jumping to
        // the other end of the range.
        seekbarwidgetvalue_a.setWrapSelectorWheel(false);
        seekbarwidgetvalue_r.setWrapSelectorWheel(false);
        seekbarwidgetvalue_g.setWrapSelectorWheel(false);
        seekbarwidgetvalue_b.setWrapSelectorWheel(false);

        seekbartext_r.setTextColor(0xffff0000);
        seekbartext_g.setTextColor(0xff00ff00);
        seekbartext_b.setTextColor(0xff0000ff);

        setNumberPickerTextColor(seekbarwidgetvalue_r, 0xffff0000);
        setNumberPickerTextColor(seekbarwidgetvalue_g, 0xff00ff00);
        setNumberPickerTextColor(seekbarwidgetvalue_b, 0xff0000ff);

        // This reads the RGB of slot 4 (indices 17, 18, 19 are 4*4+1 to 4*4+3), whatever slot is
        // being edited. The alpha row's text and tint depend only on that stored colour. 384 is
        // 3*128: a sum of 384 or less counts as dark and gets white text.
        if (CSettings.m_nSettings[17]+CSettings.m_nSettings[18]+CSettings.m_nSettings[19] <= 384)
        {
            seekbartext_a.setTextColor(0xffffffff);
            setNumberPickerTextColor(seekbarwidgetvalue_a, 0xffffffff);

            // The alpha bar uses the same API 16 split as the RGB bars: the thumb is tinted only
            // when getThumb() is available.
            if (Build.VERSION.SDK_INT < 16)
                seekbarwidget_a.getProgressDrawable().setColorFilter(0xff888888, PorterDuff.Mode.SRC_IN);
            else
            {
                seekbarwidget_a.getProgressDrawable().setColorFilter(0xff888888, PorterDuff.Mode.SRC_IN);
                seekbarwidget_a.getThumb().setColorFilter(0xff888888, PorterDuff.Mode.SRC_IN);
            }
        }
        else
        {
            seekbartext_a.setTextColor(0xff000000);
            setNumberPickerTextColor(seekbarwidgetvalue_a, 0xff000000);

            if (Build.VERSION.SDK_INT < 16)
                seekbarwidget_a.getProgressDrawable().setColorFilter(0xff444444, PorterDuff.Mode.SRC_IN);
            else
            {
                seekbarwidget_a.getProgressDrawable().setColorFilter(0xff444444, PorterDuff.Mode.SRC_IN);
                seekbarwidget_a.getThumb().setColorFilter(0xff444444, PorterDuff.Mode.SRC_IN);
            }
        }

        // A picker change is forwarded only to its bar. The bar's listener then performs the
        // preview refresh.
        seekbarwidgetvalue_a.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                seekbarwidget_a.setProgress(newVal);
            }
        });
        seekbarwidgetvalue_r.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                seekbarwidget_r.setProgress(newVal);
            }
        });
        seekbarwidgetvalue_g.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                seekbarwidget_g.setProgress(newVal);
            }
        });
        seekbarwidgetvalue_b.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_b.setProgress(newVal);
            }
        });

        // The setProgress calls above ran before any change listener was attached, so no refresh
        // has happened yet. This call makes the preview show the stored colour when the dialog
        // opens.
        UpdateWidgetColor();

        // These listeners are attached only after the initial values are loaded. fromUser is
        // ignored, so changes from presets, hex text and pickers also refresh the preview.
        seekbarwidget_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                UpdateWidgetColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        seekbarwidget_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                UpdateWidgetColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        seekbarwidget_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                UpdateWidgetColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        seekbarwidget_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                UpdateWidgetColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        // The preset swatches widgetcolor0 to widgetcolor6 each load fixed RGB values into the
        // bars.
        ImageView cColor0 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor0);
        cColor0.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0xC7);
                seekbarwidget_g.setProgress(0x61);
                seekbarwidget_b.setProgress(0x63);
                // setProgress does not notify when the value is unchanged, so this call still
                // refreshes the preview if the preset matches the current colour. Presets set only
                // RGB and keep the current alpha.
                UpdateWidgetColor();
            }
        });
        ImageView cColor1 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor1);
        cColor1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x00);
                seekbarwidget_g.setProgress(0x00);
                seekbarwidget_b.setProgress(0x00);
                UpdateWidgetColor();
            }
        });
        ImageView cColor2 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor2);
        cColor2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0xFF);
                seekbarwidget_g.setProgress(0xFF);
                seekbarwidget_b.setProgress(0xFF);
                UpdateWidgetColor();
            }
        });
        ImageView cColor3 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor3);
        cColor3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x80);
                seekbarwidget_g.setProgress(0xFF);
                seekbarwidget_b.setProgress(0x00);
                UpdateWidgetColor();
            }
        });
        ImageView cColor4 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor4);
        cColor4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x00);
                seekbarwidget_g.setProgress(0x00);
                seekbarwidget_b.setProgress(0xFF);
                UpdateWidgetColor();
            }
        });
        ImageView cColor5 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor5);
        cColor5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x80);
                seekbarwidget_g.setProgress(0x80);
                seekbarwidget_b.setProgress(0xC0);
                UpdateWidgetColor();
            }
        });
        ImageView cColor6 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor6);
        cColor6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x80);
                seekbarwidget_g.setProgress(0x00);
                seekbarwidget_b.setProgress(0xff);
                UpdateWidgetColor();
            }
        });
     }
}
