/*
 * Splash screen. It builds the shared AdRequest that other screens read through getAdRequest, then
 * after 3000 ms opens MainActivity and finishes itself.
 */
package br.vellerex.testes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;

public class Teste extends Activity implements Runnable {

	public static final String ADMOB = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String FLURRY = "YOUR_FLURRY_API_KEY";
	public static final String LOG = "APPTESTE";

	/**
	 * Static and null until onCreate runs. Screens that call getAdRequest rely on the splash
	 * having run earlier in the same process.
	 */
	private static AdRequest adRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("2BBD5907E74157F0F7CD7DBA4B81F846")
				.addTestDevice("5D2E7CFBCB479D9696D9B2F4D070CAA2")
				.addTestDevice("475659902018D06B678FCA460BBB416D")
				.addTestDevice("C0E9FC1DC0C6053DFCAACF4762E10877").build();

		// Splash screen delay before opening the main screen
		new Handler().postDelayed(this, 3000);
	}

	@Override
	public void run() {
		// Runs on the main thread through the Handler posted in onCreate. finish removes the
		// splash so Back does not return to it.
		startActivity(new Intent(getApplicationContext(), MainActivity.class));

		finish();
	}

	public static AdRequest getAdRequest() {
		return adRequest;
	}

}
