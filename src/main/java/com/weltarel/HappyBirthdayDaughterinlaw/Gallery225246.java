/*
 * Shows a scrollable grid of photo thumbnails whose file names come from a string-array resource
 * and whose images live under one asset folder. Tapping a thumbnail starts a detail activity with
 * its position, and a long press opens a context menu with wallpaper and share entries. Choosing
 * wallpaper first obtains the external-storage write permission, parking the chosen position in
 * pendingPosition across the permission request. It then copies the asset into the public Pictures
 * folder, registers it with MediaStore and offers it through an ACTION_ATTACH_DATA chooser,
 * falling back to WallpaperManager. The wallpaperPending flag is shared with a receiver that is
 * registered in onCreate and unregistered in onDestroy; it toasts when the system reports a
 * wallpaper change after this activity set one.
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

public class Gallery225246 extends AndromoActivity implements PhotoClickListener {

    /**
     * One helper instance is shared by every instance of the activity; isParentReachable delegates
     * to it.
     */
    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    /**
     * Evaluated once, when the class loads, so the wallpaper menu entry and its handlers follow
     * the device restriction found at that moment.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
    private static boolean shareEnabled = true;

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Filled in by onCreate from the display size; the adapter receives the final value as its
     * square thumbnail side.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * Selects the layout manager in onCreate: 0 gives a vertical list, 1 a grid with spacing
     * decoration, and any other value falls back to a list.
     */
    private int layoutType = 1;
    int themeId = -1;
    /**
     * Set to 2 by the wallpaper menu handler and passed as the permission request code, which
     * onRequestPermissionsResult matches in its case 2.
     */
    int pendingRequestCode;
    /**
     * Holds the adapter position of the photo awaiting wallpaper setup while the permission dialog
     * is showing.
     */
    private int pendingPosition;
    private int savedIndex = -1;
    PhotoAdapter adapter;
    /**
     * True only between starting a WallpaperManager stream write and the next wallpaper-changed
     * broadcast, so the success toast appears just for changes this activity made.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Binds one square thumbnail per entry of the thumbnail name array, loads each through the
     * shared ImageLoader and forwards taps to the PhotoClickListener it was given.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Inner classes
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private PhotoClickListener listener;
            /**
             * The context menu listener is attached only when at least one of the two menu actions
             * is enabled, so a long press on a grid with both disabled opens no menu.
             */
            public ThumbnailViewHolder(View v, int sideSize, PhotoClickListener listener) {
                super(v);
                this.listener = listener;
                v.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail into a sideSize by sideSize square, which the activity
                    // sets to the computed column width so the cells tile the screen.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(sideSize, sideSize));
                }
            }
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // The position is passed on unchecked; while the holder is unbound it is
                    // RecyclerView.NO_POSITION.
                    int id = getAdapterPosition();
                    listener.openPhotoDetail(id);
                }
            }
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, and onContextItemSelected reads
                // it back as the photo index; the group ids 1 and 3 tell wallpaper from share.
                int id = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, id, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Instance variables
         */
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoNames;
        /**
         * Thumbnails are listed in a separate array from the full-size photos that
         * getPhotoAssetPath reads, but both arrays are indexed by the same position.
         */
        int arrayResId = R.array.Gallery225246_photo_index_files; // For 'Pictures' stored in the Android Resource file
        private int thumbSize;
        private ImageLoader imageLoader = null;
        private PhotoClickListener clickListener;

        /**
         * Constructors
         */
        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener)
        {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            // The name list is read once when the adapter is built, so the item count stays fixed
            // for the adapter's life, which matches setHasFixedSize in onCreate.
            photoNames = resources.getStringArray(arrayResId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;

        }

        @Override
        public final int getItemCount()
        {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
        {
            final ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Thumbnail paths are relative to the assets root, for example an entry a.jpg
                // becomes Gallery225246/gallery_2/a.jpg.
                String filename = "Gallery225246/gallery_2/" + photoNames[position];
                ImageLoadRequest imageRequest = new ImageLoadRequest(viewHolder.thumbnail, filename);
                // The tag records which file the view is waiting for; when loadDrawable returns
                // null the tag stays set to the filename and no drawable is set here.
                viewHolder.thumbnail.setTag(filename);
                // Load the thumbnail through the image loader
                BitmapDrawable drawable = imageLoader.loadDrawable(filename, imageRequest);
                if (drawable != null) {
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    viewHolder.thumbnail.setTag(null); // Success, clear the tag
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType)
        {
            final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailViewHolder(v, thumbSize, clickListener);
        }
    }
    /**
     * Listens for the system wallpaper-changed broadcast and only reacts when wallpaperPending
     * shows that this activity started the change, clearing the flag so a later change is not
     * reported twice.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        /**
         * Default Constructor
         */
        private WallpaperChangeReceiver() {
        }
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    // Method to copy an image from the assets to the public dir
    private Uri copyImageToPictures(int position, boolean wallpaper) {

        // Make sure input is valid
        String assetFilePath = this.getPhotoAssetPath(position);
        // Names are compared by reference to the empty literal returned by getPhotoAssetPath when
        // the array entry is the empty literal.
        if (assetFilePath != "") {
            Uri assetFileUri = Uri.parse(assetFilePath);
            if (assetFileUri != null) {
                // Destination string
                String destinationPath = null;

                // Output file name
                String displayName = assetFileUri.getLastPathSegment();
                // The extension keeps its dot, so rose.png gives .png, and the wallpaper branch
                // later turns the name into wallpaper with that extension, for wallpaper.png.
                String extension = displayName.substring(displayName.lastIndexOf("."));

                // Process for wallpapers
                if (wallpaper) {
                    if (displayName == null || "".equals(displayName)) {
                        displayName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = displayName.substring(displayName.lastIndexOf("."));
                        displayName = "wallpaper";
                    }
                }
                // All other cases
                else {
                    if (displayName == null || "".equals(displayName)) {
                        displayName = "image";
                        extension = ".jpg";
                    }
                }

                // Get the pictures folder
                File picDir = null;
                // From API 8 the system Pictures directory is used, and older releases build the
                // same Pictures path under the external storage root; in both cases the copy goes
                // into an app-named subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    picDir = new File(picturesDir, File.separator + "Happy Birthday Daughter-in-law");
                } else {
                    picDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Happy Birthday Daughter-in-law");
                }

                // Create the directory if it doesn't exist
                if (!picDir.exists()) {
                    // mkdirs creates any missing parent folders as well, and its result is not
                    // checked; a missing folder surfaces later as an IOException in copyStream.
                    picDir.mkdirs();
                }
                String path = picDir.getAbsolutePath();
                if (path != null) {
                    destinationPath = uniqueFileUri(path, displayName, extension);
                }

                // Get the Uri and File for the new file
                Uri destinationImageUri = null;
                File destinationImageFile = null;
                if (destinationPath != null) {
                    destinationImageUri = Uri.parse(destinationPath);
                    if (destinationImageUri != null) {
                        destinationImageFile = new File(destinationImageUri.getPath());
                    }
                }

                // Save the file
                if (destinationImageFile != null) {
                    try {
                        // openFd opens the asset through a file descriptor, and the media scanner
                        // broadcast afterwards asks the system to index the new file so galleries
                        // and MediaStore can see it.
                        copyStream(getResources().getAssets().openFd(assetFilePath), destinationImageFile);
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationImageUri);
                        sendBroadcast(mediaScannerIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy is no wallpaper: the partial file is removed and null returned.
                        destinationImageFile.delete();
                        destinationImageUri = null;
                    }
                }
                // The returned file Uri is null when the copy failed or no destination could be
                // built, which attachImageAsWallpaper reports as a failed wallpaper.
                return destinationImageUri;

            }
        }
        return null;
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content Uri, or inserts a minimal row with only DATA when none exists but the file does;
     * otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri mediaUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            // The content Uri is built by appending the row id to the external images collection
            // Uri, for example id 42 gives that Uri followed by /42.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    /**
     * Probes the folder for a free name by appending an increasing counter before the extension:
     * if wallpaper.jpg exists it tries wallpaper1.jpg, then wallpaper2.jpg, and so on; no file is
     * created here.
     */
    private static String uniqueFileUri(String dir, String baseName, String extension) {
        // Look for this file name. If it exists, increment the number and try again
        int numericTag = 0;
        String filename = baseName + extension;
        File singleImageFile = new File(dir, filename);
        while (singleImageFile.exists()) {
            ++numericTag;
            filename = baseName + numericTag + extension;
            singleImageFile = new File(dir, filename);
        }

        // Create the uri path
        return "file://" + dir + File.separator + filename;
    }

    /**
     * Copies the asset in 8192-byte blocks until read returns -1, closing both streams in finally
     * and rethrowing any IOException so the caller can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor afd, File targetLocation) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            int count;
            byte[] data = new byte[8192];
            bis = new BufferedInputStream(afd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(targetLocation));

            while ((count = bis.read(data)) != -1) {
                bos.write(data, 0, count);
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Maps a grid position to the asset path of the full-size photo; the position indexes the
     * photo array directly, so it must be below that array's length.
     */
    private String getPhotoAssetPath(int position) {
        String retVal = "";
        String[] photos = getResources().getStringArray(R.array.Gallery225246_photo_files);
        String photoFile = photos[position];
        // An entry equal to the empty literal leaves retVal empty, which every caller treats as no
        // photo.
        if (photoFile != "") {
            retVal = "Gallery225246/gallery_2/" + photoFile;
        }
        return retVal;
    }

    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // The WallpaperManager stream is used directly only below API 9 and only when
            // PermissionHelper reports no chooser support. Every other case goes through
            // ACTION_ATTACH_DATA.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !PermissionHelper.supportsChooser()) {           // use the fallback scenario
                String photoAssetPath = getPhotoAssetPath(position);
                if (photoAssetPath != "") {
                    try {
                        // The flag is raised before setStream because the change broadcast can
                        // arrive as soon as the wallpaper is written; it is lowered again if
                        // opening or writing the stream throws.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(photoAssetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            }
            // Use the ACTION_ATTACH_DATA mechanism
            else {
                attachImageAsWallpaper(position);
            }
        }
    }

    /**
     * Copies the photo out of the assets, resolves a MediaStore Uri for the copy and hands it to
     * any app that accepts ACTION_ATTACH_DATA through a chooser; if no activity can take it, it
     * sets the wallpaper straight from the asset stream.
     */
    private void attachImageAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                // wallpaperEnabled is true at this point, so the copy is always saved under the
                // wallpaper base name.
                Uri imageUri = copyImageToPictures(position, wallpaperEnabled);
                if (imageUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                // The content Uri from MediaStore, not the file Uri, is put in the intent,
                // together with read and write grants for the receiving app.
                Uri mediaUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK is added to the chooser intent, not to the inner
                    // ACTION_ATTACH_DATA intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // The activity wasn't found - exit out gracefully
                        if (PermissionHelper.isPermanentlyDenied()) {
                            PermissionHelper.showSettingsDialog(this);
                            return;
                        }
                        // revert back to old mechanism
                        try {
                            if (photoAssetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(photoAssetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } finally {
                                        is.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioe) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                            return;     // no-op
                        }
                    }
                }
            }

        }
    }



    @Override
    public final void openPhotoDetail(int position) {
        try {
            // The detail activity is looked up by its fully qualified name;
            // FLAG_ACTIVITY_CLEAR_TOP and the index_position extra tell it which photo to show.
            Class cls = Class.forName("com.weltarel.HappyBirthdayDaughterinlaw.Gallery225246_Content");
            Intent i = new Intent(this, cls);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", position);
            ActivityLauncher.startActivity(this, i);
        }
        catch (ClassNotFoundException cnfe) {

        }
    }


    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery225246_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        return navHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The item id is the adapter position stored by the view holder when it built the menu.
        final int id = item.getItemId();
        // RecyclerView.NO_POSITION is the id that the holder reports when it is not bound.
        // No photo is tied to such an item, so the superclass handles it.
        if (id == RecyclerView.NO_POSITION)
            return super.onContextItemSelected(item);
        else {
            // Group 1 is the wallpaper entry and group 3 the share entry as added by the view
            // holder; group 2 does nothing, and other groups go to the superclass.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The request code and position are stored before any permission call,
                        // because a granted request reaches setAsWallpaper only later through
                        // onRequestPermissionsResult.
                        pendingRequestCode = 2;
                        pendingPosition = id;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED)
                        {
                            // With the permission already granted, the wallpaper is set at once
                            // and no request is made.
                            setAsWallpaper(pendingPosition);
                        }
                        else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, ask for the permission.
                            String msg = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // Only the positive button starts the system request;
                                        // cancel dismisses the dialog and the wallpaper is not
                                        // set.
                                        ActivityCompat.requestPermissions(Gallery225246.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener).create().show();
                        }
                        else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    pendingRequestCode);
                        }

                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            String shareFileAssetPath = null;
                            // Construct the intent for sharing the file
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            // Shared images are addressed by this provider prefix plus the asset
                            // path, for example prefix followed by Gallery225246/gallery_2/a.jpg,
                            // so no copy to storage is needed for sharing.
                            final String prefix = "content://com.weltarel.HappyBirthdayDaughterinlaw.provider.FileAssetProvider/";

                            // Get the photo asset path
                            shareFileAssetPath = getPhotoAssetPath(id);

                            if (shareFileAssetPath != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(prefix + shareFileAssetPath));

                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                            else {
                                // A null intent marks a photo without a file name, and the check
                                // below then skips the chooser.
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // register the intent receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Pairs with unregisterReceiver in onDestroy; the receiver must stay registered for the
        // whole activity life so the toast can follow a wallpaper set by the fallback path.
        registerReceiver(wallpaperReceiver, filter);

        // remember the current theme
        if (themeId == -1) {
            // The theme is recorded only while themeId still holds its starting value of -1.
            themeId = ThemeHelper.getThemeId(this);
        }

        // Configure toolbar
        setToolbarTitle(R.string.Gallery225246_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The column width starts at a third of the shorter display side, then the count is
            // rounded up and the width spread evenly: for 1080 by 1920, 360 fits 3 times exactly,
            // so 3 columns of 360; for 1000 by 1600, 333 fits 3 times with a remainder, so 4
            // columns of 250.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight()/3);
            columnCount = display.getWidth() / columnWidth;
            // The comparison against the unrounded quotient adds one column whenever integer
            // division dropped a remainder, so the columns always fill the full width.
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount = columnCount + 1;
            }
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);

            // choose the layout manager
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Set the item decoration
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }


            recyclerView.setAdapter(adapter);
        }

        // Enable the ads
        // The banner is attached here and again in onDelayedAdLoad for ads that load later.
        AdManager.attachBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Enable the ads
        AdManager.attachBanner(this, findViewById(R.id.contentAdLayout));

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering after super.onDestroy balances the registration in onCreate; a second
        // onDestroy without a fresh onCreate would throw because the receiver is no longer
        // registered.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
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
    protected void setContentView()
    {
        // The layout set here must contain the recycler and contentAdLayout views that onCreate
        // looks up.
        setContentView(R.layout.photo_index_main);
    }
}
