package com.cysaria;
import android.app.Activity;

public class cysaria extends Activity {

    static interface OnHomePressedListener {
        public void onHomePressed();

        public void onHomeLongPressed();
    }
    static String m_sNowRingtoneUri = "";
    /**
     * Holds the user's alarm, threshold and display settings. Every setter marks the shared dirty
     * flag when it stores a new value. The temperature, humidity, unit and ring-louder setters
     * also copy their argument straight into OnLock_Service.
     */
    static class CSettings {
        static final int[] m_nSettings = { 180, 24, 137, 230, 255, 255, 255, 255, 255, 24, 137, 230, 255, 24, 137, 230, 255, 240, 240, 240, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };



        int m_nAlarmVibe = 5; //알람기능
        int m_nRingAgainCount = 0;
        int m_nRingAgainInterval = 5;
        int m_nRingLouderInterval = 0;
        int m_nAfterHour = 0;
        int m_nAfterMinute = 20;
        int m_nHumidityMin = 0;
        int m_nHumidityMax = 20;
        String m_sText_Phonenumber = "";
        String m_sEmailaddress = "";
        String m_sCall_Phonenumber = "";
        int m_nTypeofNotification = 0;
        boolean m_bTemperature = true;
        boolean m_bHumidity = true;
        boolean m_bFahrenhiet = false;
        int m_nTemperatureMin = 0;
        int m_nTemperatureMax = 20;
        int m_nKindOfBell = 0;
        String m_sRingtoneUri = "";
        int m_nKindOfVibration = 0;
        int m_nKindOfRepeat = 0;
        int m_nCurrSelHour = 6;
        int m_nCurrSelMinute = 30;

        ///////////////////////////////////////////////////////////
        // Font 크기, Font종류선택
        String m_sCustom1 = "";
        String m_sCustomFont = "";


        String m_sCustomBg = ""; //배경 선택

        int m_nFontStyle = 1;
        int m_nFontSize1 = 41; //폰트 사이즈
        //////////////////////////////////

        boolean m_bOnAlwaysClock = true;
        boolean m_bOnShakeOn = true;
        boolean m_b24hour = true;
        boolean m_bShowNotify = false;
        boolean m_bEnglish = false;

