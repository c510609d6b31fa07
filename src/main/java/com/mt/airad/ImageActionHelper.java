/*
 * Shows image dialogs for sharing, saving and setting as wallpaper a file under the external
 * storage "/download/" folder, and builds attach-data intents. Each show method returns without a
 * dialog when the path is null or empty or the activity is finishing; the context is cast to
 * Activity, so any other context type throws ClassCastException. Each dialog decodes the file into
 * an ImageView and wires its buttons to listener objects that receive this helper and, for the
 * positive button, the path and context. The negative button in all three dialogs gets a
 * DialogClickListener.
 */
package com.mt.airad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ImageActionHelper {
	/**
	 * Lazily filled by getInstance().
	 */
	protected static ImageActionHelper instance = null;
	
	private ImageActionHelper() {

	}

	// builds an ATTACH_DATA intent, taking the mime type from the file extension for file uris
	private Intent buildAttachIntent(Uri uri, String defaultType) {
		int dotIndex;
		String mimeType;
		// Applies only to file URIs whose path has a dot. The text after the last dot, lowercased,
		// is looked up, e.g. "a.JPG" gives "jpg", then "image/jpeg". An unknown extension gives
		// null, and other schemes fall back to defaultType.
		if (uri.getScheme().equals("file") && (dotIndex = uri.getPath().lastIndexOf('.')) != -1) {
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			String path = uri.getPath();
			// Steps past the dot so the substring is the bare extension.
			dotIndex++;
			mimeType = mimeTypeMap.getMimeTypeFromExtension(path.substring(dotIndex).toLowerCase());
		} else {
			mimeType = defaultType;
		}
		
		Intent intent = new Intent("android.intent.action.ATTACH_DATA");
		intent.setDataAndType(uri, mimeType);
		// The same type also travels as the "mimeType" extra.
		intent.putExtra("mimeType", mimeType);
		return intent;
	}
	
	/**
	 * Static entry point that delegates to the private builder on the given instance.
	 */
	static Intent getAttachIntent(ImageActionHelper handler, Uri uri, String defaultType) {
		return handler.buildAttachIntent(uri, defaultType);
	}

	protected static ImageActionHelper getInstance() {
		if (null == instance) {
			instance = new ImageActionHelper();
		}
		
		return instance;
	}
	
	/**
	 * The positive button hands the prepared intent to ShareClickListener.
	 */
	protected void showShareDialog (final Context context, final Intent intent, final String path) {
		if (path == null || path.equals("")) {
			return;
		}
		
		if (((Activity) context).isFinishing()) {
			return;
		}
		
		LinearLayout lView = new LinearLayout(context);
		ImageView image = new ImageView(context);
		// The path is relative to external storage's download folder; if decoding fails,
		// decodeFile returns null and the ImageView stays empty.
		image.setImageBitmap(BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + "/download/" + path));
		lView.setPadding(20, 40, 20, 40);
		lView.addView(image, new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.FILL_PARENT,
		       ViewGroup.LayoutParams.FILL_PARENT));
		     	       
		new AlertDialog.Builder(context)
			.setView(lView)
	       .setTitle("分享到")
		   .setPositiveButton("分享", new ShareClickListener(this, path, intent, context))
		   .setNegativeButton("取消", new DialogClickListener(this))
		   .show();
	}

	
	/**
	 * Stacks a caption above the image; tapping the caption opens the file through
	 * ImageOpenClickListener, and the positive button's no-op listener leaves dismissal as its
	 * only effect.
	 */
	protected void showSaveDialog (final Context context, final String path) {
		if (path == null || path.equals("")) {
			return;
		}
		
		if (((Activity) context).isFinishing()) {
			return;
		}
		
		LinearLayout lVLayout = new LinearLayout(context);
		
		lVLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView textView = new TextView(context);
		textView.setText("图片保存在SD卡 /download/" + path);
		textView.setPadding(0, 0, 0, 40);
		textView.setTextSize(14);
		textView.setOnClickListener(new ImageOpenClickListener(this, path, context));
		
		lVLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
												  ViewGroup.LayoutParams.WRAP_CONTENT));
				
		ImageView image = new ImageView(context);
		
		image.setImageBitmap(BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + "/download/" + path));
		lVLayout.setPadding(20, 40, 20, 40);
		lVLayout.addView(image, new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.FILL_PARENT,
		        ViewGroup.LayoutParams.FILL_PARENT));
		         	       
		new AlertDialog.Builder(context)
			.setView(lVLayout)
		    .setTitle("保存图片")
		   .setPositiveButton("确定", new NoOpClickListener(this))
		   .setNegativeButton("取消", new DialogClickListener(this))
		   .show();
	}

	
	/**
	 * The positive button passes the wallpaper path to ImageOpenListener.
	 */
	protected void showWallpaperDialog(final Context context, final String wallpaperPath) {
		if (wallpaperPath == null || wallpaperPath.equals("")) {
			return;
		}
		
		if (((Activity) context).isFinishing()) {
			return;
		}
		
		LinearLayout lView = new LinearLayout(context);
		ImageView image = new ImageView(context);
		image.setImageBitmap(BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + "/download/" + wallpaperPath));
				
		lView.setPadding(20, 40, 20, 40);
		lView.addView(image, new ViewGroup.LayoutParams((ViewGroup.LayoutParams.FILL_PARENT),
		        (ViewGroup.LayoutParams.FILL_PARENT)));
		     	       
		new AlertDialog.Builder(context)
			.setView(lView)
	       .setTitle("设置为壁纸")
		   .setPositiveButton("设置壁纸", new ImageOpenListener(this, wallpaperPath, context))
		   .setNegativeButton("取消", new DialogClickListener(this))
		   .show();
	}

}
