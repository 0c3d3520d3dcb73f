/*
 * Shows the test layout, hands its image view to an IconAd with a fixed string, and relabels a
 * button so that each tap starts this same activity again.
 */
package com.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorbemex.iconad.IconAd;

public class SecondActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_main);
		ImageView imageView = (ImageView) findViewById(R.id.button1);
		IconAd iconAd = new IconAd(this, "testdev", imageView);

		
		
		Button button = (Button) findViewById(R.id.moreappbtn);
		button.setText("Second Button");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The intent names this same class, so each tap asks for another instance of this
				// screen.
				Intent intent = new Intent(SecondActivity.this,SecondActivity.class);
				startActivity(intent);

			}
		});

	}
}
