/*
 * Reuses GamePager's list page, filled from RequestParser.apps instead of games.
 */
package com.lorbemex.moreapp;

import com.lorbemex.utility.RequestParser;

import java.util.ArrayList;

public class AppPager extends GamePager {

	@Override
	ArrayList<Application> applications() {
		return RequestParser.apps;
	}
}
