package fennevio.apps.powerswitch.services;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Keeps service.inCall in step with the telephony call state.
 */
final class CallStateListener extends PhoneStateListener
{
	final SensorsWatcherService service;

	CallStateListener(SensorsWatcherService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber)
	{
		switch (state)
		{
			case TelephonyManager.CALL_STATE_IDLE:
				if (service.handler != null)
				{
					// Leave the in-call state a second later
					service.handler.sendEmptyMessageDelayed(517, 1000);
				}
				else
					service.inCall = false;
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING:
				if (service.handler != null)
				{
					service.handler.removeMessages(517);
					// A screen-off already queued would cover the call
					service.handler.removeMessages(512);
				}
				// Set at once, so no trigger is scheduled while ringing or in a call.
				service.inCall = true;
				break;
		}
	}
}
