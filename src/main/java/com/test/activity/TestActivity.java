/*
 * Test screen for the icon and interstitial ads: it shows an icon ad in an image view, lets a
 * spinner choose the ad type, and builds a FullscreenAd of that type that reports back to this
 * activity through InterstitialAdListener. The spinner only updates adType. A new ad of that type
 * is built only when the re-initialise button is pressed. The show button displays the current ad
 * when isReady reports true, and an ad received for the current instance is shown at once.
 */
package com.test.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorbemex.iconad.IconAd;
import com.lorbemex.interstitial.FullscreenAd;
import com.lorbemex.interstitial.InterstitialAdListener;

public class TestActivity extends Activity implements InterstitialAdListener {
	Spinner spinner;
	String[] adsArray;
	 FullscreenAd fullscreenAd;
	 /**
	  * Default kept if the initial spinner position matches no case.
	  */
	 String adType = FullscreenAd.ADTYPE_FULLSCREEN; 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_main);
		ImageView imageView = (ImageView) findViewById(R.id.iconad);
		IconAd iconAd = new IconAd(this, "testdev", imageView);

		spinner = (Spinner) findViewById(R.id.spinner1);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.ads, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The toast label is read from the same ads array the adapter was built from, so
				// the index matches the spinner entry.
				int selectedPosition = parent.getSelectedItemPosition();
				adsArray = getResources().getStringArray(R.array.ads);
				Toast.makeText(getBaseContext(),
						"You have selected : " + adsArray[selectedPosition],
						Toast.LENGTH_SHORT).show();
				

				// Position 0 maps to ADTYPE_MOREAPP, 1 to ADTYPE_FULLSCREEN and 2 to
				// ADTYPE_SMARTFULSCREEN; any other position leaves adType unchanged.
				switch (position) {
				case 0:
					adType = FullscreenAd.ADTYPE_MOREAPP;
					break;
				case 1:
					adType = FullscreenAd.ADTYPE_FULLSCREEN;
					break;
				case 2:
					adType = FullscreenAd.ADTYPE_SMARTFULSCREEN;
					break;
				default:
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Sets adType from the spinner's current selection before the first ad is built, so this
		// step does not depend on the selection listener having run.
		switch (spinner.getSelectedItemPosition()) {
		case 0:
			adType = FullscreenAd.ADTYPE_MOREAPP;
			break;
		case 1:
			adType = FullscreenAd.ADTYPE_FULLSCREEN;
			break;
		case 2:
			adType = FullscreenAd.ADTYPE_SMARTFULSCREEN;
			break;
		default:
			break;
		}

		findViewById(R.id.button1);

		// Uses the adType chosen just above; later spinner changes do not affect this instance.
		fullscreenAd = new FullscreenAd(this, "testdev",
				adType);
		fullscreenAd.setInterstitialListener(this);

		Button reInitialBtn = (Button) findViewById(R.id.interstitialbtn);
		reInitialBtn.setText("Re Initialise Ad");
		reInitialBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(TestActivity.this, "Re initialised app", Toast.LENGTH_SHORT).show();
				// The old instance is replaced. Callbacks from it are still delivered here, but
				// onInterstitialAdReceiving ignores any ad other than the current one.
				fullscreenAd = new FullscreenAd(TestActivity.this, "testdev",adType);
				fullscreenAd.setInterstitialListener(TestActivity.this);
			}
		});

		Button cache = (Button) findViewById(R.id.cache);
		cache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		Button button = (Button) findViewById(R.id.moreappbtn);
		button.setText("Show Ad");
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
					Log.d("mobAd","interstitial isready "+fullscreenAd.isReady());
					// The ad is not shown unless isReady returns true.
					if(fullscreenAd.isReady())
					fullscreenAd.showInterstitialAd();
			}
		});
		

	}

	@Override
    public void onInterstitialAdReceiving(FullscreenAd ad) {
            Log.d("mobAd","onInterstitialAdReceiving() ");
            // Reference comparison skips callbacks from ad instances that have been replaced.
            if (ad == fullscreenAd) {
                // show ad
                fullscreenAd.showInterstitialAd();
            }
    }

    @Override
    public void onFailToReceiveInHouseInterstitial() {
    	Log.d("mobAd","onFailToReceiveInHouseInterstitial() ");
    	Toast.makeText(TestActivity.this, "onFailToReceiveInHouseInterstitial()", Toast.LENGTH_SHORT).show();
    }

}
