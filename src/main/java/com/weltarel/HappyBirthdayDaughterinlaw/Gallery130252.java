/*
 * Shows a scrolling grid of photos bundled as app assets, opens a detail screen when a thumbnail
 * is tapped, and offers a long-press menu to set the photo as wallpaper or share it. The adapter
 * reads file names from a string array resource, prefixes them with the asset folder, and loads
 * square thumbnails through ImageLoader. Each context menu item carries the adapter position as
 * its item ID and the action as its group ID, which onContextItemSelected uses to pick the action.
 * Setting wallpaper first checks the storage permission, either inline or through
 * onRequestPermissionsResult using pendingItemId. It then either streams the asset straight to
 * WallpaperManager, or copies it to the public Pictures folder, registers it with the media store
 * and opens an ACTION_ATTACH_DATA chooser. The wallpaperPending flag is shared with
 * WallpaperChangedReceiver, which shows a success toast when the system reports a wallpaper
 * change.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery130252 extends AndromoActivity implements PhotoClickListener {

	/**
	 * Static so the static PhotoViewHolder can read it when deciding whether to offer a context
	 * menu; evaluated once when the class loads, and false when the device reports wallpaper as
	 * restricted.
	 */
	private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
	private static boolean shareEnabled = true;
	
	/**
	 * Shared by every instance of this activity; only isParentReachable uses it.
	 */
	private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();
	
	/** Shows the photo thumbnails. */
	protected RecyclerView recyclerView;
	/** The layout manager for the RecyclerView. */
	protected RecyclerView.LayoutManager layoutManager;
	/** The request code used when asking for the storage permission. */
	int permissionRequestCode;
	/** Activity-specific color scheme ID. */
	int colorScheme = -1;
	private int lastPosition = -1;
	/** The item ID of a context menu pending action permission request results. */
	private int pendingItemId;
	/** True when wallpaper has been selected but not yet set. */
    private boolean wallpaperPending = false;
    
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole lifetime
     * of the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    
    /** The dimensions, in pixels, of a thumbnail to display photo at. */
    private int thumbnailSize = 0;
    /** The number of columns for the photo grid to display. */
    private int columnCount = 0;
    /** The type of layout to display: 0 for a list, 1 for a grid. */
    private int layoutType = 1;
	
	/** The adapter which populates the content in the RecyclerView. */
    PhotoGridAdapter adapter;
	
	@Override
    protected void setContentView() {
		// Supplies the layout whose recycler and ad container views onCreate looks up by ID.
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Registering here lets a wallpaper change started from this screen be reported even while
        // another app's chooser is in front.
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        
        // -1 means no scheme has been resolved yet, so the theme's scheme is looked up only on
        // first creation.
        if (colorScheme == -1)
		{
			colorScheme = ThemeHelper.getThemeId(this);
		}
		
		setToolbarTitle(R.string.Gallery130252_activity_title);
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) 
		{
			// Size the thumbnails so that a whole number of columns fills the screen width.
			final WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();
			// Worked example for a 1000 x 1800 display: min(333, 600) gives 333; 1000/333
			// truncates to 3 columns, but 1000/333.0 is about 3.003, so the column count rises to
			// 4 and the size becomes 1000/4 = 250.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			
			columnCount = display.getWidth()/thumbnailSize;
			
			// The integer division drops any remainder, and the double division shows whether one
			// was dropped. If so, one more column is added and the thumbnails shrink instead of
			// leaving a gap. On a 1080-wide display the size 360 divides evenly, so 3 columns
			// stay.
			if (columnCount < display.getWidth()/(double)thumbnailSize) 
			{
				// Adjust if needed based on how many columns best fit.
				columnCount++;
			}
			
			// Recomputed from the final column count so the columns span the width, up to the
			// pixels lost to integer division.
			thumbnailSize = display.getWidth()/columnCount;
			recyclerView.setHasFixedSize(true);
			// layoutType is fixed at 1 here, so the grid branch is taken; any other value falls
			// back to a single-column list.
			switch (layoutType) 
			{
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity is passed as the PhotoClickListener, so a tapped holder calls back into
			// openPhotoDetail.
			adapter = new PhotoGridAdapter(this, thumbnailSize, this);
			if (layoutType == 1) 
			{
				// Spacing applies only to the grid, because a list has no gaps between columns.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);
		}
        
        // The banner is attached once here, and again in onDelayedAdLoad when an ad arrives later.
        AdManager.attachBanner(this, findViewById(R.id.contentAdLayout));
	}
    
    @Override
    protected String getActivityTitleForAnalytics() 
    {
        return getString(R.string.Gallery130252_activity_title);
    }
    
    @Override
	protected String getActivityTypeForAnalytics() 
    {
        return "Photo Index";
    }
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    public boolean onContextItemSelected(MenuItem item) 
	{
        // onCreateContextMenu uses the adapter position as the item ID, with group 1 for wallpaper
        // and group 3 for share.
        final int itemId = item.getItemId();
        // Item IDs are adapter positions, and RecyclerView.NO_POSITION items are
        // passed to the superclass and not acted on.
        if (itemId != RecyclerView.NO_POSITION) 
        {
            switch(item.getGroupId()) 
            {
                case 1: // wallpaper
                	if (wallpaperEnabled) 
                	{
                		// Code 2 is the value onRequestPermissionsResult matches. The position is
                		// stored because the permission answer arrives in a later callback that
                		// must act on the same photo.
                		permissionRequestCode = 2;
                		pendingItemId = itemId;
                    	if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) 
                    			!= PackageManager.PERMISSION_GRANTED) 
                    	{
                    		// When a rationale is due, the dialog sends both buttons to one
                    		// listener. Only OK requests the permission; Cancel does nothing, and
                    		// pendingItemId stays set until the next wallpaper request.
                    		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) 
							{
                    			final String message = getString(R.string.file_save_permission_request);
                    			final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
                    			{
                    				@Override
                    				public void onClick(DialogInterface dialog, int which) 
				        			{
				        				if (which == DialogInterface.BUTTON_POSITIVE) 
				        				{
						        			ActivityCompat.requestPermissions(Gallery130252.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
				        				}
				        			}
                    			};
					        	
                    			new AlertDialog.Builder(this)
					        		.setMessage(message)
					        		.setPositiveButton(android.R.string.ok, listener)
					        		.setNegativeButton(android.R.string.cancel, listener)
					        		.create()
					        		.show();
							} 
                    		else 
							{
								ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							}
                    	} 
                    	else 
                    	{
                    		// The permission is already held, so the wallpaper is set without
                    		// waiting for a callback.
                    		setAsWallpaper(pendingItemId);
                    	}
                	}
                    // The event is consumed even when wallpaper is disabled, so the superclass
                    // never sees group 1 items.
                    return true;
                // No menu item built in this class uses group 2; such an item is consumed with no
                // action.
                case 2:
                	return true;
                case 3: // share
                	if (shareEnabled) 
                	{
                		Intent shareIntent = null;
                    	if (shareEnabled) 
                    	{
                    		// The stream extra is a content URI made by appending the asset path
                    		// to the FileAssetProvider authority, so the receiving app reads the
                    		// photo through that provider rather than from a file on storage.
                    		shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    		shareIntent.setType("image/jpeg");
                    		final String photoPath = getPhotoPath(itemId);
                    		if (photoPath != "")
                    		{
                    			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, 
										Uri.parse("content://com.weltarel.HappyBirthdayDaughterinlaw.provider.FileAssetProvider/" + photoPath));
                    			shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    		}
                    		else
                    		{
                    			// With no photo path, no activity is started.
                    			shareIntent = null;
                    		}
                    	}
                    	if (shareIntent != null) 
                    	{
                    		startActivity(shareIntent);
                    	}
                	}
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        else 
        {
            return super.onContextItemSelected(item);
        }
    }
	
	/**
	 * Copies the photo at the given position into the public Pictures folder
	 * and returns the file URI of the copy, or null if no copy could be made.
	 */
	private Uri saveWallpaperFile(int position, boolean isWallpaper) 
	{
		// An empty path from getPhotoPath skips all work and leaves the result null.
		final String photoPath = getPhotoPath(position);
		Uri filePathUri = null;
		if (photoPath != "")
		{
			Uri resourceUri = Uri.parse(photoPath);
			if (resourceUri != null) 
			{
				File resolvedFile = null;
				// For an asset path ending in "photo.jpg", the last path segment is "photo.jpg"
				// and the extension taken from the last dot is ".jpg".
				String filenameBase = resourceUri.getLastPathSegment();
				String extension = filenameBase.substring(filenameBase.lastIndexOf("."));
				// For wallpaper, the base name becomes "wallpaper" and the source extension is
				// kept, so repeated saves produce wallpaper.jpg, wallpaper1.jpg and so on.
				// setAsImage always passes true here, because it only runs while wallpaperEnabled
				// is true.
				if (isWallpaper) 
				{
					if (filenameBase != null && !"".equals(filenameBase)) 
					{
						extension = filenameBase.substring(filenameBase.lastIndexOf("."));
						filenameBase = "wallpaper";
					}
					else
					{
						filenameBase = "wallpaper";
						extension = ".jpg";
					}
				} 
				else if (filenameBase == null || "".equals(filenameBase)) 
				{
					filenameBase = "image";
					extension = ".jpg";
				}
				File pictureFolder = null;
				// From API 8 the public Pictures directory is used, with an app-named subfolder;
				// older releases build the same location under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) 
				{
					pictureFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
							File.separator + "Happy Birthday Daughter-in-law");
				}
				else 
				{
					pictureFolder = new File(Environment.getExternalStorageDirectory() + 
							File.separator + "Pictures" + File.separator + "Happy Birthday Daughter-in-law");
				}
				if (!pictureFolder.exists()) 
				{
					// The result of mkdirs is not checked. If the folder still does not exist,
					// opening the output file throws, and the catch below returns null.
					pictureFolder.mkdirs();
				}
				String rawOutputFileUri = pictureFolder.getAbsolutePath();
				if (rawOutputFileUri != null) 
				{
					rawOutputFileUri = uniqueFileUri(rawOutputFileUri, filenameBase, extension);
				}
				if (rawOutputFileUri != null) 
				{
					filePathUri = Uri.parse(rawOutputFileUri);
					if (filePathUri != null) 
					{
						resolvedFile = new File(filePathUri.getPath());
					}
				}

				if (resolvedFile != null) 
				{
					try 
					{
						// AssetFileDescriptor.openFd only works for assets stored uncompressed;
						// other assets throw FileNotFoundException. On any IOException the stack
						// trace is printed, the partial copy is removed and null is returned.
						copyAsset(getResources().getAssets().openFd(photoPath), resolvedFile);
						
						// Tell the media scanner about the new file, so that it is immediately available to the user.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, filePathUri));
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
						resolvedFile.delete();
						filePathUri = null;
					}
				}
			}
		}
		// The result is null when the path is empty, no output location could be built or the copy failed.
		return filePathUri;
	}
	
	/**
	 * Returns a media store content URI for the file. An existing row whose DATA column equals the
	 * absolute path is reused. If there is none, a new row is inserted when the file exists, and
	 * the result of insert is returned. The result is null when the file does not exist. The
	 * cursor is closed on both branches.
	 */
	private static Uri getMediaStoreUri(Context context, File file) 
	{
	    final String path = file.getAbsolutePath();

	    Cursor cursor = context.getContentResolver().query(
	        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	        new String[] {
	            MediaStore.Images.Media._ID
	        },
	        MediaStore.Images.Media.DATA + "=? ",
	        new String[] {
	            path
	        }, null);

	    if (cursor != null && cursor.moveToFirst()) 
	    {
	        // If the matching row has _ID 42, the result is EXTERNAL_CONTENT_URI followed by
	        // "/42".
	        final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	        cursor.close();
	        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    } 
	    else 
	    {
	        if (cursor != null) 
	        {
	            cursor.close();
	        }
	        // Only an existing file is inserted, so the media store never gets a row for a path
	        // with nothing behind it.
	        if (file.exists()) 
	        {
	            ContentValues values = new ContentValues();
	            values.put(MediaStore.Images.Media.DATA, path);
	            return context.getContentResolver().insert(
	                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        } 
	        else 
	        {
	            return null;
	        }
	    }
	}
	
	/**
	 * Generates a unique file name within a given directory and
	 * returns it as a file:// URI.
	 */
	private static String uniqueFileUri(String directory, String filenameBase, String filenameSuffix)
	{
		// Suffixes are counted up from 1 until no file exists with that name. If photo.jpg and
		// photo1.jpg exist, photo2.jpg is chosen. The number is appended with no separator.
		int currentSuffixCount = 0;
		String currentSuffixText = "";
		String currentFileName = filenameBase + currentSuffixText + filenameSuffix;
		File newFile = new File(directory, currentFileName);
		while (newFile.exists()) 
		{
			currentSuffixText = String.valueOf(++currentSuffixCount);
			currentFileName = filenameBase + currentSuffixText + filenameSuffix;
			newFile = new File(directory, currentFileName);
		}
		// The path is concatenated without URI encoding; saveWallpaperFile parses it back with
		// Uri.parse and uses getPath.
		return "file://" + directory + File.separator + currentFileName;
	}
	
	/**
	 * Copies the asset in 8192-byte chunks. Both streams are closed in the finally block, and
	 * closing the buffered output stream flushes its last bytes. Any IOException is printed and
	 * rethrown, so saveWallpaperFile can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor srcFd, File destFile) throws IOException 
	{
		InputStream in = null;
		OutputStream out = null;
		try 
		{
			in = new BufferedInputStream(srcFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
    
			byte[] buffer = new byte[8192];
			// read returns -1 only at end of stream. n may be less than the buffer size, so only n
			// bytes are written each pass.
			for (int n; (n = in.read(buffer)) != -1;) 
			{
				out.write(buffer, 0, n);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		} 
		finally 
		{
			try 
			{
				if (in != null) 
				{
					in.close();
				}
				if (out != null) 
				{
					out.close();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Returns the asset path of the photo at the given position.
	 * @param position	A photo position.
	 * @return	The asset path, or an empty string.
	 */
	private String getPhotoPath(int position) 
	{
		// The array is read again on each call. A position outside it throws
		// ArrayIndexOutOfBoundsException.
		String result = "";
		final String[] photoUriStrings = 
			getResources().getStringArray(R.array.Gallery130252_photo_files);
		if (photoUriStrings[position] != "") 
		{
			// An entry "photo.jpg" becomes "Gallery130252/gallery_1/photo.jpg", the same folder
			// prefix the adapter uses for thumbnails.
			result = 
				"Gallery130252/gallery_1/" + 
				photoUriStrings[position];
		}
		return result;
	}
	
	/**
	 * @param position	The position of the selected image.
	 */
	private void setAsWallpaper(int position) 
	{
		if (wallpaperEnabled) 
		{
			// Below Gingerbread, and when PermissionHelper reports no chooser support, the asset
			// bytes go straight to WallpaperManager. Every other case takes the save-and-choose
			// path in setAsImage.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.supportsChooser()) 
			{
				final String photoUriString = getPhotoPath(position);
				if (photoUriString != "") 
				{
					try
					{
						// Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast it
						// causes finds the flag and the receiver shows the success toast. It is
						// cleared on failure so a later change by another app does not toast.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(photoUriString);
						try
						{
							WallpaperManager.getInstance(this).setStream(inputStream);
						}
						finally
						{
							// The asset stream is closed even if setStream throws, and that
							// IOException still reaches the catch below.
							inputStream.close();
						}
						getActivityTitleForAnalytics();
					} 
					catch (IOException e) 
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} 
			else 
			{
				setAsImage(position);
			}
		}
	}
	
	/**
	 * @param position	The position of the selected image.
	 */
	private void setAsImage(int position) 
	{
		if (wallpaperEnabled) 
		{
			final String photoUriString = getPhotoPath(position);
			if (photoUriString != "") 
			{
		    	// The asset is copied to shared storage first because ACTION_ATTACH_DATA needs a
		    	// media store URI that other apps can open. Assets inside the package cannot be
		    	// reached that way.
		    	final Uri filePath = saveWallpaperFile(position, wallpaperEnabled);
		    	if (filePath == null) 
		    	{
		    		Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    		return;
		    	}
			    final Uri mediaUri = getMediaStoreUri(this, new File(filePath.getPath()));
			    // Only offer the image if it could be registered with the media store.
			    if (mediaUri != null) 
			    {     
		    		final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		        	intent.setDataAndType(mediaUri, "image/*");
		        	intent.putExtra("mimeType", "image/*");
		        	// The grant flags let the chosen app open the media store URI without holding
		        	// storage permissions itself.
		        	intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		        	intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		        	
					final Intent wrappedIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK starts the chooser in its own task.
					wrappedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	getActivityTitleForAnalytics();
		        	try 
		        	{
		        		startActivity(wrappedIntent);
		        	} 
		        	catch (ActivityNotFoundException e) 
		        	{
		        		// If no app accepts ACTION_ATTACH_DATA, either the storage settings are offered
		        		// or the wallpaper is set directly from the asset.
		        		if (PermissionHelper.isPermanentlyDenied()) 
		        		{
		        			PermissionHelper.showSettingsDialog(this);
		        		} 
		        		else 
		        		{
					        // This fallback repeats the direct WallpaperManager path from
					        // setAsWallpaper, with the same pending-flag handling.
					        try 
					        { 
					        	if (photoUriString != "") 
					        	{
					        		try
									{
					        			wallpaperPending = true;
										final InputStream inputStream = getResources().getAssets().open(photoUriString);
										try
										{
											WallpaperManager.getInstance(this).setStream(inputStream);
										}
										finally
										{
											inputStream.close();
										}
										getActivityTitleForAnalytics();
									} 
					        		catch (IOException ex) 
					        		{
					        			wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
					        	}
					        }
					        catch (NullPointerException ex) 
					        {
					        	// Ignored.
					        }
					    }
				    }
			    }
			}
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode) 
        {
        case 2: // File save permission
        	// grantResults is empty when the request is interrupted. Both an interrupted and a
        	// denied request fall through without setting the wallpaper.
        	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
        	{
        		setAsWallpaper(pendingItemId);
        	}
        	break;
        default:
        	// Request codes other than 2 belong to the superclass.
        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        	break;
        }
    }
	
	@Override
	public void onDelayedAdLoad() 
	{
		super.onDelayedAdLoad();
		// A late ad load re-attaches the banner to the same container used in onCreate.
		AdManager.attachBanner(this, findViewById(R.id.contentAdLayout));
	}
	
	// Opens the detail screen for the photo at the given position.
	@Override
	public final void openPhotoDetail(int position) 
	{
		try 
		{
			// The detail class is loaded by name. If it cannot be loaded, the exception is
			// swallowed and the tap does nothing.
			Class<?> targetClass = Class.forName("com.weltarel.HappyBirthdayDaughterinlaw.Gallery130252_Content");
			final Intent resultIntent = new Intent(this, targetClass);
			// CLEAR_TOP makes an existing detail activity in the back stack come forward, with the
			// activities above it removed, instead of stacking another copy.
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen reads the tapped adapter position from the "index_position" extra.
			resultIntent.putExtra("index_position", position);
			ActivityLauncher.startActivity(this, resultIntent);
		} 
		catch (ClassNotFoundException e) 
		{
		}
	}
	
	@Override 
	protected boolean isParentReachable() 
	{
		return helper.isParentReachable(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() 
	{
		return true;
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Paired with the registration in onCreate; unregistering a receiver that was never
		// registered would throw IllegalArgumentException.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override 
	public String[] getParentClassNamesArray() 
	{
		// The superclass reads the possible parent activity class names from this array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override 
	protected boolean getHandleCustomWindowColor() 
	{
		return false;
	}
	
	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}
	
    /**
     * An inner, non-static class, so it reads and clears the enclosing activity's wallpaperPending
     * flag. Wallpaper changes made while the flag is false show no toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
        	if (wallpaperPending) 
        	{
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        		// Cleared after one toast, so later wallpaper changes stay silent until this
        		// screen sets wallpaper again.
        		wallpaperPending = false;
        	}
        }
    }
    
    /**
	 * <p>An adapter that feeds in the required thumbnail URIs to a RecyclerView.</p>
	 *
	 */
	public final static class PhotoGridAdapter extends RecyclerView.Adapter 
	{
		/** Resources for accessing the geometry and other properties of the device display. */
		Resources resources;
		private final LayoutInflater inflater;
	    private ImageLoader imageLoader = null;
	    /** The thumbnail image width of the standard square thumbnail image. */
	    private int thumbnailWidth;
		/** The component that handles clicks on a thumbnail on the RecyclerView grid. */
		private PhotoClickListener clickListener;
		/** The file names of the photos to show. */
		String[] photoFiles;
		/** The ID of the resource listing the photos to show. */
		int photoFilesResId = R.array.Gallery130252_photo_index_files;
	
		@Override
		public final int getItemCount() 
		{
			// The count comes from the index-files array loaded in the constructor, not from the
			// array getPhotoPath reads.
			return photoFiles.length;
		}
	    
		public PhotoGridAdapter(Context context, int thumbDim, PhotoClickListener listener) 
	    {
			this.inflater = LayoutInflater.from(context);
	        imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			// Read once at construction, so a holder's position always indexes this same array.
			photoFiles = resources.getStringArray(photoFilesResId);
			
			thumbnailWidth = thumbDim;
			clickListener = listener;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
		{
			PhotoViewHolder pvh = (PhotoViewHolder)holder;
			if (pvh != null && pvh.thumbnail != null) 
			{
				// The tag records which path the view is waiting for. If loadDrawable returns a
				// drawable at once, it is shown and the tag is cleared; otherwise the view keeps
				// the tag with the path.
				final String uriString = "Gallery130252/gallery_1/" + photoFiles[position];
				final ImageLoadRequest downloadRequest = new ImageLoadRequest(pvh.thumbnail, uriString);
				pvh.thumbnail.setTag(uriString);
				final BitmapDrawable cachedDrawable = imageLoader.loadDrawable(uriString, downloadRequest);
				if (cachedDrawable != null) 
				{
					pvh.thumbnail.setImageDrawable(cachedDrawable);
					pvh.thumbnail.setTag(null);
				}
			}
		}
	
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
	        View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
	        // Each holder gets the square size and click listener fixed when the adapter was
	        // built.
	        return new PhotoViewHolder(view, thumbnailWidth, clickListener);
	    }
		
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			private PhotoClickListener listener;
			ImageView thumbnail = null;
			public PhotoViewHolder(View itemView, int dim, PhotoClickListener clickListener) 
			{
				super(itemView);
				listener = clickListener;
				itemView.setOnClickListener(this);
				// The flags are static, so every holder makes the same choice; with both actions
				// off, long-press shows no menu.
				if (wallpaperEnabled || shareEnabled) 
				{
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) 
				{
					// Set thumbnail width and minimum height to display them all as uniform squares.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(dim, dim));
				}
			}

			@Override
			public final void onClick(View v) 
			{
				if (listener != null) 
				{
					// getAdapterPosition returns RecyclerView.NO_POSITION while the holder's
					// position is unknown, for example after its item is removed.
					final int position = getAdapterPosition();
					listener.openPhotoDetail(position);
				}
			}
			
			@Override
		    public final void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo menuInfo) 
			{
				// The adapter position becomes the item ID. Groups 1 and 3 match the cases in
				// onContextItemSelected, and NO_POSITION items are passed on to the superclass
				// there.
				int itemId = getAdapterPosition();
		        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
		        if (wallpaperEnabled) 
		        {
		        	contextMenu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
		        }
		        if (shareEnabled) 
		        {
		        	contextMenu.add(3, itemId, 0, R.string.photo_context_menu_share);
		        }
		    }
		}
	}
}
