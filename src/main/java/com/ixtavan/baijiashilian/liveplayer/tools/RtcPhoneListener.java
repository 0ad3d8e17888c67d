/*
 * Translates Android call-state callbacks into a three-value enum and forwards each one to the
 * listener given at construction, so callers can react to ringing, connected and hung-up calls.
 */
package com.ixtavan.baijiashilian.liveplayer.tools;

import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

public class RtcPhoneListener extends android.telephony.PhoneStateListener
{
	public enum PHONESTATE
	{
		PHONE_STATE_HANGUP,
		PHONE_STATE_RING,
		PHONE_STATE_CONNECT,
	}

	public interface PhoneStateListener
	{
		void onPhoneStateChanged(PHONESTATE state);
	}

	private Context mContext;
	private PhoneStateListener phonestateListener;

	public RtcPhoneListener(Context context, PhoneStateListener stateListener)
	{
		mContext = context;
		phonestateListener = stateListener;
	}

	/**
	 * IDLE becomes HANGUP, OFFHOOK becomes CONNECT and RINGING becomes RING; other values are
	 * ignored. The listener is called without a null check, so a null one throws here on the first
	 * change.
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{
		switch (state)
		{
			//如果没有电话状态 
			case TelephonyManager.CALL_STATE_IDLE:
				phonestateListener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_HANGUP);
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				phonestateListener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_CONNECT);
				break;

			case TelephonyManager.CALL_STATE_RINGING:
				phonestateListener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_RING);
				break;

			default:
				break;
		}
	}

	/**
	 * Only defers to the superclass; service-state changes are not forwarded to the listener.
	 */
	@Override
	public void onServiceStateChanged(ServiceState serviceState)
	{
		super.onServiceStateChanged(serviceState);
	}
}
