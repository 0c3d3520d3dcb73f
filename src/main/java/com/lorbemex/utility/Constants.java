/*
 * Holds the shared string constants for the ad code, such as the log tag, the promotion endpoint
 * URLs and the preference and directory names, along with a few helpers. One helper asks
 * PackageManager whether a package is installed. The other three build the same path: an
 * app-private directory from getDir plus fileName with ".jpg" appended. An image saved by
 * saveToInternalSorage can therefore be read back by loadImageFromStorage, or located by getFile,
 * when they are given the same dir and fileName.
 */
package com.lorbemex.utility;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Constants {
	
	public static final String VERSION = "3.0";
	
	
	public static final String Tag = "mobAd";
	public static final String FILE_DIR  = "interstitial";
	
	public static final String PREF_MOREAPP = "moreapp";

	public static final String AD_ICON_REQUEST_URL = "http://promo.example/promotion/iconad.php";
	public static final String AD_INTERSTITIAL_REQUEST_URL = "http://promo.example/promotion/interstitialad.php";
	
	public static final String PREF_INHOUSE = "inhousepref";
	public static final String PREF_ICON = "iconpref";
	public static final String PREF_INTERSTITIAL = "interstitial";
	
	/**
	 * A successful getPackageInfo lookup means the package is installed, and NameNotFoundException
	 * means it is not.
	 */
	public static boolean appInstalledOrNot(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try {
			@SuppressWarnings("unused")
			PackageInfo info = pm.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	
	/*
	 * Save a file to internal storage 
	 */
	public static String saveToInternalSorage(Context context, Bitmap bitmapImage ,String dir, String fileName){
		
	  String filePath = null; 
		
      ContextWrapper cw = new ContextWrapper(context);
      // getDir creates the directory if it does not exist yet, and Android prefixes its name with
      // "app_".
      File directory = cw.getDir(dir, Context.MODE_PRIVATE);
      File mypath=new File(directory, fileName+".jpg");

      FileOutputStream fos = null;
      try {           

          fos = new FileOutputStream(mypath);

          // Use the compress method on the BitMap object to write image to the OutputStream
          bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
          fos.close();
      } catch (Exception e) {
          e.printStackTrace();
          return null;
      }
      // Returns the directory's absolute path, not the file's, so reaching the image needs
      // fileName plus ".jpg" appended again, as loadImageFromStorage does. Any exception during
      // the write returns null instead.
      filePath = directory.getAbsolutePath();
      return filePath;
	}
	
	/*
	 * load a file from internal storage.
	 */
	public static Bitmap loadImageFromStorage(Context context, String dir, String fileName){
		
		 ContextWrapper cw = new ContextWrapper(context);
         File directory = cw.getDir(dir, Context.MODE_PRIVATE);
         File f=new File(directory, fileName+".jpg");
         Bitmap b = null;
		try {
			
			// A missing file raises FileNotFoundException, which is an IOException, so the method
			// prints it and returns null; decodeStream also yields null for data it cannot decode.
			FileInputStream in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in);
			in.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return b;
	}
	
	/**
	 * Unlike the other helpers this is an instance method, so it needs a Constants object; it only
	 * builds the path and does not check that the file exists.
	 */
	public File getFile(Context context, String dir, String fileName){
		
		ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(dir, Context.MODE_PRIVATE);
        return new File(directory, fileName+".jpg");
		
	}
	
}
