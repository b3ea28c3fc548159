package com.cysaria;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.net.URLDecoder;
import java.util.ArrayList;

public class cysaria extends Activity {

	private static int w;
	static int m_nsToUpdateCurrhumidity = 0;
	private static ArrayList<CUIScene_First_1RowBLE>				listCUIScene_First_1RowBLE = null;

	private CYsLinearLayout 										layoutScene_First_Page = null;

	private int														sRowheight;

	class CBluetoothInfo {
		int nId;
		BluetoothDevice m_cBluetoothDevice;
		boolean m_bSelOnOff;
		CBluetoothInfo()
		{
			nId = -1;
			m_bSelOnOff = false;
		}
	}

    class CYsTextView {
        final TextView m_Text;
        int m_nType;

        CYsTextView(Context c) {
            m_Text = new TextView(c);
            m_nType = 0;
            SetMyTextStyle();
            // Every text view registers itself in m_listCYsTextView on creation.
            m_listCYsTextView.add(this);
        }

        void SetMyTextStyle() {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            m_Text.setGravity(Gravity.CENTER);
            m_Text.setMaxLines(3);
        }

        void SetTextSize(float d) {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, d);
        }

        void SetType() {
            m_nType = 1;
        }
    };

    private void Add1Line_SceneFirstPageBLE(CBluetoothInfo cBluetoothInfo)
    {
         // Rows are skipped when the info, its device or the device name is null, since the name
         // becomes the label.
         if(cBluetoothInfo == null)
             return;
		if(cBluetoothInfo.m_cBluetoothDevice == null)
			return;
		if(cBluetoothInfo.m_cBluetoothDevice.getName() == null)
			return;
		CUIScene_First_1RowBLE cUIScene_First_1RowBLE = new CUIScene_First_1RowBLE();
		cUIScene_First_1RowBLE.nId = cBluetoothInfo.nId;
		// The row joins the static list before its views exist, and both click handlers look rows
		// up in that list.
		listCUIScene_First_1RowBLE.add(cUIScene_First_1RowBLE);

        cUIScene_First_1RowBLE.layoutText1Row_MsgWeek = new CYsLinearLayout(this);
        cUIScene_First_1RowBLE.layoutText1Row_MsgWeek.m_L.setClickable(false);

        cUIScene_First_1RowBLE.cText1Row_Msg = new CYsTextView(this);
        cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setGravity(Gravity.CENTER);
        cUIScene_First_1RowBLE.cText1Row_Msg.SetTextSize(19);

        cUIScene_First_1RowBLE.cImg1Row_Msg = new ImageView(this);
		if (SensorTagUtil.isSensorTag2(cBluetoothInfo.m_cBluetoothDevice))
        {
			cUIScene_First_1RowBLE.cImg1Row_Msg.setBackgroundResource(GetDrawableResID("sensortag"));
        }
		else
        {
			cUIScene_First_1RowBLE.cImg1Row_Msg.setBackgroundResource(GetDrawableResID("bluetooth"));
        }

        cUIScene_First_1RowBLE.cMenuButton = new CYsLinearLayout(this);
        cUIScene_First_1RowBLE.cCheckOnOff = new CYsLinearLayout(this);

        cUIScene_First_1RowBLE.layout1Row = new CYsLinearLayout(this);
        cUIScene_First_1RowBLE.layout1Row.SetPressedEffect();
        cUIScene_First_1RowBLE.layout1Row.m_L.setId(cBluetoothInfo.nId);

		// A click on the row toggles the row's on/off switch
		cUIScene_First_1RowBLE.layout1Row.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for(int cc = 0; cc < listCUIScene_First_1RowBLE.size(); cc++) {
					// Rows are matched by nId, stored as the view id, and only the first match is
					// toggled, so nIds should be unique.
					if (listCUIScene_First_1RowBLE.get(cc).nId == v.getId()) {
						// Forwarding to the switch's click keeps row clicks and switch clicks on
						// one toggle path.
						listCUIScene_First_1RowBLE.get(cc).cCheckOnOff.m_L.performClick();
						break;
					}
				}
			}
		});

		layoutScene_First_Page.addView(cUIScene_First_1RowBLE.layout1Row, MakeLayoutParam((int) (sRowheight * 0.4), 0, 0, 0, 0, 0, w), false);

        cUIScene_First_1RowBLE.cCheckOnOff.m_L.setId(cBluetoothInfo.nId);

        // The switch starts in the device's saved selection state.
        if(cBluetoothInfo.m_bSelOnOff)
            cUIScene_First_1RowBLE.m_bcCheckOnOff = true;
        else
            cUIScene_First_1RowBLE.m_bcCheckOnOff = false;

		if(cUIScene_First_1RowBLE.m_bcCheckOnOff)
			cUIScene_First_1RowBLE.cCheckOnOff.SetMyTextStyle(26, -1);
		else
       		cUIScene_First_1RowBLE.cCheckOnOff.SetMyTextStyle(27, -1);
		cUIScene_First_1RowBLE.UpdateFirstScene1Row();

        // Each row is split 85% label area and 15% switch. With w = 1000 and sRowheight = 200, the
        // icon is 80 square, the text 850 - 80 = 770 and the switch 150.
        cUIScene_First_1RowBLE.layout1Row.addView(cUIScene_First_1RowBLE.layoutText1Row_MsgWeek, MakeLayoutParam((int)(sRowheight * 0.4), 0, 0, 0, 0, 1, (int)(w * 0.85F)), true);
        cUIScene_First_1RowBLE.layoutText1Row_MsgWeek.m_LTexture.addView(cUIScene_First_1RowBLE.cImg1Row_Msg, MakeLayoutParam((int)(sRowheight * 0.4), 0, 0, 0, 0, 1, (int)(sRowheight * 0.4)));
        cUIScene_First_1RowBLE.layoutText1Row_MsgWeek.addView(cUIScene_First_1RowBLE.cText1Row_Msg, MakeLayoutParam((int)(sRowheight * 0.4), 0, 0, 0, 0, 1, (int)(w * 0.85F) - (int)(sRowheight * 0.4)));
		// This overrides the three-line limit set by the default style.
		cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setMaxLines(1);
		cUIScene_First_1RowBLE.layout1Row.addView(cUIScene_First_1RowBLE.cCheckOnOff, MakeLayoutParam((int)(sRowheight * 0.4), 0, 0, 0, 0, 1, (int)(w * 0.15F)));
        try {
            // Names are URL-decoded, so a "+" shows as a space. A malformed "%" sequence throws,
            // is caught below and leaves the label empty.
            String after = URLDecoder.decode(cBluetoothInfo.m_cBluetoothDevice.getName(), "UTF-8");
            // Each run of whitespace becomes one non-breaking space, so a name never breaks at a
            // space on this one-line label.
            after = after.replaceAll("\\s+", "\u00A0");
            cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setText(after);

            // Names under 10 characters are centred; longer ones are left-aligned so their start
            // stays visible.
            if (after.length() < 10) {
                cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setGravity(Gravity.CENTER);
            } else {
                cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        cUIScene_First_1RowBLE.cMenuButton.bt.setEnabled( true );
        // Toggling the switch connects to or disconnects from the selected device
        cUIScene_First_1RowBLE.cCheckOnOff.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

				for(int c = 0; c < listCUIScene_First_1RowBLE.size(); c++) {
                    if (listCUIScene_First_1RowBLE.get(c).nId == v.getId()) {
                        listCUIScene_First_1RowBLE.get(c).m_bcCheckOnOff = !listCUIScene_First_1RowBLE.get(c).m_bcCheckOnOff;
                        if(listCUIScene_First_1RowBLE.get(c).m_bcCheckOnOff)
                        {
                            listCUIScene_First_1RowBLE.get(c).cCheckOnOff.SetMyTextStyle(26, -1);
                            // The row's nId is used as an index into the service's device list, so
                            // it must match that device's position there.
                            OnLock_Service.m_listCBluetoothInfo.get(listCUIScene_First_1RowBLE.get(c).nId).m_bSelOnOff = true;

							// A connection is only attempted when nId is inside the service list's
							// bounds.
							if(OnLock_Service.m_listCBluetoothInfo.size() > listCUIScene_First_1RowBLE.get(c).nId) {
								// autoConnect is false, so this is a direct connection attempt
								// rather than a background wait for the device.
								OnLock_Service.mBluetoothGatt = OnLock_Service.m_listCBluetoothInfo.get(listCUIScene_First_1RowBLE.get(c).nId).m_cBluetoothDevice.connectGatt(v.getContext(), false, OnLock_Service.mGattCallback);
								OnLock_Service.mBTDevice = OnLock_Service.mBluetoothGatt.getDevice();
							}

                        }
                        else
                        {
                            listCUIScene_First_1RowBLE.get(c).cCheckOnOff.SetMyTextStyle(27, -1);
                            OnLock_Service.m_listCBluetoothInfo.get(listCUIScene_First_1RowBLE.get(c).nId).m_bSelOnOff = false;
                            // Readings are reset to -1.0 and the update counter is bumped only
                            // when a connection object existed.
                            if(OnLock_Service.mBluetoothGatt != null) {
                                OnLock_Service.mBluetoothGatt.disconnect();
                                OnLock_Service.mBluetoothGatt = null;
                                OnLock_Service.m_nHumidityValue = -1.0;
                                OnLock_Service.m_nTemperatureValue = -1.0;
                                m_nsToUpdateCurrhumidity++;
                            }
                        }
						break;
                    }
                }
            }
        });
    }
}
