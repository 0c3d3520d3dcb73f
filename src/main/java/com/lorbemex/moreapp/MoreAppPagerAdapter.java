/*
 * Supplies two tabs to a view pager: position 0 builds a new GamePager titled GAME, and position 1
 * builds an AppPager titled APPLICATION.
 */
package com.lorbemex.moreapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MoreAppPagerAdapter extends FragmentPagerAdapter 
{

	 ArrayList<String> categoryname=new ArrayList<String>();
	public MoreAppPagerAdapter(FragmentManager fm) 
	{
		super(fm);
		// The title order must match getFragment's switch, with index 0 for games and index 1 for
		// apps.
		categoryname.clear();
		categoryname.add("GAME");
		categoryname.add("APPLICATION");		
	}

	@Override
	public Fragment getItem(int index) 
	{
		return getFragment(index);
	}
	
	Fragment getFragment(int index)
	{		
		Fragment f=null;
		
		// Any index other than 0 or 1 returns null. getCount limits the pager to the two titles.
		switch(index)
		{
		case 0 :
			f=new GamePager();
			break;
		case 1 :
			f=new AppPager();
			break;
		}
		return f;
	}

	@Override
	public int getCount() 
	{
		return categoryname.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) 
	{			
		return categoryname.get(position);
	}

}