        /**
         * Unlike most setters here, this one has no equality check, so even setting the same value
         * marks the settings dirty. The language, 24-hour, font size, font style and background
         * setters behave the same way.
         */
        void Setm_bShowNotify(boolean arg) {
            m_bShowNotify = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_bEnglish(boolean arg) {
            m_bSettingDataChanged = true;
            m_bEnglish = arg;
        }

        void Setm_b24hour(boolean arg) {
            m_b24hour = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nFontSize1(int arg) {
            m_nFontSize1 = arg;
            m_bSettingDataChanged = true;
        }

        /**
         * The style number and the custom font name are always replaced together, so a caller
         * changing only the style must pass the font name it wants to keep.
         */
        void Setm_nFontStyle(int arg1, String arg2) {
            m_nFontStyle = arg1;
            m_sCustomFont = arg2;
            m_bSettingDataChanged = true;
        }

        void Setm_nKindOfBell(int arg) {
            // Repeating the current value returns early, so the dirty flag is not raised.
            if (m_nKindOfBell == arg)
                return;

            m_nKindOfBell = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nAfterHour(int arg) {
            if (m_nAfterHour == arg)
                return;

            m_nAfterHour = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nAfterMinute(int arg) {
            if (m_nAfterMinute == arg)
                return;

            m_nAfterMinute = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_bTemperature(boolean arg) {
            // The service copy is written before the equality check, so it is refreshed on every
            // call even when the stored value is unchanged and the dirty flag stays false.
            OnLock_Service.m_bTemperature = arg;

            if (m_bTemperature == arg)
                return;

            m_bTemperature = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_bHumidity(boolean arg) {
            OnLock_Service.m_bHumidity = arg;
            if (m_bHumidity == arg)
                return;

            m_bHumidity = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_bFahrenhiet(boolean arg) {
            OnLock_Service.m_bFahrenhiet = arg;
            if (m_bFahrenhiet == arg)
                return;

            m_bFahrenhiet = arg;
            m_bSettingDataChanged = true;
        }

        /**
         * The service copy is updated first; the stored minimum and the dirty flag change only
         * when the value differs.
         */
        void Setm_nHumidityMin(int arg) {
            OnLock_Service.m_nHumidityPurposeMin = arg;
            if (m_nHumidityMin == arg)
                return;

            m_nHumidityMin = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nHumidityMax(int arg) {
            OnLock_Service.m_nHumidityPurposeMax = arg;
            if (m_nHumidityMax == arg)
                return;

            m_nHumidityMax = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nAlarmVibe(int arg) {
            if (m_nAlarmVibe == arg)
                return;

            m_nAlarmVibe = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nTypeofNotification(int arg) {
            if (m_nTypeofNotification == arg)
                return;

            m_nTypeofNotification = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_sText_Phonenumber(String arg) {
            if (m_sText_Phonenumber == arg)
                return;

            m_sText_Phonenumber = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_sEmailaddress(String arg) {
            if (m_sEmailaddress == arg)
                return;

            m_sEmailaddress = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_sCall_Phonenumber(String arg) {
            if (m_sCall_Phonenumber == arg)
                return;

            m_sCall_Phonenumber = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nTemperatureMin(int arg) {
            OnLock_Service.m_nTemperaturePurposeMin = arg;
            if (m_nTemperatureMin == arg)
                return;

            m_nTemperatureMin = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nTemperatureMax(int arg) {
            OnLock_Service.m_nTemperaturePurposeMax = arg;
            if (m_nTemperatureMax == arg)
                return;

            m_nTemperatureMax = arg;
            m_bSettingDataChanged = true;
        }

        ///////////////////////////////////////////////////////////////////////////////////////////
        void Setm_sRingtoneUri(String arg) {
            // The outer static ringtone field is updated on every call, before the check, so it
            // follows the latest argument even when the stored URI already matches.
            m_sNowRingtoneUri = arg;
            // Only an actual URI change marks the settings dirty; passing the current value again
            // leaves the flag untouched.
            if (m_sRingtoneUri.equals(arg))
                return;

            m_sRingtoneUri = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nKindOfVibration(int arg) {

            if (m_nKindOfVibration == arg)
                return;

            m_nKindOfVibration = arg;

            m_bSettingDataChanged = true;
        }

        void Setm_nKindOfRepeat(int arg) {
            if (m_nKindOfRepeat == arg)
                return;

            m_nKindOfRepeat = arg;

            m_bSettingDataChanged = true;
        }

        void Setm_nCurrSelHour(int arg) {
            if (m_nCurrSelHour == arg)
                return;

            m_nCurrSelHour = arg;

            m_bSettingDataChanged = true;
        }

        void Setm_nCurrSelMinute(int arg) {
            if (m_nCurrSelMinute == arg)
                return;

            m_nCurrSelMinute = arg;

            m_bSettingDataChanged = true;
        }

        void SetRepeatRingNumber(int arg) {
            if (m_nRingAgainCount == arg)
                return;

            m_nRingAgainCount = arg;

            m_bSettingDataChanged = true;
        }

        void SetRepeatRingInterval(int arg) {
            if (m_nRingAgainInterval == arg)
                return;

            m_nRingAgainInterval = arg;

            m_bSettingDataChanged = true;
        }

        void SetRingLouderInterval(int arg) {
            OnLock_Service.m_nRingLouderInterval = arg;
            if (m_nRingLouderInterval == arg)
                return;

            m_nRingLouderInterval = arg;

            m_bSettingDataChanged = true;
        }

        void Setm_sCustomBg(String arg) {
            m_sCustomBg = arg;

            m_bSettingDataChanged = true;
        }

    }

    /**
     * Dirty flag shared by every CSettings instance, since it is static on the outer class.
     * Setters only ever set it to true, so whoever persists the settings is expected to read it
     * and clear it.
     */
    private static boolean m_bSettingDataChanged = false;

}
