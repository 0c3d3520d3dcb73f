/*
 * Activity that shows, without a title bar, a swipeable pager of fragments from
 * MoreAppPagerAdapter with a PagerSlidingTabStrip bound to it, plus a cancel button that closes
 * the screen.
 */
package com.lorbemex.moreapp;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.astuetz.PagerSlidingTabStrip;
import com.test.activity.R;

public class MoreAppScreen extends  FragmentActivity
{
	private int currentColor = 0xFF3F9FE0;
	private Drawable oldBackground = null;
	String str;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moreapp_layout);
		
		ViewPager coustomviewpager = (ViewPager) findViewById(R.id.pager);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		FragmentManager mfragmentmanger = getSupportFragmentManager();
		coustomviewpager.setAdapter(new MoreAppPagerAdapter(mfragmentmanger));

		// The adapter is set first because the tab strip builds its tabs from the pager's adapter
		// when bound.
		tabs.setViewPager(coustomviewpager);
		tabs.setIndicatorColor(currentColor);
		
		ImageButton cancel = (ImageButton)findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
				
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
}
